/*
 * Binds a list of BusModel rows into a RecyclerView, showing each bus's start time shifted by its
 * adjusted minutes, stop names chosen by the saved language, and a dimmed style with a label when
 * the bus is full or its trip has ended. Tapping a row opens a bottom DialogPlus sheet whose
 * StopListItemAdapter first shows searchModel.allPickupList, then is refilled from a route-stop
 * request; that response is also kept for the sheet's map button. Book-now buttons start
 * SelectSeatActivity with the bus and the search model as extras. Private helpers chain a
 * bus-coordinate request into a Distance Matrix request to write an ETA into a given TextView, and
 * getETA adds per-stop ETAs into the shared displayTime field. Every request goes through
 * VolleyHelper's queue, and its callbacks update views that were passed in.
 */
package com.prirefen.minibus.ui.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.prirefen.minibus.R;
import com.prirefen.minibus.model.BusModel;
import com.prirefen.minibus.model.SearchModel;
import com.prirefen.minibus.model.StopListEtaModel;
import com.prirefen.minibus.model.StopListEtaResponseObject;
import com.prirefen.minibus.model.StopsModelv2;
import com.prirefen.minibus.ui.activity.NavigationActivity;
import com.prirefen.minibus.ui.activity.SelectSeatActivity;
import com.prirefen.minibus.utils.Util;
import com.prirefen.minibus.utils.VolleyHelper;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;

import java.io.UnsupportedEncodingException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * bus list adapter for displaying BusModel items
 */
public class BusListAdapter extends RecyclerView.Adapter<BusListAdapter.MyViewHolder> {
    /**
     * Held as an Activity, not a plain Context, because showEtaDialog checks isFinishing and
     * several methods call startActivity. It also serves inflation, resources, colors and the
     * Volley queue.
     */
    Activity context;
    /**
     * Only passed on to StopListItemAdapter; onBindViewHolder picks stop names from shared
     * preferences instead.
     */
    private boolean isLanguageEnglish;
    /**
     * Replaced by reference in the constructor and in update(), so the caller's list and this
     * field are the same object.
     */
    private ArrayList<BusModel> list = new ArrayList<>();
    /**
     * Both references are read from searchModel once, at construction. allPickupList fills each
     * new stop sheet, and getETA writes ETAs into its elements by index.
     */
    private final ArrayList<StopsModelv2> pickupStopsList, allPickupList;
    /**
     * Set from each route-stop response and sent to NavigationActivity when the sheet's map button
     * is tapped.
     */
    private ArrayList<StopListEtaModel> stopListEtaModelArrayList;
    private ArrayList<String> stringArrayList = new ArrayList<>();
    private SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private Date date;
    /**
     * Replaced each time a stop sheet opens; the route-stop callback updates whichever adapter
     * this field holds when the response arrives.
     */
    private StopListItemAdapter selectItemAdapter;
    /**
     * The latest stop sheet; its close button dismisses through this field.
     */
    private DialogPlus dialog;
    private SearchModel searchModel;
    /**
     * Running total in milliseconds. setDisplayTime overwrites it with a parsed timestamp, and
     * getETA adds to it without resetting, so each getETA call continues from the value the
     * previous call left.
     */
    private long displayTime;
    private SharedPreferences sharedPreferences;

    /**
     * constructor which reciive context
     */
    public BusListAdapter(Activity context, SearchModel searchModel, boolean isLanguageEnglish, ArrayList<BusModel> list) {
        // searchModel must be non-null because its stop lists are read right away.
        this.context = context;
        this.searchModel = searchModel;
        pickupStopsList = searchModel.pickupStopsList;
        allPickupList = searchModel.allPickupList;
        this.isLanguageEnglish = isLanguageEnglish;
        this.list = list;
        // Private preferences file whose "selected_language" key picks the stop-name language on
        // every bind.
        sharedPreferences = this.context.getSharedPreferences("SHARED_PREFERENCE", Context.MODE_PRIVATE);
    }

