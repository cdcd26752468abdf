/*
 * Attaches MyFragment's bound fields and click handler to views in an inflated layout, and
 * detaches them again. The constructor looks up the required views, fills webView and
 * placeholderImage, and sends debounced clicks on the network-error text to MyFragment.onClick.
 * unbind clears all of this and throws if it is called twice.
 */
package cn.ralbeno.jsjk.fragment;

import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ralbeno.jsjk.R;

public class MyFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which marks the bindings as cleared.
     */
    private MyFragment target;

    /**
     * Kept so unbind can remove the click listener.
     */
    private View networkErrorView;

    public MyFragment_ViewBinding(final MyFragment target, View source) {
        this.target = target;

        View view;
        // Throws if the id is missing from the layout or has the wrong view type.
        target.webView = Utils.findRequiredViewAsType(source, R.id.webViewMy, "field 'webView'", WebView.class);
        target.placeholderImage = Utils.findRequiredViewAsType(source, R.id.imagePlaceholderMy, "field 'placeholderImage'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.textViewMyNetWorkError, "method 'onClick'");
        networkErrorView = view;
        // Repeated rapid clicks are dropped, so onClick runs once per burst.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        MyFragment target = this.target;
        // A second unbind finds target null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.webView = null;
        target.placeholderImage = null;

        networkErrorView.setOnClickListener(null);
        networkErrorView = null;
    }
}
