/*
 * Counts the nodes reachable from a Start, leaving the Start itself out, using visitor double
 * dispatch. Along each next chain the running count is passed forward and raised by one per node,
 * so the last node of a chain returns that chain's length. Side chains (alternate and body) start
 * a fresh count at 1, and their totals are added to the main chain's. Value and condition leaves
 * each count as 1. getCount is the entry point and returns 0 for a null head.
 */
package me.dortaro.tangibl.parser.visitors;

import me.dortaro.tangibl.parser.models.AST;
import me.dortaro.tangibl.parser.models.IVisitor;
import me.dortaro.tangibl.parser.models.nodes.Start;
import me.dortaro.tangibl.parser.models.nodes.Value;
import me.dortaro.tangibl.parser.models.nodes.conditions.IsBlocked;
import me.dortaro.tangibl.parser.models.nodes.conditions.IsPathClear;
import me.dortaro.tangibl.parser.models.nodes.flow.MoveBackwards;
import me.dortaro.tangibl.parser.models.nodes.flow.MoveForwards;
import me.dortaro.tangibl.parser.models.nodes.flow.Shoot;
import me.dortaro.tangibl.parser.models.nodes.flow.TurnLeft;
import me.dortaro.tangibl.parser.models.nodes.flow.TurnRight;
import me.dortaro.tangibl.parser.models.nodes.flow.booleanMethod.While;
import me.dortaro.tangibl.parser.models.nodes.flow.conditional.Blocked;
import me.dortaro.tangibl.parser.models.nodes.flow.method.Repeat;

public class CounterAst implements IVisitor<Integer> {

    @Override
    public Integer visit(final Start start, final Integer count) {
        return safeApply(start.next, count);
    }

    @Override
    public Integer visit(final Blocked blocked, final Integer count) {
        // The alternate branch is counted separately, starting from 1, and its total is summed
        // with the main chain's length.
        return safeApply(blocked.next, count) + safeApply(blocked.alternate);
    }

    @Override
    public Integer visit(final MoveForwards forwards, final Integer count) {
        return safeApply(forwards.next, count);
    }

    @Override
    public Integer visit(final MoveBackwards backwards, final Integer count) {
        return safeApply(backwards.next, count);
    }

    @Override
    public Integer visit(final Shoot shoot, final Integer count) {
        return safeApply(shoot.next, count);
    }

    @Override
    public Integer visit(final TurnLeft left, final Integer count) {
        return safeApply(left.next, count);
    }

    @Override
    public Integer visit(final TurnRight right, final Integer count) {
        return safeApply(right.next, count);
    }

    @Override
    public Integer visit(final Repeat repeat, final Integer count) {
        // Example: a Repeat with a Value and a one-node body, and a null next, gives 1 for itself,
        // plus 1 for the body, plus 1 for the value, which is 3.
        return safeApply(repeat.next, count) + safeApply(repeat.body) + safeApply(repeat.value);
    }

    @Override
    public Integer visit(final Value value, final Integer count) {
        // Leaves ignore the incoming count and report only themselves.
        return 1;
    }

    @Override
    public Integer visit(final While loop, final Integer count) {
        return safeApply(loop.next, count) + safeApply(loop.body) + safeApply(loop.condition);
    }

    @Override
    public Integer visit(final IsBlocked blocked, final Integer count) {
        return 1;
    }

    @Override
    public Integer visit(final IsPathClear clear, final Integer count) {
        return 1;
    }

    // **************************** Helpers, and counting methods ****************************

    private Integer safeApply(final AST astNode, final Integer count) {
        // A null node ends the chain, so the count reached so far is the result; otherwise the
        // child counts itself by receiving count + 1.
        Integer result = count;
        if (astNode != null) {
            result = (Integer)astNode.apply(this, count + 1);
        }
        return result;
    }

    private Integer safeApply(final AST astNode) {
        // Starts a side chain at 1 for its first node; a missing branch adds 0.
        Integer result = 0;
        if (astNode != null) {
            result = (Integer)astNode.apply(this, 1);
        }
        return result;
    }

    public int getCount(final Start head) {
        int count = 0;
        if (head != null) {
            // Passing 0 leaves Start itself uncounted: Start -> MoveForwards gives 1.
            count = this.visit(head, 0);
        }
        return count;
    }
}
