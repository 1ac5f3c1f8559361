/*
 * Builds the loading screen's widget tree. A full-screen table with the menu background holds a
 * fixed window titled from the string manager, and that window contains a horizontal progress bar.
 * LoadScreen pushes the loading fraction into the bar each frame through updateProgress.
 */
package me.dortaro.rangers.screens.load;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.ProgressBar;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import me.dortaro.rangers.assets.AssetController;
import me.dortaro.rangers.assets.AssetKey;
import me.dortaro.rangers.screens.BaseUI;
import me.dortaro.rangers.utility.DebugManager;

public class LoadUI extends BaseUI {

    /**
     * Assigned inside addWidgets, which the constructor runs, so it is non-null for any
     * constructed instance.
     */
    ProgressBar bar;

    public LoadUI(DebugManager debugManager, AssetController assetController) {
        super(debugManager);

        Actor root = addWidgets(assetController);
        setup(root);
    }

    private Actor addWidgets(AssetController assetController) {
        Table root = new Table();

        Skin skin = assetController.get(AssetKey.SKIN);
        Texture background_texture = assetController.get(AssetKey.BACKGROUND_MENU);

        root.setFillParent(true);

        Window window = new Window(stringManager.get("loading"), skin, "loading");
        // Padding order is top, left, bottom, right: 224 above the bar, 128 on each side and 64
        // below.
        window.pad(224, 128, 64, 128);
        window.setMovable(false);
        root.add(window);

        // setup texture drawable
        TextureRegionDrawable drawable = new TextureRegionDrawable(new TextureRegion(background_texture));
        root.background(drawable);
        root.center();

        // add progress bar
        window.add(bar = new ProgressBar(0, 1, 0.01f, false, skin)).growX();

        return root;
    }

    /**
     * Values outside 0 to 1 are clamped by the bar.
     */
    public void updateProgress(float newValue) {
        bar.setValue(newValue);
    }
}
