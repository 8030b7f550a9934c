/*
 * Wraps one shared OkHttpClient for asynchronous JSON POST, GET and file download calls, whose
 * results are reported through the abstract Callback. post and get read the whole body as a
 * string, sending codes 200 to 299 to onSuccess and other codes to onFailure. download hands the
 * raw Response to onResponse instead. All three enqueue their requests on the client from
 * getClient, which creates it once with 10-second timeouts, no connection retry, the platform's
 * default TLS trust and a platform hostname check.
 */
package app.http;

import android.util.Log;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

public class HttpClient {
    /**
     * Carries charset=utf-8, so post finds a charset on it and encodes the body as UTF-8.
     */
    public static final MediaType jsonMediaType = MediaType.parse("application/json; charset=utf-8");
    /**
     * Created lazily by getClient and then shared by every request; being public and non-final, it
     * can also be read or replaced from outside.
     */
    public static OkHttpClient client = null;

    /**
     * The server's base URL: the system property focus.server.url, else the production server.
     */
    public static String serverUrl() {
        return System.getProperty("focus.server.url", "https://api.example:8080");
    }

    public static void post(String url, String json, final Callback callback) {
        Log.i("HttpClient", "post url: " + url);
        Log.i("HttpClient", "body: " + json);
        // 按媒体类型的字符集编码请求体，缺省为 utf-8
        MediaType mediaType = jsonMediaType;
        Charset charset = StandardCharsets.UTF_8;
        if (mediaType != null) {
            charset = mediaType.charset();
            if (charset == null) {
                charset = StandardCharsets.UTF_8;
                // Reached only for a media type without a charset parameter; appending one keeps
                // the declared charset in line with the bytes encoded below.
                mediaType = MediaType.parse(mediaType + "; charset=utf-8");
            }
        }
        byte[] bytes = json.getBytes(charset);
        int length = bytes.length;
        RequestBody requestBody = RequestBody.create(mediaType, bytes, 0, length);
        Request request = null;
        // A malformed url makes the builder throw; the error goes to onFailure on the calling
        // thread and nothing is enqueued.
        try {
            Request.Builder builder = new Request.Builder();
            builder.url(url);
            builder.header("User-Agent", "OkHttp Headers.java");
            // addHeader keeps both Accept values as separate headers, whereas header replaces any
            // earlier value of that name.
            builder.addHeader("Accept", "application/json; q=0.5");
            builder.addHeader("Accept", "application/vnd.github.v3+json");
            builder.addHeader("Connection", "close");
            builder.method("POST", requestBody);
            request = builder.build();
        } catch (Exception e) {
            callback.onFailure(e.getMessage());
            return;
        }
        // enqueue returns at once; both callback methods later run on an OkHttp worker thread, not
        // the caller's.
        HttpClient.getClient().newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("HttpClient", "onFailure: " + e.getMessage());
                callback.onFailure(e.getMessage());
                e.printStackTrace();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Only a code() of 200 to 299 reaches onSuccess; anything else reports message() through
                // onFailure.
                if (response.code() >= 200 && response.code() < 300) {
                    String taskJson = response.body().string();
                    Log.e("HttpClient", response.code() + " onResponse: " + taskJson);
                    callback.onSuccess(taskJson);
                } else {
                    Log.e("HttpClient", response.code() + "onResponse: " + response.message());
                    callback.onFailure(response.message());
                }
                // Closed in both branches so the connection is released; in the success branch
                // string() has already consumed the body.
                response.body().close();
            }
        });
    }

    public static void get(String url, final Callback callback) {
        Log.i("HttpClient", "get 请求的url-->" + url);

        Request.Builder builder = new Request.Builder();
        builder.url(url);
        builder.header("User-Agent", "OkHttp Headers.java");
        builder.addHeader("Accept", "application/json; q=0.5");
        builder.addHeader("Accept", "application/vnd.github.v3+json");

        // Unlike post, build is not wrapped in a try, so a malformed url throws straight to the
        // caller instead of reaching onFailure.
        Request request = builder.build();
        getClient().newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("HttpClient", "onFailure: " + e.getMessage());
                callback.onFailure(e.getMessage());
                e.printStackTrace();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Same rule as post: only a code() of 200 to 299 counts as success.
                if (response.code() >= 200 && response.code() < 300) {
                    String taskJson = response.body().string();
                    Log.e("HttpClient", response.code() + " onResponse: " + taskJson);
                    callback.onSuccess(taskJson);
                } else {
                    Log.e("HttpClient", response.code() + "onResponse: " + response.message());
                    callback.onFailure(response.message());
                }
                response.body().close();
            }
        });
    }

    /**
     * Base for the callbacks of post, get and download: the first two report through onSuccess and
     * onFailure, download through onResponse and onFailure.
     */
    public abstract static class Callback {
        public abstract void onFailure(String msg);

        public abstract void onSuccess(String data);

        /**
         * Empty by default; download does not close the response, so an override takes over
         * reading and closing its body.
         */
        public void onResponse(Response response) {
        }
    }

    public static void download(String url, final Callback callback) {
        Log.e("HttpClient", "downLoad: start");
        Request.Builder builder = new Request.Builder();
        builder.url(url);
        Request request = builder.build();
        // Every response, whatever its code(), goes to onResponse; onSuccess is never called here, and
        // onFailure only on an IOException.
        HttpClient.getClient().newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onFailure(e.getMessage());
                e.printStackTrace();
            }

            @Override
            public void onResponse(Call call, Response response) {
                Log.e("HttpClient", "downLoad: onResponse");
                callback.onResponse(response);
            }
        });
    }

    public static OkHttpClient getClient() {
        // Double-checked: the lock is taken only while client is still null, and the second check
        // stops two threads that both passed the first from building two clients.
        if (client == null) {
            synchronized (HttpClient.class) {
                if (client == null) {
                    OkHttpClient.Builder builder = new OkHttpClient.Builder();

                    // OkHttp does not retry a failed connection itself; the failure goes to the
                    // call's onFailure.
                    builder
                            .retryOnConnectionFailure(false);

                    // 超时均为 10 秒
                    builder.connectTimeout(10, TimeUnit.SECONDS);
                    builder.readTimeout(10, TimeUnit.SECONDS);
                    builder.writeTimeout(10, TimeUnit.SECONDS);

                    //使用系统默认的https证书校验
                    SSLSocketFactory sslSocketFactory = null;
                    try {
                        SSLContext sslContext = SSLContext.getInstance("TLS");
                        // Null key and trust manager arrays select the installed default managers.
                        sslContext.init(null, null, new java.security.SecureRandom());
                        sslSocketFactory = sslContext.getSocketFactory();
                    } catch (Exception e) {
                        // Any failure to set up TLS aborts building the client, surfacing as an
                        // unchecked exception from getClient.
                        throw new RuntimeException(e);
                    }

                    if (sslSocketFactory == null) throw new NullPointerException("sslSocketFactory == null");
                    builder.sslSocketFactory(sslSocketFactory);

                    //按平台默认规则校验域名
                    builder.hostnameVerifier(PlatformHostnameVerifier.INSTANCE);

                    client = builder.build();


                }
            }
        }

        return client;
    }

    // 按平台默认规则校验域名
    public static boolean verifyHostname(String hostname, SSLSession session) {
        // Returns whether the session's certificate matches hostname, as judged by the default
        // verifier that HttpsURLConnection holds.
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
    }
}
