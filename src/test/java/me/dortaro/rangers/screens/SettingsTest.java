/*
 * Checks the settings screen. Reset starts disabled when nothing is saved, and each slider and the
 * sound toggle write to the settings preferences at once. Reset progress asks Yes before it clears
 * saveData and disables itself again.
 */
package me.dortaro.rangers.screens;

import static me.dortaro.rangers.GameHarness.button;
import static me.dortaro.rangers.GameHarness.click;
import static me.dortaro.rangers.GameHarness.find;
import static me.dortaro.rangers.GameHarness.run;
import static me.dortaro.rangers.GameHarness.screen;
import static me.dortaro.rangers.GameHarness.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.ImageTextButton;
import com.badlogic.gdx.scenes.scene2d.ui.Slider;

import java.util.List;

import org.junit.Before;
import org.junit.Test;

import me.dortaro.rangers.GameHarness;
import me.dortaro.rangers.screens.menu.MenuScreen;
import me.dortaro.rangers.screens.settings.SettingsScreen;

public class SettingsTest {

    @Before
    public void toMenu() throws Exception {
        GameHarness.menu();
    }

    private static void openSettings() throws Exception {
        click(button("Settings"));
        waitFor(() -> screen() instanceof SettingsScreen);
    }

    @Test
    public void resetIsDisabledOnAFreshGame() throws Exception {
        openSettings();
        assertTrue(button("Reset progress").isDisabled());
    }

    @Test
    public void everySettingIsSavedAtOnceAndResetAsksFirst() throws Exception {
        LevelsTest.save("level1", "1,0,0");
        openSettings();
        // The values are read straight after each change without waiting, so the screen must store
        // every change as it is made.
        Preferences settings = Gdx.app.getPreferences("settings");

        List<Slider> sliders = find(Slider.class);
        // Slider.setValue returns a boolean, so && lets both calls run in one callable on the
        // render thread. The second call runs only when the first reports a change.
        run(() -> sliders.get(0).setValue(0.3f) && sliders.get(1).setValue(0.9f));
        // In drawing order, slider 0 is expected to be quality and slider 1 game speed.
        assertEquals(0.3f, settings.getFloat("quality"), 0.001f);
        assertEquals(0.9f, settings.getFloat("gameSpeed"), 0.001f);

        ImageTextButton sound = find(ImageTextButton.class).get(0);
        // The sound button starts checked after menu cleared the settings, and one click is
        // expected to set soundOff and uncheck it.
        assertTrue(sound.isChecked());
        click(sound);
        assertTrue(settings.getBoolean("soundOff"));
        assertFalse(sound.isChecked());

        click(button("Reset progress"));
        click(button("Yes"));
        assertFalse(Gdx.app.getPreferences("saveData").contains("level1"));
        // With saveData emptied, Reset progress returns to disabled.
        assertTrue(button("Reset progress").isDisabled());

        // The confirmation dialog has to close first, so that Back is clicked on the screen
        // itself.
        waitFor(() -> find(Dialog.class).isEmpty());
        click(button("Back"));
        waitFor(() -> screen() instanceof MenuScreen);
    }
}
