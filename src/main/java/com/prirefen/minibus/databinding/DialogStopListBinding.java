/*
 * Binds the dialog_stop_list layout to a holder with thirteen typed child views under a
 * LinearLayout root. Both inflate overloads end in bind. bind checks the ids one after another, in
 * the order the fields are declared. Once all are found, it passes them by position to the private
 * constructor. Any miss stops the chain with a NullPointerException naming that resource.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.prirefen.minibus.R;
import com.prirefen.minibus.customLayout.MontsseratRegularTextView;
import com.prirefen.minibus.customLayout.MontsserateMediumTextView;

public final class DialogStopListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView busIcon;

  @NonNull
  public final LinearLayout busIconLayout;

  @NonNull
  public final MontsseratRegularTextView busNumberTV;

  @NonNull
  public final ImageView crossTV;

  @NonNull
  public final MontsserateMediumTextView firstStop;

  @NonNull
  public final MontsserateMediumTextView lastStop;

  @NonNull
  public final LinearLayout lastStopLayout;

  @NonNull
  public final RecyclerView listRV;

  @NonNull
  public final LinearLayout locationLayout;

  @NonNull
  public final MontsserateMediumTextView mapIV;

  /**
   * This field shares its name with the ViewGroup parameter of inflate and the local in bind, but
   * those are separate variables. This one holds the RelativeLayout found under R.id.parent.
   */
  @NonNull
  public final RelativeLayout parent;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ImageView routeIcon;

  /**
   * Takes the views in the same order bind looks them up. Several arguments share a type: four
   * LinearLayouts counting the root, three MontsserateMediumTextViews and three ImageViews.
   * Swapping two of the same type would still compile, so any reordering here must also change the
   * call in bind.
   */
  private DialogStopListBinding(@NonNull LinearLayout rootView, @NonNull ImageView busIcon,
      @NonNull LinearLayout busIconLayout, @NonNull MontsseratRegularTextView busNumberTV,
      @NonNull ImageView crossTV, @NonNull MontsserateMediumTextView firstStop,
      @NonNull MontsserateMediumTextView lastStop, @NonNull LinearLayout lastStopLayout,
      @NonNull RecyclerView listRV, @NonNull LinearLayout locationLayout,
      @NonNull MontsserateMediumTextView mapIV, @NonNull RelativeLayout parent,
      @NonNull ProgressBar progressBar, @NonNull ImageView routeIcon) {
    this.rootView = rootView;
    this.busIcon = busIcon;
    this.busIconLayout = busIconLayout;
    this.busNumberTV = busNumberTV;
    this.crossTV = crossTV;
    this.firstStop = firstStop;
    this.lastStop = lastStop;
    this.lastStopLayout = lastStopLayout;
    this.listRV = listRV;
    this.locationLayout = locationLayout;
    this.mapIV = mapIV;
    this.parent = parent;
    this.progressBar = progressBar;
    this.routeIcon = routeIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogStopListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogStopListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the layout's own root, which bind then casts.
    // Passing true would return the parent instead.
    View root = inflater.inflate(R.layout.dialog_stop_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogStopListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Each step overwrites id before its lookup, so after a break the variable names exactly the
      // view that failed. For example, a layout lacking route_icon passes the first twelve checks
      // and reports route_icon.
      id = R.id.bus_icon;
      ImageView busIcon = rootView.findViewById(id);
      if (busIcon == null) {
        break missingId;
      }

      id = R.id.busIconLayout;
      LinearLayout busIconLayout = rootView.findViewById(id);
      if (busIconLayout == null) {
        break missingId;
      }

      id = R.id.busNumberTV;
      MontsseratRegularTextView busNumberTV = rootView.findViewById(id);
      if (busNumberTV == null) {
        break missingId;
      }

      id = R.id.crossTV;
      ImageView crossTV = rootView.findViewById(id);
      if (crossTV == null) {
        break missingId;
      }

      id = R.id.first_stop;
      MontsserateMediumTextView firstStop = rootView.findViewById(id);
      if (firstStop == null) {
        break missingId;
      }

      id = R.id.last_stop;
      MontsserateMediumTextView lastStop = rootView.findViewById(id);
      if (lastStop == null) {
        break missingId;
      }

      id = R.id.lastStopLayout;
      LinearLayout lastStopLayout = rootView.findViewById(id);
      if (lastStopLayout == null) {
        break missingId;
      }

      id = R.id.listRV;
      RecyclerView listRV = rootView.findViewById(id);
      if (listRV == null) {
        break missingId;
      }

      id = R.id.locationLayout;
      LinearLayout locationLayout = rootView.findViewById(id);
      if (locationLayout == null) {
        break missingId;
      }

      id = R.id.mapIV;
      MontsserateMediumTextView mapIV = rootView.findViewById(id);
      if (mapIV == null) {
        break missingId;
      }

      id = R.id.parent;
      RelativeLayout parent = rootView.findViewById(id);
      if (parent == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.route_icon;
      ImageView routeIcon = rootView.findViewById(id);
      if (routeIcon == null) {
        break missingId;
      }

      // The positional arguments must line up with the constructor's parameter list. The cast
      // fails with a ClassCastException if bind is handed a root that is not a LinearLayout.
      return new DialogStopListBinding((LinearLayout) rootView, busIcon, busIconLayout, busNumberTV,
          crossTV, firstStop, lastStop, lastStopLayout, listRV, locationLayout, mapIV, parent,
          progressBar, routeIcon);
    }
    // getResourceName yields the full package:type/entry form. When progress_bar is absent, the
    // message reads "Missing required view with ID: <package>:id/progress_bar".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
