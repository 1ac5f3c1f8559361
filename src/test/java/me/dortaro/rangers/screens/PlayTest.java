/*
 * Plays levels end to end in the running game. It opens a level from the levels screen and points
 * the camera button at a TopCode detections JSON file through the rangers.camera property. It then
 * answers the verify screen and checks the dialogs, saved records and texture counts. It also
 * checks that program threads stop once the screen is left. Token lists come either from files
 * under ../stubs/camera, resolved against the working directory, or from JSON objects built with
 * ParserTest.token.
 */
package me.dortaro.rangers.screens;

import static me.dortaro.rangers.GameHarness.button;
import static me.dortaro.rangers.GameHarness.click;
import static me.dortaro.rangers.GameHarness.find;
import static me.dortaro.rangers.GameHarness.hasLabel;
import static me.dortaro.rangers.GameHarness.key;
import static me.dortaro.rangers.GameHarness.screen;
import static me.dortaro.rangers.GameHarness.waitFor;
import static me.dortaro.tangibl.parser.models.ParserTest.token;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;

import me.dortaro.rangers.GameHarness;
import me.dortaro.rangers.screens.levels.LevelsScreen;
import me.dortaro.rangers.screens.play.PlayScreen;
import me.dortaro.rangers.screens.verify.VerifyScreen;
import me.dortaro.rangers.utility.LevelManager;
import me.dortaro.rangers.utility.SaveManager;
import me.dortaro.rangers.visitors.ActionsAST;
import me.dortaro.tangibl.parser.models.Token;

public class PlayTest {

    @Before
    public void toMenu() throws Exception {
        GameHarness.menu();
    }

    /**
     * Also waits for every dialog to close, so later clicks land on the play screen itself.
     */
    static void openLevel(int level) throws Exception {
        LevelsTest.openLevels();
        click(button(Integer.toString(level)));
        click(button("Play"));
        waitFor(() -> screen() instanceof PlayScreen && find(Dialog.class).isEmpty());
    }

    /** Presses the camera button with the stand-in pointed at a detections file. */
    static void photograph(String file) throws Exception {
        // The launcher reads the property only when the camera button is pressed, so it must be
        // set before the click. It opens the path with Gdx.files.absolute, which is why the path
        // is made absolute.
        System.setProperty("rangers.camera", new File(file).getAbsolutePath());
        click(button(0));
    }

    /** Photographs the program, then answers Yes on the verify screen. */
    static void runProgram(String file) throws Exception {
        photograph(file);
        waitFor(() -> screen() instanceof VerifyScreen);
        click(button("Yes"));
    }

    /**
     * Writes the tokens as a single JSON array to a temporary file, which is then run like any
     * stub file.
     */
    static void runProgram(JSONObject... tokens) throws Exception {
        Path file = Files.createTempFile("tokens", ".json");
        Files.write(file, new JSONArray(tokens).toString().getBytes("UTF-8"));
        runProgram(file.toString());
    }

    static int[] record(int level) {
        // Reads the record as attempts, tokens used and fewest tokens. The read happens on the
        // calling thread, straight from the saved preferences.
        return new SaveManager(new LevelManager(Gdx.files)).loadLevelStatus(level);
    }

    @Test
    public void playScreenDrawsTheLevelAndBackReturnsToTheLevels() throws Exception {
        openLevel(1);
        // The count of managed textures after the first showing is the baseline for the second
        // showing.
        int textures = GameHarness.run(Texture::getNumManagedTextures);
        // F3 on and off draws the debug view for a few frames before the screen is left.
        key(Input.Keys.F3);
        Thread.sleep(200);
        key(Input.Keys.F3);
        click(button(1));
        waitFor(() -> screen() instanceof LevelsScreen);
        // the level's second showing releases the map that the first one loaded
        click(button("Back"));
        openLevel(1);
        // An equal count means showing the level twice left no extra textures behind.
        assertEquals(textures, (int) GameHarness.run(Texture::getNumManagedTextures));
    }

    @Test
    public void aPhotoWithoutStartSaysNoTokensWereFound() throws Exception {
        openLevel(1);
        // This file has no START token, so the game is expected to stay on the play screen with a
        // message instead of opening the verify screen.
        photograph("../stubs/camera/no-start.json");
        waitFor(() -> hasLabel("No tokens found"));
        assertTrue(screen() instanceof PlayScreen);
    }

