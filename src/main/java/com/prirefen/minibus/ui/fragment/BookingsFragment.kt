/*
 * Loads the user's current bookings from the server, lists them, and lets a row cancel a booking
 * or check whether it can be tracked. Every request goes through VolleyHelper with this fragment
 * as the observer and a number tagging the call: 115 for the list, 117 for a cancel and 120 for
 * tracking. Both reply methods branch on that number. A cancel stores the row index and a tracking
 * check stores the booking in fields before sending, since the reply brings back only the number
 * and the body. Replies that arrive after the view is gone are dropped.
 */
package com.prirefen.minibus.ui.fragment

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

import com.android.volley.VolleyError
import com.google.gson.Gson
import com.prirefen.minibus.R
import com.prirefen.minibus.customLayout.MontsseratLightTextView
import com.prirefen.minibus.interfaces.ApiObserver
import com.prirefen.minibus.model.BookingModel
import com.prirefen.minibus.ui.activity.TrackVehicleActivity
import com.prirefen.minibus.ui.adapter.BookingListAdapter
import com.prirefen.minibus.utils.Constants
import com.prirefen.minibus.utils.Util
import com.prirefen.minibus.utils.VolleyHelper

import java.io.Serializable
import java.nio.charset.Charset
import java.util.ArrayList

import org.json.JSONArray
import org.json.JSONObject

/**@class BookingsFragment
 * this class is used to show booking fragment where user can see all its booking in recyclerview.
 */

class BookingsFragment : Fragment(), ApiObserver {

    /**
     * Filled only by the 115 response, which replaces any entries loaded earlier.
     */
    private val bookingList = ArrayList<BookingModel>()
    /**
     * The booking last given to getAvailability. The 120 reply sends this one to the tracking
     * screen, so a newer call replaces it.
     */
    private var bookingModel = BookingModel()
    /**
     * Sent as bookingType in the list URL and handed to every adapter this fragment builds.
     */
    private var type = "current"
    /**
     * Set from the view in onViewCreated and null before that, so calls relying on it need the
     * view to exist first.
     */
    var bContext: Context? = null
    /**
     * Index of the row last passed to cancelBooking, read by the 117 reply. If cancels overlap,
     * only the latest index is kept.
     */
    private var position = 0
    private var sharedPreference: SharedPreferences? = null

    /**
     * Starts false and is only ever set to true, in onViewCreated.
     */
    private var isLanguageEnglish = false

    /**@method apiResponse called when api response is OK
     *
     * @param apiIndex index of api checking
     * @param response response of api
     *
     *
     */
    override fun apiResponse(success: Boolean, apiIndex: Int, response: String?) {
        // A reply that comes after the user left the screen has no view to show in.
        if (view == null) return
        // The progress bar is hidden for every reply, whatever its index.
        requireView().findViewById<ProgressBar>(R.id.progressPB).visibility = View.GONE
        when (apiIndex) {
            // cancel booking
            117 -> {
                // getJSONObject throws if the reply lacks a data object, and in that case the row
                // below is not marked.
                val response = JSONObject(response).getJSONObject("data")
                // The mark goes on the row whose index cancelBooking saved, and a fresh adapter is
                // set so the list redraws with it.
                bookingList[position].canceled = true
                val bookingListAdapter = BookingListAdapter(this, isLanguageEnglish, bookingList,type)
                this.requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter =
                    bookingListAdapter
                bookingListAdapter.notifyDataSetChanged()
            }
            // user bookings
            115 -> {
                val jsonObject: JSONObject = JSONObject(response)
                val bookingArray: JSONArray =
                    jsonObject.getJSONObject("data").getJSONArray("content")
                // An empty content array shows the empty-state image and text, and any entry hides
                // them.
                if (bookingArray.length() > 0) {
                    requireView().findViewById<ImageView>(R.id.imageView).visibility = View.GONE
                    requireView().findViewById<MontsseratLightTextView>(R.id.textView).visibility =
                        View.GONE
                } else {
                    requireView().findViewById<ImageView>(R.id.imageView).visibility = View.VISIBLE
                    requireView().findViewById<MontsseratLightTextView>(R.id.textView).visibility =
                        View.VISIBLE
                }
                // Each entry is parsed on its own with Gson. For example, a content array of three
                // objects gives three rows, in place of any loaded before.
                bookingList.clear()
                for (i in 0 until bookingArray.length()) {
                    val bookingModel: BookingModel =
                        Gson().fromJson(bookingArray.getJSONObject(i).toString(), BookingModel::class.java)
                    bookingList.add(bookingModel)
                }
                // A new adapter replaces the old one rather than being refreshed, and setting it
                // makes the list redraw.
                val bookingListAdapter: BookingListAdapter = BookingListAdapter(this,isLanguageEnglish, bookingList, type)
                this.requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter =
                    bookingListAdapter

            }
            // tracking availability
            120 -> {
                // The booking comes from the field saved by getAvailability and is passed under
                // the key Booking Model.
                val intent = Intent(bContext, TrackVehicleActivity::class.java)
                intent.putExtra("Booking Model", bookingModel as Serializable)
                startActivity(intent)
            }
        }
    }

