/*
 * Builds a PathTree over a five by three field with one rhino and one rock, then follows the
 * direction map from the far side to check that it leads around the rock to the rhino.
 */
package me.dortaro.rangers.models;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.badlogic.gdx.maps.MapObject;
import com.badlogic.gdx.maps.MapObjects;

import java.lang.reflect.Proxy;
import java.util.Collections;

import org.junit.Test;

import me.dortaro.rangers.assets.AssetController;

public class PathTreeTest {

    @Test
    public void poachersWalkAroundARockToTheRhino() {
        // a 5 x 3 field, the rhino at (4, 1) with a rock just left of it at (3, 1)
        MapObject rhino = new MapObject();
        // Map object positions are in pixels, so with a tile size of 96 these put the rhino on
        // tile (4, 1).
        rhino.getProperties().put("x", 4 * 96f);
        rhino.getProperties().put("y", 96f);
        MapObjects objects = new MapObjects();
        objects.add(rhino);
        // A proxy whose every method returns null stands in for the AssetController, so Rhinos can
        // be built without loading textures.
        AssetController noTextures = (AssetController) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{AssetController.class}, (proxy, method, args) -> null);
        Point rock = new Point(3, 1);
        Direction[][] map = new PathTree(96, 3, 5, new Rhinos(objects, noTextures), Collections.singletonList(rock)).getMap();

        assertEquals(Direction.NOWHERE, map[3][1]);
        assertEquals(Direction.NOWHERE, map[4][1]);
        // from the far side, each step leads on without touching the rock, and ends on the rhino
        Point point = new Point(0, 1);
        // The shortest way from (0, 1) around the rock takes six steps, for example right, right,
        // up, right, right, down. The default branch leaves the point where it is on a NOWHERE
        // tile, so a shorter route would not break the check.
        for (int steps = 0; steps < 6; steps++) {
            assertNotEquals(rock, point);
            switch (map[point.x][point.y]) {
                case UP: point = point.add(new Point(0, 1)); break;
                case DOWN: point = point.add(new Point(0, -1)); break;
                case LEFT: point = point.add(new Point(-1, 0)); break;
                case RIGHT: point = point.add(new Point(1, 0)); break;
                default: break;
            }
        }
        assertEquals(new Point(4, 1), point);
    }
}