    /**
     * Inflates one row with attachToRoot false, because RecyclerView attaches the view itself.
     */
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_buslist_item, parent, false);
        return new MyViewHolder(view);
    }

    /**
     * Every view whose value depends on the row is set in both branches, because holders are
     * recycled and would otherwise keep the previous row's time, colors or visibility. Click
     * lambdas capture this bind's position and read the list when the click happens.
     */
    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        holder.busNumberTV.setText(list.get(position).busNumber);
        // getFromStopTime is expected as "H:mm": the hour is the text before the first colon and
        // the minute is everything after it. Any parse failure, such as a missing colon or
        // non-digit text, lands in the catch below.
        try {

            // start time
            Calendar calendar = Calendar.getInstance();

            // hour
            calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(list.get(position).getFromStopTime().substring(0, list.get(position).getFromStopTime().indexOf(":"))));

            // minutes
            calendar.set(Calendar.MINUTE, Integer.parseInt(list.get(position).getFromStopTime().substring(list.get(position).getFromStopTime().indexOf(":") + 1, list.get(position).getFromStopTime().length())));

            // added distance time
            if (list.get(position).getAdjusttedTime() != 0)
                calendar.add(Calendar.MINUTE, list.get(position).getAdjusttedTime());

            // Minutes under 10 get a leading zero, but hours never do. Example: "7:55" with an
            // adjusted time of 10 gives 8:05 and is shown as "8:05"; "23:50" plus 20 rolls
            // Calendar over to 0:10.
            if (calendar.get(Calendar.MINUTE) < 10) {
                holder.startTimeTV.setText(calendar.get(Calendar.HOUR_OF_DAY) + ":0" + calendar.get(Calendar.MINUTE));
                holder.btnETA.setText(context.getResources().getString(R.string.eta) + ": " + calendar.get(Calendar.HOUR_OF_DAY) + ":0" + calendar.get(Calendar.MINUTE));
            } else {
                // Minutes 10 to 59 are printed as they are, such as 14:30.
                holder.btnETA.setText(context.getResources().getString(R.string.eta) + ": " + calendar.get(Calendar.HOUR_OF_DAY) + ":" + calendar.get(Calendar.MINUTE));
                holder.startTimeTV.setText(calendar.get(Calendar.HOUR_OF_DAY) + ":" + calendar.get(Calendar.MINUTE));
            }

        } catch (Exception e) {
            // Both texts are cleared so a recycled holder does not show the previous row's time.
            e.printStackTrace();
            holder.startTimeTV.setText("");
            holder.btnETA.setText("");
        }

        // "zh-rCN" selects the Sch names and "es" selects the Ch names, compared without regard to
        // case; any other value, including the "" default when nothing is saved, falls back to the
        // E names. These come from searchModel, so every row shows the same pair.
        if (sharedPreferences.getString("selected_language", "")
                .equalsIgnoreCase("zh-rCN")) {
            holder.stopName.setText(searchModel.getSchpickupStopName());
            holder.dropStopLocation.setText(searchModel.getSchdropStopName());
        } else if (sharedPreferences.getString("selected_language", "")
                .equalsIgnoreCase("es")) {
            holder.stopName.setText(searchModel.getChpickupStopName());
            holder.dropStopLocation.setText(searchModel.getChdropStopName());
        } else {
            holder.stopName.setText(searchModel.getEpickupStopName());
            holder.dropStopLocation.setText(searchModel.getEdropStopName());
        }

        // The icon is set in both cases so a recycled holder cannot keep the filled bookmark.
        if (list.get(position).getBookmark()) {
            holder.bookmarkIV.setImageResource(R.drawable.fill_bookmark);
        } else {
            holder.bookmarkIV.setImageResource(R.drawable.bookmark);
        }

        // Opens seat selection directly for this row, without the ETA dialog.
        holder.btnBookNow.setOnClickListener(v -> {
            launchSelectSeatActivity(list.get(position));
        });

        // TextUtils.isEmpty treats null and "" alike and hides the variant block; otherwise the
        // variant name goes into gateNo.
        if (TextUtils.isEmpty(searchModel.getVariantName())) {
            holder.variantLayout.setVisibility(View.GONE);
        } else {
            holder.variantLayout.setVisibility(View.VISIBLE);
            holder.gateNo.setText(searchModel.getVariantName());
        }

        if (!list.get(position).getEta().isEmpty()) {

        }

        holder.bookmarkIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (list.get(position).getBookmark()) {

                } else {

                }
            }
        });

        // Passes the route id and dept number that getListofStop needs, plus the whole BusModel
        // for its adjusted time.
        holder.parentLayout.setOnClickListener(v -> {
            selectOptionDialog(list.get(position).getRouteId(), list.get(position).getDeptNo(), list.get(position).busNumber, list.get(position));
        });

        // No seats left dims the row, shows the "full" label and hides booking. A trip-ended flag
        // then replaces the label in either branch. Examples: 0 seats and trip not ended shows
        // "full"; 5 seats and trip ended shows "trip ended" with booking hidden.
        if (list.get(position).getTotalSeat() == 0) {
            holder.fullTV.setText(context.getResources().getString(R.string.full));
            holder.fullTV.setVisibility(View.VISIBLE);
            holder.btnBookNow.setVisibility(View.GONE);
            holder.parentLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent_black_color));
            holder.busNumberTV.setTextColor(ContextCompat.getColor(context, R.color.white));
            holder.startTimeTV.setTextColor(ContextCompat.getColor(context, R.color.white));
            holder.dropStopLocation.setTextColor(ContextCompat.getColor(context, R.color.white));
            holder.stopName.setTextColor(ContextCompat.getColor(context, R.color.white));
            holder.startTimeTV.setTextColor(ContextCompat.getColor(context, R.color.white));
            holder.startTimeLabel.setTextColor(ContextCompat.getColor(context, R.color.white));
            holder.stopIV.setColorFilter(ContextCompat.getColor(context, R.color.white));

            // Same dimmed style as above; only the label text changes to trip ended.
            if (list.get(position).getTripEnd()) {
                holder.fullTV.setText(context.getResources().getString(R.string.trip_ended));
                holder.fullTV.setVisibility(View.VISIBLE);
                holder.btnBookNow.setVisibility(View.GONE);
                holder.parentLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent_black_color));
                holder.busNumberTV.setTextColor(ContextCompat.getColor(context, R.color.white));
                holder.startTimeTV.setTextColor(ContextCompat.getColor(context, R.color.white));
                holder.dropStopLocation.setTextColor(ContextCompat.getColor(context, R.color.white));
                holder.stopName.setTextColor(ContextCompat.getColor(context, R.color.white));
                holder.startTimeTV.setTextColor(ContextCompat.getColor(context, R.color.white));
                holder.startTimeLabel.setTextColor(ContextCompat.getColor(context, R.color.white));
                holder.stopIV.setColorFilter(ContextCompat.getColor(context, R.color.white));
            }
        } else {
            // Restores the normal colors and shows booking, because this holder may last have
            // shown a dimmed row.
            holder.fullTV.setVisibility(View.GONE);
            holder.btnBookNow.setVisibility(View.VISIBLE);
            holder.parentLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
            holder.busNumberTV.setTextColor(ContextCompat.getColor(context, R.color.one_a_black));
            holder.startTimeTV.setTextColor(ContextCompat.getColor(context, R.color.one_a_black));
            holder.dropStopLocation.setTextColor(ContextCompat.getColor(context, R.color.one_a_black));
            holder.stopName.setTextColor(ContextCompat.getColor(context, R.color.one_a_black));
            holder.startTimeTV.setTextColor(ContextCompat.getColor(context, R.color.one_a_black));
            holder.startTimeLabel.setTextColor(ContextCompat.getColor(context, R.color.one_a_black));
            holder.stopIV.setColorFilter(ContextCompat.getColor(context, R.color.green_color));

            // An ended trip is dimmed and cannot be booked even when seats remain.
            if (list.get(position).getTripEnd()) {
                holder.fullTV.setText(context.getResources().getString(R.string.trip_ended));
                holder.fullTV.setVisibility(View.VISIBLE);
                holder.btnBookNow.setVisibility(View.GONE);
                holder.parentLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent_black_color));
                holder.busNumberTV.setTextColor(ContextCompat.getColor(context, R.color.white));
                holder.startTimeTV.setTextColor(ContextCompat.getColor(context, R.color.white));
                holder.dropStopLocation.setTextColor(ContextCompat.getColor(context, R.color.white));
                holder.stopName.setTextColor(ContextCompat.getColor(context, R.color.white));
                holder.startTimeTV.setTextColor(ContextCompat.getColor(context, R.color.white));
                holder.startTimeLabel.setTextColor(ContextCompat.getColor(context, R.color.white));
                holder.stopIV.setColorFilter(ContextCompat.getColor(context, R.color.white));
            }
        }
    }


    /**
     * fetch the bus coordinates and show the ETA to the pickup stop
     *
     * @param busNumber //bus number
     * @param etaTime   //text view showing the ETA
     */
    private void getBusLatLng(String busNumber, TextView etaTime) {
        // The bus number goes into the path as it is, without URL encoding.
        String url = "https://api.minibus-app.example/minibusapi/bus-coord/" + busNumber;
        Util.log("URl", url);

        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Success parses busLat and busLong and chains to calculateEta toward the search's
                // pickup point. A JSONException is only printed, so etaTime keeps its earlier
                // text.
                Log.e("bus coord", response);
                try {
                    JSONObject object = new JSONObject(response);
                    Double lat = object.getDouble("busLat");
                    Double lng = object.getDouble("busLong");
                    calculateEta(lat, lng, searchModel.getPickUpLatitude(), searchModel.getPickUpLongitude(), etaTime);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Failures are only logged; the TextView is not changed.
                Util.log("error", error.toString());
                error.printStackTrace();
            }
        }) {
            // Adds the bearer Authorization header sent with this request.
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Authorization", "Bearer YOUR_API_TOKEN");
                return params;
            }
        };
        // A 30000 ms timeout with 0 retries and a 0.0 backoff gives one attempt only.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000,
                0,
                0.0F));

        //creating request queue
        VolleyHelper.getInstance(context).addToRequestQueue(stringRequest);
    }

    /**
     * calculate eta time
     *
     * @param originLat       //starting point latitude
     * @param originLong      //starting point longitude
     * @param destinationLat  //destination point latitude
     * @param destinationLong //destination point longitude
     * @param etaTime         //text view showing the ETA
     */
    private void calculateEta(Double originLat, Double originLong, Double destinationLat, Double destinationLong, TextView etaTime) {
        // Builds a one-origin, one-destination Distance Matrix query; departure_time=now asks for
        // a duration based on current traffic.
        String url = "https://maps.googleapis.com/maps/api/distancematrix/json?origins=" + originLat + "," + originLong + "&" +
                "destinations=" + destinationLat + "," + destinationLong + "&" +
                "departure_time=now";

        Log.e("URL", url);
        // The key is added after the log call, so the logged URL does not include it.
        url += "&key=YOUR_GOOGLE_API_KEY";
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("Response", response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);

                            // Walks rows and elements. With one origin and one destination there
                            // is one element, and each element overwrites the text, so the last
                            // one wins. An element without "duration" makes getJSONObject throw,
                            // and the text stays as it was.
                            JSONArray jsonArray = jsonObject.getJSONArray("rows");
                            for (int i = 0; i < jsonArray.length(); i++) {

                                JSONObject etaObject = jsonArray.getJSONObject(i);
                                JSONArray etaArray = etaObject.getJSONArray("elements");

                                for (int j = 0; j < etaArray.length(); j++) {
                                    JSONObject durationObject = etaArray.getJSONObject(j);
                                    JSONObject time = durationObject.getJSONObject("duration");
                                    String etaTimeResponse = time.getString("text");
                                    Log.e("ETA Time", etaTimeResponse);
                                    // A duration text of "12 mins" shows as "ETA : 12 mins".
                                    etaTime.setText("ETA : " + etaTimeResponse);
                                }
                            }


                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
            }
        });
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000,
                0,
                0.0F));
        //creating request queue
        VolleyHelper.getInstance(context).addToRequestQueue(stringRequest);
    }

    /**
     * show bus eta time dialog
     *
     * @param busModelList //bus list
     * @param i            //position
     */
    private void showEtaDialog(ArrayList<BusModel> busModelList, int i) {
        // Cancelable dialog whose ETA line starts as the fetching text and is filled in later by
        // the getBusLatLng chain.
        Dialog etaDialog = new Dialog(context);
        etaDialog.setCancelable(true);
        etaDialog.setContentView(R.layout.dialog_bus_eta);

        // Not shown if the activity is finishing. The lines after still run, because
        // setContentView has already created the dialog's views.
        if (!context.isFinishing()) {
            etaDialog.show();
        }
        // A transparent window background lets the layout's own background show; width is matched
        // to the screen and height wraps the content.
        etaDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        etaDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView busNumberTV = etaDialog.findViewById(R.id.busNumberTV);
        busNumberTV.setText(list.get(i).busNumber);

        TextView pickUpDropLocation = etaDialog.findViewById(R.id.pick_up_to_drop);

        pickUpDropLocation.setText(searchModel.getPickupStopName() + " " +
                context.getString(R.string.to) + " " +
                this.searchModel.getDestinationStopName());

        TextView etaTV = etaDialog.findViewById(R.id.startTimeTV);

        // Stays on screen until calculateEta writes a duration, and does not change if either
        // request fails.
        etaTV.setText(context.getString(R.string.fetching));
        getBusLatLng(busModelList.get(i).busNumber, etaTV);

        TextView bookNow = etaDialog.findViewById(R.id.btnBookNow);
        // Dismisses before launching so the dialog is not left open behind the seat screen.
        bookNow.setOnClickListener(v -> {
            etaDialog.dismiss();
            launchSelectSeatActivity(busModelList.get(i));
        });
    }

    /**
     * launch select seat activity screen
     * selected bus savestate
     */
    private void launchSelectSeatActivity(BusModel busModel) {
        // putExtra only takes these models as Serializable or Parcelable, so both model types must
        // stay one of those.
        Intent intent = new Intent(context, SelectSeatActivity.class);
        intent.putExtra("busModel", busModel);
        intent.putExtra("searchModel", searchModel);
        context.startActivity(intent);
    }

    @Override
    public int getItemCount() {
        // Row count follows the current list reference set by the constructor or update().
        return list.size();
    }

    /**
     * update the adapter list
     *
     * @param list the updated result list
     */
    public void update(ArrayList<BusModel> list) {
        // Swaps the reference and rebinds every row; there is no diffing, so item animations are
        // lost.
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * Looks up each row's views once so binding does not call findViewById again.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView busNumberTV, pickupToDrop, dropStopLocation, stopName, startTimeTV,
                gateNo, fullTV, btnETA, startTimeLabel;
        TextView btnBookNow;
        ImageView stopIV, bookmarkIV;
        LinearLayout busIconLayout, variantLayout;
        RelativeLayout parentLayout;

        MyViewHolder(View view) {
            super(view);
            busNumberTV = view.findViewById(R.id.busNumberTV);
            pickupToDrop = view.findViewById(R.id.pick_up_to_drop);

            // The pick-up-to-drop line is hidden in every row; only the ETA dialog fills a view
            // with this id.
            pickupToDrop.setVisibility(View.GONE);
            dropStopLocation = view.findViewById(R.id.dropStopLocation);
            gateNo = view.findViewById(R.id.gate_number);
            stopName = view.findViewById(R.id.stopName);
            startTimeTV = view.findViewById(R.id.startTimeTV);
            btnETA = view.findViewById(R.id.btnETA);
            btnBookNow = view.findViewById(R.id.btnBookNow);
            busIconLayout = view.findViewById(R.id.busIconLayout);
            variantLayout = view.findViewById(R.id.variantLayout);
            parentLayout = view.findViewById(R.id.parentLayout);
            fullTV = view.findViewById(R.id.fullTV);
            startTimeLabel = view.findViewById(R.id.startTimeLabel);
            stopIV = view.findViewById(R.id.stopIV);
            bookmarkIV = view.findViewById(R.id.bookmarkIV);
        }
    }

    /**
     * bus select stop option dialog
     *
     * @param routeNumber bus register number
     * @param deptNo      bus
     * @param busNumber   busCode
     * @param busModel    selected bus
     */
    private void selectOptionDialog(int routeNumber, String deptNo, String busNumber, BusModel busModel) {


        // Builds a new bottom sheet on each call and stores it in the dialog field, which the
        // close button uses.
        dialog = DialogPlus.newDialog(context)
                .setContentHolder(new ViewHolder(R.layout.dialog_stop_list))
                .setCancelable(true)
                .setExpanded(true, WindowManager.LayoutParams.WRAP_CONTENT)
                .setGravity(Gravity.BOTTOM)
                .setOutMostMargin(0, 0, 0, 0)
                .setMargin(0, 0, 0, 0)
                .create();
        RecyclerView listRV = (RecyclerView) dialog.findViewById(R.id.listRV);
        TextView firstStopTV = (TextView) dialog.findViewById(R.id.first_stop);
        TextView statonIsTV = (TextView) dialog.findViewById(R.id.last_stop);
        TextView busNumberTV = (TextView) dialog.findViewById(R.id.busNumberTV);
        TextView mapIV = (TextView) dialog.findViewById(R.id.mapIV);
        ImageView crossTV = (ImageView) dialog.findViewById(R.id.crossTV);

        // First and last stop names come from the search, not from the route response.
        firstStopTV.setText(searchModel.getPickupStopName());
        statonIsTV.setText(searchModel.getDestinationStopName());
        busNumberTV.setText(busNumber);

        crossTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        // Sends the latest route-stop data to NavigationActivity.
        mapIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, NavigationActivity.class);
                intent.putExtra("pickupStops", stopListEtaModelArrayList);
                context.startActivity(intent);
            }
        });
        listRV.setLayoutManager(new LinearLayoutManager(context));
        // The adapter first shows the search's pickup list, then getListofStop replaces its data.
        listRV.setAdapter(selectItemAdapter = new StopListItemAdapter(context, allPickupList, isLanguageEnglish, searchModel));
        ProgressBar progressBar = (ProgressBar) dialog.findViewById(R.id.progress_bar);
        // INVISIBLE keeps the list's layout space while the spinner shows, and bringToFront draws
        // the spinner above the list.
        progressBar.setVisibility(View.VISIBLE);
        listRV.setVisibility(View.INVISIBLE);
        progressBar.bringToFront();

        // The request is queued before show(); Volley delivers the response on the main thread,
        // after the sheet is displayed.
        getListofStop(routeNumber, deptNo, progressBar, listRV, busModel);
        dialog.show();
    }

    /**
     * select option dialog stop list service request
     *
     * @param routeId bus register no
     * @param deptNo  bus no
     */
    private void getListofStop(Integer routeId,
                               String deptNo,
                               ProgressBar progressBar,
                               RecyclerView listRV,
                               BusModel busModel) {


        // routeId and deptNo are joined into the query without encoding.
        StringRequest stringRequest = new StringRequest(Request.Method.GET,
                "https://api.minibus-app.example/minibusapi/" + "route-stop/stop/list/byroute?routeId=" +
                        routeId + "&deptNo=" + deptNo, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Success hides the spinner and shows the list; the error listener below only
                // hides the spinner.
                progressBar.setVisibility(View.GONE);
                listRV.setVisibility(View.VISIBLE);

                String resp = "";
                try {
                    // Volley's StringRequest decodes with ISO-8859-1 when the response names no
                    // charset. Turning the text back into bytes and decoding them as UTF-8
                    // restores multi-byte stop names. If the decode throws, resp stays "".
                    resp = new String(response.getBytes("ISO-8859-1"), "UTF-8");
                    Util.log("response stop list", resp);

                } catch (UnsupportedEncodingException uee) {
                }

                Gson gson = new GsonBuilder().create();
                // The parsed stop list is kept for the map button, and is passed with this bus's
                // adjusted minutes so the sheet can shift its times.
                StopListEtaResponseObject responseSearchModel = gson.fromJson(resp, StopListEtaResponseObject.class);
                stopListEtaModelArrayList = responseSearchModel.getData();
                selectItemAdapter.update(responseSearchModel.getData(), busModel.getAdjusttedTime());

            }
        }, error -> progressBar.setVisibility(View.GONE)) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Authorization", "Bearer YOUR_API_TOKEN");
                return params;
            }
        };

        // A 2000 ms timeout with Volley's default retry count (1) and backoff multiplier (1.0)
        // gives the retry a 4000 ms timeout.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(2000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        //creating request queue
        VolleyHelper.getInstance(context).addToRequestQueue(stringRequest);
    }


    /**
     * select option dialog ETA api call
     *
     * @param allPickupList //stoplist model
     */
    private void getETA(ArrayList<StopsModelv2> allPickupList, ProgressBar progressBar, RecyclerView listRV) {
        // The origin is stop 0, or stop 1 when stop 0's ename contains "*". Destinations are
        // always stops 1 onward, joined by "|", with the trailing pipe cut off. Example: stops A,
        // B, C give origin A and destinations "B.lat,B.lng|C.lat,C.lng". In the "*" case the first
        // destination is the origin itself. At least two stops are needed for the trim to have a
        // pipe to remove.
        String url;
        StringBuilder destination = new StringBuilder("");

        if (!allPickupList.get(0).getEname().contains("*")) {
            for (int i = 1; i < allPickupList.size(); i++) {
                destination.append(allPickupList.get(i).getLatitude() + "," + allPickupList.get(i).getLongitude());
                destination.append("|");
            }
            url = "https://maps.googleapis.com/maps/api/distancematrix/json?origins=" + allPickupList.get(0).getLatitude() + "," + allPickupList.get(0).getLongitude() + "&" +
                    "destinations=" + destination.toString().substring(0, destination.toString().length() - 1) +
                    "&departure_time=now";
        } else {
            for (int i = 1; i < allPickupList.size(); i++) {
                destination.append(allPickupList.get(i).getLatitude() + "," + allPickupList.get(i).getLongitude());
                destination.append("|");
            }
            url = "https://maps.googleapis.com/maps/api/distancematrix/json?origins=" + allPickupList.get(1).getLatitude() + "," + allPickupList.get(1).getLongitude() + "&" +
                    "destinations=" + destination.toString().substring(0, destination.toString().length() - 1) +
                    "&departure_time=now";
        }
        Log.e("Url", url);
        // The key is added after logging, as in calculateEta.
        url += "&key=YOUR_GOOGLE_API_KEY";
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Util.log("ETA Response", response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);

                            JSONArray jsonArray = jsonObject.getJSONArray("rows");
                            for (int i = 0; i < jsonArray.length(); i++) {

                                JSONObject etaObject = jsonArray.getJSONObject(i);
                                JSONArray etaArray = etaObject.getJSONArray("elements");
                                // Each duration text is cut at its last space and read as a whole
                                // number, so it must be a single number followed by one unit word.
                                // Example: "5 mins" adds 5*60000 + 240000 = 540000 ms to
                                // displayTime; a following "3 mins" adds 420000, for a total of
                                // 960000 more. The running total is stored on allPickupList at the
                                // element's index j.
                                if (!allPickupList.get(0).getEname().contains("*")) {
                                    for (int j = 0; j < etaArray.length(); j++) {

                                        JSONObject durationObject = etaArray.getJSONObject(j).optJSONObject("duration");
                                        if (durationObject != null) {
                                            String etaTimeResponse = durationObject.getString("text");
                                            Log.e("ETA Time", etaTimeResponse);
                                            displayTime = displayTime + ((Integer.parseInt(etaTimeResponse.substring(0, etaTimeResponse.lastIndexOf(" "))) * 60 * 1000) + 240000);
                                            BusListAdapter.this.allPickupList.get(j).setEta(displayTime);
                                        }
                                    }
                                } else {
                                    // In the "*" case element 0 (stop 1 to itself) is skipped.
                                    // getJSONObject is used here, so a missing duration throws
                                    // JSONException and ends parsing, unlike the optJSONObject
                                    // branch above.
                                    for (int j = 1; j < etaArray.length(); j++) {

                                        JSONObject durationObject = etaArray.getJSONObject(j).getJSONObject("duration");
                                        if (durationObject != null) {
                                            String etaTimeResponse = durationObject.getString("text");
                                            Log.e("ETA Time", etaTimeResponse);
                                            displayTime = displayTime + ((Integer.parseInt(etaTimeResponse.substring(0, etaTimeResponse.lastIndexOf(" "))) * 60 * 1000) + 240000);
                                            BusListAdapter.this.allPickupList.get(j).setEta(displayTime);
                                        }
                                    }
                                }

                            }
                            // Both adapters refresh and the spinner hides only after a successful
                            // parse; a JSON or network error leaves the spinner visible.
                            notifyDataSetChanged();
                            if (selectItemAdapter != null) {
                                selectItemAdapter.notifyDataSetChanged();
                            }
                            progressBar.setVisibility(View.GONE);
                            listRV.setVisibility(View.VISIBLE);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
            }
        });
        // One attempt with a 30000 ms timeout, as in calculateEta.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000,
                0,
                0.0F));
        //creating request queue
        VolleyHelper.getInstance(context).addToRequestQueue(stringRequest);
    }

    /**
     * Parses "yyyy-MM-dd HH:mm:ss" in the default time zone, stores the epoch milliseconds in
     * displayTime, and returns only "HH:mm". A time part of 09:05:30 returns "09:05". A
     * ParseException reaches the caller before displayTime is changed.
     */
    private String setDisplayTime(String etaMillis) throws ParseException {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = df.parse(etaMillis);

        displayTime = date.getTime();
        return new SimpleDateFormat("HH:mm").format(new Date(displayTime));
    }
}
