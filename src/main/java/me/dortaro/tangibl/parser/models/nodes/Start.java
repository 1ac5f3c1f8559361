/*
 * Root node of a parsed program: it holds the first Flow in next, dispatches to the visitor's
 * Start overload and names itself start.
 */
package me.dortaro.tangibl.parser.models.nodes;

import me.dortaro.tangibl.parser.models.AST;
import me.dortaro.tangibl.parser.models.IVisitor;
import me.dortaro.tangibl.parser.models.nodes.flow.Flow;

public class Start extends AST {

    public Flow next;

    @Override
    public Object apply(final IVisitor visitor, final Object arg) {
        return visitor.visit(this, arg);
    }

    @Override
    public String getName() {
        return "start";
    }
}
