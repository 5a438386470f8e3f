/*
 * Wraps the progress_circle layout, giving typed access to an inner RelativeLayout container and
 * its ProgressBar. Inflating goes through bind, which resolves both views by id under the given
 * root and then builds the binding. Because bind throws on any missing view, a returned binding
 * holds only non-null views.
 */
package com.galderen.letsbusdriver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.galderen.letsbusdriver.R;

public final class ProgressCircleBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout layoutProgressBar;

  @NonNull
  public final ProgressBar progressBar;

  private ProgressCircleBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout layoutProgressBar, @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.layoutProgressBar = layoutProgressBar;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProgressCircleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProgressCircleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching lets the parent shape the root's layout
    // params, while the flag decides whether addView runs; a null parent with the flag set throws
    // there.
    View root = inflater.inflate(R.layout.progress_circle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProgressCircleBinding bind(@NonNull View rootView) {
    // Each lookup records the field name of the view that may be missing.
    int id;
    String missingId;
    missingId: {
      // findViewById searches the root and its descendants, so a missing layout_progress_bar stops
      // here and the message names layoutProgressBar rather than the id resource.
      id = R.id.layout_progress_bar;
      missingId = "layoutProgressBar";
      RelativeLayout layoutProgressBar = (RelativeLayout) rootView.findViewById(id);
      if (layoutProgressBar == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      missingId = "progressBar";
      ProgressBar progressBar = (ProgressBar) rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      return new ProgressCircleBinding((RelativeLayout) rootView, layoutProgressBar, progressBar);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
