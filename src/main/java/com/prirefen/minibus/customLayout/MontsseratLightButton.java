/*
 * A button inflated from XML that replaces its typeface with the light Montserrat face from the
 * shared Fonts cache.
 */
package com.prirefen.minibus.customLayout;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

public class MontsseratLightButton extends AppCompatButton {

    public MontsseratLightButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(Fonts.get(context, Fonts.LIGHT));
    }
}
