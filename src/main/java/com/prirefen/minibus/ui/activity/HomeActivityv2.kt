/*
 * Runs the home screen of a minibus app as a step-by-step picker: the user chooses a district,
 * then a region, then a pickup stop and optionally a destination stop. Each step starts a
 * VolleyHelper request with this activity as observer. The reply comes back through apiResponse or
 * apiErrorResponse, keyed by the integer index given at the call site. Replies fill list fields,
 * which the click listeners turn into localized strings for a bottom DialogPlus list; selectItem
 * then maps the tapped string back to ids and starts the next request. The screen also loads a
 * stored user's bookmarks, lets the user remove or rebook them, checks a server version endpoint
 * on every start, and drives Play in-app updates. The language is read from "selected_language" in
 * SharedPreferences each time a list is built or matched.
 */
package com.prirefen.minibus.ui.activity

import android.Manifest
import android.app.AlertDialog
import android.app.Dialog
import android.content.Intent
import android.content.IntentSender
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.view.GravityCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.android.volley.VolleyError
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.snackbar.Snackbar
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager
import com.google.android.play.core.install.InstallState
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.AppUpdateType.FLEXIBLE
import com.google.android.play.core.install.model.AppUpdateType.IMMEDIATE
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.prirefen.minibus.R
import com.prirefen.minibus.customLayout.DividerItemDecoration
import com.prirefen.minibus.interfaces.ApiObserver
import com.prirefen.minibus.model.BookmarkModel
import com.prirefen.minibus.model.BookmarkResponseObject
import com.prirefen.minibus.model.BusModel
import com.prirefen.minibus.model.DistrictModel
import com.prirefen.minibus.model.RegionModel
import com.prirefen.minibus.model.RegionResponseObject
import com.prirefen.minibus.model.RouteResponseObject
import com.prirefen.minibus.model.SearchModel
import com.prirefen.minibus.model.StopsModelv2
import com.prirefen.minibus.model.user.AppUpdateModel
import com.prirefen.minibus.model.user.AppUpdateResponseObject
import com.prirefen.minibus.model.user.StopResponseObject
import com.prirefen.minibus.ui.adapter.BookmarkAdapter
import com.prirefen.minibus.ui.adapter.SelectStopItemAdapter
import com.prirefen.minibus.ui.fragment.NavigationFragment
import com.prirefen.minibus.utils.Constants
import com.prirefen.minibus.utils.LocationUtilities
import com.prirefen.minibus.utils.Util
import com.prirefen.minibus.utils.VolleyHelper
import com.orhanobut.dialogplus.DialogPlus
import com.orhanobut.dialogplus.ViewHolder

import java.nio.charset.Charset
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

import kotlinx.android.synthetic.main.activity_home_v2.*

import org.json.JSONArray
import org.json.JSONObject

/**
 * Acts as the ApiObserver for its own requests. In the shown code, 106 is issued from onCreate,
 * 109 from getRouteVariants, 110 from getPickUpStops, 118 from getDestinationStop, 121 from
 * updateAppRequest and 126 after the district list arrives. Bookmark removal and rebooking pass
 * their own anonymous observers instead.
 */
