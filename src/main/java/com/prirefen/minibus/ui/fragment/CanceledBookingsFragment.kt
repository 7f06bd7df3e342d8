/*
 * Shows the user's canceled bookings in a list and lets them remove one booking or all of them,
 * reporting server replies and errors as toasts. onViewCreated reads the language and user id from
 * shared preferences and requests the bookings through VolleyHelper. Every reply returns through
 * apiResponse or apiErrorResponse, picked apart by the api index sent with the request.
 * deleteBooking stores a row position that the later delete reply uses to drop that row. The
 * delete-all menu is inflated only while the list holds bookings.
 */
package com.prirefen.minibus.ui.fragment

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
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
import com.prirefen.minibus.ui.adapter.BookingListAdapter
import com.prirefen.minibus.utils.Constants
import com.prirefen.minibus.utils.Util
import com.prirefen.minibus.utils.VolleyHelper

import java.nio.charset.Charset

import org.json.JSONObject

/**
 * Acts as its own ApiObserver, so every request it starts passes this and gets its result back
 * here.
 */
class CanceledBookingsFragment : Fragment(), ApiObserver {

    private var sharedPreference: SharedPreferences? = null
    /**
     * Set in onViewCreated and null before it; toasts, the dialog and VolleyHelper all use it.
     */
    var bContext: Context? = null
    private var bookingList: ArrayList<BookingModel> = ArrayList()
    private var bookingListAdapter: BookingListAdapter? = null
    private var bookingModel = BookingModel()
    /**
     * Sent as the bookingType query value and passed to the adapter.
     */
    private var type: String = "canceled"
    /**
     * Row index of the pending single delete, written by deleteBooking and read by the 124 reply.
     */
    private var position = 0
    /**
     * Held as a field so the button handlers and the 129 reply can reach the builder.
     */
    private var permissionDialog: AlertDialog.Builder? = null
    private var isLanguageEnglish = false

    // Api indices: 115 = load bookings, 124 = delete one booking, 129 = delete all canceled bookings
    override fun apiResponse(success: Boolean, apiIndex: Int, response: String) {
        // A reply that comes after the user left the screen has no view to show in.
        if (view == null) return
        // Hidden before branching, so the spinner shown by deleteBooking or deleteAllBookings
        // clears on any reply index.
        requireView().findViewById<ProgressBar>(R.id.progressPB).visibility = View.GONE
        when (apiIndex) {
            115 -> {
                // Expects data.content to be an array; a missing key throws a JSONException that
                // nothing here catches.
                val jsonObject = JSONObject(response)
                val data = jsonObject.getJSONObject("data")
                val array = data.getJSONArray("content")

                if (array.length() > 0) {
                    requireView().findViewById<ImageView>(R.id.imageView).visibility = View.GONE
                    requireView().findViewById<MontsseratLightTextView>(R.id.textView).visibility =
                        View.GONE
                } else {
                    requireView().findViewById<ImageView>(R.id.imageView).visibility = View.VISIBLE
                    requireView().findViewById<MontsseratLightTextView>(R.id.textView).visibility =
                        View.VISIBLE
                }
                // Cleared before refilling so a repeated load does not duplicate rows.
                bookingList.clear()
                for (i in 0 until array.length()) {
                    val jsonObject = array.getJSONObject(i)

                    // Each array element is parsed on its own by Gson into a BookingModel.
                    val bookingModel =
                        Gson().fromJson(
                            jsonObject.toString(),
                            BookingModel::class.java
                        )

                    bookingList.add(bookingModel)
                }

                // A new adapter is built and attached on each load, replacing the previous one.
                bookingListAdapter = BookingListAdapter(this, isLanguageEnglish, bookingList, type)
                requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter =
                    bookingListAdapter
                // The delete-all action shows once there are bookings.
                requireActivity().invalidateOptionsMenu()
            }

            124 -> {
                val jsonObject = JSONObject(response)
                val data = jsonObject.getJSONObject("data")
                // Relies on position from the latest deleteBooking call, so the reply must match
                // that call.
                bookingList.removeAt(position)
                bookingListAdapter!!.notifyItemRemoved(position)
                // Example: deleting row 2 of 5 leaves 4 items, so rows 2 and 3 (count 4 - 2 = 2)
                // are marked changed.
                bookingListAdapter!!.notifyItemRangeChanged(position, bookingList.size - position)
                bookingListAdapter!!.update(bookingList)
            }

            129 -> {
                val jsonObj = JSONObject(response)
                val status = jsonObj.getBoolean("status")
                // A false status leaves the list and dialog untouched and shows nothing.
                if (status) {
                    permissionDialog!!.create().dismiss()
                    // A fresh empty list replaces the old one and is handed to the adapter through
                    // update.
                    bookingList = ArrayList()
                    bookingListAdapter!!.update(bookingList)
                    requireView().findViewById<ImageView>(R.id.imageView).visibility = View.VISIBLE
                    requireView().findViewById<MontsseratLightTextView>(R.id.textView).visibility =
                        View.VISIBLE
                }
            }

        }
    }

