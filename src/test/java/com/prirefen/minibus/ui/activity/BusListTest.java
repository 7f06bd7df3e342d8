/*
 * Checks the bus list screen for the route BookingTest.search builds: the buses loaded for each
 * day, how rows show adjusted times and full buses, live positions over MQTT turning into ETAs,
 * the stop sheet with its map, and the bookmark action. busList launches the screen and waits
 * until its progress bar is hidden, which stands for the load being done. Lists are compared by
 * trip id with the backend's list for the same day from standInBuses. Rows are checked by binding
 * a new view holder through the adapter instead of reading laid-out children.
 */
package com.prirefen.minibus.ui.activity;

import static com.prirefen.minibus.AppDriver.BACKEND;
import static com.prirefen.minibus.AppDriver.call;
import static com.prirefen.minibus.AppDriver.idleUntil;
import static com.prirefen.minibus.AppDriver.launch;
import static com.prirefen.minibus.AppDriver.loggedIn;
import static com.prirefen.minibus.AppDriver.newUser;
import static com.prirefen.minibus.AppDriver.next;
import static com.prirefen.minibus.AppDriver.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Marker;
import com.prirefen.minibus.AppDriver;
import com.prirefen.minibus.R;
import com.prirefen.minibus.customLayout.TaggedList;
import com.prirefen.minibus.model.BusModel;
import com.prirefen.minibus.model.SearchModel;
import com.prirefen.minibus.utils.MqttHelper;

