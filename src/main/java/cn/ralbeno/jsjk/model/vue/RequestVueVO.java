/*
 * Holds a request's function type and web view type as plain strings; only the function type has a
 * getter.
 */
package cn.ralbeno.jsjk.model.vue;

public class RequestVueVO<T> {
    private String functionType;
    private String webViewType;

    public void setWebViewType(String webViewType) {
        this.webViewType = webViewType;
    }

    public String getFunctionType() {
        return functionType;
    }

    public void setFunctionType(String functionType) {
        this.functionType = functionType;
    }
}
