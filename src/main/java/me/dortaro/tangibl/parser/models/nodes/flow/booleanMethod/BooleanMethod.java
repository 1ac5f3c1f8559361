/*
 * Base for flow nodes that pair a Condition with a nested body chain, which is kept apart from
 * next.
 */
package me.dortaro.tangibl.parser.models.nodes.flow.booleanMethod;

import me.dortaro.tangibl.parser.models.nodes.conditions.Condition;
import me.dortaro.tangibl.parser.models.nodes.flow.Flow;

public abstract class BooleanMethod extends Flow {
    public Condition condition;
    public Flow body;
}
