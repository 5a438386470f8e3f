/*
 * Binds the activity_loading layout. inflate builds it from R.layout.activity_loading and hands
 * the root to bind, which finds the icon ImageView and the loading_activity FrameLayout and keeps
 * them with the root in final fields.
 */
package com.galderen.letsbusdriver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.galderen.letsbusdriver.R;

public final class ActivityLoadingBinding implements ViewBinding {

  private final FrameLayout rootView;

  public final ImageView icon;

  public final FrameLayout loadingActivity;

  private ActivityLoadingBinding(FrameLayout rootView, ImageView icon,
      FrameLayout loadingActivity) {
    this.rootView = rootView;
    this.icon = icon;
    this.loadingActivity = loadingActivity;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false and adds the root afterwards only when asked.
    // attachToParent true requires a non-null parent, since addView is called on it.
    View root = inflater.inflate(R.layout.activity_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoadingBinding bind(@NonNull View rootView) {
    // Holds the field name of the first required view that is missing.
    String missingId;
    // Lookups run icon first, then loading_activity, so if both are missing the exception names
    // "icon".
    missingId: {
      missingId = "icon";
      ImageView icon = rootView.findViewById(R.id.icon);
      if (icon == null) {
        break missingId;
      }

      missingId = "loadingActivity";
      FrameLayout loadingActivity = rootView.findViewById(R.id.loading_activity);
      if (loadingActivity == null) {
        break missingId;
      }

      // The root is cast to FrameLayout, so bind accepts only a FrameLayout root. A missing child
      // never reaches this line; it ends at the throw below with that child's field name, for
      // example "loadingActivity".
      return new ActivityLoadingBinding((FrameLayout) rootView, icon, loadingActivity);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
