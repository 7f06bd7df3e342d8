/*
 * Lets the user narrow a trip through a chain of pickers (route, then area, then destination
 * stop), each filled from a Volley request and shown in a bottom DialogPlus list, and then hands a
 * SearchModel to BusListActivity. onCreate seeds the pickup stop from the incoming SearchModel and
 * requests all routes under index 106. apiResponse and apiErrorResponse then branch on the index
 * this activity passed to VolleyHelper. Tapping a picker builds display strings in the saved
 * language, and selectOptionDialog records which picker is open in `type`. selectItem then maps
 * the chosen text back to an id and starts the next request.
 */
package com.prirefen.minibus.ui.activity

import android.Manifest
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.view.GravityCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.android.volley.VolleyError
import com.google.android.gms.maps.model.LatLng
import com.google.gson.Gson
import com.prirefen.minibus.R
import com.prirefen.minibus.customLayout.DividerItemDecoration
import com.prirefen.minibus.interfaces.ApiObserver
import com.prirefen.minibus.model.DistrictModel
import com.prirefen.minibus.model.RegionModel
import com.prirefen.minibus.model.RegionResponseObject
import com.prirefen.minibus.model.RouteResponseObject
import com.prirefen.minibus.model.SearchModel
import com.prirefen.minibus.model.StopsModelv2
import com.prirefen.minibus.model.user.StopResponseObject
import com.prirefen.minibus.ui.adapter.SelectStopItemAdapter
import com.prirefen.minibus.ui.fragment.NavigationFragment
import com.prirefen.minibus.utils.Constants
import com.prirefen.minibus.utils.LocationUtilities
import com.prirefen.minibus.utils.Util
import com.prirefen.minibus.utils.VolleyHelper
import com.orhanobut.dialogplus.DialogPlus
import com.orhanobut.dialogplus.ViewHolder

import java.nio.charset.Charset

import kotlinx.android.synthetic.main.activity_home_v3.*

import org.json.JSONObject

/**
 * Receives every request's outcome through ApiObserver, keyed by the integer index handed to
 * VolleyHelper, so the indices sent here and the branches in apiResponse and apiErrorResponse have
 * to agree.
 */
class HomeActivityv3 : AppCompatActivity(), ApiObserver {
    /**
     * Replaced by the list object from the 106 response. The route picker reads its names, and
     * selectItem matches the chosen text against it.
     */
    private var routeList: ArrayList<DistrictModel> = arrayListOf()
    /**
     * Refilled by the 109 response, keeping only regions whose English name is non-empty.
     */
    private var regionList: ArrayList<RegionModel> = arrayListOf()
    /**
     * districtId of the chosen route. It stays 0 until a route is picked and is written into
     * searchModel as text on search.
     */
    private var routeId = 0
    /**
     * regionId of the chosen area. It stays 0 until an area is picked.
     */
    private var variantId = 0
    /**
     * Assigned in onCreate before checkPermission, so the permission callbacks that call
     * getlocation on it find it set.
     */
    private lateinit var utils: LocationUtilities
    private lateinit var sharedPreferences: SharedPreferences
    /**
     * Set up in onCreate with the drawer and toolbar.
     */
    private var mNavigationFragment: NavigationFragment? = null

    /**
     * Null until fine location is granted and getlocation runs. While it is null, search writes
     * empty strings for the current position.
     */
    private var latLng: LatLng? = null

    private lateinit var dialog: DialogPlus
    /**
     * Name of the picker currently open: Route, Variant, pickupStops or destinationStops.
     * selectOptionDialog sets it, and selectItem reads it to decide which list the chosen text
     * belongs to.
     */
    private var type: String? = null
    /**
     * One list shared by every picker. It is cleared and refilled on each tap before being handed
     * to the dialog adapter.
     */
    private var stringArrayList: ArrayList<String> = arrayListOf()
    private var pickupStopsList: ArrayList<StopsModelv2> = arrayListOf()
    /**
     * Filled only by the 116 response and forwarded to BusListActivity from there.
     */
    private var allPickupList: ArrayList<StopsModelv2> = arrayListOf()
    /**
     * Filled by the 118 response, or together with the pickup list by the 110 response. Search
     * copies the chosen stop's three language names from it.
     */
    private var destinationStopsList: ArrayList<StopsModelv2> = arrayListOf()
    /**
     * Seeded from the incoming SearchModel, then replaced by the id of a pickup stop chosen in
     * this screen.
     */
    private var pickupStopId = ""
    /**
     * Display name compared with dropupStopName on search to reject identical pickup and
     * destination.
     */
    private var pickupStoName = ""
    private var destinationStopId = ""
    /**
     * Destination name with stars removed. It stays empty until a destination is chosen.
     */
    private var dropupStopName = ""
    private var timingId = ""
    /**
     * Passed in by the launching intent and sent on to BusListActivity with its route, destination
     * and position fields overwritten.
     */
    private lateinit var searchModel: SearchModel
    private var pickupLatitude = 0.0
    private var pickupLongitude = 0.0

