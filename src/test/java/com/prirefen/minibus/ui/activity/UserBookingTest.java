/*
 * Exercises the my-bookings screen, UserBookingActivity, whose ViewPager holds a Current, a
 * Canceled and a Past tab. Each test builds its data over HTTP first: a new user, bookings made
 * with book, and cancels sent straight to the cancel endpoint. It then marks that user logged in
 * and opens the screen through myBookings, which waits until all three tab fragments have views
 * and list adapters. Rows are found with tab, list and row, and dialogs are accepted with confirm.
 * Results are checked both on screen and against the server's own lists from bookings.
 */
package com.prirefen.minibus.ui.activity;

import static com.prirefen.minibus.AppDriver.call;
import static com.prirefen.minibus.AppDriver.idleUntil;
import static com.prirefen.minibus.AppDriver.launch;
import static com.prirefen.minibus.AppDriver.loggedIn;
import static com.prirefen.minibus.AppDriver.newUser;
import static com.prirefen.minibus.AppDriver.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.prirefen.minibus.AppDriver;
import com.prirefen.minibus.R;
import com.prirefen.minibus.model.BookingModel;
import com.prirefen.minibus.ui.fragment.BookingsFragment;
import com.prirefen.minibus.ui.fragment.CanceledBookingsFragment;
import com.prirefen.minibus.ui.fragment.PastBookingFragments;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.LocalTime;

@RunWith(RobolectricTestRunner.class)
public class UserBookingTest {

    /**
     * Base of the booking-list and cancel requests; runningTrip and book build their URLs from
     * host literals of their own instead.
     */
    private static final String API = "https://transit.example/minibusapi";

    @Rule
    public final TestRule process = AppDriver.process();

    /**
     * Today's trip between the stops that is on its way, with seats left: with boardingAhead, the
     * latest that has still to reach the boarding stop; otherwise the earliest, so that the runs of
     * the suite share the seats of the trips on the road.
     */
    static JSONObject runningTrip(String from, String to, boolean boardingAhead) throws Exception {
        // Asks for today's buses between the two stops; LocalDate.now() prints as yyyy-MM-dd, so
        // the date follows the clock of the machine running the test.
        JSONArray buses = call("GET", "http://api.example/minibusapi/bus/mybus?fromStopId=" + from + "&toStopId=" + to
                + "&journeyDate=" + LocalDate.now(), null).getJSONObject("data").getJSONArray("busList");
        JSONObject running = null;
        for (int i = 0; i < buses.length(); i++) {
            JSONObject bus = buses.getJSONObject(i);
            // The time the bus reaches the boarding stop is its timetabled time there plus its
            // delay in minutes, so "08:30" with adjusttedTime 5 gives 08:35.
            LocalTime atBoarding = LocalTime.parse(bus.getString("deptTimeFromStop")).plusMinutes(bus.getInt("adjusttedTime"));
            // tripStart is compared as the text "true". At least two seats are required because
            // deleteOneAndDeleteAllEmptyTheirLists books one seat twice on the same trip. With
            // boardingAhead the stop must be more than a minute off: at 10:00 a bus due at 10:01
            // is skipped and one due at 10:02 is kept.
            if (bus.getString("tripStart").equals("true") && bus.getInt("totalSeat") >= 2
                    && (!boardingAhead || atBoarding.isAfter(LocalTime.now().plusMinutes(1)))) {
                running = bus;
                // Without boardingAhead the first match is returned; with it the loop goes on and
                // each later match replaces the one before, so the last match in list order wins.
                if (!boardingAhead) {
                    break;
                }
            }
        }
        // Fails the calling test outright when no trip fits, rather than handing a null on.
        if (running == null) {
            throw new AssertionError("no bus on its way");
        }
        return running;
    }

    /**
     * Books the seats on the trip's id for the user as a passenger and returns the reply's data
     * object; the tests read its ticketId, busNumber and refrenceNumber.
     */
    static JSONObject book(JSONObject user, JSONObject trip, String from, String to, int seats) throws Exception {
        return call("POST", "http://backend.example/minibusapi/booking/ticket", new JSONObject().put("bookedBy", "passenger")
                .put("fromStopId", from).put("toStopId", to).put("totalSeat", seats).put("userId", user.getString("id"))
                .put("tripRecordId", trip.getInt("id")).toString()).getJSONObject("data");
    }

