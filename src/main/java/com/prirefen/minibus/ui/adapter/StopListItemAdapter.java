/*
 * Binds stop rows with scheduled times for a route and highlights the chosen pickup and
 * destination. The language stored in shared preferences picks which name each row shows. A '*' in
 * a name marks an on-demand stop, which shows the on-demand row and hides the time. update
 * supplies rows together with a minute offset that shifts every displayed departure time, then
 * refreshes the list. Each row's call button opens the dialer with the adapter's fixed phone
 * number.
 */
package com.prirefen.minibus.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.prirefen.minibus.R;
import com.prirefen.minibus.model.SearchModel;
import com.prirefen.minibus.model.StopListEtaModel;
import com.prirefen.minibus.model.StopsModelv2;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class StopListItemAdapter extends RecyclerView.Adapter<StopListItemAdapter.MyViewHolder> {

    /**
     * Replaced wholesale by update, and starts empty so the adapter can be attached before data
     * arrives.
     */
    private ArrayList<StopListEtaModel> list = new ArrayList<>();
    Activity context;
    private boolean isLanguageEnglish;
    private SimpleDateFormat df;
    /**
     * Opened once from the "SHARED_PREFERENCE" file. The "selected_language" key is read on every
     * bind, so a language change applies at the next redraw.
     */
    private SharedPreferences sharedPreferences;
    private ArrayList<StopsModelv2> pickupStopsList;
    /**
     * Its pickup and destination names decide which rows are highlighted, so both must be non-null
     * whenever rows bind.
     */
    private SearchModel searchModel;
    private String phone = "+852 20000000";

    /**
     * Minutes added to every departure time. 0 leaves times as scheduled, and a negative value
     * moves them earlier.
     */
    private int adjustedScheduleTime = 0;

    /**
     * The context also opens shared preferences here, so it must be usable when the adapter is
     * built.
     */
    public StopListItemAdapter(Activity context, ArrayList<StopsModelv2> pickupStopsList, boolean isLanguageEnglish, SearchModel searchModel) {
        this.context = context;
        this.pickupStopsList = pickupStopsList;
        this.isLanguageEnglish = isLanguageEnglish;

        this.searchModel = searchModel;
        sharedPreferences =
                context.getSharedPreferences("SHARED_PREFERENCE", Context.MODE_PRIVATE);
        df = new java.text.SimpleDateFormat("HH:mm");
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.
                from(context).
                inflate(R.layout.single_row_stop_list, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder myViewHolder, final int position) {
        // A missing key reads as an empty string, which matches neither code and falls through to
        // the getEname branch.
        if (sharedPreferences.getString("selected_language", "").equalsIgnoreCase("zh-rCN")) {
            // With no simplified name, the name text, its colour and the on-demand row are left as
            // the recycled view had them.
            if (list.get(position).getSchName()!= null) {
                myViewHolder.stopNameTV.setText(list.get(position).getSchName().replace("*", ""));
                // Both sides drop '*' before comparing, so a row named "Central*" still matches a
                // pickup stored as "Central".
                if (searchModel.getPickupStopName().replace("*", "").equals(list.get(position).getSchName().replace("*", "")) || searchModel.getDestinationStopName().replace("*", "").equals(list.get(position).getSchName().replace("*", ""))) {
                    myViewHolder.stopNameTV.setTextColor(ContextCompat.getColor(context, R.color.dark_green));
                    myViewHolder.stopNameTV.setTypeface(null, Typeface.BOLD);
                } else {
                    myViewHolder.stopNameTV.setTextColor(ContextCompat.getColor(context, R.color.one_a_black));
                    myViewHolder.stopNameTV.setTypeface(null, Typeface.NORMAL);
                }

                // The '*' test uses the raw name, before stripping, which is what makes the
                // on-demand row appear.
                if (list.get(position).getSchName().contains("*")) {
                    myViewHolder.onDemandLL.setVisibility(View.VISIBLE);
                } else {
                    myViewHolder.onDemandLL.setVisibility(View.GONE);
                }
            }
        } else if (sharedPreferences.getString("selected_language", "").equalsIgnoreCase("es")) {
            // For the "es" setting the name comes from getChName.
            myViewHolder.stopNameTV.setText(list.get(position).getChName().replace("*", ""));

            if (searchModel.getPickupStopName().replace("*", "").equals(list.get(position).getChName().replace("*", "")) || searchModel.getDestinationStopName().replace("*", "").equals(list.get(position).getChName().replace("*", ""))) {
                myViewHolder.stopNameTV.setTextColor(ContextCompat.getColor(context, R.color.dark_green));
                myViewHolder.stopNameTV.setTypeface(null, Typeface.BOLD);
            } else {
                myViewHolder.stopNameTV.setTextColor(ContextCompat.getColor(context, R.color.one_a_black));
                myViewHolder.stopNameTV.setTypeface(null, Typeface.NORMAL);
            }

            if (list.get(position).getChName().contains("*")) {
                myViewHolder.onDemandLL.setVisibility(View.VISIBLE);
            } else {
                myViewHolder.onDemandLL.setVisibility(View.GONE);
            }
        } else {
            // Any other setting, including none, uses getEname.
            myViewHolder.stopNameTV.setText(list.get(position).getEname().replace("*", ""));

            if (searchModel.getPickupStopName().replace("*", "").equals(list.get(position).getEname().replace("*", "")) || searchModel.getDestinationStopName().replace("*", "").equals(list.get(position).getEname().replace("*", ""))) {
                myViewHolder.stopNameTV.setTextColor(ContextCompat.getColor(context, R.color.dark_green));
                myViewHolder.stopNameTV.setTypeface(null, Typeface.BOLD);
            } else {
                myViewHolder.stopNameTV.setTextColor(ContextCompat.getColor(context, R.color.one_a_black));
                myViewHolder.stopNameTV.setTypeface(null, Typeface.NORMAL);
            }

            if (list.get(position).getEname().contains("*")) {
                myViewHolder.onDemandLL.setVisibility(View.VISIBLE);
            } else {
                myViewHolder.onDemandLL.setVisibility(View.GONE);
            }
        }


        // All three names are tested whatever the language, so a '*' in any of them hides the
        // time. A missing simplified name counts as none.
        if (list.get(position).getChName().contains("*") || list.get(position).getEname().contains("*") || (list.get(position).getSchName() != null && list.get(position).getSchName().contains("*"))) {
            myViewHolder.etaTV.setVisibility(View.GONE);
        } else {
            // An empty departure time hides the ETA view.
            if (list.get(position).getDeptTime().isEmpty()) {
                myViewHolder.etaTV.setVisibility(View.GONE);
            } else {
                myViewHolder.etaTV.setVisibility(View.VISIBLE);

                Calendar c = Calendar.getInstance();
                // The departure time is split at the first ':' into hour and minute and placed on
                // today's date; a time without ':' or with non-digits throws here.
                c.set(Calendar.HOUR_OF_DAY, Integer.parseInt(list.get(position).getDeptTime().substring(0, list.get(position).getDeptTime().indexOf(":"))));
                c.set(Calendar.MINUTE, Integer.parseInt(list.get(position).getDeptTime().substring(list.get(position).getDeptTime().indexOf(":") + 1, list.get(position).getDeptTime().length())));


                // Calendar.add carries across hours and days, so "23:55" with an offset of 10
                // becomes 0:05.
                if(adjustedScheduleTime!=0){
                    c.add(Calendar.MINUTE,adjustedScheduleTime);
                }

                // Only the minute is zero-padded: hour 9 with minute 5 shows "9:05", and hour 14
                // with minute 30 shows "14:30".
                if (c.get(Calendar.MINUTE) < 10) {
                    myViewHolder.etaTV.setText(c.get(Calendar.HOUR_OF_DAY) + ":0" + c.get(Calendar.MINUTE));
                } else {
                    myViewHolder.etaTV.setText(c.get(Calendar.HOUR_OF_DAY) + ":" + c.get(Calendar.MINUTE));
                }
            }
        }

        myViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        myViewHolder.call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Builds a tel: URI from the phone field and opens the dialer with the number
                // filled in; the user still places the call.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", phone, null));
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {

        // A null list from update counts as no rows.
        return list == null ? 0 : list.size();
    }

    public void update(ArrayList<StopListEtaModel> list, int adjustedScheduleTime) {
        this.list = list;
        this.adjustedScheduleTime = adjustedScheduleTime;
        // Redraws every row so the new offset also reaches rows already on screen.
        notifyDataSetChanged();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView stopNameTV, etaTV, timeTV, call;
        /**
         * Shown only for stops whose name, in the chosen language, contains '*'.
         */
        LinearLayout onDemandLL;

        MyViewHolder(View view) {
            super(view);
            stopNameTV = (TextView) view.findViewById(R.id.stop_name);
            etaTV = (TextView) view.findViewById(R.id.eta);
            onDemandLL = (LinearLayout) view.findViewById(R.id.onDemandLL);
            call = (TextView) view.findViewById(R.id.call);
        }
    }
}
