/*
 * Gives typed access to the activity_login layout under a ConstraintLayout root through eight
 * public fields: the root, six views found by ID and a ToolbarBinding wrapping the include_toolbar
 * view. bind resolves seven IDs in a fixed order and throws on the first absent one, so an
 * instance exists only once all of them are found. The inflate overloads just build the tree and
 * pass its root to bind.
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

public final class ActivityLoginBinding implements ViewBinding {
  /**
   * Same instance as constraintLayout.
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
  public final Guideline guideline;

  /**
   * Built by ToolbarBinding.bind from the view with ID include_toolbar; the bare view is not kept.
   */
  @NonNull
  public final ToolbarBinding includeToolbar;

  @NonNull
  public final MontsseratRegularTextView loginTV;

  @NonNull
  public final MontsseratRegularTextView openSignupTV;

  @NonNull
  public final ProgressBar progressPB;

  /**
   * codeNoET and contactNoET share a type, as do loginTV and openSignupTV, so swapped arguments
   * from bind would still compile and silently mix up the fields.
   */
  private ActivityLoginBinding(@NonNull ConstraintLayout rootView,
      @NonNull MontsserateLightEditText codeNoET, @NonNull ConstraintLayout constraintLayout,
      @NonNull MontsserateLightEditText contactNoET, @NonNull Guideline guideline,
      @NonNull ToolbarBinding includeToolbar, @NonNull MontsseratRegularTextView loginTV,
      @NonNull MontsseratRegularTextView openSignupTV, @NonNull ProgressBar progressPB) {
    this.rootView = rootView;
    this.codeNoET = codeNoET;
    this.constraintLayout = constraintLayout;
    this.contactNoET = contactNoET;
    this.guideline = guideline;
    this.includeToolbar = includeToolbar;
    this.loginTV = loginTV;
    this.openSignupTV = openSignupTV;
    this.progressPB = progressPB;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout's root gets no layout parameters from a container and is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes the inflater return the layout's own root. The addView below then
    // attaches it, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each break leaves id holding the ID that failed, so the throw below can name it.
    missingId: {
      id = R.id.codeNoET;
      MontsserateLightEditText codeNoET = rootView.findViewById(id);
      if (codeNoET == null) {
        break missingId;
      }

      // This cast sits between lookups. A root that is not a ConstraintLayout fails here with
      // ClassCastException once codeNoET is found, not with the NullPointerException below.
      ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

      id = R.id.contactNoET;
      MontsserateLightEditText contactNoET = rootView.findViewById(id);
      if (contactNoET == null) {
        break missingId;
      }

      id = R.id.guideline;
      // A Guideline is looked up like any other view, so removing it from the layout also makes
      // bind throw.
      Guideline guideline = rootView.findViewById(id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.include_toolbar;
      View includeToolbar = rootView.findViewById(id);
      if (includeToolbar == null) {
        break missingId;
      }
      // includeToolbar was checked for null just above, so bind here always receives the found
      // view.
      ToolbarBinding binding_includeToolbar = ToolbarBinding.bind(includeToolbar);

      id = R.id.loginTV;
      MontsseratRegularTextView loginTV = rootView.findViewById(id);
      if (loginTV == null) {
        break missingId;
      }

      id = R.id.openSignupTV;
      MontsseratRegularTextView openSignupTV = rootView.findViewById(id);
      if (openSignupTV == null) {
        break missingId;
      }

      id = R.id.progressPB;
      ProgressBar progressPB = rootView.findViewById(id);
      if (progressPB == null) {
        break missingId;
      }

      return new ActivityLoginBinding((ConstraintLayout) rootView, codeNoET, constraintLayout,
          contactNoET, guideline, binding_includeToolbar, loginTV, openSignupTV, progressPB);
    }
    // The message names the resource, for example "com.prirefen.minibus:id/loginTV", rather than
    // the numeric ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
