/*
 * Drives the loading phase: the constructor builds the progress UI and starts loading every asset
 * through the asset controller. Each update step then advances loading, passes the fraction done
 * to the progress bar, and switches to the menu once loading reports completion.
 */
package me.dortaro.rangers.screens.load;

import javax.inject.Inject;

import me.dortaro.rangers.assets.AssetController;
import me.dortaro.rangers.screens.BaseScreen;
import me.dortaro.rangers.screens.ScreenKey;
import me.dortaro.rangers.utility.DebugManager;
import me.dortaro.rangers.utility.GameController;

public class LoadScreen extends BaseScreen {

    @Inject
    public LoadScreen(DebugManager debugManager, AssetController assetController, GameController gameController) {
        this.assetController = assetController;
        this.gameController = gameController;

        ui = new LoadUI(debugManager, assetController);

        // LoadUI is built before this call and already reads the skin and background from the
        // controller, so those two assets must be available before loadAll starts the rest.
        this.assetController.loadAll();
    }

    private final AssetController assetController;
    private final GameController gameController;
    private LoadUI ui;

    @Override
    public void show() {

    }

    @Override
    public void hide() {
        // The UI's resources are released when the screen is hidden; dispose() itself does
        // nothing.
        ui.dispose();
    }

    @Override
    public void update(float delta) {
        // update() returns true once loading is finished. The bar is still updated on that same
        // frame, after the switch to the menu has been requested.
        if (assetController.update()) {
            gameController.setScreen(ScreenKey.MENU);
        }

        ui.updateProgress(assetController.getProgress());
    }

    @Override
    public void render() {
        ui.draw();
    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void resize(int width, int height) {

    }

    @Override
    public void dispose() {

    }

}
