// Stand-in for CircleDialog's OnCreateBodyViewListener (com.mylhyl circledialog library): called once the body layout is inflated.
package com.mylhyl.circledialog.view.listener;

import com.mylhyl.circledialog.CircleViewHolder;

public interface OnCreateBodyViewListener {
    void onCreateBodyView(CircleViewHolder holder);
}
