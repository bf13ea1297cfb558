// Stand-in for xUtils 2 BitmapUtils: loads a picture (URL or file path) on a background thread and shows it in a view.
package com.lidroid.xutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.view.View;
import android.widget.ImageView;

import com.lidroid.xutils.bitmap.BitmapDisplayConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class BitmapUtils {

    private static final LruCache<String, Bitmap> MEMORY = new LruCache<String, Bitmap>(4 * 1024 * 1024) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }
    };
    private static final ThreadPoolExecutor POOL =
            new ThreadPoolExecutor(3, 3, 30, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
    /** The last address asked for each view, so a recycled row does not get an older picture. */
    private static final Map<View, String> WANTED = new WeakHashMap<>();

    static {
        POOL.allowCoreThreadTimeOut(true);
    }

    private final File diskDir;
    private boolean diskCacheEnabled = true;
    private boolean memoryCacheEnabled = true;

    public BitmapUtils(Context context) {
        this(context, new File(context.getCacheDir(), "xBitmapCache").getPath());
    }

    public BitmapUtils(Context context, String diskCachePath) {
        diskDir = new File(diskCachePath);
    }

    public void configDiskCacheEnabled(boolean enabled) {
        diskCacheEnabled = enabled;
    }

    public void configMemoryCacheEnabled(boolean enabled) {
        memoryCacheEnabled = enabled;
    }

    public <T extends View> void display(T container, String uri) {
        display(container, uri, null);
    }

    public <T extends View> void display(final T container, final String uri, BitmapDisplayConfig config) {
        final BitmapDisplayConfig cfg = config != null ? config : new BitmapDisplayConfig();
        WANTED.put(container, uri);
        Bitmap hit = memoryCacheEnabled && uri != null ? MEMORY.get(uri) : null;
        if (hit != null) {
            show(container, new BitmapDrawable(container.getResources(), hit));
            return;
        }
        if (cfg.getLoadingDrawable() != null) show(container, cfg.getLoadingDrawable());
        if (uri == null || uri.isEmpty()) {
            if (cfg.getLoadFailedDrawable() != null) show(container, cfg.getLoadFailedDrawable());
            return;
        }
        final boolean useMemory = memoryCacheEnabled;
        POOL.execute(() -> {
            final Bitmap bitmap = load(uri, cfg.getBitmapConfig());
            if (bitmap != null && useMemory) MEMORY.put(uri, bitmap);
            new Handler(Looper.getMainLooper()).post(() -> {
                if (!uri.equals(WANTED.get(container))) return;
                if (bitmap != null) {
                    show(container, new BitmapDrawable(container.getResources(), bitmap));
                } else if (cfg.getLoadFailedDrawable() != null) {
                    show(container, cfg.getLoadFailedDrawable());
                }
            });
        });
    }

    /**
     * Decodes the whole picture at full size, unlike xUtils, which scales it down to a maximum
     * size from the display config.
     */
    private Bitmap load(String uri, Bitmap.Config format) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = format;
        try {
            if (!uri.contains("://")) return BitmapFactory.decodeFile(uri, options);
            if (!diskCacheEnabled) {
                try (InputStream in = new URL(uri).openStream()) {
                    return BitmapFactory.decodeStream(in, null, options);
                }
            }
            File cached = new File(diskDir, "bmp" + Integer.toHexString(uri.hashCode()));
            if (!cached.exists()) {
                diskDir.mkdirs();
                File part = new File(cached.getPath() + ".part");
                try (InputStream in = new URL(uri).openStream(); OutputStream out = new FileOutputStream(part)) {
                    byte[] buf = new byte[8192];
                    for (int n; (n = in.read(buf)) != -1; ) out.write(buf, 0, n);
                }
                part.renameTo(cached);
            }
            try (InputStream in = new java.io.FileInputStream(cached)) {
                return BitmapFactory.decodeStream(in, null, options);
            }
        } catch (Exception e) {
            return null;
        }
    }

    private static void show(View view, Drawable drawable) {
        if (view instanceof ImageView) {
            ((ImageView) view).setImageDrawable(drawable);
        } else {
            view.setBackground(drawable);
        }
    }
}
