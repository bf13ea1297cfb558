/*
 * Checks the settings tab of MainActivity. It covers the header text, the activity each row and
 * tile opens, the toast for the privilege tile, and the three screens reachable from the shop
 * menu. It also covers the shop types the tab fetches and saves through PrefUtils. SettingTab sets
 * up the shop owner and opens the tab, while opened() taps a view and returns the class name of
 * the activity that follows.
 */
package com.norsavik.kseller.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.widget.TextView;

import com.norsavik.kseller.January.ui.HotspotAnalysisAct;
import com.norsavik.kseller.January.ui.PurchaseServiceAct;
import com.norsavik.kseller.January.ui.VideoRecordPlaybackAct;
import com.norsavik.kseller.Jobs;
import com.norsavik.kseller.MainActivity;
import com.norsavik.kseller.R;
import com.norsavik.kseller.payment.ActOfOnlinceCollection;
import com.norsavik.kseller.setting.AboutUsActivity;
import com.norsavik.kseller.setting.EquipmentManagerActivity;
import com.norsavik.kseller.setting.FinanceActivity;
import com.norsavik.kseller.setting.IdentificationActivity;
import com.norsavik.kseller.setting.PersonalInfoActivity;
import com.norsavik.kseller.setting.SetUpShopActivity;
import com.norsavik.kseller.setting.SettingTab;
import com.norsavik.kseller.setting.ShopInfoActivity;
import com.norsavik.kseller.setting.SystemSettingActivity;
import com.norsavik.kseller.setting.TicklingActivity;
import com.norsavik.kseller.setting.pager.GuestActivity;
import com.norsavik.kseller.utils.PrefUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The settings tab: its header, rows and tiles, the shop menu, and the shop types it fetches. */
@RunWith(RobolectricTestRunner.class)
public class SettingFragmentTest {

    /**
     * Taps a view of the settings tab and returns the class name of the next activity MainActivity
     * started. If nothing was started, getNextStartedActivity gives null and the call fails.
     */
    private static String opened(MainActivity main, int id) {
        SettingTab.view(main, id).performClick();
        return shadowOf(main).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void headerRowsAndTiles() {
        Context app = RuntimeEnvironment.getApplication();
        SettingTab.shopOwner("13800011001");
        // Emptying the saved shop types lets the wait below see the tab fetch and store them
        // again.
        PrefUtils.saveShopType(app, "");
        MainActivity main = SettingTab.tab();

        assertEquals("13800011001", ((TextView) SettingTab.view(main, R.id.privilege_tv_company_name)).getText().toString());
        // The company name shows the full phone number, and tv_user masks its middle four digits:
        // 13800011001 becomes 138****1001.
        assertEquals("138****1001", ((TextView) SettingTab.view(main, R.id.tv_user)).getText().toString());
        Jobs.waitFor(() -> !PrefUtils.getShopType(app).getString("type", "").isEmpty());
        // The fetched types are saved joined by commas, with a leading comma.
        assertEquals(",超市,餐饮,服装,水果,生鲜,五金", PrefUtils.getShopType(app).getString("type", ""));

        // ids and screens are parallel arrays, so the personal row and the shop tile both map to
        // PersonalInfoActivity.
        int[] ids = {R.id.llpersonal, R.id.tab_setting_shop, R.id.tab_setting_equipment, R.id.tab_setting_identification,
                R.id.tab_setting_system, R.id.tab_setting_tickling, R.id.about_us, R.id.developing_1, R.id.developing_2,
                R.id.developing_3, R.id.developing_4, R.id.developing_5, R.id.developing_6};
        Class<?>[] screens = {PersonalInfoActivity.class, PersonalInfoActivity.class, EquipmentManagerActivity.class,
                IdentificationActivity.class, SystemSettingActivity.class, TicklingActivity.class, AboutUsActivity.class,
                FinanceActivity.class, GuestActivity.class, HotspotAnalysisAct.class, VideoRecordPlaybackAct.class,
                PurchaseServiceAct.class, ActOfOnlinceCollection.class};
        for (int i = 0; i < ids.length; i++) assertEquals(screens[i].getName(), opened(main, ids[i]));

        // The privilege tile starts nothing and only shows a toast.
        SettingTab.view(main, R.id.tab_setting_privilege).performClick();
        assertEquals("暂未开通,敬请期待…", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shopMenuOpensTheChosenScreen() {
        SettingTab.shopOwner("13800011002");
        MainActivity main = SettingTab.tab();
        int[] items = {R.id.shop_info_base, R.id.shop_info_device, R.id.shop_info_identification};
        Class<?>[] screens = {SetUpShopActivity.class, EquipmentManagerActivity.class, IdentificationActivity.class};
        for (int i = 0; i < items.length; i++) {
            // The shop menu is opened anew for each item. SettingTab.back returns its outcome to
            // MainActivity, which then starts the chosen screen.
            SettingTab.view(main, R.id.tab_setting_setup_shop).performClick();
            ShopInfoActivity menu = SettingTab.next(main, ShopInfoActivity.class);
            menu.findViewById(items[i]).performClick();
            SettingTab.back(main, menu);
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
