/*
 * Builds the main menu's widget tree. A full-screen background table holds a panel of play,
 * settings, help and, except on iOS, quit buttons, with a logo anchored across the panel's top
 * edge. Below the panel sits an optional version label. The play and settings buttons switch
 * screens through the game controller, help opens an external page, and quit exits the
 * application. Every texture and the skin are fetched from the asset controller, so they must
 * already be loaded.
 */
package me.dortaro.rangers.screens.menu;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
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
import me.dortaro.rangers.utility.PlatformCallback;

public class MenuUI extends BaseUI {

    public MenuUI(DebugManager debugManager, AssetController assetController, final PlatformCallback platformCallback, final GameController gameController) {
        super(debugManager);

        Actor root = addWidgets(assetController, platformCallback, gameController);
        setup(root);
    }

    private Actor addWidgets(AssetController assetController, final PlatformCallback platformCallback, final GameController gameController) {
        Table root = new Table();
        Skin skin = assetController.get(AssetKey.SKIN);
        root.setFillParent(true);

        Texture background_texture = assetController.get(AssetKey.BACKGROUND_MENU);
        Texture background_logo = assetController.get(AssetKey.BACKGROUND_LOGO);
        Texture homescreen = assetController.get(AssetKey.BACKGROUND_HOMESCREEN_MENU);

        //drawable for the background
        TextureRegionDrawable drawable = new TextureRegionDrawable(new TextureRegion(background_texture));
        root.background(drawable);
        root.center();
        // PADDING comes from BaseUI and shifts the centered content left by that amount.
        root.padRight(PADDING);

        // Create buttons
        final TextButton play = new TextButton(stringManager.get("play"), skin);
        play.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Listeners run on the UI thread when the button is clicked. The screen change is
                // delegated to the game controller.
                gameController.setScreen(ScreenKey.LEVELS);
            }
        });

        final TextButton settings = new TextButton(stringManager.get("settings"), skin);
        settings.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                gameController.setScreen(ScreenKey.SETTINGS);
            }
        });

        final TextButton help = new TextButton(stringManager.get("help"), skin);
        help.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Clicks are ignored while the button is disabled.
                if(!help.isDisabled()) {
                    // Opens an external page through the platform's network handler rather than
                    // switching screens.
                    Gdx.net.openURI("https://www.studio.example");
                }
            }
        });

        // Stays null on iOS; the later null check uses this to leave out the quit row.
        TextButton quit = null;

        // quit button should not be displayed on iOS
        if (Gdx.app.getType() != Application.ApplicationType.iOS) {
            quit = new TextButton(stringManager.get("quit"), skin);
            quit.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    Gdx.app.exit();
                }
            });
        }

        // -- Build the UI
        Image logo = new Image(background_logo);

        // -- Add a table for buttons
        Table buttonTable = new Table();
        buttonTable.setBackground(new TextureRegionDrawable(new TextureRegion(homescreen)));

        // Adjacent cells use the larger of their spacings, so the rows end up 32 units apart.
        buttonTable.add(play).space(32f);
        buttonTable.row();
        buttonTable.add(settings).space(32f);
        buttonTable.row();
        buttonTable.add(help).space(32f);
        buttonTable.row();

        if (quit != null) {
            buttonTable.add(quit).space(32f);
        }

        //setting paddings
        buttonTable.pad(192f, 128f, 32f, 128f);
        // pack() sizes the table now, so the getWidth and getHeight calls below return real values
        // instead of zero.
        buttonTable.pack();

        // Anchor the logo to the buttons
        Table buttonsRoot = new Table();
        buttonsRoot.add(buttonTable).expandX().center();
        // The logo is centered horizontally over the panel, with its middle on the panel's top
        // edge. For example, a 600×500 panel and a 400×200 logo give x = (600−400)/2 = 100 and y =
        // 500−100 = 400, so half the logo sits above the panel.
        logo.setPosition((buttonTable.getWidth() - logo.getWidth()) / 2f, buttonTable.getHeight() - (logo.getHeight() / 2f));
        // addActor places the logo outside any layout cell, so the table's layout keeps the
        // position set above instead of moving it.
        buttonsRoot.addActor(logo);

        // The top padding equals the half of the logo that sticks out above the panel, keeping the
        // logo inside the root's bounds.
        root.add(buttonsRoot).padTop(logo.getHeight() / 2f);

        String versionNo = platformCallback.getGameVersion();
        // printing the version no.
        if (versionNo != null && versionNo.length() > 0) {
            Label versionNoLabel = new Label(versionNo, skin);
            root.row();
            // The label goes in its own row, aligned right within its cell.
            root.add(versionNoLabel).right();
        }

        return root;
    }
}
