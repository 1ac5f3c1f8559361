/*
 * Builds a sample program with the fluent builder: forward, backward, two shots, a repeat of two
 * forwards counted five, a left turn, a blocked check whose alternate moves forward, and a final
 * shot. It then runs a node counter over it.
 */
package me.dortaro.tangibl.parser;

import me.dortaro.tangibl.parser.builder.Tangibl;
import me.dortaro.tangibl.parser.models.nodes.Start;
import me.dortaro.tangibl.parser.models.nodes.Value;
import me.dortaro.tangibl.parser.visitors.CounterAst;

public class Main {


    public static void main(String[] args) {
        Start ast = Tangibl.start()
                .withForwards()
                .withBackwards()
                .withShoot()
                .withShoot()
                .withRepeat(
                        Tangibl.flow().withForwards().withForwards(),
                        new Value(Value.Representation.FIVE)
                )
                .withTurnLeft()
                .withBlocked(
                        Tangibl.flow().withForwards()
                )
                .withShoot()
                .build();


        // Any result of getCount is not kept here.
        CounterAst counter = new CounterAst();
        counter.getCount(ast);
    }



}
