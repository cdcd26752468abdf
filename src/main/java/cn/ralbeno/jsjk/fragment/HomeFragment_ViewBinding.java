/*
 * Connects HomeFragment to its layout. The constructor finds the WebView and the placeholder
 * layout and routes clicks on the network-error text to onClick, and unbind reverses all of this.
 * Because target is nulled at the start of unbind, a second call throws IllegalStateException.
 */
package cn.ralbeno.jsjk.fragment;

import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ralbeno.jsjk.R;

public class HomeFragment_ViewBinding implements Unbinder {
    private HomeFragment target;

    private View networkErrorView;

    public HomeFragment_ViewBinding(final HomeFragment target, View source) {
        this.target = target;

        View view;
        target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", WebView.class);
        target.placeholderImage = Utils.findRequiredViewAsType(source, R.id.placeholder_image, "field 'placeholderImage'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.textViewHomeNetWorkError, "method 'onClick'");
        // The clicked view is kept so that unbind can detach its listener.
        networkErrorView = view;
        // DebouncingOnClickListener drops clicks that arrive right after an accepted one, so a
        // double tap opens settings only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        HomeFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.webView = null;
        target.placeholderImage = null;

        networkErrorView.setOnClickListener(null);
        networkErrorView = null;
    }
}
