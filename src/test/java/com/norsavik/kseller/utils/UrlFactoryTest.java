package com.norsavik.kseller.utils;

import static org.junit.Assert.assertEquals;

import java.net.URL;
import java.net.URLClassLoader;

import org.junit.Test;

public class UrlFactoryTest {

    /** Loads UrlFactory afresh (its own class loader) while kseller.server holds the given value. */
    private static Class<?> loadWith(String server) throws Exception {
        String old = System.getProperty("kseller.server");
        try {
            if (server == null) {
                System.clearProperty("kseller.server");
            } else {
                System.setProperty("kseller.server", server);
            }
            URL classes = UrlFactory.class.getProtectionDomain().getCodeSource().getLocation();
            Class<?> c = Class.forName(UrlFactory.class.getName(), true, new URLClassLoader(new URL[]{classes}, null));
            return c;
        } finally {
            if (old == null) {
                System.clearProperty("kseller.server");
            } else {
                System.setProperty("kseller.server", old);
            }
        }
    }

    private static Object call(Class<?> c, String method) throws Exception {
        return c.getMethod(method).invoke(null);
    }

    @Test
    public void everyAddressFollowsTheSetting() throws Exception {
        Class<?> c = loadWith("http://127.0.0.1:4321/");
        assertEquals("http://127.0.0.1:4321/", c.getField("server").get(null));
        assertEquals("http://127.0.0.1:4321/", c.getField("img").get(null));
        assertEquals("http://127.0.0.1:4321/api", call(c, "getUrl"));
        assertEquals("http://127.0.0.1:4321/upload", call(c, "getUpload"));
        assertEquals("http://127.0.0.1:4321/uploadaudio", call(c, "getUploadAudio"));
        assertEquals("http://127.0.0.1:4321/uploadaudioreach", call(c, "getUploadAudioReach"));
    }

    @Test
    public void defaultIsThisMachine() throws Exception {
        Class<?> c = loadWith(null);
        assertEquals("http://127.0.0.1:8765/", c.getField("server").get(null));
        assertEquals("http://127.0.0.1:8765/api", call(c, "getUrl"));
    }
}