    //called when api error response is available
    override fun apiErrorResponse(apiIndex: Int, error: VolleyError?) {
        if (view == null) return
        requireView().findViewById<ProgressBar>(R.id.progressPB).visibility = View.GONE
        // 115 and 120 errors are handled below. An error on 117 shows the generic text.
        if (apiIndex == 117) Util.showSomethingWrongToast(bContext)
        // A 404 or 400 whose body is JSON with a message field shows that message and the empty
        // state. A body that fails to parse, a missing body, any other status or no network
        // response at all shows the generic text.
        if (apiIndex == 115) {
            if (error!!.networkResponse != null) {
                val status = error.networkResponse.statusCode
                val statusCode = error.networkResponse.statusCode.toString()
                Util.log("status code", statusCode)
                if (error.networkResponse.data != null) {
                    if (statusCode == "404" || statusCode == "400") {
                        try {
                            Util.log(
                                "error body",
                                error.networkResponse.data.toString(Charset.forName("UTF-8"))
                            )
                            // For example, a 404 whose body holds a message field shows that text.
                            // A body without that field makes getString throw, and the catch shows
                            // the generic toast instead.
                            val jsonObject =
                                JSONObject(error.networkResponse.data.toString(Charset.forName("UTF-8")))
                            Util.showToast(
                                bContext,
                                jsonObject.getString("message")
                            )
                            requireView().findViewById<ImageView>(R.id.imageView).visibility =
                                View.VISIBLE
                            requireView().findViewById<MontsseratLightTextView>(R.id.textView).visibility =
                                View.VISIBLE
                        } catch (e: Exception) {
                            Util.log("exception on error", e.toString())
                            Util.showToast(bContext, getString(R.string.something_went_wrong))
                        }
                    } else {
                        Util.showToast(
                            bContext,
                            getString(R.string.something_went_wrong)
                        )
                    }
                } else {
                    Util.showToast(
                        bContext,
                        getString(R.string.something_went_wrong)
                    )
                }
            } else {
                Util.showToast(
                    bContext,
                    getString(R.string.something_went_wrong)
                )
            }
        } else if (apiIndex == 120) {
            // Same checks as for 115, but a parsable 404 or 400 body shows a fixed string resource
            // instead of the server message, and the empty state is left alone.
            if (error!!.networkResponse != null) {
                val status = error.networkResponse.statusCode
                val statusCode = error.networkResponse.statusCode.toString()
                Util.log("status code", statusCode)
                if (error.networkResponse.data != null) {
                    if (statusCode == "404" || statusCode == "400") {
                        try {
                            Util.log(
                                "error body",
                                error.networkResponse.data.toString(Charset.forName("UTF-8"))
                            )
                            // The body is parsed only to choose between the fixed message and the
                            // generic one, and none of its fields are read.
                            val jsonObject =
                                JSONObject(error.networkResponse.data.toString(Charset.forName("UTF-8")))
                            Util.showToast(
                                bContext,
                                resources.getString(R.string.you_can_track_bus_before_ten_min)
                            )
                        } catch (e: Exception) {
                            Util.log("exception on error", e.toString())
                            Util.showToast(bContext, getString(R.string.something_went_wrong))
                        }
                    } else {
                        Util.showToast(
                            bContext,
                            getString(R.string.something_went_wrong)
                        )
                    }
                } else {
                    Util.showToast(
                        bContext,
                        getString(R.string.something_went_wrong)
                    )
                }
            } else {
                Util.showToast(
                    bContext,
                    getString(R.string.something_went_wrong)
                )
            }
        }
    }


