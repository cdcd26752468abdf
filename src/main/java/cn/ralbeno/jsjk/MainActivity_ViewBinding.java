/*
 * Connects MainActivity's fields and tab clicks to its layout in the Butter Knife binding pattern.
 * The constructor looks up the pager, four tab icons and the bottom bar by id. It routes clicks on
 * four tab containers to target.onClick and reads one dimension into target.size30. unbind undoes
 * this exactly once, nulling the activity's fields and detaching the listeners.
 */
package cn.ralbeno.jsjk;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MainActivity_ViewBinding implements Unbinder {
    /**
     * Held only until unbind. A null value marks the bindings as already cleared.
     */
    private MainActivity target;

    /**
     * These four containers are kept so unbind can detach their listeners.
     */
    private View viewHome;
    private View viewMonitor;
    private View viewWarning;
    private View viewMy;

    public MainActivity_ViewBinding(MainActivity target) {
        // The window's decor view is the search root, so the ids are found anywhere in the
        // activity's layout.
        this(target, target.getWindow().getDecorView());
    }

    public MainActivity_ViewBinding(final MainActivity target, View source) {
        this.target = target;

        // 全局view绑定布局
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPage, "field 'viewPager'", ViewPager2.class);

        target.ivHome = Utils.findRequiredViewAsType(source, R.id.image_home, "field 'ivHome'", ImageView.class);
        target.ivMonitor = Utils.findRequiredViewAsType(source, R.id.image_monitor, "field 'ivMonitor'", ImageView.class);
        target.ivWarning = Utils.findRequiredViewAsType(source, R.id.image_warning, "field 'ivWarning'", ImageView.class);
        target.ivMy = Utils.findRequiredViewAsType(source, R.id.image_my, "field 'ivMy'", ImageView.class);
        target.linearLayout = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'linearLayout'", LinearLayout.class);

        // 首页点击事件
        viewHome = Utils.findRequiredView(source, R.id.ll_home, "method 'onClick'");
        // All four tabs share onClick. The debouncing listener suppresses rapid repeat taps.
        viewHome.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });

        // 监测点击事件
        viewMonitor = Utils.findRequiredView(source, R.id.ll_monitor, "method 'onClick'");
        viewMonitor.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });

        // 告警点击事件
        viewWarning = Utils.findRequiredView(source, R.id.ll_warning, "method 'onClick'");
        viewWarning.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });

        // 我的点击事件
        viewMy = Utils.findRequiredView(source, R.id.ll_my, "method 'onClick'");
        viewMy.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });

        Context context = source.getContext();
        Resources res = context.getResources();
        // textsize_30 is converted to whole pixels for the current display density.
        target.size30 = res.getDimensionPixelSize(R.dimen.textsize_30);
    }

    @Override
    public void unbind() {
        MainActivity target = this.target;
        // A second unbind call throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target here is what lets the check above reject a repeated call.
        this.target = null;

        // 全局布局bind解绑
        target.viewPager = null;

        target.ivHome = null;
        target.ivMonitor = null;
        target.ivWarning = null;
        target.ivMy = null;
        target.linearLayout = null;

        // view解绑
        viewHome.setOnClickListener(null);
        // The listener is removed before the reference is dropped, so the view no longer calls
        // back into the activity.
        viewHome = null;

        viewMonitor.setOnClickListener(null);
        viewMonitor = null;

        viewWarning.setOnClickListener(null);
        viewWarning = null;

        viewMy.setOnClickListener(null);
        viewMy = null;
    }
}
