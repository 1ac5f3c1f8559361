/*
 * Keeps per-level progress in the "saveData" preferences as one string per level under "level"
 * plus the level number, holding three comma-separated integers. loadLevelStatus parses that
 * string, and the other methods read it, change it and write it back before flushing. A non-zero
 * index 1 marks a level complete: addAttempt then stops counting, and loadAllLevelsStatus reports
 * COMPLETE. Levels run from 1 to the LevelManager count.
 */
package me.dortaro.rangers.utility;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

import javax.inject.Inject;

public class SaveManager {

    private final LevelManager levelManager;

    @Inject
    public SaveManager(LevelManager levelManager) {
        this.levelManager = levelManager;
    }

    public enum LEVEL_STATUS {
        UNATTEMPTED,
        ATTEMPTED,
        COMPLETE
    }

    public void levelComplete(int levelNumber, int score) {
        Preferences preferences = Gdx.app.getPreferences("saveData");
        int[] levelStatus = loadLevelStatus(levelNumber);
        int attempts = levelStatus[0];
        int prevBest = levelStatus[1];

        // A first completion stores the score in both indices 1 and 2, e.g. 4 attempts and score
        // 12 give "4,12,12". A score of 0 writes 0, so the level still reads as not complete.
        if (levelStatus[1] == 0) {
            preferences.putString("level" + levelNumber, String.format("%s,%s,%s", attempts, score, score));
        } else {
            // Index 1 is kept and index 2 becomes the lower of index 2 and the new score, e.g.
            // stored 12,9 and score 10 give attempts,12,9.
            int newBest = levelStatus[2] < score ? levelStatus[2] : score;
            preferences.putString("level" + levelNumber, String.format("%s,%s,%s", attempts, prevBest, newBest));
        }

        preferences.flush();
    }

    public void resetAllLevelData() {
        Preferences preferences = Gdx.app.getPreferences("saveData");

        // Only keys level1 through levelN are removed, where N is the current level count; other
        // keys in saveData stay.
        for (int i = 1; i <= levelManager.getLevelCount(); i++) {
            preferences.remove("level" + i);
        }

        preferences.flush();
    }

    public void addAttempt(int levelNumber) {
        Preferences preferences = Gdx.app.getPreferences("saveData");
        int[] levelStatus = loadLevelStatus(levelNumber);
        int prevBest = levelStatus[1];

        // Attempts are counted only while the level is not complete, e.g. "2,0,0" becomes "3,0,0".
        // Once index 1 is non-zero, nothing is written.
        if (levelStatus[1] == 0) {
            int attempts = levelStatus[0];
            int lastScore = levelStatus[2];

            preferences.putString("level" + levelNumber, String.format("%s,%s,%s", attempts + 1, prevBest, lastScore));
            preferences.flush();
        }
    }

    public LEVEL_STATUS[] loadAllLevelsStatus() {
        int levelCount = levelManager.getLevelCount();

        LEVEL_STATUS[] statuses = new LEVEL_STATUS[levelCount];

        for (int i = 0; i < statuses.length; i++) {
            int[] levelStatus = loadLevelStatus(i + 1);

            // Completion is checked before attempts, so a finished level reads COMPLETE whatever
            // its attempt count. A level with no entry parses as 0,0,0 and reads UNATTEMPTED.
            if (levelStatus[1] > 0) {
                statuses[i] = LEVEL_STATUS.COMPLETE;
            } else if (levelStatus[0] > 0) {
                statuses[i] = LEVEL_STATUS.ATTEMPTED;
            } else {
                statuses[i] = LEVEL_STATUS.UNATTEMPTED;
            }
        }

        return statuses;
    }

    /**
     * Returns true when every level is UNATTEMPTED, and also when the level count is 0.
     */
    public boolean isFreshGame() {
        LEVEL_STATUS[] levelStatuses = loadAllLevelsStatus();

        for (int i = 0; i < levelStatuses.length; i++) {
            if (levelStatuses[i] == LEVEL_STATUS.ATTEMPTED || levelStatuses[i] == LEVEL_STATUS.COMPLETE) {
                return false;
            }
        }

        return true;
    }

    // index 0 holds the attempts, indices 1 and 2 the stored completion scores
    public int[] loadLevelStatus(int levelNumber) {
        Preferences prefs = Gdx.app.getPreferences("saveData");
        if (prefs.contains("level" + levelNumber)) {

            String[] arr = prefs.getString("level" + levelNumber).split(",");

            // Any parse failure, including a string with fewer than three fields, falls back to
            // zeros, so the level reads as untouched. Fields past the third are ignored.
            try {
                return new int[] { Integer.parseInt(arr[0]), Integer.parseInt(arr[1]), Integer.parseInt(arr[2]) };
            } catch (Exception e) {
                Gdx.app.error("Save Data", "Save data is corrupted, using defaults");
                return new int[] { 0, 0, 0 };
            }
        }

        return new int[] { 0, 0, 0 };
    }
}
