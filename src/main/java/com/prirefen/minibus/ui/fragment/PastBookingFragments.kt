/*
 * Loads the signed-in user's past bookings from the server, shows them in a list, and lets the
 * user delete one booking or all of them. Each request goes out through VolleyHelper with a
 * number, and its reply comes back to apiResponse or apiErrorResponse, which pick the branch by
 * that number. Those handlers work on state shared with the request methods: bookingList, the
 * adapter, and the row index that deleteBooking stores. onViewCreated must run first, because it
 * sets the context and preferences that every later request reads.
 */
package com.prirefen.minibus.ui.fragment

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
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

import org.json.JSONObject

class PastBookingFragments : Fragment(), ApiObserver {
    /**
     * Set from the view's context in onViewCreated and null before that; later methods dereference
     * it with !!.
     */
    var bContext: Context? = null
    /**
     * Null until the first 115 reply arrives, so the 124 and 129 success branches assume a list
     * has already loaded.
     */
    private var bookingListAdapter: BookingListAdapter? = null
    /**
     * Starts false and only onViewCreated sets it to true; the adapter gets its value when each
     * new adapter is built.
     */
    private var isLanguageEnglish = false
    private var permissionDialog: AlertDialog.Builder? = null
    /**
     * Index of the row whose delete request is in flight. deleteBooking writes it and the 124
     * reply reads it, so only the latest call's index is kept.
     */
    private var position = 0
    private var sharedPreference: SharedPreferences? = null
    /**
     * Backs the adapter and decides whether the delete-all menu is inflated. A reload clears it,
     * and delete-all replaces it with a new empty list.
     */
    private var bookingList = ArrayList<BookingModel>()
    private val bookingModel : BookingModel = BookingModel()
    /**
     * Sent as the bookingType query value and also handed to the adapter.
     */
    private var type="past"


    // Request indices: 115 bookings list, 120 track vehicle, 124 delete booking, 129 delete all bookings
    override fun apiResponse(success: Boolean, apiIndex: Int, response: String) {
        // A reply that comes after the user left the screen has no view to show in.
        if (view == null) return
        // The spinner is hidden for every reply before the request number is checked.
        view!!.findViewById<ProgressBar>(R.id.progressPB).visibility = View.GONE
        when (apiIndex) {
            115 -> {
                // The body must hold data.content as an array; if either key is missing,
                // getJSONObject or getJSONArray throws, and nothing here catches it.
                val object1 = JSONObject(response)
                val content = object1.getJSONObject("data").getJSONArray("content")
                // An empty array shows the empty-state image and text; any rows hide them.
                if (content.length() > 0) {
                    view!!.findViewById<ImageView>(R.id.imageView).visibility = View.GONE
                    view!!.findViewById<MontsseratLightTextView>(R.id.textView).visibility = View.GONE
                } else {
                    view!!.findViewById<ImageView>(R.id.imageView).visibility = View.VISIBLE
                    view!!.findViewById<MontsseratLightTextView>(R.id.textView).visibility = View.VISIBLE
                }
                // A second 115 response replaces the rows already loaded.
                bookingList.clear()
                for (i in 0 until content.length()) {
                    // Each element is turned back into a string and mapped by Gson onto a
                    // BookingModel.
                    val model = Gson().fromJson(content.getJSONObject(i).toString(), BookingModel::class.java)
                    bookingList.add(model)
                }
                // Every load builds a new adapter instead of updating the existing one.
                bookingListAdapter = BookingListAdapter(this, isLanguageEnglish, bookingList,type)
                view!!.findViewById<RecyclerView>(R.id.recyclerView).adapter = bookingListAdapter
                // The delete-all action shows once there are bookings.
                requireActivity().invalidateOptionsMenu()
            }
            120 -> {
                // The reply body is not read; a successful reply only opens the tracking screen,
                // with the model under the key "Booking Model".
                val intent = Intent(bContext, TrackVehicleActivity::class.java)
                intent.putExtra("Booking Model", bookingModel as Serializable)
                startActivity(intent)
            }
            124 -> {
                val jsonObject = JSONObject(response)
                val object1 = jsonObject.getJSONObject("data")
                // The row is removed only once the server confirms. For example, with 5 rows and
                // position 2, removeAt leaves 4 rows and the changed range covers 2 rows, at
                // indices 2 and 3.
                bookingList.removeAt(position)
                bookingListAdapter!!.notifyItemRemoved(position)
                // The range starts at the removed index and runs to the end, so every row after
                // it is re-bound with its new position.
                bookingListAdapter!!.notifyItemRangeChanged(position, bookingList.size - position)
                bookingListAdapter!!.update(bookingList)
            }
            129 -> {
                val jsonObject1 = JSONObject(response)
                // Only a true status clears anything; false leaves the list and the screen
                // unchanged.
                val status = jsonObject1.getBoolean("status")
                if (status) {
                    permissionDialog!!.create().dismiss()
                    // A new empty list replaces the field, and the adapter receives it through
                    // update.
                    bookingList  = ArrayList()
                    bookingListAdapter!!.update(bookingList)
                    view!!.findViewById<ImageView>(R.id.imageView).visibility = View.VISIBLE
                    view!!.findViewById<MontsseratLightTextView>(R.id.textView).visibility = View.VISIBLE
                }
            }
        }
    }

