// Stand-in for CircleDialog's OnBindBodyViewCallback (com.mylhyl circledialog library): positive button with the body's views; true closes the dialog.
package com.mylhyl.circledialog.view.listener;

import com.mylhyl.circledialog.CircleViewHolder;

public interface OnBindBodyViewCallback {
    boolean onBindBodyView(CircleViewHolder holder);
}
