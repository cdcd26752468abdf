// Stand-in for CircleDialog's BaseCircleDialog (com.mylhyl circledialog library): the DialogFragment that draws what the Builder holds, views built in code.
package com.mylhyl.circledialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.mylhyl.circledialog.params.TitleParams;
import com.mylhyl.circledialog.view.listener.OnButtonClickListener;

public class BaseCircleDialog extends DialogFragment {
    CircleDialog.Builder builder;

    /** Shows the dialog at once (commitNow); does nothing while it is already added. */
    public void show(FragmentManager manager) {
        if (!isAdded()) {
            showNow(manager, "circleDialog");
        }
    }

    public void dialogDismiss() {
        if (isAdded()) {
            dismissAllowingStateLoss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (builder == null) {
            // Recreated by the system without its Builder: nothing to draw.
            setShowsDialog(false);
            dismissAllowingStateLoss();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setCanceledOnTouchOutside(builder.canceledOnTouchOutside);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (builder == null) {
            return null;
        }
        Context context = inflater.getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        ImageView titleImage = new ImageView(context);
        titleImage.setVisibility(View.GONE);
        TextView title = new TextView(context);
        TextView subtitle = new TextView(context);
        subtitle.setVisibility(View.GONE);
        // Only the gravity and height of the params reach the title here, while the library's
        // TitleParams also carries fields such as text size and colour, which this stub neither
        // has nor applies.
        TitleParams params = new TitleParams();
        if (builder.configTitle != null) {
            builder.configTitle.onConfig(params);
        }
        title.setText(builder.title);
        title.setGravity(params.gravity);
        title.setMinHeight(params.height);
        title.setVisibility(builder.title == null ? View.GONE : View.VISIBLE);
        root.addView(titleImage);
        root.addView(title);
        root.addView(subtitle);
        View body = root;
        if (builder.bodyLayout != 0) {
            body = inflater.inflate(builder.bodyLayout, root, false);
            root.addView(body);
        }
        CircleViewHolder holder = new CircleViewHolder(body);
        if (builder.bodyListener != null) {
            builder.bodyListener.onCreateBodyView(holder);
        }
        if (builder.titleListener != null) {
            builder.titleListener.onCreateTitle(titleImage, title, subtitle);
        }
        LinearLayout buttons = new LinearLayout(context);
        if (builder.negativeText != null) {
            addButton(buttons, builder.negativeText, v -> builder.negative == null || builder.negative.onClick(v));
        }
        if (builder.positiveText != null) {
            addButton(buttons, builder.positiveText, v -> builder.positive == null || builder.positive.onBindBodyView(holder));
        }
        root.addView(buttons);
        return root;
    }

    private void addButton(LinearLayout bar, String text, OnButtonClickListener click) {
        Button button = new Button(bar.getContext());
        button.setText(text);
        button.setOnClickListener(v -> {
            if (click.onClick(v)) {
                dialogDismiss();
            }
        });
        bar.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
    }
}
