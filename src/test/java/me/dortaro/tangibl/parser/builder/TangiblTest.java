/*
 * Checks that the fluent builders link nodes in the order of their calls, with nested flows
 * becoming a Repeat's body and a Blocked's alternate, and that Main.main runs its sample without
 * throwing.
 */
package me.dortaro.tangibl.parser.builder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import me.dortaro.tangibl.parser.Main;
import me.dortaro.tangibl.parser.models.nodes.Start;
import me.dortaro.tangibl.parser.models.nodes.Value;
import me.dortaro.tangibl.parser.models.nodes.flow.MoveBackwards;
import me.dortaro.tangibl.parser.models.nodes.flow.MoveForwards;
import me.dortaro.tangibl.parser.models.nodes.flow.Shoot;
import me.dortaro.tangibl.parser.models.nodes.flow.TurnLeft;
import me.dortaro.tangibl.parser.models.nodes.flow.conditional.Blocked;
import me.dortaro.tangibl.parser.models.nodes.flow.method.Repeat;

public class TangiblTest {

    @Test
    public void buildersKeepCallOrder() {
        Start start = Tangibl.start()
                .withForwards()
                .withRepeat(Tangibl.flow().withTurnLeft().withShoot(), new Value(Value.Representation.THREE))
                .withBlocked(Tangibl.flow().withBackwards())
                .withShoot()
                .build();

        assertTrue(start.next instanceof MoveForwards);
        Repeat repeat = (Repeat) start.next.next;
        assertEquals(3, repeat.value.getNumericValue());
        assertTrue(repeat.body instanceof TurnLeft);
        assertTrue(repeat.body.next instanceof Shoot);
        // The nested flow given to withBlocked ends up as the alternate, while the withShoot call
        // after it becomes the Blocked node's next and the last link in the chain.
        Blocked blocked = (Blocked) repeat.next;
        assertTrue(blocked.alternate instanceof MoveBackwards);
        assertTrue(blocked.next instanceof Shoot);
        assertNull(blocked.next.next);
    }

    @Test
    public void mainBuildsAndCountsItsSample() {
        // Passes as long as the sample builds and is counted without an exception; nothing is
        // asserted.
        Main.main(new String[0]);
    }
}
