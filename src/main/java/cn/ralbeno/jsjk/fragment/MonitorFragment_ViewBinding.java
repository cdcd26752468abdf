/*
 * Wires MonitorFragment's fields and click handler to the inflated view and undoes that wiring on
 * unbind.
 */
package cn.ralbeno.jsjk.fragment;

import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ralbeno.jsjk.R;

/**
 * 视图绑定监测页面片段
 *
 */
public class  MonitorFragment_ViewBinding implements Unbinder {
  private MonitorFragment target;

  private View netWorkErrorView;

  public  MonitorFragment_ViewBinding(MonitorFragment target, View source) {
    this.target = target;

    // Required lookups throw if the id is missing or has another view type.
    target.webView = Utils.findRequiredViewAsType(source, R.id.monitorWebview, "field 'webView'", WebView.class);
    target.placeholderImage = Utils.findRequiredViewAsType(source, R.id.imagePlaceholderMonitor, "field 'placeholderImage'", RelativeLayout.class);
    // The color is resolved from the view's context, matching the fragment's @BindColor field.
    target.nameColor = ContextCompat.getColor(source.getContext(), R.color.qrNameColor);
    netWorkErrorView = Utils.findRequiredView(source, R.id.textViewMonitorNetWorkError,
            "method 'onClick'");
    // The debouncing listener drops rapid repeat taps before they reach onClick.
    netWorkErrorView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    MonitorFragment target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.placeholderImage = null;

    netWorkErrorView.setOnClickListener(null);
    netWorkErrorView = null;
    }
}
