/*
 * Gives typed access to the activity_home_v3 layout through nine public view fields: the
 * DrawerLayout root and eight children found by ID. Either inflate overload hands its root to
 * bind, which must find all eight before it builds an instance. Compared with activity_home_v2,
 * there are no bookmarkCL, bookmarkTripRV, bottomSheetLL, parentRL, progressBookPB or topbarLL
 * lookups, so a layout holding only these nine views still binds.
 */
package com.prirefen.minibus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;

import com.prirefen.minibus.R;
import com.prirefen.minibus.customLayout.MontsseratLightTextView;
import com.prirefen.minibus.customLayout.MontsseratRegularTextView;
import com.prirefen.minibus.customLayout.MontsserateMediumTextView;

public final class ActivityHomeV3Binding implements ViewBinding {
  /**
   * Same instance as drawerLayout.
   */
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final MontsserateMediumTextView headerTV;

  @NonNull
  public final LinearLayout parentLayout;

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

  /**
   * The four MontsseratLightTextView parameters can be swapped without a compile error, so their
   * order must match the call in bind.
   */
  private ActivityHomeV3Binding(@NonNull DrawerLayout rootView,
      @NonNull DrawerLayout drawerLayout, @NonNull MontsserateMediumTextView headerTV,
      @NonNull LinearLayout parentLayout, @NonNull ProgressBar progressPB,
      @NonNull MontsseratRegularTextView searchTV,
      @NonNull MontsseratLightTextView selectDestinationStopTV,
      @NonNull MontsseratLightTextView selectPickupStopTV,
      @NonNull MontsseratLightTextView selectRouteTV,
      @NonNull MontsseratLightTextView selectVariantTV) {
    this.rootView = rootView;
    this.drawerLayout = drawerLayout;
    this.headerTV = headerTV;
    this.parentLayout = parentLayout;
    this.progressPB = progressPB;
    this.searchTV = searchTV;
    this.selectDestinationStopTV = selectDestinationStopTV;
    this.selectPickupStopTV = selectPickupStopTV;
    this.selectRouteTV = selectRouteTV;
    this.selectVariantTV = selectVariantTV;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHomeV3Binding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not turned into layout parameters, and the
    // view stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHomeV3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view as the layout's root. Attaching afterwards
    // requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_home_v3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHomeV3Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Here the root cast comes first, so a root that is not a DrawerLayout throws
      // ClassCastException before any ID is checked.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.headerTV;
      // A failed lookup leaves id set to this ID and jumps past the return to the throw.
      MontsserateMediumTextView headerTV = rootView.findViewById(id);
      if (headerTV == null) {
        break missingId;
      }

      id = R.id.parentLayout;
      LinearLayout parentLayout = rootView.findViewById(id);
      if (parentLayout == null) {
        break missingId;
      }

      id = R.id.progressPB;
      // The declared ProgressBar type acts as the cast, so a view of another class under this ID
      // throws ClassCastException.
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

      // rootView is passed twice, as the private root and as drawerLayout, so both refer to one
      // object.
      return new ActivityHomeV3Binding((DrawerLayout) rootView, drawerLayout, headerTV,
          parentLayout, progressPB, searchTV, selectDestinationStopTV, selectPickupStopTV,
          selectRouteTV, selectVariantTV);
    }
    // Only the first missing ID in lookup order appears in the message, as a full resource name
    // such as "com.prirefen.minibus:id/headerTV".
    String missingId = rootView.getResources().getResourceName(id);
    // The failure surfaces as a NullPointerException built with this message, not from
    // dereferencing null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
