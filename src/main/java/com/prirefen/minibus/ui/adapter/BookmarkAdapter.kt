/*
 * Shows saved routes as a list. Each row gives a start stop and an end stop in the language chosen
 * in shared preferences, with a delete icon and a book button. The adapter owns the list and the
 * preferences and hands them to each holder at bind time, and the holder sets the texts and wires
 * both clicks. Delete asks for confirmation in a dialog and then leaves the removal to
 * HomeActivityv2. Booking copies the bookmark into a SearchModel and opens BusListActivity with
 * it.
 */
package com.prirefen.minibus.ui.adapter

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.prirefen.minibus.R
import com.prirefen.minibus.customLayout.MontsseratRegularTextView
import com.prirefen.minibus.model.BookmarkModel
import com.prirefen.minibus.model.SearchModel
import com.prirefen.minibus.ui.activity.BusListActivity
import com.prirefen.minibus.ui.activity.HomeActivityv2

import java.io.Serializable
import java.util.ArrayList

/**
 * The activity passed in serves as the context for inflation, preferences, dialogs and starting
 * activities. The delete dialog later casts that same context back to HomeActivityv2.
 */
class BookmarkAdapter(homeActivityv2: HomeActivityv2, data: ArrayList<BookmarkModel>, languageEnglish: Boolean) :
    RecyclerView.Adapter<BookmarkAdapter.MyViewHolder?>() {

    var context: Context? = homeActivityv2
    var bookmarkList: ArrayList<BookmarkModel> = data
    var islanguageEnglish: Boolean = languageEnglish
    /**
     * Opened once from the same private file the bookings screen reads. Because selected_language
     * is read from it on each bind and each click, a later change is picked up the next time a row
     * is bound or the button is pressed.
     */
    var sharedPreferences: SharedPreferences? =
        context!!.getSharedPreferences("SHARED_PREFERENCE", Context.MODE_PRIVATE)


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        return MyViewHolder(
            LayoutInflater.from(context).inflate(R.layout.adapter_bookmark_item, parent, false)
        )
    }

    override fun getItemCount(): Int {
        return bookmarkList.size
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val bookmarkModel = bookmarkList[position]
        holder.bindViewItem(
            position,
            bookmarkModel,
            islanguageEnglish,
            context,
            sharedPreferences
        )
    }


    //replace the bookmark data shown by the adapter
    fun update(bookMarkList: ArrayList<BookmarkModel>) {
        // Only the reference changes and no notify call is made here, so rows on screen keep their
        // old content until the RecyclerView is told the data changed.
        this.bookmarkList = bookMarkList
    }


    class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**@functionName bindViewItem called when view is binded in order to set the value
         * @param bookmarkModel object of BookmarkModel
         * @param position position of item at which view is binded
         * @param sharedPreferences sharedPreference object @property
         *
         *  all items of adapter view is bind by this method
         */
        fun bindViewItem(
            position: Int,
            bookmarkModel: BookmarkModel,
            islanguageEnglish: Boolean,
            context: Context?,
            sharedPreferences: SharedPreferences?
        ) {

            // The language key is read with an empty default, so with no saved choice neither
            // match succeeds and the English names are used. A value of zh-rCN picks the Sch names
            // and es picks the Ch names, compared without regard to case.
            if (sharedPreferences!!.getString("selected_language", "")!!
                    .equals("zh-rCN", ignoreCase = true)
            ) {
                itemView.findViewById<MontsseratRegularTextView>(R.id.stop_location).text =
                    bookmarkModel.fromStopSchName
                itemView.findViewById<MontsseratRegularTextView>(R.id.drop_stop_location).text =
                    bookmarkModel.toStopSchName
            } else if (sharedPreferences.getString("selected_language", "")!!
                    .equals("es", ignoreCase = true)
            ) {
                itemView.findViewById<MontsseratRegularTextView>(R.id.stop_location).text =
                    bookmarkModel.fromStopChName
                itemView.findViewById<MontsseratRegularTextView>(R.id.drop_stop_location).text =
                    bookmarkModel.toStopChName
            } else {
                itemView.findViewById<MontsseratRegularTextView>(R.id.stop_location).text =
                    bookmarkModel.fromStopEnName
                itemView.findViewById<MontsseratRegularTextView>(R.id.drop_stop_location).text =
                    bookmarkModel.toStopEnName
            }

            //ask before deleting the selected bookmark
            itemView.findViewById<ImageView>(R.id.bookmarkIV).setOnClickListener {
                // The position is the one captured when this row was bound, and it is passed on
                // unchanged to the removal.
                deleteBookmarkPopup(context, bookmarkModel, position)
            }

            //start the bus search for the selected bookmark
            itemView.findViewById<MontsseratRegularTextView>(R.id.btnBookNow)
                .setOnClickListener {
                    // The search carries the bookmark's ids, coordinates and route name, the stop
                    // names in the current language, and all three name variants for both stops.
                    val searchModel = SearchModel()
                    searchModel.pickupStopId = bookmarkModel.fromStopId
                    searchModel.routeName = bookmarkModel.enRouteName

                    // Same three-way language choice as the row text, made again at click time
                    // from the preferences.
                    when {
                        sharedPreferences.getString("selected_language", "")!!
                            .equals("zh-rCN", ignoreCase = true)
                        -> searchModel.pickupStopName = bookmarkModel.fromStopSchName
                        sharedPreferences.getString("selected_language", "")!!
                            .equals("es", ignoreCase = true)
                        -> searchModel.pickupStopName = bookmarkModel.fromStopChName
                        else
                        -> searchModel.pickupStopName = bookmarkModel.fromStopEnName
                    }

                    when {
                        sharedPreferences.getString("selected_language", "")!!
                            .equals("zh-rCN", ignoreCase = true)
                        -> searchModel.destinationStopName = bookmarkModel.toStopSchName
                        sharedPreferences.getString("selected_language", "")!!
                            .equals("es", ignoreCase = true)
                        -> searchModel.destinationStopName = bookmarkModel.toStopChName
                        else
                        -> searchModel.destinationStopName = bookmarkModel.toStopEnName
                    }

                    searchModel.routeId = bookmarkModel.routeId
                    searchModel.destinationStopId = bookmarkModel.toStopId
                    searchModel.pickUpLatitude = bookmarkModel.pickupStopLat
                    searchModel.pickUpLongitude = bookmarkModel.pickupStopLon
                    // The current latitude and longitude are turned into strings here, while the
                    // pickup coordinates are copied as they are.
                    searchModel.currentLat = bookmarkModel.currentLat.toString()
                    searchModel.currentLng = bookmarkModel.currentLon.toString()

                    searchModel.chdropStopName = bookmarkModel.toStopChName
                    searchModel.schdropStopName = bookmarkModel.toStopSchName
                    searchModel.edropStopName = bookmarkModel.toStopEnName

                    searchModel.chpickupStopName = bookmarkModel.fromStopChName
                    searchModel.schpickupStopName = bookmarkModel.fromStopSchName
                    searchModel.epickupStopName = bookmarkModel.fromStopEnName

                    // The model goes across as a Serializable extra named searchModel, so
                    // BusListActivity has to read it under that key.
                    context!!.startActivity(
                        Intent(
                            context,
                            BusListActivity::class.java
                        ).putExtra("searchModel", searchModel as Serializable)
                    )
                }

        }

        /**
         * @param context context associated with current Activity
         * @param bookmarkModel @object of BookmarkModel
         * @param position @position of item to be deleted
         * deleteBookmarkPopup method to show the pop-up on screen to delete an item from user list
         */
        private fun deleteBookmarkPopup(
            context: Context?,
            bookmarkModel: BookmarkModel,
            position: Int
        ) {
            val builder = AlertDialog.Builder(context)
            // The dialog cannot be closed by back or by an outside touch, so one of the two
            // buttons has to be chosen.
            builder.setCancelable(false)
            builder.setMessage(context!!.getString(R.string.delete_bookmark_message))
            // Only the positive button acts. It casts the context to HomeActivityv2, which holds
            // because the adapter was built with that activity, and asks it to remove the bookmark
            // at the bound position.
            builder.setNegativeButton(context.getString(R.string.dismiss)) { _, _ ->
                builder.create().dismiss()
            }
                .setPositiveButton(context.getString(R.string.yes)) { _, _ ->
                    (context as HomeActivityv2).removeBookmark(bookmarkModel, position)
                    builder.create().dismiss()
                }
            // The bookmark is removed only after the positive button is pressed.
            builder.show()
        }
    }
}
