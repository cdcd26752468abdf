package cn.ralbeno.jsjk.constant;

/**
 * 描述：弹窗常量
 **/
public class DialogConstant {

    /**
     * 首次进入APP标题
     */
    public static final String INTO_TITLE = "用户协议和隐私政策";

    /**
     * 首次进入APP内容
     */
    public static final String INTO_CONTENT = "<html><body><p style='font-size: 15px; '>" +
            "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;请你务必审慎阅读、充分理解\u201c用户协议\u201d和\u201c隐私政策\"各条款，" +
            "包括但不限于:为了更好的向你提供服务，我们需要收集你的设备标识、操作日志等信息用于分析、优化应用性能。<br/>" +
            "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;你可阅读<span style='color:blue' onclick='window.$App.getUserAgreement(2)'>《用户协议》</span>" +
            "和<span style='color:blue' onclick='window.$App.getUserAgreement(6)'>《隐私政策》</span>了解详细信息。" +
            "如果你同意，请点击下面按钮开始接受我们的服务。</p></body></html>";
}
