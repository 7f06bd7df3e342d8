/*
 * Wraps the inflated single_row_ride_track_card layout, whose root is a RelativeLayout, and
 * exposes its twenty id-tagged children. These are thirteen views of three custom classes, two
 * ImageViews, three LinearLayouts and two RelativeLayouts. Both inflate overloads build the tree
 * and pass it to bind, which looks up all twenty children in the same order as the fields. bind
 * stops at the first absent id with a NullPointerException naming it; only when all are present is
 * the private constructor called. The fields are final and set once, so a binding stays tied to
 * the single view tree it was built from.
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
import com.prirefen.minibus.customLayout.MontsseratRegularTextView;
import com.prirefen.minibus.customLayout.MontsserateBoldTextView;
import com.prirefen.minibus.customLayout.MontsserateMediumTextView;

public final class SingleRowRideTrackCardBinding implements ViewBinding {
  /**
   * Held privately and reached through getRoot. It is the same object as the view passed to bind,
   * cast to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MontsserateMediumTextView assistChairSeatsTV;

  @NonNull
  public final LinearLayout bottomLL;

  @NonNull
  public final MontsseratRegularTextView btnBookNow;

  /**
   * Looked up by the id bus_icon. The field name is the camel-case form of that id, so searching
   * the layout for busIcon will not find it.
   */
  @NonNull
  public final ImageView busIcon;

  @NonNull
  public final LinearLayout busIconLayout;

  @NonNull
  public final MontsserateMediumTextView cancelBookingTV;

  @NonNull
  public final MontsserateBoldTextView countTV;

  @NonNull
  public final ImageView crossIV;

  @NonNull
  public final MontsserateMediumTextView dropStopTV;

  @NonNull
  public final MontsseratRegularTextView licensePlateTV;

  @NonNull
  public final RelativeLayout locationLayout;

  @NonNull
  public final MontsserateMediumTextView normalChairSeatsTV;

  @NonNull
  public final MontsserateMediumTextView pickupStopTV;

  @NonNull
  public final MontsserateMediumTextView refTV;

  /**
   * A RelativeLayout child found by id rl. It is a separate view from the private root, although
   * both are RelativeLayouts.
   */
  @NonNull
  public final RelativeLayout rl;

  @NonNull
  public final MontsserateMediumTextView startTimeTV;

  @NonNull
  public final LinearLayout topLL;

  @NonNull
  public final MontsserateMediumTextView trackBusTV;

  @NonNull
  public final MontsseratRegularTextView tripEndTV;

  @NonNull
  public final MontsserateMediumTextView wheelChairSeatsTV;

  private SingleRowRideTrackCardBinding(@NonNull RelativeLayout rootView,
      @NonNull MontsserateMediumTextView assistChairSeatsTV, @NonNull LinearLayout bottomLL,
      @NonNull MontsseratRegularTextView btnBookNow, @NonNull ImageView busIcon,
      @NonNull LinearLayout busIconLayout, @NonNull MontsserateMediumTextView cancelBookingTV,
      @NonNull MontsserateBoldTextView countTV, @NonNull ImageView crossIV,
      @NonNull MontsserateMediumTextView dropStopTV,
      @NonNull MontsseratRegularTextView licensePlateTV,
      @NonNull RelativeLayout locationLayout,
      @NonNull MontsserateMediumTextView normalChairSeatsTV,
      @NonNull MontsserateMediumTextView pickupStopTV, @NonNull MontsserateMediumTextView refTV,
      @NonNull RelativeLayout rl, @NonNull MontsserateMediumTextView startTimeTV,
      @NonNull LinearLayout topLL, @NonNull MontsserateMediumTextView trackBusTV,
      @NonNull MontsseratRegularTextView tripEndTV,
      @NonNull MontsserateMediumTextView wheelChairSeatsTV) {
    this.rootView = rootView;
    this.assistChairSeatsTV = assistChairSeatsTV;
    this.bottomLL = bottomLL;
    this.btnBookNow = btnBookNow;
    this.busIcon = busIcon;
    this.busIconLayout = busIconLayout;
    this.cancelBookingTV = cancelBookingTV;
    this.countTV = countTV;
    this.crossIV = crossIV;
    this.dropStopTV = dropStopTV;
    this.licensePlateTV = licensePlateTV;
    this.locationLayout = locationLayout;
    this.normalChairSeatsTV = normalChairSeatsTV;
    this.pickupStopTV = pickupStopTV;
    this.refTV = refTV;
    this.rl = rl;
    this.startTimeTV = startTimeTV;
    this.topLL = topLL;
    this.trackBusTV = trackBusTV;
    this.tripEndTV = tripEndTV;
    this.wheelChairSeatsTV = wheelChairSeatsTV;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SingleRowRideTrackCardBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build layout params from, so the root's
    // layout size attributes are dropped until the view is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SingleRowRideTrackCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent lends layout params only. Attaching waits for the addView below, so a true
    // attachToParent with a null parent fails there with a NullPointerException.
    View root = inflater.inflate(R.layout.single_row_ride_track_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SingleRowRideTrackCardBinding bind(@NonNull View rootView) {
    // id is written only on a failure path, just before leaving the labeled block. The success
    // path returns inside the block, so reaching the lines after it always means one lookup came
    // back null.
    int id;
    missingId: {
      // findViewById searches rootView and its descendants. A view with the right id but an
      // unexpected class fails this typed assignment with ClassCastException rather than being
      // reported as missing.
      MontsserateMediumTextView assistChairSeatsTV = rootView.findViewById(R.id.assistChairSeatsTV);
      if (assistChairSeatsTV == null) {
        id = R.id.assistChairSeatsTV;
        break missingId;
      }
      LinearLayout bottomLL = rootView.findViewById(R.id.bottomLL);
      if (bottomLL == null) {
        id = R.id.bottomLL;
        break missingId;
      }
      MontsseratRegularTextView btnBookNow = rootView.findViewById(R.id.btnBookNow);
      if (btnBookNow == null) {
        id = R.id.btnBookNow;
        break missingId;
      }
      ImageView busIcon = rootView.findViewById(R.id.bus_icon);
      if (busIcon == null) {
        id = R.id.bus_icon;
        break missingId;
      }
      LinearLayout busIconLayout = rootView.findViewById(R.id.busIconLayout);
      if (busIconLayout == null) {
        id = R.id.busIconLayout;
        break missingId;
      }
      MontsserateMediumTextView cancelBookingTV = rootView.findViewById(R.id.cancelBookingTV);
      if (cancelBookingTV == null) {
        id = R.id.cancelBookingTV;
        break missingId;
      }
      // countTV is the only field typed MontsserateBoldTextView.
      MontsserateBoldTextView countTV = rootView.findViewById(R.id.countTV);
      if (countTV == null) {
        id = R.id.countTV;
        break missingId;
      }
      ImageView crossIV = rootView.findViewById(R.id.crossIV);
      if (crossIV == null) {
        id = R.id.crossIV;
        break missingId;
      }
      MontsserateMediumTextView dropStopTV = rootView.findViewById(R.id.dropStopTV);
      if (dropStopTV == null) {
        id = R.id.dropStopTV;
        break missingId;
      }
      // licensePlateTV, tripEndTV and btnBookNow are typed MontsseratRegularTextView, while the
      // other text fields apart from countTV are MontsserateMediumTextView. The declared type must
      // match the class used in the layout, or the assignment throws ClassCastException.
      MontsseratRegularTextView licensePlateTV = rootView.findViewById(R.id.licensePlateTV);
      if (licensePlateTV == null) {
        id = R.id.licensePlateTV;
        break missingId;
      }
      RelativeLayout locationLayout = rootView.findViewById(R.id.locationLayout);
      if (locationLayout == null) {
        id = R.id.locationLayout;
        break missingId;
      }
      MontsserateMediumTextView normalChairSeatsTV = rootView.findViewById(R.id.normalChairSeatsTV);
      if (normalChairSeatsTV == null) {
        id = R.id.normalChairSeatsTV;
        break missingId;
      }
      MontsserateMediumTextView pickupStopTV = rootView.findViewById(R.id.pickupStopTV);
      if (pickupStopTV == null) {
        id = R.id.pickupStopTV;
        break missingId;
      }
      MontsserateMediumTextView refTV = rootView.findViewById(R.id.refTV);
      if (refTV == null) {
        id = R.id.refTV;
        break missingId;
      }
      RelativeLayout rl = rootView.findViewById(R.id.rl);
      if (rl == null) {
        id = R.id.rl;
        break missingId;
      }
      MontsserateMediumTextView startTimeTV = rootView.findViewById(R.id.startTimeTV);
      if (startTimeTV == null) {
        id = R.id.startTimeTV;
        break missingId;
      }
      LinearLayout topLL = rootView.findViewById(R.id.topLL);
      if (topLL == null) {
        id = R.id.topLL;
        break missingId;
      }
      MontsserateMediumTextView trackBusTV = rootView.findViewById(R.id.trackBusTV);
      if (trackBusTV == null) {
        id = R.id.trackBusTV;
        break missingId;
      }
      MontsseratRegularTextView tripEndTV = rootView.findViewById(R.id.tripEndTV);
      if (tripEndTV == null) {
        id = R.id.tripEndTV;
        break missingId;
      }
      MontsserateMediumTextView wheelChairSeatsTV = rootView.findViewById(R.id.wheelChairSeatsTV);
      if (wheelChairSeatsTV == null) {
        id = R.id.wheelChairSeatsTV;
        break missingId;
      }
      // Reached only when all twenty lookups succeeded. The cast requires the layout root to be a
      // RelativeLayout.
      return new SingleRowRideTrackCardBinding((RelativeLayout) rootView, assistChairSeatsTV,
          bottomLL, btnBookNow, busIcon, busIconLayout, cancelBookingTV, countTV, crossIV,
          dropStopTV, licensePlateTV, locationLayout, normalChairSeatsTV, pickupStopTV, refTV, rl,
          startTimeTV, topLL, trackBusTV, tripEndTV, wheelChairSeatsTV);
    }
    // Example: if refTV and rl are both gone, the lookups stop at refTV and id holds R.id.refTV.
    // The message then ends with its full resource name, such as package:id/refTV.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
