/*
 * Builds the settings menu as a scene2d tree and wires each widget to persistent state. addWidgets
 * lays a full-screen table with the menu background around a fixed window. It then adds rows in
 * call order: quality slider, game-speed slider, sound toggle, reset-progress button and back
 * button. The sliders and the sound toggle read their start value from the "settings" preferences
 * and write back and flush on every change. The reset button goes through a reused confirmation
 * dialog to the SaveManager, and the back button asks the GameController for the menu screen.
 */
package me.dortaro.rangers.screens.settings;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.ImageTextButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Slider;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;

import me.dortaro.rangers.assets.AssetController;
import me.dortaro.rangers.assets.AssetKey;
import me.dortaro.rangers.screens.BaseUI;
import me.dortaro.rangers.screens.ScreenKey;
import me.dortaro.rangers.utility.DebugManager;
import me.dortaro.rangers.utility.GameController;
import me.dortaro.rangers.utility.PreferenceKey;
import me.dortaro.rangers.utility.SaveManager;

public class SettingsUI extends BaseUI {

    /**
     * Menu background texture taken from the AssetController and drawn behind the whole table.
     */
    private Texture bg;

    public SettingsUI(DebugManager debugManager, AssetController assetController,
                      GameController gameController, SaveManager saveManager) {

        super(debugManager);

        // The root actor built by addWidgets is passed to setup from BaseUI, so every widget
        // exists before setup runs.
        setup(addWidgets(assetController, gameController, saveManager));
    }

    private Actor addWidgets(AssetController assetController, GameController gameController, SaveManager saveManager) {

        final Skin skin = assetController.get(AssetKey.SKIN);
        // One Preferences store named "settings" is shared by both sliders and the sound button,
        // so all three read and flush the same store.
        final Preferences preferences = Gdx.app.getPreferences("settings");


        Table centerTable = new Table();

        // Filling the parent makes the table cover the whole stage, so the background spans the
        // screen and center() puts the window in the middle.
        centerTable.setFillParent(true);

        /* Create a background */
        bg = assetController.get(AssetKey.BACKGROUND_MENU);

        centerTable.background(new TextureRegionDrawable(new TextureRegion(bg)));

        centerTable.center();

        Window settingsWindow = new Window(stringManager.get("settings"), skin);

        // The window is fixed, so dragging its title bar cannot move the menu off centre.
        settingsWindow.setMovable(false);

        centerTable.add(settingsWindow);

        // Each add method appends rows to the window, so the order of these calls is the order of
        // the controls on screen.
        addPerformanceOrQualitySlider(settingsWindow, skin, preferences);

        addSlowOrFastSlider(settingsWindow, skin, preferences);

        addSoundButton(settingsWindow, skin, preferences);

        addResetProgressButton(settingsWindow, skin, saveManager, gameController);

        addBackButton(settingsWindow, skin, gameController);

        return centerTable;
    }

