/*
 * Wraps the popup_sure layout, exposing its yes and no buttons as typed fields. The inflate
 * overloads build the view tree and hand it to bind, which looks up both buttons by id and
 * constructs the binding. bind alone serves an already inflated tree whose root is a LinearLayout.
 */
package com.galderen.letsbusdriver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.galderen.letsbusdriver.R;

public final class PopupSureBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnNo;

  @NonNull
  public final Button btnYes;

  private PopupSureBinding(@NonNull LinearLayout rootView, @NonNull Button btnNo,
      @NonNull Button btnYes) {
    this.rootView = rootView;
    this.btnNo = btnNo;
    this.btnYes = btnYes;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupSureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupSureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.popup_sure, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupSureBinding bind(@NonNull View rootView) {
    // Each lookup records the field name of the view that may be missing.
    int id;
    String missingId;
    // Lookups run in a fixed order and stop at the first failure, so if both buttons are missing
    // only btnNo is reported, as in "Missing required view with ID: btnNo".
    missingId: {
      id = R.id.btnNo;
      missingId = "btnNo";
      Button btnNo = (Button) rootView.findViewById(id);
      if (btnNo == null) {
        break missingId;
      }

      id = R.id.btnYes;
      missingId = "btnYes";
      Button btnYes = (Button) rootView.findViewById(id);
      if (btnYes == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the view passed in is not a LinearLayout.
      return new PopupSureBinding((LinearLayout) rootView, btnNo, btnYes);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
