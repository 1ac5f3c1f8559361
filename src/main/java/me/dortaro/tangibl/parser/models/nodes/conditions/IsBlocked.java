/*
 * Condition leaf node named isBlocked; apply double-dispatches to the visitor's IsBlocked overload
 * and passes the argument through.
 */
package me.dortaro.tangibl.parser.models.nodes.conditions;

import me.dortaro.tangibl.parser.models.IVisitor;

public class IsBlocked extends Condition {
    @Override
    public Object apply(final IVisitor visitor, final Object arg) {
        return visitor.visit(this, arg);
    }

    @Override
    public String getName() {
        return "isBlocked";
    }
}
