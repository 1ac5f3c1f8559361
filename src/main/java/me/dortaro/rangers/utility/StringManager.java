package me.dortaro.rangers.utility;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.I18NBundle;

import java.util.Locale;

public class StringManager {

    /**
     * Array values are split on the comma entity, e.g. "a&#44;b" gives "a" and "b", so plain
     * commas stay inside items.
     */
    private static final String DELIMITER = "&#44;";
    private I18NBundle bundle;

    public StringManager() {
        // The device locale is picked once, when the manager is built.
        bundle = I18NBundle.createBundle(Gdx.files.internal("strings/strings"), Locale.getDefault());
    }

    public String format(String key, Object... args) {
        return bundle.format(key, args);
    }

    public String get(String key) {
        return bundle.get(key);
    }

    public String[] getAsStringArray(String key) {
        return bundle.get(key).split(DELIMITER);
    }

    public Locale getLocale() {
        return bundle.getLocale();
    }
}
