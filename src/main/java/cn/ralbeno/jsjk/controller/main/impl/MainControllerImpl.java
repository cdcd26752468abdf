/*
 * Builds the bottom navigation menu by merging two lists matched on their value key. A fixed
 * default list sets the order and which entry starts selected. A catalogue from menuList carries
 * the titles and icon resources. getBottomMenuList copies each default's selected flag onto the
 * matching catalogue entry and returns the catalogue objects in default order.
 */
package cn.ralbeno.jsjk.controller.main.impl;

import cn.hutool.core.util.ObjectUtil;
import cn.ralbeno.jsjk.R;
import cn.ralbeno.jsjk.controller.main.MainController;
import cn.ralbeno.jsjk.fragment.HomeFragment;
import cn.ralbeno.jsjk.fragment.MonitorFragment;
import cn.ralbeno.jsjk.fragment.MyFragment;
import cn.ralbeno.jsjk.model.po.BottomMenuPO;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

public class MainControllerImpl implements MainController {
    HomeFragment homeFragment;
    MonitorFragment monitorFragment;
    MyFragment myFragment;
    @Override
    public List<BottomMenuPO> getBottomMenuList() {
        List<BottomMenuPO> menuPOList = new ArrayList<>();
        homeFragment = new HomeFragment();
        monitorFragment = new MonitorFragment();
        myFragment = new MyFragment();
        // Entries here only need value and selected; their titles are not carried over, because
        // the returned objects come from menuList.
        List<BottomMenuPO> defaultMenuList = new ArrayList<>();
        BottomMenuPO bottomMenuPO = new BottomMenuPO();
        bottomMenuPO.setValue("app:my");
        bottomMenuPO.setTitle("我的");
        bottomMenuPO.setSelected(false);
        defaultMenuList.add(bottomMenuPO);

        BottomMenuPO bottomMenuPO1 = new BottomMenuPO();
        bottomMenuPO1.setValue("app:home");
        bottomMenuPO1.setTitle("首页");
        bottomMenuPO1.setSelected(true);
        defaultMenuList.add(bottomMenuPO1);

        BottomMenuPO bottomMenuPO2 = new BottomMenuPO();
        bottomMenuPO2.setValue("app:health");
        bottomMenuPO2.setTitle("健康");
        bottomMenuPO2.setSelected(false);
        defaultMenuList.add(bottomMenuPO2);

        List<BottomMenuPO> bottomMenuPOList = this.menuList();

        // For each default entry, the first catalogue entry with an equal value takes the
        // default's selected flag and is appended, and a default with no match is dropped.
        // Example: "app:home" matches the second catalogue entry, which leaves with selected true
        // and is second in the result.
        defaultMenuList.forEach(item -> {
            // equals is called on the catalogue entry's value, so every catalogue entry needs a
            // non-null value.
            List<BottomMenuPO> collect = bottomMenuPOList.stream().filter(item1 -> item1.getValue().equals(item.getValue())).collect(Collectors.toList());
            if(ObjectUtil.isNotEmpty(collect)){
                collect.get(0).setSelected(item.isSelected());
                menuPOList.add(collect.get(0));
            }
        });

        return menuPOList;
    }

    /**
     * Builds new objects on every call, so the selected flag that getBottomMenuList sets does not
     * carry into a later call's list. The "app:my" entry uses the same resource for both icon
     * fields, while home and health use different ones.
     */
    public List<BottomMenuPO> menuList(){
        List<BottomMenuPO> bottomMenuPOList = new ArrayList<>();
        BottomMenuPO bottomMenuPO = new BottomMenuPO();
        bottomMenuPO.setValue("app:my");
        bottomMenuPO.setTitle("我的");
        bottomMenuPO.setUnShowIconImage(R.mipmap.no_home_bottom);
        bottomMenuPO.setShowIconImage(R.mipmap.no_home_bottom);
        bottomMenuPOList.add(bottomMenuPO);

        BottomMenuPO bottomMenuPO1 = new BottomMenuPO();
        bottomMenuPO1.setValue("app:home");
        bottomMenuPO1.setTitle("首页");
        bottomMenuPO1.setUnShowIconImage(R.mipmap.no_home_bottom);
        bottomMenuPO1.setShowIconImage(R.mipmap.yes_home_bottom);
        bottomMenuPOList.add(bottomMenuPO1);

        BottomMenuPO bottomMenuPO2 = new BottomMenuPO();
        bottomMenuPO2.setValue("app:health");
        bottomMenuPO2.setTitle("健康");
        bottomMenuPO2.setUnShowIconImage(R.mipmap.no_home_bottom);
        bottomMenuPO2.setShowIconImage(R.mipmap.yes_home_bottom);
        bottomMenuPOList.add(bottomMenuPO2);
        return bottomMenuPOList;
    }
}
