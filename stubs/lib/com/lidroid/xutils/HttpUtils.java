// Stand-in for xUtils 2 HttpUtils: sends requests and downloads files with OkHttp on a background pool, answering on the main thread.
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import org.apache.http.client.CookieStore;
import org.apache.http.impl.cookie.BasicClientCookie;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class HttpUtils {

    private static final OkHttpClient BASE = new OkHttpClient();
    private static final ThreadPoolExecutor POOL =
            new ThreadPoolExecutor(3, 3, 30, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());

    static {
        POOL.allowCoreThreadTimeOut(true);
    }

    private int timeout = 15000;
    private int soTimeout = 15000;
    private long currentCacheExpiry;
    private long defaultCacheExpiry;
    private CookieStore cookieStore;

    /** Kept for GET caching, which no request sent through this class uses. */
    public void configCurrentHttpCacheExpiry(long expiry) {
        currentCacheExpiry = expiry;
    }

    /**
     * Stored only and never read here, while xUtils uses it as the default lifetime of its cached
     * GET responses.
     */
    public void configDefaultHttpCacheExpiry(long expiry) {
        defaultCacheExpiry = expiry;
    }

    public void configRequestThreadPoolSize(int size) {
        if (size > POOL.getMaximumPoolSize()) {
            POOL.setMaximumPoolSize(size);
            POOL.setCorePoolSize(size);
        } else {
            POOL.setCorePoolSize(size);
            POOL.setMaximumPoolSize(size);
        }
    }

    public void configTimeout(int timeout) {
        this.timeout = timeout;
    }

    public void configSoTimeout(int soTimeout) {
        this.soTimeout = soTimeout;
    }

    public void configCookieStore(CookieStore cookieStore) {
        this.cookieStore = cookieStore;
    }

    public void send(final HttpRequest.HttpMethod method, final String url, final RequestParams params,
                     final RequestCallBack<String> callBack) {
        final OkHttpClient client = client();
        POOL.execute(() -> {
            try {
                Request request = new Request.Builder().url(url).method(method.name(), params.toBody()).build();
                try (Response response = client.newCall(request).execute()) {
                    String body = response.body().string();
                    if (response.code() < 300) {
                        main(() -> callBack.onSuccess(new ResponseInfo<>(body)));
                    } else {
                        fail(callBack, response.code() + " " + response.message(), null);
                    }
                }
            } catch (Exception e) {
                fail(callBack, e.toString(), e);
            }
        });
    }

    public void download(String url, String target, RequestCallBack<File> callBack) {
        download(url, target, false, false, callBack);
    }

    /** autoResume asks for the rest of a partly loaded target; autoRename names the file after the URL's last segment. */
    public void download(final String url, final String target, final boolean autoResume, final boolean autoRename,
                         final RequestCallBack<File> callBack) {
        final OkHttpClient client = client();
        POOL.execute(() -> {
            try {
                File file = new File(target);
                long have = autoResume && file.exists() ? file.length() : 0;
                Request.Builder request = new Request.Builder().url(url);
                if (have > 0) request.header("Range", "bytes=" + have + "-");
                try (Response response = client.newCall(request.build()).execute()) {
                    if (!response.isSuccessful()) {
                        fail(callBack, response.code() + " " + response.message(), null);
                        return;
                    }
                    boolean append = response.code() == 206;
                    long done = append ? have : 0;
                    long length = response.body().contentLength();
                    final long total = length < 0 ? -1 : length + done;
                    if (file.getParentFile() != null) file.getParentFile().mkdirs();
                    try (InputStream in = response.body().byteStream();
                         OutputStream out = new FileOutputStream(file, append)) {
                        byte[] buf = new byte[8192];
                        long last = 0;
                        for (int n; (n = in.read(buf)) != -1; ) {
                            out.write(buf, 0, n);
                            done += n;
                            long now = System.currentTimeMillis();
                            if (now - last >= 200) {
                                last = now;
                                final long current = done;
                                main(() -> callBack.onLoading(total, current, false));
                            }
                        }
                    }
                    final long current = done;
                    main(() -> callBack.onLoading(total, current, false));
                }
                // Takes the name from the URL's last segment, unlike xUtils, which takes it from
                // the response's Content-Disposition header.
                if (autoRename) {
                    File named = new File(file.getParentFile(), url.substring(url.lastIndexOf('/') + 1));
                    if (file.renameTo(named)) file = named;
                }
                final File result = file;
                main(() -> callBack.onSuccess(new ResponseInfo<>(result)));
            } catch (Exception e) {
                fail(callBack, e.toString(), e);
            }
        });
    }

    private OkHttpClient client() {
        OkHttpClient.Builder builder = BASE.newBuilder()
                .connectTimeout(timeout, TimeUnit.MILLISECONDS)
                .readTimeout(soTimeout, TimeUnit.MILLISECONDS)
                .writeTimeout(soTimeout, TimeUnit.MILLISECONDS);
        if (cookieStore != null) builder.cookieJar(new StoreJar(cookieStore));
        return builder.build();
    }

    private static void main(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    private static void fail(final RequestCallBack<?> callBack, final String msg, Throwable cause) {
        final HttpException error = new HttpException(msg, cause);
        main(() -> callBack.onFailure(error, msg));
    }

    /** Lets OkHttp read and fill an Apache cookie store. */
    private static class StoreJar implements CookieJar {
        private final CookieStore store;

        StoreJar(CookieStore store) {
            this.store = store;
        }

        @Override
        public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
            for (Cookie c : cookies) {
                BasicClientCookie cookie = new BasicClientCookie(c.name(), c.value());
                cookie.setDomain(c.domain());
                cookie.setPath(c.path());
                if (c.persistent()) cookie.setExpiryDate(new Date(c.expiresAt()));
                store.addCookie(cookie);
            }
        }

        @Override
        public List<Cookie> loadForRequest(HttpUrl url) {
            List<Cookie> out = new ArrayList<>();
            Date now = new Date();
            for (org.apache.http.cookie.Cookie c : store.getCookies()) {
                if (c.isExpired(now)) continue;
                Cookie cookie = new Cookie.Builder().name(c.getName()).value(c.getValue())
                        .domain(c.getDomain() != null ? c.getDomain() : url.host())
                        .path(c.getPath() != null ? c.getPath() : "/").build();
                if (cookie.matches(url)) out.add(cookie);
            }
            return out;
        }
    }
}
