/*
 * Shows the buses running between the pickup and destination stops of a SearchModel passed in the
 * intent, for today or one of the next three days. onCreate builds the date chips and sends the
 * first list request, and VolleyHelper calls back into apiResponse or apiErrorResponse under index
 * 112, which fill busList and the adapter or show the empty view. A non-empty list starts an MQTT
 * feed keyed by bus number. Each position message triggers a directions request, and RouteDataTask
 * turns that JSON into an ETA written back into busList. The bookmark action sends the search as a
 * bookmark once a list has loaded and while isBookmark is false.
 */
package com.prirefen.minibus.ui.activity

import android.content.Context
import android.content.SharedPreferences
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.iterator

import com.android.volley.DefaultRetryPolicy
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.VolleyError
import com.android.volley.toolbox.StringRequest
import com.google.android.gms.maps.model.LatLng
import com.google.gson.Gson
import com.prirefen.minibus.R
import com.prirefen.minibus.interfaces.ApiObserver
import com.prirefen.minibus.model.BusModel
import com.prirefen.minibus.model.SearchModel
import com.prirefen.minibus.ui.adapter.BusListAdapter
import com.prirefen.minibus.utils.Constants
import com.prirefen.minibus.utils.LocationUtilities
import com.prirefen.minibus.utils.MqttMultipleDriverAppHelper
import com.prirefen.minibus.utils.Util
import com.prirefen.minibus.utils.VolleyHelper

import java.nio.charset.Charset
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

import kotlinx.android.synthetic.main.activity_bus_list.*

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken
import org.eclipse.paho.client.mqttv3.MqttCallbackExtended
import org.eclipse.paho.client.mqttv3.MqttMessage
import org.json.JSONArray
import org.json.JSONObject

class BusListActivity : AppCompatActivity(), ApiObserver{

    /**
     * Set from the intent in onCreate before any request is sent; every list URL and the bookmark
     * body are built from it.
     */
    lateinit var searchModel : SearchModel
    /**
     * Stays null until the first successful list response; a fresh adapter is made for every
     * response, and chip clicks and RouteDataTask update whichever one is current.
     */
    var busAdapter :BusListAdapter?=null
    private var checkedPosition = 0
    /**
     * True when the stored language equals the English locale ignoring case, or when none is
     * stored, since that key defaults to the English locale; passed on to the adapter.
     */
    private var isLanguageEnglish = false
    private var bookmark: MenuItem? = null
    /**
     * Mirrors the bookmark flag of the last list response and becomes true after a bookmark
     * request returns; it gates the bookmark action and picks the icon.
     */
    private var isBookmark = false
    private var utils: LocationUtilities? = null
    private var sharedPreferences: SharedPreferences? = null
    private var latitude: Double = 0.0
    private var longitude: Double = 0.0
    private var latLng: LatLng? = null
    /**
     * Null until onCreateOptionsMenu runs, so a response arriving first only sets isBookmark and
     * the menu applies it later.
     */
    private var bookMarkMenuIV : ImageView? = null
    private var mqttDriverAppHelper: MqttMultipleDriverAppHelper? = null

