/*
 * Binds the popup_config_environment layout, rooted at a LinearLayout. inflate builds it, and bind
 * finds the two buttons, the config TextView, the map-provider RadioGroup with its two
 * RadioButtons, and the included environment layout. That include is bound by calling
 * LayoutEnvironmentBinding.bind, so its EditText and Switch are reached through layoutEnvironment
 * rather than as fields here. A missing view at either level stops binding with a
 * NullPointerException.
 */
package com.galderen.letsbusdriver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.galderen.letsbusdriver.R;

public final class PopupConfigEnvironmentBinding implements ViewBinding {

  private final LinearLayout rootView;

  public final Button btnCancel;

  public final Button btnConfirm;

  public final TextView config;

  public final LayoutEnvironmentBinding layoutEnvironment;

  public final RadioButton rbHereMaps;

  public final RadioButton rbMapbox;

  public final RadioGroup rgMapProvider;

  private PopupConfigEnvironmentBinding(LinearLayout rootView, Button btnCancel, Button btnConfirm,
      TextView config, LayoutEnvironmentBinding layoutEnvironment, RadioButton rbHereMaps,
      RadioButton rbMapbox, RadioGroup rgMapProvider) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnConfirm = btnConfirm;
    this.config = config;
    this.layoutEnvironment = layoutEnvironment;
    this.rbHereMaps = rbHereMaps;
    this.rbMapbox = rbMapbox;
    this.rgMapProvider = rgMapProvider;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupConfigEnvironmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupConfigEnvironmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, and the root is added to parent afterwards only on request.
    // attachToParent true therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.popup_config_environment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupConfigEnvironmentBinding bind(@NonNull View rootView) {
    // Holds the field name of the first required view that is missing.
    String missingId;
    // Each lookup records its field name before searching, and a null result breaks to the throw
    // below. The first missing view in this order is the one reported.
    missingId: {
      missingId = "btnCancel";
      Button btnCancel = rootView.findViewById(R.id.btnCancel);
      if (btnCancel == null) {
        break missingId;
      }

      missingId = "btnConfirm";
      Button btnConfirm = rootView.findViewById(R.id.btnConfirm);
      if (btnConfirm == null) {
        break missingId;
      }

      missingId = "config";
      TextView config = rootView.findViewById(R.id.config);
      if (config == null) {
        break missingId;
      }

      missingId = "layoutEnvironment";
      // The include is first looked up as a plain View, and only a non-null result is passed on to
      // LayoutEnvironmentBinding.bind.
      View layoutEnvironment = rootView.findViewById(R.id.layout_environment);
      if (layoutEnvironment == null) {
        break missingId;
      }
      // If the include lacks et_url_environment or sw_secure_https, the nested bind throws with
      // that inner field name, for example "swSecureHttps", before rb_here_maps is even searched.
      LayoutEnvironmentBinding binding_layoutEnvironment = LayoutEnvironmentBinding.bind(layoutEnvironment);

      missingId = "rbHereMaps";
      RadioButton rbHereMaps = rootView.findViewById(R.id.rb_here_maps);
      if (rbHereMaps == null) {
        break missingId;
      }

      missingId = "rbMapbox";
      RadioButton rbMapbox = rootView.findViewById(R.id.rb_mapbox);
      if (rbMapbox == null) {
        break missingId;
      }

      missingId = "rgMapProvider";
      RadioGroup rgMapProvider = rootView.findViewById(R.id.rg_map_provider);
      if (rgMapProvider == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a root of another type fails with ClassCastException.
      return new PopupConfigEnvironmentBinding((LinearLayout) rootView, btnCancel, btnConfirm,
          config, binding_layoutEnvironment, rbHereMaps, rbMapbox, rgMapProvider);
    }
    // For example, a layout without R.id.rg_map_provider yields "Missing required view with ID:
    // rgMapProvider".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
