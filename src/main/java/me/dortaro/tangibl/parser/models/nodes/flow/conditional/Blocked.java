/*
 * Conditional flow node named blocked; visitors walk both its next chain and its alternate chain,
 * and apply dispatches to the Blocked overload.
 */
package me.dortaro.tangibl.parser.models.nodes.flow.conditional;

import me.dortaro.tangibl.parser.models.IVisitor;

public class Blocked extends Conditional {
    @Override
    public Object apply(final IVisitor visitor, final Object arg) {
        return visitor.visit(this, arg);
    }

    @Override
    public String getName() {
        return "blocked";
    }
}
