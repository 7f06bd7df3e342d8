/*
 * Runs the home flow on Robolectric against the backend: the splash hand-off, and the two-step
 * trip search from pickup (HomeActivityv2) to destination (HomeActivityv3) to BusListActivity. It
 * also covers saved trips, language switching, the update dialog and the navigation drawer.
 * Several tests seed backend state first through call, newUser and the bookmark and appVersion
 * helpers, then log the user in before launching. Screens are waited on until parentLayout shows,
 * and pickers are chained the same way: district, then area, then stop. The search screens pass a
 * SearchModel in the "searchModel" extra, and the tests read it back to check ids, names and
 * coordinates.
 */
package com.prirefen.minibus.ui.activity;

import static com.prirefen.minibus.AppDriver.BACKEND;
import static com.prirefen.minibus.AppDriver.app;
import static com.prirefen.minibus.AppDriver.call;
import static com.prirefen.minibus.AppDriver.loggedIn;
import static com.prirefen.minibus.AppDriver.newUser;
import static com.prirefen.minibus.AppDriver.tap;
import static com.prirefen.minibus.AppDriver.idleUntil;
import static com.prirefen.minibus.AppDriver.launch;
import static com.prirefen.minibus.AppDriver.next;
import static com.prirefen.minibus.AppDriver.pick;
import static com.prirefen.minibus.AppDriver.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.prirefen.minibus.AppDriver;
import com.prirefen.minibus.R;
import com.prirefen.minibus.model.SearchModel;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.json.JSONObject;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Rule
    public final TestRule process = AppDriver.process();

    /**
     * Launches a fresh HomeActivityv2 and returns only once its parentLayout is shown, which the
     * tests take as the districts having loaded.
     */
    private HomeActivityv2 home() {
        HomeActivityv2 home = launch(HomeActivityv2.class, new Intent());
        idleUntil("the districts", 10000, () -> home.findViewById(R.id.parentLayout).isShown());
        return home;
    }

    @Test
    public void launcherOpensHomeWithTheStandInsDistricts() {
        Intent launcher = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        SplashActivityV2 splash = launch(SplashActivityV2.class, launcher);
        // Runs the main looper two seconds ahead so the splash's delayed hand-off to home can
        // start.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        HomeActivityv2 home = next(splash, HomeActivityv2.class);
        idleUntil("the districts", 10000, () -> home.findViewById(R.id.parentLayout).isShown());

        home.findViewById(R.id.selectRouteTV).performClick();
        // Opening the route picker lists the districts. Waiting on one name and then checking two
        // more confirms the list arrived.
        idleUntil("the route picker", 15000, () -> text(home, "Sai Kung") != null);
        assertNotNull(text(home, "Sha Tin"));
        assertNotNull(text(home, "Tsuen Wan"));
    }

    /** Picks a district, then one of its areas once they have come. */
    private static void pickArea(android.app.Activity screen, String district, String area) {
        // The area picker is filled from the chosen district, so the test waits for it to show
        // before picking from it.
        pick(screen, screen.findViewById(R.id.selectRouteTV), district);
        idleUntil("the areas", 15000, () -> screen.findViewById(R.id.selectVariantTV).isShown());
        pick(screen, screen.findViewById(R.id.selectVariantTV), area);
    }

    @Test
    public void findTripGoesFromPickupToDestinationToTheBusList() {
        // also when the user has not allowed the location
        shadowOf(app()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        HomeActivityv2 home = home();
        pickArea(home, "Sha Tin", "Ma On Shan");
        // The ids and coordinates asserted below come from the stops named here. Ma On Shan
        // Station is expected as 10001 at latitude 22.4248, and Tai Wai Station as 10004.
        idleUntil("the pickup stops", 15000, () -> home.findViewById(R.id.selectPickupStopTV).isShown());
        pick(home, home.findViewById(R.id.selectPickupStopTV), "Ma On Shan Station");
        home.findViewById(R.id.searchTV).performClick();

        HomeActivityv3 destination = next(home, HomeActivityv3.class);
        idleUntil("the districts", 10000, () -> destination.findViewById(R.id.parentLayout).isShown());
        pickArea(destination, "Sha Tin", "Tai Wai");
        idleUntil("the destinations", 15000, () -> destination.findViewById(R.id.selectDestinationStopTV).isShown());
        pick(destination, destination.findViewById(R.id.selectDestinationStopTV), "Tai Wai Station");
        destination.findViewById(R.id.searchTV).performClick();

        // The destination screen hands on the SearchModel it got from home with the destination
        // added, so both ends are read from this one extra.
        BusListActivity busList = next(destination, BusListActivity.class);
        SearchModel search = (SearchModel) busList.getIntent().getSerializableExtra("searchModel");
        assertEquals("10001", search.getPickupStopId());
        assertEquals("10004", search.getDestinationStopId());
        assertEquals("Ma On Shan Station", search.getPickupStopName());
        assertEquals("Tai Wai Station", search.getEdropStopName());
        assertEquals(22.4248, search.getPickUpLatitude(), 1e-9);
    }

    @Test
    public void searchNeedsAPickupStop() {
        HomeActivityv2 home = home();
        pickArea(home, "Sha Tin", "Ma On Shan");
        idleUntil("the pickup stops", 15000, () -> home.findViewById(R.id.selectPickupStopTV).isShown());
        pick(home, home.findViewById(R.id.selectPickupStopTV), "Heng On");
        // another area clears the stop picked
        pick(home, home.findViewById(R.id.selectVariantTV), "Tai Wai");
        // Waits for the pickup text to be empty, the sign that the area change has cleared the
        // earlier stop.
        idleUntil("the new area's stops", 15000, () -> ((TextView) home.findViewById(R.id.selectPickupStopTV)).length() == 0);
        home.findViewById(R.id.searchTV).performClick();

        // With no pickup stop, search shows the pickstop toast and starts no activity.
        assertEquals(home.getString(R.string.pickstop_select_message), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void destinationEqualToPickupIsRefused() {
        // Seeds the pickup that home would have set, so the destination screen can be tested
        // alone.
        SearchModel search = new SearchModel();
        search.setPickupStopId("10001");
        search.setPickupStopName("Ma On Shan Station");
        HomeActivityv3 destination = launch(HomeActivityv3.class, new Intent().putExtra("searchModel", search));
        idleUntil("the districts", 10000, () -> destination.findViewById(R.id.parentLayout).isShown());
        pickArea(destination, "Sha Tin", "Ma On Shan");
        idleUntil("the destinations", 15000, () -> destination.findViewById(R.id.selectDestinationStopTV).isShown());
        pick(destination, destination.findViewById(R.id.selectDestinationStopTV), "Ma On Shan Station");
        destination.findViewById(R.id.searchTV).performClick();

        // A destination equal to the pickup is caught when search is pressed, before any screen
        // starts.
        assertEquals(destination.getString(R.string.same_stop_message), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(destination).getNextStartedActivity());
    }

    /**
     * Saves a trip for the user on the backend and returns the stored record, id included. Every
     * language's stop name is set to the same text, so rows read alike in any language.
     */
    private JSONObject bookmark(String userId, String from, String fromName, String to, String toName) throws Exception {
        JSONObject body = new JSONObject().put("userId", userId).put("fromStopId", from).put("toStopId", to)
                .put("fromStopEnName", fromName).put("toStopEnName", toName).put("fromStopChName", fromName)
                .put("toStopChName", toName).put("fromStopSchName", fromName).put("toStopSchName", toName)
                .put("enRouteName", "Sha Tin").put("chRouteName", "Sha Tin").put("pickupStopLat", 22.4248)
                .put("pickupStopLon", 114.2317).put("currentLat", "22.3833").put("currentLon", "114.188");
        return call("POST", BACKEND + "/user/bookmark", body.toString()).getJSONObject("data");
    }

    @Test
    public void savedTripsAreListedOnceRemovedAndOpenTheBusList() throws Exception {
        JSONObject user = newUser("Saver");
        String id = user.getString("id");
        // The first two calls save the same trip twice, so three saved trips should show as two
        // rows.
        JSONObject first = bookmark(id, "10001", "Ma On Shan Station", "10004", "Tai Wai Station");
        bookmark(id, "10001", "Ma On Shan Station", "10004", "Tai Wai Station");
        bookmark(id, "10011", "Tsuen Wan Station", "10014", "Kwai Hing");
        loggedIn(user);

        HomeActivityv2 home = home();
        RecyclerView saved = home.findViewById(R.id.bookmarkTripRV);
        // Waits for exactly two rows, which shows the duplicate pair listed once.
        idleUntil("the saved trips", 15000, () -> saved.isShown() && saved.getAdapter().getItemCount() == 2);
        assertNotNull(text(home, "Kwai Hing"));

        // the newest copy of the Ma On Shan trip is the one kept; removing it leaves the older on the server
        View maOnShanRow = rowOf(saved, "Tai Wai Station");
        maOnShanRow.findViewById(R.id.bookmarkIV).performClick();
        // The bookmark icon first asks for confirmation; the positive button carries out the
        // removal.
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil("the row removed", 15000, () -> saved.getAdapter().getItemCount() == 1);
        String left = call("GET", BACKEND + "/user/bookmark?userId=" + id, null).getJSONArray("data").toString();
        assertTrue(left.contains("\"id\":\"" + first.getString("id") + "\""));
        // The test takes the ids as consecutive: if the first save got 41, the duplicate got 42,
        // and only 42 should be gone.
        assertFalse(left.contains("\"id\":\"" + (first.getInt("id") + 1) + "\""));

        // Book now on a saved row skips both pickers and opens the bus list with that trip's stop
        // ids.
        rowOf(saved, "Kwai Hing").findViewById(R.id.btnBookNow).performClick();
        BusListActivity busList = next(home, BusListActivity.class);
        SearchModel search = (SearchModel) busList.getIntent().getSerializableExtra("searchModel");
        assertEquals("10011", search.getPickupStopId());
        assertEquals("10014", search.getDestinationStopId());
    }

    /**
     * Looks only through rows currently attached to the RecyclerView, so a row scrolled out of
     * view is not found. When no row matches, the test fails with an AssertionError.
     */
    private static View rowOf(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (text(list.getChildAt(i), text) != null) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    @Test
    public void languageRestartsHomeInTheChosenLanguage() throws Exception {
        JSONObject user = newUser("Polyglot");
        loggedIn(user);
        HomeActivityv2 home = home();
        Toolbar toolbar = home.findViewById(R.id.includeToolbar);
        // The language entry is a custom action view, so the test clicks that view directly.
        toolbar.getMenu().findItem(R.id.action_language).getActionView().performClick();
        SelectLanguageActivity languages = next(home, SelectLanguageActivity.class);

        // Choosing traditional Chinese stores "TCH" on the user's backend record and restarts
        // home, which shows up as this screen finishing.
        languages.findViewById(R.id.tchLRL).performClick();
        idleUntil("home restarted", 15000, () -> languages.isFinishing());
        assertEquals("TCH", call("GET", BACKEND + "/user/" + user.getString("phone"), null).getJSONObject("data").getString("lang"));
        HomeActivityv2 chinese = next(languages, HomeActivityv2.class);
        idleUntil("the districts", 10000, () -> chinese.findViewById(R.id.parentLayout).isShown());
        Toolbar chineseBar = chinese.findViewById(R.id.includeToolbar);
        assertEquals(chinese.getString(R.string.traditional_chinese_language),
                ((TextView) chineseBar.getMenu().findItem(R.id.action_language).getActionView().findViewById(R.id.langTV)).getText().toString());
        chinese.findViewById(R.id.selectRouteTV).performClick();
        // The route picker now lists its district names in Chinese.
        idleUntil("the route picker in Chinese", 15000, () -> text(chinese, "\u897f\u8ca2") != null);

        chineseBar.getMenu().findItem(R.id.action_language).getActionView().performClick();
        SelectLanguageActivity again = next(chinese, SelectLanguageActivity.class);
        // Switching back stores "en" in local preferences but "ENG" on the backend, two different
        // codes for the same language.
        again.findViewById(R.id.elRL).performClick();
        idleUntil("home restarted", 15000, () -> again.isFinishing());
        assertEquals("en", AppDriver.prefs().getString("selected_language", ""));
        assertEquals("ENG", call("GET", BACKEND + "/user/" + user.getString("phone"), null).getJSONObject("data").getString("lang"));
    }

    /**
     * Posts the latest app version with its mandate flag and one description per language.
     */
    private void appVersion(String version, boolean mandate) throws Exception {
        call("POST", BACKEND + "/user/app-version", new JSONObject().put("version", version).put("mandate", mandate)
                .put("descriptionEng", "Version " + version + " is out").put("descriptionChiTrad", "\u65b0\u7248")
                .put("descriptionChiSim", "\u65b0\u7248").toString());
    }

    @Test
    public void newerAppVersionShowsTheUpdateDialog() throws Exception {
        try {
            appVersion("4.0", true);
            // Version 4.0, marked mandatory, brings up the update dialog with no negative button.
            home();
            AlertDialog mandatory = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("Version 4.0 is out", shadowOf(mandatory).getMessage().toString());
            assertFalse(mandatory.getButton(DialogInterface.BUTTON_NEGATIVE).isShown());

            // An optional 4.1 shows the same dialog, this time with a negative button.
            appVersion("4.1", false);
            home();
            AlertDialog optional = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("Version 4.1 is out", shadowOf(optional).getMessage().toString());
            assertTrue(optional.getButton(DialogInterface.BUTTON_NEGATIVE).isShown());
        } finally {
            // Resetting to 3.9 in finally keeps the dialog out of other tests, even when an
            // assertion above fails.
            appVersion("3.9", false);
        }
        // Clears the recorded dialogs, so a null below means home showed none once 3.9 is the
        // latest.
        ShadowAlertDialog.reset();
        home();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void drawerShowsTheUserAndOpensEachScreen() throws Exception {
        JSONObject user = newUser("Drawer User");
        loggedIn(user);
        HomeActivityv2 home = home();
        openDrawer(home);
        assertNotNull(text(home, "Drawer User"));
        assertNotNull(text(home, user.getString("phone")));

        // Each row pairs a drawer label with the activity it should start; the user's own name
        // opens the profile.
        Object[][] items = {{"My bookings", UserBookingActivity.class}, {"Feedback", FeedbackActivity.class},
                {"About us", AboutUsActivity.class}, {"Add destination", AddDestinationActivity.class},
                {"Drawer User", ProfileActivity.class}};
        for (Object[] item : items) {
            tap(home, (String) item[0]);
            assertEquals(((Class<?>) item[1]).getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
            // openDrawer first waits for any close to finish, then opens the drawer again for the
            // next item.
            openDrawer(home);
        }

        // With preferences cleared no user is logged in, so the drawer offers login or sign-up,
        // which leads to WelcomeActivity.
        AppDriver.prefs().edit().clear().apply();
        SearchModel search = new SearchModel();
        HomeActivityv3 destination = launch(HomeActivityv3.class, new Intent().putExtra("searchModel", search));
        openDrawer(destination);
        tap(destination, destination.getString(R.string.login_or_signup));
        assertEquals(WelcomeActivity.class.getName(), shadowOf(destination).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Opens the navigation drawer through the toolbar and returns once it is open and on screen.
     */
    private static void openDrawer(android.app.Activity activity) {
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        // the drawer slides as frames are drawn, which is the host's part
        View window = activity.getWindow().getDecorView();
        Canvas canvas = new Canvas(Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888));
        // Waiting until the drawer is closed makes sure the toggle click below opens it rather
        // than closing it.
        idleUntil("the drawer closed", 15000, () -> {
            window.draw(canvas);
            return !drawer.isDrawerVisible(GravityCompat.START);
        });
        Toolbar toolbar = activity.findViewById(R.id.includeToolbar);
        // The toggle is found as an ImageButton child of the toolbar, and each such child is
        // clicked.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        // Each poll draws another frame, so the slide moves on until the drawer is both open and
        // visible.
        idleUntil("the drawer open", 15000, () -> {
            window.draw(canvas);
            return drawer.isDrawerOpen(GravityCompat.START) && drawer.isDrawerVisible(GravityCompat.START);
        });
    }

}
