/*
 * Shared base for scene2d interfaces: it owns a Stage scaled by a FitViewport to the game's fixed
 * width and height, a string lookup and the debug state. Construction sends all input to a
 * multiplexer that offers events first to the stage and then to a key handler, where F3 toggles
 * debug mode and F4 toggles developer mode. Because it replaces the global input processor, the
 * most recently built UI is the one that receives input. Subclasses add their root actor through
 * setup, and the owning screen calls resize, draw and dispose.
 */
package me.dortaro.rangers.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.Disposable;
import com.badlogic.gdx.utils.viewport.FitViewport;

import me.dortaro.rangers.RangersGame;
import me.dortaro.rangers.utility.DebugManager;
import me.dortaro.rangers.utility.StringManager;

public abstract class BaseUI implements Disposable {

    //···········································
    //········      P A D D I N G      ··········
    //···········································

    protected static final int PADDING = 16;

    //·····················································
    //················     F I E L D S    ·················
    //·····················································

    protected Stage stage;
    protected final DebugManager debugManager;
    protected final StringManager stringManager;

    //······················································
    //···············       C O N S T R U C T O R         ………
    //······················································

    public BaseUI(final DebugManager debugManager) {

        this.debugManager = debugManager;
        this.stage = new Stage(new FitViewport(RangersGame.WIDTH, RangersGame.HEIGHT));
        this.stringManager = new StringManager();

        InputMultiplexer inputMultiplexer = new InputMultiplexer();
        inputMultiplexer.addProcessor(stage);
        // Placed after the stage: if the stage reports a key-up as handled, the multiplexer stops
        // there and the toggle keys are never seen.
        inputMultiplexer.addProcessor(new InputMultiplexer() {
            @Override
            public boolean keyUp(int keycode) {
                // Function keys toggle debug and developer mode
                if (keycode == Input.Keys.F3) {
                    debugManager.setDebugMode(!debugManager.isDebugMode());
                } else if (keycode == Input.Keys.F4) {
                    debugManager.setDeveloperMode(!debugManager.isDeveloperMode());
                }
                // Reports the key as unhandled even after a toggle.
                return false;
            }
        });
        Gdx.input.setInputProcessor(inputMultiplexer);

    }

    //······················································
    //·····················       I N H E R I T S        ……………
    //······················································

    public void resize(int width, int height) {
        // Passing true recentres the camera so the fixed virtual area stays centred inside any
        // letterbox bars.
        stage.getViewport().update(width, height, true);
    }

    public void draw() {
        stage.getViewport().apply();
        stage.act(Gdx.graphics.getDeltaTime());
        // Reapplied every frame so an F3 toggle shows or hides actor outlines on the very next
        // draw.
        stage.setDebugAll(debugManager.isDebugMode());
        stage.draw();
    }

    @Override
    public void dispose() {
        stage.dispose();
    }

    //······················································
    //································       M E T H O D S       ·············
    //······················································

    protected void setup(Actor actor) {
        stage.addActor(actor);
    }

}
