/*
 * Builds the verification prompt: a full-screen table on the dark background holds a question
 * label across two columns and yes and no buttons side by side at the bottom. Both buttons read
 * the saved current level from the "state" preferences, hand it to the GameController and switch
 * to the PLAY screen. Only the no button first clears the current program tree.
 */
package me.dortaro.rangers.screens.verify;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import me.dortaro.rangers.assets.AssetController;
import me.dortaro.rangers.assets.AssetKey;
import me.dortaro.rangers.screens.BaseUI;
import me.dortaro.rangers.screens.ScreenKey;
import me.dortaro.rangers.utility.DebugManager;
import me.dortaro.rangers.utility.GameController;

public class VerifyUI extends BaseUI {

    public VerifyUI(DebugManager debugManager, AssetController assetController,
                    GameController gameController, SpriteBatch spriteBatch) {

        super(debugManager);

        setup(addWidgets(assetController, gameController, spriteBatch));
    }

    private Actor addWidgets(AssetController assetController, final GameController gameController, SpriteBatch spriteBatch) {

        Table table = new Table();
        // 32 units of padding keep the bottom-aligned content away from the screen edges.
        table.pad(32);

        Texture bg = assetController.get(AssetKey.BACKGROUND_DARK);
        Skin skin = assetController.get(AssetKey.SKIN);

        table.setFillParent(true);
        table.background(new TextureRegionDrawable(new TextureRegion(bg)));

        final TextButton yesButton = new TextButton(stringManager.get("yes"), skin);

        yesButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {

                Preferences statePref = Gdx.app.getPreferences("state");

                // getInteger returns 0 when "currentLevel" is missing, so with no saved state the
                // level passed on is 0.
                int currentLevel = statePref.getInteger("currentLevel");

                gameController.setCurrentLevel(currentLevel);

                gameController.setScreen(ScreenKey.PLAY);

            }
        });

        final TextButton noButton = new TextButton(stringManager.get("no"), skin);

        noButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {

                Preferences statePref = Gdx.app.getPreferences("state");

                int currentLevel = statePref.getInteger("currentLevel");

                gameController.setCurrentLevel(currentLevel);

                // Clearing the tree is the only difference from the yes path: yes keeps the tree
                // in the GameController, while no drops it.
                gameController.setCurrentAst(null);

                gameController.setScreen(ScreenKey.PLAY);
            }
        });

        Label label = new Label(stringManager.get("doYourTokensLookLikeThis"), skin);
        label.getStyle().fontColor = Color.WHITE;

        // bottom() moves the whole block of widgets to the bottom of the screen, leaving the
        // background visible above it.
        table.bottom();

        // The label spans both button columns so it sits over the pair. expandX on each button
        // gives each of them half the width.
        table.add(label).colspan(2).padBottom(PADDING);
        table.row();
        table.add(yesButton).expandX();
        table.add(noButton).expandX();

        return table;
    }

}
