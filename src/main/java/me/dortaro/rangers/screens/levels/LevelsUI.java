/*
 * Builds the level-select interface: a fixed window holding a vertically scrolling grid of
 * numbered level buttons, five per row, plus a back button to the menu. Buttons unlock in sections
 * of five. Each section needs at least three completed levels in the section before it, unless
 * developer mode is on. Clicking an enabled button records the chosen level and its attempt count
 * in the "state" preferences. It then opens a dialog with that level's saved statistics, whose
 * play button hands the level to the game controller and switches to the play screen.
 */
package me.dortaro.rangers.screens.levels;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import me.dortaro.rangers.assets.AssetController;
import me.dortaro.rangers.assets.AssetKey;
import me.dortaro.rangers.screens.BaseUI;
import me.dortaro.rangers.screens.ScreenKey;
import me.dortaro.rangers.utility.DebugManager;
import me.dortaro.rangers.utility.GameController;
import me.dortaro.rangers.utility.LevelManager;
import me.dortaro.rangers.utility.SaveManager;

public class LevelsUI extends BaseUI {

    //·····················································
    //·················         F I E L D S      ………………
    //·····················································

    private TextButton[] levelButtons;
    private boolean lastStateWasDeveloperMode; //So we don't waste time refreshing the level states
    private Skin skin;

    private final DebugManager debugManager;
    private final LevelManager levelManager;
    private final SaveManager saveManager;

    //·····················································
    //········        C O N S T R U C T O R        ..………
    //·····················································

    public LevelsUI(final DebugManager debugManager, AssetController assetController, GameController gameController, LevelManager levelManager, SaveManager saveManager) {
        super(debugManager);

        this.debugManager = debugManager;
        this.levelManager = levelManager;
        this.saveManager = saveManager;
        // Starts as the opposite of the current developer mode so that the first
        // refreshLevelStates call, made while the widgets are built, passes its change check and
        // paints every button.
        this.lastStateWasDeveloperMode = !debugManager.isDeveloperMode();

        // Runs after the fields above are assigned, since addWidgets calls refreshLevelStates,
        // which reads them.
        setup(addWidgets(assetController, gameController, levelManager, saveManager));
    }

    //······················································
    //···············       W I D G E T S         ……………
    //······················································

