package me.dortaro.rangers.desktop;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;

import me.dortaro.rangers.BuildConfig;
import me.dortaro.rangers.RangersGame;
import me.dortaro.rangers.utility.PlatformCallback;
import me.dortaro.rangers.utility.UseJsonTokens;

/**
 * Opens the game in a desktop window. The camera is a device, so startCameraActivity is its
 * stand-in: it reads the TopCode detections JSON file ([{code, unit, orientation, x, y}, …])
 * named by the system property rangers.camera and hands its text on, as the phone hands over what
 * its scanner found.
 */
public class DesktopLauncher implements PlatformCallback {

    public static void main(String[] args) {
        new Lwjgl3Application(new RangersGame(new DesktopLauncher()), configuration());
    }

    public static Lwjgl3ApplicationConfiguration configuration() {
        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setTitle("Rangers");
        config.setWindowedMode(RangersGame.WIDTH / 2, RangersGame.HEIGHT / 2);
        return config;
    }

    @Override
    public String getGameVersion() {
        return BuildConfig.VERSION_NAME;
    }

    @Override
    public void startCameraActivity(UseJsonTokens callback) {
        String file = System.getProperty("rangers.camera");
        if (file == null || file.isEmpty()) {
            Gdx.app.error("Camera", "No photo: set -Drangers.camera to a TopCode detections file");
            return;
        }
        callback.these(Gdx.files.absolute(file).readString("UTF-8"));
    }
}
