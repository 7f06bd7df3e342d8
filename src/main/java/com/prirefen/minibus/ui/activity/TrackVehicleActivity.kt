/*
 * Shows a booked minibus moving toward the rider's pickup stop on a map. onCreate reads the
 * BookingModel from the intent, fills the header and sends three GET requests through
 * VolleyHelper, tagged 130 (bus record with a device id), 131 (booked departure time) and 132
 * (route stops with times), whose replies arrive in apiResponse. The 130 reply starts one MQTT
 * client, and onCreate starts a second one keyed by bus number. Each incoming position moves the
 * single bus marker and requests a Directions route from the bus to the pickup stop; ParserTask
 * parses that route in the background and draws it as one polyline with an ETA text. Fields such
 * as deptTime, the stop list, marker, markerCount and polyline carry state between these
 * callbacks, and onDestroy tears down both MQTT clients.
 */
package com.prirefen.minibus.ui.activity

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.PorterDuff
import android.location.Location
import android.os.AsyncTask
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.StrictMode
import android.os.SystemClock
import android.util.Log
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.animation.Interpolator
import android.view.animation.LinearInterpolator
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.app.ActivityCompat
import com.android.volley.DefaultRetryPolicy
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.VolleyError
import com.android.volley.toolbox.StringRequest
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.Polyline
import com.google.android.gms.maps.model.PolylineOptions
import com.google.gson.GsonBuilder
import com.prirefen.minibus.R
import com.prirefen.minibus.customLayout.MontsseratLightTextView
import com.prirefen.minibus.customLayout.MontsseratRegularTextView
import com.prirefen.minibus.interfaces.ApiObserver
import com.prirefen.minibus.model.BookingModel
import com.prirefen.minibus.model.StopListEtaModel
import com.prirefen.minibus.model.StopListEtaResponseObject
import com.prirefen.minibus.utils.Constants
import com.prirefen.minibus.utils.DirectionsJSONParser
import com.prirefen.minibus.utils.LocationUtilities
import com.prirefen.minibus.utils.MqttDriverHelper
import com.prirefen.minibus.utils.MqttHelper
import com.prirefen.minibus.utils.Util
import com.prirefen.minibus.utils.VolleyHelper
import java.nio.charset.Charset
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken
import org.eclipse.paho.client.mqttv3.MqttCallbackExtended
import org.eclipse.paho.client.mqttv3.MqttMessage
import org.json.JSONObject

class TrackVehicleActivity : AppCompatActivity(), OnMapReadyCallback, ApiObserver {
    /**
     * True when the saved language equals the English locale. It is also true when no language is
     * saved, since that locale is the default. Only the pickup marker label reads it.
     */
    private var isLanguageEnglish = false
    /**
     * Stays null until onMapReady runs. addMarker also assigns it, but only from a non-null map it
     * is given.
     */
    private var mMap: GoogleMap? = null
    private var mapFragment: SupportMapFragment? = null
    private var mLastLocation: Location? = null