    static JSONArray bookings(JSONObject user, String type) throws Exception {
        // Only page 0 is read, so the counts the tests assert are those of the first page.
        return call("GET", API + "/user/bookings/" + user.getString("id") + "?bookingType=" + type + "&pageNumber=0", null)
                .getJSONObject("data").getJSONArray("content");
    }

    private static <T extends Fragment> T tab(UserBookingActivity screen, Class<T> type) {
        // Scans the fragment manager's fragments in order and returns the first of the given type;
        // when there is none, it fails with an AssertionError that names the type.
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static RecyclerView list(Fragment tab) {
        // requireView throws when the fragment has no view yet, so this is only called after asked
        // or myBookings has seen every tab's view.
        return tab.requireView().findViewById(R.id.recyclerView);
    }

    private static UserBookingActivity myBookings() {
        return myBookings(0);
    }

    /** My bookings, opened on the given tab before the bookings have come. */
    private static UserBookingActivity myBookings(int page) {
        // The steps run in a fixed order: launch and asked run while replies are held, then
        // setCurrentItem and idleMainLooper settle the page, and replies.run() releases the
        // bookings last.
        Runnable replies = AppDriver.holdRequests();
        UserBookingActivity screen = asked(launch(UserBookingActivity.class, new Intent()));
        ((ViewPager) screen.findViewById(R.id.viewPagerVP)).setCurrentItem(page);
        ShadowLooper.idleMainLooper();
        replies.run();
        // The screen is ready once every tab's RecyclerView has an adapter; the size check comes
        // first, so tab is not called while fragments are still attaching.
        idleUntil("the three lists", 10000, () -> screen.getSupportFragmentManager().getFragments().size() == 3
                && list(tab(screen, BookingsFragment.class)).getAdapter() != null
                && list(tab(screen, CanceledBookingsFragment.class)).getAdapter() != null
                && list(tab(screen, PastBookingFragments.class)).getAdapter() != null);
        return screen;
    }

    /** Waits until the three tabs have asked for their bookings. */
    private static UserBookingActivity asked(UserBookingActivity screen) {
        // Waits only for views, not adapters, so it can finish while replies are still held;
        // size() == 3 is tested first, so tab is not reached and cannot throw before all three
        // fragments are attached.
        idleUntil("the three tabs", 10000, () -> screen.getSupportFragmentManager().getFragments().size() == 3
                && tab(screen, BookingsFragment.class).getView() != null
                && tab(screen, CanceledBookingsFragment.class).getView() != null
                && tab(screen, PastBookingFragments.class).getView() != null);
        return screen;
    }

    private static View row(RecyclerView list, int position) {
        // getChildAt counts laid-out children, so the wait is for the list to have drawn more than
        // position rows; on an unscrolled list, child 0 is the first booking.
        idleUntil("row " + position, 15000, () -> list.getChildCount() > position);
        return list.getChildAt(position);
    }

    private static void confirm() {
        // Takes the most recently shown AlertDialog, which must already be on screen, and presses
        // its positive button without idling afterwards, so callers wait for the effect
        // themselves.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void threeTabsListTheStandInsBookingsOfEachKind() throws Exception {
        JSONObject user = newUser("Three Tabs");
        // A two-seat booking on the trip from BookingTest.bus(), expected under Current with a
        // count of 2.
        JSONObject current = book(user, BookingTest.bus(), "10001", "10004", 2);
        JSONObject canceled = book(user, BookingTest.bus(), "10001", "10004", 1);
        // The cancel endpoint is a GET keyed by ticketId, with the owner's userId in the query;
        // its reply is ignored.
        call("GET", API + "/booking/cancel/" + canceled.getInt("ticketId") + "?userId=" + user.getString("id"), null);
        // A booking on a trip already on its way, which the test expects under Past.
        JSONObject past = book(user, runningTrip("10001", "10004", false), "10001", "10004", 1);
        loggedIn(user);

        UserBookingActivity screen = myBookings();
        ViewPager pager = screen.findViewById(R.id.viewPagerVP);
        assertEquals("Current", pager.getAdapter().getPageTitle(0));
        assertEquals("Canceled", pager.getAdapter().getPageTitle(1));
        assertEquals("Past", pager.getAdapter().getPageTitle(2));
        // Each tab holds exactly one of the three bookings.
        assertEquals(1, list(tab(screen, BookingsFragment.class)).getAdapter().getItemCount());
        assertEquals(1, list(tab(screen, CanceledBookingsFragment.class)).getAdapter().getItemCount());
        assertEquals(1, list(tab(screen, PastBookingFragments.class)).getAdapter().getItemCount());
        View currentRow = row(list(tab(screen, BookingsFragment.class)), 0);
        assertEquals("2", ((TextView) currentRow.findViewById(R.id.countTV)).getText().toString());
        assertEquals(current.getString("busNumber"), ((TextView) currentRow.findViewById(R.id.licensePlateTV)).getText().toString());
        // The current booking shows its track action, while the past one shows its trip-ended
        // label instead.
        assertEquals(View.VISIBLE, currentRow.findViewById(R.id.trackBusTV).getVisibility());
        assertEquals(View.VISIBLE, row(list(tab(screen, PastBookingFragments.class)), 0).findViewById(R.id.tripEndTV).getVisibility());
        // The reference on screen is the text after ": " in refTV, and it must equal the
        // refrenceNumber cut at its first "-": a label "Ref: AB12" matches a number "AB12-1".
        assertEquals(past.getString("refrenceNumber").split("-")[0],
                ((TextView) row(list(tab(screen, PastBookingFragments.class)), 0).findViewById(R.id.refTV)).getText().toString().split(": ")[1]);

        // an empty list shows the empty state
        loggedIn(newUser("Nobody Booked"));
        UserBookingActivity empty = myBookings();
        // isShown is true only when the view and each of its ancestors are visible.
        assertTrue(tab(empty, BookingsFragment.class).requireView().findViewById(R.id.textView).isShown());

        // the user leaves before the lists have come
        Runnable replies = AppDriver.holdRequests();
        // No assertion follows; the test passes if releasing replies for an activity that has
        // already left throws nothing.
        AppDriver.leave(asked(launch(UserBookingActivity.class, new Intent())));
        replies.run();
    }

    @Test
    public void aBookingOpensItsDetails() throws Exception {
        JSONObject user = newUser("Details");
        JSONObject booking = book(user, BookingTest.bus(), "10001", "10004", 3);
        loggedIn(user);
        UserBookingActivity screen = myBookings();
        BookingsFragment current = tab(screen, BookingsFragment.class);
        // A click on the seat count of the first row opens the booking's details.
        row(list(current), 0).findViewById(R.id.countTV).performClick();

        // Robolectric records the started Intent instead of starting it, so the test pops it and
        // launches BookingIdActivity with it itself.
        Intent intent = shadowOf(screen).getNextStartedActivity();
        BookingIdActivity details = launch(BookingIdActivity.class, intent);
        String reference = booking.getString("refrenceNumber");
        // The details show the reference up to its first '-', after a line break and a space: a
        // reference "X7-3" would read "Booking number\n X7".
        assertEquals("Booking number\n " + reference.substring(0, reference.indexOf('-')),
                ((TextView) details.findViewById(R.id.referenceTV)).getText().toString());
        assertEquals("3", ((TextView) details.findViewById(R.id.countTV)).getText().toString());
        assertEquals("Total seats: 3", ((TextView) details.findViewById(R.id.totalSeatTV)).getText().toString());
        // The Intent carries the whole BookingModel as a Serializable extra under "Booking Model",
        // with its full reference kept.
        assertEquals(reference, ((BookingModel) intent.getSerializableExtra("Booking Model")).getRefrenceNumber());
    }

    @Test
    public void cancelMarksTheBookingCanceledAndGivesTheSeatsBack() throws Exception {
        JSONObject user = newUser("Canceller");
        JSONObject trip = BookingTest.bus();
        book(user, trip, "10001", "10004", 4);
        loggedIn(user);
        // Booking 4 seats leaves 12, so the trip started with 16 free.
        assertEquals(12, BookingTest.seatsLeft(trip.getInt("id")));

        UserBookingActivity screen = myBookings();
        RecyclerView current = list(tab(screen, BookingsFragment.class));
        row(current, 0).findViewById(R.id.cancelBookingTV).performClick();
        confirm();
        // Waits until the current list shows the booking_canceled text.
        idleUntil("the row canceled", 15000, () -> text(current, screen.getString(R.string.booking_canceled)) != null);
        // The count is back to 16: the cancel returned all 4 seats to the trip.
        assertEquals(16, BookingTest.seatsLeft(trip.getInt("id")));
        assertEquals(0, bookings(user, "current").length());

        // A freshly opened screen reloads the lists, and the booking now sits in the Canceled tab.
        UserBookingActivity again = myBookings();
        assertEquals(1, list(tab(again, CanceledBookingsFragment.class)).getAdapter().getItemCount());
    }

    /** Opens a tab and deletes all its bookings from the menu, which shows once they have come; waits for its list to empty. */
    private static void deleteAll(UserBookingActivity screen, int page, RecyclerView list) {
        ((ViewPager) screen.findViewById(R.id.viewPagerVP)).setCurrentItem(page);
        Toolbar toolbar = screen.findViewById(R.id.includeToolbar);
        // findItem returns null until the item is in the toolbar's menu, so this polls for it
        // before clicking.
        idleUntil("the delete-all action", 15000, () -> toolbar.getMenu().findItem(R.id.action_delete) != null);
        shadowOf(screen).clickMenuItem(R.id.action_delete);
        confirm();
        idleUntil("the list emptied", 15000, () -> list.getAdapter().getItemCount() == 0);
    }

    @Test
    public void deleteOneAndDeleteAllEmptyTheirLists() throws Exception {
        JSONObject user = newUser("Deleter");
        // Three one-seat bookings, each canceled at once, fill the Canceled tab.
        for (int i = 0; i < 3; i++) {
            JSONObject canceled = book(user, BookingTest.bus(), "10001", "10004", 1);
            call("GET", API + "/booking/cancel/" + canceled.getInt("ticketId") + "?userId=" + user.getString("id"), null);
        }
        // Two one-seat bookings on one trip already on its way, for the Past tab.
        JSONObject running = runningTrip("10001", "10004", false);
        book(user, running, "10001", "10004", 1);
        book(user, running, "10001", "10004", 1);
        loggedIn(user);

        // Opened straight on page 1, the Canceled tab.
        UserBookingActivity screen = myBookings(1);
        RecyclerView canceledList = list(tab(screen, CanceledBookingsFragment.class));
        // crossIV on a row deletes that one booking after confirmation; 3 rows become 2, both on
        // screen and on the server.
        row(canceledList, 0).findViewById(R.id.crossIV).performClick();
        confirm();
        idleUntil("the row deleted", 15000, () -> canceledList.getAdapter().getItemCount() == 2);
        assertEquals(2, bookings(user, "canceled").length());

        // The remaining two go with delete-all, which leaves none on the server either.
        deleteAll(screen, 1, canceledList);
        assertEquals(0, bookings(user, "canceled").length());

        // A new screen on page 2, the Past tab, which holds the two bookings on the running trip.
        UserBookingActivity past = myBookings(2);
        RecyclerView pastList = list(tab(past, PastBookingFragments.class));
        assertEquals(2, pastList.getAdapter().getItemCount());
        deleteAll(past, 2, pastList);
        assertEquals(0, bookings(user, "past").length());
    }

    @Test
    public void trackOpensTrackingOnlyFromTenMinutesBeforeDeparture() throws Exception {
        JSONObject user = newUser("Tracker");
        book(user, BookingTest.bus(), "10001", "10004", 1);
        loggedIn(user);
        UserBookingActivity screen = myBookings();
        // The trip from BookingTest.bus() is expected to be too far off to track, so the tap only
        // raises the refusal toast.
        row(list(tab(screen, BookingsFragment.class)), 0).findViewById(R.id.trackBusTV).performClick();
        idleUntil("the refusal", 15000, () -> screen.getString(R.string.you_can_track_bus_before_ten_min)
                .equals(ShadowToast.getTextOfLatestToast()));

        JSONObject soon = newUser("Tracker Soon");
        // A trip still due at its boarding stop 10003 keeps this booking under Current while
        // bringing it near enough for tracking to open.
        book(soon, runningTrip("10003", "10004", true), "10003", "10004", 1);
        loggedIn(soon);
        UserBookingActivity mine = myBookings();
        row(list(tab(mine, BookingsFragment.class)), 0).findViewById(R.id.trackBusTV).performClick();
        // peekNextStartedActivity leaves the Intent queued; getNextStartedActivity on the next
        // line takes it.
        idleUntil("tracking", 15000, () -> shadowOf(mine).peekNextStartedActivity() != null);
        Intent tracking = shadowOf(mine).getNextStartedActivity();
        assertEquals(TrackVehicleActivity.class.getName(), tracking.getComponent().getClassName());
        // The booking handed to tracking names stop 10003, the boarding stop booked above.
        assertEquals("Sha Tin Wai*", ((BookingModel) tracking.getSerializableExtra("Booking Model")).getFromEng());
    }
}
