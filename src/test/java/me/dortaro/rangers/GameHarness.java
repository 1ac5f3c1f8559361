package me.dortaro.rangers;

import static org.junit.Assert.fail;

import com.badlogic.gdx.Files.FileType;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import me.dortaro.rangers.desktop.DesktopLauncher;
import me.dortaro.rangers.screens.levels.LevelsScreen;
import me.dortaro.rangers.screens.menu.MenuScreen;
import me.dortaro.rangers.screens.play.PlayScreen;
import me.dortaro.rangers.screens.settings.SettingsScreen;
import me.dortaro.rangers.screens.verify.VerifyScreen;

/**
 * Runs the real game once per test JVM, as the desktop launcher does, in a window under Xvfb with
 * preferences in a temporary folder. Tests act on the render thread and click through the stage
 * that BaseUI hands to Gdx.input.
 */
public final class GameHarness {

    /** Every screen the game was asked to show, in order. */
    public static final List<Class<?>> shown = new ArrayList<>();
    private static RangersGame game;

    private GameHarness() {
    }

    /** Starts the game if needed, and brings it back to the menu with no saved data. */
    public static synchronized void menu() throws Exception {
        if (game == null) {
            Path prefs = Files.createTempDirectory("rangers-prefs");
            Lwjgl3ApplicationConfiguration config = DesktopLauncher.configuration();
            config.setPreferencesConfig(prefs + "/", FileType.Absolute);
            game = new RangersGame(new DesktopLauncher()) {
                @Override
                public void setScreen(Screen screen) {
                    shown.add(screen.getClass());
                    super.setScreen(screen);
                }
            };
            Thread thread = new Thread(() -> new Lwjgl3Application(game, config), "game");
            thread.setDaemon(true);
            thread.start();
            waitFor(() -> game.getScreen() instanceof MenuScreen);
        }
        while (!(screen() instanceof MenuScreen)) {
            run(() -> {
                for (Actor actor : stage().getActors()) {
                    if (actor instanceof Dialog) {
                        ((Dialog) actor).hide(null);
                    }
                }
                return null;
            });
            Screen screen = screen();
            if (screen instanceof PlayScreen) {
                click(button(1));
            } else if (screen instanceof VerifyScreen) {
                click(button("No"));
            } else if (screen instanceof LevelsScreen || screen instanceof SettingsScreen) {
                click(button("Back"));
            }
            Thread.sleep(50);
        }
        run(() -> {
            for (String name : new String[]{"saveData", "settings", "state"}) {
                Gdx.app.getPreferences(name).clear();
                Gdx.app.getPreferences(name).flush();
            }
            // runs go at full speed in tests
            Gdx.app.getPreferences("settings").putFloat("gameSpeed", 1).flush();
            return null;
        });
    }

    /** Calls on the render thread and returns what it gave. */
    public static <T> T run(Callable<T> callable) throws Exception {
        if (Thread.currentThread().getName().equals("game")) {
            return callable.call();
        }
        FutureTask<T> task = new FutureTask<>(callable);
        Gdx.app.postRunnable(task);
        return task.get(20, TimeUnit.SECONDS);
    }

    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (Gdx.app == null || !run(condition)) {
            if (System.currentTimeMillis() > end) {
                fail("timed out on " + shown);
            }
            Thread.sleep(20);
        }
    }

    public static Screen screen() throws Exception {
        return run(game::getScreen);
    }

    /** The stage that the current UI handed to Gdx.input. */
    public static Stage stage() {
        return (Stage) ((InputMultiplexer) Gdx.input.getInputProcessor()).getProcessors().get(0);
    }

    /** The visible actors of a type, in drawing order, on the current stage. */
    public static <T extends Actor> List<T> find(Class<T> type) throws Exception {
        return run(() -> {
            List<T> found = new ArrayList<>();
            collect(stage().getRoot(), type, found);
            return found;
        });
    }

    private static <T extends Actor> void collect(Actor actor, Class<T> type, List<T> found) {
        if (!actor.isVisible()) {
            return;
        }
        if (type.isInstance(actor)) {
            found.add(type.cast(actor));
        }
        if (actor instanceof Group) {
            for (Actor child : ((Group) actor).getChildren()) {
                collect(child, type, found);
            }
        }
    }

    public static TextButton button(String text) throws Exception {
        for (TextButton button : find(TextButton.class)) {
            if (button.getText().toString().equals(text)) {
                return button;
            }
        }
        throw new AssertionError("no button " + text + " on " + screen());
    }

    /** The index-th button that shows no text (the play screen's camera is 0, back is 1). */
    public static Actor button(int index) throws Exception {
        List<Actor> plain = new ArrayList<>();
        for (Button button : find(Button.class)) {
            if (button.getClass() == Button.class) {
                plain.add(button);
            }
        }
        return plain.get(index);
    }

    public static boolean hasLabel(String text) throws Exception {
        for (Label label : find(Label.class)) {
            if (label.getText().toString().contains(text)) {
                return true;
            }
        }
        return false;
    }

    /** A press and release at the actor's centre, sent in screen coordinates to Gdx.input. */
    public static void click(Actor actor) throws Exception {
        run(() -> {
            Vector2 point = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
            actor.getStage().stageToScreenCoordinates(point);
            Gdx.input.getInputProcessor().touchDown((int) point.x, (int) point.y, 0, 0);
            Gdx.input.getInputProcessor().touchUp((int) point.x, (int) point.y, 0, 0);
            return null;
        });
    }

    public static void key(int keycode) throws Exception {
        run(() -> Gdx.input.getInputProcessor().keyUp(keycode));
    }
}
