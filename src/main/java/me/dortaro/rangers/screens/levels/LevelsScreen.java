/*
 * Shows the level-select screen by creating a fresh LevelsUI each time the screen is shown and
 * disposing it when the screen is hidden, so each visit rebuilds the widgets and rereads saved
 * progress. Each frame, the base render step first asks the UI to refresh level states. That
 * refresh does work only after developer mode flips. The screen then clears to black and draws the
 * stage. The injected managers are only passed through to the UI.
 */
package me.dortaro.rangers.screens.levels;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;

import javax.inject.Inject;

import me.dortaro.rangers.assets.AssetController;
import me.dortaro.rangers.screens.BaseScreen;
import me.dortaro.rangers.utility.DebugManager;
import me.dortaro.rangers.utility.GameController;
import me.dortaro.rangers.utility.LevelManager;
import me.dortaro.rangers.utility.SaveManager;

public class LevelsScreen extends BaseScreen {

    //··········································
    //···········      F I E L D S      ··········
    //··········································

    private LevelsUI ui;

    private final DebugManager debugManager;
    private final AssetController assetController;
    private final GameController gameController;
    private final LevelManager levelManager;
    private final SaveManager saveManager;

    //·····················································
    //················     C O N S T R U C T O R    ·················
    //·····················································

    @Inject public LevelsScreen(DebugManager debugManager, AssetController assetController, GameController gameController, LevelManager levelManager, SaveManager saveManager) {
        this.debugManager = debugManager;
        this.assetController = assetController;
        this.gameController = gameController;
        this.levelManager = levelManager;
        this.saveManager = saveManager;
    }

    //………………………………………   S C R E E N   I N H E R I T S   ………………

    @Override
    public void show() {
        // show must run before update, render or resize, since all of them use this field.
        ui = new LevelsUI(debugManager, assetController, gameController, levelManager, saveManager);
        Gdx.gl.glClearColor(0, 0, 0, 1);
    }

    @Override
    public void render() {
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        ui.draw();
    }

    @Override
    public void update(float delta) {
        // Called every frame, but the UI returns at once unless developer mode has changed since
        // its last refresh.
        ui.refreshLevelStates();
    }

    @Override
    public void resize(int width, int height) {
        ui.resize(width, height);
    }

    @Override public void pause() {}
    @Override public void resume() {}

    /**
     * Disposing here rather than in dispose pairs with the rebuild in show, so the stage built for
     * one visit is released when that visit ends.
     */
    @Override public void hide() { ui.dispose(); }
    @Override public void dispose() {}

}
