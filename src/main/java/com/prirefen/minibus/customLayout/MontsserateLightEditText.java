/*
 * An edit text inflated from XML that replaces its typeface with the light Montserrat face from
 * the shared Fonts cache.
 */
package com.prirefen.minibus.customLayout;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class MontsserateLightEditText extends AppCompatEditText {

    public MontsserateLightEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(Fonts.get(context, Fonts.LIGHT));
    }
}
