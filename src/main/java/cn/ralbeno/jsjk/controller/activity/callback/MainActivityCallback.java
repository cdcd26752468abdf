/*
 * Success and error callbacks, each passing a payload of type T plus its function type.
 */
package cn.ralbeno.jsjk.controller.activity.callback;

import cn.ralbeno.jsjk.enums.FunctionTypeEnum;

public interface MainActivityCallback<T> {
    void mainSuccess(T data, FunctionTypeEnum functionTypeEnum);
    void mainError(T data, FunctionTypeEnum functionTypeEnum);
}
