/*
 * Builds camera-style detections as JSON, runs them through Parser and checks how it links them
 * into a tree. Chains follow each token's heading, one spacing of 100 apart. REPEAT and WHILE take
 * a value or condition to one side and a body turned a quarter turn, and BLOCKED takes two
 * diagonal branches. Tokens are placed with y up and converted to the image's y-down frame, so the
 * geometry reads as drawn. The helpers are public and static so VisitorsTest can reuse the same
 * parsed program.
 */
package me.dortaro.tangibl.parser.models;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

import me.dortaro.tangibl.parser.models.nodes.Start;
import me.dortaro.tangibl.parser.models.nodes.conditions.IsPathClear;
import me.dortaro.tangibl.parser.models.nodes.flow.MoveBackwards;
import me.dortaro.tangibl.parser.models.nodes.flow.MoveForwards;
import me.dortaro.tangibl.parser.models.nodes.flow.Shoot;
import me.dortaro.tangibl.parser.models.nodes.flow.TurnLeft;
import me.dortaro.tangibl.parser.models.nodes.flow.TurnRight;
import me.dortaro.tangibl.parser.models.nodes.flow.booleanMethod.While;
import me.dortaro.tangibl.parser.models.nodes.flow.conditional.Blocked;
import me.dortaro.tangibl.parser.models.nodes.flow.method.Repeat;

public class ParserTest {

    /**
     * A detection of unit 6 (the Parser's scale 1), given with y up and a heading in radians,
     * written as the camera reports it: y down and orientation in image coordinates.
     */
    public static JSONObject token(int code, double x, double y, double heading) {
        return new JSONObject().put("code", code).put("unit", 6)
                .put("x", x).put("y", -y).put("orientation", -heading);
    }

    public static Start parse(JSONObject... tokens) {
        // Serialises the tokens into one JSON array string, the form Parser.parse accepts.
        return new Parser().parse(new JSONArray(tokens).toString());
    }

    /** A REPEAT at (100, 0) heading 0, its value five and a body of forwards then turn right. */
    public static JSONObject[] repeatProgram() {
        // START sits at the origin and REPEAT one step along heading 0, with MOVE_BACKWARDS one
        // step further as its next. The value lies 100 below the REPEAT, on the right of its
        // heading. The body rises from (88, 88) with heading π/2 to TURN_RIGHT one step above it.
        return new JSONObject[]{
                token(Token.START, 0, 0, 0),
                token(Token.REPEAT, 100, 0, 0),
                token(Token.VALUE_5, 100, -100, 0),
                token(Token.MOVE_FORWARDS, 88, 88, Math.PI / 2),
                token(Token.TURN_RIGHT, 88, 188, Math.PI / 2),
                token(Token.MOVE_BACKWARDS, 200, 0, 0)};
    }

    @Test
    public void linksAChainAlongTheHeading() {
        double heading = 0.5;
        double dx = 100 * Math.cos(heading);
        double dy = 100 * Math.sin(heading);
        // Tokens are given out of order, each 100 along a heading of 0.5 rad (about 87.8 across
        // and 47.9 up), so the parser must order them by position along the heading, not by input
        // order.
        Start start = parse(
                token(Token.SHOOT, 3 * dx, 3 * dy, heading),
                token(Token.START, 0, 0, heading),
                token(Token.TURN_LEFT, 2 * dx, 2 * dy, heading),
                token(Token.MOVE_FORWARDS, dx, dy, heading));

        assertTrue(start.next instanceof MoveForwards);
        assertTrue(start.next.next instanceof TurnLeft);
        assertTrue(start.next.next.next instanceof Shoot);
        assertNull(start.next.next.next.next);
    }

    @Test
    public void repeatTakesItsValueBodyAndNext() {
        Repeat repeat = (Repeat) parse(repeatProgram()).next;

        assertEquals("five", repeat.value.getName());
        assertTrue(repeat.body instanceof MoveForwards);
        assertTrue(repeat.body.next instanceof TurnRight);
        assertTrue(repeat.next instanceof MoveBackwards);
    }

    @Test
    public void whileTakesItsConditionBodyAndNext() {
        // WHILE uses the REPEAT layout, with the condition in the value's place below it and the
        // body rising on its left.
        While loop = (While) parse(
                token(Token.START, 0, 0, 0),
                token(Token.WHILE, 100, 0, 0),
                token(Token.IS_PATH_CLEAR, 100, -100, 0),
                token(Token.MOVE_FORWARDS, 88, 88, Math.PI / 2),
                token(Token.SHOOT, 200, 0, 0)).next;

        assertTrue(loop.condition instanceof IsPathClear);
        assertTrue(loop.body instanceof MoveForwards);
        assertTrue(loop.next instanceof Shoot);
    }

    @Test
    public void blockedTakesBothBranches() {
        // Both branches leave the BLOCKED token diagonally: the one turned π/4 up becomes next and
        // the one turned π/4 down becomes alternate.
        Blocked blocked = (Blocked) parse(
                token(Token.START, 0, 0, 0),
                token(Token.BLOCKED, 100, 0, 0),
                token(Token.MOVE_FORWARDS, 248, 117, Math.PI / 4),
                token(Token.TURN_LEFT, 265, -124, -Math.PI / 4)).next;

        assertTrue(blocked.next instanceof MoveForwards);
        assertTrue(blocked.alternate instanceof TurnLeft);
    }

    @Test
    public void noStartGivesNull() {
        // Without a START token there is no root, so parse returns null rather than a tree.
        assertNull(parse(token(Token.MOVE_FORWARDS, 100, 0, 0)));
    }

    @Test
    public void tokenTooFarOrTurnedTooFarIsNotLinked() {
        // A token 130 away, 1.3 spacings, is not linked to START. Nor is one at the right spacing
        // but turned 0.7 rad from START's heading.
        assertNull(parse(token(Token.START, 0, 0, 0), token(Token.MOVE_FORWARDS, 130, 0, 0)).next);
        assertNull(parse(token(Token.START, 0, 0, 0), token(Token.MOVE_FORWARDS, 100, 0, 0.7)).next);
    }
}
