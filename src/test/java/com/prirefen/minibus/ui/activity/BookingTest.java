/*
 * Books seats on tomorrow's buses between stops 10001 and 10004 and checks the outcome through the
 * backend's own bus list. buses and seatsLeft read the day's trips and their free seats, search
 * builds the route the app would have searched, and seatSelection opens the seat screen on an
 * unbooked bus the way the list's Book Now does; AccountTest and BusListTest reuse these helpers.
 * One test compares free seats before and after Proceed, the other books most seats first so the
 * app's request is refused.
 */
package com.prirefen.minibus.ui.activity;

import static com.prirefen.minibus.AppDriver.call;
import static com.prirefen.minibus.AppDriver.idleUntil;
import static com.prirefen.minibus.AppDriver.launch;
import static com.prirefen.minibus.AppDriver.loggedIn;
import static com.prirefen.minibus.AppDriver.newUser;
import static com.prirefen.minibus.AppDriver.next;
import static com.prirefen.minibus.AppDriver.pick;
import static com.prirefen.minibus.AppDriver.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.google.gson.Gson;
import com.prirefen.minibus.AppDriver;
import com.prirefen.minibus.R;
import com.prirefen.minibus.model.BusModel;
import com.prirefen.minibus.model.SearchModel;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;

@RunWith(RobolectricTestRunner.class)
public class BookingTest {

    @Rule
    public final TestRule process = AppDriver.process();

    /** Tomorrow: its buses have all left no stop yet, whatever the time of the run. */
    static final String DAY = LocalDate.now().plusDays(1).toString();

    /** The day's buses from Ma On Shan Station to Tai Wai Station on the stand-in. */
    static JSONArray buses() throws Exception {
        // Each entry's totalSeat is read by the helpers below as the seats still free on that
        // trip.
        return call("GET", "http://api.example/minibusapi/bus/mybus?fromStopId=10001&toStopId=10004&journeyDate=" + DAY, null)
                .getJSONObject("data").getJSONArray("busList");
    }

    /** A bus nobody has booked yet (16 seats). */
    static JSONObject bus() throws Exception {
        JSONArray buses = buses();
        for (int i = 0; i < buses.length(); i++) {
            // A trip still at 16 free seats has no bookings yet; each booking in the run lowers
            // the count.
            if (buses.getJSONObject(i).getInt("totalSeat") == 16) {
                return buses.getJSONObject(i);
            }
        }
        // Fails the test when every trip of DAY already has a booking.
        throw new AssertionError("no empty bus on " + DAY);
    }

    /**
     * The route the tests book on: stop ids 10001 to 10004, with both sets of stop names filled
     * the same way and the pickup's coordinates.
     */
    static SearchModel search() {
        SearchModel search = new SearchModel();
        search.setPickupStopId("10001");
        search.setDestinationStopId("10004");
        search.setPickupStopName("Ma On Shan Station");
        search.setDestinationStopName("Tai Wai Station");
        search.setEpickupStopName("Ma On Shan Station");
        search.setEdropStopName("Tai Wai Station");
        search.setPickUpLatitude(22.4248);
        search.setPickUpLongitude(114.2317);
        search.setRouteName("Sha Tin");
        return search;
    }

    /** Seat selection for a bus with seats, as the bus list's Book Now opens it. */
    static SelectSeatActivity seatSelection() throws Exception {
        // Gson maps the backend's JSON onto BusModel, so the extra carries the same id and seat
        // count as the backend's list.
        BusModel bus = new Gson().fromJson(bus().toString(), BusModel.class);
        return launch(SelectSeatActivity.class, new Intent().putExtra("busModel", bus).putExtra("searchModel", search()));
    }

    static void chooseSeats(SelectSeatActivity seats, String count) {
        // Picks the entry whose text equals count from the normal-seats field's choices.
        pick(seats, seats.findViewById(R.id.normalSeatsTV), count);
    }

    /**
     * Looks a trip up by id in a fresh read of the day's list; fails if the trip is no longer in
     * it.
     */
    static int seatsLeft(int tripId) throws Exception {
        JSONArray buses = buses();
        for (int i = 0; i < buses.length(); i++) {
            if (buses.getJSONObject(i).getInt("id") == tripId) {
                return buses.getJSONObject(i).getInt("totalSeat");
            }
        }
        throw new AssertionError("no trip " + tripId);
    }

    @Test
    public void bookingTakesTheSeatsAndConfirmsThePickupStop() throws Exception {
        loggedIn(newUser("Booker"));
        SelectSeatActivity seats = seatSelection();
        int trip = ((BusModel) seats.getIntent().getSerializableExtra("busModel")).getId();
        // Free seats are read before booking; with 16 before, booking 3 must leave 13.
        int before = seatsLeft(trip);
        // the seat field shows between the trip's card and Proceed
        assertTrue(seats.findViewById(R.id.normalSeatsTV).getGlobalVisibleRect(new android.graphics.Rect()));
        chooseSeats(seats, "3");
        seats.findViewById(R.id.proceedTV).performClick();
        idleUntil("the booking", 15000, seats::isFinishing);

        assertEquals(before - 3, seatsLeft(trip));
        RideConfirmationActivity confirmation = next(seats, RideConfirmationActivity.class);
        assertEquals("Ma On Shan Station", ((EditText) confirmation.findViewById(R.id.stopNameTV)).getText().toString());
        confirmation.findViewById(R.id.btn_got_it).performClick();
        Intent home = org.robolectric.Shadows.shadowOf(confirmation).getNextStartedActivity();
        assertEquals(HomeActivityv2.class.getName(), home.getComponent().getClassName());
    }

    @Test
    public void aBookingTheStandInRefusesShowsItsMessage() throws Exception {
        loggedIn(newUser("Too Many"));
        SelectSeatActivity seats = seatSelection();
        int trip = ((BusModel) seats.getIntent().getSerializableExtra("busModel")).getId();
        // Another user books all but one free seat first: with 16 free it books 15, leaving 1, so
        // asking for 2 must be refused.
        call("POST", "http://backend.example/minibusapi/booking/ticket", new JSONObject().put("bookedBy", "passenger")
                .put("fromStopId", "10001").put("toStopId", "10004").put("totalSeat", seatsLeft(trip) - 1)
                .put("userId", newUser("Crowd").getString("id")).put("tripRecordId", trip).toString());
        chooseSeats(seats, "2");
        seats.findViewById(R.id.proceedTV).performClick();
        // The refusal names the one seat left, and seat selection must stay open.
        idleUntil("the refusal", 15000, () -> text(seats, "Only 1 seats left") != null);
        assertFalse(seats.isFinishing());
    }
}
