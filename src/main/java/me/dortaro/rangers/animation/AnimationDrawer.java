/*
 * Renders Spriter animation frames with libGDX: the sprites of timeline keys go onto a SpriteBatch
 * and Spriter's debug shapes onto a ShapeRenderer. Neither the batch nor the renderer is begun or
 * ended here, so the caller must have the matching one begun before drawing.
 */
package me.dortaro.rangers.animation;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.brashmonkey.spriter.Drawer;
import com.brashmonkey.spriter.Loader;
import com.brashmonkey.spriter.Timeline;

public class AnimationDrawer extends Drawer<Sprite> {

    private SpriteBatch batch;
    private ShapeRenderer renderer;

    public AnimationDrawer(Loader<Sprite> loader, SpriteBatch batch, ShapeRenderer renderer) {
        super(loader);
        this.batch = batch;
        this.renderer = renderer;
    }

    @Override
    public void setColor(float r, float g, float b, float a) {
        renderer.setColor(r, g, b, a);
    }

    @Override
    public void rectangle(float x, float y, float width, float height) {
        renderer.rect(x, y, width, height);
    }

    @Override
    public void line(float x1, float y1, float x2, float y2) {
        renderer.line(x1, y1, x2, y2);
    }

    @Override
    public void circle(float x, float y, float radius) {
        renderer.circle(x, y, radius);
    }

    @Override
    public void draw(Timeline.Key.Object object) {
        Sprite sprite = this.loader.get(object.ref);

        // The pivot is a fraction of the sprite size. For example, a 64-pixel-wide sprite with
        // pivot.x 0.5 gets originX 32, and position.x 100 puts its left edge at 68. Using that
        // same origin below makes rotation and scale turn about the pivot point.
        float originX = sprite.getWidth() * object.pivot.x;
        float x = object.position.x - originX;

        float originY = sprite.getHeight() * object.pivot.y;
        float y = object.position.y - originY;

        sprite.setX(x);
        sprite.setY(y);

        sprite.setOrigin(originX, originY);
        sprite.setRotation(object.angle);

        // A white tint keeps the texture's own colours and applies only the key's alpha.
        sprite.setColor(1, 1, 1, object.alpha);
        sprite.setScale(object.scale.x, object.scale.y);
        sprite.draw(batch);
    }

}
