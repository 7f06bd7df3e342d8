/*
 * Drives sign-up, login, login-before-booking and the profile screen end to end under Robolectric,
 * against the backend that AppDriver.call reaches, then checks both what that backend now holds
 * and what the app stored in its preferences. Each test starts a screen with launch, clicks and
 * types as a user would, waits with idleUntil for a toast, a text or a started activity, and takes
 * that activity with next. Screens started for a result are joined by returnResult, child to
 * parent, in the reverse of the order they opened. Each test makes its own users and numbers with
 * newUser and newPhone.
 */
package com.prirefen.minibus.ui.activity;

import static com.prirefen.minibus.AppDriver.BACKEND;
import static com.prirefen.minibus.AppDriver.allow;
import static com.prirefen.minibus.AppDriver.app;
import static com.prirefen.minibus.AppDriver.call;
import static com.prirefen.minibus.AppDriver.idleUntil;
import static com.prirefen.minibus.AppDriver.launch;
import static com.prirefen.minibus.AppDriver.loggedIn;
import static com.prirefen.minibus.AppDriver.newPhone;
import static com.prirefen.minibus.AppDriver.newUser;
import static com.prirefen.minibus.AppDriver.next;
import static com.prirefen.minibus.AppDriver.otpSentTo;
import static com.prirefen.minibus.AppDriver.prefs;
import static com.prirefen.minibus.AppDriver.recreate;
import static com.prirefen.minibus.AppDriver.tap;
import static com.prirefen.minibus.AppDriver.text;
import static com.prirefen.minibus.AppDriver.type;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;

