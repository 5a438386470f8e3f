/*
 * Binds one item_line view, holding its RelativeLayout root and the txt_line TextView. inflate
 * builds the layout, and bind performs the lookup and throws if txt_line is absent.
 */
package com.galderen.letsbusdriver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.galderen.letsbusdriver.R;

public final class ItemLineBinding implements ViewBinding {

  private final RelativeLayout rootView;

  public final TextView txtLine;

  private ItemLineBinding(RelativeLayout rootView, TextView txtLine) {
    this.rootView = rootView;
    this.txtLine = txtLine;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent even with attachToParent false lets inflation use the parent's layout params
    // while leaving the root detached. attachToParent true requires a non-null parent, since
    // addView is called on it.
    View root = inflater.inflate(R.layout.item_line, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLineBinding bind(@NonNull View rootView) {
    // Holds the field name of the first required view that is missing.
    String missingId;
    missingId: {
      missingId = "txtLine";
      TextView txtLine = rootView.findViewById(R.id.txt_line);
      if (txtLine == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout, so a root of another type fails with
      // ClassCastException.
      return new ItemLineBinding((RelativeLayout) rootView, txtLine);
    }
    // Reached only when txt_line is missing, and the message then ends with "txtLine".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
