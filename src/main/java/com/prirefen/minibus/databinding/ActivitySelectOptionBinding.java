/*
 * Binds the select-option layout, which keeps only its included toolbar. inflate builds
 * R.layout.activity_select_option, and bind finds include_toolbar, wraps it with
 * ToolbarBinding.bind and stores it alongside the LinearLayout root. A missing include_toolbar
 * ends bind with a NullPointerException naming that id.
 */
package com.prirefen.minibus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prirefen.minibus.R;

public final class ActivitySelectOptionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The only non-root reference kept; any other view in the layout is reached only through
   * getRoot.
   */
  @NonNull
  public final ToolbarBinding includeToolbar;

  private ActivitySelectOptionBinding(@NonNull LinearLayout rootView,
      @NonNull ToolbarBinding includeToolbar) {
    this.rootView = rootView;
    this.includeToolbar = includeToolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySelectOptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelectOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_select_option, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelectOptionBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.include_toolbar;
      View includeToolbar = rootView.findViewById(id);
      if (includeToolbar == null) {
        break missingId;
      }
      // Any exception from ToolbarBinding.bind propagates from here unchanged, bypassing the
      // missing-id message.
      ToolbarBinding binding_includeToolbar = ToolbarBinding.bind(includeToolbar);

      // Throws ClassCastException if the root is not a LinearLayout.
      return new ActivitySelectOptionBinding((LinearLayout) rootView, binding_includeToolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
