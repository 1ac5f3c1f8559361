/*
 * Base for flow nodes that hold a Value and a nested body chain besides next.
 */
package me.dortaro.tangibl.parser.models.nodes.flow.method;

import me.dortaro.tangibl.parser.models.nodes.Value;
import me.dortaro.tangibl.parser.models.nodes.flow.Flow;

public abstract class Method extends Flow {
    public Value value;
    public Flow body;
}
