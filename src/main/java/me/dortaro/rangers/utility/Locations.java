/*
 * Maps world coordinates to tile grid cells by dividing by the tile size and rounding to the
 * nearest cell, e.g. x 150 with tile size 96 gives 1.5625, which rounds to 2.
 */
package me.dortaro.rangers.utility;

import com.badlogic.gdx.math.Vector2;

import me.dortaro.rangers.models.Point;

public class Locations {

    public static Point getPositionAsPoint(Vector2 position, int tileSize) {
        return getPositionAsPoint(position.x, position.y, tileSize);
    }

    public static Point getPositionAsPoint(float x, float y, int tileSize) {
        int positionX = Math.round(x / tileSize);
        int positionY = Math.round(y / tileSize);
        return new Point(positionX, positionY);
    }
}
