/*
 * Contract for queuing, polling and fetching game assets by AssetKey.
 */
package me.dortaro.rangers.assets;

public interface AssetController {
    void finishLoading();
    void loadAll();
    boolean update();
    float getProgress();
    <T> T get(AssetKey filename);
    void dispose();
    boolean isLoaded(AssetKey assetKey);
}
