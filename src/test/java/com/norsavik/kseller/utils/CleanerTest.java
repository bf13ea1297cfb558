package com.norsavik.kseller.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.Context;

import com.norsavik.kseller.MainApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CleanerTest {

    @Test
    public void logoutUndoesWhatALoginStored() {
        Context ctx = RuntimeEnvironment.getApplication();
        // what LoginActivity.parseData stores
        MainApp.sid = "12";
        MainApp.user = "13800001234";
        MainApp.UUID = "u-1";
        MainApp.token = "tok";
        MainApp.isLogin = true;
        MainApp.is_supplier = "1";
        PrefUtils.saveAccount(ctx, "13800001234", "secret", "tok", "u-1", "12", "0000000000000000000", "1");
        FileUtils.writeUserInfo(ctx, "nick,sign,13800001234");
        PrefUtils.saveUserUrl(ctx, "img\\1.jpg");
        PrefUtils.saveSid(ctx, "12");
        FileUtils.writeLoginInfo(ctx, "u-1,true");
        FileUtils.writeShopStateInfo(ctx, "0,1");

        Cleaner.logoutClean(ctx);

        assertNull(PrefUtils.getAccount(ctx).getString("token", null));
        assertNull(PrefUtils.getAccount(ctx).getString("UUID", null));
        assertNull(PrefUtils.getAccount(ctx).getString("username", null));
        assertEquals("", PrefUtils.getSid(ctx).getString("sid", ""));
        assertEquals("", PrefUtils.getUserUrl(ctx).getString("usericonurl", ""));
        assertNull(FileUtils.readUserInfo(ctx));
        assertNull(FileUtils.readLoginInfo(ctx));
        assertNull(FileUtils.readShopStateInfo(ctx));
        assertNull(MainApp.token);
        assertFalse(MainApp.isLogin);
        assertEquals("", MainApp.sid);
        assertEquals("", MainApp.UUID);
        assertEquals("0", MainApp.is_supplier);
    }
}
