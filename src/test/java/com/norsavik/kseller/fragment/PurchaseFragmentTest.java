/*
 * Exercises the purchasing tab of a shop owner's MainActivity against the test server. Purchase
 * requests are published through Suppliers, then the tab is opened with tab(), which also stores
 * its root view for click and text. Later steps read that view and poll, because lists load after
 * the calls that trigger them. Three areas are covered: the plain list with search and row
 * actions; the region and industry filter panel; and the "my purchasing" button, whose target
 * depends on the supplier state in MainApp.
 */
package com.norsavik.kseller.fragment;

import static com.norsavik.kseller.Jobs.map;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.liaoinstan.springview.widget.SpringView;
import com.norsavik.kseller.Jobs;
import com.norsavik.kseller.MainActivity;
import com.norsavik.kseller.MainApp;
import com.norsavik.kseller.R;
import com.norsavik.kseller.march.ui.ImagePagerActivity;
import com.norsavik.kseller.setting.PurchaseListActivity;
import com.norsavik.kseller.setting.SupplierActivity;
import com.norsavik.kseller.setting.SupplierInfoActivity;
import com.norsavik.kseller.setting.Suppliers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The purchasing tab: all requests, search, region and industry filters, and "my purchasing" by supplier state. */
@RunWith(RobolectricTestRunner.class)
public class PurchaseFragmentTest {
    /**
     * Root view of the purchase fragment from the latest tab() call. Both click and text read from
     * it, so tab() must run first in each test.
     */
    private View tab;

    /** Opens the purchasing tab of a shop owner's MainActivity and waits for its first list. */
    private ListView tab(String user) {
        MainActivity act = Suppliers.shopOwner(user);
        act.findViewById(R.id.tab_btn_cai).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        tab = act.purchaseFragment.getView();
        ListView list = tab.findViewById(R.id.new_listview);
        // The adapter is set only once the first load returns, so later lookups wait for it.
        Jobs.waitFor(() -> list.getAdapter() != null);
        return list;
    }

