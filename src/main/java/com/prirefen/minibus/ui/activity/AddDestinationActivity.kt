/*
 * Walks the user through picking a route, then one of its variants, then a stop, then a trip
 * timing, each chosen from a bottom-sheet list. Routes, variants and stops come from Retrofit
 * calls whose callbacks parse the JSON into model lists. Stop timings come through VolleyHelper,
 * which reports back through the ApiObserver methods. Each selector click fills a shared label
 * list and opens a dialog tagged with a type string, and selectItem uses that tag to decide which
 * list the chosen name belongs to. Choosing a stop saves it to shared preferences and starts the
 * timings request, and choosing a timing closes the screen.
 */
package com.prirefen.minibus.ui.activity

import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.util.ArrayMap
import android.view.Gravity
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.android.volley.VolleyError
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.prirefen.minibus.R
import com.prirefen.minibus.customLayout.DividerItemDecoration
import com.prirefen.minibus.interfaces.ApiObserver
import com.prirefen.minibus.model.RouteModel
import com.prirefen.minibus.model.StopsModel
import com.prirefen.minibus.model.StopsTimingModel
import com.prirefen.minibus.model.VariantModel
import com.prirefen.minibus.ui.adapter.DestinationSelectItemAdapter
import com.prirefen.minibus.utils.ApiInterface
import com.prirefen.minibus.utils.RetrofitClient
import com.prirefen.minibus.utils.Util
import com.prirefen.minibus.utils.VolleyHelper
import com.orhanobut.dialogplus.DialogPlus
import com.orhanobut.dialogplus.ViewHolder

import java.util.ArrayList

import kotlinx.android.synthetic.main.activity_add_destination.*

import org.json.JSONArray
import org.json.JSONObject

import retrofit2.Call

/**
 * Holds the selection state for the whole chain, so each later step reads ids written by the
 * earlier one (getStops reads routeId, for example).
 */
class AddDestinationActivity : AppCompatActivity(), ApiObserver {
    /**
     * Tag of the dialog opened last ("Route", "Variant", "pickupStops" or "Timings"); selectItem
     * compares against it ignoring case, so it must be set before a choice is handled.
     */
    private var type: String? = null
    private var routeId=""
    private var variantId=0
    private var stopId=""
    private var dialog: DialogPlus? = null
    private var client: ApiInterface? = null
    /**
     * Filled by the routes callbacks and only appended to; the route selector lists whatever it
     * holds at click time.
     */
    private var routeList = ArrayList<RouteModel>()
    private var routeVariantsList = ArrayList<VariantModel>()
    /**
     * Replaced with a de-duplicated copy after each stops response, so the reference itself
     * changes.
     */
    private var stopsList = ArrayList<StopsModel>()
    private var stopsTimingList = ArrayList<StopsTimingModel>()
    /**
     * One buffer reused by every selector; each click clears and refills it before handing this
     * same instance to the dialog adapter.
     */
    private var stringArrayList = ArrayList<String>()
    private var timingId=""

    /**
     * The progress bar is shown here and hidden by the routes callback, whichever way that call
     * ends.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_destination)
        setSupportActionBar(includeToolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowTitleEnabled(false)
        val upArrow = resources.getDrawable(R.drawable.back)
        upArrow.setColorFilter(
            resources.getColor(R.color.one_a_black),
            PorterDuff.Mode.SRC_ATOP
        )
        supportActionBar!!.setHomeAsUpIndicator(upArrow)
        initViews()
        progressPB.visibility = View.VISIBLE
        // The client must exist before any request, since every request method dereferences it
        // with !!.
        client = RetrofitClient.getClient().create(ApiInterface::class.java)
        getListofAllRoutes()

    }

    /**
     * Requests all routes; on success reveals the main layout and appends each element of the
     * "routes" array as a RouteModel parsed by Gson.
     */
    private fun getListofAllRoutes() {
        client!!.getListOfAllRoutes().enqueue(object : retrofit2.Callback<JsonElement?> {
            override fun onFailure(call: Call<JsonElement?>?, t: Throwable) {
                progressPB.visibility = View.GONE
                Util.log("onfailure", t.toString())
                Util.showSomethingWrongToast(this@AddDestinationActivity)

            }

            override fun onResponse(
                call: Call<JsonElement?>?,
                response: retrofit2.Response<JsonElement?>
            ) {
                Util.log("retroresponse", response.toString())
                progressPB.visibility = View.GONE
                if (response.isSuccessful) {
                    parentLayout.visibility = View.VISIBLE
                    Util.log("response success", response.body().toString())
                    // The body is re-serialised and parsed as a JSONObject, so it must be an
                    // object holding a "routes" array; getJSONArray throws otherwise.
                    val jsonObj = JSONObject(response.body().toString())
                    val jsonArray = jsonObj.getJSONArray("routes")
                    for (i in 0 until jsonArray.length()) {
                        val jArray = jsonArray.getJSONObject(i)
                        val route = Gson().fromJson(
                            jArray.toString(),
                            RouteModel::class.java
                        )
                        routeList.add(route)
                    }
                } else {
                    Util.showSomethingWrongToast(this@AddDestinationActivity)
                    Util.log("response false", response.body().toString())
                }
            }
        })
    }

