/*
 * Catalogue of the asset files the game loads. Each constant pairs an internal path with the type
 * the AssetManager loads it as. AssetControllerImpl uses the path both to queue the file and as
 * the lookup key, so two constants sharing a path would refer to the same loaded asset.
 */
package me.dortaro.rangers.assets;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;

public enum AssetKey {
    BACKGROUND_DARK("data/background/dark.png", Texture.class),
    BACKGROUND_MENU("data/background/menu.png", Texture.class),
    BACKGROUND_HOMESCREEN_MENU("data/background/homescreen_menu.png", Texture.class),
    BACKGROUND_LOGO("data/background/logo.png", Texture.class),
    BACKGROUD_PLATFORM("data/background/platform.png", Texture.class),
    NET("data/vehicle/net.png", Texture.class),
    PIXEL("data/pixel.png", Texture.class),
    RHINO("data/rhino/rhino.png", Texture.class),
    /**
     * Sound files load as Sound, so they must be fetched as Sound rather than Texture.
     */
    SOUND_EXPLOSION("data/sounds/explosion.wav", Sound.class),
    SOUND_MOVE("data/sounds/move.wav", Sound.class),
    SOUND_SHOOT("data/sounds/shoot.wav", Sound.class),
    SOUND_SUCCESS("data/sounds/success.wav", Sound.class),
    TOKEN_3("data/tokens/3.png", Texture.class),
    TOKEN_4("data/tokens/4.png", Texture.class),
    TOKEN_5("data/tokens/5.png", Texture.class),
    TOKEN_6("data/tokens/6.png", Texture.class),
    TOKEN_BLOCKED("data/tokens/blocked.png", Texture.class),
    TOKEN_INFINITE("data/tokens/infinite.png", Texture.class),
    TOKEN_IS_BLOCKED("data/tokens/isBlocked.png", Texture.class),
    TOKEN_IS_PATH_CLEAR("data/tokens/isPathClear.png", Texture.class),
    TOKEN_MOVE_BACKWARDS("data/tokens/moveBackwards.png", Texture.class),
    TOKEN_MOVE_FORWARDS("data/tokens/moveForwards.png", Texture.class),
    TOKEN_REPEAT("data/tokens/repeat.png", Texture.class),
    TOKEN_SHOOT("data/tokens/shoot.png", Texture.class),
    TOKEN_START("data/tokens/start.png", Texture.class),
    TOKEN_TURN_LEFT("data/tokens/turnLeft.png", Texture.class),
    TOKEN_TURN_RIGHT("data/tokens/turnRight.png", Texture.class),
    TOKEN_WHILE("data/tokens/while.png", Texture.class),
    VEHICLE("data/vehicle/vehicle.png", Texture.class),
    /**
     * The skin is listed last, and since loadAll walks values() in declaration order, it is queued
     * after every other asset.
     */
    SKIN("data/skins/skin.json", Skin.class);

    private String key;
    /**
     * Held as Class<Object> so it can be passed straight to the AssetManager's load and isLoaded
     * calls.
     */
    private Class<Object> classType;

    AssetKey(String key, Class classType) {
        this.key = key;
        this.classType = classType;
    }

    public String getValue() {
        return key;
    }

    public Class<Object> getClassType() {
        return classType;
    }

}
