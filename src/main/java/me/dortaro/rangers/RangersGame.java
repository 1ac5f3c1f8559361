/*
 * Entry point of the libGDX game: create builds the dependency component with a module that holds
 * this game and the platform callback, keeps the sprite batch, asset controller and animation
 * manager it hands out, and asks the game controller to show the load screen. render defers to
 * Game, which draws the current screen, and dispose frees the three kept objects.
 */
package me.dortaro.rangers;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import dagger.Component;

import javax.inject.Singleton;

import me.dortaro.rangers.animation.AnimationManager;
import me.dortaro.rangers.assets.AssetController;
import me.dortaro.rangers.screens.ScreenKey;
import me.dortaro.rangers.utility.GameController;
import me.dortaro.rangers.utility.PlatformCallback;

public class RangersGame extends Game {
	public static final int WIDTH = 1926;
	public static final int HEIGHT = 1152;

	private AssetController assetController;
	private AnimationManager animationManager;
	private SpriteBatch spriteBatch;
	private PlatformCallback platformCallback;

	public RangersGame(PlatformCallback platformCallback) {
		this.platformCallback = platformCallback;
	}

	@Override
	public void create() {
		// Building the component here rather than in the constructor means the SpriteBatch and
		// ShapeRenderer are made once libGDX's graphics context exists, which they need.
		RangersComponent rangersComponent = DaggerRangersGame_RangersComponent.builder()
				.rangersModule(new RangersModule(this, platformCallback))
				.build();

		animationManager = rangersComponent.getAnimationManager();
		assetController = rangersComponent.getAssetController();
		spriteBatch = rangersComponent.getSpriteBatch();
		// Controller and screens come from the same component, so the load screen shares the
		// cached managers kept above.
		rangersComponent.gameController()
				.setScreen(ScreenKey.LOAD);
	}

	@Override
	public void render() {
		super.render();
	}

	@Override
	public void dispose() {
		spriteBatch.dispose();
		assetController.dispose();
		animationManager.dispose();
	}


	@Component(modules = RangersModule.class)
	@Singleton
	public interface RangersComponent {
		SpriteBatch getSpriteBatch();

		AnimationManager getAnimationManager();

		AssetController getAssetController();

		GameController gameController();
	}
}
