/*
 * Gives the about-us screen typed, non-null references to its heading, paragraph, toolbar,
 * container and version views. Callers either inflate the layout with one of the two inflate
 * methods or pass an existing tree to bind. Both paths end in bind, which looks up each view once
 * in a fixed order and stops at the first absent one. The constructor is private, so an instance
 * exists only after every lookup has succeeded.
 */
package com.prirefen.minibus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prirefen.minibus.R;
import com.prirefen.minibus.customLayout.MontsseratRegularTextView;
import com.prirefen.minibus.customLayout.MontsserateMediumTextView;

public final class ActivityAboutUsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MontsseratRegularTextView aboutUsHeadingTV;

  @NonNull
  public final MontsseratRegularTextView aboutUsParasTV;

  @NonNull
  public final ToolbarBinding includeToolbar;

  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final MontsserateMediumTextView versionTV;

  private ActivityAboutUsBinding(@NonNull RelativeLayout rootView,
      @NonNull MontsseratRegularTextView aboutUsHeadingTV,
      @NonNull MontsseratRegularTextView aboutUsParasTV, @NonNull ToolbarBinding includeToolbar,
      @NonNull LinearLayout layout, @NonNull MontsserateMediumTextView versionTV) {
    this.rootView = rootView;
    this.aboutUsHeadingTV = aboutUsHeadingTV;
    this.aboutUsParasTV = aboutUsParasTV;
    this.includeToolbar = includeToolbar;
    this.layout = layout;
    this.versionTV = versionTV;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAboutUsBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the XML root's layout_* attributes are not turned into layout
    // params until the view is placed somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAboutUsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so parent only supplies layout params; attaching is done by
    // addView below. attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_about_us, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAboutUsBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.aboutUsHeadingTV;
      MontsseratRegularTextView aboutUsHeadingTV = rootView.findViewById(R.id.aboutUsHeadingTV);
      if (aboutUsHeadingTV == null) {
        break missingId;
      }

      id = R.id.aboutUsParasTV;
      MontsseratRegularTextView aboutUsParasTV = rootView.findViewById(R.id.aboutUsParasTV);
      if (aboutUsParasTV == null) {
        break missingId;
      }

      id = R.id.include_toolbar;
      // Looked up as a plain View because its concrete type comes from the included toolbar
      // layout; ToolbarBinding.bind then resolves its children.
      View includeToolbar = rootView.findViewById(R.id.include_toolbar);
      if (includeToolbar == null) {
        break missingId;
      }
      ToolbarBinding binding_includeToolbar = ToolbarBinding.bind(includeToolbar);

      id = R.id.layout;
      LinearLayout layout = rootView.findViewById(R.id.layout);
      if (layout == null) {
        break missingId;
      }

      id = R.id.versionTV;
      MontsserateMediumTextView versionTV = rootView.findViewById(R.id.versionTV);
      if (versionTV == null) {
        break missingId;
      }

      // The cast runs only after all five lookups pass; a root that is not a RelativeLayout throws
      // ClassCastException here, not the missing-view error.
      return new ActivityAboutUsBinding((RelativeLayout) rootView, aboutUsHeadingTV, aboutUsParasTV,
          binding_includeToolbar, layout, versionTV);
    }
    // Reached only through a break, so id still holds the lookup that failed: with versionTV
    // absent, id is R.id.versionTV and the message ends in its full name, such as
    // package:id/versionTV.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
