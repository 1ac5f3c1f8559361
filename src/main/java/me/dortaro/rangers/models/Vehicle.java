/*
 * Models the player's vehicle as a position, a facing direction, a four-frame sprite sheet and a
 * Net. setup places it at the first object of a Tiled map's spawn layer, facing the layer's
 * direction property, and returns null when the layer is missing. The turning methods rotate the
 * facing in quarter steps, and update picks the sprite frame for the current facing. draw renders
 * the net, then a translucent copy of the vehicle at its spawn point, then the vehicle itself.
 * update must run once before draw so that the current frame is set.
 */
package me.dortaro.rangers.models;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.maps.MapLayer;
import com.badlogic.gdx.maps.MapProperties;
import com.badlogic.gdx.maps.tiled.TiledMap;
import com.badlogic.gdx.math.Vector2;

import me.dortaro.rangers.assets.AssetController;
import me.dortaro.rangers.assets.AssetKey;

public class Vehicle {

    private Texture vehicleTexture;
    private TextureRegion[] vehicleRegions;

    /**
     * Public and not copied by the constructors, so whoever holds the passed vector moves the
     * vehicle with it.
     */
    public Vector2 position;
    private Direction direction;

    /**
     * A copy taken at construction, so the spawn marker stays in place while position changes.
     */
    private Vector2 spawnPosition;
    private TextureRegion spawnRegion;
    private TextureRegion currentRegion;

    public Net net;

    public Vehicle(Vector2 position, AssetController assetController) {
        this(position, Direction.RIGHT, assetController);
    }

    public Vehicle(Vector2 position, Direction direction, AssetController assetController) {
        this.position = position;
        this.spawnPosition = position.cpy();
        this.direction = direction;
        setupTextures(assetController);
    }

    public Vehicle(Vector2 position, String direction, AssetController assetController) {
        this.position = position;
        this.spawnPosition = position.cpy();
        this.direction = getDirectionFromString(direction);
        setupTextures(assetController);
    }

    public static Vehicle setup(TiledMap tiledMap, AssetController assetController) {
        final MapLayer spawnLayer = tiledMap.getLayers().get("spawn");
        if (spawnLayer != null) {
            final MapProperties properties = spawnLayer.getObjects().get(0).getProperties();
            final Vector2 position = new Vector2(
                    properties.get("x", Float.class),
                    properties.get("y", Float.class)
            );
            // Upper-cased so that lower-case values in the map still match getDirectionFromString.
            final String direction = spawnLayer.getProperties().get("direction", String.class).toUpperCase();
            return new Vehicle(position.cpy(), direction, assetController);
        } else {
            System.out.println("Developer has forgotten the spawn layer!");
            return null;
        }
    }

    /**
     * Case-sensitive: any string other than RIGHT, LEFT or UP, including a misspelling, becomes
     * DOWN.
     */
    public Direction getDirectionFromString(String direction) {
        if (direction.equals("RIGHT")) {
            return Direction.RIGHT;
        } else if (direction.equals("LEFT")) {
            return Direction.LEFT;
        } else if (direction.equals("UP")) {
            return Direction.UP;
        } else {
            return Direction.DOWN;
        }
    }

    public Direction getDirection() {
        return direction;
    }

    public Vector2 getPosition() {
        return position;
    }

    public void setPosition(float x, float y) {
        position.x = x;
        position.y = y;
    }

    public void setDirectionFromString(String direction) {
        this.direction = getDirectionFromString(direction);
    }

    /**
     * Counter-clockwise: RIGHT to UP to LEFT to DOWN to RIGHT; NOWHERE falls through to RIGHT.
     */
    public void turnLeft() {
        if (direction == Direction.RIGHT) {
            direction = Direction.UP;
        } else if (direction == Direction.UP) {
            direction = Direction.LEFT;
        } else if (direction == Direction.LEFT) {
            direction = Direction.DOWN;
        } else {
            direction = Direction.RIGHT;
        }
    }

    /**
     * Clockwise: RIGHT to DOWN to LEFT to UP to RIGHT; NOWHERE also becomes RIGHT.
     */
    public void turnRight() {
        if (direction == Direction.RIGHT) {
            direction = Direction.DOWN;
        } else if (direction == Direction.DOWN) {
            direction = Direction.LEFT;
        } else if (direction == Direction.LEFT) {
            direction = Direction.UP;
        } else {
            direction = Direction.RIGHT;
        }
    }

    private void setupTextures(AssetController assetController) {
        vehicleTexture = assetController.get(AssetKey.VEHICLE);
        // The sheet holds square frames side by side, each as wide as the sheet is tall; with a
        // height of 32, the frames start at x 0, 32, 64 and 96.
        vehicleRegions = new TextureRegion[4];
        int height = vehicleTexture.getHeight();
        for (int i = 0; i < vehicleRegions.length; i++) {
            vehicleRegions[i] = new TextureRegion(vehicleTexture, i * height, 0, height, height);
        }
        // Needs direction to be assigned already, which both constructors do before calling this;
        // the spawn frame does not change afterwards.
        spawnRegion = getRegionFromDirection(direction);

        net = new Net(assetController);
    }

    public void update(float deltaTime) {
        currentRegion = getRegionFromDirection(direction);
    }

    /**
     * The frames in the sheet run right, up, down, left, and NOWHERE uses the right-facing frame.
     */
    public TextureRegion getRegionFromDirection(Direction direction) {
        switch (direction) {
            case UP:
                return vehicleRegions[1];
            case DOWN:
                return vehicleRegions[2];
            case LEFT:
                return vehicleRegions[3];
            default:
                return vehicleRegions[0];
        }
    }

    public void draw(SpriteBatch spriteBatch) {
        // The net is drawn first, so the vehicle appears on top of it.
        if (net.visible) {
            net.draw(spriteBatch);
        }

        // The spawn marker is drawn at 45 percent opacity.
        spriteBatch.setColor(1.0f, 1.0f, 1.0f, 0.45f);
        spriteBatch.draw(spawnRegion, spawnPosition.x, spawnPosition.y);

        // The vehicle itself is drawn at full opacity.
        spriteBatch.setColor(1.0f, 1.0f, 1.0f, 1.0f);
        spriteBatch.draw(currentRegion, position.x, position.y);

        spriteBatch.setColor(Color.WHITE);
    }
}
