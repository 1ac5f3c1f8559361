/*
 * Key names for the "settings" preferences; SoundManager reads SOUND_OFF there.
 */
package me.dortaro.rangers.utility;

public class PreferenceKey {

    private PreferenceKey() {
        // prevent instantiation
    }

    public static final String GAME_SPEED  = "gameSpeed";
    public static final String QUALITY     = "quality";
    public static final String SOUND_OFF   = "soundOff";
}
