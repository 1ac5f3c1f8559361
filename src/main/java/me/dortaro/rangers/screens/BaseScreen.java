/*
 * Splits the libGDX per-frame render call into an update step followed by a draw step, both
 * implemented by subclasses.
 */
package me.dortaro.rangers.screens;

import com.badlogic.gdx.Screen;

public abstract class BaseScreen implements Screen {

    @Override
    public void render(float delta) {
        update(delta);
        render();
    }

    public abstract void update(float delta);
    public abstract void render();

}
