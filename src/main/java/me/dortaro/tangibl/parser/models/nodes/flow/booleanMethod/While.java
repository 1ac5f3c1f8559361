/*
 * Flow node named while; it inherits condition and body from BooleanMethod, and apply dispatches
 * to the visitor's While overload.
 */
package me.dortaro.tangibl.parser.models.nodes.flow.booleanMethod;

import me.dortaro.tangibl.parser.models.IVisitor;

public class While extends BooleanMethod {
    @Override
    public Object apply(final IVisitor visitor, final Object arg) {
        return visitor.visit(this, arg);
    }

    @Override
    public String getName() {
        return "while";
    }
}
