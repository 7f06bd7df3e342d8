/*
 * Wraps the activity_navigation layout under a CoordinatorLayout root. Its one child field is the
 * view with ID progressPB, exposed as a ProgressBarBinding rather than a ProgressBar. bind finds
 * that view and throws a NullPointerException naming the ID if it is absent.
 */
package com.prirefen.minibus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.prirefen.minibus.R;

public final class ActivityNavigationBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * A nested binding built from the view with this ID, not the view itself.
   */
  @NonNull
  public final ProgressBarBinding progressPB;

  private ActivityNavigationBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ProgressBarBinding progressPB) {
    this.rootView = rootView;
    this.progressPB = progressPB;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNavigationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNavigationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view as the layout's root. Attaching needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_navigation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNavigationBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.progressPB;
      View progressPB = rootView.findViewById(id);
      if (progressPB == null) {
        break missingId;
      }
      ProgressBarBinding binding_progressPB = ProgressBarBinding.bind(progressPB);

      // The root cast comes after the lookup, so a root of the wrong class is reported by
      // ClassCastException only once progressPB has been found.
      return new ActivityNavigationBinding((CoordinatorLayout) rootView, binding_progressPB);
    }
    // Only one ID is looked up, so this message can only name progressPB.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
