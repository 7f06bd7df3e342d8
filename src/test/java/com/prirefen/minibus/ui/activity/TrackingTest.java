/*
 * Checks live tracking of a booked bus and the directions parser that tracking uses. The tracking
 * test books a seat on a running trip through UserBookingTest's helpers and opens
 * TrackVehicleActivity with that booking. It then waits on the map and text views as the bus's
 * feeds arrive, and finally checks that both MQTT helpers drop their clients when the activity is
 * destroyed. The parser test fetches directions responses and compares the parsed points with the
 * raw legs, including the summed duration when a waypoint is given.
 */
package com.prirefen.minibus.ui.activity;

import static com.prirefen.minibus.AppDriver.idleUntil;
import static com.prirefen.minibus.AppDriver.loggedIn;
import static com.prirefen.minibus.AppDriver.newUser;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;
import com.prirefen.minibus.AppDriver;
import com.prirefen.minibus.R;
import com.prirefen.minibus.model.BookingModel;
import com.prirefen.minibus.utils.DirectionsJSONParser;
import com.prirefen.minibus.utils.MqttHelper;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class TrackingTest {

    @Rule
    public final TestRule process = AppDriver.process();

    @Test
    public void trackingFollowsTheBusOnTheMapWithItsEta() throws Exception {
        JSONObject user = newUser("Follower");
        JSONObject trip = UserBookingTest.runningTrip("10003", "10004", true);
        UserBookingTest.book(user, trip, "10003", "10004", 1);
        loggedIn(user);
        // The booking is read back from the user's current bookings and converted with Gson into
        // the BookingModel that the screen takes in its "Booking Model" extra.
        BookingModel booking = new Gson().fromJson(UserBookingTest.bookings(user, "current").getJSONObject(0).toString(),
                BookingModel.class);

        // setup runs the activity through create, start and resume, so its views are filled from
        // the extra straight away.
        ActivityController<TrackVehicleActivity> controller = Robolectric.buildActivity(TrackVehicleActivity.class,
                new Intent().putExtra("Booking Model", booking)).setup();
        TrackVehicleActivity track = controller.get();
        // The plate, seat count and schedule time all come from the trip and the booking of one
        // seat made above.
        assertEquals(trip.getString("busNumber"), ((TextView) track.findViewById(R.id.licensePlateTV)).getText().toString());
        assertTrue(AppDriver.text(track, "Total seats: 1") != null);
        String boardingTime = "Schedule time: " + trip.getString("deptTimeFromStop");
        idleUntil("the boarding time", 15000, () -> ((TextView) track.findViewById(R.id.scheduleTimeTV)).getText().toString()
                .equals(boardingTime));

        // The map arrives through a callback, so an AtomicReference holds it for the waits below.
        AtomicReference<GoogleMap> map = new AtomicReference<>();
        ((SupportMapFragment) track.getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(map::set);
        idleUntil("the map", 15000, () -> map.get() != null);
        assertEquals(booking.getFromLat(), map.get().getCamera().target.latitude, 1e-9);
        // The camera opens centred on the boarding stop at zoom 14, and that stop's pin is the
        // first marker.
        assertEquals(14f, map.get().getCamera().zoom, 0f);
        // the boarding stop's pin, drawn from its marker view
        assertEquals(booking.getFromLng(), map.get().getMarkers().get(0).getPosition().longitude, 1e-9);
        assertTrue(map.get().getMarkers().get(0).getIcon().bitmap.getWidth() > 0);

        // the bus's feeds bring its marker, the route to the boarding stop and the ETA
        idleUntil("the bus on the map", 20000, () -> map.get().getMarkers().size() == 2 && !map.get().getPolylines().isEmpty()
                && ((TextView) track.findViewById(R.id.etaTV)).getText().toString().matches("\\d+ MINS?"));
        // The ETA waited on above reads like "1 MIN" or "12 MINS". The route's last point must
        // land on the boarding stop within 1e-4 degrees.
        List<LatLng> route = map.get().getPolylines().get(0).getPoints();
        LatLng end = route.get(route.size() - 1);
        assertEquals(booking.getFromLat(), end.latitude, 1e-4);
        assertEquals(booking.getFromLng(), end.longitude, 1e-4);
        // the device's record routes by way of the stops still ahead (here the boarding stop), the
        // driver's straight to the boarding stop
        idleUntil("a route from the device's record", 20000,
                () -> map.get().getPolylines().get(0).getPoints().size() > 2);

        // The helpers are read from private fields before destroy, so their clients can still be
        // checked after it.
        MqttHelper device = (MqttHelper) AppDriver.field(track, "mqttHelper");
        MqttHelper driver = (MqttHelper) AppDriver.field(track, "mqttDriverHelper");
        controller.pause().stop().destroy();
        // Destroying the activity leaves both MQTT clients null.
        assertNull(device.mqttAndroidClient);
        assertNull(driver.mqttAndroidClient);
    }

    /** The Google stand-in's directions, asked as the app asks. */
    private static JSONObject directions(String origin, String destination, String waypoints) throws Exception {
        // The waypoints parameter is left out when none is given, so a call gives either a one-leg
        // or a two-leg route.
        return AppDriver.call("GET", "https://maps.googleapis.com/maps/api/directions/json?origin=" + origin
                + "&destination=" + destination + "&sensor=false" + (waypoints == null ? "" : "&waypoints=" + waypoints)
                + "&key=KEY", null);
    }

    @Test
    public void directionsParserGivesEachPointTheRoutesWholeDuration() throws Exception {
        // With a single leg, the last point carries that leg's own duration text, and the points
        // run from the origin to the destination.
        JSONObject oneLeg = directions("22.42,114.23", "22.3727,114.1787", null);
        List<List<HashMap<String, String>>> routes = new DirectionsJSONParser().parse(oneLeg);
        String legText = oneLeg.getJSONArray("routes").getJSONObject(0).getJSONArray("legs").getJSONObject(0)
                .getJSONObject("duration").getString("text");
        List<HashMap<String, String>> points = routes.get(0);
        assertEquals(legText, points.get(points.size() - 1).get("duration"));
        assertEquals(22.42, Double.parseDouble(points.get(0).get("lat")), 1e-5);
        assertEquals(114.1787, Double.parseDouble(points.get(points.size() - 1).get("lng")), 1e-5);

        JSONObject twoLegs = directions("22.42,114.23", "22.3727,114.1787", "22.4177,114.2259");
        long seconds = 0;
        // Sums the two legs' durations in seconds. For 1500 and 390 seconds that is 1890, or 31.5
        // minutes, which Math.round turns into "32 mins".
        for (int i = 0; i < 2; i++) {
            seconds += twoLegs.getJSONArray("routes").getJSONObject(0).getJSONArray("legs").getJSONObject(i)
                    .getJSONObject("duration").getLong("value");
        }
        List<HashMap<String, String>> viaPoints = new DirectionsJSONParser().parse(twoLegs).get(0);
        assertEquals(Math.round(seconds / 60.0) + " mins", viaPoints.get(viaPoints.size() - 1).get("duration"));
        // A response with an error status and no routes parses to an empty list.
        assertTrue(new DirectionsJSONParser().parse(new JSONObject("{\"status\":\"INVALID_REQUEST\"}")).isEmpty());
    }
}