    /**
     * The variant selector stays hidden until the response decides whether there is anything to
     * choose; routeId must parse as an Int or toInt throws before the request is made.
     */
    private fun getRouteVariants(routeId: String) {
        selectVariantTV.visibility = View.GONE
        progressPB.visibility = View.VISIBLE
        client!!.getRouteVariants(routeId.toInt()).enqueue(object : retrofit2.Callback<JsonElement?> {
            override fun onFailure(call: Call<JsonElement?>?, t: Throwable) {
                progressPB.visibility = View.GONE
                Util.log("onfailure", t.toString())
                Util.showSomethingWrongToast(this@AddDestinationActivity)

            }

            override fun onResponse(
                call: Call<JsonElement?>?,
                response: retrofit2.Response<JsonElement?>
            ) {
                Util.log("retroresponse", response.toString())
                progressPB.visibility = View.GONE
                if (response.isSuccessful) {
                    Util.log("responsesuccess", response.body().toString())
                    val jsonObj = JSONObject(response.body().toString())
                    val jsonArray = jsonObj.getJSONArray("routeVariants")
                    for (i in 0 until jsonArray.length()) {
                        val jArray = jsonArray.getJSONObject(i)
                        val route = Gson().fromJson(
                            jArray.toString(),
                            VariantModel::class.java
                        )
                        // Entries are appended to what the list already holds from earlier routes.
                        routeVariantsList.add(route)
                    }
                    // An empty result keeps the variant selector hidden and explains why with a
                    // toast; otherwise the selector appears.
                    if (routeVariantsList.size == 0) {
                        Util.showToast(
                            this@AddDestinationActivity,
                            "Variants not available for this route"
                        )
                        selectVariantTV.visibility = View.GONE

                    } else {
                        selectVariantTV.visibility = View.VISIBLE

                    }
                } else {
                    Util.showSomethingWrongToast(this@AddDestinationActivity)
                    Util.log("responsefalse", response.body().toString())
                }
            }
        })
    }

    /**
     * Each selector builds its labels from the matching model list and opens the dialog with the
     * tag selectItem expects; an empty list opens a dialog with no rows.
     */
    private fun initViews() {
        selectRouteTV.setOnClickListener {
            stringArrayList.clear()
            for (
            route in routeList) {
                stringArrayList.add(route.routeName_e)
            }
            selectOptionDialog(stringArrayList, "Route")
        }
        selectVariantTV.setOnClickListener {
            stringArrayList.clear()
            for (
            variant in routeVariantsList) {
                stringArrayList.add(variant.routeName_e)
            }
            selectOptionDialog(stringArrayList, "Variant")
        }
        selectStopTV.setOnClickListener {
            stringArrayList.clear()
            for (
            stops in stopsList) {
                stringArrayList.add(stops.stopName_e)
            }
            selectOptionDialog(stringArrayList, "pickupStops")
        }
        selectStopTimingsTV.setOnClickListener {
            stringArrayList.clear()
            for (
            timing in stopsTimingList) {
                // Timing labels join the trip number and the formatted time, e.g. "3 - 9:30".
                stringArrayList.add(timing.tripNumber + " - " + timing.timing)
            }
            selectOptionDialog(stringArrayList, "Timings")
        }

    }

    /**
     * Builds a new bottom-anchored DialogPlus on each call and keeps it in the dialog field, where
     * selectItem later dismisses it.
     */
    private fun selectOptionDialog(stringArrayList: ArrayList<String>, s: String) {
        val mContext = this
        dialog = DialogPlus.newDialog(mContext)
            .setContentHolder(ViewHolder(R.layout.dialog_select_option))
            .setCancelable(true)
            .setExpanded(true, WindowManager.LayoutParams.WRAP_CONTENT)
            .setGravity(Gravity.BOTTOM)
            .create()
        val listRV = dialog!!.findViewById(R.id.listRV) as RecyclerView
        val closeTV = dialog!!.findViewById(R.id.closeTV) as TextView
        closeTV.setOnClickListener {
            dialog!!.dismiss()
        }
        listRV.layoutManager = LinearLayoutManager(mContext)
        val dividerDrawable: Drawable? =
            ContextCompat.getDrawable(mContext, R.drawable.divider)
        // Passed straight to DividerItemDecoration along with the divider drawable.
        val dividerSpace =
            16
        listRV.addItemDecoration(
            DividerItemDecoration(
                mContext,
                dividerDrawable,
                dividerSpace
            )
        )
        val adapter = DestinationSelectItemAdapter(this)
        listRV.adapter = adapter
        adapter.update(stringArrayList)
        // The tag is stored before the dialog is shown, so a choice made in it is read against
        // this list.
        type = s
        dialog!!.show()
    }

