/*
 * Keeps one Volley request queue for the process, built on the application context, and turns each
 * backend call into a StringRequest with an optional JSON body through the private send method.
 * The public methods only choose the HTTP method, the URL and the body; some use a fixed Urls
 * constant, others take a URL the caller builds. Requests built by send are decoded as UTF-8 and
 * not cached, and their outcome comes back on the observer as apiResponse(true, requestCode, body)
 * or apiErrorResponse(requestCode, error).
 */
package com.prirefen.minibus.utils;

import android.content.Context;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.prirefen.minibus.interfaces.ApiObserver;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

/**
 * The app's one Volley queue and its calls to the backend. Each call hands the reply body to
 * apiResponse, or the VolleyError to apiErrorResponse, with the request code the caller passed.
 */
public class VolleyHelper {

    /**
     * Created lazily by getInstance and kept for the life of the process.
     */
    private static VolleyHelper instance;
    private final RequestQueue requestQueue;

    private VolleyHelper(Context context) {
        // The application context keeps the queue from holding whichever activity first called
        // getInstance.
        requestQueue = Volley.newRequestQueue(context.getApplicationContext());
    }

    /**
     * Synchronized so that two threads calling first at the same time build only one queue; the
     * context passed on later calls is ignored.
     */
    public static synchronized VolleyHelper getInstance(Context context) {
        if (instance == null) {
            instance = new VolleyHelper(context);
        }
        return instance;
    }

    /**
     * Requests added here keep their own caching and parsing, unlike those that send builds.
     */
    public <T> void addToRequestQueue(Request<T> request) {
        requestQueue.add(request);
    }

    public void saveFeedback(int requestCode, JSONObject params, ApiObserver observer) {
        send(Request.Method.POST, Urls.FEEDBACK_URL, params, requestCode, observer);
    }

    public void getAllRouteV2(int requestCode, ApiObserver observer) {
        send(Request.Method.GET, Urls.GET_LIST_OF_ALL_ROUTES, null, requestCode, observer);
    }

    /**
     * Fetches the same route list URL as getAllRouteV2; only the request code handed back tells
     * the two apart.
     */
    public void getAllRequestV2(int requestCode, ApiObserver observer) {
        send(Request.Method.GET, Urls.GET_LIST_OF_ALL_ROUTES, null, requestCode, observer);
    }

    public void getRouteVariantList(int requestCode, ApiObserver observer, int districtId) {
        // The district id is appended with no slash, unlike getStopList: districtId 7 gives
        // GET_ROUTE_VARIANTS + "7".
        send(Request.Method.GET, Urls.GET_ROUTE_VARIANTS + districtId, null, requestCode, observer);
    }

    public void getStopList(int requestCode, ApiObserver observer, int regionId) {
        // Here a slash is added: regionId 12 gives GET_PICKUP_STOP_LIST + "/12".
        send(Request.Method.GET, Urls.GET_PICKUP_STOP_LIST + "/" + regionId, null, requestCode, observer);
    }

    /** The id is a region id or a pickup stop id. */
    public void getDStopList(int requestCode, ApiObserver observer, String id) {
        send(Request.Method.GET, Urls.GET_DESTINATION_STOP_LIST + "/" + id, null, requestCode, observer);
    }

    public void getStopTimings(int requestCode, ApiObserver observer, String stopId) {
        // The stop id is appended with no slash, as with route variants.
        send(Request.Method.GET, Urls.GET_STOP_TIMINGS + stopId, null, requestCode, observer);
    }

    public void getUpdateApp(int requestCode, String url, ApiObserver observer) {
        send(Request.Method.GET, url, null, requestCode, observer);
    }

    public void getBookmark(int requestCode, ApiObserver observer, String url) {
        send(Request.Method.GET, url, null, requestCode, observer);
    }

    public void removeBookmark(int requestCode, ApiObserver observer, String url) {
        send(Request.Method.DELETE, url, null, requestCode, observer);
    }

