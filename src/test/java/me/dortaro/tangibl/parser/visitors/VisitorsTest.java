/*
 * Checks the two visitors over the REPEAT program from ParserTest: the counter's total and the
 * nested JSON the printer writes.
 */
package me.dortaro.tangibl.parser.visitors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Test;

import me.dortaro.tangibl.parser.models.ParserTest;
import me.dortaro.tangibl.parser.models.nodes.Start;

public class VisitorsTest {

    /**
     * Parsed anew for each test, since JUnit builds a fresh instance per test method.
     */
    private final Start program = ParserTest.parse(ParserTest.repeatProgram());

    @Test
    public void counterCountsEveryTokenBelowStart() {
        // repeat, its value, two body tokens and the token after it
        assertEquals(5, new CounterAst().getCount(program));
    }

    @Test
    public void printerNestsTheProgram() {
        JSONObject expected = new JSONObject("{name: start, next: {name: repeat, value: five,"
                + " body: {name: moveForwards, next: {name: turnRight}},"
                + " next: {name: moveBackwards}}}");

        JSONObject printed = new JSONObject(new JsonPrinterAst().print(program));

        // similar compares the JSON structurally, ignoring key order; the printed text serves as
        // the failure message.
        assertTrue(printed.toString(), expected.similar(printed));
    }
}
