package f.d.a.http;

import android.util.Log;

import g.d0.h_2;
import g.e_2;
import g.f_2;
import g.s;
import g.t;
import g.v;
import g.w;
import g.x;
import g.z;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

public class HttpClient {
    public static final s jsonMediaType = s.a("application/json; charset=utf-8");
    public static t client = null;

    public static void post(String url, String json, final Callback callback) {
        Log.i("HttpClient", "post url: " + url);
        Log.i("HttpClient", "body: " + json);
        // 按媒体类型的字符集编码请求体，缺省为 utf-8
        s mediaType = jsonMediaType;
        // Falls back to utf-8 when the media type names no charset, and that charset is appended
        // to the type.
        Charset charset = h_2.c;
        if (mediaType != null) {
            String charsetName = mediaType.b;
            if (charsetName != null) {
                charset = Charset.forName(charsetName);
            } else {
                charset = null;
            }
            if (charset == null) {
                charset = h_2.c;
                mediaType = s.a(mediaType + "; charset=utf-8");
            }
        }
        byte[] bytes = json.getBytes(charset);
        int length = bytes.length;
        h_2.a(bytes.length, 0, length);
        x requestBody = new x(mediaType, length, bytes, 0);
        w request = null;
        // Any exception while building the request goes to onFailure on the calling thread, and
        // post returns without sending.
        try {
            w.b builder = new w.b();
            builder.a(url);
            builder.a("User-Agent", "OkHttp Headers.java");
            builder.c.a("Accept", "application/json; q=0.5");
            builder.c.a("Accept", "application/vnd.github.v3+json");
            builder.c.a("Connection", "close");
            builder.a("POST", requestBody);
            request = builder.a();
        } catch (Exception e) {
            callback.onFailure(e.getMessage());
            return;
        }
        // Callbacks run from the async call, not on the thread that called post.
        new v(HttpClient.getClient(), request).a(new f_2() {
            @Override
            public void a(e_2 call, IOException e) {
                Log.e("HttpClient", "onFailure: " + e.getMessage());
                callback.onFailure(e.getMessage());
                e.printStackTrace();
            }

            @Override
            public void a(e_2 call, z response) throws IOException {
                // Only a c of 200 to 299 reaches onSuccess; anything else reports d through
                // onFailure.
                if (response.c >= 200 && response.c < 300) {
                    // The body is read once here and closed afterwards, on both branches.
                    String taskJson = response.g_3.q();
                    Log.e("HttpClient", response.c + " onResponse: " + taskJson);
                    callback.onSuccess(taskJson);
                } else {
                    Log.e("HttpClient", response.c + "onResponse: " + response.d);
                    callback.onFailure(response.d);
                }
                response.g_3.close();
            }
        }, false);
    }

    public static void get(String url, final Callback callback) {
        Log.i("HttpClient", "get 请求的url-->" + url);

        w.b builder = new w.b();
        builder.a(url);
        builder.a("User-Agent", "OkHttp Headers.java");
        builder.c.a("Accept", "application/json; q=0.5");
        builder.c.a("Accept", "application/vnd.github.v3+json");

        w request = builder.a();
        new v(getClient(), request).a(new f_2() {
            @Override
            public void a(e_2 call, IOException e) {
                Log.e("HttpClient", "onFailure: " + e.getMessage());
                callback.onFailure(e.getMessage());
                e.printStackTrace();
            }

            @Override
            public void a(e_2 call, z response) throws IOException {
                // Same rule as post: only a c of 200 to 299 counts as success.
                if (response.c >= 200 && response.c < 300) {
                    String taskJson = response.g_3.q();
                    Log.e("HttpClient", response.c + " onResponse: " + taskJson);
                    callback.onSuccess(taskJson);
                } else {
                    Log.e("HttpClient", response.c + "onResponse: " + response.d);
                    callback.onFailure(response.d);
                }
                // Closed after either branch so the connection is released.
                response.g_3.close();
            }
        }, false);
    }

    /**
     * onResponse is a no-op by default; only download calls it, so subclasses used with download
     * override it.
     */
    public abstract static class Callback {
        public abstract void onFailure(String msg);

        public abstract void onSuccess(String data);

        public void onResponse(z response) {
        }
    }

    public static void download(String url, final Callback callback) {
        Log.e("HttpClient", "downLoad: start");
        w.b builder = new w.b();
        builder.a(url);
        w request = builder.a();
        // Every response, whatever its c, goes to onResponse; onSuccess is never called here, and
        // onFailure only on an IOException.
        new v(HttpClient.getClient(), request).a(new f_2() {
            @Override
            public void a(e_2 call, IOException e) {
                callback.onFailure(e.getMessage());
                e.printStackTrace();
            }

            @Override
            public void a(e_2 call, z response) {
                Log.e("HttpClient", "downLoad: onResponse");
                callback.onResponse(response);
            }
        }, false);
    }

    /**
     * All requests share one instance, built on the first call.
     */
    public static t getClient() {
        if (client == null) {
            synchronized (HttpClient.class) {
                // Checked again under the lock so concurrent first callers build only one
                // instance.
                if (client == null) {
                    t.b builder = new t.b();

                    builder
                            .u = false;

                    // 超时均为 10 秒
                    builder.b(10, TimeUnit.SECONDS);
                    builder.c(10, TimeUnit.SECONDS);
                    builder.a(10, TimeUnit.SECONDS);

                    //使用系统默认的https证书校验
                    SSLSocketFactory sslSocketFactory = null;
                    try {
                        SSLContext sslContext = SSLContext.getInstance("TLS");
                        // Null key and trust managers make the context use the platform defaults.
                        sslContext.init(null, null, new java.security.SecureRandom());
                        sslSocketFactory = sslContext.getSocketFactory();
                    } catch (Exception e) {
                        throw new RuntimeException(e);
                    }

                    if (sslSocketFactory == null) throw new NullPointerException("sslSocketFactory == null");
                    builder.k = sslSocketFactory;

                    builder.l_2 = null;

                    //按平台默认规则校验域名
                    TrustAllHostnameVerifier trustAllHostnameVerifier = TrustAllHostnameVerifier.INSTANCE;
                    if (trustAllHostnameVerifier == null) throw new NullPointerException("hostnameVerifier == null");
                    builder.m = trustAllHostnameVerifier;

                    client = new t(builder);


                }
            }
        }

        return client;
    }

    // 按平台默认规则校验域名
    public static boolean verifyHostname(String hostname, SSLSession session) {
        // Same check the platform applies to HttpsURLConnection.
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
    }
}
