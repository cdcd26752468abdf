package cn.ralbeno.jsjk.base;

import android.app.Activity;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import cn.ralbeno.jsjk.manager.AppManager;

/**
 * 描述：Activity基类
 */
public abstract class BaseActivity extends AppCompatActivity {

    protected Activity context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(initLayout());
        ButterKnife.bind(this);
        initView();
        initData();
        // 初始化后再登记，AppManager.finishAllActivities()在initView中调用时不会关闭自身
        AppManager.getInstance().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        AppManager.getInstance().removeActivity(this);
        super.onDestroy();
    }

    public abstract int initLayout();

    public abstract void initView();

    public abstract void initData();
}
