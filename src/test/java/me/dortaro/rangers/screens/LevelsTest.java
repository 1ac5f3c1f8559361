/*
 * Drives the levels screen in the running game. Each test first seeds saveData with per-level
 * records, then opens the screen from the menu. It then checks the button colours, the level
 * dialog and when a section unlocks. GameHarness.menu clears the preferences before each test, so
 * only the records saved here exist.
 */
package me.dortaro.rangers.screens;

import static me.dortaro.rangers.GameHarness.button;
import static me.dortaro.rangers.GameHarness.click;
import static me.dortaro.rangers.GameHarness.find;
import static me.dortaro.rangers.GameHarness.hasLabel;
import static me.dortaro.rangers.GameHarness.key;
import static me.dortaro.rangers.GameHarness.run;
import static me.dortaro.rangers.GameHarness.screen;
import static me.dortaro.rangers.GameHarness.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;

import org.junit.Before;
import org.junit.Test;

import me.dortaro.rangers.GameHarness;
import me.dortaro.rangers.screens.levels.LevelsScreen;
import me.dortaro.rangers.screens.menu.MenuScreen;
import me.dortaro.rangers.screens.play.PlayScreen;

public class LevelsTest {

    @Before
    public void toMenu() throws Exception {
        GameHarness.menu();
    }

    /**
     * Takes keys and record strings in pairs. An odd count makes the last key read past the array,
     * so the callable fails. The writes run on the render thread and are flushed once after all
     * pairs.
     */
    static void save(String... levelsAndRecords) throws Exception {
        run(() -> {
            for (int i = 0; i < levelsAndRecords.length; i += 2) {
                Gdx.app.getPreferences("saveData").putString(levelsAndRecords[i], levelsAndRecords[i + 1]);
            }
            Gdx.app.getPreferences("saveData").flush();
            return null;
        });
    }

    static void openLevels() throws Exception {
        click(button("Play"));
        waitFor(() -> screen() instanceof LevelsScreen);
    }

    @Test
    public void levelButtonsAreColouredFromProgressAndBackReturnsToTheMenu() throws Exception {
        // A record holds attempts, tokens used and fewest tokens, as the dialog test below reads
        // "2,7,5". Level 1 has been tried but has no score, and level 2 has one.
        save("level1", "1,0,0", "level2", "1,5,5");
        openLevels();

        // An attempted level without a score is expected red, a scored one green, and a level
        // never played white.
        assertEquals(new Color(0.95f, 0.23f, 0.2f, 1f), button("1").getColor());
        assertEquals(new Color(0.2f, 0.95f, 0.23f, 1f), button("2").getColor());
        assertEquals(Color.WHITE, button("3").getColor());
        assertTrue(button("6").isDisabled());
        click(button("Back"));
        waitFor(() -> screen() instanceof MenuScreen);
    }

    @Test
    public void levelDialogShowsTheRecordsThenCancelsOrPlays() throws Exception {
        save("level1", "2,7,5");
        openLevels();

        click(button("1"));
        // The dialog label joins the three record fields with newlines.
        waitFor(() -> hasLabel("Attempts: 2\nTokens used: 7\nFewest tokens: 5"));
        click(button("Cancel"));
        waitFor(() -> find(Dialog.class).isEmpty());
        // Opening the level again brings back the dialog, and its Play button leads to the play
        // screen.
        click(button("1"));
        click(button("Play"));
        waitFor(() -> screen() instanceof PlayScreen);
    }

    @Test
    public void aSectionUnlocksAfterThreeGreensOrInDeveloperMode() throws Exception {
        save("level1", "1,5,5", "level2", "1,5,5");
        openLevels();
        assertTrue(button("6").isDisabled());

        // F4 is expected to turn developer mode on, which unlocks every level; a second press
        // locks level 6 again.
        key(Input.Keys.F4);
        waitFor(() -> !button("6").isDisabled());
        key(Input.Keys.F4);
        waitFor(() -> button("6").isDisabled());

        // Back leads to the menu, so openLevels can press Play there and the levels screen is
        // rebuilt from the new save.
        click(button("Back"));
        // A scored level 4 becomes the third green, which is expected to unlock level 6.
        save("level4", "3,6,6");
        openLevels();
        assertFalse(button("6").isDisabled());
    }
}
