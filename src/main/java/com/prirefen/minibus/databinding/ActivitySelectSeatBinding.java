/*
 * Binds the seat-selection layout to eighteen public references, including the included toolbar as
 * a ToolbarBinding and the root itself a second time as mainLayoutRL. inflate builds
 * R.layout.activity_select_seat and hands the root to bind, which looks up seventeen ids in a
 * fixed order; the first one not found ends binding with a NullPointerException naming it. The
 * root must be a RelativeLayout, since bind casts it twice, once for mainLayoutRL and once for the
 * private rootView field. An instance holds only these references and never replaces them.
 */
package com.prirefen.minibus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.prirefen.minibus.R;
import com.prirefen.minibus.customLayout.MontsseratLightTextView;
import com.prirefen.minibus.customLayout.MontsseratRegularTextView;
import com.prirefen.minibus.customLayout.MontsserateMediumTextView;

public final class ActivitySelectSeatBinding implements ViewBinding {
  /**
   * Same object as mainLayoutRL; both come from the view passed to bind.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout amountView;

  @NonNull
  public final MontsseratLightTextView assistantSeatTV;

  @NonNull
  public final ImageView busIcon;

  @NonNull
  public final MontsseratLightTextView busPlateTV;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final MontsseratLightTextView descriptionTV;

  @NonNull
  public final MontsseratLightTextView destinationStopTV;

  /**
   * Nested binding built by ToolbarBinding.bind from the view under include_toolbar.
   */
  @NonNull
  public final ToolbarBinding includeToolbar;

  @NonNull
  public final MontsserateMediumTextView label;

  @NonNull
  public final LinearLayout ll1;

  /**
   * Not looked up by id: it is the root view itself, so it cannot be missing and needs no null
   * check.
   */
  @NonNull
  public final RelativeLayout mainLayoutRL;

  @NonNull
  public final MontsseratLightTextView normalSeatsTV;

  @NonNull
  public final MontsseratLightTextView pickupStopTV;

  @NonNull
  public final MontsseratRegularTextView proceedTV;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final MontsseratRegularTextView routeTV;

  @NonNull
  public final MontsseratRegularTextView seatCountTV;

  @NonNull
  public final MontsseratLightTextView wheelChairSeatsTV;

