package me.dortaro.rangers.utility;

/**
 * Debug mode shows stage outlines and the path tree; developer mode unlocks every level. Both
 * start off.
 */
public class DebugManager {

    private boolean debugMode;
    private boolean developerMode;

    public boolean isDebugMode() {
        return debugMode;
    }

    public void setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
    }

    public boolean isDeveloperMode() {
        return developerMode;
    }

    public void setDeveloperMode(boolean developerMode) {
        this.developerMode = developerMode;
    }
}
