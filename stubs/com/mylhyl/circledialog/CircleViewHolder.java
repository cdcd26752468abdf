// Stand-in for CircleDialog's CircleViewHolder (com.mylhyl circledialog library): finds views in the dialog's body.
package com.mylhyl.circledialog;

import android.view.View;

public class CircleViewHolder {
    private final View body;

    CircleViewHolder(View body) {
        this.body = body;
    }

    public View findViewById(int id) {
        return body.findViewById(id);
    }
}
