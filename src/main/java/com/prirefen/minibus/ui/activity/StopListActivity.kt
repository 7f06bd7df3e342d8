/*
 * Shows the stops of one bus trip with arrival times and a stop picker. onCreate reads the stop
 * list, start time and search details from the launching intent, and stamps the first stop's eta
 * with the parsed start time. setStopList then fills the RecyclerView through StopAdapter and
 * opens a bottom sheet of stops. getETA asks the Google Distance Matrix API for travel durations
 * from the first stop to every later stop, writes each arrival time into that stop's eta, and
 * refreshes the adapter. stopList, startTime, searchModel and isLanguageEnglish must be set before
 * setStopList and getETA run, since both read them.
 */
package com.prirefen.minibus.ui.activity

import android.content.Context
import android.content.SharedPreferences
import android.graphics.PorterDuff
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.MenuItem
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.android.volley.DefaultRetryPolicy
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.prirefen.minibus.R
import com.prirefen.minibus.customLayout.DividerItemDecoration
import com.prirefen.minibus.customLayout.MontsseratRegularTextView
import com.prirefen.minibus.model.SearchModel
import com.prirefen.minibus.model.StopsModelv2
import com.prirefen.minibus.ui.adapter.StopAdapter
import com.prirefen.minibus.ui.adapter.StopListItemAdapter
import com.prirefen.minibus.utils.Constants
import com.prirefen.minibus.utils.Util
import com.prirefen.minibus.utils.VolleyHelper
import com.orhanobut.dialogplus.DialogPlus
import com.orhanobut.dialogplus.ViewHolder

import java.text.SimpleDateFormat

import org.json.JSONException
import org.json.JSONObject

