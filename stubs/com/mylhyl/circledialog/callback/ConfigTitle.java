// Stand-in for CircleDialog's ConfigTitle (com.mylhyl circledialog library): lets the caller edit the title params.
package com.mylhyl.circledialog.callback;

import com.mylhyl.circledialog.params.TitleParams;

public abstract class ConfigTitle {
    public abstract void onConfig(TitleParams params);
}
