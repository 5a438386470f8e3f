/*
 * Binds the layout_environment layout, which pairs an EditText and a Switch under a RelativeLayout
 * root; inflate builds the tree and bind looks up both children by id.
 * PopupConfigEnvironmentBinding calls this bind on its included copy of the layout, so the same
 * lookups and failures apply there.
 */
package com.galderen.letsbusdriver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.galderen.letsbusdriver.R;

public final class LayoutEnvironmentBinding implements ViewBinding {

  private final RelativeLayout rootView;

  public final EditText etUrlEnvironment;

  public final Switch swSecureHttps;

  private LayoutEnvironmentBinding(RelativeLayout rootView, EditText etUrlEnvironment,
      Switch swSecureHttps) {
    this.rootView = rootView;
    this.etUrlEnvironment = etUrlEnvironment;
    this.swSecureHttps = swSecureHttps;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutEnvironmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutEnvironmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, and adding to parent happens below only when attachToParent is
    // true. That case requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_environment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutEnvironmentBinding bind(@NonNull View rootView) {
    // Holds the field name of the first required view that is missing.
    String missingId;
    // Lookups run et_url_environment first, then sw_secure_https, so if both are missing the
    // exception names "etUrlEnvironment".
    missingId: {
      missingId = "etUrlEnvironment";
      EditText etUrlEnvironment = rootView.findViewById(R.id.et_url_environment);
      if (etUrlEnvironment == null) {
        break missingId;
      }

      missingId = "swSecureHttps";
      Switch swSecureHttps = rootView.findViewById(R.id.sw_secure_https);
      if (swSecureHttps == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout, so a root of another type throws ClassCastException.
      return new LayoutEnvironmentBinding((RelativeLayout) rootView, etUrlEnvironment, swSecureHttps);
    }
    // Reached only through a break, with missingId holding the field name of the view that was not
    // found.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