    public Actor addWidgets(AssetController assetController, final GameController gameController, LevelManager levelManager, final SaveManager saveManager) {

        skin = assetController.get(AssetKey.SKIN);

        Table background = new Table();
        background.setFillParent(true);
        Texture backgroundImg = assetController.get(AssetKey.BACKGROUND_MENU);
        background.background(new TextureRegionDrawable(new TextureRegion(backgroundImg)));

        Window window = new Window(stringManager.get("levels"), skin);
        window.setMovable(false);
        background.add(window);

        Table levelsTable = new Table(skin);
        levelsTable.padBottom(48).padRight(32);

        // Indexed from zero while the loop below counts levels from one, so level i goes in slot i
        // - 1.
        levelButtons = new TextButton[levelManager.getLevelCount()];

        for (int i = 1; i <= levelManager.getLevelCount(); i++) {

            final TextButton btnLevel = new TextButton(Integer.toString(i), skin, "small");
            // Copied into a final local so the listener captures this iteration's level number.
            final int level = i;
            btnLevel.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    // The listener still fires on disabled buttons, so locked levels are filtered
                    // out here.
                    if (!btnLevel.isDisabled()) {
                        // Stores the chosen level and its saved attempt count, element 0 of the
                        // status array, and flushes both before the dialog opens.
                        Preferences prefs = Gdx.app.getPreferences("state");
                        prefs.putInteger("currentLevel", level);
                        prefs.putInteger("attempts", saveManager.loadLevelStatus(level)[0]);
                        prefs.flush();
                        createDialog(gameController, saveManager, skin, level).show(stage);
                    }
                }
            });
            levelsTable.add(btnLevel).space(48);
            levelButtons[i - 1] = btnLevel;

            // Breaks the row after every fifth button; for example, 12 levels give rows of 5, 5
            // and 2.
            if (i % 5 == 0) levelsTable.row();

        }

        refreshLevelStates();

        Table table = new Table();
        TextButton btnBack = new TextButton(stringManager.get("back"), skin);
        btnBack.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                gameController.setScreen(ScreenKey.MENU);
            }
        });
        table.add(btnBack).space(PADDING);

        ScrollPane scrollPane = new ScrollPane(levelsTable, skin);
        // Disables only horizontal scrolling; the next lines force vertical scrolling on, keep the
        // bar visible and give it a fixed-size knob.
        scrollPane.setScrollingDisabled(true, false);
        scrollPane.setFadeScrollBars(false);
        scrollPane.setForceScroll(false,true);
        scrollPane.setVariableSizeKnobs(false);
        scrollPane.setBounds(0,0,window.getWidth(), window.getHeight());
        window.add(scrollPane);
        window.row();
        window.add(table);
        window.pad(224, 128, 64, 128);

        return background;

    }

    //········································
    //················   M E T H O D S    ············
    //········································


    public void refreshLevelStates() {

        //Don't waste time refreshing if nothing has changed (performance)
        if (debugManager.isDeveloperMode() == lastStateWasDeveloperMode) return;
        // Recorded before recomputing, so later calls return early until developer mode flips
        // again, and saved results are not reread in between.
        lastStateWasDeveloperMode = debugManager.isDeveloperMode();

        // Read by the same zero-based index as the buttons, so this array must hold at least one
        // entry per level.
        final SaveManager.LEVEL_STATUS[] levelStatuses = saveManager.loadAllLevelsStatus();
        // isActive carries forward across sections: once a section is locked nothing in it is
        // counted, so every later section stays locked too.
        boolean isActive = true;
        int successesInThisSection = 0;

        for (int i = 0; i < levelManager.getLevelCount(); i++) {

            final TextButton btnLevel = levelButtons[i];

            // Index 5, 10, 15 and so on starts a new section of five. Outside developer mode it
            // unlocks only if the previous section reached three completions. For example, levels
            // 1 to 5 as COMPLETE, COMPLETE, ATTEMPTED, COMPLETE and none unlock levels 6 to 10,
            // while only two completions lock level 6 onward. In developer mode isActive keeps its
            // starting true, so every button is enabled.
            if (i > 0 && i % 5 == 0) {
                if (!debugManager.isDeveloperMode()) isActive = successesInThisSection >= 3;
                successesInThisSection = 0;
            }

            btnLevel.setDisabled(!isActive);
            // Colours are set only on enabled buttons and only for ATTEMPTED or COMPLETE; any
            // other status leaves the colour as it was.
            if (isActive) {
                if (levelStatuses[i] == SaveManager.LEVEL_STATUS.ATTEMPTED) {
                    btnLevel.setColor(0.95f, 0.23f, 0.2f, 1f); //Red
                } else if (levelStatuses[i] == SaveManager.LEVEL_STATUS.COMPLETE) {
                    btnLevel.setColor(0.2f, 0.95f, 0.23f, 1f); //Green
                    successesInThisSection++;
                }
            }
        }
    }

    //···············································
    //·············       M E T H O D S      ……………
    //···············································

    private Dialog createDialog(final GameController gameController, final SaveManager saveManager, Skin skin, final int level) {
        // The play and cancel buttons pass 1L and 2L, so these checks compare against Long values;
        // an Integer 1 would not equal them.
        Dialog dialog = new Dialog(stringManager.format("level", level), skin, "dialog") {
            @Override
            protected void result(Object obj) {
                if (obj.equals(1L)) {
                    gameController.setCurrentLevel(level);
                    gameController.setCurrentAst(null);
                    gameController.setScreen(ScreenKey.PLAY);
                } else if (obj.equals(2L)) {
                    hide();
                }
            }
        };
        // The status array gives attempts, tokens used and minimum tokens at indices 0, 1 and 2.
        int[] status = saveManager.loadLevelStatus(level);
        Label label = new Label(String.format("%s\n%s\n%s",
                stringManager.format("attempts", status[0]),
                stringManager.format("tokensUsed", status[1]),
                stringManager.format("minTokens", status[2])
        ), skin);
        dialog.pad(256, 128, 64, 128);
        dialog.left();
        dialog.text(label);
        dialog.button(stringManager.get("play"), 1L);
        dialog.button(stringManager.get("cancel"), 2L);
        return dialog;
    }

}