import org.eclipse.paho.android.service.MqttAndroidClient;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class BusListTest {

    @Rule
    public final TestRule process = AppDriver.process();

    private static BusListActivity busList(SearchModel search) {
        BusListActivity list = launch(BusListActivity.class, new Intent().putExtra("searchModel", search));
        // The screen hides the progress bar once a load completes, whether buses came back or not.
        idleUntil("the buses", 10000, () -> !list.findViewById(R.id.progressPB).isShown());
        return list;
    }

    private static JSONArray standInBuses(LocalDate day) throws Exception {
        return call("GET", "http://api.example/minibusapi/bus/mybus?fromStopId=10001&toStopId=10004&journeyDate=" + day, null)
                .getJSONObject("data").getJSONArray("busList");
    }

    /**
     * Both ids overloads reduce a list to its trip ids in order, so the app's list and the
     * backend's can be compared with equals.
     */
    private static List<Integer> ids(List<BusModel> buses) {
        List<Integer> ids = new ArrayList<>();
        for (BusModel bus : buses) {
            ids.add(bus.getId());
        }
        return ids;
    }

    private static List<Integer> ids(JSONArray buses) throws Exception {
        List<Integer> ids = new ArrayList<>();
        for (int i = 0; i < buses.length(); i++) {
            ids.add(buses.getJSONObject(i).getInt("id"));
        }
        return ids;
    }

    /** A row of the list as its adapter draws it. */
    private static View row(BusListActivity list, int position) {
        RecyclerView recycler = list.findViewById(R.id.recyclerView);
        // The adapter's own types are not known here, so it is cast to a plain view-holder adapter
        // to create and bind a holder.
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) recycler.getAdapter();
        // A holder of view type 0 is made in a throwaway parent and bound, so any position can be
        // drawn, also ones not on screen.
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(list), 0);
        adapter.onBindViewHolder(holder, position);
        return holder.itemView;
    }

    /**
     * Returns the first index in the screen's bus list that matches; fails the test when none
     * does.
     */
    private static int position(BusListActivity list, java.util.function.Predicate<BusModel> which) {
        for (int i = 0; i < list.getBusList().size(); i++) {
            if (which.test(list.getBusList().get(i))) {
                return i;
            }
        }
        throw new AssertionError("no such bus in the list");
    }

    @Test
    public void busListShowsTodaysBusesAndAnotherDateLoadsItsOwn() throws Exception {
        // a trip may drop off the day's list between two asks
        List<Integer> before = ids(standInBuses(LocalDate.now()));
        BusListActivity list = busList(BookingTest.search());
        List<Integer> after = ids(standInBuses(LocalDate.now()));
        // The screen's list must equal the backend's list as read just before or just after it
        // loaded.
        assertTrue(ids(list.getBusList()).equals(before) || ids(list.getBusList()).equals(after));
        View first = row(list, 0);
        assertEquals(list.getBusList().get(0).getBusNumber(), ((TextView) first.findViewById(R.id.busNumberTV)).getText().toString());
        assertEquals("Ma On Shan Station", ((TextView) first.findViewById(R.id.stopName)).getText().toString());

        TaggedList dates = list.findViewById(R.id.taggedList);
        // The date strip holds four days; child 2 is two days on, as the comparison below with the
        // day after tomorrow shows.
        assertEquals(4, dates.getChildCount());
        // The screen's MQTT helper is read by reflection, and the test waits for its client to
        // connect, so a later disconnected state can only come from changing the day.
        MqttAndroidClient todaysFeed = ((MqttHelper) AppDriver.field(list, "mqttDriverAppHelper")).mqttAndroidClient;
        idleUntil("today's position feed", 10000, todaysFeed::isConnected);
        dates.getChildAt(2).performClick();
        idleUntil("the other day's buses", 10000, () -> !list.findViewById(R.id.progressPB).isShown());
        assertTrue(dates.getChildAt(2).isSelected());
        assertEquals(ids(standInBuses(LocalDate.now().plusDays(2))), ids(list.getBusList()));
        // the other day's list closes the first day's position feed
        assertFalse(todaysFeed.isConnected());
    }

    @Test
    public void rowsShowAdjustedTimesAndFullBuses() throws Exception {
        // An unbooked bus of tomorrow is filled with all 16 seats so its row must show as full.
        JSONObject filled = BookingTest.bus();
        call("POST", "http://backend.example/minibusapi/booking/ticket", new JSONObject().put("bookedBy", "passenger")
                .put("fromStopId", "10001").put("toStopId", "10004").put("totalSeat", 16)
                .put("userId", newUser("Group").getString("id")).put("tripRecordId", filled.getInt("id")).toString());
        SearchModel search = BookingTest.search();
        BusListActivity list = busList(search);
        ((TaggedList) list.findViewById(R.id.taggedList)).getChildAt(1).performClick();
        idleUntil("tomorrow's buses", 10000, () -> !list.findViewById(R.id.progressPB).isShown());

        // A bus with an adjusted time of 5 must show its stop time plus 5 minutes, with the hour
        // unpadded and wrapped at midnight: 08:07 becomes 8:12, and 23:58 gives 1443 minutes,
        // shown as 0:03.
        int late = position(list, bus -> bus.getAdjusttedTime() == 5);
        BusModel lateBus = list.getBusList().get(late);
        String[] time = lateBus.getFromStopTime().split(":");
        int minutes = Integer.parseInt(time[0]) * 60 + Integer.parseInt(time[1]) + 5;
        String shown = (minutes / 60 % 24) + ":" + (minutes % 60 < 10 ? "0" : "") + minutes % 60;
        assertEquals(shown, ((TextView) row(list, late).findViewById(R.id.startTimeTV)).getText().toString());

        // The filled bus shows the full label and hides Book Now.
        View full = row(list, position(list, bus -> bus.getId() == filled.optInt("id")));
        assertEquals(View.VISIBLE, full.findViewById(R.id.fullTV).getVisibility());
        assertEquals(View.GONE, full.findViewById(R.id.btnBookNow).getVisibility());
        View open = row(list, position(list, bus -> bus.getTotalSeat() > 0));
        assertEquals(View.GONE, open.findViewById(R.id.fullTV).getVisibility());
        // Book Now on a bus with seats opens seat selection carrying that same bus.
        open.findViewById(R.id.btnBookNow).performClick();
        SelectSeatActivity seats = next(list, SelectSeatActivity.class);
        assertEquals(list.getBusList().get(position(list, bus -> bus.getTotalSeat() > 0)).getId(),
                ((BusModel) seats.getIntent().getSerializableExtra("busModel")).getId());
    }

    @Test
    public void noBusBetweenTheStopsShowsTheEmptyList() {
        SearchModel search = BookingTest.search();
        // With the stops swapped the backend has no bus, so the no-data view shows and the list is
        // empty.
        search.setPickupStopId("10004");
        search.setDestinationStopId("10001");
        BusListActivity list = busList(search);
        assertTrue(list.findViewById(R.id.nodataLL).isShown());
        assertTrue(list.getBusList().isEmpty());
    }

    @Test
    public void livePositionsGiveTheRunningBusesAnEta() {
        BusListActivity list = busList(BookingTest.search());
        idleUntil("a position over MQTT and its directions", 20000, () -> {
            for (BusModel bus : list.getBusList()) {
                // At least one bus must reach an ETA such as 1 MIN or 12 MINS within 20 seconds.
                if (bus.getEta().matches("\\d+ MINS?")) {
                    return true;
                }
            }
            return false;
        });
    }

    @Test
    public void stopSheetShowsTheDeparturesStopsAndItsMap() throws Exception {
        BusListActivity list = busList(BookingTest.search());
        RecyclerView recycler = list.findViewById(R.id.recyclerView);
        idleUntil("the rows", 15000, () -> recycler.getChildCount() > 0);
        // Tapping a row's parentLayout opens the sheet with that trip's stops.
        recycler.getChildAt(0).findViewById(R.id.parentLayout).performClick();
        idleUntil("the stops", 15000, () -> text(list, "Heng On") != null);
        // each stop's name on one line beside its dot and time
        assertEquals(1, text(list, "Heng On").getLineCount());

        tapText(list, list.getString(R.string.map));
        NavigationActivity map = next(list, NavigationActivity.class);
        AtomicReference<GoogleMap> shown = new AtomicReference<>();
        ((SupportMapFragment) map.getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(shown::set);
        // The map is ready once it has all four stop markers, in route order, with one line drawn
        // along them.
        idleUntil("the map", 15000, () -> shown.get() != null && shown.get().getMarkers().size() == 4);
        List<String> titles = new ArrayList<>();
        for (Marker marker : shown.get().getMarkers()) {
            titles.add(marker.getTitle());
        }
        assertEquals(java.util.Arrays.asList("Ma On Shan Station", "Heng On", "Sha Tin Wai", "Tai Wai Station"), titles);
        assertEquals(1, shown.get().getPolylines().size());
    }

    /**
     * Waits until the text is on screen before clicking it.
     */
    private static void tapText(BusListActivity list, String text) {
        idleUntil(text, 15000, () -> text(list, text) != null);
        text(list, text).performClick();
    }

    /** The bookmark action's icon, once the toolbar's menu is made. */
    private static int bookmarkIcon(BusListActivity list) {
        // The toolbar's menu is made after the screen starts, so the bookmark item is awaited
        // before its action view is read.
        idleUntil("the menu", 15000, () -> ((Toolbar) list.findViewById(R.id.includeToolbar)).getMenu().findItem(R.id.action_bookmark) != null);
        ImageView icon = ((Toolbar) list.findViewById(R.id.includeToolbar)).getMenu().findItem(R.id.action_bookmark)
                .getActionView().findViewById(R.id.bookMarkMenuIV);
        // Reports which drawable resource the icon was set from, to tell the outline bookmark from
        // the filled one.
        return shadowOf(icon.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void bookmarkSavesTheTripForHome() throws Exception {
        JSONObject user = newUser("Bookmarker");
        loggedIn(user);
        SearchModel search = BookingTest.search();
        BusListActivity list = busList(search);
        // An unsaved trip shows the outline icon; clicking the action view must switch it to the
        // filled one once saved.
        assertEquals(R.drawable.bookmark, bookmarkIcon(list));
        ((Toolbar) list.findViewById(R.id.includeToolbar)).getMenu().findItem(R.id.action_bookmark).getActionView().performClick();
        idleUntil("the trip saved", 15000, () -> bookmarkIcon(list) == R.drawable.fill_bookmark);

        // The backend holds exactly one saved trip for the user, ending at stop 10004.
        JSONArray saved = call("GET", BACKEND + "/user/bookmark?userId=" + user.getString("id"), null).getJSONArray("data");
        assertEquals(1, saved.length());
        assertEquals("10004", saved.getJSONObject(0).getString("toStopId"));
        // A new list for the same search must show the trip as saved, and home must list it as the
        // only saved trip.
        BusListActivity again = busList(search);
        idleUntil("the saved trip's icon", 15000, () -> bookmarkIcon(again) == R.drawable.fill_bookmark);
        HomeActivityv2 home = launch(HomeActivityv2.class, new Intent());
        RecyclerView trips = home.findViewById(R.id.bookmarkTripRV);
        idleUntil("home's saved trips", 10000, () -> trips.isShown() && trips.getAdapter().getItemCount() == 1);
        assertNotNull(text(home, "Tai Wai Station"));
    }
}
