/*
 * Gives typed access to the activity_otp_verification layout under a ConstraintLayout root through
 * six public fields: the root itself, a ToolbarBinding for the included toolbar, and four views
 * found by ID. bind casts the root first, then resolves five IDs in order and throws a
 * NullPointerException on the first one absent. The inflate overloads build the tree and pass its
 * root to bind.
 */
package com.prirefen.minibus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.prirefen.minibus.R;
import com.prirefen.minibus.customLayout.MontsseratRegularTextView;
import com.prirefen.minibus.customLayout.MontsserateLightEditText;

public final class ActivityOtpVerificationBinding implements ViewBinding {
  /**
   * Same instance as constraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ToolbarBinding includeToolbar;

  @NonNull
  public final MontsserateLightEditText otpET;

  @NonNull
  public final ProgressBar progressPB;

  @NonNull
  public final MontsseratRegularTextView submitOTPTV;

  /**
   * rootView and constraintLayout are the only parameters of one type, and bind passes the same
   * object to both.
   */
  private ActivityOtpVerificationBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintLayout, @NonNull Guideline guideline,
      @NonNull ToolbarBinding includeToolbar, @NonNull MontsserateLightEditText otpET,
      @NonNull ProgressBar progressPB, @NonNull MontsseratRegularTextView submitOTPTV) {
    this.rootView = rootView;
    this.constraintLayout = constraintLayout;
    this.guideline = guideline;
    this.includeToolbar = includeToolbar;
    this.otpET = otpET;
    this.progressPB = progressPB;
    this.submitOTPTV = submitOTPTV;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOtpVerificationBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout's root gets no layout parameters from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOtpVerificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes the inflater return the layout's own root rather than parent. The
    // addView below then needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_otp_verification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOtpVerificationBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The cast comes first, so a root that is not a ConstraintLayout throws ClassCastException
      // before any ID is checked.
      ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

      id = R.id.guideline;
      Guideline guideline = rootView.findViewById(id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.include_toolbar;
      // The include is looked up as a plain View, since only ToolbarBinding.bind below turns it
      // into typed access.
      View includeToolbar = rootView.findViewById(id);
      if (includeToolbar == null) {
        break missingId;
      }
      // Reached only after the null check above, so bind never receives null from here.
      ToolbarBinding binding_includeToolbar = ToolbarBinding.bind(includeToolbar);

      id = R.id.otpET;
      MontsserateLightEditText otpET = rootView.findViewById(id);
      if (otpET == null) {
        break missingId;
      }

      id = R.id.progressPB;
      ProgressBar progressPB = rootView.findViewById(id);
      if (progressPB == null) {
        break missingId;
      }

      id = R.id.submitOTPTV;
      MontsseratRegularTextView submitOTPTV = rootView.findViewById(id);
      if (submitOTPTV == null) {
        break missingId;
      }

      // Any break above skips this constructor, so a partly filled binding is never created.
      return new ActivityOtpVerificationBinding((ConstraintLayout) rootView, constraintLayout,
          guideline, binding_includeToolbar, otpET, progressPB, submitOTPTV);
    }
    // Only the first missing view in lookup order is named, as a full resource name such as
    // "com.prirefen.minibus:id/otpET".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