class HomeActivityv2 : AppCompatActivity(), ApiObserver {
    /**
     * Hides the spinner first for every index and does not read the success flag. Most branches
     * wrap parsing in try/catch, so a malformed body is only logged and the screen keeps its
     * previous state.
     */
    override fun apiResponse(success: Boolean, apiIndex: Int, response: String?) {
        progressPB.visibility = View.GONE
        when (apiIndex) {
            106 -> {
                try {
                    // The whole district list is replaced, not merged. The view is then reset so
                    // that only the route picker shows, because any later choice depends on a
                    // district being picked again.
                    val routeResponseModel = Gson().fromJson(response, RouteResponseObject::class.java)
                    routeList = routeResponseModel.data
                    parentLayout.visibility = View.VISIBLE
                    selectRouteTV.visibility = View.VISIBLE
                    selectVariantTV.visibility = View.GONE
                    selectPickupStopTV.visibility = View.GONE
                    selectDestinationStopTV.visibility = View.GONE
                    // Bookmarks are requested only after the district list has arrived and only
                    // when a user_id is stored. Their reply comes back as index 126.
                    if (sharedPreferences!!.contains("user_id")){
                        val bookmarkUrl = "http://minibus-api.example/minibusapi/user/bookmark?userId=${sharedPreferences!!.getString("user_id","")}"
                        VolleyHelper.getInstance(this).getBookmark(126,this,bookmarkUrl)
                    }
                } catch (e: Exception) {
Util.log("exception all rout4es", e.toString())
                }
            }
            109 -> {
                try{
                    // Cleared before refilling, so picking a second district does not append its
                    // regions to the first district's regions. Regions with an empty English name
                    // are dropped.
                    regionList.clear()
                    val routeResponseModel = Gson().fromJson(response, RegionResponseObject::class.java)
                    for (i in routeResponseModel.data.indices){
                        if (routeResponseModel.data[i].nameEng.isNotEmpty())
                        regionList.add(routeResponseModel.data[i])
                    }
                    // Once regions exist, only the region picker is shown and the stop pickers and
                    // search button are hidden, so a new district forces a new region and stop
                    // choice.
                    selectVariantTV.text = getString(R.string.select_your_area)
                    headerTV.text = getString(R.string.select_your_pickup_stop)
                    selectVariantTV.visibility = View.VISIBLE
                    selectPickupStopTV.visibility = View.GONE
                    selectDestinationStopTV.visibility = View.GONE
                    searchTV.visibility = View.GONE
                }catch (e:Exception){
Util.log("exceptiomn all rout4es", e.toString())
                }
            }
            110 -> {
                try{
                    // Both stop lists are filled from the same reply, so the pickup and
                    // destination pickers start with identical stops for the chosen region.
                    pickupStopsList.clear()
                    destinationStopsList.clear()
Util.log("pickstops", response.toString())
                    val routeResponseModel = Gson().fromJson(response, StopResponseObject::class.java)
                    for (i in routeResponseModel.data.indices){
                        if (routeResponseModel.data[i].ename.isNotEmpty()){
                            pickupStopsList.add(routeResponseModel.data[i])
                            destinationStopsList.add(routeResponseModel.data[i])
                        }
                    }
                    // Resets the chosen ids and clears the texts so the hints show again. Clearing
                    // the text matters because valid() treats an empty pickup text as nothing
                    // chosen.
                    pickupStopId =""
                    destinationStopId =""
                    selectPickupStopTV.hint = getString(R.string.select_your_stop)
                    selectDestinationStopTV.hint = getString(R.string.select_your_dst_stop)
                    selectPickupStopTV.text =""
                    selectDestinationStopTV.text =""
                    headerTV.text = getString(R.string.select_your_pickup_stop)
                    parentLayout.visibility = View.VISIBLE
                    selectPickupStopTV.visibility = View.VISIBLE
                }catch (e:Exception){
Util.log("Exception pickup stops",e.toString())
                }
            }
            116 -> {

                // Builds a SearchModel from whatever route, region and stop fields are set at that
                // moment. If no location was obtained, latLng is null and both coordinates are
                // sent as empty strings.
                progressPB.visibility = View.GONE

                allPickupList.clear()
                val routeResponseModel = Gson().fromJson(response, StopResponseObject::class.java)
                for (i in routeResponseModel.data.indices){
                    if (routeResponseModel.data[i].ename.isNotEmpty())
                    allPickupList.add(routeResponseModel.data[i])
                }

                val searchModel = SearchModel()
                searchModel.routeId = "$routeId"
                searchModel.destinationStopId = destinationStopId
                searchModel.pickupStopId = pickupStopId
                searchModel.variantId = variantId
                searchModel.routeName = selectRouteTV.text.toString()
                searchModel.pickupStopName = selectPickupStopTV.text.toString()
                searchModel.destinationStopName = selectDestinationStopTV.text.toString()
                searchModel.currentLat = latLng?.latitude?.toString() ?: ""
                searchModel.currentLng = latLng?.longitude?.toString() ?: ""
                searchModel.pickUpLatitude = pickupLatitude
                searchModel.pickUpLongitude = pickupLongitude
                searchModel.pickupStopsList = pickupStopsList
                searchModel.allPickupList = allPickupList
                // The full stop list of this reply and the current pickup list both go to
                // BusListActivity inside the "searchModel" extra.
                val intent = Intent(this@HomeActivityv2, BusListActivity::class.java)
                intent.putExtra("searchModel", searchModel)
                startActivity(intent)

            }
            118 -> {
                try{
                    // Only the destination list is refilled here. The pickup list and pickup
                    // choice stay as they were, and only the destination id and text are reset.
                    destinationStopsList.clear()
Util.log("destination stops", response.toString())
                    val routeResponseModel = Gson().fromJson(response, StopResponseObject::class.java)
                    for (i in routeResponseModel.data.indices){
                        if (routeResponseModel.data[i].ename.isNotEmpty())
                        destinationStopsList.add(routeResponseModel.data[i])
                    }
                    destinationStopId =""
                    selectDestinationStopTV.hint = getString(R.string.select_your_dst_stop)
                    selectDestinationStopTV.text =""
                    headerTV.text = getString(R.string.select_your_pickup_stop)
                    parentLayout.visibility = View.VISIBLE
                    selectDestinationStopTV.visibility = View.VISIBLE
                }catch (e:Exception){
Util.log("Exception pickup stops",e.toString())
                }
            }
            121 -> {
                progressPB.visibility = View.GONE
                // statusCode is compared as the string "200", not as a number. A missing or
                // different code leaves the update check without effect.
                val responseData = GsonBuilder().create()
                    .fromJson(response, AppUpdateResponseObject::class.java)
                if (responseData.statusCode=="200"){
                    try {
                        val data = responseData.data

                        // The version is parsed as a Float and compared with 3.9. For example,
                        // "4.0" gives 4.0 > 3.9 and shows the dialog, while "3.10" parses to 3.1
                        // and shows nothing. A non-numeric version throws and is swallowed by the
                        // empty catch.
                        if (data!!.version.toFloat() > "3.9".toFloat()) {
                            isAppUpdated = true
                            showUpdateDialog(responseData.data)
                        }
                    } catch (ex: Exception) {

                    }
                }
            }
            126 -> {

                val responseData = Gson().fromJson(response, BookmarkResponseObject::class.java)
                // A divider decoration is added on every arrival of index 126, onto the same
                // RecyclerView.
                bookmarkTripRV.layoutManager = LinearLayoutManager(this)
                val itemDecoration = DividerItemDecoration(this, ContextCompat.getDrawable(this, R.drawable.divider), 16)
                bookmarkTripRV.addItemDecoration(itemDecoration)
                val duplicateList = responseData.data
                // reverse() works in place on the parsed data list, so the server's last entry
                // comes first. That reversed order is what the de-duplication below keeps.
                duplicateList.reverse()

                filterBookmarkList = ArrayList()
                // keep a bookmark only when no earlier entry has the same from/to stops
                for (i in duplicateList.indices) {
                    // For each i, matches are counted only among indices before i, because the add
                    // check runs when j reaches i. For example, reversed [A2, B, A1], where A2 and
                    // A1 share the same stops, keeps [A2, B].
                    val stopModel = duplicateList[i]
                    var count = 0
                    for (j in duplicateList.indices) {
                        val bookmarkModel = duplicateList[j]
                        if (i != j) {
                            if (bookmarkModel.fromStopEnName == stopModel.fromStopEnName
                                && bookmarkModel.toStopEnName == stopModel.toStopEnName) {
                                count++
                            }
                        } else if (count == 0) {
                            filterBookmarkList.add(stopModel)
                        }
                    }
                }
                // This tests the unfiltered list. A non-empty list always keeps at least its first
                // entry, so the result matches testing filterBookmarkList.
                if (duplicateList.size>0){
                    bookmarkCL.visibility = View.VISIBLE
                }else{
                    bookmarkCL.visibility = View.GONE
                }
                // The adapter receives filterBookmarkList itself. removeBookmark later removes
                // from that list by adapter position, so the two must stay in the same order.
                bookmarkAdapter = BookmarkAdapter(this, filterBookmarkList,isLanguageEnglish)
                bookmarkTripRV.adapter = bookmarkAdapter
            }

        }
    }

    /**
     * Rebuilds the passed list in place and returns that same instance. Uniqueness depends on
     * StopsModelv2's equals and hashCode. The resulting order follows HashSet iteration, not the
     * input order.
     */
    private fun removeDuplicates(allPickupList: ArrayList<StopsModelv2>): ArrayList<StopsModelv2> {
        val uniqueList = HashSet<StopsModelv2>(allPickupList)
       Util.log("hash set size",uniqueList.size.toString())
        allPickupList.clear()
        allPickupList.addAll(uniqueList)
        return allPickupList
    }

