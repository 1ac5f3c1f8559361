/*
 * Abstract base for the condition nodes that a While holds in condition.
 */
package me.dortaro.tangibl.parser.models.nodes.conditions;

import me.dortaro.tangibl.parser.models.AST;

public abstract class Condition extends AST {
}
