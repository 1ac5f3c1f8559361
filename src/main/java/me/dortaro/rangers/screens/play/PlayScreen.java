/*
 * Runs one level of the game: show loads the level's Tiled map, builds the vehicle, poachers,
 * rhinos and path tree from it and, when the game controller holds a parsed program, records an
 * attempt and starts an ActionsAST that drives those objects. Each frame, update moves the vehicle
 * and poachers and refreshes the camera, then render draws the map, the poachers' planned routes,
 * the sprites, optional debug markers and the PlayUI overlay. ActionsAST reports back through two
 * callbacks that save progress and open the success or failure dialog, and the UI calls
 * interruptActionAST before it leaves or opens the camera.
 */
package me.dortaro.rangers.screens.play;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.maps.tiled.TiledMap;
import com.badlogic.gdx.maps.tiled.TiledMapTileLayer;
import com.badlogic.gdx.maps.tiled.TmxMapLoader;
import com.badlogic.gdx.maps.tiled.renderers.OrthogonalTiledMapRenderer;
import com.badlogic.gdx.utils.viewport.FitViewport;
import com.badlogic.gdx.utils.viewport.Viewport;

import javax.inject.Inject;

import me.dortaro.rangers.RangersGame;
import me.dortaro.rangers.animation.AnimationManager;
import me.dortaro.rangers.assets.AssetController;
import me.dortaro.rangers.assets.AssetKey;
import me.dortaro.rangers.models.Direction;
import me.dortaro.rangers.models.PathTree;
import me.dortaro.rangers.models.Poacher;
import me.dortaro.rangers.models.Poachers;
import me.dortaro.rangers.models.Point;
import me.dortaro.rangers.models.Rhinos;
import me.dortaro.rangers.models.Vehicle;
import me.dortaro.rangers.screens.BaseScreen;
import me.dortaro.rangers.utility.DebugManager;
import me.dortaro.rangers.utility.GameController;
import me.dortaro.rangers.utility.Locations;
import me.dortaro.rangers.utility.PlatformCallback;
import me.dortaro.rangers.utility.SaveManager;
import me.dortaro.rangers.utility.SoundManager;
import me.dortaro.rangers.visitors.ActionsAST;
import me.dortaro.tangibl.parser.models.nodes.Start;
import me.dortaro.tangibl.parser.visitors.CounterAst;

public class PlayScreen extends BaseScreen {

	private final AssetController assetController;
	private final AnimationManager animationManager;
	private final DebugManager debugManager;
	private final GameController gameController;
	private final PlatformCallback platformCallback;
	private final SoundManager soundManager;
	private final SpriteBatch spriteBatch;
	private final SaveManager saveManager;
	private final ShapeRenderer shapeRenderer;

	// Runs the program's actions and reports success or failure
	private ActionsAST actionsAST;

	// Objects and state
    private OrthogonalTiledMapRenderer renderer;
    private OrthographicCamera gameCam;
    private Viewport gamePort;
	private PathTree pathTree;
	private Poachers poachers;
	private Rhinos rhinos;
	private TiledMap map;
	private Vehicle vehicle;
	private PlayUI ui;
	/**
	 * True when show found a program in the game controller; it decides whether an attempt is
	 * recorded and an ActionsAST is created and started.
	 */
	private boolean executing;
	private int level;
	/**
	 * Pixel width of one cell of the foreground layer, used to turn grid indices into world
	 * coordinates when drawing.
	 */
	private int tileSize;

	/**
	 * Only fixed collaborators are kept here. The FitViewport keeps the RangersGame.WIDTH by
	 * HEIGHT world at its aspect ratio for any window size, and everything tied to a level waits
	 * for show.
	 */
	@Inject
	public PlayScreen(AssetController assetController, AnimationManager animationManager, DebugManager debugManager,
					  GameController gameController, PlatformCallback platformCallback, SoundManager soundManager,
					  SpriteBatch spriteBatch, SaveManager saveManager, ShapeRenderer shapeRenderer) {
		this.assetController = assetController;
		this.animationManager = animationManager;
		this.debugManager = debugManager;
		this.gameController = gameController;
		this.platformCallback = platformCallback;
		this.soundManager = soundManager;
		this.spriteBatch = spriteBatch;
		this.saveManager = saveManager;
		this.shapeRenderer = shapeRenderer;
		gameCam = new OrthographicCamera();
		gamePort = new FitViewport(RangersGame.WIDTH, RangersGame.HEIGHT, gameCam);
	}

