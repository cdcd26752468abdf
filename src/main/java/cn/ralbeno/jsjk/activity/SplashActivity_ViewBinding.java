/*
 * Binds SplashActivity's views with ButterKnife: it finds linearLayout and buttonSkip, reads
 * size30 from resources, and routes debounced clicks on the entry layout to onClick. unbind clears
 * these references and the listener.
 */
package cn.ralbeno.jsjk.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ralbeno.jsjk.R;

public class SplashActivity_ViewBinding implements Unbinder {
    private SplashActivity target;

    private View linearLayoutView;

    public SplashActivity_ViewBinding(SplashActivity target) {
        // Binds against the window's decor view, so the activity's content view must already be
        // set.
        this(target, target.getWindow().getDecorView());
    }

    public SplashActivity_ViewBinding(final SplashActivity target, View source) {
        this.target = target;
        View view = Utils.findRequiredView(source, R.id.linearLayoutExperienceNow,
                "field 'linearLayout' and method 'onClick'");
        target.linearLayout = Utils.castView(view,
                R.id.linearLayoutExperienceNow, "field 'linearLayout'", LinearLayout.class);
        linearLayoutView = view;
        // The debouncing listener drops rapid repeat clicks before they reach onClick.
        linearLayoutView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        target.buttonSkip = Utils.findRequiredViewAsType(source, R.id.buttonSkip, "field 'buttonSkip'", Button.class);
        target.size30 = source.getContext().getResources().getDimensionPixelSize(R.dimen.textsize_30);
    }

    @Override
    public void unbind() {
        SplashActivity target = this.target;
        // target is cleared on the first unbind, so a second call throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.linearLayout = null;
        target.buttonSkip = null;

        linearLayoutView.setOnClickListener(null);
        linearLayoutView = null;
    }
}