import com.prirefen.minibus.AppDriver;
import com.prirefen.minibus.R;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * Every test method in this class runs inside the rule that AppDriver.process returns.
     */
    @Rule
    public final TestRule process = AppDriver.process();

    /** Hands a finished screen's result back to the one that started it for a result. */
    static void returnResult(Activity child, Activity parent) {
        // Checking that the child is finishing first makes a screen that has not ended fail here,
        // named by its class, instead of handing on whatever result code it holds so far.
        assertTrue(child.getClass().getSimpleName() + " finished", child.isFinishing());
        // ShadowActivity.receiveResult matches the child's start intent to the parent's request
        // and calls the parent's onActivityResult with the child's result code and result intent.
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    /** Enters the code the stand-in sent and submits it. */
    private static void enterCode(OtpVerificationActivity otp, String phone) throws Exception {
        // The code is the one AppDriver.otpSentTo gives for the full phone number, so the phone
        // passed in must be the same one the previous screen asked a code for.
        type(otp, R.id.otpET, otpSentTo(phone));
        otp.findViewById(R.id.submitOTPTV).performClick();
    }

    /** Logs in with a registered phone: asks for a code and enters the one sent. */
    private static OtpVerificationActivity logIn(LoginActivity login, String phone) throws Exception {
        // The country code goes in its own field, and the number field gets the phone past its
        // first four characters, which the code field carries as +852.
        type(login, R.id.codeNoET, "+852");
        type(login, R.id.contactNoET, phone.substring(4));
        login.findViewById(R.id.loginTV).performClick();
        // The click only sends the request; the code screen starts once the reply is back, so the
        // test waits up to 15 seconds for a started activity before next takes it.
        idleUntil("the code screen", 15000, () -> shadowOf(login).peekNextStartedActivity() != null);
        OtpVerificationActivity otp = next(login, OtpVerificationActivity.class);
        enterCode(otp, phone);
        return otp;
    }

    /**
     * Each click on sign-up is expected to stop at the message for the first field still wrong, in
     * this order: name, country code, number, e-mail; only when all four pass does the code screen
     * open.
     */
    @Test
    public void signUpChecksTheFormVerifiesTheCodeAndCreatesTheAccount() throws Exception {
        WelcomeActivity welcome = launch(WelcomeActivity.class, new Intent());
        welcome.findViewById(R.id.signupTV).performClick();
        SignupActivity signup = next(welcome, SignupActivity.class);

        signup.findViewById(R.id.signupTV).performClick();
        idleUntil("the name message", 10000, () -> text(signup, "Please Enter Your Name") != null);
        type(signup, R.id.userNameET, "New Rider");
        signup.findViewById(R.id.signupTV).performClick();
        idleUntil("the code message", 10000, () -> text(signup, "Please Select Country Code") != null);
        // The code field opens a list to pick from; tapping the +852 entry must put that text in
        // the field.
        signup.findViewById(R.id.codeNoET).performClick();
        tap(signup, "+852");
        assertEquals("+852", ((EditText) signup.findViewById(R.id.codeNoET)).getText().toString());
        signup.findViewById(R.id.signupTV).performClick();
        idleUntil("the number message", 10000, () -> text(signup, "Please Enter Your Mobile Number") != null);
        // The number field gets the fresh phone without its first four characters, matching the
        // +852 just picked.
        String phone = newPhone();
        type(signup, R.id.contactNoET, phone.substring(4));
        type(signup, R.id.emailET, "not-an-email");
        signup.findViewById(R.id.signupTV).performClick();
        idleUntil("the e-mail message", 10000, () -> text(signup, "Please Enter Valid Email") != null);
        type(signup, R.id.emailET, "new.rider@example.com");
        // This box is what later shows up as visually_impaired true in the preferences.
        signup.findViewById(R.id.visualYesCB).performClick();
        signup.findViewById(R.id.signupTV).performClick();

        idleUntil("the code screen", 15000, () -> shadowOf(signup).peekNextStartedActivity() != null);
        OtpVerificationActivity otp = next(signup, OtpVerificationActivity.class);
        // A wrong code must be refused with a toast while the same code screen stays open for
        // another try.
        type(otp, R.id.otpET, "000000");
        otp.findViewById(R.id.submitOTPTV).performClick();
        idleUntil("the refusal", 15000, () -> "Invalid or expired code".equals(ShadowToast.getTextOfLatestToast()));

        // The same screen accepts the correct code after the refusal and then opens home.
        enterCode(otp, phone);
        idleUntil("home", 15000, () -> shadowOf(otp).peekNextStartedActivity() != null);
        next(otp, HomeActivityv2.class);
        // The backend now has the user under the phone, and the id, phone and visual flag the app
        // saved must match it.
        JSONObject user = call("GET", BACKEND + "/user/" + phone, null).getJSONObject("data");
        assertEquals("New Rider", user.getString("name"));
        assertEquals(user.getString("id"), prefs().getString("user_id", ""));
        assertEquals(phone, prefs().getString("phone_number", ""));
        assertTrue(prefs().getBoolean("visually_impaired", false));
    }

    @Test
    public void signingUpAgainWithTheSamePhoneLeadsToLogin() throws Exception {
        // The account exists before the code screen opens, as it would when a second sign-up
        // reuses the number.
        JSONObject existing = newUser("Already There");
        String phone = existing.getString("phone");
        // The code screen is launched directly with the extras sign-up would pass, so the code is
        // asked from the backend here first, as the sign-up screen would before opening it.
        call("GET", "https://api.transit.example/minibusapi/user/generate-otp/" + phone + "?phoneNumber=" + phone, null);
        // A userData of Signup puts the code screen on the sign-up path, so a correct code tries
        // to create an account.
        Intent intent = new Intent().putExtra("userData", "Signup").putExtra("user_name", "Again")
                .putExtra("user_email", "again@example.com").putExtra("phoneNumber", phone);
        OtpVerificationActivity otp = launch(OtpVerificationActivity.class, intent);
        enterCode(otp, phone);

        idleUntil("the login screen", 15000, () -> shadowOf(otp).peekNextStartedActivity() != null);
        // Creating the account is refused for the known number; the screen explains why and moves
        // to login without storing a user id.
        assertEquals("This phone number is already registered. Please log in.", ShadowToast.getTextOfLatestToast());
        next(otp, LoginActivity.class);
        assertFalse(prefs().contains("user_id"));
    }

    @Test
    public void logInFetchesTheUserAndOpensHome() throws Exception {
        JSONObject user = newUser("Returning Rider");
        String phone = user.getString("phone");
        WelcomeActivity welcome = launch(WelcomeActivity.class, new Intent());
        welcome.findViewById(R.id.loginTV).performClick();
        LoginActivity login = next(welcome, LoginActivity.class);
        OtpVerificationActivity otp = logIn(login, phone);
        idleUntil("home", 15000, () -> shadowOf(otp).peekNextStartedActivity() != null);
        next(otp, HomeActivityv2.class);
        assertEquals(user.getString("id"), prefs().getString("user_id", ""));
        assertEquals("Returning Rider", prefs().getString("user_name", ""));
        assertTrue(prefs().getBoolean("user_logged_in", false));
    }

    @Test
    public void logInWithAnUnknownPhoneShowsTheStandInsMessage() throws Exception {
        String phone = newPhone();
        // As in the repeated sign-up, the code is requested by hand because the code screen is
        // launched directly.
        call("GET", "https://api.transit.example/minibusapi/user/generate-otp/" + phone + "?phoneNumber=" + phone, null);
        OtpVerificationActivity otp = launch(OtpVerificationActivity.class,
                new Intent().putExtra("userData", "").putExtra("phoneNumber", phone));
        enterCode(otp, phone);
        idleUntil("the refusal", 15000,
                () -> "No account found for this number. Please sign up.".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(prefs().contains("user_logged_in"));
    }

    @Test
    public void bookingWhileLoggedOutLogsInThenBooks() throws Exception {
        JSONObject user = newUser("Late Booker");
        String phone = user.getString("phone");
        // Seat selection is opened with nobody logged in, so Proceed cannot book yet.
        SelectSeatActivity seats = BookingTest.seatSelection();
        BookingTest.chooseSeats(seats, "2");
        seats.findViewById(R.id.proceedTV).performClick();

        // Without a logged-in user, Proceed opens the welcome screen instead of booking.
        WelcomeActivity welcome = next(seats, WelcomeActivity.class);
        welcome.findViewById(R.id.loginTV).performClick();
        LoginActivity login = next(welcome, LoginActivity.class);
        OtpVerificationActivity otp = logIn(login, phone);
        // Reached from a booking, the code screen ends once the user is stored instead of opening
        // home.
        idleUntil("the user stored", 15000, otp::isFinishing);

        // a user takes a while to get through the login screens
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        // Results go back innermost first: the login screen finishes only after the code screen's
        // result, the welcome screen only after the login screen's, and each returnResult asserts
        // the child is already finishing, so any other order fails.
        returnResult(otp, login);
        returnResult(login, welcome);
        returnResult(welcome, seats);
        // With the result in hand, seat selection books the two seats chosen before the login and
        // finishes.
        idleUntil("the booking", 15000, seats::isFinishing);
        next(seats, RideConfirmationActivity.class);
        // The first current booking for the user must carry the 2 seats picked before logging in.
        JSONObject booking = call("GET", "https://transit.example/minibusapi/user/bookings/" + user.getString("id")
                + "?bookingType=current&pageNumber=0", null).getJSONObject("data").getJSONArray("content").getJSONObject(0);
        assertEquals(2, booking.getInt("totalSeat"));
    }

    @Test
    public void signingUpToBookHandsTheRequestOnToTheCodeScreen() throws Exception {
        // isLoginRequest marks the welcome screen as opened to log in for something else, which
        // changes where sign-up ends.
        WelcomeActivity welcome = launch(WelcomeActivity.class, new Intent().putExtra("isLoginRequest", true));
        welcome.findViewById(R.id.signupTV).performClick();
        SignupActivity signup = next(welcome, SignupActivity.class);
        String phone = newPhone();
        type(signup, R.id.userNameET, "Booker");
        type(signup, R.id.codeNoET, "+852");
        type(signup, R.id.contactNoET, phone.substring(4));
        type(signup, R.id.emailET, "booker@example.com");
        signup.findViewById(R.id.signupTV).performClick();
        idleUntil("the code screen", 15000, () -> shadowOf(signup).peekNextStartedActivity() != null);
        OtpVerificationActivity otp = next(signup, OtpVerificationActivity.class);
        enterCode(otp, phone);
        // On this path the code screen finishes once the account is made instead of opening home.
        idleUntil("the account created", 15000, otp::isFinishing);

        // The result passes code screen to sign-up to welcome, and welcome must end with RESULT_OK
        // for whoever asked it to log in.
        returnResult(otp, signup);
        returnResult(signup, welcome);
        assertEquals(Activity.RESULT_OK, shadowOf(welcome).getResultCode());
        assertTrue(prefs().getBoolean("user_logged_in", false));
    }

    @Test
    public void profileShowsEditsChangesThePictureAndLogsOut() throws Exception {
        JSONObject user = newUser("Profile Rider");
        // The app starts as logged in as this user, so the profile screen shows the user's name
        // and phone.
        loggedIn(user);
        ProfileActivity profile = launch(ProfileActivity.class, new Intent());
        assertNotNull(text(profile, "Profile Rider"));
        assertNotNull(text(profile, user.getString("phone")));

        profile.findViewById(R.id.editProfileTV).performClick();
        EditProfileActivity edit = next(profile, EditProfileActivity.class);
        // Ticking wheelYesCB must be saved as wheelChair true while visual stays false; a new
        // profile screen then shows the saved name.
        type(edit, R.id.nameET, "Renamed Rider");
        edit.findViewById(R.id.wheelYesCB).performClick();
        edit.findViewById(R.id.saveTV).performClick();
        idleUntil("the profile saved", 15000, edit::isFinishing);
        JSONObject saved = call("GET", BACKEND + "/user/" + user.getString("phone"), null).getJSONObject("data");
        assertEquals("Renamed Rider", saved.getString("name"));
        assertTrue(saved.getBoolean("wheelChair"));
        assertFalse(saved.getBoolean("visual"));
        assertNotNull(text(launch(ProfileActivity.class, new Intent()), "Renamed Rider"));

        // once the user allows reading the pictures, the gallery opens and hands back a picture,
        // also when the system made the profile screen again while the gallery was in front
        byte[] picture = Files.readAllBytes(new File("src/main/res/drawable/user.png").toPath());
        // The picture is put in a temporary file so the gallery's result can point at it with a
        // file Uri.
        File picked = File.createTempFile("picked", ".png");
        Files.write(picked.toPath(), picture);
        profile.findViewById(R.id.editIV).performClick();
        tap(profile, profile.getString(R.string.gallery));
        // The gallery intent is only started once allow grants the permission the screen asked
        // for.
        allow(profile);
        assertNotNull("the gallery opened on the grant", shadowOf(profile).getNextStartedActivity());
        // The screen is built again before the result arrives, so the new instance must handle a
        // result meant for the old one.
        profile = recreate(profile);
        // The gallery result comes under request code 1002, with the temporary file as its data
        // Uri.
        shadowOf(profile).callOnActivityResult(1002, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        // The app copies the picked picture into its own file: the stored path must end in .jpg
        // and hold exactly the picked file's byte count.
        idleUntil("the picture copied", 15000, () -> {
            File stored = new File(prefs().getString("user_pic", ""));
            return stored.getName().endsWith(".jpg") && stored.length() == picture.length;
        });

        // once the user allows the camera, it opens and writes its photo where it was asked to
        Intent capture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Registering an activity for ACTION_IMAGE_CAPTURE gives the app a camera to resolve;
        // Robolectric's package manager resolves none for that intent by itself.
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.example.camera";
        camera.activityInfo.name = "Camera";
        shadowOf(app().getPackageManager()).addResolveInfoForIntent(capture, camera);
        profile.findViewById(R.id.editIV).performClick();
        tap(profile, profile.getString(R.string.camera));
        allow(profile);
        // The test plays the camera, writing the picture bytes through the app's content resolver
        // to the Uri the app passed as EXTRA_OUTPUT.
        Intent shot = shadowOf(profile).getNextStartedActivity();
        Uri output = shot.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (OutputStream out = app().getContentResolver().openOutputStream(output)) {
            out.write(picture);
        }
        // After another rebuild, result 1001 comes with no data, so the screen has to find the
        // photo by the output Uri it chose earlier; the stored file must hold exactly the bytes
        // written.
        profile = recreate(profile);
        shadowOf(profile).callOnActivityResult(1001, Activity.RESULT_OK, null);
        File photo = new File(prefs().getString("user_pic", ""));
        assertArrayEquals(picture, Files.readAllBytes(photo.toPath()));

        profile.findViewById(R.id.logoutTV).performClick();
        // Logging out restarts at the splash screen with FLAG_ACTIVITY_CLEAR_TASK, and every
        // preference is removed.
        Intent restart = shadowOf(profile).getNextStartedActivity();
        assertEquals(SplashActivityV2.class.getName(), restart.getComponent().getClassName());
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertTrue(prefs().getAll().isEmpty());
    }
}
