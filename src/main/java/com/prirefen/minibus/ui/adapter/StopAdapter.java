/*
 * Renders a list of stops, each row showing the stop's getEname value and its ETA as 24-hour hours
 * and minutes. The list and start time are fixed at construction. The row context is taken from
 * the parent when holders are made.
 */
package com.prirefen.minibus.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.prirefen.minibus.R;
import com.prirefen.minibus.model.StopsModelv2;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class StopAdapter extends RecyclerView.Adapter<StopAdapter.StopHolder> {
    private Context context;
    /**
     * One formatter with the pattern "HH:mm" is reused for every row and works in the device's
     * default time zone.
     */
    private SimpleDateFormat df;
    private ArrayList<StopsModelv2> stopList;
    private String startTime;

    public StopAdapter(ArrayList<StopsModelv2> stopList, String startTime) {
        this.stopList = stopList;
        this.startTime = startTime;
        this.df = new SimpleDateFormat("HH:mm");
    }

    @NonNull
    @Override
    public StopHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Taken from the parent so inflation uses the RecyclerView's own context.
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.single_row_stop_list, parent, false);
        return new StopHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull StopHolder holder, int position) {
        holder.stopName.setText(stopList.get(position).getEname());
        // The ETA value is turned into a Date, and only its hours and minutes are shown, so a time
        // of 14:05 on any day shows as "14:05".
        holder.eta.setText(df.format(new Date(stopList.get(position).getEta())));
    }

    @Override
    public int getItemCount() {
        // The list given to the constructor is used directly, so later changes to it show only
        // after the adapter is notified.
        return stopList.size();
    }



    class StopHolder extends RecyclerView.ViewHolder {
        private TextView stopName, eta;

        public StopHolder(@NonNull View itemView) {
            super(itemView);
            stopName = itemView.findViewById(R.id.stop_name);
            eta = itemView.findViewById(R.id.eta);
        }
    }
}
