package cn.ralbeno.jsjk.controller.fragment.impl;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import cn.ralbeno.jsjk.controller.fragment.FragmentController;

import java.util.List;

/**
 * @ClassName FragmentControllerImpl
 * @Description Fragment管理类实现类
 */
public class FragmentControllerImpl implements FragmentController {

    // Fragment事务管理类
    FragmentTransaction fragmentTransaction;

    /**
     * 初始化Fragment
     *
     * @param id 容器Id
     * @param fragmentManager FragmentManager
     * @param fragmentList Fragment列表
     */
    @Override
    public void init(int id, FragmentManager fragmentManager, List<Fragment> fragmentList) {
        // The transaction is kept in the field for the adds below. fragmentHide commits a
        // transaction of its own, so it does not touch this one.
        fragmentTransaction = fragmentManager.beginTransaction();
        // 隐藏其他Fragment
        fragmentHide(fragmentManager);
        // 后台添加Fragment
        for (Fragment fragment : fragmentList) {
            fragmentTransaction.add(id, fragment);
        }
        fragmentTransaction.commit();
    }

    /**
     * 隐藏Fragment
     *
     * @param fragmentManager FragmentManager
     */
    @Override
    public void fragmentHide(FragmentManager fragmentManager) {
        // Only fragments the manager holds at this moment are hidden. Fragments added later in
        // init are not in this list.
        List<Fragment> fragmentList = fragmentManager.getFragments();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // 隐藏其他Fragment
        for (int i = 0; i < fragmentList.size(); i++) {
            fragmentTransaction.hide(fragmentList.get(i));
        }
        fragmentTransaction.commit();
    }

    /**
     * 显示Fragment
     *
     * @param fragmentManager FragmentManager
     * @param fragment Fragment
     */
    @Override
    public void fragmentShow(FragmentManager fragmentManager, Fragment fragment) {
        // This only shows the given fragment. The others keep their current visibility, so hide
        // them first when switching between fragments.
        fragmentTransaction = fragmentManager.beginTransaction().show(fragment);
        fragmentTransaction.commit();
    }
}
