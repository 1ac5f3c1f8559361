/*
 * Holds state shared between screens (the current level number and the current parsed program
 * tree) and switches which screen the game shows. Each screen arrives as a Dagger Lazy, so a
 * screen is built only the first time setScreen asks for its key, and later requests reuse that
 * instance. setScreen hands the instance to the game object.
 */
package me.dortaro.rangers.utility;

import dagger.Lazy;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

import me.dortaro.rangers.RangersGame;
import me.dortaro.rangers.screens.BaseScreen;
import me.dortaro.rangers.screens.ScreenKey;
import me.dortaro.rangers.screens.levels.LevelsScreen;
import me.dortaro.rangers.screens.load.LoadScreen;
import me.dortaro.rangers.screens.menu.MenuScreen;
import me.dortaro.rangers.screens.play.PlayScreen;
import me.dortaro.rangers.screens.settings.SettingsScreen;
import me.dortaro.rangers.screens.verify.VerifyScreen;
import me.dortaro.tangibl.parser.models.nodes.Start;

@Singleton
public class GameController {

    private RangersGame gameManager;

    /**
     * Starts at 1, matching the 1-based level keys used in SaveManager; setCurrentLevel accepts
     * any int unchecked.
     */
    private int currentLevel = 1;

    private Map<ScreenKey, Lazy<? extends BaseScreen>> screens;

    private Start currentAst;

    @Inject
    public GameController(
            RangersGame gameManager,
            Lazy<LevelsScreen> levelsScreen,
            Lazy<LoadScreen> loadScreen,
            Lazy<MenuScreen> menuScreen,
            Lazy<PlayScreen> playScreen,
            Lazy<SettingsScreen> settingsScreen,
            Lazy<VerifyScreen> verifyScreen) {
        this.gameManager = gameManager;

        this.screens = new HashMap<ScreenKey, Lazy<? extends BaseScreen>>();
        this.screens.put(ScreenKey.LEVELS, levelsScreen);
        this.screens.put(ScreenKey.LOAD, loadScreen);
        this.screens.put(ScreenKey.MENU, menuScreen);
        this.screens.put(ScreenKey.PLAY, playScreen);
        this.screens.put(ScreenKey.SETTINGS, settingsScreen);
        this.screens.put(ScreenKey.VERIFY, verifyScreen);
    }

    public void setCurrentLevel(int level) {
        currentLevel = level;
    }

    public int getCurrentLevel() {
        return currentLevel;
    }

    public void setCurrentAst(Start currentAst) {
        this.currentAst = currentAst;
    }

    public Start getCurrentAst() {
        return currentAst;
    }

    public void setScreen(ScreenKey screen) {
        // A key that was not put in the constructor is silently ignored rather than throwing. The
        // first get() on a Lazy constructs that screen.
        if (screens.containsKey(screen)) {
            BaseScreen screenInstance = screens.get(screen).get();
            gameManager.setScreen(screenInstance);
        }
    }
}
