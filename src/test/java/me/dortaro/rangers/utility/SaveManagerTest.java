/*
 * Exercises SaveManager's per-level record through attempts, completions and a reset, and checks
 * that a malformed stored record reads as empty. The expected arrays hold attempts, first score
 * and best score in that order, where the best is the lowest score seen.
 */
package me.dortaro.rangers.utility;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;

import org.junit.Before;
import org.junit.Test;

import me.dortaro.rangers.GameHarness;
import me.dortaro.rangers.utility.SaveManager.LEVEL_STATUS;

public class SaveManagerTest {

    private SaveManager saveManager;

    @Before
    public void freshGame() throws Exception {
        GameHarness.menu();
        // A new SaveManager is built for each test, and Gdx.files is read only after
        // GameHarness.menu() has run.
        saveManager = new SaveManager(new LevelManager(Gdx.files));
    }

    @Test
    public void keepsAttemptsFirstScoreAndBestScoreUntilReset() {
        assertTrue(saveManager.isFreshGame());
        saveManager.addAttempt(2);
        saveManager.addAttempt(2);
        assertArrayEquals(new int[]{2, 0, 0}, saveManager.loadLevelStatus(2));
        // Level 2 sits at index 1 of the all-levels array, so that array is indexed by level minus
        // one.
        assertEquals(LEVEL_STATUS.ATTEMPTED, saveManager.loadAllLevelsStatus()[1]);
        assertFalse(saveManager.isFreshGame());

        saveManager.levelComplete(2, 12);
        // An attempt after the level is complete leaves the count at 2, as the next assertion
        // expects.
        saveManager.addAttempt(2);
        assertArrayEquals(new int[]{2, 12, 12}, saveManager.loadLevelStatus(2));
        assertEquals(LEVEL_STATUS.COMPLETE, saveManager.loadAllLevelsStatus()[1]);

        saveManager.levelComplete(2, 9);
        saveManager.levelComplete(2, 10);
        // Scores 9 then 10: the first score stays 12 and the best drops to 9, since 10 does not
        // beat it.
        assertArrayEquals(new int[]{2, 12, 9}, saveManager.loadLevelStatus(2));

        saveManager.resetAllLevelData();
        assertTrue(saveManager.isFreshGame());
        assertArrayEquals(new int[]{0, 0, 0}, saveManager.loadLevelStatus(2));
    }

    @Test
    public void aDamagedRecordReadsAsUnattempted() {
        // Writes a level 1 record straight into the saveData preferences whose second field is not
        // a number.
        Gdx.app.getPreferences("saveData").putString("level1", "3,x").flush();
        assertArrayEquals(new int[]{0, 0, 0}, saveManager.loadLevelStatus(1));
    }
}
