/*
 * Flow node named turnRight; apply double-dispatches to the visitor's TurnRight overload and
 * passes the argument through.
 */
package me.dortaro.tangibl.parser.models.nodes.flow;

import me.dortaro.tangibl.parser.models.IVisitor;

public class TurnRight extends Flow {
    @Override
    public Object apply(final IVisitor visitor, final Object arg) {
        return visitor.visit(this, arg);
    }

    @Override
    public String getName() {
        return "turnRight";
    }
}