    private var isLanguageEnglish = false

    /**
     * Hides the progress bar for every index, then parses the body with Gson into the model for
     * that index. In the guarded branches a parse failure is only logged, and any list already
     * cleared in that branch stays empty.
     */
    override fun apiResponse(success: Boolean, apiIndex: Int, response: String?) {
        progressPB.visibility = View.GONE
        when (apiIndex) {
            // all routes
            106 -> {
                try {
                    val responseObject = Gson().fromJson(response, RouteResponseObject::class.java)
                    // Keeps the response's list object itself, so the route picker and selectItem
                    // read it directly.
                    routeList = responseObject.data
                    parentLayout.visibility = View.VISIBLE
                    selectRouteTV.visibility = View.VISIBLE
                    // Only the route picker is shown after routes load. Later pickers reappear as
                    // each earlier choice is made.
                    selectVariantTV.visibility = View.GONE
                    selectPickupStopTV.visibility = View.GONE
                    selectDestinationStopTV.visibility = View.GONE
                } catch (e: Exception) {
                    Util.log("exception all rout4es", e.toString())
                }
            }

            // destination stops
            118 -> {
                try {
                    // Cleared before parsing, so a failed parse leaves no destination stops at
                    // all.
                    destinationStopsList.clear()
                    Util.log("destination stops", response)
                    val mResponseObject = Gson().fromJson(response, StopResponseObject::class.java)
                    // Keeps a stop only when its English name is non-empty, whatever language is
                    // selected. A stop named only in Chinese never appears.
                    for (i in mResponseObject.data.indices) {
                        if (mResponseObject.data[i].ename.isNotEmpty()) {
                            destinationStopsList.add(mResponseObject.data[i])
                        }
                    }
                    // Clears any earlier destination id so it can't be sent alongside stops from
                    // the new list.
                    destinationStopId = ""
                    selectDestinationStopTV.hint = getString(R.string.select_your_dst_stop)
                    selectDestinationStopTV.text = ""
                    headerTV.text = getString(R.string.select_your_destination_stop)
                    parentLayout.visibility = View.VISIBLE
                    selectDestinationStopTV.visibility = View.VISIBLE
                } catch (e: Exception) {
                    Util.log("Exception pickup stops", e.toString())
                }
            }

            // regions of the selected route
            109 -> {
                try {
                    regionList.clear()
                    val routeResponseObject =
                        Gson().fromJson(response, RegionResponseObject::class.java)
                    // Regions are filtered on the English name in every language, the same rule
                    // applied to stops.
                    for (i in routeResponseObject.data.indices) {
                        val stopName =
                            routeResponseObject.data[i].nameEng
                        if (stopName.isNotEmpty()) {
                            regionList.add(routeResponseObject.data[i])
                        }
                    }
                    selectVariantTV.text = getString(R.string.select_your_area)
                    headerTV.text = getString(R.string.select_your_destination_stop)
                    selectVariantTV.visibility = View.VISIBLE
                    selectPickupStopTV.visibility = View.GONE
                    selectDestinationStopTV.visibility = View.GONE
                    // Search stays hidden until a destination is chosen from the new list.
                    searchTV.visibility = View.GONE

                } catch (e: Exception) {
                    Util.log("exceptiomn all rout4es", e.toString())
                }
            }
            // all pickup stops, then open the bus list
            116 -> {
                progressPB.visibility = View.GONE
                // Cleared first, so the list carries only this response's stops with a non-empty
                // English name.
                allPickupList.clear()
                val mResponse = Gson().fromJson(response, StopResponseObject::class.java)
                for (i in mResponse.data.indices) {
                    if (mResponse.data[i].ename.isNotEmpty()) {
                        allPickupList.add(mResponse.data[i])
                    }
                }
                // Builds a new SearchModel from the current selections rather than reusing the one
                // passed in by the intent.
                val searchModel = SearchModel()
                searchModel.routeId = (routeId.toString())
                searchModel.destinationStopId = destinationStopId
                searchModel.pickupStopId = pickupStopId
                searchModel.variantId = variantId
                searchModel.routeName = selectRouteTV.text.toString()
                searchModel.pickupStopName = selectPickupStopTV.text.toString()
                searchModel.destinationStopName = selectDestinationStopTV.text.toString()
                // latLng is only set once location permission is granted; without it both stay empty.
                searchModel.currentLat = latLng?.latitude?.toString() ?: ""
                searchModel.currentLng = latLng?.longitude?.toString() ?: ""
                searchModel.pickUpLatitude = pickupLatitude
                searchModel.pickUpLongitude = pickupLongitude
                // Sends both the variant's stops and the full filtered stop list to the next
                // screen.
                searchModel.pickupStopsList = pickupStopsList
                searchModel.allPickupList = allPickupList
                startActivity(Intent(this, BusListActivity::class.java).putExtra("searchModel", searchModel))
            }
            // pickup stops of the selected variant
            110 -> {
                // Both stop lists are cleared before parsing. A failed parse leaves both pickers
                // empty.
                try {
                    pickupStopsList.clear()
                    destinationStopsList.clear()
                    Util.log("pickstops", response)
                    val mResponseObject = Gson().fromJson(response, StopResponseObject::class.java)
                    // Each kept stop goes into both lists, so the destination picker offers the
                    // pickup stops until a 118 response replaces them.
                    for (i in mResponseObject.data.indices) {
                        if (mResponseObject.data[i].ename.isNotEmpty()) {
                            pickupStopsList.add(mResponseObject.data[i])
                            destinationStopsList.add(mResponseObject.data[i])
                        }
                    }
                    // Both ids are reset, so neither an old pickup nor an old destination survives
                    // into the new variant.
                    pickupStopId = ""
                    destinationStopId = ""
                    selectPickupStopTV.hint = getString(R.string.select_your_stop)
                    selectDestinationStopTV.hint = getString(R.string.select_your_dst_stop)
                    selectPickupStopTV.text = ""
                    selectDestinationStopTV.text = ""
                    headerTV.text = getString(R.string.select_your_destination_stop)
                    parentLayout.visibility = View.VISIBLE
                    selectPickupStopTV.visibility = View.VISIBLE
                } catch (e: Exception) {
                    Util.log("Exception pickup stops", e.toString())
                }
            }

        }
    }

