/*
 * Checks the menu. It confirms that the first screens shown are the load screen and then the menu,
 * and that the version appears. It also checks that Play and Settings lead to their screens, and
 * that F3 turns the stage debug outlines on and off.
 */
package me.dortaro.rangers.screens;

import static me.dortaro.rangers.GameHarness.click;
import static me.dortaro.rangers.GameHarness.button;
import static me.dortaro.rangers.GameHarness.hasLabel;
import static me.dortaro.rangers.GameHarness.key;
import static me.dortaro.rangers.GameHarness.stage;
import static me.dortaro.rangers.GameHarness.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Input;

import org.junit.Before;
import org.junit.Test;

import me.dortaro.rangers.GameHarness;
import me.dortaro.rangers.screens.levels.LevelsScreen;
import me.dortaro.rangers.screens.load.LoadScreen;
import me.dortaro.rangers.screens.menu.MenuScreen;
import me.dortaro.rangers.screens.settings.SettingsScreen;

public class MenuTest {

    @Before
    public void toMenu() throws Exception {
        GameHarness.menu();
    }

    @Test
    public void startLoadsThenShowsTheMenuWithTheVersion() throws Exception {
        // shown is static and the game starts once per JVM, so indexes 0 and 1 hold the first two
        // screens whichever test runs first.
        assertEquals(LoadScreen.class, GameHarness.shown.get(0));
        assertEquals(MenuScreen.class, GameHarness.shown.get(1));
        // hasLabel matches a substring, so the version may sit inside longer text.
        assertTrue(hasLabel("1.0.11"));
    }

    @Test
    public void playAndSettingsOpenTheirScreens() throws Exception {
        click(button("Play"));
        waitFor(() -> GameHarness.screen() instanceof LevelsScreen);
        // menu presses Back on the levels screen before Settings is looked for on the menu.
        GameHarness.menu();
        click(button("Settings"));
        waitFor(() -> GameHarness.screen() instanceof SettingsScreen);
    }

    @Test
    public void f3TogglesStageOutlines() throws Exception {
        // key sends only a key release, so the toggle has to act on keyUp.
        key(Input.Keys.F3);
        waitFor(() -> stage().isDebugAll());
        key(Input.Keys.F3);
        waitFor(() -> !stage().isDebugAll());
    }
}
