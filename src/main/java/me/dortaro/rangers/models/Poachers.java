/*
 * Creates one Poacher for each object in a Tiled map's poachers layer, giving each its own
 * animation player from the shared AnimationManager, and drives them as a group. setup returns
 * null when the layer is missing. Each frame, update passes the delta to every poacher. draw then
 * steps each poacher's animation against the PathTree and hands the resulting player to the
 * manager for drawing.
 */
package me.dortaro.rangers.models;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.maps.MapLayer;
import com.badlogic.gdx.maps.MapObjects;
import com.badlogic.gdx.maps.MapProperties;
import com.badlogic.gdx.maps.tiled.TiledMap;
import com.badlogic.gdx.math.Vector2;

import me.dortaro.rangers.animation.AnimationManager;

public class Poachers {

	private final AnimationManager animationManager;

	private Poacher[] group;
	private static final int COLUMNS = 6; // number of columns of poachers sprite sheet

	public Poachers(MapObjects mapObjects, AnimationManager animationManager) {
	    this.animationManager = animationManager;
	    createPoachers(mapObjects);
	}

	public static Poachers setup(TiledMap tiledMap, AnimationManager animationManager) {
		final MapLayer poachers = tiledMap.getLayers().get("poachers");
		if (poachers != null) {
			MapObjects mapObjects = poachers.getObjects();
			return new Poachers(mapObjects, animationManager);
		} else {
			System.out.println("Developer has forgotten the poachers layer!");
			return null;
		}
	}

	/**
	 * Splits the sheet's single row into COLUMNS frames of equal width and plays each for 0.2 s; a
	 * sheet 600 pixels wide gives six frames of 100 pixels.
	 */
	private Animation<TextureRegion> getAnimation(Texture texture) {
		final TextureRegion[][] textureRegions = TextureRegion.split(texture, texture.getWidth() / COLUMNS, texture.getHeight());
		return new Animation<>(0.2f, textureRegions[0]);
	}

	public Poacher[] getPoachers() {
		return group;
	}

	public void createPoachers(MapObjects mapObjects) {
        // The array size matches the object count, so an empty layer gives an empty group, and
        // update and draw then do nothing.
        group = new Poacher[mapObjects.getCount()];
		for (int i = 0; i < group.length; i++) {

			MapProperties properties = mapObjects.get(i).getProperties();

            // x and y are read as Float; an object missing either property throws a
            // NullPointerException on unboxing.
            Vector2 position = new Vector2(
                    properties.get("x", Float.class).floatValue(),
                    properties.get("y", Float.class).floatValue()
            );

			Poacher poacher = new Poacher(
				    position,
                    animationManager.createPoacherAnimationPlayer()
			);
			group[i] = poacher;
		}
	}

	public void update(float deltaTime) {
        for (Poacher poacher : group) {
            poacher.update(deltaTime);
        }
	}

	public void draw(PathTree pathTree) {
		for (Poacher poacher : group) {
			animationManager.draw(poacher.stepAnimationPlayer(pathTree));
		}
	}
}
