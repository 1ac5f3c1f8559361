/*
 * Loads rhino positions from the objects of a Tiled map's rhinos layer and draws the rhino texture
 * at each one. setup returns null when the layer is missing. The positions are in map pixels, and
 * PathTree converts them to tiles to use as search sources.
 */
package me.dortaro.rangers.models;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.maps.MapLayer;
import com.badlogic.gdx.maps.MapObjects;
import com.badlogic.gdx.maps.MapProperties;
import com.badlogic.gdx.maps.tiled.TiledMap;
import com.badlogic.gdx.math.Vector2;

import me.dortaro.rangers.assets.AssetController;
import me.dortaro.rangers.assets.AssetKey;

public class Rhinos {

    /**
     * Pixel position of each rhino object; getPositions returns this array itself, so changes made
     * through it also change where rhinos are drawn.
     */
    private Vector2[] positions;
    private Texture rhinoTexture;

    public Rhinos(MapObjects mapObjects, AssetController assetController) {
        createRhinos(mapObjects);
        setupTextures(assetController);
    }

    public void createRhinos(MapObjects mapObjects) {
        // One entry per layer object; a missing x or y property throws on unboxing.
        positions = new Vector2[mapObjects.getCount()];
        for (int i = 0; i < positions.length; i++) {

            MapProperties properties = mapObjects.get(i).getProperties();

            Vector2 position = new Vector2(
                    properties.get("x", Float.class).floatValue(),
                    properties.get("y", Float.class).floatValue()
            );

            positions[i] = position;
        }
    }

    public static Rhinos setup(TiledMap tiledMap, AssetController assetController) {
        final MapLayer rhinos = tiledMap.getLayers().get("rhinos");
        if (rhinos != null) {
            MapObjects mapObjects = rhinos.getObjects();
            return new Rhinos(mapObjects, assetController);
        } else {
            System.out.println("Developer has forgotten the rhinos layer!");
            return null;
        }
    }

    public Vector2[] getPositions() {
        return positions;
    }

    private void setupTextures(AssetController assetController) {
        rhinoTexture = assetController.get(AssetKey.RHINO);
    }

    /**
     * Draws the texture with its lower-left corner at each stored position.
     */
    public void draw(SpriteBatch spriteBatch) {
        for (Vector2 position : positions) {
            spriteBatch.draw(rhinoTexture, position.x, position.y);
        }
    }
}
