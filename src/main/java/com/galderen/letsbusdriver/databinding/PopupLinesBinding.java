/*
 * Binds the popup_lines layout: a RelativeLayout root holding a Button, a RecyclerView and a
 * TextView. inflate builds the tree, and bind resolves the three children in the order btnCancel,
 * rvLines, txtChooseLine, throwing on the first one missing.
 */
package com.galderen.letsbusdriver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.galderen.letsbusdriver.R;

public final class PopupLinesBinding implements ViewBinding {

  private final RelativeLayout rootView;

  public final Button btnCancel;

  /**
   * Only the RecyclerView reference is held; this binding sets no adapter or layout manager on it.
   */
  public final RecyclerView rvLines;

  public final TextView txtChooseLine;

  private PopupLinesBinding(RelativeLayout rootView, Button btnCancel, RecyclerView rvLines,
      TextView txtChooseLine) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.rvLines = rvLines;
    this.txtChooseLine = txtChooseLine;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupLinesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupLinesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, and adding to parent happens below only when attachToParent is
    // true. That case needs a non-null parent, since addView is called on it.
    View root = inflater.inflate(R.layout.popup_lines, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupLinesBinding bind(@NonNull View rootView) {
    // Holds the field name of the first required view that is missing.
    String missingId;
    // A null lookup breaks out of this labeled block with missingId still naming that view,
    // skipping the return.
    missingId: {
      missingId = "btnCancel";
      Button btnCancel = rootView.findViewById(R.id.btnCancel);
      if (btnCancel == null) {
        break missingId;
      }

      missingId = "rvLines";
      RecyclerView rvLines = rootView.findViewById(R.id.rv_lines);
      if (rvLines == null) {
        break missingId;
      }

      missingId = "txtChooseLine";
      TextView txtChooseLine = rootView.findViewById(R.id.txt_choose_line);
      if (txtChooseLine == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout, so a root of another type throws ClassCastException
      // even when all three children exist.
      return new PopupLinesBinding((RelativeLayout) rootView, btnCancel, rvLines, txtChooseLine);
    }
    // For example, with both rv_lines and txt_choose_line absent, only the first is reported:
    // "Missing required view with ID: rvLines".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
