// Stand-in for CircleDialog's OnButtonClickListener (com.mylhyl circledialog library): true closes the dialog.
package com.mylhyl.circledialog.view.listener;

import android.view.View;

public interface OnButtonClickListener {
    boolean onClick(View view);
}
