/*
 * Binds the language-selection layout to eleven references: three RelativeLayouts, three regular
 * and three light text views, a progress bar, and the included toolbar. inflate builds
 * R.layout.activity_select_language and calls bind, which looks up each id in a fixed order and
 * stops with a NullPointerException naming the first id it cannot find. The include_toolbar view
 * is wrapped in its own ToolbarBinding inside bind, so toolbar children are reached through
 * includeToolbar rather than directly from this class.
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
import com.prirefen.minibus.customLayout.MontsseratLightTextView;
import com.prirefen.minibus.customLayout.MontsseratRegularTextView;

public final class ActivitySelectLanguageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MontsseratRegularTextView chLabel1;

  @NonNull
  public final MontsseratLightTextView chineseLabel1;

  @NonNull
  public final RelativeLayout chlRL;

  @NonNull
  public final RelativeLayout elRL;

  @NonNull
  public final MontsseratRegularTextView enLabel1;

  @NonNull
  public final MontsseratLightTextView englishLabel1;

  /**
   * A nested binding rather than a view, built by ToolbarBinding.bind from the view found under
   * include_toolbar.
   */
  @NonNull
  public final ToolbarBinding includeToolbar;

  @NonNull
  public final ProgressBar progressPB;

  @NonNull
  public final RelativeLayout tchLRL;

  @NonNull
  public final MontsseratRegularTextView tchLabel1;

  @NonNull
  public final MontsseratLightTextView traditionalchLabel1;

  /**
   * Private; bind is the only way to build one, and only after every lookup has passed.
   */
  private ActivitySelectLanguageBinding(@NonNull RelativeLayout rootView,
      @NonNull MontsseratRegularTextView chLabel1, @NonNull MontsseratLightTextView chineseLabel1,
      @NonNull RelativeLayout chlRL, @NonNull RelativeLayout elRL,
      @NonNull MontsseratRegularTextView enLabel1, @NonNull MontsseratLightTextView englishLabel1,
      @NonNull ToolbarBinding includeToolbar, @NonNull ProgressBar progressPB,
      @NonNull RelativeLayout tchLRL, @NonNull MontsseratRegularTextView tchLabel1,
      @NonNull MontsseratLightTextView traditionalchLabel1) {
    this.rootView = rootView;
    this.chLabel1 = chLabel1;
    this.chineseLabel1 = chineseLabel1;
    this.chlRL = chlRL;
    this.elRL = elRL;
    this.enLabel1 = enLabel1;
    this.englishLabel1 = englishLabel1;
    this.includeToolbar = includeToolbar;
    this.progressPB = progressPB;
    this.tchLRL = tchLRL;
    this.tchLabel1 = tchLabel1;
    this.traditionalchLabel1 = traditionalchLabel1;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySelectLanguageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelectLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Same pattern as the other inflate overloads: the parent is used for layout params, and
    // addView runs only when attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_select_language, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelectLanguageBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.chLabel1;
      MontsseratRegularTextView chLabel1 = rootView.findViewById(id);
      if (chLabel1 == null) {
        break missingId;
      }

      id = R.id.chineseLabel1;
      MontsseratLightTextView chineseLabel1 = rootView.findViewById(id);
      if (chineseLabel1 == null) {
        break missingId;
      }

      id = R.id.chlRL;
      RelativeLayout chlRL = rootView.findViewById(id);
      if (chlRL == null) {
        break missingId;
      }

      id = R.id.elRL;
      RelativeLayout elRL = rootView.findViewById(id);
      if (elRL == null) {
        break missingId;
      }

      id = R.id.enLabel1;
      MontsseratRegularTextView enLabel1 = rootView.findViewById(id);
      if (enLabel1 == null) {
        break missingId;
      }

      id = R.id.englishLabel1;
      MontsseratLightTextView englishLabel1 = rootView.findViewById(id);
      if (englishLabel1 == null) {
        break missingId;
      }

      id = R.id.include_toolbar;
      // Looked up as a plain View because it is handed to ToolbarBinding.bind rather than stored
      // directly.
      View includeToolbar = rootView.findViewById(id);
      if (includeToolbar == null) {
        break missingId;
      }
      // Runs before the remaining lookups, so anything ToolbarBinding.bind throws leaves this
      // method directly instead of through the missing-id path below, and progressPB onward are
      // never checked.
      ToolbarBinding binding_includeToolbar = ToolbarBinding.bind(includeToolbar);

      // id is overwritten from here on, so a later failure reports progressPB or a later id, not
      // include_toolbar.
      id = R.id.progressPB;
      ProgressBar progressPB = rootView.findViewById(id);
      if (progressPB == null) {
        break missingId;
      }

      id = R.id.tchLRL;
      RelativeLayout tchLRL = rootView.findViewById(id);
      if (tchLRL == null) {
        break missingId;
      }

      id = R.id.tchLabel1;
      MontsseratRegularTextView tchLabel1 = rootView.findViewById(id);
      if (tchLabel1 == null) {
        break missingId;
      }

      id = R.id.traditionalchLabel1;
      MontsseratLightTextView traditionalchLabel1 = rootView.findViewById(id);
      if (traditionalchLabel1 == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout root; the nested binding is stored in place of the raw
      // include view.
      return new ActivitySelectLanguageBinding((RelativeLayout) rootView, chLabel1, chineseLabel1,
          chlRL, elRL, enLabel1, englishLabel1, binding_includeToolbar, progressPB, tchLRL,
          tchLabel1, traditionalchLabel1);
    }
    // Turns the last attempted id into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
