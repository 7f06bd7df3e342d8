/*
 * Opens the about screen under Robolectric and checks its two texts: the heading must equal the
 * about_us_next_text string resource, and the version line must read exactly Minibus V3.9.
 */
package com.prirefen.minibus.ui.activity;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.prirefen.minibus.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AboutUsActivityTest {

    @Test
    public void showsHeadingAndAppNameWithVersion() {
        AboutUsActivity activity = Robolectric.setupActivity(AboutUsActivity.class);
        assertEquals(activity.getString(R.string.about_us_next_text),
                ((TextView) activity.findViewById(R.id.aboutUsHeadingTV)).getText().toString());
        assertEquals("Minibus V3.9", ((TextView) activity.findViewById(R.id.versionTV)).getText().toString());
    }
}
