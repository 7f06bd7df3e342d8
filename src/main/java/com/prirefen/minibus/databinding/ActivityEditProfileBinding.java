/*
 * Gives the edit-profile screen typed access to its name, email and contact inputs, their labels,
 * a toolbar binding, a container, a progress bar, login and save texts, and four yes/no
 * checkboxes. Callers inflate through one of the inflate overloads or call bind on an existing
 * tree; the overloads always end in bind. bind resolves each view once, in declaration order, and
 * throws naming the first missing id. Because the constructor is private and runs only after every
 * lookup, no field of a returned binding is null. The toolbar is held as its own ToolbarBinding,
 * built from the included view.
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
import androidx.viewbinding.ViewBinding;

import com.prirefen.minibus.R;
import com.prirefen.minibus.customLayout.MontsseratLightCheckBox;
import com.prirefen.minibus.customLayout.MontsseratRegularTextView;
import com.prirefen.minibus.customLayout.MontsserateLightEditText;

public final class ActivityEditProfileBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MontsserateLightEditText contactNoET;

  @NonNull
  public final MontsserateLightEditText emailET;

  @NonNull
  public final MontsseratRegularTextView emailTV;

  @NonNull
  public final ToolbarBinding includeToolbar;

  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final MontsseratRegularTextView loginTV;

  @NonNull
  public final MontsserateLightEditText nameET;

  @NonNull
  public final MontsseratRegularTextView phoneNumberTV;

  @NonNull
  public final ProgressBar progressPB;

  @NonNull
  public final MontsseratRegularTextView saveTV;

  @NonNull
  public final MontsseratLightCheckBox visualNoCB;

  @NonNull
  public final MontsseratLightCheckBox visualYesCB;

  @NonNull
  public final MontsseratLightCheckBox wheelNoCB;

  @NonNull
  public final MontsseratLightCheckBox wheelYesCB;

  private ActivityEditProfileBinding(@NonNull RelativeLayout rootView,
      @NonNull MontsserateLightEditText contactNoET, @NonNull MontsserateLightEditText emailET,
      @NonNull MontsseratRegularTextView emailTV, @NonNull ToolbarBinding includeToolbar,
      @NonNull LinearLayout layout, @NonNull MontsseratRegularTextView loginTV,
      @NonNull MontsserateLightEditText nameET, @NonNull MontsseratRegularTextView phoneNumberTV,
      @NonNull ProgressBar progressPB, @NonNull MontsseratRegularTextView saveTV,
      @NonNull MontsseratLightCheckBox visualNoCB, @NonNull MontsseratLightCheckBox visualYesCB,
      @NonNull MontsseratLightCheckBox wheelNoCB, @NonNull MontsseratLightCheckBox wheelYesCB) {
    this.rootView = rootView;
    this.contactNoET = contactNoET;
    this.emailET = emailET;
    this.emailTV = emailTV;
    this.includeToolbar = includeToolbar;
    this.layout = layout;
    this.loginTV = loginTV;
    this.nameET = nameET;
    this.phoneNumberTV = phoneNumberTV;
    this.progressPB = progressPB;
    this.saveTV = saveTV;
    this.visualNoCB = visualNoCB;
    this.visualYesCB = visualYesCB;
    this.wheelNoCB = wheelNoCB;
    this.wheelYesCB = wheelYesCB;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEditProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the XML root's layout_* attributes are not applied yet.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; parent only shapes layout params, and the view is added to
    // parent manually when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_edit_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditProfileBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.contactNoET;
      // Lookups run in field order, from contactNoET through wheelYesCB, so with both contactNoET
      // and saveTV absent, only contactNoET is reported.
      MontsserateLightEditText contactNoET = rootView.findViewById(R.id.contactNoET);
      if (contactNoET == null) {
        break missingId;
      }

      id = R.id.emailET;
      MontsserateLightEditText emailET = rootView.findViewById(R.id.emailET);
      if (emailET == null) {
        break missingId;
      }

      id = R.id.emailTV;
      MontsseratRegularTextView emailTV = rootView.findViewById(R.id.emailTV);
      if (emailTV == null) {
        break missingId;
      }

      id = R.id.include_toolbar;
      // Found as a plain View, since its concrete type belongs to the included layout, then handed
      // to ToolbarBinding.bind before the remaining lookups run.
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

      id = R.id.loginTV;
      MontsseratRegularTextView loginTV = rootView.findViewById(R.id.loginTV);
      if (loginTV == null) {
        break missingId;
      }

      id = R.id.nameET;
      MontsserateLightEditText nameET = rootView.findViewById(R.id.nameET);
      if (nameET == null) {
        break missingId;
      }

      id = R.id.phoneNumberTV;
      MontsseratRegularTextView phoneNumberTV = rootView.findViewById(R.id.phoneNumberTV);
      if (phoneNumberTV == null) {
        break missingId;
      }

      id = R.id.progressPB;
      ProgressBar progressPB = rootView.findViewById(R.id.progressPB);
      if (progressPB == null) {
        break missingId;
      }

      id = R.id.saveTV;
      MontsseratRegularTextView saveTV = rootView.findViewById(R.id.saveTV);
      if (saveTV == null) {
        break missingId;
      }

      // The four checkboxes are checked visual no, visual yes, wheel no, wheel yes; a layout with
      // only wheelYesCB missing passes the first three, then breaks on the fourth.
      id = R.id.visualNoCB;
      MontsseratLightCheckBox visualNoCB = rootView.findViewById(R.id.visualNoCB);
      if (visualNoCB == null) {
        break missingId;
      }

      id = R.id.visualYesCB;
      MontsseratLightCheckBox visualYesCB = rootView.findViewById(R.id.visualYesCB);
      if (visualYesCB == null) {
        break missingId;
      }

      id = R.id.wheelNoCB;
      MontsseratLightCheckBox wheelNoCB = rootView.findViewById(R.id.wheelNoCB);
      if (wheelNoCB == null) {
        break missingId;
      }

      id = R.id.wheelYesCB;
      MontsseratLightCheckBox wheelYesCB = rootView.findViewById(R.id.wheelYesCB);
      if (wheelYesCB == null) {
        break missingId;
      }

      // The root is cast only after all fourteen lookups pass; a root of another type throws
      // ClassCastException, not the missing-view error.
      return new ActivityEditProfileBinding((RelativeLayout) rootView, contactNoET, emailET,
          emailTV, binding_includeToolbar, layout, loginTV, nameET, phoneNumberTV, progressPB,
          saveTV, visualNoCB, visualYesCB, wheelNoCB, wheelYesCB);
    }
    // Reached only through a break: if phoneNumberTV is absent, id is R.id.phoneNumberTV and
    // getResourceName expands it to package:id/phoneNumberTV for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