    public void requestBookmark(int requestCode, ApiObserver observer, JSONObject params) {
        send(Request.Method.POST, Urls.BOOKMARK_TRIP, params, requestCode, observer);
    }

    public void getAllBusList(int requestCode, ApiObserver observer, String url) {
        send(Request.Method.GET, url, null, requestCode, observer);
    }

    public void getUserBookings(int requestCode, ApiObserver observer, String url) {
        send(Request.Method.GET, url, null, requestCode, observer);
    }

    /** Cancels or deletes one booking, as the url says. */
    public void cancelBooking(int requestCode, ApiObserver observer, String url) {
        send(Request.Method.GET, url, null, requestCode, observer);
    }

    public void deleteAllBooking(int requestCode, ApiObserver observer, String url) {
        send(Request.Method.DELETE, url, null, requestCode, observer);
    }

    public void getAvailibility(int requestCode, String url, ApiObserver observer) {
        send(Request.Method.GET, url, null, requestCode, observer);
    }

    public void changeLanguage(int requestCode, ApiObserver observer, String url) {
        // A PUT with no body, since getBody returns null for null params, so the language has to
        // be carried in the url.
        send(Request.Method.PUT, url, null, requestCode, observer);
    }

    /** Asks for a one-time code, or checks one, as the url says. */
    public void genreateOtp(int requestCode, String url, ApiObserver observer) {
        send(Request.Method.GET, url, null, requestCode, observer);
    }

    public void getUserByEmailPhone(int requestCode, ApiObserver observer, String phone) {
        // The phone goes into the path as given, without URL encoding: "+85291234567" gives
        // LOGIN_URL + "/+85291234567".
        send(Request.Method.GET, Urls.LOGIN_URL + "/" + phone, null, requestCode, observer);
    }

    public void signUpRequest(int requestCode, JSONObject params, ApiObserver observer) {
        send(Request.Method.POST, Urls.SIGN_UP_URL, params, requestCode, observer);
    }

    public void updateUser(int requestCode, JSONObject params, ApiObserver observer) {
        send(Request.Method.PUT, Urls.UPDATE_USER_URL, params, requestCode, observer);
    }

    public void bookRequest(int requestCode, ApiObserver observer, JSONObject params) {
        send(Request.Method.POST, Urls.BOOK_BUS, params, requestCode, observer);
    }

    public void trackBusRequest(int requestCode, ApiObserver observer, JSONObject params) {
        // The method follows the body: null params give a GET with no body, any params a POST with
        // that JSON.
        send(params == null ? Request.Method.GET : Request.Method.POST, Urls.TRACK_BUS_URL, params, requestCode, observer);
    }

    private void send(int method, String url, final JSONObject params, final int requestCode, final ApiObserver observer) {
        // Volley delivers both listeners on the main thread by default; the requestCode handed
        // back lets one observer tell several calls apart.
        StringRequest request = new StringRequest(method, url,
                response -> observer.apiResponse(true, requestCode, response),
                error -> observer.apiErrorResponse(requestCode, error)) {

            @Override
            public String getBodyContentType() {
                // JSON is declared for every request, even GET and DELETE, whose body is null.
                return "application/json; charset=utf-8";
            }

            @Override
            public byte[] getBody() {
                // Null params mean no body is written; otherwise the JSON text is sent encoded as
                // UTF-8.
                return params == null ? null : params.toString().getBytes(StandardCharsets.UTF_8);
            }

            /** The backend's JSON is UTF-8, whatever its Content-Type says. */
            @Override
            protected Response<String> parseNetworkResponse(NetworkResponse response) {
                // Without this, Volley falls back to ISO-8859-1 when the header names no charset,
                // and a UTF-8 "é" (two bytes) would come out as two wrong characters.
                return Response.success(new String(response.data, StandardCharsets.UTF_8),
                        HttpHeaderParser.parseCacheHeaders(response));
            }
        };
        // Otherwise Volley could answer a repeated GET from its disk cache instead of asking the
        // server.
        request.setShouldCache(false);
        requestQueue.add(request);
    }
}
