// Stand-in for CircleDialog's TitleParams (com.mylhyl circledialog library): title height (px) and gravity.
package com.mylhyl.circledialog.params;

import android.view.Gravity;

public class TitleParams {
    public int height;
    public int gravity = Gravity.CENTER;
}