    /**
     * Mirrors apiResponse per index. The spinner is hidden first whatever the index.
     */
    override fun apiErrorResponse(apiIndex: Int, error: VolleyError?) {
        progressPB.visibility = View.GONE
        when (apiIndex) {
            106 -> {

                // Any failure of the district request, with or without a server body, gives only
                // the generic toast.
                Util.showSomethingWrongToast(this)
            }
            109 -> {
                // Volley leaves networkResponse null when no HTTP reply was received, such as on a
                // timeout or with no connection. That case falls to the generic toast.
                if (error!!.networkResponse!=null){
                    val statusCode = error.networkResponse.statusCode.toString()
Util.log("status code", statusCode)
                    // Only a 404 that carries a body is read for a JSON "message", which is shown
                    // as is. An unparsable body or a missing "message" key is caught and shown as
                    // the generic text, and any other status code also gives the generic text.
                    if (error.networkResponse.data != null
                        && statusCode == "404"
                    ) {
                        try {
                            val errorBody = String(
                                error.networkResponse.data,
                                Charset.forName("UTF-8")
                            )
Util.log("error body", errorBody)
                            val resObj = JSONObject(errorBody)
                            Util.showToast(this, resObj.getString("message"))
                        } catch (ex: Exception) {
Util.log("exception on error", ex.toString())
                            Util.showToast(this, getString(R.string.something_went_wrong))
                        }

                    } else {
                        Util.showToast(this, getString(R.string.something_went_wrong))
                    }
                }else{
                    Util.showToast(this, getString(R.string.something_went_wrong))
                }

            }
            110 -> {
                // Same handling as the region request: the server "message" for a 404 with a body,
                // the generic toast otherwise.
                if (error!!.networkResponse!=null){
                    val statusCode = error.networkResponse.statusCode.toString()
Util.log("status code", statusCode)
                    if (error.networkResponse.data != null
                        && statusCode == "404"
                    ) {
                        try {
                            val errorBody = String(
                                error.networkResponse.data,
                                Charset.forName("UTF-8")
                            )
Util.log("error body", errorBody)
                            val resObj = JSONObject(errorBody)
                            Util.showToast(this, resObj.getString("message"))
                        } catch (ex: Exception) {
Util.log("exception on error", ex.toString())
                            Util.showToast(this, getString(R.string.something_went_wrong))
                        }

                    } else {
                        Util.showToast(this, getString(R.string.something_went_wrong))
                    }
                }else{
                    Util.showToast(this, getString(R.string.something_went_wrong))
                }

            }
            116 -> {
                progressPB.visibility = View.GONE
                // Same 404-message handling as the region and stop requests.
                if (error!!.networkResponse!=null){
                    val statusCode = error.networkResponse.statusCode.toString()
Util.log("status code", statusCode)
                    if (error.networkResponse.data != null
                        && statusCode == "404"
                    ) {
                        try {
                            val errorBody = String(
                                error.networkResponse.data,
                                Charset.forName("UTF-8")
                            )
Util.log("error body", errorBody)
                            val resObj = JSONObject(errorBody)
                            Util.showToast(this, resObj.getString("message"))
                        } catch (ex: Exception) {
Util.log("exception on error", ex.toString())
                            Util.showToast(this, getString(R.string.something_went_wrong))
                        }

                    } else {
                        Util.showToast(this, getString(R.string.something_went_wrong))
                    }
                }else{
                    Util.showToast(this, getString(R.string.something_went_wrong))
                }

            }
            118 -> {
                // Same 404-message handling as the pickup stop request.
                if (error!!.networkResponse!=null){
                    val statusCode = error.networkResponse.statusCode.toString()
Util.log("status code", statusCode)
                    if (error.networkResponse.data != null
                        && statusCode == "404"
                    ) {
                        try {
                            val errorBody = String(
                                error.networkResponse.data,
                                Charset.forName("UTF-8")
                            )
Util.log("error body", errorBody)
                            val resObj = JSONObject(errorBody)
                            Util.showToast(this, resObj.getString("message"))
                        } catch (ex: Exception) {
Util.log("exception on error", ex.toString())
                            Util.showToast(this, getString(R.string.something_went_wrong))
                        }

                    } else {
                        Util.showToast(this, getString(R.string.something_went_wrong))
                    }
                }else{
                    Util.showToast(this, getString(R.string.something_went_wrong))
                }

            }
            121 -> {
                progressPB.visibility = View.GONE
                // Unlike the other indices, this one has no else branches. A non-404 status or a
                // missing networkResponse produces no toast, so a failed version check is not
                // shown to the user.
                if (error!!.networkResponse!=null){
                    val statusCode = error.networkResponse.statusCode.toString()
Util.log("status code", statusCode)
                    if (error.networkResponse.data != null
                        && statusCode == "404"
                    ) {
                        try {
                            val errorBody = String(
                                error.networkResponse.data,
                                Charset.forName("UTF-8")
                            )
Util.log("error body", errorBody)
                            val resObj = JSONObject(errorBody)
                            Util.showToast(this, resObj.getString("message"))
                        } catch (ex: Exception) {
Util.log("exception on error", ex.toString())
                            Util.showToast(this, getString(R.string.something_went_wrong))
                        }

                    }
                }
            }
        }
    }

    companion object {

        /**
         * Shared by checkPermission's request and by both onRequestPermissionsResult and
         * onActivityResult, which re-read the location when this code comes back.
         */
        val LOCATION_PERMISSION_REQUEST_CODE = 101
        /**
         * Passed by checkForAppUpdate and onResume to startUpdateFlowForResult. onActivityResult
         * shows a toast when that flow returns anything but RESULT_OK.
         */
        private const val APP_UPDATE_REQUEST_CODE: Int = 1991
    }

    /**
     * Filled only by the 106 reply. Each entry's districtId becomes routeId when its localized
     * name is picked.
     */
    private var routeList: ArrayList<DistrictModel> = ArrayList()
    private var filterBookmarkList: ArrayList<BookmarkModel> = ArrayList()
    private var latest_version = ""
    private var currentVersion = ""
    /**
     * Regions of the chosen district, from the 109 reply. Each entry's regionId becomes variantId
     * when its localized name is picked.
     */
    private var regionList: ArrayList<RegionModel> = ArrayList()
    /**
     * Pickup and destination stops for the chosen region, both filled by the 110 reply. The 118
     * reply later refills only the destination list.
     */
    private var pickupStopsList: ArrayList<StopsModelv2> = ArrayList()
    private var allPickupList: ArrayList<StopsModelv2> = ArrayList()
    private var destinationStopsList: ArrayList<StopsModelv2> = ArrayList()
    private var mNavigationFragment: NavigationFragment? = null
    /**
     * One buffer reused by every picker. Each click listener clears and refills it before handing
     * it to selectOptionDialog.
     */
    private var stringArrayList: ArrayList<String> = ArrayList()
    private var sharedPreferences: SharedPreferences? = null
    /**
     * Stays 0 until a district is picked. It is sent to later screens as a string.
     */
    private var routeId = 0
    private  var pickupLatitude = 0.0
    private var pickupLongitude = 0.0
    private var variantId = 0
    /**
     * An empty string means no stop is chosen. It holds the id's toString(), so lookups compare
     * against id.toString().
     */
    private var pickupStopId = ""
    private var destinationStopId = ""
    private var dialog: DialogPlus? = null
    /**
     * Stays null until permission is granted and LocationUtilities returns a location. Every
     * reader falls back to empty coordinate strings.
     */
    private var latLng: LatLng? = null
    /**
     * Records which picker opened the current dialog, so selectItem knows which list the tapped
     * text belongs to.
     */
    private var type: String? = null
    private var timingId = ""
    private var isAppUpdated = false
    private var bookmarkAdapter: BookmarkAdapter? = null
    /**
     * True only when the stored language equals the English locale constant. BookmarkAdapter and
     * requestBookNow use it to choose between English and Chinese stop names.
     */
    private var isLanguageEnglish = false
    private var utils: LocationUtilities? = null

