/*
 * Wraps a libGDX AssetManager, keyed by AssetKey. Construction blocks until the menu background
 * and skin are loaded. loadAll then queues the remaining assets, and update or finishLoading must
 * drive that queue before get can return them.
 */
package me.dortaro.rangers.assets;

import com.badlogic.gdx.assets.AssetManager;

import javax.inject.Inject;

public class AssetControllerImpl implements AssetController {

    private final static AssetKey[] preloadAssets = new AssetKey[]{
            AssetKey.BACKGROUND_MENU,
            AssetKey.SKIN
    };
    private final AssetManager gdxAssetManager;

    @Inject public AssetControllerImpl(AssetManager gdxAssetManager) {
        this.gdxAssetManager = gdxAssetManager;
        loadAssets(preloadAssets);
        finishLoading();
    }

    @Override
    public void finishLoading() {
        gdxAssetManager.finishLoading();
    }

    @Override
    public void loadAll() {
        loadAssets(AssetKey.values());
    }

    @Override
    public boolean update() {
        return gdxAssetManager.update();
    }

    @Override
    public float getProgress() {
        return gdxAssetManager.getProgress();
    }

    @Override
    public <T> T get(AssetKey filename) {
        // T is inferred from the caller's target type, so asking for the wrong type fails only at
        // the cast.
        return gdxAssetManager.get(filename.getValue());
    }

    @Override
    public void dispose() {
        gdxAssetManager.dispose();
    }

    @Override
    public boolean isLoaded(AssetKey assetKey) {
        return gdxAssetManager.isLoaded(assetKey.getValue(), assetKey.getClassType());
    }

    private void loadAssets(AssetKey[] assetKeys) {
        for(AssetKey key : assetKeys) {
            // Skipping keys that are already loaded keeps loadAll from queuing the preloaded
            // assets a second time.
            if(!isLoaded(key)) {
                gdxAssetManager.load(key.getValue(), key.getClassType());
            }
        }
    }
}
