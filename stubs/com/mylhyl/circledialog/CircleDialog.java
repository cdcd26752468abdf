// Stand-in for CircleDialog (com.mylhyl circledialog library): a Builder that shows a BaseCircleDialog with a title, a body layout and two buttons.
package com.mylhyl.circledialog;

import androidx.fragment.app.FragmentManager;

import com.mylhyl.circledialog.callback.ConfigTitle;
import com.mylhyl.circledialog.view.listener.OnBindBodyViewCallback;
import com.mylhyl.circledialog.view.listener.OnButtonClickListener;
import com.mylhyl.circledialog.view.listener.OnCreateBodyViewListener;
import com.mylhyl.circledialog.view.listener.OnCreateTitleListener;

public class CircleDialog {

    public static class Builder {
        ConfigTitle configTitle;
        String title, positiveText, negativeText;
        boolean canceledOnTouchOutside = true;
        OnCreateTitleListener titleListener;
        int bodyLayout;
        OnCreateBodyViewListener bodyListener;
        OnBindBodyViewCallback positive;
        OnButtonClickListener negative;

        public Builder configTitle(ConfigTitle configTitle) {
            this.configTitle = configTitle;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean cancel) {
            this.canceledOnTouchOutside = cancel;
            return this;
        }

        public Builder setOnCreateTitleListener(OnCreateTitleListener listener) {
            this.titleListener = listener;
            return this;
        }

        public Builder setBodyView(int layoutRes, OnCreateBodyViewListener listener) {
            this.bodyLayout = layoutRes;
            this.bodyListener = listener;
            return this;
        }

        public Builder setPositiveBody(String text, OnBindBodyViewCallback callback) {
            this.positiveText = text;
            this.positive = callback;
            return this;
        }

        public Builder setNegative(String text, OnButtonClickListener listener) {
            this.negativeText = text;
            this.negative = listener;
            return this;
        }

        public BaseCircleDialog show(FragmentManager manager) {
            BaseCircleDialog dialog = new BaseCircleDialog();
            dialog.builder = this;
            dialog.show(manager);
            return dialog;
        }
    }
}
