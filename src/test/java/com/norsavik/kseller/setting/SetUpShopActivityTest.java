/*
 * Tests the shop form in three flows. The first logs in a user without a shop, goes through
 * ChooseActivity, fills every row through ShopInfoEditActivity, the map and the photo picker,
 * submits, and checks the stored shop through myshop. The second opens an existing shop from the
 * settings tab, checks its loaded values and links, edits two rows, checks the update, and
 * confirms that an unchanged form sends nothing. The third checks that the address row needs a map
 * icon first and that an incomplete form is refused.
 */
package com.norsavik.kseller.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.JsonObject;
import com.norsavik.kseller.Jobs;
import com.norsavik.kseller.MainActivity;
import com.norsavik.kseller.MainApp;
import com.norsavik.kseller.R;
import com.norsavik.kseller.december.ui.ProductListAct;
import com.norsavik.kseller.december.ui.ShopSlideShowAct;
import com.norsavik.kseller.utils.PrefUtils;
import com.norsavik.kseller.utils.UrlFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** Creating a shop (shopadd, shopthumb), loading and updating it (myshop, shopupdate), and the form's checks. */
@RunWith(RobolectricTestRunner.class)
public class SetUpShopActivityTest {

    /** Taps ROW, types TEXT into ShopInfoEditActivity and confirms; returns the editor. */
    private static ShopInfoEditActivity edit(SetUpShopActivity shop, int row, String text) {
        SettingTab.click(shop, row);
        ShopInfoEditActivity e = SettingTab.next(shop, ShopInfoEditActivity.class);
        // The editor shows either a number field or a text field, and the text goes into whichever
        // one is visible.
        EditText field = (EditText) e.findViewById(e.findViewById(R.id.et_shop_number).getVisibility() == View.VISIBLE
                ? R.id.et_shop_number : R.id.et_shop);
        field.setText(text);
        SettingTab.click(e, R.id.tv_confirm);
        // Handing the editor's result back is what updates the form row.
        SettingTab.back(shop, e);
        return e;
    }

    private static JsonObject myshop(String token) {
        // Reads the first shop in the server's RtnData for the token.
        return Jobs.api("myshop", token, Jobs.map()).getAsJsonArray("RtnData").get(0).getAsJsonObject();
    }

