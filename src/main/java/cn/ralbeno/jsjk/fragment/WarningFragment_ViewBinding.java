/*
 * Connects WarningFragment's views after inflation. The constructor looks up the WebView and
 * placeholder layout by id, failing if either is absent or of the wrong type. It also routes
 * clicks on the network-error text to the fragment's onClick through a debouncing listener. unbind
 * reverses this, clearing the fragment fields and the click listener.
 */
package cn.ralbeno.jsjk.fragment;

import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ralbeno.jsjk.R;

public class WarningFragment_ViewBinding implements Unbinder {
  private WarningFragment target;

  private View netWorkErrorView;

  public WarningFragment_ViewBinding(final WarningFragment target, View source) {
    this.target = target;

    View view;
    target.webView = Utils.findRequiredViewAsType(source, R.id.webViewWarning, "field 'webView'", WebView.class);
    target.placeholderImage = Utils.findRequiredViewAsType(source, R.id.imagePlaceholderWarning, "field 'placeholderImage'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.textViewWarningNetWorkError, "method 'onClick'");
    netWorkErrorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    WarningFragment target = this.target;
    // A second unbind finds target null and throws, so unbinding must happen exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.placeholderImage = null;

    netWorkErrorView.setOnClickListener(null);
    netWorkErrorView = null;
  }
}