    /**
     * Deduplicates in place through a HashSet, so equality comes from StopsModelv2's equals and
     * hashCode. The returned list is the same instance that was passed in, and its order follows
     * the set's iteration rather than the input order.
     */
    private fun removeDuplicates(pickupStopsList: java.util.ArrayList<StopsModelv2>): java.util.ArrayList<StopsModelv2> {
        val hashSet: HashSet<StopsModelv2> = HashSet(pickupStopsList)
        Util.log("hash set size", hashSet.size.toString())
        pickupStopsList.clear()
        pickupStopsList.addAll(hashSet)
        return pickupStopsList
    }

    /**
     * Hides progress for any index. A failed route load (106) gets the generic toast, while the
     * region and stop indices show the server's own message only for a 404 that carries a body.
     */
    override fun apiErrorResponse(apiIndex: Int, error: VolleyError?) {
        progressPB.visibility = View.GONE
        when (apiIndex) {
            106 -> {
                Util.showSomethingWrongToast(this)
            }
            110 -> {
                if (error!!.networkResponse != null) {
                    val statusCode = error.networkResponse.statusCode.toString()
                    Util.log("status code", statusCode)
                    // Status is compared as text. Example: a 404 whose body is {"message":"No
                    // stops"} toasts No stops, while a 500, or a 404 without a body, toasts
                    // something_went_wrong.
                    if (error.networkResponse.data != null && statusCode == "404") {
                        try {
                            val errorBody = error.networkResponse.data
                            val utf8String = String(errorBody, Charset.forName("UTF-8"))
                            Util.log("error body", utf8String)
                            // Invalid JSON or a missing message key lands in the catch, which
                            // falls back to the generic toast.
                            val jsonObject = JSONObject(utf8String)
                            Util.showToast(this@HomeActivityv3, jsonObject.getString("message"))
                        } catch (e: Exception) {
                            Util.log("exception on error", e.toString())
                            Util.showToast(this@HomeActivityv3, getString(R.string.something_went_wrong))
                        }
                    } else {
                        Util.showToast(this@HomeActivityv3, getString(R.string.something_went_wrong))
                    }
                } else {
                    Util.showToast(this@HomeActivityv3, getString(R.string.something_went_wrong))
                }
            }
            // Same handling as index 110, for a failed region request.
            109 -> {
                if (error!!.networkResponse != null) {
                    val statusCode = error.networkResponse.statusCode.toString()
                    Util.log("status code", statusCode)
                    if (error.networkResponse.data != null && statusCode == "404") {
                        try {
                            val errorBody = error.networkResponse.data
                            val utf8String = String(errorBody, Charset.forName("UTF-8"))
                            Util.log("error body", utf8String)
                            val jsonObject = JSONObject(utf8String)
                            Util.showToast(this@HomeActivityv3, jsonObject.getString("message"))
                        } catch (e: Exception) {
                            Util.log("exception on error", e.toString())
                            Util.showToast(this@HomeActivityv3, getString(R.string.something_went_wrong))
                        }
                    } else {
                        Util.showToast(this@HomeActivityv3, getString(R.string.something_went_wrong))
                    }
                } else {
                    Util.showToast(this@HomeActivityv3, getString(R.string.something_went_wrong))
                }
            }

            // Same handling, for a failed destination-stop request.
            118 -> {
                if (error!!.networkResponse != null) {
                    val statusCode = error.networkResponse.statusCode.toString()
                    Util.log("status code", statusCode)
                    if (error.networkResponse.data != null && statusCode == "404") {
                        try {
                            val errorBody = error.networkResponse.data
                            val utf8String = String(errorBody, Charset.forName("UTF-8"))
                            Util.log("error body", utf8String)
                            val jsonObject = JSONObject(utf8String)
                            Util.showToast(this@HomeActivityv3, jsonObject.getString("message"))
                        } catch (e: Exception) {
                            Util.log("exception on error", e.toString())
                            Util.showToast(this@HomeActivityv3, getString(R.string.something_went_wrong))
                        }
                    } else {
                        Util.showToast(this@HomeActivityv3, getString(R.string.something_went_wrong))
                    }
                } else {
                    Util.showToast(this@HomeActivityv3, getString(R.string.something_went_wrong))
                }
            }

            // Same handling, for a failed all-pickup-stops request.
            116 -> {
                progressPB.visibility = View.GONE
                if (error!!.networkResponse != null) {
                    val statusCode = error.networkResponse.statusCode.toString()
                    Util.log("status code", statusCode)
                    if (error.networkResponse.data != null && statusCode == "404") {
                        try {
                            val errorBody = error.networkResponse.data
                            val utf8String = String(errorBody, Charset.forName("UTF-8"))
                            Util.log("error body", utf8String)
                            val jsonObject = JSONObject(utf8String)
                            Util.showToast(this@HomeActivityv3, jsonObject.getString("message"))
                        } catch (e: Exception) {
                            Util.log("exception on error", e.toString())
                            Util.showToast(this@HomeActivityv3, getString(R.string.something_went_wrong))
                        }
                    } else {
                        Util.showToast(this@HomeActivityv3, getString(R.string.something_went_wrong))
                    }
                } else {
                    Util.showToast(this@HomeActivityv3, getString(R.string.something_went_wrong))
                }
            }
        }
    }

