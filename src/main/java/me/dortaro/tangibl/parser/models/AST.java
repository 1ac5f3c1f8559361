package me.dortaro.tangibl.parser.models;

/**
 * Base of every program node: visitors reach a node through apply, and printers name it.
 */
public abstract class AST {
    public abstract Object apply(IVisitor visitor, Object arg);

    public abstract String getName();
}
