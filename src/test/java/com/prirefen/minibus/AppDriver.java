package com.prirefen.minibus;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.bumptech.glide.Glide;
import com.prirefen.minibus.utils.VolleyHelper;

import org.eclipse.paho.android.service.MqttService;
import org.json.JSONObject;
import org.junit.rules.ExternalResource;
import org.junit.rules.TestRule;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * What the tests need around the app: the device's part (permissions, a position, starting the
 * activities the app asks for), waiting for replies, finding views, and the stand-ins' own API.
 */
public final class AppDriver {

    /** The screens the running test started, and the Paho service it bound. */
    private static final List<ActivityController<?>> screens = new ArrayList<>();
    private static MqttService mqttService;

    private AppDriver() {
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * The device's part: some uptime, the Android runtime for Retrofit, location allowed, a fix in
     * Sha Tin, and Paho's MqttService bound when the app binds it (Robolectric binds no services
     * by itself).
     */
    public static void device() {
        // each test starts as a fresh process would: the app's and Material's singletons empty
        String[][] singletons = {{"com.prirefen.minibus.utils.VolleyHelper", "instance"},
                {"com.prirefen.minibus.utils.RetrofitClient", "retrofitClient"},
                {"com.prirefen.minibus.utils.ShowProgressDialog", "pDialog"},
                {"com.google.android.material.snackbar.SnackbarManager", "snackbarManager"}};
        for (String[] singleton : singletons) {
            field(singleton[0], singleton[1], null, true);
        }
        // a device that has been up a while
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        // Retrofit hands its replies to the main thread where it finds the Android runtime
        String vm = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        try {
            Class.forName("retrofit2.Platform", true, AppDriver.class.getClassLoader());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        } finally {
            System.setProperty("java.vm.name", vm);
        }
        mqttService = Robolectric.setupService(MqttService.class);
        shadowOf(app()).setComponentNameAndServiceForBindService(new ComponentName(app(), MqttService.class),
                mqttService.onBind(new Intent(app(), MqttService.class)));
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(22.3833);
        here.setLongitude(114.1880);
        here.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
    }

    /** A test's @Rule: it begins on the device as a fresh process (device()) and ends as one (end()). */
    public static TestRule process() {
        return new ExternalResource() {
            @Override
            protected void before() {
                device();
            }

            @Override
            protected void after() {
                end();
            }
        };
    }

    /**
     * Ends the test as the end of the app's process would: its screens are destroyed (they let go
     * of their MQTT feeds), the requests still in flight are dropped and Paho's service stops.
     */
    private static void end() {
        for (int i = screens.size() - 1; i >= 0; i--) {
            screens.get(i).close();
        }
        screens.clear();
        Object volley = field("com.prirefen.minibus.utils.VolleyHelper", "instance", null, false);
        if (volley != null) {
            RequestQueue queue = (RequestQueue) field("com.prirefen.minibus.utils.VolleyHelper", "requestQueue", volley, false);
            queue.cancelAll(request -> true);
            queue.stop();
        }
        if (mqttService != null) {
            mqttService.onDestroy();
            mqttService = null;
        }
        Glide.tearDown();
        ShadowLooper.idleMainLooper();
    }

    /** A field of a screen or other object of the app, read as its own code reads it. */
    public static Object field(Object owner, String name) {
        return field(owner.getClass().getName(), name, owner, false);
    }

