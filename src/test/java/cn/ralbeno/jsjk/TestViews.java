/*
 * Finds views in a test's view tree by their shown text or by type, searching depth-first and
 * returning the first match in child order. inDialog runs the same text search over the decor view
 * of each DialogFragment whose dialog is showing, so tests can reach dialog buttons and messages
 * as well as the activity's own layout.
 */
package cn.ralbeno.jsjk;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

/**
 * 测试辅助：在界面和对话框中按文字找视图。
 */
public final class TestViews {

    private TestViews() {
    }

    /** 在 root 下找显示 text 的 TextView（含 Button），没有返回 null */
    public static TextView withText(View root, String text) {
        // contentEquals compares characters, so a styled or spanned CharSequence still matches a
        // plain String; text itself must not be null.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** 活动正在显示的对话框中显示 text 的视图，没有返回 null */
    public static TextView inDialog(FragmentActivity activity, String text) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            // Dialogs not yet created or already dismissed are skipped, so text in their views is
            // never matched.
            if (fragment instanceof DialogFragment && ((DialogFragment) fragment).getDialog() != null
                    && ((DialogFragment) fragment).getDialog().isShowing()) {
                TextView found = withText(((DialogFragment) fragment).getDialog().getWindow().getDecorView(), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** root 下的第一个 WebView，没有返回 null */
    public static WebView webView(View root) {
        if (root instanceof WebView) {
            return (WebView) root;
        }
        // The instanceof test in the loop condition ends the loop at once for a leaf view that is
        // not a WebView.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            WebView found = webView(((ViewGroup) root).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
