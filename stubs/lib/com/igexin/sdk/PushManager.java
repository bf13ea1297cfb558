// Stand-in for the GeTui push SDK (com.igexin.sdk.PushManager): records what the app registers.
package com.igexin.sdk;

import android.content.Context;

public class PushManager {
    private static final PushManager INSTANCE = new PushManager();
    private Class<?> pushService;
    private Class<? extends GTIntentService> intentService;

    public static PushManager getInstance() {
        return INSTANCE;
    }

    /**
     * Only stores the class; the real SDK starts push here.
     */
    public void initialize(Context context, Class<?> userServiceClass) {
        pushService = userServiceClass;
    }

    public void registerPushIntentService(Context context, Class<? extends GTIntentService> userIntentService) {
        intentService = userIntentService;
    }

    public Class<?> getPushService() {
        return pushService;
    }

    public Class<? extends GTIntentService> getPushIntentService() {
        return intentService;
    }
}
