package cn.ralbeno.jsjk.utils;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import cn.ralbeno.jsjk.R;
import cn.ralbeno.jsjk.enums.RequirePermissionEnum;

import com.mylhyl.circledialog.BaseCircleDialog;
import com.mylhyl.circledialog.CircleDialog;
import com.mylhyl.circledialog.CircleViewHolder;
import com.mylhyl.circledialog.view.listener.OnBindBodyViewCallback;
import com.mylhyl.circledialog.view.listener.OnButtonClickListener;
import com.mylhyl.circledialog.view.listener.OnCreateBodyViewListener;

/**
 * 描述：弹框工具
 */
public class DialogUtil {

    /**
     * 权限说明弹框：标题、说明取自枚举，确定按钮回调positive，取消按钮关闭
     *
     * @param fm       FragmentManager
     * @param positive 确定按钮监听
     * @param rpe      申请的权限
     * @return 已显示的弹框
     */
    public static BaseCircleDialog ordinaryDialog(FragmentManager fm, OnButtonClickListener positive, RequirePermissionEnum rpe) {
        return new CircleDialog.Builder()
                .setTitle(rpe.getTitle())
                .setCanceledOnTouchOutside(false)
                .setBodyView(R.layout.fragment_blank, new OnCreateBodyViewListener() {
                    @Override
                    public void onCreateBodyView(CircleViewHolder holder) {
                        ((TextView) holder.findViewById(R.id.text1)).setText(rpe.getDisc());
                    }
                })
                .setPositiveBody("确定", new OnBindBodyViewCallback() {
                    @Override
                    public boolean onBindBodyView(CircleViewHolder holder) {
                        return positive.onClick(null);
                    }
                })
                .setNegative("取消", new OnButtonClickListener() {
                    @Override
                    public boolean onClick(View view) {
                        return true;
                    }
                })
                .show(fm);
    }
}
