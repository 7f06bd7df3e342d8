/*
 * Gives typed access to the activity_home_v2 layout through fifteen public view fields: the
 * DrawerLayout root and fourteen children found by ID in bind. Either inflate overload builds the
 * view tree and hands its root to bind, which checks each ID in turn and throws on the first that
 * is absent. An instance therefore exists only when every one of these views is present. Unlike
 * activity_home, this layout has no included toolbar, so no nested binding is created.
 */
package com.prirefen.minibus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.prirefen.minibus.R;
import com.prirefen.minibus.customLayout.MontsseratLightTextView;
import com.prirefen.minibus.customLayout.MontsseratRegularTextView;
import com.prirefen.minibus.customLayout.MontsserateMediumTextView;

public final class ActivityHomeV2Binding implements ViewBinding {
  /**
   * Same instance as drawerLayout; getRoot returns this one.
   */
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final CoordinatorLayout bookmarkCL;

  @NonNull
  public final RecyclerView bookmarkTripRV;

  @NonNull
  public final RelativeLayout bottomSheetLL;

  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final MontsserateMediumTextView headerTV;

  @NonNull
  public final LinearLayout parentLayout;

  @NonNull
  public final RelativeLayout parentRL;

  /**
   * progressBookPB and progressPB share a type but have separate IDs, so each is looked up and
   * stored under its own name.
   */
  @NonNull
  public final ProgressBar progressBookPB;

  @NonNull
  public final ProgressBar progressPB;

  @NonNull
  public final MontsseratRegularTextView searchTV;

  @NonNull
  public final MontsseratLightTextView selectDestinationStopTV;

  @NonNull
  public final MontsseratLightTextView selectPickupStopTV;

  @NonNull
  public final MontsseratLightTextView selectRouteTV;

  @NonNull
  public final MontsseratLightTextView selectVariantTV;

  @NonNull
  public final LinearLayout topbarLL;

  /**
   * Four parameters share MontsseratLightTextView, two share ProgressBar and two share
   * RelativeLayout. Swapped arguments in the call from bind would still compile, so the order here
   * and there must stay aligned.
   */
  private ActivityHomeV2Binding(@NonNull DrawerLayout rootView,
      @NonNull CoordinatorLayout bookmarkCL, @NonNull RecyclerView bookmarkTripRV,
      @NonNull RelativeLayout bottomSheetLL, @NonNull DrawerLayout drawerLayout,
      @NonNull MontsserateMediumTextView headerTV, @NonNull LinearLayout parentLayout,
      @NonNull RelativeLayout parentRL, @NonNull ProgressBar progressBookPB,
      @NonNull ProgressBar progressPB, @NonNull MontsseratRegularTextView searchTV,
      @NonNull MontsseratLightTextView selectDestinationStopTV,
      @NonNull MontsseratLightTextView selectPickupStopTV,
      @NonNull MontsseratLightTextView selectRouteTV,
      @NonNull MontsseratLightTextView selectVariantTV, @NonNull LinearLayout topbarLL) {
    this.rootView = rootView;
    this.bookmarkCL = bookmarkCL;
    this.bookmarkTripRV = bookmarkTripRV;
    this.bottomSheetLL = bottomSheetLL;
    this.drawerLayout = drawerLayout;
    this.headerTV = headerTV;
    this.parentLayout = parentLayout;
    this.parentRL = parentRL;
    this.progressBookPB = progressBookPB;
    this.progressPB = progressPB;
    this.searchTV = searchTV;
    this.selectDestinationStopTV = selectDestinationStopTV;
    this.selectPickupStopTV = selectPickupStopTV;
    this.selectRouteTV = selectRouteTV;
    this.selectVariantTV = selectVariantTV;
    this.topbarLL = topbarLL;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHomeV2Binding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout_ attributes on the layout's root are not turned into layout
    // parameters, and the view is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHomeV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build the root's layout parameters
    // from parent without adding it, and keeps the returned view as the layout's root. The addView
    // below is the only attachment, and it throws if parent is null while attachToParent is true.
    View root = inflater.inflate(R.layout.activity_home_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHomeV2Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in the order below and stop at the first failure. If both bookmarkCL and
    // topbarLL were missing, only bookmarkCL would be reported.
    missingId: {
      id = R.id.bookmarkCL;
      CoordinatorLayout bookmarkCL = rootView.findViewById(id);
      if (bookmarkCL == null) {
        break missingId;
      }

      id = R.id.bookmarkTripRV;
      // The declared type sets the cast, so a view under this ID that is not a RecyclerView throws
      // ClassCastException here.
      RecyclerView bookmarkTripRV = rootView.findViewById(id);
      if (bookmarkTripRV == null) {
        break missingId;
      }

      id = R.id.bottomSheetLL;
      RelativeLayout bottomSheetLL = rootView.findViewById(id);
      if (bottomSheetLL == null) {
        break missingId;
      }

      // The root doubles as drawerLayout without a lookup. This cast throws if the root of
      // activity_home_v2 is of another class.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.headerTV;
      MontsserateMediumTextView headerTV = rootView.findViewById(id);
      if (headerTV == null) {
        break missingId;
      }

      id = R.id.parentLayout;
      LinearLayout parentLayout = rootView.findViewById(id);
      if (parentLayout == null) {
        break missingId;
      }

      id = R.id.parentRL;
      RelativeLayout parentRL = rootView.findViewById(id);
      if (parentRL == null) {
        break missingId;
      }

      id = R.id.progressBookPB;
      ProgressBar progressBookPB = rootView.findViewById(id);
      if (progressBookPB == null) {
        break missingId;
      }

      id = R.id.progressPB;
      ProgressBar progressPB = rootView.findViewById(id);
      if (progressPB == null) {
        break missingId;
      }

      id = R.id.searchTV;
      MontsseratRegularTextView searchTV = rootView.findViewById(id);
      if (searchTV == null) {
        break missingId;
      }

      id = R.id.selectDestinationStopTV;
      MontsseratLightTextView selectDestinationStopTV = rootView.findViewById(id);
      if (selectDestinationStopTV == null) {
        break missingId;
      }

      id = R.id.selectPickupStopTV;
      MontsseratLightTextView selectPickupStopTV = rootView.findViewById(id);
      if (selectPickupStopTV == null) {
        break missingId;
      }

      id = R.id.selectRouteTV;
      MontsseratLightTextView selectRouteTV = rootView.findViewById(id);
      if (selectRouteTV == null) {
        break missingId;
      }

      id = R.id.selectVariantTV;
      MontsseratLightTextView selectVariantTV = rootView.findViewById(id);
      if (selectVariantTV == null) {
        break missingId;
      }

      id = R.id.topbarLL;
      LinearLayout topbarLL = rootView.findViewById(id);
      if (topbarLL == null) {
        break missingId;
      }

      // rootView is cast again for the private root field, so it and drawerLayout end up as the
      // same instance.
      return new ActivityHomeV2Binding((DrawerLayout) rootView, bookmarkCL, bookmarkTripRV,
          bottomSheetLL, drawerLayout, headerTV, parentLayout, parentRL, progressBookPB, progressPB,
          searchTV, selectDestinationStopTV, selectPickupStopTV, selectRouteTV, selectVariantTV,
          topbarLL);
    }
    // The ID of the failed lookup is turned into its resource name for the message, for example
    // "com.prirefen.minibus:id/topbarLL".
    String missingId = rootView.getResources().getResourceName(id);
    // The failure surfaces as a NullPointerException carrying this message, not from dereferencing
    // null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
