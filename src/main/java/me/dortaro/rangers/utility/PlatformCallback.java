/*
 * Hooks the platform supplies: the game version and a camera launch.
 */
package me.dortaro.rangers.utility;

public interface PlatformCallback {

    public String getGameVersion();

    public void startCameraActivity(UseJsonTokens callback);
}
