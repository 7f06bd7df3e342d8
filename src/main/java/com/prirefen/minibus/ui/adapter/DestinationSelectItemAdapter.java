/*
 * Shows a list of strings as rows built from the shared select-item layout. A tap hands that row's
 * text back to the hosting AddDestinationActivity. The activity supplies the strings through
 * update; RecyclerView then inflates holders, binds each position's string and reports taps.
 */
package com.prirefen.minibus.ui.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prirefen.minibus.R;
import com.prirefen.minibus.ui.activity.AddDestinationActivity;

import java.util.ArrayList;

public class DestinationSelectItemAdapter extends RecyclerView.Adapter<DestinationSelectItemAdapter.MyViewHolder> {

    private ArrayList<String> list = new ArrayList<>();
    /**
     * Used both to inflate rows and as the click target, so it must be an AddDestinationActivity
     * for the cast in the click handler to succeed.
     */
    Activity context;

    public DestinationSelectItemAdapter(Activity context) {
        this.context = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.
                from(context).
                inflate(R.layout.adapter_select_item, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder myViewHolder, int position) {
        // The position indexes into the list last given to update.
        myViewHolder.textTV.setText(list.get(position));

        // The listener reads the text back from the view at click time, so it passes whatever
        // string this holder is bound to when tapped.
        myViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((AddDestinationActivity) context).selectItem(myViewHolder.textTV.getText().toString());
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public void update(ArrayList<String> list) {
        // Swaps in the caller's list without notifying the RecyclerView, so the caller must call a
        // notify method before new rows appear.
        this.list = list;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView textTV;

        public MyViewHolder(View view) {
            super(view);
            textTV = (TextView) view.findViewById(R.id.textTV);
        }
    }
}