    /**
     * Written by RouteDataTask for each route point it reads, then copied into one bus's eta.
     */
    var duration = ""


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_bus_list)
        setSupportActionBar(includeToolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowTitleEnabled(false)
        val upArrow: Drawable = resources.getDrawable(R.drawable.back)
        upArrow.setColorFilter(
            resources.getColor(R.color.one_a_black),
            PorterDuff.Mode.SRC_ATOP
        )
        supportActionBar!!.setHomeAsUpIndicator(upArrow)

        progressPB.visibility= View.VISIBLE
        // The cast is not nullable, so a missing extra or one of another type throws here.
        searchModel = intent.getSerializableExtra("searchModel") as SearchModel

        Util.log("latlng",searchModel.pickUpLatitude.toString()+" - "+searchModel.pickUpLongitude.toString())

        val context = this

        // initiate the location manager
        utils = LocationUtilities(context)
        // The location is requested only when the permission check passes; otherwise latLng stays
        // null.
        if (utils!!.checkGPSPermission(context)) {
            latLng = utils!!.getlocation(context)
        }

        sharedPreferences =getSharedPreferences("SHARED_PREFERENCE", Context.MODE_PRIVATE)

        if(sharedPreferences!!.getString("selected_language",Constants.LANGUAGE_ENGLISH_LOCALE).equals(Constants.LANGUAGE_ENGLISH_LOCALE,true)){
            isLanguageEnglish = true
        }

        // One moment feeds all chips: each chip resets the calendar to it before adding its
        // offset, so offsets never accumulate.
        val d = Date(System.currentTimeMillis())
        val calendar = Calendar.getInstance()
        // Despite its name, this yields the yyyy-MM-dd date sent as journeyDate and stored as each
        // chip's tag.
        val dayOfTheWeek = SimpleDateFormat("yyyy-MM-dd")

        // The three branches differ only in the chip label pattern. Each adds four chips, from
        // today (i = 0, preselected) to i = 3, three days ahead, and Calendar rolls over month and
        // year ends.
        if (sharedPreferences!!.getString("selected_language","")!!.equals("zh-rCN",true)){
            val days = ArrayList<String>()
            val dayFormat = SimpleDateFormat ("MM'月' dd'日'")

            for (i in 0..3) {
                calendar.time = d
                calendar.add(Calendar.DATE, i)
                days.add(dayFormat.format(calendar.time))
                val chip = LayoutInflater.from(context).inflate(R.layout.tagged_item, taggedList, false)
                (chip.findViewById<View>(R.id.textTV) as TextView).text = dayFormat.format(calendar.time)
                taggedList.addView(chip)
                chip.tag = dayOfTheWeek.format(calendar.time)
                if(i==0){
                    chip.isSelected = true
                }
                // A click clears the selection on every chip, selects this one, empties the list
                // and refetches for this chip's date.
                chip.setOnClickListener {
                    for(view in taggedList){
                        view.clearFocus()
                        view.isSelected=false
                    }
                    chip.isSelected = true

                    // A fresh list is assigned rather than cleared, so apiResponse, which appends,
                    // starts empty for the new date.
                    busList= ArrayList()
                    busAdapter?.update(busList)
                    progressPB.visibility= View.VISIBLE
                    // The userId parameter is added only when a user_id is stored; otherwise the
                    // request goes without it.
                    if (sharedPreferences!!.contains("user_id")){
                        val url = "http://api.example/minibusapi/bus/mybus?fromStopId="+searchModel.pickupStopId+"&toStopId="+searchModel.destinationStopId+"&journeyDate="+chip.tag.toString()+"&userId="+sharedPreferences!!.getString("user_id","")
                        VolleyHelper.getInstance(this).getAllBusList(112,this,url)
                    }else{
                        val url = "http://api.example/minibusapi/bus/mybus?fromStopId="+searchModel.pickupStopId+"&toStopId="+searchModel.destinationStopId+"&journeyDate="+chip.tag
                        VolleyHelper.getInstance(this).getAllBusList(112,this,url)
                    }
                }

            }
        }else if (sharedPreferences!!.getString("selected_language","")!!.equals("es",true)){

            // Same chip setup as the zh-rCN branch, using the same label pattern.
            val days = ArrayList<String>()
            val dayFormat = SimpleDateFormat ("MM'月' dd'日'")

            for (i in 0..3) {
                calendar.time = d
                calendar.add(Calendar.DATE, i)
                days.add(dayFormat.format(calendar.time))
                val chip = LayoutInflater.from(context).inflate(R.layout.tagged_item, taggedList, false)
                (chip.findViewById<View>(R.id.textTV) as TextView).text = dayFormat.format(calendar.time)
                taggedList.addView(chip)
                chip.tag = dayOfTheWeek.format(calendar.time)

                if(i==0){
                    chip.isSelected = true
                }
                chip.setOnClickListener {
                    for(view in taggedList){
                        view.clearFocus()
                        view.isSelected=false
                    }
                    chip.isSelected = true

                    busList= ArrayList()
                    busAdapter?.update(busList)
                    progressPB.visibility= View.VISIBLE
                    if (sharedPreferences!!.contains("user_id")){
                        val url = "http://api.example/minibusapi/bus/mybus?fromStopId="+searchModel.pickupStopId+"&toStopId="+searchModel.destinationStopId+"&journeyDate="+chip.tag.toString()+"&userId="+sharedPreferences!!.getString("user_id","")
                        VolleyHelper.getInstance(this).getAllBusList(112,this,url)
                    }else{
                        val url = "http://api.example/minibusapi/bus/mybus?fromStopId="+searchModel.pickupStopId+"&toStopId="+searchModel.destinationStopId+"&journeyDate="+chip.tag
                        VolleyHelper.getInstance(this).getAllBusList(112,this,url)
                    }
                }

            }
        }else{
            val days = ArrayList<String>()
            // Other languages label chips as day then full month name, in the default locale.
            val dayFormat = SimpleDateFormat ("dd MMMM")

            for (i in 0..3) {
                calendar.time = d
                calendar.add(Calendar.DATE, i)
                days.add(dayFormat.format(calendar.time))
                val chip = LayoutInflater.from(context).inflate(R.layout.tagged_item, taggedList, false)
                (chip.findViewById<View>(R.id.textTV) as TextView).text = dayFormat.format(calendar.time)
                taggedList.addView(chip)
                chip.tag = dayOfTheWeek.format(calendar.time)
                if(i==0){
                    chip.isSelected = true
                }
                chip.setOnClickListener {
                    for(view in taggedList){
                        view.clearFocus()
                        view.isSelected=false
                    }
                    chip.isSelected = true

                    busList= ArrayList()
                    busAdapter?.update(busList)
                    progressPB.visibility= View.VISIBLE
                    if (sharedPreferences!!.contains("user_id")){
                        val url = "http://api.example/minibusapi/bus/mybus?fromStopId="+searchModel.pickupStopId+"&toStopId="+searchModel.destinationStopId+"&journeyDate="+chip.tag.toString()+"&userId="+sharedPreferences!!.getString("user_id","")
                        VolleyHelper.getInstance(this).getAllBusList(112,this,url)
                    }else{
                        val url = "http://api.example/minibusapi/bus/mybus?fromStopId="+searchModel.pickupStopId+"&toStopId="+searchModel.destinationStopId+"&journeyDate="+chip.tag
                        VolleyHelper.getInstance(this).getAllBusList(112,this,url)
                    }
                }

            }
        }


        // The initial load is for today's date, matching the preselected first chip.
        progressPB.visibility= View.VISIBLE
        if (sharedPreferences!!.contains("user_id")){
            val url = "http://api.example/minibusapi/bus/mybus?fromStopId="+searchModel.pickupStopId+"&toStopId="+searchModel.destinationStopId+"&journeyDate="+dayOfTheWeek.format(Date(System.currentTimeMillis()))+"&userId="+sharedPreferences!!.getString("user_id","")
            VolleyHelper.getInstance(this).getAllBusList(112,this,url)
        }else{
            val url = "http://api.example/minibusapi/bus/mybus?fromStopId="+searchModel.pickupStopId+"&toStopId="+searchModel.destinationStopId+"&journeyDate="+dayOfTheWeek.format(Date(System.currentTimeMillis()))
            VolleyHelper.getInstance(this).getAllBusList(112,this,url)
        }


    }

    /**
     * Every item is reported as handled; only the up arrow acts, closing the screen.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        //respond to menu item selection
        when(item.itemId){
            android.R.id.home -> {
                finish()
            }
        }
        return true
    }

    /**
     * Appended to by apiResponse and replaced by chip clicks; its positions are the indexes
     * RouteDataTask writes ETAs into.
     */
    var busList = ArrayList<BusModel>()
    /**
     * Handles list responses under index 112 and ignores other indexes; the spinner is hidden
     * first, whatever follows.
     */
    override fun apiResponse(success: Boolean, apiIndex: Int, response: String?) {
        progressPB.visibility= View.GONE
        when (apiIndex) {
            112 -> {
                try {
                    Log.e("data-error>>","" + response)

                    val jsonObject = JSONObject(response)
                    val jsonData = jsonObject.getJSONObject("data")
                    // getBoolean throws if the field is absent, which lands in the catch below
                    // with a toast.
                    isBookmark = jsonData.getBoolean("bookmark")
                    if (isBookmark){
                        bookMarkMenuIV?.setImageResource(R.drawable.fill_bookmark)
                    }else{
                        bookMarkMenuIV?.setImageResource(R.drawable.bookmark)
                    }
                    val busListJsonArray = jsonData.getJSONArray("busList")

                    /**
                     * calling mqtt
                     */
                    val jsonArray = JSONArray()

                    for (i in 0 until busListJsonArray.length()) {
                        val gson = Gson()
                        val busModel = gson.fromJson(busListJsonArray.getJSONObject(i).toString(),BusModel::class.java)

                        val model = JSONObject()
                        model.put("vehicleName",busModel.busNumber)
                        jsonArray.put(i,model)
                        busList.add(busModel)
                    }
                    // An empty busList array shows the empty view and starts no new MQTT feed.
                    if(busList.size==0){
                        nodataLL.visibility = View.VISIBLE
                    }else{
                        /**
                         * setting mqtt
                         */

                        startMqtt(jsonArray)
                        nodataLL.visibility = View.GONE
                    }
                    // The adapter is rebuilt even for an empty list, so old rows disappear.
                    busAdapter = BusListAdapter(this,searchModel,isLanguageEnglish,busList)
                    recyclerView.adapter = busAdapter


                } catch (e: Exception) {
                    // Any parse failure, including a null or non-JSON response, ends here; busList
                    // keeps the buses parsed before the failure.
                    Util.log("exception bus rlis tresponse",e.toString())
                    Util.showToast(this,getString(R.string.something_went_wrong))
                }
            }

        }

    }

    /**
     * For index 112, a 404 or 204 with a body is logged and parsed, and parse failures or errors
     * without a networkResponse (such as timeouts) give a toast. In every case the empty view is
     * shown and the bookmark icon is reset to empty.
     */
    override fun apiErrorResponse(apiIndex: Int, error: VolleyError?) {
        progressPB.visibility= View.GONE
        when (apiIndex) {
            112  -> {
                if (error!!.networkResponse != null) {
                    Util.log("status code",error.networkResponse!!.statusCode.toString())
                    if (error.networkResponse!!.data != null && (error.networkResponse!!.statusCode.toString() == "404" || error.networkResponse!!.statusCode.toString() == "204")) {
                        try {
                            val body = String(error.networkResponse!!.data, Charset.forName("UTF-8"))
                            Util.log("error body", body)
                            val jsonObject = JSONObject(body)
                            nodataLL.visibility = View.VISIBLE
                        } catch (e: Exception) {
                            Util.log("exception on error", e.toString())

                            Util.showToast(this, getString(R.string.something_went_wrong))
                        }
                    }
                }else{
                    Util.showToast(this, getString(R.string.something_went_wrong))
                }
                nodataLL.visibility = View.VISIBLE
                bookMarkMenuIV?.setImageResource(R.drawable.bookmark)
            }

        }

    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.bookmark,menu)
        val item = menu!!.findItem(R.id.action_bookmark)
        val layout = item.actionView as LinearLayout
        bookMarkMenuIV = layout.findViewById(R.id.bookMarkMenuIV) as ImageView
        // the list may have come back before the menu was made
        bookMarkMenuIV!!.setImageResource(if (isBookmark) R.drawable.fill_bookmark else R.drawable.bookmark)

        // Taps are ignored while busList is empty or isBookmark is true; no path here removes a
        // bookmark.
        item.actionView!!.setOnClickListener {
            if (busList.size!=0){
                if (!isBookmark) {
                    requestBookmark()
                }
            }
        }
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Posts the current search under index 125 with its own observer, so the activity's
     * apiResponse never sees this reply.
     */
    fun requestBookmark() {
        progressPB.visibility= View.VISIBLE
        val jsonObject = JSONObject()
        jsonObject.apply {
            // Both route name fields carry the same routeName value.
            put("chRouteName", searchModel.routeName)
            put("enRouteName", searchModel.routeName)
            put("fromStopChName", searchModel.chpickupStopName)
            put("fromStopSchName", searchModel.schpickupStopName)
            put("toStopSchName", searchModel.schdropStopName)
            put("fromStopEnName", searchModel.epickupStopName)
            put("fromStopId", searchModel.pickupStopId)
            put("toStopChName", searchModel.chdropStopName)
            put("toStopEnName", searchModel.edropStopName)
            put("toStopId", searchModel.destinationStopId)
            put("pickupStopLat", searchModel.pickUpLatitude)
            put("pickupStopLon", searchModel.pickUpLongitude)
            put("currentLat", searchModel.currentLat)
            put("currentLon", searchModel.currentLng)
            // userId is an empty string when none is stored.
            put("userId", sharedPreferences!!.getString("user_id", ""))

        }
        Util.log("bookmark_data",jsonObject.toString())
        VolleyHelper.getInstance(this).requestBookmark(125, object : ApiObserver {
            // Marks the search bookmarked on any response, without checking success or the body.
            override fun apiResponse(success: Boolean, apiIndex: Int, response: String?) {
                progressPB.visibility = View.GONE
                isBookmark = true
                bookMarkMenuIV!!.setImageResource(R.drawable.fill_bookmark)
            }

            // On error only the spinner is hidden; isBookmark stays false, so the user can tap
            // again.
            override fun apiErrorResponse(apiIndex: Int, error: VolleyError?) {
                progressPB.visibility = View.GONE
            }
        }, jsonObject)
    }


    /**
     * starting mqtt
     */

    fun startMqtt(busArray: JSONArray) {
        // The previous list's feed is closed before the new list's starts.
        destroyClient()
        // The helper receives the vehicleName array built in apiResponse.
        mqttDriverAppHelper = MqttMultipleDriverAppHelper(this,busArray)
        mqttDriverAppHelper!!.setCallback(object : MqttCallbackExtended {
            override fun connectComplete(b: Boolean, s: String?) {
                Log.e("MQTT", "Connection Done "+s)
            }

            override fun connectionLost(throwable: Throwable?) {

            }

            // Topics are matched to buses by busNumber, ignoring case, and each matching bus gets
            // its own directions request tagged with its list index. The payload must be JSON with
            // numeric lat and lon; anything else is dropped by the empty catch.
            override fun messageArrived(topic: String?, mqttMessage: MqttMessage?) {
                Log.e("MQTT", topic+" "+mqttMessage)
                try {
                    for (i in 0 until busList.size) {
                       if(busList.get(i).busNumber.equals(topic!!,true)){
                           val obj = JSONObject(mqttMessage.toString())
                           val latB = obj.getDouble("lat")
                           val lngB = obj.getDouble("lon")


                           // Directions run from the bus's reported position to the search's
                           // pickup stop.
                           val geoCoderURL = "https://maps.googleapis.com/maps/api/directions/json?origin=" + latB + "," + lngB + "&destination=" +searchModel.pickUpLatitude +","+searchModel.pickUpLongitude+ "&sensor=false&key=YOUR_API_KEY"
                           Log.e("path url", geoCoderURL)
                           getDataUrl(geoCoderURL,busList[i],i)
                       }
                    }
                } catch (e: Exception) {

                }
            }

            override fun deliveryComplete(iMqttDeliveryToken: IMqttDeliveryToken?) {

                Log.e("MQTT", "Token "+iMqttDeliveryToken)
            }
        })
    }

    /**
     * Fetches directions JSON and hands it, with the bus's list index, to a RouteDataTask;
     * failures are ignored, leaving that bus's eta unchanged.
     */
    private fun getDataUrl(url: String,busModel: BusModel,i : Int) {
        val request = StringRequest(Request.Method.GET, url, Response.Listener {s ->
            Log.e("Map Data", s)
            RouteDataTask(this,i).execute(s)
        }, Response.ErrorListener {

        })
        // 3000 ms timeout, two retries and backoff multiplier 1.0, so up to three attempts of 3000
        // ms each.
        request.retryPolicy =
            DefaultRetryPolicy(3000, 2, 1.0f)
        VolleyHelper.getInstance(this).addToRequestQueue(request)
    }

    /**
     * Closing the feed here stops messages arriving for a finished screen.
     */
    override fun onDestroy() {
        super.onDestroy()
        destroyClient()
    }


    /**
     * Returns early when there is no client. Otherwise it tears down the client and nulls it, so a
     * second call also returns early.
     */
    private fun destroyClient() {
        if(mqttDriverAppHelper!=null){
            if (mqttDriverAppHelper!!.mqttAndroidClient == null){
                return
            }
            try {
                mqttDriverAppHelper!!.mqttAndroidClient.unregisterResources()
                mqttDriverAppHelper!!.mqttAndroidClient.close()
                mqttDriverAppHelper!!.mqttAndroidClient.disconnect(0)
                mqttDriverAppHelper!!.mqttAndroidClient.setCallback(null)
            } catch (e:Exception) {
                System.err.println("ERROR!! - Exception whilst disconnecting")
                e.printStackTrace()
            }
            mqttDriverAppHelper!!.mqttAndroidClient = null
        }

    }

}
