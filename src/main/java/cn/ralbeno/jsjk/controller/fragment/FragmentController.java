package cn.ralbeno.jsjk.controller.fragment;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.List;

/**
 * @ClassName FragmentController
 * @Description Fragment管理类
 */
public interface FragmentController {

    /**
     * 初始化Fragment
     *
     * @param id 容器Id
     * @param fragmentManager FragmentManager
     * @param fragmentList Fragment列表
     */
    void init(int id, FragmentManager fragmentManager, List<Fragment> fragmentList);

    /**
     * 隐藏Fragment
     *
     * @param fragmentManager FragmentManager
     */
    void fragmentHide(FragmentManager fragmentManager);

    /**
     * 显示Fragment
     *
     * @param fragmentManager FragmentManager
     * @param fragment Fragment
     */
    void fragmentShow(FragmentManager fragmentManager, Fragment fragment);

}
