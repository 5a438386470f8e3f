/*
 * Wraps the popup_menu layout so callers reach its three text views through typed fields instead
 * of repeated lookups. Either inflate overload creates the view tree and passes it to bind, which
 * finds each child by id and builds the binding through the private constructor. bind can also be
 * called on a tree inflated elsewhere. The root must be a LinearLayout and all three children must
 * be present, otherwise bind throws.
 */
package com.galderen.letsbusdriver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.galderen.letsbusdriver.R;

public final class PopupMenuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView closeSession;

  @NonNull
  public final TextView txtChooseLine;

  @NonNull
  public final TextView version;

  private PopupMenuBinding(@NonNull LinearLayout rootView, @NonNull TextView closeSession,
      @NonNull TextView txtChooseLine, @NonNull TextView version) {
    this.rootView = rootView;
    this.closeSession = closeSession;
    this.txtChooseLine = txtChooseLine;
    this.version = version;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with false so it only supplies layout params, and attaching happens
    // below; a true flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.popup_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupMenuBinding bind(@NonNull View rootView) {
    // Each lookup records the field name of the view that may be missing.
    int id;
    String missingId;
    missingId: {
      id = R.id.close_session;
      missingId = "closeSession";
      TextView closeSession = (TextView) rootView.findViewById(id);
      if (closeSession == null) {
        break missingId;
      }

      id = R.id.txt_choose_line;
      missingId = "txtChooseLine";
      TextView txtChooseLine = (TextView) rootView.findViewById(id);
      if (txtChooseLine == null) {
        break missingId;
      }

      id = R.id.version;
      missingId = "version";
      TextView version = (TextView) rootView.findViewById(id);
      if (version == null) {
        break missingId;
      }

      return new PopupMenuBinding((LinearLayout) rootView, closeSession, txtChooseLine, version);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
