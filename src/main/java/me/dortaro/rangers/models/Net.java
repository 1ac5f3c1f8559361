package me.dortaro.rangers.models;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;

import me.dortaro.rangers.assets.AssetController;
import me.dortaro.rangers.assets.AssetKey;
import me.dortaro.rangers.utility.TileData;

/**
 * The vehicle's net, in map pixels. Its direction has y pointing down (UP is (0,-1)), so update
 * negates y to move it on the map, where y grows upward.
 */
public class Net {

    private final Texture texture;

    public Vector2 position = new Vector2();
    public Vector2 direction = new Vector2(1, 0);
    public boolean visible;

    public Net(AssetController assetController) {
        texture = assetController.get(AssetKey.NET);
    }

    /**
     * One step of a tenth of a tile.
     */
    public void update() {
        float step = TileData.TILE_SIZE / 10f;
        position.add(direction.x * step, -direction.y * step);
    }

    public void draw(SpriteBatch spriteBatch) {
        spriteBatch.draw(texture, position.x, position.y);
    }
}
