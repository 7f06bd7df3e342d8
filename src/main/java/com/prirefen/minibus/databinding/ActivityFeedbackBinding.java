/*
 * Gives the feedback screen typed references to its name, email, contact and details inputs, its
 * route, date and type selectors, a title text, a submit button, a progress bar, the toolbar and
 * the root layout. Both inflate overloads produce the tree and pass it to bind. bind looks up each
 * view by id in declaration order and throws naming the first one not found. The toolbar is
 * wrapped in a ToolbarBinding, and mainLayoutLL is the root itself, so neither is a plain
 * findViewById result.
 */
package com.prirefen.minibus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prirefen.minibus.R;
import com.prirefen.minibus.customLayout.MontsseratLightButton;
import com.prirefen.minibus.customLayout.MontsseratLightTextView;
import com.prirefen.minibus.customLayout.MontsserateLightEditText;

public final class ActivityFeedbackBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MontsserateLightEditText contactNoET;

  @NonNull
  public final MontsserateLightEditText detailsET;

  @NonNull
  public final MontsserateLightEditText emailET;

  @NonNull
  public final ToolbarBinding includeToolbar;

  @NonNull
  public final RelativeLayout mainLayoutLL;

  @NonNull
  public final MontsseratLightTextView mrTV;

  @NonNull
  public final MontsserateLightEditText nameET;

  @NonNull
  public final ProgressBar progressPB;

  @NonNull
  public final MontsseratLightTextView selectDateTV;

  @NonNull
  public final MontsseratLightTextView selectRouteTV;

  @NonNull
  public final MontsseratLightButton submitTV;

  @NonNull
  public final MontsseratLightTextView typefeedbackTV;

  private ActivityFeedbackBinding(@NonNull RelativeLayout rootView,
      @NonNull MontsserateLightEditText contactNoET, @NonNull MontsserateLightEditText detailsET,
      @NonNull MontsserateLightEditText emailET, @NonNull ToolbarBinding includeToolbar,
      @NonNull RelativeLayout mainLayoutLL, @NonNull MontsseratLightTextView mrTV,
      @NonNull MontsserateLightEditText nameET, @NonNull ProgressBar progressPB,
      @NonNull MontsseratLightTextView selectDateTV, @NonNull MontsseratLightTextView selectRouteTV,
      @NonNull MontsseratLightButton submitTV, @NonNull MontsseratLightTextView typefeedbackTV) {
    this.rootView = rootView;
    this.contactNoET = contactNoET;
    this.detailsET = detailsET;
    this.emailET = emailET;
    this.includeToolbar = includeToolbar;
    this.mainLayoutLL = mainLayoutLL;
    this.mrTV = mrTV;
    this.nameET = nameET;
    this.progressPB = progressPB;
    this.selectDateTV = selectDateTV;
    this.selectRouteTV = selectRouteTV;
    this.submitTV = submitTV;
    this.typefeedbackTV = typefeedbackTV;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent leaves the XML root without parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, so parent only supplies layout params; if attachToParent is true,
    // parent must be non-null for the addView call.
    View root = inflater.inflate(R.layout.activity_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFeedbackBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.contactNoET;
      // Lookup order follows the fields, so a layout missing detailsET and typefeedbackTV reports
      // only detailsET.
      MontsserateLightEditText contactNoET = rootView.findViewById(R.id.contactNoET);
      if (contactNoET == null) {
        break missingId;
      }

      id = R.id.detailsET;
      MontsserateLightEditText detailsET = rootView.findViewById(R.id.detailsET);
      if (detailsET == null) {
        break missingId;
      }

      id = R.id.emailET;
      MontsserateLightEditText emailET = rootView.findViewById(R.id.emailET);
      if (emailET == null) {
        break missingId;
      }

      id = R.id.include_toolbar;
      View includeToolbar = rootView.findViewById(R.id.include_toolbar);
      if (includeToolbar == null) {
        break missingId;
      }
      // Runs only once include_toolbar is found; the lookups after it still run in order.
      ToolbarBinding binding_includeToolbar = ToolbarBinding.bind(includeToolbar);

      // No id is assigned for this step, so it can never be the one reported; a non-RelativeLayout
      // root throws ClassCastException here, before mrTV is searched.
      RelativeLayout mainLayoutLL = (RelativeLayout) rootView;

      id = R.id.mrTV;
      MontsseratLightTextView mrTV = rootView.findViewById(R.id.mrTV);
      if (mrTV == null) {
        break missingId;
      }

      id = R.id.nameET;
      MontsserateLightEditText nameET = rootView.findViewById(R.id.nameET);
      if (nameET == null) {
        break missingId;
      }

      id = R.id.progressPB;
      ProgressBar progressPB = rootView.findViewById(R.id.progressPB);
      if (progressPB == null) {
        break missingId;
      }

      id = R.id.selectDateTV;
      MontsseratLightTextView selectDateTV = rootView.findViewById(R.id.selectDateTV);
      if (selectDateTV == null) {
        break missingId;
      }

      id = R.id.selectRouteTV;
      MontsseratLightTextView selectRouteTV = rootView.findViewById(R.id.selectRouteTV);
      if (selectRouteTV == null) {
        break missingId;
      }

      id = R.id.submitTV;
      // A view with this id that is not a MontsseratLightButton fails the cast with
      // ClassCastException, not a missing-view error.
      MontsseratLightButton submitTV = rootView.findViewById(R.id.submitTV);
      if (submitTV == null) {
        break missingId;
      }

      id = R.id.typefeedbackTV;
      MontsseratLightTextView typefeedbackTV = rootView.findViewById(R.id.typefeedbackTV);
      if (typefeedbackTV == null) {
        break missingId;
      }

      // rootView and mainLayoutLL receive the same root view.
      return new ActivityFeedbackBinding((RelativeLayout) rootView, contactNoET, detailsET, emailET,
          binding_includeToolbar, mainLayoutLL, mrTV, nameET, progressPB, selectDateTV,
          selectRouteTV, submitTV, typefeedbackTV);
    }
    // id holds the last id assigned: a missing selectRouteTV leaves R.id.selectRouteTV, reported
    // as package:id/selectRouteTV.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
