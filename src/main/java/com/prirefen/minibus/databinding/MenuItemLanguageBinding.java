/*
 * Wraps the inflated menu_item_language layout, whose root is a LinearLayout, and holds a direct
 * reference to its langTV child. Both inflate overloads build the view tree and hand it to bind.
 * bind looks the child up by id and throws a NullPointerException naming that id if it is absent.
 * bind can also be called on a tree built elsewhere.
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
import com.prirefen.minibus.customLayout.MontsseratRegularTextView;

public final class MenuItemLanguageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MontsseratRegularTextView langTV;

  private MenuItemLanguageBinding(@NonNull LinearLayout rootView,
      @NonNull MontsseratRegularTextView langTV) {
    this.rootView = rootView;
    this.langTV = langTV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuItemLanguageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuItemLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout params from it. Attaching is left to the
    // explicit addView below, so passing true with a null parent fails there.
    View root = inflater.inflate(R.layout.menu_item_language, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuItemLanguageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      MontsseratRegularTextView langTV = rootView.findViewById(R.id.langTV);
      if (langTV == null) {
        id = R.id.langTV;
        break missingId;
      }

      return new MenuItemLanguageBinding((LinearLayout) rootView, langTV);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
