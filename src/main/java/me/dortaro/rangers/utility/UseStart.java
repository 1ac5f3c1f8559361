/*
 * Callback that receives a parsed program tree rooted at Start.
 */
package me.dortaro.rangers.utility;

import me.dortaro.tangibl.parser.models.nodes.Start;

public interface UseStart {
    void run(Start ast);
}