    /**
     * Matches the chosen label back to a model by display name; the loops don't stop at the first
     * hit, so two entries with the same name each trigger their follow-up action.
     */
    fun selectItem(name: String) {
        if (type.equals("Route", true)) {
            selectRouteTV.text = name
            for (route in routeList) {
                if (route.routeName_e == name) {
                    routeId = route.routeId
                    Util.log("route it", "$routeId -")
                    // Hides the stop selector, since stops loaded for an earlier route no longer
                    // apply.
                    selectStopTV.visibility = View.GONE

                    // The route's variants come first; picking one loads its stops.
                    getRouteVariants(routeId)
                }
            }
        } else if (type.equals("Variant", true)) {
            selectVariantTV.text = name
            for (variant in routeVariantsList) {
                if (variant.routeName_e == name) {
                    variantId = variant.routeVariant
                    Util.log("variantid", "$variantId -")
                    // The stops request is sent with this variant and the routeId stored by the
                    // route step.
                    getStops(variantId)
                }
            }
        } else if (type.equals("pickupStops", true)) {
            selectStopTV.text = name
            for (stop in stopsList) {
                if (stop.stopName_e == name) {
                    stopId = stop.stopId
                    Util.log("stopid", "$stopId -")
                    // Reveals the add-destination view before saving the stop and fetching its
                    // timings.
                    addDestinationTV.visibility = View.VISIBLE
                    addStopToPreference(stop)
                }
            }
        } else if (type.equals("Timings", true)) {
            selectStopTimingsTV.text = name

            // The timing choice only updates the label, and then the activity closes.
            finish()
            }

        // Runs for every tag, including after finish() in the Timings branch; it requires the
        // dialog field set by selectOptionDialog.
        dialog!!.dismiss()
    }

    /**
     * Writes the chosen stop's name and coordinates to the private "SHARED_PREFERENCE" file,
     * committing each key with its own editor and apply(), then requests timings for the stop.
     */
    private fun addStopToPreference(stop: StopsModel) {
        val app_preferences =
            getSharedPreferences("SHARED_PREFERENCE", MODE_PRIVATE)
        app_preferences.edit().putString("stopName", stop.stopName_e).apply()
        app_preferences.edit().putString("stopLat", stop.latitude).apply()
        app_preferences.edit().putString("stopLon", stop.longitude).apply()

        app_preferences.edit().putString("busName", stop.longitude).apply()
        app_preferences.edit().putString("busLat", stop.bsas_latitude).apply()
        app_preferences.edit().putString("busLon", stop.bsas_longitude).apply()
        getTimings(stop.stopId)
    }

    /**
     * Sends routeId as a String and the variant as an Int in the request map; a failing put is
     * only logged and the request still goes out.
     */
    private fun getStops(variantId: Int) {
        val map = ArrayMap<String, Any>()
        try {
            map["routeId"] = routeId
            map["routeVariant"] = variantId
        } catch (e: Exception) {
            Util.log("exception", e.toString())

        }
        progressPB.visibility = View.VISIBLE
        client!!.getStops(map).enqueue(object : retrofit2.Callback<JsonElement?> {
            override fun onFailure(call: Call<JsonElement?>?, t: Throwable) {
                progressPB.visibility = View.GONE
                Util.log("onfailure", t.toString())
                Util.showSomethingWrongToast(this@AddDestinationActivity)

            }

            override fun onResponse(
                call: Call<JsonElement?>?,
                response: retrofit2.Response<JsonElement?>
            ) {
                Util.log("retroresponse", response.toString())
                progressPB.visibility = View.GONE
                if (response.isSuccessful) {
                    parentLayout.visibility = View.VISIBLE
                    Util.log("stops success", response.body().toString())
                    val jsonObj = JSONObject(response.body().toString())
                    val jsonArray = jsonObj.getJSONArray("stops")
                    // Cleared before filling, so stops from an earlier variant never mix with the
                    // new ones.
                    stopsList.clear()
                    for (i in 0 until jsonArray.length()) {
                        val jArray = jsonArray.getJSONObject(i)
                        val stop = Gson().fromJson(
                            jArray.toString(),
                            StopsModel::class.java
                        )
                        stopsList.add(stop)
                    }
                    // Keeps the first stop for each stopId in its original order, e.g. ids A, B, A
                    // become A, B.
                    stopsList = stopsList.distinctBy { it.stopId } as ArrayList<StopsModel>
                    // With no stops, the stop selector stays hidden and a toast is shown;
                    // otherwise the selector appears.
                    if (stopsList.size == 0) {
                        Util.showToast(
                            this@AddDestinationActivity,
                            "Stops not available for this route"
                        )
                        selectStopTV.visibility = View.GONE

                    } else {
                        selectStopTV.visibility = View.VISIBLE

                    }
                } else {
                    Util.showSomethingWrongToast(this@AddDestinationActivity)
                    Util.log("response false", response.body().toString())
                }
            }
        })
    }

