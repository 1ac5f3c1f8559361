/*
 * Condition leaf node named isPathClear; apply double-dispatches to the visitor's IsPathClear
 * overload and passes the argument through.
 */
package me.dortaro.tangibl.parser.models.nodes.conditions;

import me.dortaro.tangibl.parser.models.IVisitor;

public class IsPathClear extends Condition {
    @Override
    public Object apply(final IVisitor visitor, final Object arg) {
        return visitor.visit(this, arg);
    }

    @Override
    public String getName() {
        return "isPathClear";
    }
}