    companion object {
        /**
         * Request code for the location permission. onRequestPermissionsResult and
         * onActivityResult act only on this value.
         */
        val LOCATION_PERMISSION_REQUEST_CODE = 101
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_home_v3)
        setSupportActionBar(includeToolbar)
        sharedPreferences = getSharedPreferences("SHARED_PREFERENCE", Context.MODE_PRIVATE)

        // A missing preference defaults to the English locale, so isLanguageEnglish is true until
        // another language is saved.
        if (sharedPreferences.getString(
                "selected_language",
                Constants.LANGUAGE_ENGLISH_LOCALE
            ).equals(Constants.LANGUAGE_ENGLISH_LOCALE, true)
        ) {
            isLanguageEnglish = true
        }
        // The launching intent must carry a SearchModel extra, because this cast throws when the
        // extra is absent.
        searchModel = intent.getSerializableExtra("searchModel") as SearchModel
        // The pickup stop, its name and its coordinates come from the previous screen, so search
        // can run without picking a pickup stop here.
        pickupStopId = searchModel.pickupStopId
        pickupStoName = searchModel.pickupStopName
        pickupLatitude = searchModel.pickUpLatitude
        pickupLongitude = searchModel.pickUpLongitude

        // The layout must hold a NavigationFragment under navFragment, since setUp is called
        // through !!.
        mNavigationFragment = supportFragmentManager.findFragmentById(R.id.navFragment) as NavigationFragment?
        mNavigationFragment!!.setUp(
            R.id.navFragment,
            drawer_layout,
            findViewById(R.id.includeToolbar)
        )
        progressPB.visibility = View.VISIBLE
        // Requests every route. The answer arrives in apiResponse under index 106, which hides
        // this progress bar.
        VolleyHelper.getInstance(this).getAllRequestV2(106, this)
        utils = LocationUtilities(this)
        // When the permission is missing, checkPermission starts the system request and returns
        // false. The position is then read in onRequestPermissionsResult.
        if (checkPermission()) {
            latLng = utils.getlocation(this)
        }
        // Click listeners are attached after the route request is sent, and the route picker lists
        // whatever routeList holds at the time of the tap.
        initViews()
    }

    /**
     * Shows the image dialog unless the activity is finishing. It then clears the window
     * background and stretches the window to full width, applying these window settings after
     * show.
     */
    private fun showImageDialog() {
        val dialog = Dialog(this)
        dialog.setCancelable(true)
        dialog.setContentView(R.layout.dialog_home_image)
        if (!this.isFinishing) {
            dialog.show()
        }
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.window!!.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }

    /**
     * Returns true only when fine location is already granted. Otherwise it launches the system
     * request and returns false at once, before the user answers.
     */
    private fun checkPermission(): Boolean {
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            return true
        } else {
            ActivityCompat.requestPermissions(
                this,
                arrayOf(
                    Manifest.permission.ACCESS_FINE_LOCATION
                ),
                LOCATION_PERMISSION_REQUEST_CODE
            )
        }
        return false
    }

    /**
     * Each picker TextView rebuilds stringArrayList from its backing list in the saved language
     * and opens the dialog. The key zh-rCN selects the simplified names, es selects the nameChi
     * and chName fields, and any other value, including no preference, selects the English names.
     */
    private fun initViews() {
        selectRouteTV.setOnClickListener {
            stringArrayList.clear()
            for (i in routeList.indices) {
                when {
                    sharedPreferences.getString("selected_language", "").equals(
                        "zh-rCN",
                        true
                    ) -> {
                        stringArrayList.add(routeList[i].nameChiSim)
                    }

                    sharedPreferences.getString("selected_language", "").equals(
                        "es",
                        true
                    ) -> {
                        stringArrayList.add(routeList[i].nameChi)
                    }
                    else -> {
                        stringArrayList.add(routeList[i].nameEng)
                    }
                }
            }
            selectOptionDialog(stringArrayList, "Route")
        }
        selectVariantTV.setOnClickListener {
            stringArrayList.clear()
            for (i in regionList.indices) {
                when {
                    sharedPreferences.getString("selected_language", "").equals(
                        "zh-rCN",
                        true
                    ) -> {
                        stringArrayList.add(regionList[i].nameChiSim)
                    }
                    sharedPreferences.getString("selected_language", "").equals(
                        "es",
                        true
                    ) -> {
                        stringArrayList.add(regionList[i].nameChi)
                    }
                    else -> {
                        stringArrayList.add(regionList[i].nameEng)
                    }
                }
            }
            selectOptionDialog(stringArrayList, "Variant")
        }

        selectPickupStopTV.setOnClickListener {
            stringArrayList.clear()
            for (i in pickupStopsList.indices) {
                when {
                    sharedPreferences.getString("selected_language", "").equals(
                        "zh-rCN",
                        true
                    ) -> {
                        // pickupStoName is overwritten for every entry and ends up holding the
                        // last name listed, until selectItem replaces it with the chosen one.
                        pickupStoName = "${pickupStopsList[i].schName}"
                        stringArrayList.add(pickupStopsList[i].schName)
                    }
                    sharedPreferences.getString("selected_language", "").equals(
                        "es",
                        true
                    ) -> {
                        pickupStoName = "${pickupStopsList[i].chName}"
                        stringArrayList.add(pickupStopsList[i].chName)
                    }
                    else -> {
                        pickupStoName = pickupStopsList[i].ename
                        stringArrayList.add(pickupStopsList[i].ename)
                    }
                }
            }
            selectOptionDialog(stringArrayList, "pickupStops")
        }
        selectDestinationStopTV.setOnClickListener {
            stringArrayList.clear()
            for (i in destinationStopsList.indices) {
                when {
                    sharedPreferences.getString("selected_language", "").equals(
                        "zh-rCN",
                        true
                    ) -> {
                        stringArrayList.add(destinationStopsList[i].schName)
                    }
                    sharedPreferences.getString("selected_language", "").equals(
                        "es",
                        true
                    ) -> {
                        stringArrayList.add(destinationStopsList[i].chName)
                    }
                    else -> {
                        stringArrayList.add(destinationStopsList[i].ename)
                    }
                }
            }
            selectOptionDialog(stringArrayList, "destinationStops")
        }
        // Runs only when a destination is shown and its name differs from the pickup name. It
        // finishes this activity after starting BusListActivity, so back does not return here.
        searchTV.setOnClickListener {
            if (valid()) {
                // Compares star-stripped display names, not ids. Example: pickup Central and
                // destination Central shows same_stop_message and stays on this screen.
                if (pickupStoName != dropupStopName) {
                    searchModel.routeId = (routeId.toString())
                    searchModel.destinationStopId = destinationStopId
                    searchModel.destinationStopName = selectDestinationStopTV.text.toString()
                    searchModel.currentLat = latLng?.latitude?.toString() ?: ""
                    searchModel.currentLng = latLng?.longitude?.toString() ?: ""
                    // An empty list gives the range 0..-1, so nothing is copied. Each entry whose
                    // id matches copies all three language names.
                    for (i in 0..destinationStopsList.size.minus(1)) {
                        if (destinationStopsList[i].id.toString() == destinationStopId) {
                            searchModel.chdropStopName = destinationStopsList[i].chName

                            searchModel.schdropStopName = destinationStopsList[i].schName
                            searchModel.edropStopName = destinationStopsList[i].ename
                        }
                    }
                    startActivity(
                        Intent(
                            this,
                            BusListActivity::class.java
                        ).putExtra("searchModel", searchModel)
                    )
                    finish()
                } else {
                    Toast.makeText(
                        applicationContext,
                        resources.getText(R.string.same_stop_message),
                        Toast.LENGTH_LONG
                    ).show()
                }
            }
        }
    }

    /**
     * Checks only the shown text. A hint does not count toward length, so an unset destination
     * fails and shows dropstop_select_message.
     */
    private fun valid(): Boolean {
        if (selectDestinationStopTV.length() == 0) {
            Toast.makeText(
                applicationContext,
                resources.getText(R.string.dropstop_select_message),
                Toast.LENGTH_LONG
            ).show()
            return false
        }
        return true
    }

    /**
     * Builds a new bottom sheet on each call, replacing `dialog`, and stores `type` so selectItem
     * knows which list the chosen text belongs to.
     */
    private fun selectOptionDialog(arrayList: java.util.ArrayList<String>, type: String) {
        dialog = DialogPlus.newDialog(this)
            .setContentHolder(ViewHolder(R.layout.dialog_select_option))
            .setCancelable(true)
            .setExpanded(true, WindowManager.LayoutParams.WRAP_CONTENT)
            .setGravity(Gravity.BOTTOM)
            .setOutMostMargin(0, 48, 0, 0)
            .setMargin(0, 48, 0, 0)
            .create()
        // Both views come from dialog_select_option and are cast directly, so that layout must
        // contain listRV and closeTV.
        val listRV: RecyclerView = dialog.findViewById(R.id.listRV) as RecyclerView
        val closeTV: TextView = dialog.findViewById(R.id.closeTV) as TextView

        closeTV.setOnClickListener { dialog.dismiss() }
        val layoutManager = LinearLayoutManager(this)
        listRV.layoutManager = layoutManager

        val sortDividerItemDecoration =
            DividerItemDecoration(
                this,
                ContextCompat.getDrawable(this, R.drawable.divider),
                16
            )
        listRV.addItemDecoration(sortDividerItemDecoration)

        val selectStopItemAdapter = SelectStopItemAdapter(this)
        listRV.adapter = selectStopItemAdapter
        // The adapter receives the shared stringArrayList instance that the tapped picker has just
        // filled.
        selectStopItemAdapter.update(arrayList)
        this.type = type
        dialog.show()
    }

    /**
     * Maps the chosen text back to an entry of the list named by `type`, stores that entry's id
     * and starts the next request. selectOptionDialog must have run first, because the lateinit
     * dialog is dismissed at the end.
     */
    fun selectItem(text: String) {
        if (type.equals("Route", true)) {
            selectRouteTV.text = text
            // The loop does not stop at a match. Every entry with the same name sets the id and
            // sends a request, so the last match's id is the one kept.
            for (i in routeList.indices) {
                when {
                    sharedPreferences.getString("selected_language", "")
                        .equals("zh-rCN", true) -> {
                        if (routeList[i].nameChiSim == text) {
                            routeId = routeList[i].districtId
                            Util.log("route it", "$routeId -")
                            selectPickupStopTV.visibility = View.VISIBLE
                            // Shows the pickup field and requests the route's regions under index
                            // 109.
                            getRouteVariants(routeId)
                        }
                    }
                    sharedPreferences.getString("selected_language", "")
                        .equals("es", true) -> {
                        if (routeList[i].nameChi == text) {
                            routeId = routeList[i].districtId
                            Util.log("route it", "$routeId -")
                            selectPickupStopTV.visibility = View.VISIBLE
                            getRouteVariants(routeId)
                        }
                    }
                    else -> {
                        if (routeList[i].nameEng == text) {
                            routeId = routeList[i].districtId
                            Util.log("route it", "$routeId -")
                            selectPickupStopTV.visibility = View.VISIBLE
                            getRouteVariants(routeId)
                        }
                    }
                }
            }
        } else if (type.equals("Variant", true)) {
            selectVariantTV.text = text
            for (i in regionList.indices) {
                when {
                    sharedPreferences.getString("selected_language", "")
                        .equals("zh-rCN", true) -> {
                        if (regionList[i].nameChiSim == text) {
                            variantId = regionList[i].regionId
                            Util.log("variantid", "$variantId -")
                            // An area choice sends its region id, as text, to the destination-stop
                            // request (118).
                            getDestinationStop(variantId.toString())
                        }
                    }
                    sharedPreferences.getString("selected_language", "")
                        .equals("es", true) -> {
                        if (regionList[i].nameChi == text) {
                            variantId = regionList[i].regionId
                            Util.log("variantid", "$variantId -")
                            getDestinationStop(variantId.toString())
                        }
                    }
                    else -> {
                        if (regionList[i].nameEng == text) {
                            variantId = regionList[i].regionId
                            Util.log("variantid", "$variantId -")
                            getDestinationStop(variantId.toString())
                        }
                    }
                }
            }
        } else if (type.equals("pickupStops", true)) {
            // Stars are removed from the shown pickup name and from the name later compared on
            // search. The destination field is reset because a new pickup invalidates it.
            selectPickupStopTV.text = text.replace("*", "")
            selectDestinationStopTV.hint = getString(R.string.select_your_dst_stop)
            selectDestinationStopTV.text = ""
            pickupStoName = ""
            pickupStoName = text.replace("*", "")
            for (i in pickupStopsList.indices) {
                when {
                    sharedPreferences.getString("selected_language", "")
                        .equals("zh-rCN", true) -> {
                        // Compares the star-stripped name with the text exactly as chosen.
                        if (pickupStopsList[i].schName.replace("*", "") == text) {
                            pickupStopId = pickupStopsList[i].id.toString()
                            // Pickup coordinates are kept for the 116 branch of apiResponse.
                            pickupLatitude = pickupStopsList[i].latitude
                            pickupLongitude = pickupStopsList[i].longitude
                            Util.log("stopid", "$pickupStopId -")
                            // The pickup stop's id also goes to the destination-stop request,
                            // which replaces destinationStopsList.
                            getDestinationStop(pickupStopId)
                        }
                    }
                    sharedPreferences.getString("selected_language", "")
                        .equals("es", true) -> {
                        if (pickupStopsList[i].chName.replace("*", "") == text) {
                            pickupStopId = pickupStopsList[i].id.toString()
                            pickupLatitude = pickupStopsList[i].latitude
                            pickupLongitude = pickupStopsList[i].longitude
                            Util.log("stopid", "$pickupStopId -")
                            getDestinationStop(pickupStopId)
                        }
                    }
                    else -> {
                        if (pickupStopsList[i].ename.replace("*", "") == text) {
                            pickupStopId = pickupStopsList[i].id.toString()
                            pickupLatitude = pickupStopsList[i].latitude
                            pickupLongitude = pickupStopsList[i].longitude
                            Util.log("stopid", "$pickupStopId -")
                            getDestinationStop(pickupStopId)
                        }
                    }
                }
            }
        } else if (type.equals("destinationStops", true)) {
            // Stored with stars removed, for the same-stop check on search.
            dropupStopName = ""
            dropupStopName = text.replace("*", "")
            for (i in destinationStopsList.indices) {
                when {
                    sharedPreferences.getString("selected_language", "")
                        .equals("zh-rCN", true) -> {
                        if (destinationStopsList[i].schName.replace("*", "") == text) {
                            destinationStopId = destinationStopsList[i].id.toString()
                            selectDestinationStopTV.text = text.replace("*", "")
                            // The search button appears only after the chosen text matches a
                            // destination entry.
                            searchTV.visibility = View.VISIBLE
                        }
                    }
                    sharedPreferences.getString("selected_language", "")
                        .equals("es", true) -> {
                        if (destinationStopsList[i].chName.replace("*", "") == text) {
                            destinationStopId = destinationStopsList[i].id.toString()
                            selectDestinationStopTV.text = text.replace("*", "")
                            searchTV.visibility = View.VISIBLE
                        }
                    }
                    else -> {
                        if (destinationStopsList[i].ename.replace("*", "") == text) {
                            destinationStopId = destinationStopsList[i].id.toString()
                            selectDestinationStopTV.text = text.replace("*", "")
                            searchTV.visibility = View.VISIBLE
                        }
                    }
                }
            }
        }
        dialog.dismiss()
    }

    /**
     * Hides the area picker until the 109 response shows it again.
     */
    private fun getRouteVariants(routeId: Int) {
        selectVariantTV.visibility = View.GONE
        progressPB.visibility = View.VISIBLE
        VolleyHelper.getInstance(this).getRouteVariantList(109, this, routeId)
    }

    /**
     * Loads a variant's stops under index 110, whose response fills both the pickup and
     * destination lists.
     */
    private fun getPickUpStops(variantId: Int) {
        progressPB.visibility = View.VISIBLE
        VolleyHelper.getInstance(this).getStopList(110, this, variantId)
    }

    /**
     * Requests destination stops (118) for the given id, which both the area and pickup selections
     * pass here as text.
     */
    private fun getDestinationStop(pickupStopId: String) {
        progressPB.visibility = View.VISIBLE
        VolleyHelper.getInstance(this)
            .getDStopList(118, this, pickupStopId)
    }

    /**
     * On a result with the permission request code, re-checks fine location. If granted it reads
     * the position; otherwise utils shows its permission dialog.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        Util.log("onActivityResult", true.toString())
        if (requestCode == LOCATION_PERMISSION_REQUEST_CODE) {
            Util.log("check permission on onActivityResult", true.toString())
            if (ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.ACCESS_FINE_LOCATION
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                latLng = utils.getlocation(this)
            } else {
                utils.showLocationPermissionRequestDialog(this)
            }
        }
    }

    /**
     * Checks the current permission state instead of grantResults. A grant reads the position, and
     * a refusal shows the permission dialog from utils.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        if (requestCode == LOCATION_PERMISSION_REQUEST_CODE) {
            Util.log("check permission onRequestPermissionsResult", true.toString())
            if (ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.ACCESS_FINE_LOCATION
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                latLng = utils.getlocation(this)
            } else {
                utils.showLocationPermissionRequestDialog(this)
            }
        }
    }


    /**
     * The language label is set only when a language was saved; otherwise the layout's own text
     * stays. zh-rCN shows chinese_language and es shows traditional_chinese_language.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.home_menu, menu)
        val menuItem = menu.findItem(R.id.action_language)
        val button: TextView =
            (menuItem.actionView as LinearLayout).findViewById(R.id.langTV) as TextView
        if (sharedPreferences.contains("selected_language")) {
            when {
                sharedPreferences.getString("selected_language", "")
                    .equals("zh-rCN", true) -> {
                    button.text = resources.getString(R.string.chinese_language)
                }
                sharedPreferences.getString("selected_language", "")
                    .equals("es", true) -> {
                    button.text = resources.getString(R.string.traditional_chinese_language)
                }
                else -> {
                    button.text = resources.getString(R.string.english_language)
                }
            }
        }

        // Tapping the action view opens SelectLanguageActivity.
        menuItem.actionView.setOnClickListener {
            startActivity(Intent(this, SelectLanguageActivity::class.java))

        }
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Back closes an open drawer first and leaves the activity only when the drawer is already
     * closed.
     */
    override fun onBackPressed() {
        if (drawer_layout.isDrawerOpen(GravityCompat.START)) {
            drawer_layout.closeDrawer(Gravity.LEFT)
        } else {
            super.onBackPressed()
        }
    }
}