	private void setupMapAndTileSize() {
		// The level number picks the file, so level 3 loads data/levels/level3.tmx; level must be
		// set before this runs.
		map = new TmxMapLoader().load("data/levels/level"+level+".tmx");
		renderer = new OrthogonalTiledMapRenderer(map, spriteBatch);
		gameCam.position.set(gamePort.getWorldWidth() / 2, gamePort.getWorldHeight() / 2, 0);
		// Expects a tile layer named foreground; its tile width becomes the cell size for all
		// later drawing.
		tileSize = (int) ((TiledMapTileLayer) map.getLayers().get("foreground")).getTileWidth();
	}

	/**
	 * If an ActionsAST is active, interrupt it.
	 */
	public void interruptActionAST() {
		if (actionsAST != null) {
			actionsAST.interrupt();
		}
	}

	@Override
	public void show() {
		// Create associated UI
		ui = new PlayUI(debugManager, assetController, gameController, platformCallback, this);

		// Get current level and AST from the game controller
		level = gameController.getCurrentLevel();
		executing = gameController.getCurrentAst() != null;

		// Setup map and tile info
		setupMapAndTileSize();

		// Create map-related objects
		vehicle = Vehicle.setup(map, assetController);
		poachers = Poachers.setup(map, animationManager);
		rhinos = Rhinos.setup(map, assetController);
		// The order matters: each setup reads the freshly loaded map, and PathTree.setup takes the
		// rhinos, so they must exist first.
		pathTree = PathTree.setup(map, rhinos);

		// compile/save data if executing
		if (executing) {

			// Save information about this attempt
			saveManager.addAttempt(level);

			// Create ActionsAST with completion and failure callbacks
			Start start = gameController.getCurrentAst();
			// On success the first callback counts the program with CounterAst, stores that count
			// for the level, then opens the completion dialog; the second callback opens the
			// failure dialog. Both use the level and start captured in this call of show.
			actionsAST  = new ActionsAST(new Runnable() {
				@Override
				public void run() {
					// Save information about a completed level
					CounterAst counter = new CounterAst();
					int count = counter.getCount(start);
					saveManager.levelComplete(level, count);

					ui.createLevelCompleteDialog(gameController, level);
				}}, new Runnable() {
				@Override
				public void run() {
					ui.createLevelFailedDialog(gameController, level);
				}}, start, vehicle, poachers, rhinos, pathTree,
				(TiledMapTileLayer) map.getLayers().get("foreground"), soundManager);
		}
		Gdx.gl.glClearColor(0, 0, 0, 1);
		spriteBatch.setProjectionMatrix(gameCam.combined);

		// Start actionsAST
		if (executing) {
			actionsAST.start();
		}
	}

	@Override
	public void update(float delta) {
		// Vehicle and poachers advance by delta seconds. The camera is updated afterwards and
		// given to the map renderer so the next render uses its current matrices.
		vehicle.update(delta);
		poachers.update(delta);
		gameCam.update();
        renderer.setView(gameCam);
	}

	@Override
	public void render () {

		// Clear the screen
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		// render the map
		renderer.render();

		// Drawing goes back to front: map, route lines, sprites, debug circles, then the UI on
		// top. renderDesiredPaths begins and ends the batch itself, so it must run outside the
		// begin/end block below.
		renderDesiredPaths(spriteBatch);

	    // render objects
		spriteBatch.begin();
		rhinos.draw(spriteBatch);
		poachers.draw(pathTree);
		vehicle.draw(spriteBatch);
		spriteBatch.end();

		// Performs debug functions
		if (debugManager.isDebugMode()) {
			debugDesiredDirections(spriteBatch);
		}

		// Render UI's
        ui.draw();
	}