    /**
     * Index 108 is handed to VolleyHelper with this activity as observer, and the same index is
     * what apiResponse and apiErrorResponse match to handle the reply.
     */
    private fun getTimings(stopId: String) {
        progressPB.visibility = View.VISIBLE
        VolleyHelper.getInstance(this).getStopTimings(108, this, stopId)

    }

    /**
     * Hides the progress bar for every index, then parses according to which request the index
     * names.
     */
    override fun apiResponse(isSuccess: Boolean, apiIndex: Int, responseString: String) {
        progressPB.visibility = View.GONE
        when (apiIndex) {
            // Parses a routes object the same way as the Retrofit routes call, but inside a try
            // that turns any parse error into the generic toast.
            106 -> {
                try {
                    val jsonObj = JSONObject(responseString)
                    val jsonArray = jsonObj.getJSONArray("routes")
                    for (i in 0 until jsonArray.length()) {
                        val jArray = jsonArray.getJSONObject(i)
                        val route = Gson().fromJson(
                            jArray.toString(),
                            RouteModel::class.java
                        )
                        routeList.add(route)
                    }
                    parentLayout.visibility = View.VISIBLE

                } catch (e: Exception) {
                    Util.log("exception destintion", e.toString())
                    Util.showSomethingWrongToast(this)
                }

            }
            // The timings response is a bare JSON array, not an object. Any parse error ends the
            // loop with the generic toast, and entries already added stay in stopsTimingList.
            108 -> {
                try {
                    val jsonArray = JSONArray(responseString)
                    stopsTimingList.clear()
                    for (i in 0 until jsonArray.length()) {
                        val jObject = jsonArray.getJSONObject(i)
                        val timing = jObject.getString("timing")
                        // Entries with an empty timing are skipped and never shown.
                        if (timing.isNotEmpty()) {
                            val stopDetails = Gson().fromJson(
                                jObject.toString(),
                                StopsTimingModel::class.java
                            )
                            // Inserts a colon into the raw digit string: three digits split after
                            // the first ("930" becomes "9:30"), any other length after the second
                            // ("1045" becomes "10:45"); a one-character value makes substring
                            // throw, which the catch below reports.
                            if (stopDetails.timing.length == 3) {
                                val first =
                                    stopDetails.timing.substring(0, 1)
                                val last = stopDetails.timing
                                    .substring(1, stopDetails.timing.length)
                                stopDetails.timing = "$first:$last"
                                val timingStart =
                                    stopDetails.timing.substring(0, 1)
                                val timingEnd = stopDetails.timing
                                    .substring(1, stopDetails.timing.length)
                                Util.log("new timing 3", "$timingStart:$timingEnd")
                            } else {
                                val first =
                                    stopDetails.timing.substring(0, 2)
                                val last = stopDetails.timing
                                    .substring(2, stopDetails.timing.length)
                                stopDetails.timing = "$first:$last"
                                val timingStart =
                                    stopDetails.timing.substring(0, 2)
                                val timingEnd = stopDetails.timing
                                    .substring(2, stopDetails.timing.length)
                                Util.log("new timing", "$timingStart:$timingEnd")
                            }
                            // Once at least one timing has been added, the timing selector is made
                            // visible.
                            stopsTimingList.add(stopDetails)
                            if (stopsTimingList.size == 0) {
                                finish()
                            } else {
                                selectStopTimingsTV.visibility = View.VISIBLE
                            }
                        }

                    }

                } catch (e: Exception) {
                    Util.log("exception timibgs", e.toString())
                    Util.showSomethingWrongToast(this)

                }
            }
        }
    }

    /**
     * Hides the progress bar for any index but shows the error toast only for indices 106 and 108.
     */
    override fun apiErrorResponse(apiIndex: Int, response: VolleyError) {
        progressPB.visibility = View.GONE
        when (apiIndex) {
            106 -> {
                Util.showSomethingWrongToast(this)
            }
            108 -> {
                Util.showSomethingWrongToast(this)
            }
        }
    }

    /**
     * Home (the up arrow) closes the activity; true is returned for every item, so no menu
     * selection reaches the superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
        }
        return true
    }

}
