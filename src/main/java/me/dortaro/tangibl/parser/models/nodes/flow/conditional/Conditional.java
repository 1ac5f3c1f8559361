/*
 * Base for flow nodes that carry a second branch chain in alternate.
 */
package me.dortaro.tangibl.parser.models.nodes.flow.conditional;

import me.dortaro.tangibl.parser.models.nodes.flow.Flow;

public abstract class Conditional extends Flow {
    public Flow alternate;
}