  /**
   * Private, so every instance comes through bind with all seventeen looked-up views already
   * present.
   */
  private ActivitySelectSeatBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout amountView, @NonNull MontsseratLightTextView assistantSeatTV,
      @NonNull ImageView busIcon, @NonNull MontsseratLightTextView busPlateTV,
      @NonNull CardView cardView, @NonNull MontsseratLightTextView descriptionTV,
      @NonNull MontsseratLightTextView destinationStopTV, @NonNull ToolbarBinding includeToolbar,
      @NonNull MontsserateMediumTextView label, @NonNull LinearLayout ll1,
      @NonNull RelativeLayout mainLayoutRL, @NonNull MontsseratLightTextView normalSeatsTV,
      @NonNull MontsseratLightTextView pickupStopTV, @NonNull MontsseratRegularTextView proceedTV,
      @NonNull ProgressBar progressBar, @NonNull MontsseratRegularTextView routeTV,
      @NonNull MontsseratRegularTextView seatCountTV,
      @NonNull MontsseratLightTextView wheelChairSeatsTV) {
    this.rootView = rootView;
    this.amountView = amountView;
    this.assistantSeatTV = assistantSeatTV;
    this.busIcon = busIcon;
    this.busPlateTV = busPlateTV;
    this.cardView = cardView;
    this.descriptionTV = descriptionTV;
    this.destinationStopTV = destinationStopTV;
    this.includeToolbar = includeToolbar;
    this.label = label;
    this.ll1 = ll1;
    this.mainLayoutRL = mainLayoutRL;
    this.normalSeatsTV = normalSeatsTV;
    this.pickupStopTV = pickupStopTV;
    this.proceedTV = proceedTV;
    this.progressBar = progressBar;
    this.routeTV = routeTV;
    this.seatCountTV = seatCountTV;
    this.wheelChairSeatsTV = wheelChairSeatsTV;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySelectSeatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelectSeatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // As in the other inflate overloads, the parent only shapes layout params here; the addView
    // below needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_select_seat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelectSeatBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // Several ids use underscores (amount_view, bus_icon, card_view, include_toolbar) while
      // their fields are camelCase; the error message uses the resource name, not the field name.
      id = R.id.amount_view;
      RelativeLayout amountView = rootView.findViewById(id);
      if (amountView == null) {
        break missingId;
      }

      id = R.id.assistantSeatTV;
      MontsseratLightTextView assistantSeatTV = rootView.findViewById(id);
      if (assistantSeatTV == null) {
        break missingId;
      }

      id = R.id.bus_icon;
      ImageView busIcon = rootView.findViewById(id);
      if (busIcon == null) {
        break missingId;
      }

      id = R.id.busPlateTV;
      MontsseratLightTextView busPlateTV = rootView.findViewById(id);
      if (busPlateTV == null) {
        break missingId;
      }

      id = R.id.card_view;
      CardView cardView = rootView.findViewById(id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.descriptionTV;
      MontsseratLightTextView descriptionTV = rootView.findViewById(id);
      if (descriptionTV == null) {
        break missingId;
      }

      id = R.id.destinationStopTV;
      MontsseratLightTextView destinationStopTV = rootView.findViewById(id);
      if (destinationStopTV == null) {
        break missingId;
      }

      id = R.id.include_toolbar;
      // Fetched as a plain View and wrapped by ToolbarBinding.bind; exceptions from that call
      // bypass the missing-id path.
      View includeToolbar = rootView.findViewById(id);
      if (includeToolbar == null) {
        break missingId;
      }
      ToolbarBinding binding_includeToolbar = ToolbarBinding.bind(includeToolbar);

      id = R.id.label;
      MontsserateMediumTextView label = rootView.findViewById(id);
      if (label == null) {
        break missingId;
      }

      id = R.id.ll1;
      LinearLayout ll1 = rootView.findViewById(id);
      if (ll1 == null) {
        break missingId;
      }

      // Casts the root itself between lookups, so a root that is not a RelativeLayout throws
      // ClassCastException here, before normalSeatsTV and later ids are checked; id is left
      // unchanged because nothing is looked up.
      RelativeLayout mainLayoutRL = (RelativeLayout) rootView;

      // Order decides the message: if normalSeatsTV and proceedTV are both absent, id still holds
      // R.id.normalSeatsTV at the break.
      id = R.id.normalSeatsTV;
      MontsseratLightTextView normalSeatsTV = rootView.findViewById(id);
      if (normalSeatsTV == null) {
        break missingId;
      }

      id = R.id.pickupStopTV;
      MontsseratLightTextView pickupStopTV = rootView.findViewById(id);
      if (pickupStopTV == null) {
        break missingId;
      }

      id = R.id.proceedTV;
      MontsseratRegularTextView proceedTV = rootView.findViewById(id);
      if (proceedTV == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.routeTV;
      MontsseratRegularTextView routeTV = rootView.findViewById(id);
      if (routeTV == null) {
        break missingId;
      }

      id = R.id.seatCountTV;
      MontsseratRegularTextView seatCountTV = rootView.findViewById(id);
      if (seatCountTV == null) {
        break missingId;
      }

      id = R.id.wheelChairSeatsTV;
      MontsseratLightTextView wheelChairSeatsTV = rootView.findViewById(id);
      if (wheelChairSeatsTV == null) {
        break missingId;
      }

      // rootView is cast again for the private field, giving the same object already held by
      // mainLayoutRL.
      return new ActivitySelectSeatBinding((RelativeLayout) rootView, amountView, assistantSeatTV,
          busIcon, busPlateTV, cardView, descriptionTV, destinationStopTV, binding_includeToolbar,
          label, ll1, mainLayoutRL, normalSeatsTV, pickupStopTV, proceedTV, progressBar, routeTV,
          seatCountTV, wheelChairSeatsTV);
    }
    // id has been assigned only R.id values before any break, so getResourceName receives a real
    // resource id to name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
