/*
 * Wraps the inflated tagged_item layout, a LinearLayout root holding two id-tagged children: a
 * nested LinearLayout, borderLL, and a MontsseratLightTextView, textTV. inflate builds the tree
 * and passes it to bind. bind finds borderLL, then textTV, and throws a NullPointerException
 * naming the first id missing.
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
import com.prirefen.minibus.customLayout.MontsseratLightTextView;

public final class TaggedItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A LinearLayout nested under the root and separate from it; getRoot returns the outer one.
   */
  @NonNull
  public final LinearLayout borderLL;

  @NonNull
  public final MontsseratLightTextView textTV;

  private TaggedItemBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout borderLL,
      @NonNull MontsseratLightTextView textTV) {
    this.rootView = rootView;
    this.borderLL = borderLL;
    this.textTV = textTV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TaggedItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TaggedItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false the inflater only borrows parent's layout params. The addView
    // below performs the attachment, so parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.tagged_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TaggedItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      LinearLayout borderLL = rootView.findViewById(R.id.borderLL);
      if (borderLL == null) {
        id = R.id.borderLL;
        break missingId;
      }
      MontsseratLightTextView textTV = rootView.findViewById(R.id.textTV);
      if (textTV == null) {
        id = R.id.textTV;
        break missingId;
      }
      return new TaggedItemBinding((LinearLayout) rootView, borderLL, textTV);
    }
    // The lines after the labeled block run only after a failed lookup, with id holding the id of
    // the view not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
