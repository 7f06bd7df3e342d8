/*
 * A text view inflated from XML that replaces its typeface with the medium Montserrat face from
 * the shared Fonts cache.
 */
package com.prirefen.minibus.customLayout;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class MontsserateMediumTextView extends AppCompatTextView {

    public MontsserateMediumTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(Fonts.get(context, Fonts.MEDIUM));
    }
}
