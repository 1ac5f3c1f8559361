/*
 * Supplies the objects of the dependency graph: each method marked Provides makes or returns one
 * object, and Singleton makes the component keep the first result. Three methods take other graph
 * objects as parameters, so the component passes them its cached sprite batch and shape renderer,
 * level manager, or asset controller. The game and platform callback are not created here but
 * handed in through the constructor and returned unchanged.
 */
package me.dortaro.rangers;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

import me.dortaro.rangers.animation.AnimationManager;
import me.dortaro.rangers.assets.AssetController;
import me.dortaro.rangers.assets.AssetControllerImpl;
import me.dortaro.rangers.utility.DebugManager;
import me.dortaro.rangers.utility.LevelManager;
import me.dortaro.rangers.utility.PlatformCallback;
import me.dortaro.rangers.utility.SaveManager;
import me.dortaro.rangers.utility.SoundManager;

@Module
public class RangersModule {
	private final RangersGame rangersGame;
	private final PlatformCallback platformCallback;

	public RangersModule(RangersGame rangersGame, PlatformCallback platformCallback) {
		this.rangersGame = rangersGame;
		this.platformCallback = platformCallback;
	}

	@Provides
	@Singleton
	ShapeRenderer shapeRenderer() {
		return new ShapeRenderer();
	}

	@Provides
	@Singleton
	SpriteBatch spriteBatch() {
		return new SpriteBatch();
	}

	@Provides
	@Singleton
	AssetController assetManagerImpl() {
		// Wraps a fresh libGDX AssetManager, so the graph holds one asset manager shared by every
		// class that asks for AssetController.
		return new AssetControllerImpl(new AssetManager());
	}

	@Provides
	@Singleton
	AnimationManager animationManager(SpriteBatch spriteBatch, ShapeRenderer shapeRenderer) {
		return new AnimationManager(spriteBatch, shapeRenderer);
	}

	@Provides
	@Singleton
	DebugManager debugManager() {
		return new DebugManager();
	}

	@Provides
	@Singleton
	LevelManager levelManager() {
		// Gives the level manager libGDX's file access.
		return new LevelManager(Gdx.files);
	}


	@Provides
	@Singleton
	SaveManager saveManager(LevelManager levelManager) {
		return new SaveManager(levelManager);
	}

	@Provides
	@Singleton
	SoundManager soundManager(AssetController assetController) {
		return new SoundManager(assetController);
	}

	@Provides
	@Singleton
	PlatformCallback getPlatformCallback() {
		// Returns the constructor argument unchanged; a null callback makes the factory's null
		// check throw the first time it is requested.
		return platformCallback;
	}

	@Provides
	@Singleton
	RangersGame rangersGame() {
		return rangersGame;
	}

}
