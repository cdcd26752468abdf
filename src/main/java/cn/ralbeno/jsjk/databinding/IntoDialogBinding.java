/*
 * Wraps the into_dialog layout, whose LinearLayout root holds one WebView. inflate produces the
 * view and passes it to bind. bind must find intoDialogWebView among the root's children or it
 * throws NullPointerException with that view's resource name.
 */
package cn.ralbeno.jsjk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.ralbeno.jsjk.R;

public final class IntoDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final WebView intoDialogWebView;

  private IntoDialogBinding(@NonNull LinearLayout rootView, @NonNull WebView intoDialogWebView) {
    this.rootView = rootView;
    this.intoDialogWebView = intoDialogWebView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IntoDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IntoDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied through addView after inflation, so here the parent only lends
    // layout params.
    View root = inflater.inflate(R.layout.into_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IntoDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.intoDialogWebView;
      WebView intoDialogWebView = ViewBindings.findChildViewById(rootView, id);
      if (intoDialogWebView == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after the WebView is found; any other root type
      // gives ClassCastException.
      return new IntoDialogBinding((LinearLayout) rootView, intoDialogWebView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
