/*
 * Gives typed access to the webview_dialog_layout views: a return ImageView, a return TextView and
 * a WebView under a LinearLayout root. Callers either go through inflate, which delegates to bind,
 * or call bind on an existing view. bind checks the three ids in field order and throws
 * NullPointerException with the resource name of the first absent one.
 */
package cn.ralbeno.jsjk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.ralbeno.jsjk.R;

public final class WebviewDialogLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageAgreementReturn;

  @NonNull
  public final TextView textViewAgreementReturn;

  @NonNull
  public final WebView webViewUserAgreement;

  /**
   * Private: only bind constructs it, after every lookup has returned a view.
   */
  private WebviewDialogLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imageAgreementReturn, @NonNull TextView textViewAgreementReturn,
      @NonNull WebView webViewUserAgreement) {
    this.rootView = rootView;
    this.imageAgreementReturn = imageAgreementReturn;
    this.textViewAgreementReturn = textViewAgreementReturn;
    this.webViewUserAgreement = webViewUserAgreement;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WebviewDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WebviewDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends layout params; attaching is a separate addView, which throws
    // NullPointerException when attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.webview_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WebviewDialogLayoutBinding bind(@NonNull View rootView) {
    int id;
    // A break out of this labelled block skips the return, and id then still holds the id of the
    // view that was not found. For example, when only textViewAgreementReturn is missing, id is
    // R.id.textViewAgreementReturn.
    missingId: {
      id = R.id.imageAgreementReturn;
      ImageView imageAgreementReturn = ViewBindings.findChildViewById(rootView, id);
      if (imageAgreementReturn == null) {
        break missingId;
      }

      id = R.id.textViewAgreementReturn;
      TextView textViewAgreementReturn = ViewBindings.findChildViewById(rootView, id);
      if (textViewAgreementReturn == null) {
        break missingId;
      }

      id = R.id.webViewUserAgreement;
      WebView webViewUserAgreement = ViewBindings.findChildViewById(rootView, id);
      if (webViewUserAgreement == null) {
        break missingId;
      }

      return new WebviewDialogLayoutBinding((LinearLayout) rootView, imageAgreementReturn,
          textViewAgreementReturn, webViewUserAgreement);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