    /**
     * Device location read once in onCreate. latitude and longitude stay 0.0 when getlocation
     * returns null. messageArrived declares locals with the same names, which shadow these fields.
     */
    private var latLng: LatLng? = null
    private var latitude = 0.0
    private var longitude = 0.0
    private var utils: LocationUtilities? = null
    private lateinit var sharedPreferences: SharedPreferences
    /**
     * Stop-label view that onMapReady renders to a bitmap for the pickup pin. It is inflated
     * before getMapAsync is requested, so it exists when onMapReady runs.
     */
    private var markerView: View? = null
    private var marker: Marker? = null
    /**
     * 0 until the first bus marker is created, then 1. addMarker uses it to choose between
     * creating the marker and animating it.
     */
    private var markerCount = 0
    /**
     * Replaced wholesale by the 132 reply. Until then it is empty, and the waypoint loop in
     * messageArrived adds nothing.
     */
    private var stopListEtaModelArrayList: ArrayList<StopListEtaModel> = ArrayList()
    /**
     * Booked departure, parsed as HH:mm after today's date. It stays empty until the 131 reply
     * arrives, and messageArrived treats empty as "not yet passed".
     */
    private var deptTime = ""
    /**
     * Filled from the 130 reply and handed to startMqtt.
     */
    private var iotaSmartDeviceId = ""
    /**
     * Assigned only after a 130 reply parses, so destroyClient checks isInitialized before using
     * it.
     */
    private lateinit var mqttHelper:MqttHelper
    /**
     * Assigned in onCreate through startDriverMqtt, so it is set before onDestroy can run.
     */
    private lateinit var mqttDriverHelper:MqttDriverHelper
    /**
     * The single route line on the map. ParserTask removes the old line before adding a new one,
     * so only the latest route stays visible.
     */
    private var polyline: Polyline? = null
    /**
     * The "duration" of the last parsed route point. It is shown uppercased as the ETA.
     */
    private var duration = ""
    private var bookingModel = BookingModel()
    /**
     * An AsyncTask instance can execute only once, so getDataUrl replaces this with a new task for
     * every Directions response.
     */
    private var parserTask: ParserTask = ParserTask()
    /**
     * Set only by startTracking. The up button and back press cancel it so its ticks stop sending
     * requests.
     */
    private var countDownTimer: CountDownTimer? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_track_layout)
        // On API 31 and above, StrictMode flags unsafe intent launches for the whole process, not
        // just this screen.
        if (Build.VERSION.SDK_INT >= 31) {
            StrictMode.setVmPolicy(StrictMode.VmPolicy.Builder().detectUnsafeIntentLaunch().build())
        }
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        val licensePlateTV = findViewById<TextView>(R.id.licensePlateTV)
        val fromStopTV = findViewById<TextView>(R.id.fromStopTV)
        val dropStopTV = findViewById<TextView>(R.id.dropStopTV)
        val scheduleTimeTV = findViewById<TextView>(R.id.scheduleTimeTV)
        val totalSeatTVVV = findViewById<TextView>(R.id.totalSeatTVVV)
        setSupportActionBar(toolbar)
        val actionBar = supportActionBar!!
        actionBar.setDisplayHomeAsUpEnabled(true)
        actionBar.setDisplayShowTitleEnabled(false)
        val upArrow = resources.getDrawable(R.drawable.back)
        // SRC_ATOP keeps the arrow's shape and replaces its pixels with the given color.
        upArrow.setColorFilter(
            resources.getColor(R.color.one_a_black), PorterDuff.Mode.SRC_ATOP
        )
        actionBar.setHomeAsUpIndicator(upArrow)

        toolbar.title = resources.getString(R.string.track)

        sharedPreferences = getSharedPreferences(Constants.SHARED_PREFERENCE, Context.MODE_PRIVATE)
        // A missing key falls back to the English locale, and the comparison ignores case. So a
        // fresh install counts as English.
        if (sharedPreferences.getString(
                "selected_language", Constants.LANGUAGE_ENGLISH_LOCALE
            )
                .equals(Constants.LANGUAGE_ENGLISH_LOCALE, true)
        ) {
            isLanguageEnglish = true
        }

        // The caller must put a BookingModel under the key "Booking Model". A missing or different
        // extra makes this cast throw.
        bookingModel = intent.getSerializableExtra("Booking Model") as BookingModel
        // "zh-rCN" picks the ChSim names and "es" picks the Ch names. Any other value, including
        // no saved language, picks the English names.
        if (sharedPreferences.getString("selected_language", "")!!
                .equals("zh-rCN", true)
        ) {
            fromStopTV.text = bookingModel.fromChSim
            dropStopTV.text = bookingModel.toChSim
        } else if (sharedPreferences.getString("selected_language", "")!!
                .equals("es", true)
        ) {
            fromStopTV.text = bookingModel.fromCh
            dropStopTV.text = bookingModel.toCh
        } else {
            fromStopTV.text = bookingModel.fromEng
            dropStopTV.text = bookingModel.toEng
        }


        // All three requests pass this activity as the observer. The number given is the apiIndex
        // that apiResponse and apiErrorResponse switch on. Nothing orders the replies, and
        // messageArrived copes with an empty deptTime and an empty stop list.
        var api = "https://api.example/minibusapi/bus/" + bookingModel.busNumber
        var instance = VolleyHelper.getInstance(this)
        instance.getAllBusList(130, this, api)

        api =
            "https://api.example/minibusapi/route-stop/stop/time?ticketId=" + bookingModel.ticketId
        instance = VolleyHelper.getInstance(this)
        instance.getAllBusList(131, this, api)

        api =
            "https://api.example/minibusapi/route-stop/stop/list/byroute?routeId=" + bookingModel.routeId + "&deptNo=" + bookingModel.deptNo
        instance = VolleyHelper.getInstance(this)
        instance.getAllBusList(132, this, api)


        // The header fields are filled from the booking right away, without waiting for any reply.
        val seats = bookingModel.totalSeat
        totalSeatTVVV.text = resources.getString(R.string.total_seats) + ": " + seats
        // deptTime is still "" here. The 131 response later fills it and writes scheduleTimeTV.
        scheduleTimeTV.text = resources.getString(R.string.schedule_time) + ": " + deptTime
        licensePlateTV.text = bookingModel.busNumber
        var inflater = getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Inflated without a parent, because it is only drawn into a bitmap and never attached to
        // the layout.
        markerView = inflater.inflate(R.layout.map__stop_marker, null)
        var addressTV = markerView!!.findViewById<TextView>(R.id.nodeText)
        // The pin label picks only between the English and Ch names, even when the header above
        // shows ChSim names.
        if (isLanguageEnglish) {
            addressTV.text = bookingModel.fromEng
        } else {
            addressTV.text = bookingModel.fromCh
        }

        // The map loads only when online and when checkGPSPermission passes. Otherwise onMapReady
        // never runs, mMap stays null, and addMarker draws no bus marker. Both SDK branches run
        // the same steps.
        if (Util.isOnline(this)) {

            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                utils = LocationUtilities(this)
                if (utils!!.checkGPSPermission(this)) {
                    latLng = utils!!.getlocation(this)
                    if (latLng != null) {
                        latitude = latLng!!.latitude
                        longitude = latLng!!.longitude
                    }

                    // Initialize fragment
                    mapFragment = supportFragmentManager.findFragmentById(R.id.map) as SupportMapFragment?
                    mapFragment!!.getMapAsync(this)
                }
            } else {
                utils = LocationUtilities(this)
                if (utils!!.checkGPSPermission(this)) {
                    latLng = utils!!.getlocation(this)
                    if (latLng != null) {
                        latitude = latLng!!.latitude
                        longitude = latLng!!.longitude
                    }

                    // Initialize fragment
                    mapFragment = supportFragmentManager.findFragmentById(R.id.map) as SupportMapFragment?
                    mapFragment!!.getMapAsync(this)
                }
            }
        }
        // The driver subscription starts whether or not the map was requested. Its messages can
        // arrive before onMapReady.
        startDriverMqtt(
            bookingModel.busNumber
        )


    }

    /**
     * Each branch swallows parse errors, so a bad response leaves the earlier field values in
     * place; a bad 130 reply, without which tracking cannot start, also shows the generic text.
     */
    override fun apiResponse(success: Boolean, apiIndex: Int, response: String?) {
        // The device id from data.iotaSmartDeviceId is the only way startMqtt is reached. Each
        // successful 130 reply builds a new MqttHelper.
        if (apiIndex == 130) {
            try {
                val jsonObject = JSONObject(response)
                val dataJsonObject = jsonObject.getJSONObject("data")
                iotaSmartDeviceId = dataJsonObject.getString("iotaSmartDeviceId")
                Util.log("iotaSmartDeviceId--->>>>", iotaSmartDeviceId)
                startMqtt(iotaSmartDeviceId)
            } catch (ex: Exception) {
                Util.showSomethingWrongToast(this)
            }
        }
        if (apiIndex == 131) {
            try {
                val jsonObject = JSONObject(response)
                val dataJsonArray = jsonObject.getJSONArray("data")
                // Only the first element of data is read. An empty array throws here, and the
                // catch leaves deptTime unchanged.
                val dataJsonObject = dataJsonArray.getJSONObject(0)
                deptTime = dataJsonObject.getString("deptTime")
                Util.log("deptTime--->>>>", "" + deptTime)
                // The same view is read as a plain TextView in onCreate. Here it must actually be
                // a MontsseratRegularTextView, or the cast throws and is swallowed.
                val scheduleTimeTV = findViewById<MontsseratRegularTextView>(R.id.scheduleTimeTV)
                scheduleTimeTV.text = resources.getString(R.string.schedule_time) + ": " + deptTime
            } catch (ex: Exception) {
            }
        }
        if (apiIndex == 132) {
            try {
                var jsonObject = JSONObject(response)
                Util.log("GET_BYROUTE--->>>>", "" + jsonObject)
                val gson = GsonBuilder().create()
                val model = gson.fromJson(
                    jsonObject.toString(),
                    StopListEtaResponseObject::class.java
                )
                // The list is assigned before the log below reads index 0. An empty data array
                // therefore still replaces the list, and the throw that follows is swallowed.
                stopListEtaModelArrayList = model.data
                Util.log("GET_BYROUTE1212--->>>>", "" + stopListEtaModelArrayList[0].deptTime)
            } catch (ex: Exception) {
            }
        }
    }

    override fun apiErrorResponse(apiIndex: Int, error: VolleyError?) {
        // Errors for 130, 131 and 132 show the generic text. For 104 and a 404 with a body, the
        // server's "message" is shown, and anything else shows the generic text.
        if (apiIndex in 130..132) Util.showSomethingWrongToast(this)
        if (apiIndex == 104) {
            // A missing networkResponse makes this the string "null", which fails the 404 test and
            // leads to the generic text.
            val status_code = (error!!.networkResponse?.statusCode).toString()
            Util.log("status code", status_code)
            if (error.networkResponse?.data != null && status_code == "404") {
                try {
                    val body = String(error.networkResponse.data, Charset.forName("UTF-8"))
                    Util.log("error body", body)
                    val `object` = JSONObject(body)
                    Util.showToast(this, `object`.getString("message"))
                } catch (e: Exception) {
                    Util.log("exception on error", e.toString())
                    Util.showToast(this, getString(R.string.something_went_wrong))
                }
            } else {
                Util.showToast(this, getString(R.string.something_went_wrong))
            }
        }
    }

    override fun onMapReady(googleMap: GoogleMap) {
        mMap = googleMap
        val latLngStart = LatLng(
            bookingModel.fromLat.toDouble(),
            bookingModel.fromLng.toDouble()
        )

        mMap!!.moveCamera(CameraUpdateFactory.newLatLngZoom(latLngStart, 14f))

        // Without either location permission, this returns before the my-location layer and the
        // pickup pin are added. mMap is already set, so the bus marker can still appear.
        if (ActivityCompat.checkSelfPermission(
                this, Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(
                this, Manifest.permission.ACCESS_COARSE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            return
        }

        googleMap.isMyLocationEnabled = true


        // The pin icon is markerView rendered to a bitmap through
        // HomeActivity.createDrawableFromView.
        val options = MarkerOptions().position(
            LatLng(
                bookingModel.fromLat.toDouble(),
                bookingModel.fromLng.toDouble()
            )
        ).title("")

            .icon(BitmapDescriptorFactory.fromBitmap(HomeActivity.createDrawableFromView(this, markerView)))
            .draggable(false)

        val mPin = googleMap.addMarker(options)
        mPin!!.showInfoWindow()
    }

    private fun startTracking() {
        // Runs for 600000 ms with a tick every 2000 ms, which is about 300 ticks over ten minutes.
        // Each tick sends request 102 with a null argument. The timer is stored so the up and back
        // handlers can cancel it.
        object : CountDownTimer(600000, 2000) {
            override fun onTick(millisUntilFinished: Long) {
                VolleyHelper.getInstance(this@TrackVehicleActivity)
                    .trackBusRequest(102, this@TrackVehicleActivity, null)
                Util.log(
                    "on tick",
                    java.lang.Long.toString(millisUntilFinished)
                )
            }

            override fun onFinish() {
                Util.log(
                    "on finish",
                    "true"
                )
            }
        }.also { countDownTimer = it }.start()
    }


    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {

                // The timer is cancelled before finish so that no further 102 requests go out
                // after the screen closes.
                if (countDownTimer != null) {
                    countDownTimer!!.cancel()
                }
                // app icon in action bar clicked; goto parent activity.
                finish()
            }
        }
        // Returns true for every item, whether or not it is the home button.
        return true
    }

    override fun onBackPressed() {
        if (countDownTimer != null) {
            countDownTimer!!.cancel()
        }
        super.onBackPressed()
    }

    private fun getDataUrl(url: String) {
        // Each Directions reply goes to a fresh ParserTask. Errors are ignored, so the previously
        // drawn route stays in place.
        val stringRequest: StringRequest = StringRequest(
            Request.Method.GET,
            url,
            Response.Listener { response ->
                Log.e("Map Data", response!!)
                // Replies can overlap, so several tasks may run at once. Whichever finishes last
                // leaves its route on the map.
                parserTask = ParserTask()
                parserTask.execute(response)
            },
            Response.ErrorListener { })
        // The initial timeout is 3000 ms with up to 2 retries. Volley adds the current timeout
        // times the multiplier on each retry, so the waits are 3000, 6000 and 12000 ms.
        stringRequest.retryPolicy = DefaultRetryPolicy(
            3000, 2, 1.0f
        )
        VolleyHelper.getInstance(this).addToRequestQueue(stringRequest)
    }

    private fun startMqtt(iotaSmartDeviceId: String) {
        // The client is built from the device id first, then the callback is attached, so messages
        // reach this handler only after this point.
        mqttHelper = MqttHelper(this, iotaSmartDeviceId)
        mqttHelper.setCallback(object : MqttCallbackExtended {
            override fun connectComplete(reconnect: Boolean, serverURI: String?) {
                Log.e("MQTT", "Connection Done $serverURI")
            }

            override fun connectionLost(cause: Throwable) {
                Log.e("MQTT", "Connection Lost " + cause.localizedMessage)
            }

            @Throws(Exception::class)
            override fun messageArrived(topic: String?, message: MqttMessage?) {
                Log.w("Mqtt-mesage12", message.toString())
                // The payload must be a JSON object. Anything else throws out of messageArrived.
                val jsonObject = JSONObject(message.toString())
                SimpleDateFormat("HH:mm").format(Date())
                // A topic of exactly 4 characters is used only when its JSON has exactly 21 keys.
                // Those messages read "latitude"/"longitude" and may add stop waypoints, while
                // other key counts are ignored. Any other topic reads "lat"/"lon" and routes
                // directly.
                if (topic!!.length == 4) {
                    if (jsonObject.length() == 21) {

                        Log.e("MQTT_inside", "$topic $message")

                        // getDouble also takes a whole number such as 22, which org.json parses as
                        // an Integer.
                        val latitude = jsonObject.getDouble("latitude")
                        val longitude = jsonObject.getDouble("longitude")

                        addMarker(mMap, latitude, longitude)

                        // A result of 0 or more means today's deptTime is the current minute or
                        // later. Route drawing only happens before the booked departure has
                        // passed, or while that time has not come yet from the server.
                        if (deptTime.isEmpty() || comapreDates() >= 0) {
                            var builder  = StringBuilder("")
                            // The loop runs i from 0 up to size-2, so the last stop is never
                            // visited. For example, 5 stops give indices 0 to 3, and an empty list
                            // gives -1 and no iterations.
                            var lastStop = stopListEtaModelArrayList.size-1
                            for (i in 0 until lastStop) {
                                val depttime = stopListEtaModelArrayList[i].deptTime
                                val compareTime = comapreBusTiming(depttime)
                                // Only stops whose time is still after the current minute become
                                // waypoints. A stop due this minute returns 0 and is skipped.
                                if (compareTime > 0) {
                                    val latitude1 =
                                        stopListEtaModelArrayList[i].latitude.toString()
                                    val longitude1 =
                                        stopListEtaModelArrayList[i].longitude.toString()
                                    builder.append(latitude1 + "," + longitude1)
                                    builder.append("|")
                                }
                                // The stop is first considered as a waypoint, and then the loop
                                // ends at the booked pickup stop, matched by English name. Stops
                                // after it are never added.
                                if (stopListEtaModelArrayList[i].ename == bookingModel.fromEng) {
                                    break
                                }
                            }

                            val fromLat = bookingModel.fromLat.toString()
                            val fromLng = bookingModel.fromLng.toString()

                            val value = builder.toString()
                            // Drops the "|" added after every waypoint. For example
                            // "22.30,114.17|22.31,114.18|" becomes "22.30,114.17|22.31,114.18",
                            // and no waypoint leaves it empty.
                            var path_url = value.removeSuffix("|")

                            // The origin is the position from this message, not the fields. The
                            // destination is the pickup stop, and the waypoints may be empty.
                            path_url =
                                "https://maps.googleapis.com/maps/api/directions/json?origin=" +
                                        latitude + "," + longitude + "&destination=" + fromLat +
                                        "," + fromLng + "&sensor=false&waypoints=" + path_url + "&key=YOUR_GOOGLE_MAPS_API_KEY"


                            Log.e("path_url_google", path_url)
                            getDataUrl(path_url)
                        }else{
                            // Reached when today's deptTime is before the current minute. The
                            // marker has already moved, but no new route is requested.
                            Log.e("closed","MQTT")
                        }
                    }
                }else{
                    // This branch skips the departure check and the waypoints, and always routes
                    // straight from the bus to the pickup stop.
                    val latitude = jsonObject.getDouble("lat")
                    val longitude = jsonObject.getDouble("lon")

                    addMarker(mMap, latitude, longitude)

                    var path_url =
                        "https://maps.googleapis.com/maps/api/directions/json?origin=" +
                                latitude + "," + longitude + "&destination=" + bookingModel.fromLat +
                                "," + bookingModel.fromLng + "&sensor=false&key=YOUR_GOOGLE_MAPS_API_KEY"

                    Log.e("path url",path_url)
                    getDataUrl(path_url)
                }
            }

            override fun deliveryComplete(token: IMqttDeliveryToken?) {
                Log.e("MQTT", "Token $token")
            }
        })
    }


    private fun startDriverMqtt(busNumber:String) {
        // Unlike startMqtt, every message here is read as "lat"/"lon" with no topic or departure
        // checks. Both clients move the same marker and replace the same polyline, so the latest
        // message from either one wins.
        mqttDriverHelper = MqttDriverHelper(this, busNumber)
        mqttDriverHelper.setCallback(object : MqttCallbackExtended {
            override fun connectComplete(reconnect: Boolean, serverURI: String?) {
                Log.e("MQTT", "Connection Done $serverURI")
            }

            override fun connectionLost(cause: Throwable) {
                Log.e("MQTT", "Connection Lost " + cause.localizedMessage)
            }

            @Throws(Exception::class)
            override fun messageArrived(topic: String?, message: MqttMessage?) {
                Log.w("Mqtt-mesageSDriver", message.toString())
                val jsonObject = JSONObject(message.toString())
                SimpleDateFormat("HH:mm").format(Date())
                val latitude = jsonObject.getDouble("lat")
                val longitude = jsonObject.getDouble("lon")

                addMarker(mMap, latitude, longitude)

                val path_url =
                    "https://maps.googleapis.com/maps/api/directions/json?origin=" +
                            latitude + "," + longitude + "&destination=" + bookingModel.fromLat +
                            "," + bookingModel.fromLng + "&sensor=false&key=YOUR_GOOGLE_MAPS_API_KEY"

                Log.e("path url",path_url)
                getDataUrl(path_url)

            }

            override fun deliveryComplete(token: IMqttDeliveryToken?) {
                Log.e("MQTT", "Token $token")
            }
        })
    }

    fun addMarker(googleMap: GoogleMap?, lat: Double, lon: Double) {
        // The first call with a non-null map creates the marker, centered on the position by the
        // 0.5 anchor. Later calls animate that marker. A call with a null map does nothing and
        // leaves markerCount at 0, so a later call can still create the marker.
        if (markerCount == 1) {
            try {
                animateMarker(marker!!, LatLng(lat, lon));
            } catch (e: Exception) {

            }
        } else if (markerCount == 0 && googleMap != null) {

            var image: Bitmap = BitmapFactory.decodeResource(resources, R.drawable.minibus)

            mMap = googleMap
            marker = mMap!!.addMarker(
                MarkerOptions().position(LatLng(lat, lon))
                    .icon(BitmapDescriptorFactory.fromBitmap(image))
                    .anchor(0.5f, 0.5f)
                    .flat(false)
            )
            markerCount = 1;

            if (ActivityCompat.checkSelfPermission(
                    this, Manifest.permission.ACCESS_FINE_LOCATION
                ) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(
                    this, Manifest.permission.ACCESS_COARSE_LOCATION
                ) != PackageManager.PERMISSION_GRANTED
            ) {
            }
        }
    }

    private var animateMarker = true

    /**
     * Function to make marker animate.
     * @param marker
     * @param toPosition
     */
    fun animateMarker(marker: Marker, toPosition: LatLng) {
        val handler = Handler()
        val start = SystemClock.uptimeMillis()
        // The start point is read back through the screen projection, so it is the marker's
        // position at pixel precision.
        val projection = mMap!!.projection
        val startPoint = projection.toScreenLocation(marker.position)
        val startLatLng = projection.fromScreenLocation(startPoint)
        val duration: Long = 3000
        val interpolator: Interpolator = LinearInterpolator()
        handler.post(object : Runnable {
            override fun run() {
                val elapsed = SystemClock.uptimeMillis() - start
                // t is elapsed divided by 3000 ms, passed through a linear interpolator. For
                // example, at 1500 ms t is 0.5 and the marker sits halfway. Frames repeat until t
                // reaches 1.
                val t = interpolator.getInterpolation(elapsed.toFloat() / duration)
                val lng = t * toPosition.longitude + (1 - t) * startLatLng.longitude
                val lat = t * toPosition.latitude + (1 - t) * startLatLng.latitude

                marker.position = LatLng(lat, lng)
                // The rotation is the fixed bearing from the start point to the target, so it is
                // the same on every frame. The toString/toFloat pair turns the Double into a
                // Float.
                marker.rotation = getBearingBetweenTwoPoints(startLatLng,toPosition).toString().toFloat()
                if (t < 1.0) {
                    // Post again 16ms later.
                    handler.postDelayed(this, 16)
                }
            }
        })
    }

    /**
     * Computes the initial great-circle bearing in degrees, from -180 to 180, where 0 is north and
     * 90 is east. For example, moving east along the equator gives lat1 = lat2 = 0, y = sin(dLon),
     * x = 0, and the result is 90.
     */
    fun getBearingBetweenTwoPoints(latLng1: LatLng, latLng2: LatLng): Double {
        val lat1 = degreesToRadians(latLng1.latitude)
        val long1 = degreesToRadians(latLng1.longitude)
        val lat2 = degreesToRadians(latLng2.latitude)
        val long2 = degreesToRadians(latLng2.longitude)
        val dLon = long2 - long1
        val y = sin(dLon) * cos(lat2)
        val x = cos(lat1) * sin(lat2) - sin(lat1) * cos(lat2) * cos(dLon)
        return radiansToDegrees(atan2(y, x))
    }

    override fun onDestroy() {
        super.onDestroy()
        // destroyClient checks whether mqttHelper was ever created. destroyDriverClient relies on
        // onCreate having set mqttDriverHelper.
        destroyClient()
        destroyDriverClient()
    }

    private fun destroyDriverClient() {

        if (mqttDriverHelper.mqttAndroidClient == null) {
            return
        }
        try {
            // An exception at any of these steps skips the rest of them. The client reference is
            // still cleared below in every case.
            mqttDriverHelper.mqttAndroidClient.unregisterResources()
            mqttDriverHelper.mqttAndroidClient.close()
            mqttDriverHelper.mqttAndroidClient.disconnect(0)


            mqttDriverHelper.mqttAndroidClient.setCallback(null)
        } catch (e: Exception) {
            System.err.println("ERROR!! - Exception whilst disconnecting")
            e.printStackTrace()
        }
        mqttDriverHelper.mqttAndroidClient = null

    }

    private fun destroyClient() {

        // The device id may never have arrived, so the client may not exist
        if (!::mqttHelper.isInitialized || mqttHelper.mqttAndroidClient == null) {
            return
        }
        try {
            // Uses the same teardown order as the driver client. The reference is cleared even
            // when a step throws.
            mqttHelper.mqttAndroidClient.unregisterResources()
            mqttHelper.mqttAndroidClient.close()
            mqttHelper.mqttAndroidClient.disconnect(0)


            mqttHelper.mqttAndroidClient.setCallback(null)
        } catch (e: Exception) {
            System.err.println("ERROR!! - Exception whilst disconnecting")
            e.printStackTrace()
        }
        mqttHelper.mqttAndroidClient = null

    }

    @SuppressLint("SimpleDateFormat")
    private fun comapreDates():Int{
        // Joins today's date with deptTime and compares it to the current time truncated to the
        // minute. It returns -1, 0 or 1. For example, with "08:30" the result is 1 at 08:29, 0 at
        // 08:30 and -1 at 08:31. A time that cannot be parsed throws a ParseException to the
        // caller.
        val date =
            SimpleDateFormat("yyyy-MM-dd").format(Date())
        val convertedDate = SimpleDateFormat("yyyy-MM-dd HH:mm").parse("$date $deptTime")
        val currentDate =
            SimpleDateFormat("yyyy-MM-dd HH:mm").format(Date())
        val concurrentTime = SimpleDateFormat("yyyy-MM-dd HH:mm").parse(currentDate)
        Log.e("current_time", "" + convertedDate.compareTo(concurrentTime))
        return convertedDate.compareTo(concurrentTime)
    }

    @SuppressLint("SimpleDateFormat")
    private fun comapreBusTiming(reqDate: String):Int{
        // Works the same way as comapreDates, but for the given stop time. A positive result means
        // the stop is still ahead today.
        val date =
            SimpleDateFormat("yyyy-MM-dd").format(Date())
        val convertedDate = SimpleDateFormat("yyyy-MM-dd HH:mm").parse("$date $reqDate")
        val currentDate =
            SimpleDateFormat("yyyy-MM-dd HH:mm").format(Date())
        val concurrentTime = SimpleDateFormat("yyyy-MM-dd HH:mm").parse(currentDate)
        Log.e("current_time", "" + convertedDate.compareTo(concurrentTime))
        return convertedDate.compareTo(concurrentTime)
    }


    /** Parses a Directions API response and draws the route on the map.  */
    inner class ParserTask :
        AsyncTask<String, Int, List<List<HashMap<String, String>>>>() {
        // Parsing the data in non-ui thread
        override fun doInBackground(vararg jsonData: String): List<List<HashMap<String, String>>>? {
            val jObject: JSONObject
            var routes: List<List<HashMap<String, String>>>? = null
            try {
                // Any failure here returns null, and onPostExecute then draws nothing and shows no
                // message.
                jObject = JSONObject(jsonData[0])
                val parser = DirectionsJSONParser()

                // Starts parsing data
                routes = parser.parse(jObject)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return routes
        }

        // Executes in UI thread, after the parsing process
        override fun onPostExecute(result: List<List<HashMap<String, String>>>?) {
            var points: ArrayList<LatLng?>? = null
            var lineOptions: PolylineOptions? = null
            try {
                // A null result throws and is caught silently. An empty result skips the loop and
                // leaves lineOptions null, which leads to the "No Route Available" toast.
                for (i in result!!.indices) {
                    points = ArrayList()
                    lineOptions = PolylineOptions()
                    if (polyline != null) {
                        polyline!!.remove()
                    }
                    // For each route, a line is added from lineOptions while it still has no
                    // points. The real line is drawn after the loop from the last route's options.
                    polyline = mMap!!.addPolyline(lineOptions)
                    // Fetching i-th route
                    val path = result[i]
                    for (j in path.indices) {
                        val point = path[j]
                        // Every point must carry duration, lat and lng. A missing key throws, the
                        // catch ends drawing, and the old route stays removed.
                        duration = point["duration"]!!
                        val lat = point["lat"]!!.toDouble()
                        val lng = point["lng"]!!.toDouble()
                        val position = LatLng(lat, lng)
                        points.add(position)
                    }
                    findViewById<MontsseratLightTextView>(R.id.etaTV).text = duration.uppercase(Locale.getDefault())
                    lineOptions.addAll(points)
                    // The line is 12 pixels wide and drawn geodesic, so long segments follow the
                    // Earth's curvature.
                    lineOptions.width(12f)
                    lineOptions.color(resources.getColor(R.color.one_a_black))
                    lineOptions.geodesic(true)
                }
                if (lineOptions != null) {
                    if (polyline != null) {
                        polyline!!.remove()
                    }
                    polyline = mMap!!.addPolyline(lineOptions)
                } else {
                    Toast.makeText(
                        this@TrackVehicleActivity,
                        "No Route Available",
                        Toast.LENGTH_LONG
                    ).show()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }


    /**
     * Multiplies by pi/180, so 180 degrees becomes pi. radiansToDegrees below reverses this.
     */
    private fun degreesToRadians(degrees: Double) = degrees * Math.PI / 180.0
    private fun radiansToDegrees(radians: Double) = radians * 180.0 / Math.PI

}
