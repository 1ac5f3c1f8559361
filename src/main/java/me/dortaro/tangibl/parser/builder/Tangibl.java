/*
 * Fluent builders assemble program trees by chaining Flow nodes through their next field.
 * Tangibl.flow() gives a builder for a bare chain, used for loop bodies and alternates.
 * Tangibl.start() gives one whose build wraps a main chain in a Start root. Each with* call
 * appends one newly created node to the tail, and nested builders are built when passed in.
 */
package me.dortaro.tangibl.parser.builder;

import me.dortaro.tangibl.parser.models.nodes.Start;
import me.dortaro.tangibl.parser.models.nodes.Value;
import me.dortaro.tangibl.parser.models.nodes.conditions.Condition;
import me.dortaro.tangibl.parser.models.nodes.flow.Flow;
import me.dortaro.tangibl.parser.models.nodes.flow.MoveBackwards;
import me.dortaro.tangibl.parser.models.nodes.flow.MoveForwards;
import me.dortaro.tangibl.parser.models.nodes.flow.Shoot;
import me.dortaro.tangibl.parser.models.nodes.flow.TurnLeft;
import me.dortaro.tangibl.parser.models.nodes.flow.TurnRight;
import me.dortaro.tangibl.parser.models.nodes.flow.booleanMethod.While;
import me.dortaro.tangibl.parser.models.nodes.flow.conditional.Blocked;
import me.dortaro.tangibl.parser.models.nodes.flow.method.Repeat;

public class Tangibl {

    public static TangiblStartBuilder start() {
        return new TangiblStartBuilder();
    }
    public static TangiblFlowBuilder flow() {
        return new TangiblFlowBuilder();
    }

    public static class TangiblFlowBuilder {

        /**
         * Head and tail of the chain; both stay null until the first node is added, so build on an
         * empty builder returns null.
         */
        Flow firstFlowNode = null;
        Flow lastNode = null;
        public TangiblFlowBuilder() {

        }

        //adds a node in order to the flow
        private void withFlowNode(Flow flowNode) {
            // The first node becomes the head; each later one is linked from the previous tail's
            // next and then becomes the tail. For example, forwards then shoot gives head forwards
            // with next shoot.
            if (firstFlowNode == null) {
                firstFlowNode = flowNode;
            }

            if (lastNode == null) {
                lastNode = flowNode;
            } else {
                lastNode.next = flowNode;
            }

            lastNode = flowNode;
        }

        public TangiblFlowBuilder withForwards() {
            withFlowNode(new MoveForwards());
            return this;
        }

        public TangiblFlowBuilder withBackwards() {
            withFlowNode(new MoveBackwards());
            return this;
        }

        public TangiblFlowBuilder withShoot() {
            withFlowNode(new Shoot());
            return this;
        }

        public TangiblFlowBuilder withTurnLeft() {
            withFlowNode(new TurnLeft());
            return this;
        }

        public TangiblFlowBuilder withTurnRight() {
            withFlowNode(new TurnRight());
            return this;
        }

        /**
         * The body chain hangs off repeat.body, outside this chain; only the Repeat itself is
         * appended, so the statement added after it goes into repeat.next.
         */
        public TangiblFlowBuilder withRepeat(TangiblFlowBuilder body, Value value) {
            Repeat repeat = new Repeat();
            repeat.body = body.build();
            repeat.value = value;
            withFlowNode(repeat);
            return this;
        }

        public TangiblFlowBuilder withWhile(TangiblFlowBuilder body, Condition condition) {
            While _while = new While();
            _while.body = body.build();
            _while.condition = condition;
            withFlowNode(_while);
            return this;
        }

        /**
         * Only the alternate is set here; blocked.next is filled by whatever is appended next, so
         * the following statements become the other branch.
         */
        public TangiblFlowBuilder withBlocked(TangiblFlowBuilder alternate) {
            Blocked blocked = new Blocked();
            blocked.alternate = alternate.build();
            withFlowNode(blocked);
            return this;
        }

        /**
         * Returns the live head rather than a copy, so appending to this builder after build also
         * extends chains already handed out.
         */
        public Flow build() {
            return firstFlowNode;
        }
    }

    public static class TangiblStartBuilder {
        TangiblFlowBuilder mainFlow = new TangiblFlowBuilder();
        Flow lastNode = null;

        public TangiblStartBuilder withForwards() {
            mainFlow.withForwards();
            return this;
        }

        public TangiblStartBuilder withBackwards() {
            mainFlow.withBackwards();
            return this;
        }

        public TangiblStartBuilder withShoot() {
            mainFlow.withShoot();
            return this;
        }

        public TangiblStartBuilder withTurnLeft() {
            mainFlow.withTurnLeft();
            return this;
        }

        public TangiblStartBuilder withTurnRight() {
            mainFlow.withTurnRight();
            return this;
        }

        public TangiblStartBuilder withRepeat(TangiblFlowBuilder body, Value value) {
            mainFlow.withRepeat(body, value);
            return this;
        }

        public TangiblStartBuilder withWhile(TangiblFlowBuilder body, Condition condition) {
            mainFlow.withWhile(body, condition);
            return this;
        }

        public TangiblStartBuilder withBlocked(TangiblFlowBuilder blocked) {
            mainFlow.withBlocked(blocked);
            return this;
        }
        /**
         * Each call makes a new Start, but all of them point at the same head node of mainFlow.
         */
        public Start build() {
            Start start = new Start();
            start.next = mainFlow.build();
            return start;
        }
    }
}