    /** Taps a view (ButterKnife takes one click per looper turn). */
    private void click(int id) {
        tab.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String text(int id) {
        return ((TextView) tab.findViewById(id)).getText().toString();
    }

    /**
     * Drains the main looper, then takes the next activity started anywhere in the application.
     * Starts made by rows, dialogs or the fragment itself are all caught.
     */
    private static Intent next() {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Polls until the content's presence in the list matches shown; a negative index means the
     * content is absent.
     */
    private static void waitForList(ListView list, String content, boolean shown) {
        Jobs.waitFor(() -> (Suppliers.index(list, R.id.tv_content, content) >= 0) == shown);
    }

    @Test
    public void listSearchAndRowActions() throws Exception {
        Suppliers.supplier("13700000101", "1");
        // uuid and token are read right after the supplier is created, and are used later to
        // publish as it and to check the shop link.
        String uuid = Suppliers.uuid(), token = Suppliers.token();
        String gd = Suppliers.id("regionlist", null, "广东省");
        Suppliers.photos(Suppliers.publish(null, "求购大米十吨", Suppliers.id("industrylist", null, "食品"), gd), 2);
        ListView list = tab("13700000102");
        waitForList(list, "求购大米十吨", true);

        Suppliers.publish(token, "求购面粉", null, gd);
        ((SpringView) tab.findViewById(R.id.spring_view)).getListener().onRefresh();
        waitForList(list, "求购面粉", true);

        ((EditText) tab.findViewById(R.id.title_et_search)).setText("大米十");
        // The search filters as the text changes, and 大米十 matches only the first post.
        Jobs.waitFor(() -> list.getAdapter().getCount() == 1);
        View row = Suppliers.row(list, R.id.tv_content, "求购大米十吨");
        assertEquals(View.GONE, row.findViewById(R.id.ly_shan).getVisibility());
        row.findViewById(R.id.tv_goto_shop).performClick();
        Intent shop = next();
        assertEquals(SupplierInfoActivity.class.getName(), shop.getComponent().getClassName());
        assertEquals(uuid, shop.getStringExtra("uuid"));
        row.findViewById(R.id.linear_phone).performClick();
        // The phone control asks in a dialog before it dials.
        Suppliers.tapDialog("呼叫");
        Intent dial = next();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13900001111", dial.getDataString());
        ((GridView) row.findViewById(R.id.gv)).getChildAt(1).findViewById(R.id.iv).performClick();
        Intent pictures = next();
        assertEquals(ImagePagerActivity.class.getName(), pictures.getComponent().getClassName());
        assertEquals(1, pictures.getIntExtra("image_index", -1));
        assertEquals(2, pictures.getStringArrayListExtra("image_urls").size());

        ((EditText) tab.findViewById(R.id.title_et_search)).setText("没有这种货");
        // A search with no match shows a toast. Clearing the field afterwards leaves the adapter
        // empty.
        Jobs.waitFor(() -> "未搜索到信息".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) tab.findViewById(R.id.title_et_search)).setText("");
        assertEquals(0, list.getAdapter().getCount());
    }

    @Test
    public void regionAndIndustryFilters() {
        // Three posts: two in 天河区 with different industries and one in 深圳市. The region filter
        // removes the 深圳 post, and the industry filter then removes the food one.
        Suppliers.supplier("13700000111", "1");
        String gd = Suppliers.id("regionlist", null, "广东省");
        String gz = Suppliers.id("regionlist", gd, "广州市");
        String th = Suppliers.id("regionlist", gz, "天河区");
        String cloth = Suppliers.id("industrylist", null, "服装");
        Suppliers.publish(null, "天河区求购布料", cloth, th);
        Suppliers.publish(null, "天河区求购蔬菜", Suppliers.id("industrylist", null, "食品"), th);
        Suppliers.publish(null, "深圳求购布料", cloth, Suppliers.id("regionlist", gd, "深圳市"));
        ListView list = tab("13700000112");

        // Confirming with neither a region nor an industry chosen only shows a toast.
        click(R.id.tv_sure);
        assertEquals("请选择区域或者行业查询", ShadowToast.getTextOfLatestToast());
        click(R.id.ly_region);
        // The region picker is three cascading lists, and each fills only after a pick in the one
        // before. The industry picker reuses the city list.
        ListView province = tab.findViewById(R.id.list_province), city = tab.findViewById(R.id.list_city),
                area = tab.findViewById(R.id.list_area);
        Jobs.waitFor(() -> province.getAdapter() != null);
        Suppliers.pick(province, "广东省");
        Jobs.waitFor(() -> city.getAdapter() != null && Suppliers.index(city, R.id.textView, "广州市") >= 0);
        Suppliers.pick(city, "广州市");
        Jobs.waitFor(() -> area.getAdapter() != null);
        Suppliers.pick(area, "天河区");
        assertEquals("天河区", text(R.id.tv_region));
        click(R.id.tv_sure);
        // Confirming hides the ry_chooese panel and reloads the list with the filter applied.
        assertEquals(View.GONE, tab.findViewById(R.id.ry_chooese).getVisibility());
        waitForList(list, "深圳求购布料", false);
        assertNotEquals(-1, Suppliers.index(list, R.id.tv_content, "天河区求购蔬菜"));

        click(R.id.ly_industry);
        Jobs.waitFor(() -> Suppliers.index(city, R.id.textView, "服装") >= 0);
        Suppliers.pick(city, "服装");
        assertEquals("服装", text(R.id.tv_industry));
        click(R.id.tv_sure);
        waitForList(list, "天河区求购蔬菜", false);
        assertNotEquals(-1, Suppliers.index(list, R.id.tv_content, "天河区求购布料"));

        click(R.id.ly_region);
        // Reset puts back the 区域 and 行业 placeholders, so confirming again asks for a choice.
        click(R.id.tv_reset);
        assertEquals("区域", text(R.id.tv_region));
        assertEquals("行业", text(R.id.tv_industry));
        click(R.id.tv_sure);
        assertEquals("请选择区域或者行业查询", ShadowToast.getTextOfLatestToast());
        click(R.id.ly_region);
        // Reopening the region panel leaves the list's SpringView visible.
        assertEquals(View.VISIBLE, tab.findViewById(R.id.spring_view).getVisibility());
    }

    @Test
    public void myPurchasingFollowsSupplierState() {
        // Each press of tv_right depends on the supplier state fetched at that moment. Before
        // registration it shows a dialog leading to SupplierActivity. After registering,
        // is_supplier is "0". After the test hook sets is_auditing "2" with a cause, is_supplier
        // is "2" and cause and supid are stored. In both of those cases the button opens
        // PurchaseListActivity.
        tab("13700000121");
        String token = Suppliers.token(), uuid = Suppliers.uuid();
        click(R.id.tv_right);
        Jobs.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        Suppliers.tapDialog("确定");
        assertEquals(SupplierActivity.class.getName(), next().getComponent().getClassName());

        Jobs.api("supplierregister", token, map("name", "李", "phone", "13900002222", "company_name", "李记"));
        click(R.id.tv_right);
        Jobs.waitFor(() -> "0".equals(MainApp.is_supplier));
        assertEquals(PurchaseListActivity.class.getName(), next().getComponent().getClassName());

        Jobs.test("supplier", map("uuid", uuid, "is_auditing", "2", "cause", "执照不清楚"));
        click(R.id.tv_right);
        Jobs.waitFor(() -> "2".equals(MainApp.is_supplier));
        assertEquals("执照不清楚", MainApp.cause);
        assertNotEquals("", MainApp.supid);
        assertEquals(PurchaseListActivity.class.getName(), next().getComponent().getClassName());
    }
}
