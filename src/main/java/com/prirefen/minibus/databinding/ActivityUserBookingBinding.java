/*
 * Holds typed, final references to the tab strip and page container of the activity_user_booking
 * layout, whose root is a RelativeLayout. Both inflate overloads end in bind, which finds the two
 * views by id and passes them to the private constructor. If a view is missing, bind throws a
 * NullPointerException naming the first one not found.
 */
package com.prirefen.minibus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.prirefen.minibus.R;

public final class ActivityUserBookingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TabLayout tabLayoutTL;

  @NonNull
  public final ViewPager viewPagerVP;

  private ActivityUserBookingBinding(@NonNull RelativeLayout rootView,
      @NonNull TabLayout tabLayoutTL, @NonNull ViewPager viewPagerVP) {
    this.rootView = rootView;
    this.tabLayoutTL = tabLayoutTL;
    this.viewPagerVP = viewPagerVP;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUserBookingBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root stays detached and has no parent-derived layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserBookingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the layout's own root is returned for bind. attachToParent true
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_user_booking, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserBookingBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one leaves the block
    // and its resource name is reported below.
    int id;
    missingId: {
      id = R.id.tabLayoutTL;
      TabLayout tabLayoutTL = rootView.findViewById(id);
      if (tabLayoutTL == null) {
        break missingId;
      }

      id = R.id.viewPagerVP;
      ViewPager viewPagerVP = rootView.findViewById(id);
      if (viewPagerVP == null) {
        break missingId;
      }

      // Both views were found, so the RelativeLayout cast is the last step that can fail. No
      // wiring between the tabs and the pager is done here; the pair is only stored.
      return new ActivityUserBookingBinding((RelativeLayout) rootView, tabLayoutTL, viewPagerVP);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