	/**
	 * Walks each poacher's route through the path tree's direction grid, indexed [x][y], one cell
	 * per step until a cell holds NOWHERE, and draws each step as a red bar scaled from one pixel.
	 * With tileSize 32, a RIGHT step from (2,3) to (3,3) starts at the tile centre (80,112) and is
	 * scaled to 32+5=37 by 5, the extra 5 giving the bar its thickness.
	 */
	private void renderDesiredPaths(SpriteBatch batch) {
		batch.begin();
		final Texture pixel = assetController.get(AssetKey.PIXEL);
		batch.setProjectionMatrix(gameCam.combined);
		batch.setColor(new Color(0.8f, 0.15f, 0.1f, 1));
		Direction[][] map = pathTree.getMap();
		float ts = tileSize;
		float halfTs = ts / 2f;
		for (Poacher poacher:poachers.getPoachers()) {
			Point position = Locations.getPositionAsPoint(poacher.getPosition(), tileSize);
			Direction direction = map[position.x][position.y];
			while (!direction.equals(Direction.NOWHERE)) {
				Point deltaDirection = getDeltaDirection(direction);
				// A direction with no delta cannot advance the walk, so the loop stops rather than
				// draw a zero-length bar.
				if (deltaDirection.x != 0 || deltaDirection.y != 0) {
					Point nextPosition = position.add(deltaDirection);
					float x1 = Math.min(position.x, nextPosition.x);
					float y1 = Math.min(position.y, nextPosition.y);
					float x2 = Math.max(position.x, nextPosition.x);
					float y2 = Math.max(position.y, nextPosition.y);
					float x3 = (x2*ts) + ts - halfTs - ((x1*ts) + ts - halfTs) + 5;
					float y3 = 5 + ((y2*ts) + halfTs - ((y1*ts) + halfTs));
					batch.draw(pixel, (x1*ts) + ts - halfTs,
									  (y1*ts) + halfTs,
									  0, 0, 1, 1,
									   x3, y3,
									  0, 0, 0, 1, 1, false, false);
					direction = map[nextPosition.x][nextPosition.y];
					position = nextPosition;
				} else {
					break;
				}
            }
        }
        batch.setColor(Color.WHITE);
        batch.end();
	}

	/**
	 * Draws the pathTree's directions as circles on each tile
	 * @param batch SpriteBatch
	 */
	private void debugDesiredDirections(SpriteBatch batch) {
		batch.begin();
		shapeRenderer.setProjectionMatrix(gameCam.combined);
		shapeRenderer.setColor(new Color(0.1f, 0.15f, 0.8f, 1));
		shapeRenderer.begin(ShapeRenderer.ShapeType.Filled);
		Direction[][] map = pathTree.getMap();
		// Each circle sits at the tile centre, moved a third of a tile toward the cell's
		// direction, with a radius of an eighth of a tile. With tileSize 32, cell (1,1) pointing
		// UP gives centre (48, 58.7) and radius 4, and NOWHERE stays at (48,48).
		float halfTileSize = tileSize / 2f;
		for (int x=0; x<map.length; x++)
			for (int y=0; y<map[x].length; y++) {
				Point deltaDirection = getDeltaDirection(map[x][y]);
				shapeRenderer.circle(x*tileSize + tileSize - halfTileSize + (deltaDirection.x*tileSize)/3f,
						y*tileSize + halfTileSize + (deltaDirection.y*tileSize)/3f, (float) tileSize/8);
			}
		shapeRenderer.end();
		batch.end();
	}

	/**
	 * Returns a Point representing the given Direction
	 * @param direction Direction
	 * @return Point
	 */
	private Point getDeltaDirection(Direction direction) {
		// Y grows upward on screen, so UP is +1 and DOWN is -1. NOWHERE and any other value fall
		// through to (0,0), which both drawing helpers treat as no step.
		switch (direction) {
			case DOWN: return new Point(0, -1);
			case UP: return new Point(0, 1);
			case LEFT: return new Point(-1, 0);
			case RIGHT: return new Point(1, 0);
		}
		return new Point(0, 0);
	}

	@Override
	public void resize(int width, int height) {
		gamePort.update(width, height);
		ui.resize(width, height);
	}

	@Override
	public void pause() {

	}

	@Override
	public void resume() {

	}

	@Override
	public void hide () {
		// show builds a new PlayUI, map and renderer every time, so the old ones are released here.
		ui.dispose();
		map.dispose();
		renderer.dispose();
	}

	@Override
	public void dispose () {
		map.dispose();
		renderer.dispose();
	}

}
