package com.norsavik.kseller.december.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.graphics.drawable.BitmapDrawable;
import android.widget.GridView;
import android.widget.ImageView;

import com.huamaitel.api.HMJniInterface;
import com.norsavik.kseller.Jobs;
import com.norsavik.kseller.MainApp;
import com.norsavik.kseller.R;
import com.norsavik.kseller.setting.InspectShopActivity;
import com.norsavik.kseller.setting.SettingTab;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** "查看店铺" → InspectShopActivity (inspection mode) → a camera's live view; leaving stops the video and logs out. */
@RunWith(RobolectricTestRunner.class)
public class ShopInspectionLiveViewTest {

    @Test
    public void liveViewCapturesAndLeavesLoggedOut() {
        SettingTab t = new SettingTab("13900001203");
        t.device("SN1203", "门口");
        InspectShopActivity shop = Robolectric.buildActivity(InspectShopActivity.class, t.tile(R.id.inspectshop)).setup().get();
        GridView gv = shop.findViewById(R.id.gv_equiment);
        Jobs.waitFor(() -> gv.getAdapter() != null && gv.getAdapter().getCount() == 1);
        gv.performItemClick(null, 0, 0);
        ShopInspectionAct live = SettingTab.next(shop, ShopInspectionAct.class);
        ImageView frame = live.findViewById(R.id.insp_iv_live);
        Jobs.waitFor(() -> frame.getDrawable() instanceof BitmapDrawable);

        HMJniInterface camera = new HMJniInterface();
        long user = MainApp.mUserId, video = MainApp.mVideoHandle;
        assertEquals("SN1203", camera.getDeviceInfo(user).sn);
        live.findViewById(R.id.insp_tv_capture).performClick();
        assertNotNull(((ImageView) live.findViewById(R.id.insp_iv_shot)).getDrawable());

        live.findViewById(R.id.insp_iv_back).performClick();
        Jobs.waitFor(() -> camera.getDeviceInfo(user) == null);
        assertEquals(-1, camera.stopVideo(video));
    }
}