    /** A field of one of the app's or a library's classes; clear sets it to null after reading. */
    private static Object field(String type, String name, Object owner, boolean clear) {
        try {
            Field field = Class.forName(type).getDeclaredField(name);
            field.setAccessible(true);
            Object value = field.get(owner);
            if (clear) {
                field.set(owner, null);
            }
            return value;
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    public static <T extends Activity> T launch(Class<T> type, Intent intent) {
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        screens.add(screen);
        return screen.get();
    }

    private static ActivityController<?> controller(Activity activity) {
        for (ActivityController<?> screen : screens) {
            if (screen.get() == activity) {
                return screen;
            }
        }
        throw new AssertionError("not launched: " + activity);
    }

    /** The system destroys a screen that is behind another app and makes it again from its saved state. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T recreate(T activity) {
        return (T) controller(activity).recreate().get();
    }

    /** The user leaves the screen, which is paused, stopped and destroyed. */
    public static void leave(Activity activity) {
        controller(activity).close();
    }

    /**
     * The app's requests wait, unsent, until the returned action sends them and waits until their
     * replies have been handed to the app.
     */
    public static Runnable holdRequests() {
        RequestQueue queue = (RequestQueue) field("com.prirefen.minibus.utils.VolleyHelper", "requestQueue",
                VolleyHelper.getInstance(app()), false);
        Set<?> inFlight = (Set<?>) field("com.android.volley.RequestQueue", "mCurrentRequests", queue, false);
        queue.stop();
        return () -> {
            queue.start();
            idleUntil("the replies", 15000, () -> {
                synchronized (inFlight) {
                    return inFlight.isEmpty();
                }
            });
        };
    }

    /** The user allows what the screen last asked for, as the system's permission dialog answers. */
    public static void allow(Activity activity) {
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertNotNull("no permission was asked", asked);
        shadowOf(app()).grantPermissions(asked.requestedPermissions);
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[asked.requestedPermissions.length]);
    }

    /** Starts the activity that the given one asked for, as Android would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity was started from " + from.getClass().getSimpleName(), intent);
        if (!expected.getName().equals(intent.getComponent().getClassName())) {
            fail("started " + intent.getComponent().getClassName() + ", not " + expected.getName());
        }
        return launch(expected, intent);
    }

    /**
     * Runs the main looper until the condition holds, at most timeoutMillis; the looper's clock
     * goes on with the real one, so that animations and delays run too.
     */
    public static void idleUntil(String what, long timeoutMillis, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (true) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The shown view whose text is exactly the given one, in the activity's window. */
    public static TextView text(Activity activity, String text) {
        return text(activity.getWindow().getDecorView(), text);
    }

    public static TextView text(View root, String text) {
        if (!root.isShown()) {
            return null;
        }
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = text(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Waits for a shown text and taps it, or the nearest clickable view holding it. */
    public static void tap(Activity activity, String text) {
        try {
            idleUntil("\"" + text + "\" on screen", 15000, () -> text(activity, text) != null);
        } catch (AssertionError e) {
            StringBuilder shown = new StringBuilder();
            texts(activity.getWindow().getDecorView(), shown);
            throw new AssertionError(e.getMessage() + "; shown:" + shown);
        }
        View view = text(activity, text);
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        // lets closing sheets and dialogs finish their animations, as a user's next tap would
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    /** The texts shown in a view tree, each after a " | ". */
    public static void texts(View root, StringBuilder out) {
        if (!root.isShown()) {
            return;
        }
        if (root instanceof TextView && ((TextView) root).getText().length() > 0) {
            out.append(" | ").append(((TextView) root).getText());
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                texts(((ViewGroup) root).getChildAt(i), out);
            }
        }
    }

    /** Types into an edit field of the screen. */
    public static void type(Activity activity, int field, String text) {
        ((EditText) activity.findViewById(field)).setText(text);
    }

    /** Waits for the next list to show and picks an entry from it. */
    public static void pick(Activity activity, View field, String entry) {
        field.performClick();
        tap(activity, entry);
    }

    public static SharedPreferences prefs() {
        return app().getSharedPreferences("SHARED_PREFERENCE", Context.MODE_PRIVATE);
    }

    /** Stores a user in the preferences as the app does after logging in. */
    public static void loggedIn(JSONObject user) throws Exception {
        prefs().edit().putString("user_id", user.getString("id")).putString("user_name", user.getString("name"))
                .putString("user_email", user.getString("email")).putString("phone_number", user.getString("phone"))
                .putBoolean("user_logged_in", true).apply();
    }

    // ------------------------------------------------------------------ the stand-ins' API

    public static final String BACKEND = "http://backend.example/minibusapi";

    public static String newPhone() {
        return "+8529" + (1000000 + new Random().nextInt(8999999));
    }

    /** A user registered on the stand-in, as the sign-up would leave it: its "data" object. */
    public static JSONObject newUser(String name) throws Exception {
        JSONObject body = new JSONObject().put("phone", newPhone()).put("name", name).put("email", "rider@example.com");
        return call("POST", BACKEND + "/user", body.toString()).getJSONObject("data");
    }

    public static JSONObject call(String method, String url, String body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setRequestMethod(method);
        if (body != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            bytes.write(buffer, 0, n);
        }
        return new JSONObject(bytes.toString("UTF-8"));
    }

    /** The last one-time code the stand-in "sent" to the phone, read from its log. */
    public static String otpSentTo(String phone) throws Exception {
        List<String> lines = Files.readAllLines(Paths.get("/tmp/minibus-stubs/server.log"));
        for (int i = lines.size() - 1; i >= 0; i--) {
            String line = lines.get(i);
            if (line.contains("SMS to " + phone + ":")) {
                return line.substring(line.lastIndexOf(' ') + 1);
            }
        }
        throw new AssertionError("no code was sent to " + phone);
    }
}
