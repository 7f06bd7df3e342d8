/*
 * Gives typed access to the views of the activity_home layout, whose root is a DrawerLayout. Both
 * inflate overloads end in bind, which resolves each required child by ID once and throws a
 * NullPointerException naming the first one absent. A layout change that drops or renames one of
 * these IDs therefore fails when the screen is built, not later when a field is read.
 */
package com.prirefen.minibus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;

import com.prirefen.minibus.R;
import com.prirefen.minibus.customLayout.MontsseratLightTextView;
import com.prirefen.minibus.customLayout.MontsseratRegularTextView;

public final class ActivityHomeBinding implements ViewBinding {
  /**
   * Same object as drawerLayout, since bind passes its single root view to both.
   */
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final MontsseratLightTextView addDestinationTV;

  @NonNull
  public final CardView addressCardCV;

  @NonNull
  public final DrawerLayout drawerLayout;

  /**
   * Holds the ToolbarBinding built from the view with ID include_toolbar, not that view itself.
   */
  @NonNull
  public final ToolbarBinding includeToolbar;

  @NonNull
  public final MontsseratRegularTextView searchTV;

  @NonNull
  public final LinearLayout topLL;

  private ActivityHomeBinding(@NonNull DrawerLayout rootView,
      @NonNull MontsseratLightTextView addDestinationTV, @NonNull CardView addressCardCV,
      @NonNull DrawerLayout drawerLayout, @NonNull ToolbarBinding includeToolbar,
      @NonNull MontsseratRegularTextView searchTV, @NonNull LinearLayout topLL) {
    this.rootView = rootView;
    this.addDestinationTV = addDestinationTV;
    this.addressCardCV = addressCardCV;
    this.drawerLayout = drawerLayout;
    this.includeToolbar = includeToolbar;
    this.searchTV = searchTV;
    this.topLL = topLL;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so LayoutInflater returns the layout's own root rather than the
    // parent. Attaching is then done by hand, which needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHomeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A failed lookup breaks out of this labeled block with id still holding the ID being
    // searched, skipping the return and reaching the throw below.
    missingId: {
      id = R.id.addDestinationTV;
      // The result type comes from the assignment, so a view with this ID of another class throws
      // ClassCastException instead of yielding null.
      MontsseratLightTextView addDestinationTV = rootView.findViewById(id);
      if (addDestinationTV == null) {
        break missingId;
      }

      id = R.id.addressCardCV;
      CardView addressCardCV = rootView.findViewById(id);
      if (addressCardCV == null) {
        break missingId;
      }

      // The root is the drawer itself, so no lookup is made, and a root of any other class fails
      // at this cast.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.include_toolbar;
      View includeToolbar = rootView.findViewById(id);
      if (includeToolbar == null) {
        break missingId;
      }
      ToolbarBinding binding_includeToolbar = ToolbarBinding.bind(includeToolbar);

      id = R.id.searchTV;
      MontsseratRegularTextView searchTV = rootView.findViewById(id);
      if (searchTV == null) {
        break missingId;
      }

      id = R.id.topLL;
      LinearLayout topLL = rootView.findViewById(id);
      if (topLL == null) {
        break missingId;
      }

      return new ActivityHomeBinding((DrawerLayout) rootView, addDestinationTV, addressCardCV,
          drawerLayout, binding_includeToolbar, searchTV, topLL);
    }
    // This gives a readable name such as "com.prirefen.minibus:id/searchTV" instead of the raw
    // integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
