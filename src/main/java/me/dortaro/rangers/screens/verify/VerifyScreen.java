/*
 * Renders the blocks built from the current program tree, drawn over a VerifyUI, for the player to
 * confirm. show turns the GameController's current Start tree into positioned, rotated blocks
 * through DrawAST, grows a bounding box around them and sizes a FitViewport to that box. update
 * refreshes the camera matrix, and render draws the UI and then the blocks. show must run before
 * update, render or resize, because the camera, viewport, blocks and UI are created there.
 */
package me.dortaro.rangers.screens.verify;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.viewport.FitViewport;
import com.badlogic.gdx.utils.viewport.Viewport;

import javax.inject.Inject;

import me.dortaro.rangers.assets.AssetController;
import me.dortaro.rangers.screens.BaseScreen;
import me.dortaro.rangers.utility.DebugManager;
import me.dortaro.rangers.utility.GameController;
import me.dortaro.rangers.visitors.DrawAST;
import me.dortaro.tangibl.parser.models.nodes.Start;

public class VerifyScreen extends BaseScreen {

    private OrthographicCamera gameCam;
    private Viewport gamePort;

    private Array<DrawAST.Block> blocks;

    /**
     * Bounding box of all blocks in world units. It starts as the rectangle (0,0)-(1,1), so the
     * box always contains the origin and is at least one unit wide and tall.
     */
    private float minX = 0;
    private float minY = 0;
    private float maxX = 1;
    private float maxY = 1;

    /**
     * Margin in world units added on every side of the box, both in the viewport size and in each
     * block's draw position.
     */
    private final float PADDING = 62;

    private VerifyUI ui;

    private final AssetController assetController;
    private final DebugManager debugManager;
    private final GameController gameController;
    private final SpriteBatch spriteBatch;

    @Inject
    public VerifyScreen(AssetController assetController, DebugManager debugManager, GameController gameController,
                        SpriteBatch spriteBatch) {
        this.assetController = assetController;
        this.debugManager = debugManager;
        this.gameController = gameController;
        this.spriteBatch = spriteBatch;
    }

    private void drawBlock(DrawAST.Block block) {

        // The region covers width by height texels starting at the texture's origin corner.
        TextureRegion textureRegion = new TextureRegion(block.texture, block.getWidth(), block.getHeight());

        // Shifting by -minX+PADDING moves the box's left and bottom edges to PADDING, inside the
        // viewport. An origin of 0,0 rotates the block about its lower-left corner, and the angle
        // is converted from radians to degrees.
        spriteBatch.draw(textureRegion, block.x - minX + PADDING, block.y - minY + PADDING,
                0, 0,
                block.getWidth(), block.getHeight(),
                1, 1,
                (float) (180.0 * block.angle / Math.PI));
    }

    @Override
    public void update(float deltaTime) {
        gameCam.update();
        // Copies the camera's combined matrix into the batch before render draws with it.
        spriteBatch.setProjectionMatrix(gameCam.combined);
    }

    @Override
    public void render() {

        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        // The UI is drawn first; gamePort.apply then sets this viewport again, after the UI
        // stage's drawing, before the blocks are drawn on top.
        ui.draw();

        gamePort.apply();

        spriteBatch.begin();
        for(DrawAST.Block block : blocks) {
            drawBlock(block);
        }
        spriteBatch.end();
    }

    @Override
    public void show() {

        Gdx.gl.glClearColor(0,0,0,1);

        Start ast = gameController.getCurrentAst();

        // The visitor's result is cast to an Array of blocks; visit starts with a null argument.
        blocks = (Array<DrawAST.Block>) new DrawAST(spriteBatch, assetController).visit(ast, null);

        /* Bound each block by its diagonal so rotated blocks stay in view */
        for(DrawAST.Block b : blocks) {

            // Each block rotates about its lower-left corner, so every point of the block lies
            // within its diagonal r of (x,y). Example: a 30 by 40 block at (100,50) has r = 50,
            // which raises maxX to 150 and maxY to 100, while minX and minY stay 0.
            float r = (float)Math.sqrt(b.getWidth() * b.getWidth() + b.getHeight() * b.getHeight());

            maxX = Math.max(maxX, b.x + r);
            maxY = Math.max(maxY, b.y + r);
            minX = Math.min(minX, b.x - r);
            minY = Math.min(minY, b.y - r);
        }

        gameCam = new OrthographicCamera();
        // Continuing the example, the world is 150+124 = 274 by 100+124 = 224 units, scaled to fit
        // the window while keeping that aspect.
        gamePort = new FitViewport(maxX - minX + PADDING * 2, maxY - minY + PADDING * 2, gameCam);

        // Centring the camera at half the world size makes world coordinates 0 to worldWidth and 0
        // to worldHeight visible, which is where drawBlock places the shifted blocks.
        gameCam.position.set(gamePort.getWorldWidth() / 2, gamePort.getWorldHeight() / 2, 0);
        spriteBatch.setProjectionMatrix(gameCam.combined);

        ui = new VerifyUI(debugManager, assetController, gameController, spriteBatch);
    }

    @Override
    public void resize(int width, int height) {
        // The viewport is updated without recentring, so the camera keeps the position set in
        // show.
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
    public void hide() {
        ui.dispose();
    }

    @Override
    public void dispose() {

    }
}
