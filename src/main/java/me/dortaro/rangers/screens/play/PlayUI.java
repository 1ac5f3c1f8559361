/*
 * Builds the play screen's overlay: a right-hand side panel with a camera button and a back
 * button, plus three dialogs. The camera button stops any running program, takes a token string
 * from the platform's camera activity and parses it. A parsed program is stored in the game
 * controller and the verify screen opens; otherwise a dialog says no tokens were found. PlayScreen
 * opens the complete and failed dialogs from its ActionsAST callbacks.
 */
package me.dortaro.rangers.screens.play;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;

import me.dortaro.rangers.assets.AssetController;
import me.dortaro.rangers.assets.AssetKey;
import me.dortaro.rangers.screens.BaseUI;
import me.dortaro.rangers.screens.ScreenKey;
import me.dortaro.rangers.utility.DebugManager;
import me.dortaro.rangers.utility.GameController;
import me.dortaro.rangers.utility.PlatformCallback;
import me.dortaro.rangers.utility.UseJsonTokens;
import me.dortaro.tangibl.parser.models.Parser;
import me.dortaro.tangibl.parser.models.nodes.Start;

public class PlayUI extends BaseUI {

    /**
     * Set while the widgets are built and reused by every dialog, so the dialogs depend on the
     * constructor having run.
     */
    private Skin skin;

    public PlayUI(DebugManager debugManager, final AssetController assetController, final GameController gameController, final PlatformCallback platformCallback, final PlayScreen playScreen) {
        super(debugManager);
        setup(addWidgets(assetController, gameController, platformCallback, playScreen));
    }

    /**
     * Add Widgets and return root actor
     */
    private Actor addWidgets(final AssetController assetController, final GameController gameController, final PlatformCallback platformCallback, final PlayScreen playScreen) {
        // Tables
        Table rootTable = new Table();
        // The root fills the stage and aligns right, so the single 420-pixel column grows to full
        // height along the right edge.
        rootTable.right();
        rootTable.setFillParent(true);
        final Texture background = assetController.get(AssetKey.BACKGROUD_PLATFORM);
        Table textTable = new Table();
        rootTable.add(textTable).growY().width(420);
        textTable.background(new TextureRegionDrawable(new TextureRegion(background)));

        skin = assetController.get(AssetKey.SKIN);

        Button cameraButton = new Button(skin, "camera");
        cameraButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // The running program is interrupted before the camera opens, so it stops acting
                // while a new one is captured.
                playScreen.interruptActionAST();
                platformCallback.startCameraActivity(new UseJsonTokens() {
                    @Override
                    public void these(String tokens) {
                        Parser parser = new Parser();
                        Start ast = parser.parse(tokens);
                        // A null result means the tokens did not parse into a program. The stored
                        // program is then cleared so a later PlayScreen.show does not run the old
                        // one.
                        if (ast != null) {
                            gameController.setCurrentAst(ast);
                            gameController.setScreen(ScreenKey.VERIFY);
                        } else {
                            gameController.setCurrentAst(null);
                            createNoTokensFoundDialog();
                        }
                    }
                });
            }
        });
        Button backButton = new Button(skin, "back");
        backButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // The same interrupt runs here so the program stops before the level list opens.
                playScreen.interruptActionAST();
                gameController.setScreen(ScreenKey.LEVELS);
            }
        });

        textTable.add(cameraButton).space(48);
        textTable.row();
        textTable.add(backButton).space(48);

        return rootTable;
    }

    public void createNoTokensFoundDialog() {
        Dialog dialog = new Dialog(stringManager.get("noTokensFound"), skin, "dialog");
        Label label = new Label(stringManager.get("tryTheFollowing"), skin);
        label.setWidth(dialog.getWidth());
        dialog.pad(256, 128, 64, 128);
        dialog.text(label);
        // The result value is boxed as a Long. The level dialogs compare against 1L, so an
        // int 1 would not match.
        dialog.button(stringManager.get("okay"), 1L);
        dialog.show(stage);
    }

    public void createLevelCompleteDialog(final GameController gameController, final int level) {
        Dialog dialog = new Dialog(stringManager.format("levelComplete", level), skin, "dialog") {
            @Override
            protected void result(Object object) {
                // Only the okay button's 1L result moves to the level list; any other result
                // leaves the screen as it is.
                if (object.equals(1L)) {
                    gameController.setScreen(ScreenKey.LEVELS);
                }
            }
        };
        String[] facts = stringManager.getAsStringArray("facts");
        // Math.random() is in [0,1), so the index runs from 0 to length-1; with 5 facts, a value
        // of 0.93 picks index 4.
        Label label = new Label(facts[(int)(Math.random() * facts.length)], skin);
        label.setWrap(true);
        label.setAlignment(Align.center);
        dialog.pad(128, 128, 64, 128);
        dialog.getContentTable().add(label).width(720);
        dialog.button(stringManager.get("okay"), 1L);
        dialog.show(stage);
    }

    public void createLevelFailedDialog(final GameController gameController, final int level) {
        Dialog dialog = new Dialog(stringManager.format("levelFailedHeader", level), skin, "dialog") {
            @Override
            protected void result(Object object) {
                if (object.equals(1L)) {
                    // A retry reloads the same level as the play screen with the program cleared,
                    // so show sets executing to false and only displays the map.
                    gameController.setCurrentLevel(level);
                    gameController.setCurrentAst(null);
                    gameController.setScreen(ScreenKey.PLAY);
                }
            }
        };
        Label label = new Label(stringManager.get("levelFailedContent"), skin);
        dialog.pad(256, 128, 64, 128);
        dialog.text(label);
        dialog.button(stringManager.get("okay"), 1L);
        dialog.show(stage);
    }

}
