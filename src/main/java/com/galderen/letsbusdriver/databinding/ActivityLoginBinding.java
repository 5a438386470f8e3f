/*
 * Gives typed access to the views of the activity_login layout. Both inflate overloads build the
 * tree and pass its root to bind, which resolves each required child by id and wraps the included
 * progress layout in its own ProgressCircleBinding. The progress layout's children are therefore
 * reached through layoutProgressBar rather than through fields here. All references are final and
 * set once by the private constructor.
 */
package com.galderen.letsbusdriver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.galderen.letsbusdriver.R;

public final class ActivityLoginBinding implements ViewBinding {

  private final RelativeLayout rootView;

  public final Button btnConfigurations;

  public final Button btnLogin;

  public final ProgressCircleBinding layoutProgressBar;

  public final ImageView logo;

  public final EditText password;

  public final EditText username;

  public final TextView version;

  public final TextView welcome;

  private ActivityLoginBinding(RelativeLayout rootView, Button btnConfigurations, Button btnLogin,
      ProgressCircleBinding layoutProgressBar, ImageView logo, EditText password,
      EditText username, TextView version, TextView welcome) {
    this.rootView = rootView;
    this.btnConfigurations = btnConfigurations;
    this.btnLogin = btnLogin;
    this.layoutProgressBar = layoutProgressBar;
    this.logo = logo;
    this.password = password;
    this.username = username;
    this.version = version;
    this.welcome = welcome;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, and the root is added to parent afterwards only on request.
    // attachToParent true therefore requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // Holds the field name of the first required view that is missing.
    String missingId;
    // Each step stores its field name before searching, and a null result breaks to the throw
    // after this labeled block. The first missing view in this order is the one reported; reaching
    // the return means all were found.
    missingId: {
      missingId = "btnConfigurations";
      Button btnConfigurations = rootView.findViewById(R.id.btn_configurations);
      if (btnConfigurations == null) {
        break missingId;
      }

      missingId = "btnLogin";
      Button btnLogin = rootView.findViewById(R.id.btnLogin);
      if (btnLogin == null) {
        break missingId;
      }

      missingId = "layoutProgressBar";
      View layoutProgressBar = rootView.findViewById(R.id.layout_progress_bar);
      if (layoutProgressBar == null) {
        break missingId;
      }
      // The include is wrapped only after the null check above, so ProgressCircleBinding.bind
      // always receives a non-null view.
      ProgressCircleBinding binding_layoutProgressBar = ProgressCircleBinding.bind(layoutProgressBar);

      missingId = "logo";
      ImageView logo = rootView.findViewById(R.id.logo);
      if (logo == null) {
        break missingId;
      }

      missingId = "password";
      EditText password = rootView.findViewById(R.id.password);
      if (password == null) {
        break missingId;
      }

      missingId = "username";
      EditText username = rootView.findViewById(R.id.username);
      if (username == null) {
        break missingId;
      }

      missingId = "version";
      TextView version = rootView.findViewById(R.id.version);
      if (version == null) {
        break missingId;
      }

      missingId = "welcome";
      TextView welcome = rootView.findViewById(R.id.welcome);
      if (welcome == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout, so a root of another type throws ClassCastException
      // here.
      return new ActivityLoginBinding((RelativeLayout) rootView, btnConfigurations, btnLogin,
          binding_layoutProgressBar, logo, password, username, version, welcome);
    }
    // For example, a layout without R.id.password gives "Missing required view with ID: password".
    // The reported name is the field name, not the resource id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
