/*
 * Lists stop names for either home screen, showing each without its '*' markers and passing the
 * tapped name to the hosting activity's selectItem. The activity supplies names through update. On
 * a tap the adapter checks whether it sits in HomeActivityv2 and otherwise treats the host as
 * HomeActivityv3.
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
import com.prirefen.minibus.ui.activity.HomeActivityv2;
import com.prirefen.minibus.ui.activity.HomeActivityv3;

import java.util.ArrayList;

public class SelectStopItemAdapter extends RecyclerView.Adapter<SelectStopItemAdapter.MyViewHolder> {

    /**
     * Starts empty, so the count is zero until update supplies names.
     */
    private ArrayList<String> list = new ArrayList<String>();
    Activity context;

    public SelectStopItemAdapter(Activity context) {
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
        // A null entry is skipped entirely, so its holder keeps the text and click listener from
        // whatever it showed before.
        if (list.get(position) != null) {
            // '*' marks are stripped for display, so "Central*" shows as "Central", and the same
            // stripped text is what a click passes on.
            myViewHolder.textTV.setText(list.get(position).replace("*",""));

            myViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Any host that is not HomeActivityv2 is cast to HomeActivityv3.
                    if (context instanceof HomeActivityv2) {
                        ((HomeActivityv2) context).selectItem(myViewHolder.textTV.getText().toString());
                    } else {
                        ((HomeActivityv3) context).selectItem(myViewHolder.textTV.getText().toString());
                    }

                }
            });
        }

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public void update(ArrayList<String> list) {
        // Replaces the list without notifying, so the caller must refresh the adapter.
        this.list = list;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView textTV;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            textTV = (TextView) itemView.findViewById(R.id.textTV);
        }
    }
}
