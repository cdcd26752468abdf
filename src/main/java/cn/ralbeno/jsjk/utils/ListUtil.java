/*
 * Copies an int array element by element, in order, into a new ArrayList sized to fit; an empty
 * array gives an empty list.
 */
package cn.ralbeno.jsjk.utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：集合工具
 */
public class ListUtil {

    public static List<Integer> intsAsList(int[] ints) {
        List<Integer> list = new ArrayList<>(ints.length);
        for (int i : ints) {
            list.add(i);
        }
        return list;
    }
}
