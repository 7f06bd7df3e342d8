/*
 * Drives two screens through their UI on Robolectric, then checks what each leaves behind on the
 * backend or in preferences. The feedback test presses submit again and again, filling one field
 * at a time, so that each press shows the next validation message; it then sends the form and
 * finds the stored entry by a unique name. The destination test picks route, variant, stop and
 * timing in that order, waiting for each picker to show because each is filled from the choice
 * before it. It reads the chosen stop back from preferences.
 */
package com.prirefen.minibus.ui.activity;

import static com.prirefen.minibus.AppDriver.BACKEND;
import static com.prirefen.minibus.AppDriver.call;
import static com.prirefen.minibus.AppDriver.idleUntil;
import static com.prirefen.minibus.AppDriver.launch;
import static com.prirefen.minibus.AppDriver.pick;
import static com.prirefen.minibus.AppDriver.prefs;
import static com.prirefen.minibus.AppDriver.text;
import static com.prirefen.minibus.AppDriver.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.prirefen.minibus.AppDriver;
import com.prirefen.minibus.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.UUID;

@RunWith(RobolectricTestRunner.class)
public class FeedbackAndDestinationTest {

    @Rule
    public final TestRule process = AppDriver.process();

    /**
     * Presses submit, then waits until some view shows the given message, which is how each
     * validation step is observed. The test fails through idleUntil if the text never appears.
     */
    private static void submitAndExpect(FeedbackActivity screen, String message) {
        screen.findViewById(R.id.submitTV).performClick();
        idleUntil(message, 10000, () -> text(screen, message) != null);
    }

    @Test
    public void feedbackChecksTheFormAndSendsIt() throws Exception {
        FeedbackActivity screen = launch(FeedbackActivity.class, new Intent());
        idleUntil("the routes", 10000, () -> !screen.findViewById(R.id.progressPB).isShown());
        pick(screen, screen.findViewById(R.id.typefeedbackTV), "Suggestion");
        pick(screen, screen.findViewById(R.id.selectRouteTV), "Tsuen Wan");

        // With every field still empty, the first check to fail is the email one. Each field typed
        // below moves the failure one step on: email present, then contact, then name, and only
        // then the email format.
        submitAndExpect(screen, screen.getString(R.string.enter_email_id));
        type(screen, R.id.emailET, "not-an-email");
        submitAndExpect(screen, screen.getString(R.string.enter_contact_number));
        type(screen, R.id.contactNoET, "91234567");
        submitAndExpect(screen, screen.getString(R.string.enter_your_name));
        // The random suffix keeps this run's entry apart from feedback that earlier runs stored on
        // the same backend.
        String name = "Rider " + UUID.randomUUID();
        type(screen, R.id.nameET, name);
        submitAndExpect(screen, screen.getString(R.string.invalid_email));
        type(screen, R.id.emailET, "rider@example.com");
        type(screen, R.id.detailsET, "More buses in the evening, please.");
        screen.findViewById(R.id.submitTV).performClick();

        idleUntil("the feedback sent", 15000, screen::isFinishing);
        // The name field is empty again once the form has been sent.
        assertEquals("", ((TextView) screen.findViewById(R.id.nameET)).getText().toString());
        JSONArray received = call("GET", BACKEND + "/feedback", null).getJSONArray("data");
        JSONObject mine = null;
        // Keeps the last entry whose name matches; with the unique name only this run's entry
        // should match.
        for (int i = 0; i < received.length(); i++) {
            if (name.equals(received.getJSONObject(i).optString("name"))) {
                mine = received.getJSONObject(i);
            }
        }
        assertEquals("Suggestion", mine.getString("feedbackType"));
        assertEquals("Tsuen Wan", mine.getString("route"));
        assertEquals("rider@example.com", mine.getString("email"));
        assertEquals("More buses in the evening, please.", mine.getString("details"));
    }

    @Test
    public void addDestinationPicksRouteVariantStopAndTiming() {
        AddDestinationActivity screen = launch(AddDestinationActivity.class, new Intent());
        idleUntil("the routes", 10000, () -> screen.findViewById(R.id.parentLayout).isShown());
        pick(screen, screen.findViewById(R.id.selectRouteTV), "Tsuen Wan - Kwai Chung");
        // The variant picker shows only after a route is chosen, so this wait keeps the picks in
        // order.
        idleUntil("the variants", 15000, () -> screen.findViewById(R.id.selectVariantTV).isShown());
        pick(screen, screen.findViewById(R.id.selectVariantTV), "Kwai Chung to Tsuen Wan");
        idleUntil("the stops", 15000, () -> screen.findViewById(R.id.selectStopTV).isShown());
        pick(screen, screen.findViewById(R.id.selectStopTV), "Kwai Hing");
        idleUntil("the timings", 15000, () -> screen.findViewById(R.id.selectStopTimingsTV).isShown());
        // Picking another stop after the timings have loaded replaces the stop saved in
        // preferences, so the timings must load again for it.
        pick(screen, screen.findViewById(R.id.selectStopTV), "Kwai Fong");

        // Preferences hold the stop picked last, with its latitude stored as text.
        assertEquals("Kwai Fong", prefs().getString("stopName", ""));
        assertEquals("22.357", prefs().getString("stopLat", ""));
        idleUntil("the new stop's timings", 15000, () -> !screen.findViewById(R.id.progressPB).isShown());
        // the stop picked last lists its own timings alone, its first on top
        pick(screen, screen.findViewById(R.id.selectStopTimingsTV), "95/0000 - 0:18");
        assertTrue(screen.isFinishing());
        // Choosing a timing closes the screen and stores the bus's latitude.
        assertFalse(prefs().getString("busLat", "").isEmpty());
    }
}