    override fun apiErrorResponse(apiIndex: Int, error: VolleyError) {
        if (view == null) return
        view!!.findViewById<ProgressBar>(R.id.progressPB).visibility = View.GONE
        // Only requests 115 and 124 get messages; for any other number, only the spinner is
        // hidden.
        when (apiIndex) {
            115 -> {
                // A missing response (no HTTP reply), a missing body, or a status other than 404
                // or 400 each ends in the generic error toast.
                if (error.networkResponse != null) {
                    val statusCode = error.networkResponse.statusCode
                    val statusCode1 = statusCode.toString()
                    Util.log("status code", statusCode1)
                    if (error.networkResponse.data != null) {
                        // The status code is compared as text, so only exactly "404" or "400"
                        // reach the body parser.
                        if (statusCode1 == "404" || statusCode1 == "400") {
                            try {
                                val errResponse = String(
                                    error.networkResponse.data,
                                    Charset.forName("UTF-8")
                                )
                                Util.log("error body", errResponse)
                                // The body must be JSON with a message key; non-JSON or a missing
                                // key throws and is caught below.
                                val object1 = JSONObject(errResponse)
                                Util.showToast(bContext, object1.getString("message"))
                                // A readable 400 or 404 also shows the empty state, but the rows
                                // already in bookingList stay there.
                                view!!.findViewById<ImageView>(R.id.imageView).visibility = View.VISIBLE
                                view!!.findViewById<MontsseratLightTextView>(R.id.textView).visibility = View.VISIBLE
                            } catch (e: Exception) {
                                Util.log("exception on error", e.toString())
                                Util.showToast(bContext,getString(R.string.something_went_wrong))
                            }
                        } else {
                            Util.showToast(bContext,getString(R.string.something_went_wrong))
                        }
                    } else {
                        Util.showToast(bContext,getString(R.string.something_went_wrong))
                    }
                } else {
                    Util.showToast(bContext,getString(R.string.something_went_wrong))
                }
            }
            // Same chain as for 115, but the empty state is not touched, and the row stays because
            // only a success removes it.
            124 -> if (error.networkResponse != null) {
                val statusCode = error.networkResponse.statusCode
                val statusCode1 = statusCode.toString()
                Util.log("status code", statusCode1)
                if (error.networkResponse.data != null) {
                    if (statusCode1 == "404" || statusCode1 == "400") {
                        try {
                            val errResponse = String(
                                error.networkResponse.data,
                                Charset.forName("UTF-8")
                            )
                            Util.log("error body", errResponse)
                            val object1 = JSONObject(errResponse)
                            // The server's message is shown. A body that fails to parse falls to
                            // the generic error instead.
                            Util.showToast(bContext, object1.getString("message"))
                        } catch (e: Exception) {
                            Util.log("exception on error", e.toString())
                            Util.showToast(bContext,getString(R.string.something_went_wrong))
                        }
                    } else {
                        Util.showToast(bContext,getString(R.string.something_went_wrong))
                    }
                } else {
                    Util.showToast(bContext,getString(R.string.something_went_wrong))
                }
            } else {
                Util.showToast(bContext,getString(R.string.something_went_wrong))
            }
        }
    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_current, container, false)
        // Needed so the fragment's onCreateOptionsMenu and onOptionsItemSelected are called.
        setHasOptionsMenu(true)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Context and preferences are set here, before any request goes out; deleteBooking and
        // deleteAllBookings rely on both.
        bContext = view.context
        sharedPreference = bContext!!.getSharedPreferences("SHARED_PREFERENCE", Context.MODE_PRIVATE)
        // A missing language entry defaults to the English locale, so it counts as English.
        if (sharedPreference!!.getString("selected_language", Constants.LANGUAGE_ENGLISH_LOCALE).equals(Constants.LANGUAGE_ENGLISH_LOCALE, ignoreCase = true)
        ) isLanguageEnglish = true
        // A missing user id becomes "0". Only page 0 is requested, so only the first page is
        // fetched.
        val url = "https://api.transit.example/minibusapi/user/bookings/" + sharedPreference!!.getString("user_id", "0") + "?bookingType=" + type+"&pageNumber=0"
        // Request 115; its reply is handled by apiResponse or apiErrorResponse above.
        VolleyHelper.getInstance(bContext).getUserBookings(115, this, url)
    }

    /**
     * Shows the spinner, stores the row index for the 124 reply, and sends the delete by the
     * booking's ticketId. The view must still exist, because of view!!.
     */
    fun deleteBooking(bookingModel: BookingModel, i: Int) {
        view!!.findViewById<ProgressBar>(R.id.progressPB).visibility = View.VISIBLE
        position = i
        val bookingId = bookingModel.ticketId
        // Unlike the list load, a missing user id becomes an empty string here.
        val url = "https://api.transit.example/minibusapi/booking/delete/" + bookingId + "?userId=" + sharedPreference!!.getString("user_id", "")
        VolleyHelper.getInstance(bContext).cancelBooking(124, this, url)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // The delete menu is inflated only when the list holds bookings at the moment the menu is
        // built; each load builds it again.
        if (bookingList.size != 0) {
            // Menu taps reach onOptionsItemSelected only when this menu has been inflated.
            inflater.inflate(R.menu.menu_main, menu)
        }
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // A tap does nothing while the list is empty.
            R.id.action_delete -> if (bookingList.size != 0) {
                if (permissionDialog != null) permissionDialog!!.create().dismiss()
                permissionDialog = AlertDialog.Builder(bContext)
                // Not cancelable, so the user must pick one of the two buttons to leave.
                permissionDialog!!.setCancelable(false)
                permissionDialog!!.setMessage(bContext!!.getString(R.string.delete_all_booking_message))
                permissionDialog!!.setNegativeButton(bContext!!.getString(R.string.dismiss)) { dialogInterface, i ->
                    permissionDialog!!.create().dismiss()
                }
                // Only the positive button sends the delete-all request.
                permissionDialog!!.setPositiveButton(context!!.getString(R.string.yes)) { dialogInterface, i -> deleteAllBookings() }
                permissionDialog!!.show()
            }
            else -> {}
        }
        // The superclass result is returned even after the delete action has been handled.
        return super.onOptionsItemSelected(item)
    }


    /**
     * Sends request 129; the list is cleared only when the reply's status is true.
     */
    private fun deleteAllBookings() {
        view!!.findViewById<ProgressBar>(R.id.progressPB).visibility = View.VISIBLE
        val url = "https://api.transit.example/minibusapi/booking/delete-all?userId=" + sharedPreference!!.getString("user_id", "")
        VolleyHelper.getInstance(bContext).deleteAllBooking(129, this, url)
    }

    fun getAvailability(bookingModel: BookingModel) {

    }

}
