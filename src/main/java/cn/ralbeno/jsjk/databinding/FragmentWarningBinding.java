/*
 * Binds the fragment_warning layout: a LinearLayout root holding a placeholder RelativeLayout, an
 * error TextView and a WebView. inflate inflates the layout and hands the view to bind. bind
 * resolves the three children and throws NullPointerException naming the first one missing.
 */
package cn.ralbeno.jsjk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.ralbeno.jsjk.R;

public final class FragmentWarningBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView: bind takes it from the root by a cast rather than by id lookup,
   * because findChildViewById searches only the root's children.
   */
  @NonNull
  public final LinearLayout LlHealth;

  @NonNull
  public final RelativeLayout imagePlaceholderWarning;

  @NonNull
  public final TextView textViewWarningNetWorkError;

  @NonNull
  public final WebView webViewWarning;

  private FragmentWarningBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout LlHealth,
      @NonNull RelativeLayout imagePlaceholderWarning,
      @NonNull TextView textViewWarningNetWorkError, @NonNull WebView webViewWarning) {
    this.rootView = rootView;
    this.LlHealth = LlHealth;
    this.imagePlaceholderWarning = imagePlaceholderWarning;
    this.textViewWarningNetWorkError = textViewWarningNetWorkError;
    this.webViewWarning = webViewWarning;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWarningBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWarningBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; addView attaches when asked. A null parent with
    // attachToParent true throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_warning, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWarningBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This cast runs before any lookup, so a root that is not a LinearLayout fails with
      // ClassCastException rather than with the missing-view error.
      LinearLayout LlHealth = (LinearLayout) rootView;
      id = R.id.imagePlaceholderWarning;
      RelativeLayout imagePlaceholderWarning = ViewBindings.findChildViewById(rootView, id);
      if (imagePlaceholderWarning == null) {
        break missingId;
      }

      id = R.id.textViewWarningNetWorkError;
      TextView textViewWarningNetWorkError = ViewBindings.findChildViewById(rootView, id);
      if (textViewWarningNetWorkError == null) {
        break missingId;
      }

      id = R.id.webViewWarning;
      WebView webViewWarning = ViewBindings.findChildViewById(rootView, id);
      if (webViewWarning == null) {
        break missingId;
      }

      return new FragmentWarningBinding((LinearLayout) rootView, LlHealth, imagePlaceholderWarning,
          textViewWarningNetWorkError, webViewWarning);
    }
    // id still holds the last id tried, which is the one whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
