package me.dortaro.rangers.screens;

/**
 * Used for finding a specific screen
 */
public enum ScreenKey {

    /**
     * Seen while loading
     */
    LOAD,

    /**
     * Used for choosing a level
     */
    LEVELS,

    /**
     * Used for selecting what the user wants to do
     */
    MENU,

    /**
     * Used for playing a level
     */
    PLAY,

    /**
     * Used for changing the user preferences
     */
    SETTINGS,

    /**
     * VERIFY is the last constant; new constants added after it keep existing ordinals unchanged.
     */
    VERIFY

}
