/*
 * Declares the contract that supplies the bottom navigation menu entries as a list.
 */
package cn.ralbeno.jsjk.controller.main;

import cn.ralbeno.jsjk.model.po.BottomMenuPO;

import java.util.List;

public interface MainController {
    List<BottomMenuPO> getBottomMenuList();
}
