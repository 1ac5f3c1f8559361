/*
 * Plays and stops the game's four sound effects, which it fetches from the asset controller by
 * key. The public playSound maps each SOUND_NAME to its asset key and passes the Sound to the
 * private overload. That overload checks the SOUND_OFF setting on every call, so a changed setting
 * takes effect at the next sound. stopAllSounds stops every playing instance of the four sounds.
 */
package me.dortaro.rangers.utility;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.audio.Sound;

import me.dortaro.rangers.assets.AssetController;
import me.dortaro.rangers.assets.AssetKey;

public class SoundManager {

    private final AssetController assetController;

    public SoundManager(AssetController assetController) {
        this.assetController = assetController;
    }

    public static enum SOUND_NAME {
        EXPLOSION,
        MOVE,
        SHOOT,
        SUCCESS
    }

    public void playSound(SOUND_NAME name, float volume) {
        switch (name) {
            case MOVE:
                playSound((Sound)assetController.get(AssetKey.SOUND_MOVE), volume);
                break;
            case SHOOT:
                playSound((Sound)assetController.get(AssetKey.SOUND_SHOOT), volume);
                break;
            case EXPLOSION:
                playSound((Sound)assetController.get(AssetKey.SOUND_EXPLOSION), volume);
                break;
            case SUCCESS:
                playSound((Sound)assetController.get(AssetKey.SOUND_SUCCESS), volume);
                break;
        }
    }

    private void playSound(Sound sound, float volume) {
        Preferences preferences = Gdx.app.getPreferences("settings");
        // A missing key counts as sound on, so a new install plays sounds until SOUND_OFF is saved
        // as true.
        boolean soundOff = preferences.contains(PreferenceKey.SOUND_OFF) ? preferences.getBoolean(PreferenceKey.SOUND_OFF) : false;

        if (!soundOff) {
            sound.play(volume);
        }
    }

    public void stopAllSounds() {
        stopSound(assetController.get(AssetKey.SOUND_MOVE));
        stopSound(assetController.get(AssetKey.SOUND_SHOOT));
        stopSound(assetController.get(AssetKey.SOUND_EXPLOSION));
        stopSound(assetController.get(AssetKey.SOUND_SUCCESS));
    }

    private void stopSound(Sound sound) {
        sound.stop();
    }
}
