/*
 * Method node named repeat that carries a Value and a body; apply dispatches to the visitor's
 * Repeat overload.
 */
package me.dortaro.tangibl.parser.models.nodes.flow.method;

import me.dortaro.tangibl.parser.models.IVisitor;

public class Repeat extends Method {
    @Override
    public Object apply(final IVisitor visitor, final Object arg) {
        return visitor.visit(this, arg);
    }

    @Override
    public String getName() {
        return "repeat";
    }
}
