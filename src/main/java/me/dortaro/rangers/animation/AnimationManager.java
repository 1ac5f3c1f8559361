/*
 * Loads the poacher Spriter project once and draws players from it. The constructor parses the
 * SCML file, loads its images through AnimationLoader, and wraps them in an AnimationDrawer bound
 * to the caller's batch and renderer.
 */
package me.dortaro.rangers.animation;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.utils.Disposable;
import com.brashmonkey.spriter.Data;
import com.brashmonkey.spriter.Player;
import com.brashmonkey.spriter.SCMLReader;

public class AnimationManager implements Disposable {

    private Data data;
    private AnimationLoader loader;
    private AnimationDrawer drawer;

    public AnimationManager(SpriteBatch batch, ShapeRenderer renderer) {
        // Load spriter data
        FileHandle rangersFileHandle = Gdx.files.internal("data/poacher/animations/poacher.scml");
        data = new SCMLReader(rangersFileHandle.read()).getData();

        // Load animations
        loader = new AnimationLoader(data);
        loader.load(rangersFileHandle.file());

        // Setup drawer
        drawer = new AnimationDrawer(loader, batch, renderer);
    }

    public Player createPoacherAnimationPlayer() {
        // Entity 0 is the first entity in the SCML file, and each call returns a separate player.
        return new Player(data.getEntity(0));
    }

    public void draw(Player player) {
        drawer.draw(player);
    }

    @Override
    public void dispose() {
        // Only the loader is disposed here; the batch and renderer stay with the caller.
        loader.dispose();
    }


}
