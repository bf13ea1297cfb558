package com.norsavik.kseller;

import standin.MerchantServer;

/** Starts the merchant-server stand-in once, on a free port, and points the app's setting at it. */
public final class TestServer {
    private static MerchantServer server;

    public static synchronized MerchantServer get() {
        if (server == null) {
            try {
                // Port 0 lets the system pick a free port.
                server = MerchantServer.start(0);
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
            // Published as a property so that url() and the app use this server from now on.
            System.setProperty("kseller.server", server.url());
        }
        return server;
    }

    /** The stand-in the app talks to: the one -Dkseller.server names (a running one), else one started here. */
    public static synchronized String url() {
        // A property set beforehand names a server already running, and then none is started here.
        String given = System.getProperty("kseller.server");
        return given != null ? given : get().url();
    }
}
