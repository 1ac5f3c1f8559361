package me.dortaro.rangers.animation;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.brashmonkey.spriter.Data;
import com.brashmonkey.spriter.FileReference;
import com.brashmonkey.spriter.Loader;

/**
 * Loads each image the SCML names as a Sprite, from the folder of the .scml file.
 */
public class AnimationLoader extends Loader<Sprite> {

    public AnimationLoader(Data data) {
        super(data);
    }

    @Override
    protected Sprite loadResource(FileReference ref) {
        String name = data.getFile(ref).name;
        return new Sprite(new Texture(Gdx.files.internal(root + "/" + name)));
    }

    @Override
    public void dispose() {
        for (Sprite sprite : resources.values()) {
            sprite.getTexture().dispose();
        }
        super.dispose();
    }
}