    private void addPerformanceOrQualitySlider(Window settingsWindow, Skin skin, final Preferences prefs) {

        /* performance <-> quality slider */
        Label performanceLabel = new Label(stringManager.get("performance"), skin);
        performanceLabel.setAlignment(Align.left);

        Label qualityLabel = new Label(stringManager.get("quality"), skin);
        qualityLabel.setAlignment(Align.right);

        Table performanceQualityTable = new Table();

        performanceQualityTable.add(performanceLabel).expand().left();
        performanceQualityTable.add(qualityLabel).expand().right();

        // A range of 0 to 1 in steps of 0.1 gives eleven positions, with 0 at the performance end
        // and 1 at the quality end, matching the label sides.
        Slider performanceQualitySlider = new Slider(0, 1, 0.1f, false, skin);

        // With no stored value the slider keeps its initial value, and nothing is saved until the
        // user moves it.
        if (prefs.contains(PreferenceKey.QUALITY)) {
            performanceQualitySlider.setValue(prefs.getFloat(PreferenceKey.QUALITY));
        }

        // The listener is attached after the initial setValue, so restoring the saved value does
        // not trigger a write back.
        performanceQualitySlider.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                Slider slider = (Slider) actor;

                prefs.putFloat(PreferenceKey.QUALITY, slider.getValue());

                // Flushing on every change writes the value right away instead of waiting for a
                // later flush.
                prefs.flush();
            }
        });

        settingsWindow.add(performanceQualityTable).growX().space(PADDING);
        // Both the label row and the slider row fill the window width; padBottom sets the default
        // bottom padding for the row that holds the slider.
        settingsWindow.row().padBottom(PADDING);
        settingsWindow.add(performanceQualitySlider).growX().space(PADDING);
        settingsWindow.row();
    }

    private void addSlowOrFastSlider(Window settingsWindow, Skin skin, final Preferences prefs) {

        /* slow <-> fast slider */
        Label slowLabel = new Label(stringManager.get("slow"), skin);
        slowLabel.setAlignment(Align.left);

        Label fastLabel = new Label(stringManager.get("fast"), skin);
        fastLabel.setAlignment(Align.right);

        Table slowFastTable = new Table();

        slowFastTable.add(slowLabel).expand().left();
        slowFastTable.add(fastLabel).expand().right();

        Slider slowFastSlider = new Slider(0, 1, 0.1f, false, skin);

        // Game speed defaults to the midpoint. With no stored value the slider is set to 0.5, and
        // that value is saved and flushed at once, so readers of GAME_SPEED find 0.5 even if the
        // user never touches the slider.
        if (prefs.contains(PreferenceKey.GAME_SPEED)) {

            slowFastSlider.setValue(prefs.getFloat(PreferenceKey.GAME_SPEED));

        } else {

            slowFastSlider.setValue(0.5f);

            prefs.putFloat(PreferenceKey.GAME_SPEED, 0.5f);

            prefs.flush();
        }

        slowFastSlider.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                Slider slider = (Slider) actor;

                // Same write-and-flush as the quality slider; 0 is the slow end and 1 the fast
                // end.
                prefs.putFloat(PreferenceKey.GAME_SPEED, slider.getValue());

                prefs.flush();
            }
        });

        settingsWindow.add(slowFastTable).growX().space(PADDING);
        settingsWindow.row().padBottom(PADDING);
        settingsWindow.add(slowFastSlider).growX().space(PADDING);
        settingsWindow.row();
    }

    private void addResetProgressButton(Window settingsWindow, Skin skin, final SaveManager saveManager, final GameController gameController) {

        final TextButton resetProgressBtn = new TextButton(stringManager.get("resetProgress"), skin);

        // A fresh game has no progress to reset, so the button starts disabled. Nothing here
        // enables it again, but each new SettingsUI checks isFreshGame anew.
        if (saveManager.isFreshGame()) {
            resetProgressBtn.setDisabled(true);
        }

        // The dialog is built once and reused for every click. It receives the button so that a
        // confirmed reset can disable it.
        final Dialog resetProgressDialog = createResetProgressConfirmationDialog(resetProgressBtn, saveManager, skin);

        resetProgressBtn.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                /* show a confirmation dialog */
                if (!resetProgressBtn.isDisabled()) {
                    // The isDisabled check matters because a ClickListener still receives clicks
                    // on a disabled button. show puts the dialog on this UI's stage.
                    resetProgressDialog.show(stage);
                }
            }
        });

        settingsWindow.add(resetProgressBtn).space(PADDING);
        settingsWindow.row();
    }

    private Dialog createResetProgressConfirmationDialog(final Button resetProgressBtn, final SaveManager saveManager, Skin skin) {

        // "dialog" names the style in the skin used to draw this dialog.
        Dialog dialog = new Dialog(stringManager.get("resetProgress"), skin, "dialog") {
            @Override
            protected void result(Object object) {

                // object is the value passed to button() below: 1L for yes, 2L for cancel. The
                // values are boxed Longs, so equals(1L) matches only a Long, and an int 1 would
                // not. Only yes resets progress; cancel does nothing here.
                if (object.equals(1L)) {
                    saveManager.resetAllLevelData();

                    // Disabling after a reset matches the fresh-game check, so the reset cannot be
                    // confirmed twice in one visit.
                    resetProgressBtn.setDisabled(true);
                }
            }
        };

        Label resetProgressDescriptionLabel = new Label(stringManager.get("resetProgressDescription"), skin);
        resetProgressDescriptionLabel.setWidth(dialog.getWidth());

        // Padding order is top, left, bottom, right: 256 above, 128 on each side and 64 below.
        dialog.pad(256, 128, 64, 128);

        dialog.text(resetProgressDescriptionLabel);
        dialog.button(stringManager.get("yes"), 1L);
        dialog.button(stringManager.get("cancel"), 2L);

        return dialog;
    }

    private void addSoundButton(Window settingsWindow, Skin skin, final Preferences prefs) {

        /* Sound button */
        final ImageTextButton btnSound = new ImageTextButton(stringManager.get("sound"), skin,"soundControl");

        // SOUND_OFF stores the negative, so the button is checked while sound is on. A missing key
        // reads as false, so sound starts on and the button starts checked.
        if (prefs.getBoolean(PreferenceKey.SOUND_OFF)) {
            btnSound.setChecked(false);
        } else {
            btnSound.setChecked(true);
        }

        btnSound.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {

                // Flips the stored flag and flushes it, then sets the checked state from the
                // stored value so the button follows the preference. Example: SOUND_OFF false
                // becomes true, and the button is unchecked.
                boolean soundOff = prefs.getBoolean(PreferenceKey.SOUND_OFF);

                prefs.putBoolean(PreferenceKey.SOUND_OFF, !soundOff);

                prefs.flush();

                if (prefs.getBoolean(PreferenceKey.SOUND_OFF)) {
                    btnSound.setChecked(false);
                } else {
                    btnSound.setChecked(true);
                }
            }
        });

        settingsWindow.add(btnSound).space(PADDING);
        settingsWindow.row();
    }

    private void addBackButton(Window settingsWindow, Skin skin, final GameController gameController) {

        /* Back button */
        final TextButton backButton = new TextButton(stringManager.get("back"), skin);

        backButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {

                // Leaving only asks the GameController for the MENU screen; every setting was
                // already flushed when it changed.
                gameController.setScreen(ScreenKey.MENU);
            }
        });

        settingsWindow.add(backButton).space(PADDING);

        // Window padding is set last, after all rows: 224 on top, 128 at each side and 64 at the
        // bottom.
        settingsWindow.pad(224, 128, 64, 128);
    }
}