    @Test
    public void verifyNoShowsTheLevelWithoutRunningTheProgram() throws Exception {
        openLevel(1);
        photograph("../stubs/camera/level1-solved.json");
        waitFor(() -> screen() instanceof VerifyScreen);
        click(button("No"));
        waitFor(() -> screen() instanceof PlayScreen);
        // A second's wait gives any run that had started time to show a result dialog.
        Thread.sleep(1000);
        assertTrue(find(Dialog.class).isEmpty());
        // Zero attempts confirms the program never ran.
        assertEquals(0, record(1)[0]);
    }

    @Test
    public void aSolvingProgramWinsAndSavesItsScore() throws Exception {
        openLevel(1);
        runProgram("../stubs/camera/level1-solved.json");
        waitFor(() -> hasLabel("Level 1 complete!"));
        // one attempt; START, three forwards and a shoot count as 4 tokens
        assertArrayEquals(new int[]{1, 4, 4}, record(1));
        // Okay on the win dialog is expected to return to the levels screen.
        click(button("Okay"));
        waitFor(() -> screen() instanceof LevelsScreen);
    }

    @Test
    public void aLosingProgramOffersARetryWithoutTheProgram() throws Exception {
        openLevel(1);
        runProgram("../stubs/camera/level1-lost.json");
        waitFor(() -> hasLabel("Level 1 failed"));
        click(button("Okay"));
        // After a loss, Okay stays on the play screen and the record keeps one attempt with no
        // token counts.
        waitFor(() -> screen() instanceof PlayScreen && find(Dialog.class).isEmpty());
        assertArrayEquals(new int[]{1, 0, 0}, record(1));
    }

    @Test
    public void leavingTheScreenEndsAnEndlessProgram() throws Exception {
        leaveWhileRunning(token(Token.START, 0, 0, 0),
                token(Token.REPEAT, 100, 0, 0),
                token(Token.VALUE_INFINITE, 100, -100, 0),
                token(Token.TURN_LEFT, 88, 88, Math.PI / 2));
    }

    @Test
    public void leavingTheScreenEndsEndlessLoopsWhoseBodyNeverWaits() throws Exception {
        leaveWhileRunning(token(Token.START, 0, 0, 0),
                token(Token.REPEAT, 100, 0, 0),
                token(Token.VALUE_INFINITE, 100, -100, 0));
        // Back to the menu first, because leaveWhileRunning opens level 1 from there.
        GameHarness.menu();
        // level 1 starts with the path clear, and nothing moves the vehicle
        leaveWhileRunning(token(Token.START, 0, 0, 0),
                token(Token.WHILE, 100, 0, 0),
                token(Token.IS_PATH_CLEAR, 100, -100, 0));
    }

    /** Starts the program on level 1, presses Back a second later, and waits for its thread to end. */
    private static void leaveWhileRunning(JSONObject... tokens) throws Exception {
        openLevel(1);
        runProgram(tokens);
        // One live ActionsAST thread shows that the program has started running.
        waitFor(() -> screen() instanceof PlayScreen && programs() == 1);
        Thread.sleep(1000);
        click(button(1));
        // Allows five seconds after Back for the program thread to end. A thread still looping
        // after that fails the assert.
        long end = System.currentTimeMillis() + 5000;
        while (programs() > 0 && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        assertEquals(0, programs());
    }

    private static long programs() {
        // Counts live ActionsAST threads across the whole JVM, so a program left running by an
        // earlier test also adds to the count.
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t instanceof ActionsAST && t.isAlive()).count();
    }

    @Test
    public void theNetIsStoppedByARock() throws Exception {
        // level 3: a rock stands between the vehicle and the poacher in its row
        openLevel(3);
        // A single SHOOT straight from START, with nothing moving the vehicle first.
        runProgram(token(Token.START, 0, 0, 0), token(Token.SHOOT, 100, 0, 0));
        waitFor(() -> hasLabel("Level 3 failed"));
    }

    @Test
    public void aWhileLoopDrivesToTheRockAndTheNetFliesUp() throws Exception {
        // level 5: forwards while the path is clear, turn left to face up, shoot the poacher above
        openLevel(5);
        // The positions and the rotation of MOVE_FORWARDS decide how these tokens join up. The
        // test expects the move to sit inside the WHILE, with the turn and the shot after it.
        runProgram(token(Token.START, 0, 0, 0),
                token(Token.WHILE, 100, 0, 0),
                token(Token.IS_PATH_CLEAR, 100, -100, 0),
                token(Token.MOVE_FORWARDS, 88, 88, Math.PI / 2),
                token(Token.TURN_LEFT, 200, 0, 0),
                token(Token.SHOOT, 300, 0, 0));
        waitFor(() -> hasLabel("Level 5 complete!"));
    }
}
