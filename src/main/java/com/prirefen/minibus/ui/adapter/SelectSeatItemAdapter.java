/*
 * Lists seat choices as text rows for SelectSeatActivity. The activity fills the adapter through
 * update and gets back the text of any tapped row through its selectItem.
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
import com.prirefen.minibus.ui.activity.SelectSeatActivity;

import java.util.ArrayList;

public class SelectSeatItemAdapter extends RecyclerView.Adapter<SelectSeatItemAdapter.MyViewHolder> {

    /**
     * Starts out null, so update must be called before RecyclerView asks for the item count or
     * binds a row.
     */
    ArrayList<String> list;
    /**
     * Must be a SelectSeatActivity for the cast in the click handler to succeed.
     */
    Activity context;

    public SelectSeatItemAdapter(Activity context) {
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
        myViewHolder.textTV.setText(list.get(position));
        // The text is read back from the bound view at click time, so the tap reports what the row
        // currently shows.
        myViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((SelectSeatActivity) context).selectItem(myViewHolder.textTV.getText().toString());
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public void update(ArrayList<String> list) {
        // Sends no change notification; the caller triggers the redraw.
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