    @Test
    public void createsShop() {
        Jobs.login("13800012001", "pw");
        String token = SettingTab.token();
        // MainApp's static coordinates may still hold values from an earlier test in the same JVM.
        MainApp.editLatitude = "";
        MainApp.editLongitude = "";
        ChooseActivity start = Robolectric.buildActivity(ChooseActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        SettingTab.click(start, R.id.tv_set_shop);
        SetUpShopActivity shop = SettingTab.next(start, SetUpShopActivity.class);
        assertEquals(View.GONE, shop.findViewById(R.id.ll_sight).getVisibility());
        // The class row is used only after the shop type list has been stored in preferences.
        Jobs.waitFor(() -> !PrefUtils.getShopType(shop).getString("type", "").isEmpty());

        SettingTab.click(shop, R.id.ll_class);
        ShopInfoEditActivity kind = SettingTab.next(shop, ShopInfoEditActivity.class);
        ((RadioGroup) kind.findViewById(R.id.rg)).getChildAt(2).performClick();
        SettingTab.click(kind, R.id.tv_confirm);
        SettingTab.back(shop, kind);
        edit(shop, R.id.ll_title, "新店");
        edit(shop, R.id.ll_disc, "鲜果");
        // An invalid number keeps the editor open and shows a toast. The valid number is entered
        // next.
        assertFalse(edit(shop, R.id.ll_phone, "021-1").isFinishing());
        assertEquals("电话号码非法!", ShadowToast.getTextOfLatestToast());
        edit(shop, R.id.ll_phone, "0211234");
        edit(shop, R.id.ll_disp, "5");
        edit(shop, R.id.ll_free, "50");

        SettingTab.click(shop, R.id.ll_map_img);
        ShopInfoEditActivity icons = SettingTab.next(shop, ShopInfoEditActivity.class);
        GridView grid = (GridView) icons.findViewById(R.id.gv_map_icon);
        Jobs.waitFor(() -> grid.getAdapter() != null);
        // Position 1 is the second icon, stored as img/map/2.png.
        grid.performItemClick(null, 1, 1);
        SettingTab.click(icons, R.id.tv_confirm);
        SettingTab.back(shop, icons);

        SettingTab.click(shop, R.id.ll_address);
        // The address row offers a choice, and 地图选址 opens the map screen.
        SettingTab.press("地图选址");
        MapActivity map = SettingTab.next(shop, MapActivity.class);
        ((EditText) map.findViewById(R.id.map_et_address)).setText("果园路2号");
        ((EditText) map.findViewById(R.id.map_et_latitude)).setText("30.5");
        ((EditText) map.findViewById(R.id.map_et_longitude)).setText("114.3");
        SettingTab.click(map, R.id.map_tv_confirm);
        SettingTab.back(shop, map);

        SettingTab.click(shop, R.id.ll_setup_shop_pic);
        // The photo's upload is not awaited here. The thumb is checked last, by polling.
        SettingTab.pickPhoto(shop);
        SettingTab.click(shop, R.id.submitshopedit);
        Jobs.waitFor(shop::isFinishing);
        // A successful create finishes the form and starts MainActivity.
        assertEquals(MainActivity.class.getName(), shadowOf(shop).getNextStartedActivity().getComponent().getClassName());

        JsonObject s = myshop(token);
        assertEquals("3", s.get("type").getAsString());
        assertEquals("新店", s.get("title").getAsString());
        assertEquals("0211234", s.get("phone").getAsString());
        assertEquals("果园路2号", s.get("address").getAsString());
        assertEquals("30.5", s.get("latitude").getAsString());
        assertEquals("img/map/2.png", s.get("mapimg").getAsString());
        // The new shop's sid must be stored in preferences.
        assertEquals(s.get("sid").getAsString(), PrefUtils.getSid(shop).getString("sid", ""));
        // The thumb is filled in after the shop exists, so the test polls until it is non-empty.
        Jobs.waitFor(() -> !myshop(token).get("thumb").getAsString().isEmpty());
    }

    /** Opens the shop form from the tab's 设置商铺 menu and waits for the shop to load. */
    private static SetUpShopActivity open(MainActivity main) {
        // The tab's menu opens ShopInfoActivity, and its base-info row makes the tab start the
        // form.
        SettingTab.view(main, R.id.tab_setting_setup_shop).performClick();
        ShopInfoActivity menu = SettingTab.next(main, ShopInfoActivity.class);
        SettingTab.click(menu, R.id.shop_info_base);
        SettingTab.back(main, menu);
        SetUpShopActivity shop = SettingTab.next(main, SetUpShopActivity.class);
        // Loading is done once the name field has text.
        Jobs.waitFor(() -> !SettingTab.text(shop, R.id.et_shop_name).isEmpty());
        return shop;
    }

    @Test
    public void updatesShopFromTheTab() {
        String token = SettingTab.shopOwner("13800012002");
        MainActivity main = SettingTab.tab();
        SetUpShopActivity shop = open(main);
        // The values come from SettingTab.shopOwner: title 老店 and type 2, which the form shows as
        // 餐饮.
        assertEquals("老店", SettingTab.text(shop, R.id.et_shop_name));
        assertEquals("餐饮", SettingTab.text(shop, R.id.et_shop_classify));
        assertTrue(((SimpleDraweeView) shop.findViewById(R.id.iv_map)).getController().toString()
                .contains(UrlFactory.img + "img/map/1.png"));

        // ll_sight and ll_shop_slide both lead to ShopSlideShowAct, and ll_product_manage leads to
        // ProductListAct.
        int[] links = {R.id.ll_sight, R.id.ll_shop_slide, R.id.ll_product_manage};
        Class<?>[] screens = {ShopSlideShowAct.class, ShopSlideShowAct.class, ProductListAct.class};
        for (int i = 0; i < links.length; i++) {
            SettingTab.click(shop, links[i]);
            assertEquals(screens[i].getName(), shadowOf(shop).getNextStartedActivity().getComponent().getClassName());
        }

        edit(shop, R.id.ll_title, "老店新开");
        edit(shop, R.id.ll_phone, "13655558888");
        SettingTab.click(shop, R.id.submitshopedit);
        Jobs.waitFor(shop::isFinishing);
        assertEquals("更新成功!", ShadowToast.getTextOfLatestToast());
        assertEquals("老店新开", myshop(token).get("title").getAsString());
        assertEquals("13655558888", myshop(token).get("phone").getAsString());
        // The type was not edited, so it must stay 2.
        assertEquals("2", myshop(token).get("type").getAsString());

        SetUpShopActivity again = open(main);
        // The phone is shown masked, keeping the first three and last four digits: 13655558888
        // becomes 136****8888.
        assertEquals("136****8888", SettingTab.text(again, R.id.et_shop_call));
        // Clearing the log leaves only this submit's requests under the shopupdate tag.
        ShadowLog.clear();
        SettingTab.click(again, R.id.submitshopedit);
        assertTrue("a form with no change sends nothing", ShadowLog.getLogsForTag("shopupdate").isEmpty());
        // With nothing sent, the form stays open.
        assertFalse(again.isFinishing());
    }

    @Test
    public void iconAndPositionAreRequired() {
        Jobs.login("13800012003", "pw");
        // Clearing the login's starts lets the check below see only what the address tap starts.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        MainApp.editLatitude = "";
        MainApp.editLongitude = "";
        SetUpShopActivity shop = Robolectric.buildActivity(SetUpShopActivity.class).setup().get();
        SettingTab.click(shop, R.id.ll_address);
        // With no map icon chosen, the address row shows a toast and starts nothing.
        assertEquals("选择店铺图标！", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(shop).getNextStartedActivity());

        int[] rows = {R.id.et_shop_classify, R.id.et_shop_name, R.id.et_shop_describe, R.id.et_shop_call,
                R.id.et_shop_dispatch, R.id.et_shop_free, R.id.tv_shop_address};
        // Every text row is set to 1, yet the form is still refused, because the icon and the
        // cleared coordinates stay unset.
        for (int id : rows) ((TextView) shop.findViewById(id)).setText("1");
        SettingTab.click(shop, R.id.submitshopedit);
        assertEquals("店铺资料不完整!", ShadowToast.getTextOfLatestToast());
        assertFalse(shop.isFinishing());
    }
}
