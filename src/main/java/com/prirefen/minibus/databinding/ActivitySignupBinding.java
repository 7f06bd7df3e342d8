/*
 * Gives typed, final references to the views of the activity_signup layout, so callers don't have
 * to look them up by id. Either inflate overload reaches bind, which resolves every required view
 * under the root and passes them to the private constructor, so an instance exists only when all
 * views were found. The included toolbar is held as a nested ToolbarBinding rather than a plain
 * view. The root ConstraintLayout is stored twice, as rootView and as constraintLayout. A missing
 * view ends bind with a NullPointerException naming its resource, so a caller never receives a
 * partly filled binding.
 */
package com.prirefen.minibus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.prirefen.minibus.R;
import com.prirefen.minibus.customLayout.MontsseratLightCheckBox;
import com.prirefen.minibus.customLayout.MontsseratRegularTextView;
import com.prirefen.minibus.customLayout.MontsserateLightEditText;

/**
 * Instances are immutable: every field is final and set once by the constructor, which only bind
 * calls.
 */
public final class ActivitySignupBinding implements ViewBinding {
  /**
   * Backing value for getRoot; it is the same object as constraintLayout, since bind casts the
   * root into both.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MontsserateLightEditText codeNoET;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final MontsserateLightEditText contactNoET;

  @NonNull
  public final MontsserateLightEditText emailET;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final Guideline guideline2;

  @NonNull
  public final ImageView imageView2;

  /**
   * Nested binding for the included toolbar layout, stored in place of the raw include view.
   */
  @NonNull
  public final ToolbarBinding includeToolbar;

  @NonNull
  public final LinearLayout ll;

  @NonNull
  public final ProgressBar progressPB;

  @NonNull
  public final MontsseratRegularTextView signupTV;

  @NonNull
  public final MontsserateLightEditText userNameET;

  @NonNull
  public final MontsseratLightCheckBox visualNoCB;

  @NonNull
  public final MontsseratLightCheckBox visualYesCB;

  @NonNull
  public final MontsseratLightCheckBox wheelNoCB;

  @NonNull
  public final MontsseratLightCheckBox wheelYesCB;

  private ActivitySignupBinding(@NonNull ConstraintLayout rootView,
      @NonNull MontsserateLightEditText codeNoET, @NonNull ConstraintLayout constraintLayout,
      @NonNull MontsserateLightEditText contactNoET, @NonNull MontsserateLightEditText emailET,
      @NonNull Guideline guideline, @NonNull Guideline guideline2, @NonNull ImageView imageView2,
      @NonNull ToolbarBinding includeToolbar, @NonNull LinearLayout ll,
      @NonNull ProgressBar progressPB, @NonNull MontsseratRegularTextView signupTV,
      @NonNull MontsserateLightEditText userNameET, @NonNull MontsseratLightCheckBox visualNoCB,
      @NonNull MontsseratLightCheckBox visualYesCB, @NonNull MontsseratLightCheckBox wheelNoCB,
      @NonNull MontsseratLightCheckBox wheelYesCB) {
    this.rootView = rootView;
    this.codeNoET = codeNoET;
    this.constraintLayout = constraintLayout;
    this.contactNoET = contactNoET;
    this.emailET = emailET;
    this.guideline = guideline;
    this.guideline2 = guideline2;
    this.imageView2 = imageView2;
    this.includeToolbar = includeToolbar;
    this.ll = ll;
    this.progressPB = progressPB;
    this.signupTV = signupTV;
    this.userNameET = userNameET;
    this.visualNoCB = visualNoCB;
    this.visualYesCB = visualYesCB;
    this.wheelNoCB = wheelNoCB;
    this.wheelYesCB = wheelYesCB;
  }

  /**
   * Returns the root that bind received, so it is the same view that inflate produced or the
   * caller passed in.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySignupBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is not attached and gets no layout parameters from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySignupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToRoot false so LayoutInflater builds layout parameters
    // suited to that parent without adding the view. The layout's own root is returned for bind,
    // and attaching is done separately below. When attachToParent is true, parent must be
    // non-null.
    View root = inflater.inflate(R.layout.activity_signup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Inflation and binding share one path, so the same missing-view checks apply to freshly
    // inflated views and to existing ones.
    return bind(root);
  }

  @NonNull
  public static ActivitySignupBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one leaves the block
    // and its resource name is reported below.
    int id;
    // Example: if codeNoET and contactNoET are found but emailET is not, id is R.id.emailET when
    // the block is left, and later lookups never run.
    missingId: {
      id = R.id.codeNoET;
      MontsserateLightEditText codeNoET = rootView.findViewById(id);
      if (codeNoET == null) {
        break missingId;
      }

      // The root itself is taken as constraintLayout without a lookup. The cast throws
      // ClassCastException if the root is another type, but only after codeNoET was found, so a
      // missing codeNoET is reported first.
      ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

      id = R.id.contactNoET;
      MontsserateLightEditText contactNoET = rootView.findViewById(id);
      if (contactNoET == null) {
        break missingId;
      }

      id = R.id.emailET;
      MontsserateLightEditText emailET = rootView.findViewById(id);
      if (emailET == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = rootView.findViewById(id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.guideline2;
      Guideline guideline2 = rootView.findViewById(id);
      if (guideline2 == null) {
        break missingId;
      }

      id = R.id.imageView2;
      ImageView imageView2 = rootView.findViewById(id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.include_toolbar;
      View includeToolbar = rootView.findViewById(id);
      if (includeToolbar == null) {
        break missingId;
      }
      // The found include root is handed to ToolbarBinding.bind, and that result, not the raw
      // view, is what the constructor receives.
      ToolbarBinding binding_includeToolbar = ToolbarBinding.bind(includeToolbar);

      id = R.id.ll;
      LinearLayout ll = rootView.findViewById(id);
      if (ll == null) {
        break missingId;
      }

      id = R.id.progressPB;
      ProgressBar progressPB = rootView.findViewById(id);
      if (progressPB == null) {
        break missingId;
      }

      id = R.id.signupTV;
      MontsseratRegularTextView signupTV = rootView.findViewById(id);
      if (signupTV == null) {
        break missingId;
      }

      id = R.id.userNameET;
      MontsserateLightEditText userNameET = rootView.findViewById(id);
      if (userNameET == null) {
        break missingId;
      }

      id = R.id.visualNoCB;
      MontsseratLightCheckBox visualNoCB = rootView.findViewById(id);
      if (visualNoCB == null) {
        break missingId;
      }

      id = R.id.visualYesCB;
      MontsseratLightCheckBox visualYesCB = rootView.findViewById(id);
      if (visualYesCB == null) {
        break missingId;
      }

      id = R.id.wheelNoCB;
      MontsseratLightCheckBox wheelNoCB = rootView.findViewById(id);
      if (wheelNoCB == null) {
        break missingId;
      }

      id = R.id.wheelYesCB;
      MontsseratLightCheckBox wheelYesCB = rootView.findViewById(id);
      if (wheelYesCB == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded, so no argument is null; the root is cast again
      // for the rootView field.
      return new ActivitySignupBinding((ConstraintLayout) rootView, codeNoET, constraintLayout,
          contactNoET, emailET, guideline, guideline2, imageView2, binding_includeToolbar, ll,
          progressPB, signupTV, userNameET, visualNoCB, visualYesCB, wheelNoCB, wheelYesCB);
    }
    // getResourceName gives the full name in package:type/entry form, so the message identifies
    // the view even though only its int id was kept.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning null, matching the @NonNull return; callers get either a
    // complete binding or this exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
