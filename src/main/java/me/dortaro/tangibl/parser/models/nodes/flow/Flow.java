/*
 * Base for statement nodes, which link into a sequence through next; a null next ends it.
 */
package me.dortaro.tangibl.parser.models.nodes.flow;

import me.dortaro.tangibl.parser.models.AST;

public abstract class Flow extends AST {
    public Flow next;
}
