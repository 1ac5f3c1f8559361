/*
 * Hosts the main menu. MenuUI is rebuilt each time the screen is shown and disposed when it is
 * hidden, and each render clears to black before drawing it. The ui field is null until the first
 * show(), so render() and resize() depend on show() having run first.
 */
package me.dortaro.rangers.screens.menu;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;

import javax.inject.Inject;

import me.dortaro.rangers.assets.AssetController;
import me.dortaro.rangers.screens.BaseScreen;
import me.dortaro.rangers.utility.DebugManager;
import me.dortaro.rangers.utility.GameController;
import me.dortaro.rangers.utility.PlatformCallback;

public class MenuScreen extends BaseScreen {

    private MenuUI ui;
    private final AssetController assetController;
    private final DebugManager debugManager;
    private final PlatformCallback platformCallback;
    private final GameController gameController;

    @Inject
    public MenuScreen(DebugManager debugManager, AssetController assetController, PlatformCallback platformCallback, GameController gameController) {
        this.assetController = assetController;
        this.debugManager = debugManager;
        this.platformCallback = platformCallback;
        this.gameController = gameController;
    }

    @Override
    public void show() {
        // set the clear color to black
        Gdx.gl.glClearColor(0,0,0,1);
        // A fresh UI on each show pairs with the dispose in hide(), so each show/hide cycle owns
        // exactly one UI.
        ui = new MenuUI(debugManager, assetController, platformCallback, gameController);
    }

    @Override
    public void update(float delta) {

    }

    @Override
    public void render() {
        // Only the color buffer is cleared, once per frame, before the stage draws over it.
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        ui.draw();
    }

    @Override
    public void resize(int width, int height) {
        // Forwards the new size so the UI's layout follows the window.
        ui.resize(width, height);
    }

    @Override
    public void hide() {
        ui.dispose();
    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void dispose() {

    }
}