    /**@method onCreateView
     *
     * @param inflater used to inflate the xml file
     * @param container
     * @param savedInstanceState
     * @return view which is to be shown on screen as per the xml in inflater
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,savedInstanceState: Bundle?): View? {
        // Inflates fragment_current, and nothing else is set up until onViewCreated.
        return inflater.inflate(R.layout.fragment_current, container, false)
    }


    /**@method onViewCreated is called after inflating the layout
     * this method is used to load the list of bookings the user has done
     *
     * @param view is the view inflate in fragment, bundle is the configuration which is inherited by parent
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bContext = view.context
        // Same private preferences file the bookmark adapter uses, and the language and user_id
        // keys are read from it.
        sharedPreference = bContext!!.getSharedPreferences("SHARED_PREFERENCE", Context.MODE_PRIVATE)

        // A missing language falls back to the English locale constant, so with nothing stored the
        // screen counts as English.
        if (sharedPreference!!.getString("selected_language",Constants.LANGUAGE_ENGLISH_LOCALE).equals(Constants.LANGUAGE_ENGLISH_LOCALE,ignoreCase = true)){
            isLanguageEnglish = true
        }



        // With no saved user_id the path uses 0. For a user 42 the path ends in bookings/42 with
        // bookingType=current and pageNumber=0, so only the first page is requested.
        val url: String =
            ("https://transit.example/" + "minibusapi/user/bookings/" +
                    sharedPreference!!.getString("user_id", "0") + "?" +
                    "bookingType" + "=" + type + "&pageNumber" +
                    "=0")

        // The reply comes back to apiResponse or apiErrorResponse with index 115.
        VolleyHelper.getInstance(bContext)
            .getUserBookings(115, this, url)
    }

    fun cancelBooking(bookingModel: BookingModel, index: Int) {
        // Must be called while the view exists, since requireView throws otherwise.
        this.requireView().findViewById<ProgressBar>(R.id.progressPB).visibility = View.VISIBLE
        // Saved before the request so the 117 reply knows which row to mark.
        position = index
        val ticketId = bookingModel.ticketId
        // The ticket id goes in the path and the user id in the query, and the user id is empty if
        // none is stored.
        val url: String =
            ("https://transit.example/" + "minibusapi/booking/cancel/" + ticketId.toString() + "?" +
                    "userId" + "=" + sharedPreference!!.getString("user_id", ""))
        VolleyHelper.getInstance(bContext).cancelBooking(
            117,
            this,
            url
        )
    }

    fun getAvailability(bookingModel: BookingModel){
        // Stored so the 120 reply can pass it to TrackVehicleActivity, while the trip record id in
        // the URL picks the trip to check.
        this.bookingModel = bookingModel
        val url = "https://transit.example/"+"minibusapi/bus/verifyTracking/"+this.bookingModel.tripRecordId
        VolleyHelper.getInstance(bContext).getAvailibility(120,url, this)
    }

}
