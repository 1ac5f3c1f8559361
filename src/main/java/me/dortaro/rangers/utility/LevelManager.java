/*
 * Counts the entries in the internal data/levels folder once, at construction; every entry there
 * counts as one level.
 */
package me.dortaro.rangers.utility;

import com.badlogic.gdx.Files;
import com.badlogic.gdx.files.FileHandle;

public class LevelManager {

    private final int levelCount;

    public LevelManager(Files fileLib) {
        FileHandle levelSource = fileLib.internal("data/levels");
        levelCount = levelSource.list().length;
    }

    public int getLevelCount() {
        return levelCount;
    }
}
