/*
 * Caches each Typeface by asset path, so every custom view that asks for the same face shares one
 * object instead of reloading the file.
 */
package com.prirefen.minibus.customLayout;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;
import java.util.Map;

/** The Montserrat faces of the custom views, loaded once each from assets/fonts. */
final class Fonts {

    static final String LIGHT = "fonts/Montserrat-Light.ttf";
    static final String REGULAR = "fonts/Montserrat-Regular.ttf";
    static final String MEDIUM = "fonts/Montserrat-Medium.ttf";
    static final String BOLD = "fonts/Montserrat-Bold.ttf";

    private static final Map<String, Typeface> cache = new HashMap<>();

    private Fonts() {
    }

    /**
     * Synchronized because the shared HashMap is both read and filled here; the context is used
     * only on the first request for a path.
     */
    static synchronized Typeface get(Context context, String path) {
        Typeface typeface = cache.get(path);
        if (typeface == null) {
            typeface = Typeface.createFromAsset(context.getAssets(), path);
            cache.put(path, typeface);
        }
        return typeface;
    }
}
