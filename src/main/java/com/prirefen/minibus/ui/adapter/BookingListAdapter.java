/*
 * Fills a RecyclerView of booking cards for a hosting fragment and sends each card's actions back
 * to that fragment. The type string given at construction ("canceled", "past" or any other value)
 * decides which action views a card shows and whether its dialog offers cancelling or deleting.
 * Each booking's trip-end and canceled flags are applied after that choice and can replace it.
 * Binding reads the display language from shared preferences and reuses one Calendar and one date
 * format to show the adjusted departure time. Cancel, delete and track actions cast the fragment
 * to a concrete fragment class and call methods on it, while tapping the booking count opens
 * BookingIdActivity.
 */
package com.prirefen.minibus.ui.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.prirefen.minibus.R;
import com.prirefen.minibus.model.BookingModel;
import com.prirefen.minibus.model.BusModel;
import com.prirefen.minibus.model.SearchModel;
import com.prirefen.minibus.ui.activity.BookingIdActivity;
import com.prirefen.minibus.ui.activity.SelectSeatActivity;
import com.prirefen.minibus.ui.fragment.BookingsFragment;
import com.prirefen.minibus.ui.fragment.CanceledBookingsFragment;
import com.prirefen.minibus.ui.fragment.PastBookingFragments;
import com.orhanobut.dialogplus.DialogPlus;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class BookingListAdapter extends RecyclerView.Adapter<BookingListAdapter.MyViewHolder> {
    private ArrayList<BookingModel> list = new ArrayList<>();
    /**
     * The hosting fragment supplies the context, the resources and activity launches. Callbacks
     * reach it by casting it to BookingsFragment, PastBookingFragments or
     * CanceledBookingsFragment.
     */
    Fragment context;
    private boolean isLanguageEnglish;
    private DialogPlus dialog;
    private SearchModel searchModel;
    private long displayTime;
    private StopListItemAdapter selectItemAdapter;
    private ArrayList<String> stringArrayList = new ArrayList<>();
    private SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private SharedPreferences sharedPreferences;
    long starttimeMilli = 0;
    /**
     * Compared case-insensitively with "canceled", "past" and "current". Any other value gets the
     * active-booking layout on bind but the delete dialog in showProceedDialog.
     */
    String type = "";
    /**
     * Shared across all binds. Each bind first resets it with setTime, so the minute offset added
     * for one row never carries over to the next.
     */
    Calendar calendar;
    Calendar currentCalendar;
    SimpleDateFormat simpleDateFormat;
    private Date date;

    public BookingListAdapter(Fragment context, boolean isLanguageEnglish, ArrayList<BookingModel> list, String type) {
        this.context = context;
        this.isLanguageEnglish = isLanguageEnglish;
        this.list = list;
        this.type = type;
        // getActivity() is called here, so the fragment must already be attached to an activity
        // when the adapter is built.
        sharedPreferences = context.getActivity().getSharedPreferences("SHARED_PREFERENCE", Context.MODE_PRIVATE);
        calendar = Calendar.getInstance();
        currentCalendar = Calendar.getInstance();
        simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false, so RecyclerView attaches the row itself while the parent's layout
        // params still apply.
        View view = LayoutInflater.from(context.getContext()).inflate(R.layout.single_row_ride_track_card, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        holder.licensePlateTV.setText(list.get(position).getBusNumber());

        // Canceled and past lists show the cross icon, which opens the delete dialog, and hide
        // tracking and cancelling. Every other list does the opposite, although the trip-end block
        // below can change these views again.
        if (type.equalsIgnoreCase("canceled")) {
            holder.crossIV.setVisibility(View.VISIBLE);
            holder.trackBusTV.setVisibility(View.GONE);
            holder.cancelBookingTV.setVisibility(View.GONE);
        } else if (type.equalsIgnoreCase("past")) {
            holder.crossIV.setVisibility(View.VISIBLE);
            holder.trackBusTV.setVisibility(View.GONE);
            holder.cancelBookingTV.setVisibility(View.GONE);
        } else {
            holder.crossIV.setVisibility(View.GONE);
            holder.trackBusTV.setVisibility(View.VISIBLE);
            holder.cancelBookingTV.setVisibility(View.VISIBLE);
        }

        // The listener is set even when the icon is hidden. It captures the position from this
        // bind, so it acts on whatever booking sits at that index when tapped.
        holder.crossIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showProceedDialog(context, list.get(position), position);
            }
        });

        // With no reference number, both the booking label and the count badge are hidden.
        if (list.get(position).getRefrenceNumber() != null) {
            holder.countTV.setVisibility(View.VISIBLE);
            holder.refTV.setVisibility(View.VISIBLE);
            // The reference is split at its first '-', and it must contain one, because indexOf
            // gives -1 and substring(0, -1) throws. For example "AB12-3" puts "AB12" after the
            // booking_number label here and "3" in the badge below.
            holder.refTV.setText(context.getResources().getString(R.string.booking_number) + ": " + list.get(position).getRefrenceNumber().substring(0, list.get(position).getRefrenceNumber().indexOf("-")));
            holder.countTV.setText(list.get(position).getRefrenceNumber().substring(list.get(position).getRefrenceNumber().indexOf("-") + 1, list.get(position).getRefrenceNumber().length()));
            // parseColor accepts forms such as "#RRGGBB" and throws IllegalArgumentException on a
            // string it cannot read.
            holder.countTV.setBackgroundColor(Color.parseColor(list.get(position).getColorCode()));

            holder.countTV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The cast requires BookingModel to implement Serializable, or it fails with
                    // ClassCastException when tapped.
                    Intent i = new Intent(context.getContext(), BookingIdActivity.class);
                    i.putExtra("Booking Model", (Serializable) list.get(position));
                    context.startActivity(i);
                }
            });
        } else {
            holder.countTV.setVisibility(View.GONE);
            holder.refTV.setVisibility(View.GONE);
        }

         // The language code comes from shared preferences and defaults to empty, which selects
         // the English stop names. A '*' is stripped from every stop name before display.
         // When the simplified names are null, the English names are shown.
         if (sharedPreferences.getString("selected_language", "").equalsIgnoreCase("zh-rCN") && list.get(position).getFromChSim() != null) {
                holder.pickupStopTV.setText(list.get(position).getFromChSim().replace("*", ""));
                holder.dropStopTV.setText(list.get(position).getToChSim().replace("*", ""));
        } else if (sharedPreferences.getString("selected_language", "").equalsIgnoreCase("es")) {
                holder.pickupStopTV.setText(list.get(position).getFromCh().replace("*", ""));
                holder.dropStopTV.setText(list.get(position).getToCh().replace("*", ""));
        } else {
                holder.pickupStopTV.setText(list.get(position).getFromEng().replace("*", ""));
                holder.dropStopTV.setText(list.get(position).getToEng().replace("*", ""));
        }

        Date date = null;
        try {
            // The departure time must match "yyyy-MM-dd HH:mm:ss", the same pattern used to format
            // it back below.
            date = simpleDateFormat.parse(list.get(position).getDeptTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        calendar.setTime(date);
        // The adjustment is added in minutes, so 08:50:00 with an adjustment of 15 shows as
        // 09:05:00, and a negative value moves it earlier. Calendar.add rolls over into the next
        // or previous day when needed.
        if (list.get(position).getAdjusttedTime() != 0)
            calendar.add(Calendar.MINUTE, list.get(position).getAdjusttedTime());

        holder.startTimeTV.setText(simpleDateFormat.format(calendar.getTime()));

        holder.normalChairSeatsTV.setText(context.getResources().getString(R.string.total_seats) + ": " + list.get(position).getTotalSeat());

        // This block runs after the type-based block above, so for every type its visibility
        // settings for the cancel and track views are the ones that remain.
        if (list.get(position).getTripEnd()) {
            holder.tripEndTV.setVisibility(View.VISIBLE);
            holder.cancelBookingTV.setVisibility(View.GONE);
            holder.trackBusTV.setVisibility(View.GONE);
        } else {
            holder.tripEndTV.setVisibility(View.GONE);
            holder.cancelBookingTV.setVisibility(View.VISIBLE);
            holder.trackBusTV.setVisibility(View.VISIBLE);

            // A live booking gets a green "cancel booking" button that opens the dialog. A
            // canceled one gets a grey label, and its listener is removed because recycled views
            // would otherwise keep an earlier row's handler.
            if (!list.get(position).getCanceled()) {
                holder.trackBusTV.setVisibility(View.VISIBLE);
                holder.cancelBookingTV.setText(context.getResources().getString(R.string.cancel_booking));
                holder.cancelBookingTV.setBackgroundColor(context.getResources().getColor(R.color.green_color));
                holder.cancelBookingTV.setTextColor(context.getResources().getColor(R.color.white));
                holder.cancelBookingTV.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showProceedDialog(context, list.get(position), position);
                    }
                });
            } else {
                holder.trackBusTV.setVisibility(View.GONE);
                holder.cancelBookingTV.setText(context.getResources().getString(R.string.booking_canceled));
                holder.cancelBookingTV.setBackgroundColor(context.getResources().getColor(R.color.b2_grey));
                holder.cancelBookingTV.setTextColor(context.getResources().getColor(R.color.one_a_black));
                holder.cancelBookingTV.setOnClickListener(null);
            }

            holder.trackBusTV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A ClassCastException from the first cast falls through to
                    // PastBookingFragments. A fragment of neither class makes the second cast
                    // throw from inside the catch block.
                    try {
                        ((BookingsFragment)context).getAvailability(list.get(position));
                    } catch (Exception e) {
                        ((PastBookingFragments)context).getAvailability(list.get(position));
                    }
                }
            });
        }
    }

    private void launchSelectSeatActivity(BusModel busModel) {
        Intent i = new Intent(context.getContext(), SelectSeatActivity.class);
        i.putExtra("busModel", busModel);
        i.putExtra("searchModel", searchModel);
        context.startActivity(i);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * The list reference is replaced, not copied, and notifyDataSetChanged rebinds every visible
     * row.
     */
    public void update(ArrayList<BookingModel> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    private String setDisplayTime(String timeString) throws ParseException {
        Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(timeString);
        displayTime = date.getTime();
        SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
        String cdt = timeFormat.format(new Date(displayTime));
        return cdt;
    }

    /**
     * Only type "current" gets the cancel confirmation, which passes the given booking and
     * position to BookingsFragment.cancelBooking. Every other type gets the delete confirmation.
     */
    private void showProceedDialog(Fragment context, BookingModel bookingModel, int pos) {
        if (type.equalsIgnoreCase("current")) {
            AlertDialog.Builder permissionDialog = new AlertDialog.Builder(context.getContext());
            // The dialog is not cancelable, so a back press or an outside touch does not close it
            // and only the two buttons do.
            permissionDialog.setCancelable(false);
            permissionDialog.setMessage(context.getString(R.string.cancel_booking_message));
            permissionDialog.setNegativeButton(context.getString(R.string.dismiss), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    permissionDialog.create().dismiss();
                }
            });

            // The cast assumes the host is a BookingsFragment whenever the type is "current".
            permissionDialog.setPositiveButton(context.getString(R.string.yes), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    ((BookingsFragment)context).cancelBooking(bookingModel, pos);
                    permissionDialog.create().dismiss();
                }
            });

            permissionDialog.show();
        } else {
            AlertDialog.Builder permissionDialog = new AlertDialog.Builder(context.getContext());
            permissionDialog.setCancelable(false);
            permissionDialog.setMessage(context.getString(R.string.delete_booking_message));
            permissionDialog.setNegativeButton(context.getString(R.string.dismiss), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    permissionDialog.create().dismiss();
                }
            });

            permissionDialog.setPositiveButton(context.getString(R.string.yes), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The booking is read from the current list at pos when the button is pressed.
                    // A host that is neither fragment class gets no delete call.
                    if (context instanceof PastBookingFragments) {
                        ((PastBookingFragments) context).deleteBooking(list.get(pos), pos);
                    } else if (context instanceof CanceledBookingsFragment) {
                        ((CanceledBookingsFragment) context).deleteBooking(list.get(pos), pos);
                    }
                    permissionDialog.create().dismiss();
                }
            });

            permissionDialog.show();
        }
    }

    /**
     * Looks up every view once per inflated row, so that onBindViewHolder only sets their
     * contents.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView licensePlateTV, pickupStopTV, dropStopTV, cancelBookingTV, startTimeTV, wheelChairSeatsTV, normalChairSeatsTV, assistChairSeatsTV;
        TextView refTV, countTV;
        ImageView crossIV;
        TextView tripEndTV;
        TextView trackBusTV;

        MyViewHolder(View view) {
            super(view);

            licensePlateTV = view.findViewById(R.id.licensePlateTV);
            pickupStopTV = view.findViewById(R.id.pickupStopTV);
            dropStopTV = view.findViewById(R.id.dropStopTV);
            cancelBookingTV = view.findViewById(R.id.cancelBookingTV);
            startTimeTV = view.findViewById(R.id.startTimeTV);
            wheelChairSeatsTV = view.findViewById(R.id.wheelChairSeatsTV);
            normalChairSeatsTV = view.findViewById(R.id.normalChairSeatsTV);
            assistChairSeatsTV = view.findViewById(R.id.assistChairSeatsTV);
            refTV = view.findViewById(R.id.refTV);
            countTV = view.findViewById(R.id.countTV);
            crossIV = view.findViewById(R.id.crossIV);
            tripEndTV = view.findViewById(R.id.tripEndTV);
            trackBusTV = view.findViewById(R.id.trackBusTV);

            // Always hidden here, and onBindViewHolder never makes it visible again.
            assistChairSeatsTV.setVisibility(View.GONE);
        }
    }
}
