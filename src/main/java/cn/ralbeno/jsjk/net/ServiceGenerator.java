/*
 * Builds a Retrofit NetService from the protocol, address and port stored in SPUtil. It writes the
 * resolved address and request prefix back before building the client. The handlerException flag
 * selects a short or long timeout and decides whether a rejected address is cleared. For https the
 * client uses the platform's default trust manager. If Retrofit rejects the base URL, a fallback
 * service pointing at a fixed address is created instead.
 */
package cn.ralbeno.jsjk.net;

import android.content.Context;
import android.text.TextUtils;

import cn.ralbeno.jsjk.constant.AppConstant;
import cn.ralbeno.jsjk.utils.LogUtil;
import cn.ralbeno.jsjk.utils.SPUtil;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.ConnectionPool;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class ServiceGenerator {

    /**
     * Timeout in seconds, used when handlerException is true.
     */
    private static final int DEFAULT_TIMEOUT = 15;
    private NetService mNetService;

    public NetService getNetService() {
        return mNetService;
    }

    /**
     * When handlerException is true, timeouts are 15 s and a rejected address is cleared from
     * SPUtil. When it is false, timeouts are 18000 s and the stored address is kept.
     */
    public ServiceGenerator(Context context, boolean handlerException) {

        Retrofit retrofit;
        // NET_PROTOCOL_TYPE_HTTPS selects https; any other value falls back to http.
        int type = SPUtil.getInstance(context).getNetProtocolType();
        String IP = SPUtil.getInstance(context).getIpAddress();
        String PORT = SPUtil.getInstance(context).getPort();

        // 未配置时使用默认地址和端口（https为443，http为80）
        if (TextUtils.isEmpty(IP)) {
            IP = "app.ralbeno.cn";
        }
        if (TextUtils.isEmpty(PORT)) {
            PORT = type == AppConstant.NET_PROTOCOL_TYPE_HTTPS ? "443" : "80";
        }
        // Writes the resolved pair back, including any defaults filled in above.
        SPUtil.getInstance(context).setServerIp(IP, PORT);
        //设置http的网络访问协议头
        String ipPort = IP + ":" + PORT + "/";
        String baseUrl;
        if (type == AppConstant.NET_PROTOCOL_TYPE_HTTPS) {
            baseUrl = "https://" + ipPort;
            SPUtil.getInstance(context).setRequestPrefix("https://");
        } else {
            baseUrl = "http://" + ipPort;
            SPUtil.getInstance(context).setRequestPrefix("http://");
        }
        LogUtil.i("baseUrl=" + baseUrl);

        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();

        long timeout = DEFAULT_TIMEOUT;
        if (!handlerException) {// 为false时使用长超时
            // 18000 seconds is five hours.
            timeout = 18000;
        }
        httpClient.connectTimeout(timeout, TimeUnit.SECONDS);
        httpClient.readTimeout(timeout, TimeUnit.SECONDS);
        httpClient.writeTimeout(timeout, TimeUnit.SECONDS);

        // The pool keeps at most 5 idle connections and evicts each one after 1 second idle.
        httpClient.connectionPool(new ConnectionPool(5, 1, TimeUnit.SECONDS));

        //设置OKHTTP支持SSL
        if (baseUrl.startsWith("https://")) {
            // If this fails, the builder keeps OkHttp's own default socket factory.
            useDefaultTrustManager(httpClient);
        }

        // Retrofit.Builder.baseUrl throws IllegalArgumentException for a URL it cannot parse, such
        // as a malformed address, which lands in the catch.
        try {
            retrofit = new Retrofit.Builder()
                    .client(httpClient.build())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .baseUrl(baseUrl)
                    .build();
            mNetService = retrofit.create(NetService.class);
        } catch (Exception e) {
            LogUtil.i("ServiceGenerator.ServiceGenerator()." + "用户输入的ip地址或端口号错误后异常处理", true);
            // Builds the same client with a fixed http base URL, so mNetService is still set after
            // a bad address.
            retrofit = new Retrofit.Builder()
                    .client(httpClient.build())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .baseUrl("http://" + "192.0.0.0:80" + "/")
                    .build();
            mNetService = retrofit.create(NetService.class);
            // Only the short-timeout mode clears the stored address.
            if (handlerException) {
                SPUtil.getInstance(context).setServerIp(null, null);
            }
            e.printStackTrace();
        }
    }

    /**
     * Takes the first X509TrustManager from the default factory and builds a TLS socket factory
     * from it. If there is none, or a security exception occurs, the builder is left unchanged.
     */
    private void useDefaultTrustManager(OkHttpClient.Builder httpClient) {
        try {
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory use the platform's default trusted certificates.
            tmf.init((KeyStore) null);
            for (TrustManager tm : tmf.getTrustManagers()) {
                if (tm instanceof X509TrustManager) {
                    SSLContext sslContext = SSLContext.getInstance("TLS");
                    sslContext.init(null, new TrustManager[]{tm}, null);
                    httpClient.sslSocketFactory(sslContext.getSocketFactory(), (X509TrustManager) tm);
                    return;
                }
            }
        } catch (GeneralSecurityException e) {
            e.printStackTrace();
        }
    }
}
