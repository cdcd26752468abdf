// Stand-in for CircleDialog's OnCreateTitleListener (com.mylhyl circledialog library).
package com.mylhyl.circledialog.view.listener;

import android.widget.ImageView;
import android.widget.TextView;

public interface OnCreateTitleListener {
    void onCreateTitle(ImageView titleImage, TextView titleText, TextView subtitleText);
}