    override fun onCreate(savedInstanceState: Bundle?) {

        // The order here matters: the preferences and the language flag are read before any list
        // is built, and the district request starts before initViews. Tapping a picker before its
        // reply arrives therefore shows an empty list.
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_home_v2)
        val myToolbar = findViewById<Toolbar>(R.id.includeToolbar)
        setSupportActionBar(myToolbar)
        Util.isOnline(this)
        sharedPreferences = getSharedPreferences("SHARED_PREFERENCE", MODE_PRIVATE)
        // When no language is stored, the default is the English locale constant, so a first run
        // counts as English. The comparison ignores case.
        if (sharedPreferences!!.getString("selected_language", Constants.LANGUAGE_ENGLISH_LOCALE)
                .equals(Constants.LANGUAGE_ENGLISH_LOCALE,true)
        ) {
            isLanguageEnglish = true
        }
        // The layout must hold a NavigationFragment under navFragment, or the non-null assertion
        // throws before anything loads.
        mNavigationFragment =
            supportFragmentManager.findFragmentById(R.id.navFragment) as NavigationFragment?
        mNavigationFragment!!.setUp(
            R.id.navFragment,
            findViewById(R.id.drawer_layout),
            findViewById(R.id.includeToolbar)
        )
       // The spinner stays visible until the 106 reply or error hides it.
       progressPB.visibility = View.VISIBLE
        VolleyHelper.getInstance(this).getAllRequestV2(106, this)
        utils = LocationUtilities(this)
        // Without permission, checkPermission only starts the system request. The location is then
        // fetched in onRequestPermissionsResult.
        if (checkPermission())
            latLng = this.utils!!.getlocation(this)
        initViews()
    }


    /**
     * Runs the server version check on every start, including each return from another activity,
     * so the update dialog can appear more than once per session.
     */
    override fun onStart() {
        super.onStart()
        updateAppRequest()
    }

    /**
     * Builds a new cancelable dialog each call and shows it only while the activity is not
     * finishing. The window is made transparent and full-width after show(), once the dialog
     * window exists.
     */
    private fun showImageDialog() {

      val dialog =  Dialog(this)
       dialog.setCancelable(true)
       dialog.setContentView(R.layout.dialog_home_image)
        if (!isFinishing) {
            dialog.show()
        }
        val window: Window = dialog.window!!
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.WRAP_CONTENT)

    }

    /**
     * Returns true at once when fine location is already granted. Otherwise it starts the request
     * and returns false, and the answer arrives later in onRequestPermissionsResult.
     */
    private fun checkPermission(): Boolean {

        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_FINE_LOCATION
            )
            == PackageManager.PERMISSION_GRANTED
        ) {
            return true
        }

        ActivityCompat.requestPermissions(
            this,
            arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
            LOCATION_PERMISSION_REQUEST_CODE
        )

        return false

    }

    private fun initViews() {
        // Each picker fills stringArrayList by language: "zh-rCN" uses the simplified name field,
        // "es" uses the nameChi or chName field, and anything else uses the English field.
        // selectItem uses the same mapping, so a tapped label can be traced back to its model.
        selectRouteTV.setOnClickListener {
            stringArrayList.clear()
            for (i in 0 until routeList.size) {

                if (sharedPreferences!!.getString("selected_language", "")
                        .equals("zh-rCN",true)
                ) {
                    stringArrayList.add(routeList[i].nameChiSim)
                } else if (sharedPreferences!!.getString("selected_language", "")
                        .equals("es",true)
                ) {
                    stringArrayList.add(routeList[i].nameChi)
                } else {
                    stringArrayList.add(routeList[i].nameEng)
                }
            }
            // The type string passed here must match what selectItem tests for, compared without
            // case.
            selectOptionDialog(stringArrayList, "Route")
        }
        // Builds the region labels from regionList with the same language mapping as the route
        // picker.
        selectVariantTV.setOnClickListener {
            stringArrayList.clear()
            for (i in 0 until regionList.size) {
                if (sharedPreferences!!.getString("selected_language", "")
                        .equals("zh-rCN",true)
                ) {
                    stringArrayList.add(regionList[i].nameChiSim)
                } else if (sharedPreferences!!.getString("selected_language", "")
                        .equals("es",true)
                ) {
                    stringArrayList.add(regionList[i].nameChi)
                } else {
                    stringArrayList.add(regionList[i].nameEng)
                }
            }
            selectOptionDialog(stringArrayList, "Variant")
        }
        // Besides building the labels, this loop overwrites pickupStoName on each pass. selectItem
        // sets it again once a pickup is actually tapped.
        selectPickupStopTV.setOnClickListener {
            stringArrayList.clear()
            for (i in 0 until pickupStopsList.size) {
                if (sharedPreferences!!.getString("selected_language", "")
                        .equals("zh-rCN",true)
                ) {
                    pickupStoName = pickupStopsList[i].schName + ""
                    stringArrayList.add(pickupStopsList[i].schName)
                } else if (sharedPreferences!!.getString("selected_language", "")
                        .equals("es",true)
                ) {
                    pickupStoName = pickupStopsList[i].chName + ""
                    stringArrayList.add(pickupStopsList[i].chName)
                } else {
                    pickupStoName = pickupStopsList[i].ename
                    stringArrayList.add(pickupStopsList[i].ename)
                }
            }
            selectOptionDialog(stringArrayList, "pickupStops")
        }
        // Skips any stop whose name, with "*" removed, equals the chosen pickup name, so the
        // pickup cannot be offered as a destination. Both Chinese settings show chName in this
        // picker.
        selectDestinationStopTV.setOnClickListener {
            stringArrayList.clear()
            for (i in 0 until destinationStopsList.size) {
                if (sharedPreferences!!.getString("selected_language", "")
                        .equals("zh-rCN",true)
                ) {
                    if (pickupStoName != destinationStopsList[i].chName.replace("*", "")) {
                        stringArrayList.add(destinationStopsList[i].chName)
                    }
                } else if (sharedPreferences!!.getString("selected_language", "")
                        .equals("es",true)
                ) {
                    if (pickupStoName != destinationStopsList[i].chName.replace("*", "")) {
                        stringArrayList.add(destinationStopsList[i].chName)
                    }
                } else {
                    if (pickupStoName != destinationStopsList[i].ename.replace("*", "")) {
                        stringArrayList.add(destinationStopsList[i].ename)
                    }
                }
            }
            selectOptionDialog(stringArrayList, "destinationStops")
        }
        // Searching needs only a pickup, checked by valid(), and a destination name different from
        // the pickup name. When no destination is chosen, dropupStopName is empty, so the check
        // passes.
        searchTV.setOnClickListener {
            if (valid()) {
                if (pickupStoName != dropupStopName) {
                    val searchModel = SearchModel()
                    searchModel.routeId = "$routeId"
                    searchModel.pickupStopId = "$pickupStopId"
                    searchModel.variantId = variantId
                    searchModel.routeName = selectRouteTV.text.toString()
                    searchModel.pickupStopName = selectPickupStopTV.text.toString()
                    searchModel.currentLat = latLng?.latitude?.toString() ?: ""
                    searchModel.currentLng = latLng?.longitude?.toString() ?: ""
                    searchModel.pickUpLatitude = pickupLatitude
                    searchModel.pickUpLongitude = pickupLongitude
                    // Copies the pickup's Chinese, simplified and English names by matching the
                    // stored id string. The next screen then gets all three whatever the current
                    // language.
                    for (i in 0 until pickupStopsList.size) {
                        if (pickupStopsList[i].id.toString() == pickupStopId) {
                            searchModel.chpickupStopName = pickupStopsList[i].chName
                            searchModel.schpickupStopName = pickupStopsList[i].schName
                            searchModel.epickupStopName = pickupStopsList[i].ename
                        }
                    }
                    // Unlike the 116 reply, which opens BusListActivity, this opens HomeActivityv3
                    // and sends no destination fields.
                    val intent = Intent(this@HomeActivityv2, HomeActivityv3::class.java)
                    intent.putExtra("searchModel", searchModel)
                    startActivity(intent)
                } else {
                    Toast.makeText(applicationContext, resources.getText(R.string.same_stop_message), Toast.LENGTH_LONG)
                        .show()
                }
            }
        }
    }

    /**
     * Uses the text length, so the check fails whenever the pickup text is empty, for example
     * right after a region reply has cleared it.
     */
    private fun valid(): Boolean {
        if (selectPickupStopTV.length() == 0) {
            Toast.makeText(
                applicationContext,
                resources.getText(R.string.pickstop_select_message),
                Toast.LENGTH_LONG
            ).show()
            return false
        }
        return true
    }



    /**
     * Names of the chosen pickup and destination with "*" stripped. The destination picker and the
     * search button compare them.
     */
    private var pickupStoName = ""
    private var dropupStopName = ""
    /**
     * Creates a new DialogPlus on every call and replaces the dialog field. selectItem dismisses
     * whichever dialog is stored there at that time.
     */
    private fun selectOptionDialog(list: ArrayList<String>, type: String) {
        dialog = DialogPlus.newDialog(this)
            .setContentHolder(ViewHolder(R.layout.dialog_select_option))
            .setCancelable(true)
            .setExpanded(true, ViewGroup.LayoutParams.WRAP_CONTENT)
            .setGravity(Gravity.BOTTOM)
            .setOutMostMargin(0, 48, 0, 0)
            .setMargin(0, 48, 0, 0)
            .create()

        val listRV = dialog!!.findViewById(R.id.listRV) as RecyclerView
        val closeTV = dialog!!.findViewById(R.id.closeTV) as TextView
        closeTV.setOnClickListener { dialog!!.dismiss() }
        listRV.layoutManager = LinearLayoutManager(this)
        val itemDecoration = DividerItemDecoration(this, ContextCompat.getDrawable(this, R.drawable.divider), 16)
        listRV.addItemDecoration(itemDecoration)
        // The adapter is given the shared stringArrayList. The picker type is set before show() so
        // that any tap is routed by selectItem to the right branch.
        val adapter = SelectStopItemAdapter(this)
        listRV.adapter = adapter
        adapter.update(list)
        this.type = type
        dialog!!.show()
    }

    /**
     * Expects the display text of an entry in the list last shown by selectOptionDialog. It finds
     * the model by comparing the same language-chosen name field, stores its ids, starts the next
     * request and finally dismisses the dialog.
     */
    fun selectItem(text: String) {
        if (type.equals("Route",true)) {
            selectRouteTV.text = text
            // Every district whose name matches triggers getRouteVariants. If two districts share
            // a name, the last match sets routeId and starts the final request.
            for (i in 0 until routeList.size) {
                if (sharedPreferences!!.getString("selected_language", "")
                        .equals("zh-rCN",true)
                ) {
                    if (routeList[i].nameChiSim == text) {
                        routeId = routeList[i].districtId
Util.log("route it", "$routeId -")
                        selectPickupStopTV.visibility = View.VISIBLE
                        getRouteVariants(routeId)
                    }
                } else if (sharedPreferences!!.getString("selected_language", "")
                        .equals("es",true)
                ) {
                    if (routeList[i].nameChi == text) {
                        routeId = routeList[i].districtId
Util.log("route it", "$routeId -")
                        selectPickupStopTV.visibility = View.VISIBLE
                        getRouteVariants(routeId)
                    }

                } else {
                    if (routeList[i].nameEng == text) {
                        routeId = routeList[i].districtId
Util.log("route it", "$routeId -")
                        selectPickupStopTV.visibility = View.VISIBLE
                        getRouteVariants(routeId)
                    }
                }
            }
        } else if (type.equals("Variant",true)) {
            selectVariantTV.text = text

            for (i in 0 until regionList.size) {
                if (sharedPreferences!!.getString("selected_language", "")
                        .equals("zh-rCN",true)
                ) {
                    if (regionList[i].nameChiSim == text) {
                        variantId = regionList[i].regionId
Util.log("variantid", "$variantId -")
                        getPickUpStops(variantId)
                    }
                } else if (sharedPreferences!!.getString("selected_language", "")
                        .equals("es",true)
                ) {
                    if (regionList[i].nameChi == text) {
                        variantId = regionList[i].regionId
Util.log("variantid", "$variantId -")
                        getPickUpStops(variantId)
                    }

                } else {
                    if (regionList[i].nameEng == text) {
                        variantId = regionList[i].regionId
Util.log("variantid", "$variantId -")
                        getPickUpStops(variantId)
                    }
                }
            }
        } else if (type.equals("pickupStops",true)) {
            selectPickupStopTV.text = text.replace("*", "")
            selectDestinationStopTV.hint = getString(R.string.select_your_dst_stop)
            selectDestinationStopTV.text = ""
            pickupStoName = ""
            pickupStoName = text.replace("*", "")
            for (i in 0 until pickupStopsList.size) {
                if (sharedPreferences!!.getString("selected_language", "")
                        .equals("zh-rCN",true)
                ) {
                    if (pickupStopsList[i].schName.replace("*", "") == text) {
                        pickupStopId = pickupStopsList[i].id.toString()
                        pickupLatitude = pickupStopsList[i].latitude
                        pickupLongitude = pickupStopsList[i].longitude
Util.log("stopid", "$pickupStopId -")
                        searchTV.visibility = View.VISIBLE
                        // On a match, the bookmark panel is pinned to the parent's bottom with a
                        // 150 bottom margin. setMargins takes raw pixels, so the visible gap
                        // differs by screen density.
                        val params: RelativeLayout.LayoutParams = RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.WRAP_CONTENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT
                        )
                        params.setMargins(
                            0,
                            0,
                            0,
                            150
                        ) // left, top, right, bottom
                        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                        bookmarkCL.layoutParams = params

                    }
                } else if (sharedPreferences!!.getString("selected_language", "")
                        .equals("es",true)
                ) {
                    if (pickupStopsList[i].chName.replace("*", "") == text) {
                        pickupStopId = pickupStopsList[i].id.toString()
                        pickupLatitude = pickupStopsList[i].latitude
                        pickupLongitude = pickupStopsList[i].longitude
Util.log("stopid", "$pickupStopId -")
                        searchTV.visibility = View.VISIBLE
                        val params: RelativeLayout.LayoutParams = RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.WRAP_CONTENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT
                        )
                        params.setMargins(
                            0,
                            0,
                            0,
                            150
                        ) // left, top, right, bottom
                        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                        bookmarkCL.layoutParams = params

                    }

                } else {
                    if (pickupStopsList[i].ename.replace("*", "") == text) {
                        pickupStopId = pickupStopsList[i].id.toString()
                        pickupLatitude = pickupStopsList[i].latitude
                        pickupLongitude = pickupStopsList[i].longitude
Util.log("stopid", "$pickupStopId -")
                        searchTV.visibility = View.VISIBLE

                        val params: RelativeLayout.LayoutParams = RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.WRAP_CONTENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT
                        )
                        params.setMargins(
                            0,
                            0,
                            0,
                            150
                        ) // left, top, right, bottom
                        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                        bookmarkCL.layoutParams = params

                    }
                }
            }
        } else if (type.equals("destinationStops",true)) {
            dropupStopName = ""
            dropupStopName = text.replace("*", "")
            for (i in 0 until destinationStopsList.size) {
                if (destinationStopsList[i].ename.replace("*", "") == text) {
                    if (destinationStopsList[i].ename.replace("*", "") == text) {
                        destinationStopId = destinationStopsList[i].id.toString()
Util.log("timing", "$timingId -")
                        selectDestinationStopTV.text = text.replace("*", "")
                        searchTV.visibility = View.VISIBLE
                    }
                } else if (destinationStopsList[i].chName.replace("*", "") == text) {
                    destinationStopId = destinationStopsList[i].id.toString()
Util.log("timing", "$timingId -")
                    selectDestinationStopTV.text = text.replace("*", "")
                    searchTV.visibility = View.VISIBLE
                }
            }
        }
        // Runs after every branch, including when nothing matched, so the picker always closes
        // after a tap.
        dialog!!.dismiss()
    }

    /**
     * Hides the region picker while its list is reloading. The 109 reply shows it again.
     */
    private fun getRouteVariants(routeId: Int) {
        selectVariantTV.visibility = View.GONE
        progressPB.visibility = View.VISIBLE
        VolleyHelper.getInstance(this).getRouteVariantList(109, this,routeId)
    }

    /**
     * Shows the spinner while the region's stops are requested. The 110 reply refills both stop
     * lists.
     */
    private fun getPickUpStops(variantId: Int) {
       progressPB.visibility = View.VISIBLE
        VolleyHelper.getInstance(this).getStopList(110, this,variantId)
    }

    /**
     * Requests destination stops by stop id. The 118 reply refills only the destination list.
     */
    private fun getDestinationStop(stopId: String) {
        progressPB.visibility = View.VISIBLE
        VolleyHelper.getInstance(this).getDStopList(118, this,stopId)
    }

    /**
     * Handles both location returns and update-flow returns. For the location code, permission is
     * checked again and the location is read, or LocationUtilities is asked to show its permission
     * dialog.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
Util.log("onActivityResult", "true")

        if (requestCode == LOCATION_PERMISSION_REQUEST_CODE) {
Util.log("check permission on onActivityResult", "true")

            if (ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.ACCESS_FINE_LOCATION
                ) == PackageManager.PERMISSION_GRANTED
            ) {

                latLng = this.utils!!.getlocation(this)

            } else {

                this.utils!!.showLocationPermissionRequestDialog(this)

            }
        } else if (requestCode == APP_UPDATE_REQUEST_CODE) {
            if (resultCode != android.app.Activity.RESULT_OK) {
                Toast.makeText(
                    this,
                    "App Update failed, please try again on the next app launch.",
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
        // This is a separate if, not else-if, but the two update request codes differ, so at most
        // one update branch runs for a given result.
        if (requestCode == UPDATE_REQUEST_CODE) {
            if (resultCode != RESULT_OK) {
                Log.e("Update", "Update flow failed! Result code: $resultCode")
            }
        }
    }

    /**
     * Checks the current permission state again instead of reading grantResults, and then either
     * fetches the location or shows the permission dialog through LocationUtilities.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>, grantResults: IntArray
        ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == LOCATION_PERMISSION_REQUEST_CODE) {

Util.log("check permission onRequestPermissionsResult", "true")

            if (ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.ACCESS_FINE_LOCATION
                ) == PackageManager.PERMISSION_GRANTED
            ) {

                latLng = this.utils!!.getlocation(this)

            } else {

                this.utils!!.showLocationPermissionRequestDialog(this)

            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Inflate the menu; this adds items to the action bar if it is present.
        menuInflater.inflate(R.menu.home_menu, menu)
        // The language item uses a custom action view, so the click listener goes on that view.
        // onOptionsItemSelected would not see the tap.
        val menuItemLang = menu.findItem(R.id.action_language)
        val btnTV = (menuItemLang.actionView as LinearLayout).findViewById(R.id.langTV) as TextView

        // The label is set only when a language has been stored. Otherwise it keeps the layout's
        // default text.
        if (sharedPreferences!!.contains("selected_language")) {
            if (sharedPreferences!!.getString("selected_language", "")
                    .equals("zh-rCN",true)
            ) {
                btnTV.text = resources.getString(R.string.chinese_language)
            } else if (sharedPreferences!!.getString("selected_language", "")
                    .equals("es",true)
            ) {
                btnTV.text = resources.getString(R.string.traditional_chinese_language)
            } else {
                btnTV.text = resources.getString(R.string.english_language)
            }
        }

        menuItemLang.actionView.setOnClickListener {

            startActivity(
                Intent(
                    this@HomeActivityv2,
                    SelectLanguageActivity::class.java
                )
            )
        }
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * An open drawer is closed first. Back leaves the screen only when the drawer is already shut.
     */
    override fun onBackPressed() {
        if (drawer_layout.isDrawerOpen(GravityCompat.START)) {
            drawer_layout.closeDrawer(Gravity.LEFT)
        } else {
            super.onBackPressed()

        }
    }

    /**
     * Written only by handleStateUpdate's unregister path and never assigned a manager here, so
     * that path finds it null.
     */
    private var mAppUpdateManager: FakeAppUpdateManager? = null
    private var installStateUpdatedListener: InstallStateUpdatedListener? = null
    private val UPDATE_REQUEST_CODE = 1100
    /**
     * Uses its own AppUpdateManager, separate from the lazy appUpdateManager, and starts an
     * immediate flow only when one is available and allowed. Its result uses UPDATE_REQUEST_CODE,
     * which onActivityResult only logs.
     */
    private fun update() {
        installStateUpdatedListener = InstallStateUpdatedListener { state ->
        }
        val appUpdateManager = AppUpdateManagerFactory.create(this)
        val appUpdateInfoTask = appUpdateManager.appUpdateInfo

        appUpdateInfoTask.addOnSuccessListener {
            if (it.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
                && it.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)
            ) {
                appUpdateManager.startUpdateFlowForResult(
                    it,
                    AppUpdateType.IMMEDIATE, this,
                    UPDATE_REQUEST_CODE
                )
            }
        }
    }

    /**
     * Takes the activity as a parameter and reads its fields through it. A downloaded state shows
     * the restart snackbar, an installed state unregisters the listener if a manager exists, and
     * anything else is logged.
     */
    private fun handleStateUpdate(
        activityv: HomeActivityv2,
        state: InstallState
    ) {
        if (state.installStatus() == InstallStatus.DOWNLOADED) {
            activityv.popupSnackbarForCompleteUpdate()
        } else if (state.installStatus() == InstallStatus.INSTALLED) {
            if (activityv.mAppUpdateManager != null) {
                activityv.mAppUpdateManager!!.unregisterListener(
                    activityv.installStateUpdatedListener!!
                )
            }
        } else {
Log.i("App Update", "InstallStateUpdatedListener: state: " + state.installStatus())
        }
    }

    /**
     * Prefers a flexible update over an immediate one. Only the flexible case registers
     * appUpdatedListener, because an immediate flow is handled by Play's own full-screen screen.
     */
    private fun checkForAppUpdate() {
        val info = appUpdateManager.appUpdateInfo
        info.addOnSuccessListener { appUpdateInfo ->

            if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
                try {
                    // Requests an app update.
                    var updateType: Int? = null

                    if (appUpdateInfo.isUpdateTypeAllowed(FLEXIBLE)) {
                        updateType = FLEXIBLE
                    } else if (appUpdateInfo.isUpdateTypeAllowed(IMMEDIATE)) {
                        updateType = IMMEDIATE
                    }
                    if (updateType == FLEXIBLE) {
                        appUpdateManager.registerListener(appUpdatedListener)
                    }
                    // updateType stays null when neither type is allowed, and the catch below
                    // handles only IntentSender.SendIntentException.
                    appUpdateManager.startUpdateFlowForResult(
                        appUpdateInfo,
                        updateType!!,
                        this@HomeActivityv2,
                        APP_UPDATE_REQUEST_CODE
                    )


                } catch (e: IntentSender.SendIntentException) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Created on first use, which is normally onResume. It is then shared by checkForAppUpdate,
     * the listener and the snackbar, so the completeUpdate call acts on the same manager that
     * downloaded the update.
     */
    val appUpdateManager: AppUpdateManager by lazy {
        AppUpdateManagerFactory.create(
            this
        )
    }
    /**
     * Shows the restart snackbar once a flexible update is downloaded, and unregisters itself once
     * it is installed so it does not outlive the update.
     */
    private val appUpdatedListener: InstallStateUpdatedListener by lazy {
        object : InstallStateUpdatedListener {
            //listener for app update
            override fun onStateUpdate(state: InstallState) {
                when {
                    state.installStatus() == InstallStatus.DOWNLOADED -> {
                        popupSnackbarForCompleteUpdate()
                    }
                    state.installStatus() == InstallStatus.INSTALLED -> {
                        appUpdateManager.unregisterListener(this)
                    }
                    else -> {
                        Log.d(
                            "InstallStateUpdatedListener: state: %s",
                            state.installStatus().toString()
                        )
                    }
                }
            }

        }
    }


    /**
     * Stays on screen until its action is pressed. RESTART calls completeUpdate, which installs
     * the downloaded update and restarts the app.
     */
    internal fun popupSnackbarForCompleteUpdate() {

        val snackbar =
            Snackbar.make(
                findViewById(R.id.drawer_layout),
                "An update has just been downloaded.",
                Snackbar.LENGTH_INDEFINITE
            )

        snackbar.setAction("RESTART") { appUpdateManager.completeUpdate() }
        snackbar.setActionTextColor(ContextCompat.getColor(this, R.color.green_color))
        snackbar.show()
    }

    /**
     * Checks again on every resume, so a download finished in the background still gets the
     * snackbar. An immediate flow already in progress is reopened with the same request code, so
     * onActivityResult still sees its outcome.
     */
    override fun onResume() {
        super.onResume()
        appUpdateManager
            .appUpdateInfo
            .addOnSuccessListener { appUpdateInfo ->

                // If the update is downloaded but not installed,
                // notify the user to complete the update.
                if (appUpdateInfo.installStatus() == InstallStatus.DOWNLOADED) {
                    popupSnackbarForCompleteUpdate()
                }

                try {
                    if (appUpdateInfo.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
                        // If an in-app update is already running, resume the update.
                        appUpdateManager.startUpdateFlowForResult(
                            appUpdateInfo,
                            AppUpdateType.IMMEDIATE,
                            this,
                            APP_UPDATE_REQUEST_CODE
                        )
                    }
                } catch (e: IntentSender.SendIntentException) {
                    e.printStackTrace()
                }
            }
    }
    /**
     * Shows the spinner until reply or error index 121 arrives. That reply may open
     * showUpdateDialog.
     */
    private fun updateAppRequest(){
        progressPB.visibility = View.VISIBLE
        VolleyHelper.getInstance(this).getUpdateApp(121,
            "http://minibus-api.example/minibusapi/user/app-version", this)
    }
    /**
     * When the model's mandate is set, the dialog cannot be cancelled and has no dismiss button,
     * so the only way out is the store. The description field follows the same language mapping as
     * the pickers.
     */
    private fun showUpdateDialog(model: AppUpdateModel?) {
        val builder = AlertDialog.Builder(this)
        builder.setTitle(resources.getString(R.string.update_smartryde))
        builder.setCancelable(!model!!.mandate)
        val sharedPreferences = sharedPreferences!!
        if (sharedPreferences.getString("selected_language", "")
                .equals("zh-rCN",true)
        ) {
            builder.setMessage(model.descriptionChiSim)

        } else if (sharedPreferences.getString("selected_language", "")
                .equals("es",true)
        ) {
            builder.setMessage(model.descriptionChiTrad)

        } else {
            builder.setMessage(model.descriptionEng)
        }
        if (!model.mandate) {
            builder.setNegativeButton(
                getString(R.string.dismiss)
            ) { dialog, which ->
                builder.create().dismiss()
            }
        }


        // Opens the app's store page through a market URI built from this package name, using the
        // VIEW action.
        builder.setPositiveButton(
            getString(R.string.proceed)
        ) { dialog, which ->
            startActivity(Intent("android.intent.action.VIEW", Uri.parse("market://details?id=$packageName")))
           builder.create().dismiss()
        }
        builder.show()
    }

    /**
     * Sends index 127 with its own observer, so the result skips the main apiResponse. On any
     * reply, the entry at position is removed from filterBookmarkList, the panel is hidden when
     * the list becomes empty, and the adapter is told about the removal. On an error, only the
     * spinner is hidden.
     */
    fun removeBookmark(bookmarkModel: BookmarkModel,position:Int) {
        progressBookPB.visibility = View.VISIBLE
        val removebookmarkURL = "http://minibus-api.example/minibusapi/user/bookmark?userId=${sharedPreferences!!.getString("user_id","")}&bookmarkId=${bookmarkModel.id}"
Util.log("request",removebookmarkURL)
        VolleyHelper.getInstance(this).removeBookmark(127,object : ApiObserver{
            override fun apiResponse(success: Boolean, apiIndex: Int, response: String?) {
                progressBookPB.visibility = View.GONE
                // position must still match filterBookmarkList. A second removal started before
                // the first returns shifts the indices.
                filterBookmarkList.removeAt(position)
                if (filterBookmarkList.size==0){
                    bookmarkCL.visibility = View.GONE
                }
                bookmarkAdapter!!.notifyItemRemoved(position)
                bookmarkAdapter!!.notifyItemRangeRemoved(position, filterBookmarkList.size)
                bookmarkAdapter!!.update(filterBookmarkList)
            }

            override fun apiErrorResponse(apiIndex: Int, error: VolleyError?) {
                progressBookPB.visibility = View.GONE
            }
        },removebookmarkURL)
    }

    /**
     * Asks for buses between the bookmark's two stops for today's date. The date is formatted as
     * yyyy-MM-dd with the device's default time zone and locale.
     */
    fun requestBookNow(bookmarkModel: BookmarkModel,position:Int) {

        val calendar = Calendar.getInstance()
        val sdf = SimpleDateFormat("yyyy-MM-dd")
        val date = Date(calendar.timeInMillis)
        val stringDate: String = sdf.format(date)
        progressBookPB.visibility = View.VISIBLE
        val url = "http://minibus-api.example/minibusapi/bus/mybus?fromStopId=${bookmarkModel.fromStopId}&toStopId=${bookmarkModel.toStopId}&journeyDate=$stringDate"
        VolleyHelper.getInstance(this).getAllBusList(112,object : ApiObserver{
            override fun apiResponse(success: Boolean, apiIndex: Int, response: String?) {
                progressBookPB.visibility = View.GONE
                val searchModel = SearchModel()
// The stop names shown follow isLanguageEnglish: English names for English, the Chinese names
// otherwise.
if (isLanguageEnglish) {
    searchModel.pickupStopName = bookmarkModel.fromStopEnName
    searchModel.destinationStopName = bookmarkModel.toStopEnName
}else{
    searchModel.pickupStopName = bookmarkModel.fromStopChName
    searchModel.destinationStopName = bookmarkModel.toStopChName
}
                searchModel.pickupStopId = bookmarkModel.fromStopId
                searchModel.destinationStopId = bookmarkModel.toStopId

                var response = JSONObject(response)
                // Reads the reply's "data" array and maps each entry to a BusModel with Gson. A
                // missing "data" key throws a JSONException inside this callback.
                val distrArr = response.getJSONArray("data")
                val gson = Gson()
                for (i in 0 until distrArr.length()) {
                    val busObj = distrArr.getJSONObject(i)
                    val busModel = gson.fromJson(busObj.toString(), BusModel::class.java)
                }

            }

            override fun apiErrorResponse(apiIndex: Int, error: VolleyError?) {
                progressBookPB.visibility = View.GONE
                if (error!!.networkResponse!=null){
                    val statusCodeValue = error.networkResponse.statusCode.toString()
Util.log("status code", statusCodeValue)
                    // A 404 or 204 with a body shows the no-bus message instead of the server
                    // text. The body is still parsed, so an unparsable body gives the generic
                    // toast.
                    if (error.networkResponse.data != null
                        && (statusCodeValue == "404" || statusCodeValue == "204")
                    ) {
                        try {
                            val errorBody = String(
                                error.networkResponse.data,
                                Charset.forName("UTF-8")
                            )
Util.log("error body", errorBody)
                            val resObj = JSONObject(errorBody)
                            Util.showToast(this@HomeActivityv2, resources.getString(R.string.no_bus_available_right_now))
                        } catch (ex: Exception) {
Util.log("exception on error", ex.toString())
                            Util.showToast(
                                this@HomeActivityv2, getString(R.string.something_went_wrong))
                        }

                    }
                }else{
                    Util.showToast(this@HomeActivityv2, getString(R.string.something_went_wrong))
                }
                // Runs after every branch above, so each error ends with the no-bus toast, even
                // when a 404 or generic toast was just shown.
                Util.showToast(this@HomeActivityv2,resources.getString(R.string.no_bus_available_right_now))
            }

        },url)
    }


}
