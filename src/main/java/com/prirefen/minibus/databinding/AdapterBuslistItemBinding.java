/*
 * Gives typed, final references to the views of the adapter_buslist_item layout. It follows the
 * same steps as the bookmark item binding, over a larger tree. inflate builds the tree and hands
 * its root to bind. bind checks twenty child ids one after another and stops at the first that is
 * absent, reporting it by resource name. The root itself is stored twice, as the private root and
 * as parentLayout, so both refer to one RelativeLayout.
 */
package com.prirefen.minibus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prirefen.minibus.R;
import com.prirefen.minibus.customLayout.MontsseratLightTextView;
import com.prirefen.minibus.customLayout.MontsseratRegularTextView;
import com.prirefen.minibus.customLayout.MontsserateMediumTextView;

/**
 * Final with a private constructor: the only way in is bind, so a live instance always has all
 * twenty-one public views set.
 */
public final class AdapterBuslistItemBinding implements ViewBinding {
  /**
   * Returned by getRoot; the same reference is also public as parentLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView bookmarkIV;

  @NonNull
  public final MontsseratRegularTextView btnBookNow;

  /**
   * Bound from its own id, btnBookNow1, separate from btnBookNow, so the two fields always hold
   * different views.
   */
  @NonNull
  public final MontsseratRegularTextView btnBookNow1;

  @NonNull
  public final MontsseratRegularTextView btnETA;

  /**
   * Looked up with the id bus_icon; the field name differs from the resource id, so both must
   * change together.
   */
  @NonNull
  public final ImageView busIcon;

  @NonNull
  public final LinearLayout busIconLayout;

  @NonNull
  public final MontsseratRegularTextView busNumberTV;

  @NonNull
  public final LinearLayout dropLL;

  @NonNull
  public final MontsseratRegularTextView dropStopLocation;

  @NonNull
  public final MontsseratRegularTextView fullTV;

  @NonNull
  public final MontsseratRegularTextView gateNumber;

  @NonNull
  public final LinearLayout locationLayout;

  /**
   * Assigned from the root rather than found by id.
   */
  @NonNull
  public final RelativeLayout parentLayout;

  @NonNull
  public final LinearLayout pickLL;

  /**
   * Typed as MontsserateMediumTextView, unlike the other text fields here, so the layout must
   * declare that class for this id or the cast in bind fails.
   */
  @NonNull
  public final MontsserateMediumTextView pickUpToDrop;

  @NonNull
  public final MontsseratLightTextView startTimeLabel;

  @NonNull
  public final MontsseratRegularTextView startTimeTV;

  @NonNull
  public final ImageView stopIV;

  @NonNull
  public final MontsseratRegularTextView stopLocation;

  @NonNull
  public final LinearLayout timeLayout;

  @NonNull
  public final LinearLayout variantLayout;

