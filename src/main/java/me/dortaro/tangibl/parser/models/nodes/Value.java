package me.dortaro.tangibl.parser.models.nodes;

import java.util.Locale;

import me.dortaro.tangibl.parser.models.AST;
import me.dortaro.tangibl.parser.models.IVisitor;

/**
 * A REPEAT's count: one to eight, or infinite.
 */
public class Value extends AST {

    public enum Representation {
        ONE, TWO, THREE, FOUR, FIVE, SIX, SEVEN, EIGHT, INFINITE
    }

    private final Representation representation;

    public Value(Representation representation) {
        this.representation = representation;
    }

    public boolean isInfinite() {
        return representation == Representation.INFINITE;
    }

    /**
     * 1 to 8, in declaration order; only meaningful when the value is not infinite.
     */
    public int getNumericValue() {
        return representation.ordinal() + 1;
    }

    @Override
    public Object apply(final IVisitor visitor, final Object arg) {
        return visitor.visit(this, arg);
    }

    @Override
    public String getName() {
        return representation.name().toLowerCase(Locale.ROOT);
    }
}
