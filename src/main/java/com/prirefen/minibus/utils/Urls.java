/*
 * Holds the app's endpoint addresses as string constants. Most REST paths are built on BASE_URL.
 * THIRD_BASE_URL serves the stop and bus-position scripts and is also the Retrofit base URL.
 * Endpoints ending in '?', '/' or '=' expect the caller to append a query string, a path segment
 * or a parameter value. The two MQTT entries are tcp broker URIs.
 */
package com.prirefen.minibus.utils;

public class Urls {
    public static final String BASE_URL = "https://backend.example/minibusapi";

    /**
     * The trailing slash is required because Retrofit uses this value as its base URL.
     */
    public static final String THIRD_BASE_URL = "https://tracking.example:8443/api/passenger/";

    public static final String GET_STOPS = THIRD_BASE_URL+"stop.php?action=list";

    public static final String TRACK_BUS_URL = THIRD_BASE_URL+"bus.php?action=getPosition";

    /**
     * LOGIN_URL, SIGN_UP_URL and UPDATE_USER_URL all resolve to the same address.
     */
    public static final String LOGIN_URL = BASE_URL+"/user";

    public static final String SIGN_UP_URL = BASE_URL+"/user";

    public static final  String UPDATE_USER_URL = BASE_URL+"/user";

    /**
     * Ends in '?', so the caller appends the query parameters directly.
     */
    public static final String GET_BUS_LIST = BASE_URL+"/bus/mybus?";

    public static final String GET_BUS_AVAILABILITY = BASE_URL+"/bus/availability?";

    public static final String FEEDBACK_URL = BASE_URL +"/feedback";

    public static final String BUS_BOOK_DETAILS = BASE_URL +"/route-stop/stop/time";

    /**
     * Ends in '/', so the caller appends a path segment such as an id.
     */
    public static final  String  GET_BUS_LAT_LNG = BASE_URL+"/bus-coord/";

    public static final  String BOOK_BUS = BASE_URL+"/booking/ticket";

    public static final  String  GET_USER_BOOKINGS = BASE_URL+"/user/bookings/";

    public static final  String GET_CANCEL_BOOKING =BASE_URL+"/booking/cancel/";

    public static final String BOOKMARK_TRIP = BASE_URL+"/user/bookmark";

    public static final String MQTT_URL = "tcp://backend.example:1883";

    public static final String GET_TRACKING_AVAILABILITY = BASE_URL+"/bus/verifyTracking/";


    public static final  String GET_LIST_OF_ALL_ROUTES = BASE_URL+"/route-stop/district/list";

    public static final  String GET_ROUTE_VARIANTS = BASE_URL+"/route-stop/region/list/";

    public static final  String GET_STOP_LIST = BASE_URL+"/route-stop/stop/list/byroute?";

    public static final  String GET_DESTINATION_STOP_LIST = BASE_URL+"/route-stop/stop/list/bystop";


    public static final  String GET_PICKUP_STOP_LIST = BASE_URL+"/route-stop/stop/list/byregion";


  /**
   * Ends in "stopId=", so the caller appends only the stop id value.
   */
  public static final  String GET_STOP_TIMINGS = BASE_URL+"/route/stops/timings?stopId=";


    public static final  String GET_DELETE_BOOKING  = BASE_URL+"/booking/delete/";
    public static final  String  DELETE_ALL  = BASE_URL+"/booking/delete-all";
    public static final  String    DELETE_ALL_CANCEL  = BASE_URL+"/booking/delete-canceled";




    /**
     * Read once when the class initializes: the system property "minibus.mqttUrlObd" wins if set,
     * otherwise the tcp default is used, and setting the property later has no effect.
     */
    public static final String MQTT_URL_OBD = System.getProperty("minibus.mqttUrlObd", "tcp://203.0.113.18:1883");
    public static final  String APP_UPDATE = BASE_URL+"/user/app-version";
  /**
   * Ends in '/', so the caller appends the language value as a path segment.
   */
  public static final  String CHANGE_LANG = BASE_URL+"/user/change-lang/";

    public static final String GENREATE_OTP = BASE_URL+"/user/generate-otp/";

    public static final  String  VERIFY_OTP= BASE_URL+"/user/verify-otp/";



}