  /**
   * Argument order must match the call in bind exactly. Several parameters share a type, so a
   * swapped pair would still compile and bind the wrong views.
   */
  private AdapterBuslistItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView bookmarkIV, @NonNull MontsseratRegularTextView btnBookNow,
      @NonNull MontsseratRegularTextView btnBookNow1, @NonNull MontsseratRegularTextView btnETA,
      @NonNull ImageView busIcon, @NonNull LinearLayout busIconLayout,
      @NonNull MontsseratRegularTextView busNumberTV, @NonNull LinearLayout dropLL,
      @NonNull MontsseratRegularTextView dropStopLocation,
      @NonNull MontsseratRegularTextView fullTV, @NonNull MontsseratRegularTextView gateNumber,
      @NonNull LinearLayout locationLayout, @NonNull RelativeLayout parentLayout,
      @NonNull LinearLayout pickLL, @NonNull MontsserateMediumTextView pickUpToDrop,
      @NonNull MontsseratLightTextView startTimeLabel,
      @NonNull MontsseratRegularTextView startTimeTV, @NonNull ImageView stopIV,
      @NonNull MontsseratRegularTextView stopLocation, @NonNull LinearLayout timeLayout,
      @NonNull LinearLayout variantLayout) {
    this.rootView = rootView;
    this.bookmarkIV = bookmarkIV;
    this.btnBookNow = btnBookNow;
    this.btnBookNow1 = btnBookNow1;
    this.btnETA = btnETA;
    this.busIcon = busIcon;
    this.busIconLayout = busIconLayout;
    this.busNumberTV = busNumberTV;
    this.dropLL = dropLL;
    this.dropStopLocation = dropStopLocation;
    this.fullTV = fullTV;
    this.gateNumber = gateNumber;
    this.locationLayout = locationLayout;
    this.parentLayout = parentLayout;
    this.pickLL = pickLL;
    this.pickUpToDrop = pickUpToDrop;
    this.startTimeLabel = startTimeLabel;
    this.startTimeTV = startTimeTV;
    this.stopIV = stopIV;
    this.stopLocation = stopLocation;
    this.timeLayout = timeLayout;
    this.variantLayout = variantLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterBuslistItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root's layout_* attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterBuslistItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the layout's root, not the parent.
    // Attaching, if asked for, is done separately below.
    View root = inflater.inflate(R.layout.adapter_buslist_item, parent, false);
    // Requires a non-null parent when true; addView is called on it with no check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterBuslistItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // id is updated before every lookup, so a break leaves it naming the missing view. For
    // example, if the first four views are present but bus_icon is not, id equals R.id.bus_icon
    // and the remaining fifteen lookups never run.
    missingId: {
      id = R.id.bookmarkIV;
      ImageView bookmarkIV = (ImageView) rootView.findViewById(id);
      if (bookmarkIV == null) {
        break missingId;
      }

      id = R.id.btnBookNow;
      MontsseratRegularTextView btnBookNow = (MontsseratRegularTextView) rootView.findViewById(id);
      if (btnBookNow == null) {
        break missingId;
      }

      id = R.id.btnBookNow1;
      MontsseratRegularTextView btnBookNow1 = (MontsseratRegularTextView) rootView.findViewById(id);
      if (btnBookNow1 == null) {
        break missingId;
      }

      id = R.id.btnETA;
      MontsseratRegularTextView btnETA = (MontsseratRegularTextView) rootView.findViewById(id);
      if (btnETA == null) {
        break missingId;
      }

      id = R.id.bus_icon;
      ImageView busIcon = (ImageView) rootView.findViewById(id);
      if (busIcon == null) {
        break missingId;
      }

      id = R.id.busIconLayout;
      LinearLayout busIconLayout = (LinearLayout) rootView.findViewById(id);
      if (busIconLayout == null) {
        break missingId;
      }

      id = R.id.busNumberTV;
      MontsseratRegularTextView busNumberTV = (MontsseratRegularTextView) rootView.findViewById(id);
      if (busNumberTV == null) {
        break missingId;
      }

      id = R.id.dropLL;
      LinearLayout dropLL = (LinearLayout) rootView.findViewById(id);
      if (dropLL == null) {
        break missingId;
      }

      id = R.id.dropStopLocation;
      MontsseratRegularTextView dropStopLocation = (MontsseratRegularTextView) rootView.findViewById(id);
      if (dropStopLocation == null) {
        break missingId;
      }

      id = R.id.fullTV;
      MontsseratRegularTextView fullTV = (MontsseratRegularTextView) rootView.findViewById(id);
      if (fullTV == null) {
        break missingId;
      }

      // Resource id gate_number maps to the field gateNumber.
      id = R.id.gate_number;
      MontsseratRegularTextView gateNumber = (MontsseratRegularTextView) rootView.findViewById(id);
      if (gateNumber == null) {
        break missingId;
      }

      id = R.id.locationLayout;
      LinearLayout locationLayout = (LinearLayout) rootView.findViewById(id);
      if (locationLayout == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout throws ClassCastException here, after twelve lookups
      // have already succeeded.
      RelativeLayout parentLayout = (RelativeLayout) rootView;

      id = R.id.pickLL;
      LinearLayout pickLL = (LinearLayout) rootView.findViewById(id);
      if (pickLL == null) {
        break missingId;
      }

      // Resource id pick_up_to_drop maps to pickUpToDrop, cast to the medium-weight text view
      // class.
      id = R.id.pick_up_to_drop;
      MontsserateMediumTextView pickUpToDrop = (MontsserateMediumTextView) rootView.findViewById(id);
      if (pickUpToDrop == null) {
        break missingId;
      }

      id = R.id.startTimeLabel;
      MontsseratLightTextView startTimeLabel = (MontsseratLightTextView) rootView.findViewById(id);
      if (startTimeLabel == null) {
        break missingId;
      }

      id = R.id.startTimeTV;
      MontsseratRegularTextView startTimeTV = (MontsseratRegularTextView) rootView.findViewById(id);
      if (startTimeTV == null) {
        break missingId;
      }

      id = R.id.stopIV;
      ImageView stopIV = (ImageView) rootView.findViewById(id);
      if (stopIV == null) {
        break missingId;
      }

      id = R.id.stopLocation;
      MontsseratRegularTextView stopLocation = (MontsseratRegularTextView) rootView.findViewById(id);
      if (stopLocation == null) {
        break missingId;
      }

      id = R.id.time_layout;
      LinearLayout timeLayout = (LinearLayout) rootView.findViewById(id);
      if (timeLayout == null) {
        break missingId;
      }

      id = R.id.variantLayout;
      LinearLayout variantLayout = (LinearLayout) rootView.findViewById(id);
      if (variantLayout == null) {
        break missingId;
      }

      // Reached only once all twenty lookups returned non-null views.
      return new AdapterBuslistItemBinding((RelativeLayout) rootView, bookmarkIV, btnBookNow,
          btnBookNow1, btnETA, busIcon, busIconLayout, busNumberTV, dropLL, dropStopLocation,
          fullTV, gateNumber, locationLayout, parentLayout, pickLL, pickUpToDrop, startTimeLabel,
          startTimeTV, stopIV, stopLocation, timeLayout, variantLayout);
    }
    // Only reached via break; the resource name gives a readable id in place of the integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Stops the caller rather than returning null, so no partly bound object escapes.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