    override fun apiErrorResponse(apiIndex: Int, error: VolleyError?) {
        if (view == null) return
        requireView().findViewById<ProgressBar>(R.id.progressPB).visibility = View.GONE
        when (apiIndex) {
            115 -> {
                // Without a network response, for example on a timeout, only the generic toast is
                // shown.
                if (error!!.networkResponse != null) {
                    var statusCode = error.networkResponse.statusCode.toString()
                    Util.log("status code", statusCode)

                    // Only 400 and 404 replies with a body are read for a server message; a 500,
                    // for example, gets the generic toast.
                    if (error.networkResponse.data == null || (statusCode != "404" && statusCode != "400")) {
                        Util.showToast(bContext, getString(R.string.something_went_wrong))
                    } else {
                        try {
                            val body = String(error.networkResponse.data, Charset.forName("UTF-8"))
                            Util.log("error body", body)
                            val jsonObject = JSONObject(body)
                            Util.showToast(bContext, jsonObject.getString("message"))
                            // For the load, a readable 400 or 404 message also shows the
                            // empty-state image and text.
                            requireView().findViewById<ImageView>(R.id.imageView).visibility =
                                View.VISIBLE
                            requireView().findViewById<MontsseratLightTextView>(R.id.textView).visibility =
                                View.VISIBLE
                        } catch (e: Exception) {
                            // A body that is not JSON or has no message key falls back to the
                            // generic toast.
                            Util.log("exception on error", e.toString())
                            Util.showToast(bContext, getString(R.string.something_went_wrong))
                        }
                    }
                } else {
                    Util.showToast(bContext, getString(R.string.something_went_wrong))
                }
            }
            // Same status handling as the load, but the list and empty state stay as they were.
            124 -> {
                if (error!!.networkResponse != null) {
                    var statusCode = error.networkResponse.statusCode.toString()
                    Util.log("status code", statusCode)

                    if (error.networkResponse.data == null || (statusCode != "404" && statusCode != "400")) {
                        Util.showToast(bContext, getString(R.string.something_went_wrong))
                    } else {
                        try {
                            val body = String(error.networkResponse.data, Charset.forName("UTF-8"))
                            Util.log("error body", body)
                            val jsonObject = JSONObject(body)
                            Util.showToast(bContext, jsonObject.getString("message"))
                        } catch (e: Exception) {
                            Util.log("exception on error", e.toString())
                            Util.showToast(bContext, getString(R.string.something_went_wrong))
                        }
                    }
                } else {
                    Util.showToast(bContext, getString(R.string.something_went_wrong))
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_current, container, false)
        // Needed for onCreateOptionsMenu and onOptionsItemSelected to be called for this fragment.
        setHasOptionsMenu(true)
        return view
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // The invalidateOptionsMenu call after a load reruns this, so the menu appears once
        // bookings exist.
        if (bookingList.size != 0) {
            inflater.inflate(R.menu.menu_main, menu)
        }
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem) = when (item.itemId) {
        R.id.action_delete -> {
            if(bookingList.size != 0) {
                if (permissionDialog != null) {
                    permissionDialog!!.create().dismiss()
                }
                // A new builder is made on each tap; with setCancelable(false) only its buttons
                // close the dialog.
                permissionDialog =
                    AlertDialog.Builder(bContext)
                permissionDialog!!.setCancelable(false)
                permissionDialog!!.setMessage(bContext!!.getString(R.string.delete_all_cancel_booking_message))
                permissionDialog!!.setNegativeButton(bContext!!.getString(R.string.dismiss),
                    DialogInterface.OnClickListener { dialog, which ->
                        permissionDialog!!.create().dismiss()
                    })

                // Yes starts deleteAllBookings, whose result arrives as index 129.
                permissionDialog!!.setPositiveButton(context!!.getString(R.string.yes),
                    DialogInterface.OnClickListener { dialog, which ->
                        deleteAllBookings()
                    })

                permissionDialog!!.show()
            }
            // The item counts as handled only if the base implementation says so.
            super.onOptionsItemSelected(item)
        }
        else -> {
            super.onOptionsItemSelected(item)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        bContext = view.context
        // A private preferences file holding the language and user id.
        sharedPreference = bContext!!.getSharedPreferences(
            "SHARED_PREFERENCE",
            Context.MODE_PRIVATE
        )

        val selectedLanguage = sharedPreference!!.getString(
            "selected_language",
            Constants.LANGUAGE_ENGLISH_LOCALE
        )
        // The comparison ignores case, and a missing key defaults to English, so the flag is then
        // true.
        if (selectedLanguage.equals(Constants.LANGUAGE_ENGLISH_LOCALE, ignoreCase = true))
            isLanguageEnglish = true

        // Requests only page 0 of the canceled bookings, with user id "0" when none is stored.
        val url =
            "http://bus-service.example/minibusapi/user/bookings/" + sharedPreference!!.getString("user_id", "0") +
                    "?bookingType=$type" + "&pageNumber=0"
        VolleyHelper.getInstance(bContext)
            .getUserBookings(115, this, url)
    }

    /**
     * Needs the view to exist and onViewCreated to have run, since requireView and
     * sharedPreference are used.
     */
    fun deleteBooking(bookingModel: BookingModel, pos: Int) {
        requireView().findViewById<ProgressBar>(R.id.progressPB).visibility = View.VISIBLE
        position = pos
        // The ticketId goes into the URL path, and the stored user id goes into the query.
        val bookingId = bookingModel.ticketId
        val url = "http://bus-service.example/minibusapi/booking/delete/" + bookingId +
                "?userId=" + sharedPreference!!.getString("user_id", "")

        VolleyHelper.getInstance(bContext)
            .cancelBooking(124, this, url)

    }

    /**
     * Needs onViewCreated to have run; its reply goes to the 129 branch of apiResponse.
     */
    private fun deleteAllBookings() {
        requireView().findViewById<ProgressBar>(R.id.progressPB).visibility = View.VISIBLE
        val url = "http://bus-service.example/minibusapi/booking/delete-canceled" +
                "?userId=" + sharedPreference!!.getString("user_id", "")
        VolleyHelper.getInstance(bContext)
            .deleteAllBooking(129, this, url)
    }
}
