/*
 * Holds typed references to the views of the activity_counter layout, so callers can reach them
 * without their own lookups. Either inflate overload builds the view tree from
 * R.layout.activity_counter and passes its root to bind. bind looks up each required child by id,
 * wraps the included progress layout in a ProgressCircleBinding, and hands everything to the
 * private constructor. All fields are final, so the binding never changes after construction, and
 * getRoot returns the same root view that bind received.
 */
package com.galderen.letsbusdriver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.galderen.letsbusdriver.R;

public final class ActivityCounterBinding implements ViewBinding {

  private final RelativeLayout rootView;

  public final RelativeLayout activityCounter;

  public final ImageView btnMenu;

  public final ImageView imgMinus;

  public final ImageView imgPlus;

  public final RelativeLayout layoutOccupancyCapacity;

  /**
   * Holds the included progress layout as a ProgressCircleBinding rather than a plain View, so
   * that layout's own children are reached through this nested binding.
   */
  public final ProgressCircleBinding layoutProgressBar;

  public final TextView txtCapacity;

  public final TextView txtCurrentLine;

  public final TextView txtOccupancy;

  public final TextView txtSlash;

  private ActivityCounterBinding(RelativeLayout rootView, RelativeLayout activityCounter,
      ImageView btnMenu, ImageView imgMinus, ImageView imgPlus,
      RelativeLayout layoutOccupancyCapacity, ProgressCircleBinding layoutProgressBar,
      TextView txtCapacity, TextView txtCurrentLine, TextView txtOccupancy, TextView txtSlash) {
    this.rootView = rootView;
    this.activityCounter = activityCounter;
    this.btnMenu = btnMenu;
    this.imgMinus = imgMinus;
    this.imgPlus = imgPlus;
    this.layoutOccupancyCapacity = layoutOccupancyCapacity;
    this.layoutProgressBar = layoutProgressBar;
    this.txtCapacity = txtCapacity;
    this.txtCurrentLine = txtCurrentLine;
    this.txtOccupancy = txtOccupancy;
    this.txtSlash = txtSlash;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCounterBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent layout params and comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCounterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, and attaching is done separately below, so parent can
    // still supply layout params during inflation. When attachToParent is true, parent must be
    // non-null, because addView is called on it directly.
    View root = inflater.inflate(R.layout.activity_counter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCounterBinding bind(@NonNull View rootView) {
    // Holds the field name of the first required view that is missing.
    String missingId;
    // Each lookup first records its field name, and a null result breaks out of this labeled block
    // to the throw below. The exception therefore names the first missing view in lookup order,
    // and reaching the return means every view was found.
    missingId: {
      missingId = "activityCounter";
      RelativeLayout activityCounter = rootView.findViewById(R.id.activity_counter);
      if (activityCounter == null) {
        break missingId;
      }

      missingId = "btnMenu";
      ImageView btnMenu = rootView.findViewById(R.id.btn_menu);
      if (btnMenu == null) {
        break missingId;
      }

      missingId = "imgMinus";
      ImageView imgMinus = rootView.findViewById(R.id.img_minus);
      if (imgMinus == null) {
        break missingId;
      }

      missingId = "imgPlus";
      ImageView imgPlus = rootView.findViewById(R.id.img_plus);
      if (imgPlus == null) {
        break missingId;
      }

      missingId = "layoutOccupancyCapacity";
      RelativeLayout layoutOccupancyCapacity = rootView.findViewById(R.id.layout_occupancy_capacity);
      if (layoutOccupancyCapacity == null) {
        break missingId;
      }

      missingId = "layoutProgressBar";
      View layoutProgressBar = rootView.findViewById(R.id.layout_progress_bar);
      if (layoutProgressBar == null) {
        break missingId;
      }
      // Runs only once the include view is known to be non-null, and the raw View is replaced by a
      // ProgressCircleBinding built from it.
      ProgressCircleBinding binding_layoutProgressBar = ProgressCircleBinding.bind(layoutProgressBar);

      missingId = "txtCapacity";
      TextView txtCapacity = rootView.findViewById(R.id.txt_capacity);
      if (txtCapacity == null) {
        break missingId;
      }

      missingId = "txtCurrentLine";
      TextView txtCurrentLine = rootView.findViewById(R.id.txt_current_line);
      if (txtCurrentLine == null) {
        break missingId;
      }

      missingId = "txtOccupancy";
      TextView txtOccupancy = rootView.findViewById(R.id.txt_occupancy);
      if (txtOccupancy == null) {
        break missingId;
      }

      missingId = "txtSlash";
      TextView txtSlash = rootView.findViewById(R.id.txt_slash);
      if (txtSlash == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout, so a root of another type fails with
      // ClassCastException even when all children are present.
      return new ActivityCounterBinding((RelativeLayout) rootView, activityCounter, btnMenu,
          imgMinus, imgPlus, layoutOccupancyCapacity, binding_layoutProgressBar, txtCapacity,
          txtCurrentLine, txtOccupancy, txtSlash);
    }
    // For example, if R.id.txt_current_line is absent, missingId is still "txtCurrentLine" and the
    // message reads "Missing required view with ID: txtCurrentLine". The message uses the field
    // name, not the resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
