/*
 * Shows the settings menu by clearing each frame to black and drawing a SettingsUI built from the
 * injected controllers. The UI is created in show and disposed in hide, so render and resize must
 * only run between those two calls. Each show builds a fresh UI that rereads the stored settings.
 */
package me.dortaro.rangers.screens.settings;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;

import javax.inject.Inject;

import me.dortaro.rangers.assets.AssetController;
import me.dortaro.rangers.screens.BaseScreen;
import me.dortaro.rangers.utility.DebugManager;
import me.dortaro.rangers.utility.GameController;
import me.dortaro.rangers.utility.SaveManager;

public class SettingsScreen extends BaseScreen {

    /**
     * Null until show runs; replaced on every show and disposed on hide.
     */
    private SettingsUI ui;

    private final AssetController assetController;
    private final DebugManager debugManager;
    private final GameController gameController;
    private final SaveManager saveManager;

    @Inject
    public SettingsScreen(AssetController assetController, DebugManager debugManager, GameController gameController, SaveManager saveManager) {

        this.assetController = assetController;
        this.debugManager = debugManager;
        this.gameController = gameController;
        this.saveManager = saveManager;
    }

    @Override
    public void update(float deltaTime) {
    }

    @Override
    public void render() {

        // Clears with the black colour set in show, before the UI stage draws over it.
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        ui.draw();
    }

    @Override
    public void show() {

        ui = new SettingsUI(debugManager, assetController, gameController, saveManager);

        Gdx.gl.glClearColor(0,0,0,1);
    }

    @Override
    public void resize(int width, int height) {

        ui.resize(width, height);
    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void hide() {

        ui.dispose();
    }

    @Override
    public void dispose() {

    }

}
