/*
 * Converts a parsed program into nested org.json objects and prints them as a string. Each flow
 * node becomes an object holding its name and a nested object for next. Blocked adds alternate,
 * while Repeat and While add body plus the plain name of their Value or condition. Children are
 * reached through safeApply, which returns null for a missing node. Because org.json's put drops a
 * key whose value is null, absent links leave no key. Value and condition nodes are never turned
 * into objects, and their visits return null. print is the entry point.
 */
package me.dortaro.tangibl.parser.visitors;

import me.dortaro.tangibl.parser.models.AST;
import me.dortaro.tangibl.parser.models.IVisitor;
import me.dortaro.tangibl.parser.models.nodes.Start;
import me.dortaro.tangibl.parser.models.nodes.Value;
import me.dortaro.tangibl.parser.models.nodes.conditions.IsBlocked;
import me.dortaro.tangibl.parser.models.nodes.conditions.IsPathClear;
import me.dortaro.tangibl.parser.models.nodes.flow.Flow;
import me.dortaro.tangibl.parser.models.nodes.flow.MoveBackwards;
import me.dortaro.tangibl.parser.models.nodes.flow.MoveForwards;
import me.dortaro.tangibl.parser.models.nodes.flow.Shoot;
import me.dortaro.tangibl.parser.models.nodes.flow.TurnLeft;
import me.dortaro.tangibl.parser.models.nodes.flow.TurnRight;
import me.dortaro.tangibl.parser.models.nodes.flow.booleanMethod.While;
import me.dortaro.tangibl.parser.models.nodes.flow.conditional.Blocked;
import me.dortaro.tangibl.parser.models.nodes.flow.method.Repeat;

import org.json.JSONObject;

public class JsonPrinterAst implements IVisitor<JSONObject> {

    // Loosely define keys
    private static String NAME = "name";
    private static String NEXT = "next";
    private static String ALTERNATE = "alternate";
    private static String BODY = "body";
    private static String VALUE = "value";
    private static String CONDITION = "condition";

    @Override
    public JSONObject visit(final Start start, final JSONObject emptyJson) {
        JSONObject json = emptyJson;
        // A null start returns the passed object untouched, so print(null) yields {}.
        if (start != null) {
            JSONObject emptyNextJson = new JSONObject();
            json
                .put(NAME, start.getName())
                .put(NEXT, safeApply(start.next, emptyNextJson));
        }
        return json;
    }

    @Override
    public JSONObject visit(final Blocked blocked, final JSONObject emptyJson) {
        // The alternate branch gets its own fresh object, separate from the one filled for next.
        return visitFlow(blocked, emptyJson)
            .put(ALTERNATE, safeApply(blocked.alternate, new JSONObject()));
    }

    @Override
    public JSONObject visit(final MoveForwards forwards, final JSONObject emptyJson) {
        return visitFlow(forwards, emptyJson);
    }

    @Override
    public JSONObject visit(final MoveBackwards backwards, final JSONObject emptyJson) {
        return visitFlow(backwards, emptyJson);
    }

    @Override
    public JSONObject visit(final Shoot shoot, final JSONObject emptyJson) {
        return visitFlow(shoot, emptyJson);
    }

    @Override
    public JSONObject visit(final TurnLeft left, final JSONObject emptyJson) {
        return visitFlow(left, emptyJson);
    }

    @Override
    public JSONObject visit(final TurnRight right, final JSONObject emptyJson) {
        return visitFlow(right, emptyJson);
    }

    @Override
    public JSONObject visit(final Repeat repeat, final JSONObject emptyJson) {
        // Only the value's name is stored; a missing value leaves null, which drops the value key.
        String valueName = null;
        if (repeat.value != null) {
            valueName = repeat.value.getName();
        }
        return visitFlow(repeat, emptyJson)
            .put(BODY, safeApply(repeat.body, new JSONObject()))
            .put(VALUE, valueName);
    }

    @Override
    public JSONObject visit(final While loop, final JSONObject emptyJson) {
        String conditionName = null;
        if (loop.condition != null) {
            conditionName = loop.condition.getName();
        }
        return visitFlow(loop, emptyJson)
            .put(BODY, safeApply(loop.body, new JSONObject()))
            .put(CONDITION, conditionName);
    }

    @Override
    public JSONObject visit(final Value value, final JSONObject emptyJson) {
        // Repeat and While store these children by name instead of visiting them; a visit here
        // would yield null and drop the key.
        return null;
    }

    @Override
    public JSONObject visit(final IsBlocked blocked, final JSONObject emptyJson) {
        return null;
    }

    @Override
    public JSONObject visit(final IsPathClear clear, final JSONObject emptyJson) {
        return null;
    }

    // **************************** Helpers and printing methods ****************************

    private JSONObject visitCommon(final AST astNode, final JSONObject json) {
        // Writes the node's name into the caller's object and returns that same object, so the put
        // calls can be chained.
        return json
            .put(NAME, astNode.getName());
    }

    private JSONObject visitFlow(final Flow flow, final JSONObject json) {
        // Recurses into next with a new object; for Start -> MoveForwards -> Shoot this nests
        // shoot inside moveForwards inside start.
        return visitCommon(flow, json)
            .put(NEXT, safeApply(flow.next, new JSONObject()));
    }

    private JSONObject safeApply(final AST astNode, final JSONObject json) {
        // Null stands for a missing node, and callers pass it straight to put.
        JSONObject result = null;
        if (astNode != null) {
            result = (JSONObject)astNode.apply(this, json);
        }
        return result;
    }

    public String print(final Start start) {
        // The Java literal "\\\\" is the regex for one literal backslash, so every backslash in
        // the JSON text is removed, escape characters included.
        return visit(start, new JSONObject())
            // remove all backslashes from the printed string
            .toString().replaceAll("\\\\", "");
    }
}