class StopListActivity : AppCompatActivity() {
    private lateinit var stopList: ArrayList<StopsModelv2>
    private lateinit var adapter: StopAdapter
    private lateinit var firstStop: TextView
    private lateinit var lastStop: TextView
    /**
     * Display names for the stops, in stopList order, built once in setStopList from ename or
     * chName depending on the language.
     */
    private val stringArrayList: ArrayList<String> = ArrayList()
    private var dialog: DialogPlus? = null
    /**
     * Set by selectItem to the id of a stop whose chName matches; stays 0 until a match is found.
     */
    private var stopId: Int = 0
    private var isLanguageEnglish: Boolean = false
    private lateinit var startTime: String
    lateinit var searchModel: SearchModel
    /**
     * Start time in epoch milliseconds; every eta is this base plus a travel duration.
     */
    private var displayTime: Long = 0
    private var sharedPreferences: SharedPreferences? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_stop_list)

        setSupportActionBar(findViewById<Toolbar>(R.id.includeToolbar))
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowTitleEnabled(false)

        val upArrow = resources.getDrawable(R.drawable.back)
        upArrow.setColorFilter(resources.getColor(R.color.one_a_black), PorterDuff.Mode.SRC_ATOP)
        supportActionBar!!.setHomeAsUpIndicator(upArrow)

        // These extras must be present: casting an absent extra to a non-null type throws, and the
        // activity fails to start.
        stopList = intent.getSerializableExtra("stopList") as ArrayList<StopsModelv2>
        // An absent extra becomes the text "null" here, which the parse below rejects with a
        // ParseException.
        startTime = intent.getStringExtra("startTime").toString()
        searchModel = intent.getSerializableExtra("searchModel") as SearchModel

        Util.log("stop list size", stopList.size.toString())
        // Parsed in the device's default time zone, so displayTime depends on where the phone is
        // set.
        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        displayTime = simpleDateFormat.parse(startTime).time
        // Stop 0 is the departure point, so its arrival is the start time itself; the later stops
        // get theirs in getETA.
        stopList[0].eta =displayTime
        sharedPreferences = getSharedPreferences(Constants.SHARED_PREFERENCE, Context.MODE_PRIVATE)
        // If no language was saved, English is assumed; the match ignores case.
        if (sharedPreferences!!.getString(
                "selected_language", Constants.LANGUAGE_ENGLISH_LOCALE
            ).equals(Constants.LANGUAGE_ENGLISH_LOCALE, ignoreCase = true)
        ) {
            isLanguageEnglish = true
        }
        // Must run before getETA, because the response callback calls notifyDataSetChanged on the
        // lateinit adapter created here.
        setStopList()
        firstStop = findViewById(R.id.first_stop)
        firstStop.text=searchModel.pickupStopName
        lastStop = findViewById(R.id.last_stop)
        lastStop.text=searchModel.destinationStopName
        findViewById<MontsseratRegularTextView>(R.id.busNumberTV).text = intent.getStringExtra("busName")

        getETA()
    }

    /**
     * Builds one request with stop 0 as the only origin and all later stops as destinations. With
     * three stops, tempUrl becomes "lat1,lng1|lat2,lng2|" and the substring drops the trailing
     * pipe.
     */
    private fun getETA() {
        var url = ""
        var tempUrl = ""
        // Starts at 1 because stop 0 is sent as the origin, not as a destination.
        for (i in 1..stopList.size-1) {
            tempUrl += stopList[i].latitude.toString() + ',' + stopList[i].longitude.toString()
            tempUrl+="|"
        }
        url = "https://maps.googleapis.com/maps/api/distancematrix/json?origins=" + stopList[0].latitude.toString() + "," + stopList[0].longitude.toString() + "&destinations=" + tempUrl.substring(
            0,
            tempUrl.length-1
        )+"&departure_time=now&key=YOUR_GOOGLE_MAPS_API_KEY"

        // The API key is left out of the log
        Log.e("Url", url.substringBefore("&key="))

        // Volley delivers this callback on the main thread, so the adapter can be refreshed
        // directly.
        val jsonStringRequest = StringRequest(Request.Method.GET, url, Response.Listener { response ->
            Log.e("Response", response)
            try {
                val jsonObject = JSONObject(response)
                val jsonArray = jsonObject.getJSONArray("rows")
                // One origin yields one row, whose elements follow the order of the destinations
                // sent.
                for (i in 0 until jsonArray.length()) {
                    val elementsJSONArray = jsonArray.getJSONObject(i).getJSONArray("elements")
                    for (j in 0 until elementsJSONArray.length()) {
                        val duration = elementsJSONArray.getJSONObject(j).getJSONObject("duration")
                        // The text form is only logged; the eta uses the numeric value. For
                        // example, if displayTime is 1,000,000 and value is 600, the eta becomes
                        // 1,600,000.
                        val etaTime = duration.getString("text")
                        Log.e("ETA Time", etaTime)
                        // Element j describes stop j+1, because stop 0 is the origin. Its duration
                        // runs from the origin, so its value in seconds is added to the start time.
                        stopList[j+1].eta =displayTime + duration.getLong("value")*1000
                    }
                }
                adapter.notifyDataSetChanged()

            } catch (e: JSONException) {
                e.printStackTrace()
                Util.showSomethingWrongToast(this)
            }
        }, Response.ErrorListener { error -> error.printStackTrace() })

        // 30-second timeout, zero retries and no backoff, so only one attempt is made; network
        // errors are only printed.
        jsonStringRequest.retryPolicy = DefaultRetryPolicy(
            30000, 0, 0f
        )

        VolleyHelper.getInstance(this).addToRequestQueue(jsonStringRequest)

    }

    private fun setStopList() {

        stopList.let {
            stopList.let {
                stopList.let {

                    stopList.let {
                        // The same list instance is handed to StopAdapter, and
                        // notifyDataSetChanged is later called on that adapter to show eta
                        // updates.
                        val stopListRV = findViewById<RecyclerView>(R.id.stopList)
                        stopListRV.layoutManager = LinearLayoutManager(this)
                        adapter =
                            StopAdapter(stopList, startTime)
                        stopListRV.adapter = adapter
                    }
                }
            }
        }
        // Picks ename when English is selected, otherwise chName.
        for (stops in stopList) {
            if (isLanguageEnglish) {
                stringArrayList.add(stops.ename)
            } else {
                stringArrayList.add(stops.chName)
            }
        }

        // Opens the picker at once, while onCreate is still running.
        selectOptionDialog(stringArrayList)

    }

    private fun selectOptionDialog(stringArrayList: ArrayList<String>) {
        val context = this

        // A cancelable bottom sheet that wraps its content, with a 48 top margin both outside and
        // inside.
        dialog = DialogPlus.newDialog(context)
            .setContentHolder(ViewHolder(R.layout.dialog_select_option))
            .setCancelable(true)
            .setExpanded(true, ViewGroup.LayoutParams.WRAP_CONTENT)
            .setGravity(Gravity.BOTTOM)
            .setOutMostMargin(0, 48, 0, 0)
            .setMargin(0, 48, 0, 0).create()

        val cityRecyclerView = dialog!!.findViewById(R.id.listRV) as RecyclerView
        val closeTV = dialog!!.findViewById(R.id.closeTV) as TextView
        closeTV.setOnClickListener {
            dialog!!.dismiss()
        }
        cityRecyclerView.layoutManager = LinearLayoutManager(context)
        val deviderLine = ContextCompat.getDrawable(context, R.drawable.divider)
        cityRecyclerView.addItemDecoration(DividerItemDecoration(context, deviderLine, 16))
        cityRecyclerView.adapter =
            StopListItemAdapter(this, stopList, isLanguageEnglish, searchModel)

        dialog!!.show()
    }

    /**
     * Matches only on chName, whatever the language. If several stops match, the last one wins;
     * with no match, stopId keeps its old value.
     */
    fun selectItem(text: String) {
        for (stops in stopList) {
            if (stops.chName == text) {
                stopId = stops.id
                Util.log("stopId", "$stopId -")
            }
        }
    }

    /**
     * action bar click listener
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        // Up closes the screen. Every item returns true, so all menu items are consumed here
        // without calling super.
        if (id == android.R.id.home) {
            finish()
        }

        return true
    }
}
