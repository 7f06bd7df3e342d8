/*
 * Shows strings as selectable rows for FeedbackActivity. update stores the list, each bound row
 * displays its string, and a tap calls the activity's selectItem with that text and the row's
 * position.
 */
package com.prirefen.minibus.ui.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.prirefen.minibus.R;
import com.prirefen.minibus.ui.activity.FeedbackActivity;

import java.util.ArrayList;

public class SelectItemAdapter extends RecyclerView.Adapter<SelectItemAdapter.MyViewHolder> {

    private ArrayList<String> list = new ArrayList<>();
    /**
     * Must be a FeedbackActivity, since the click handler casts it to one.
     */
    Activity context;

    public SelectItemAdapter(Activity context) {
        this.context = context;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.
                from(context).
                inflate(R.layout.adapter_select_item, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder myViewHolder, int position) {
        // If reading the position fails, the error is printed and the row keeps whatever text the
        // recycled view already held; the click listener below is still set.
        try {
            myViewHolder.textTV.setText(list.get(position));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The position passed on is the one captured when the row was bound, not one looked up at
        // click time.
        myViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((FeedbackActivity) context).selectItem(myViewHolder.textTV.getText().toString(), position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public void update(ArrayList<String> list) {
        // Keeps the caller's list as it is and sends no change notification, so the caller must
        // refresh the adapter itself.
        this.list = list;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView textTV;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            textTV = (TextView) itemView.findViewById(R.id.textTV);
        }
    }
}
