/*
 * Tests the supplier's purchase list screen in each review state passed to Suppliers.supplier: "1"
 * for approved, "0" for pending and "2" for rejected. Each test takes the login intent, checks
 * that it targets this screen and builds the screen from it. The approved case publishes two
 * posts, bumps one and deletes both, checking the server list after each step. The pending and
 * rejected cases check which panel shows and where each button leads. The helpers idle the main
 * looper after clicks, so posted work and started screens become visible.
 */
package com.norsavik.kseller.setting;

import static com.norsavik.kseller.Jobs.map;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.liaoinstan.springview.widget.SpringView;
import com.norsavik.kseller.Jobs;
import com.norsavik.kseller.R;
import com.norsavik.kseller.login.LoginActivity;
import com.norsavik.kseller.utils.PrefUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** A supplier's own requests by review state: delete, bump, withdraw, re-choose, log out, open a shop. */
@RunWith(RobolectricTestRunner.class)
public class PurchaseListActivityTest {

    private static PurchaseListActivity open(Intent login) {
        // Checks that the login routed this supplier to the list screen before the intent is
        // reused to build it.
        assertEquals(PurchaseListActivity.class.getName(), login.getComponent().getClassName());
        return Robolectric.buildActivity(PurchaseListActivity.class, login).setup().get();
    }

    private static void click(PurchaseListActivity act, int id) {
        act.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String next() {
        shadowOf(Looper.getMainLooper()).idle();
        // Reads the queue on the application's shadow, so starts from any activity are seen.
        // Idling first runs the work that clicks posted.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName();
    }

    private static boolean listed(String token, String text) {
        // Asks the server, not the screen, whether a post containing that text is still listed for
        // the token.
        return Jobs.api("purchaselist", token, map()).toString().contains(text);
    }

    @Test
    public void approvedSupplierDeletesAndBumpsPosts() {
        Intent login = Suppliers.supplier("13700000201", "1");
        String token = Suppliers.token();
        String food = Suppliers.id("industrylist", null, "食品"), bj = Suppliers.id("regionlist", null, "北京市");
        Suppliers.publish(null, "旧的求购", food, bj);
        Suppliers.publish(null, "新的求购", food, bj);
        PurchaseListActivity act = open(login);
        ListView list = act.findViewById(R.id.new_listview);
        // Loading is asynchronous, so the list is read only after both posts have arrived.
        Jobs.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        assertEquals(View.VISIBLE, act.findViewById(R.id.iv_fabu).getVisibility());

        // Rows are found by their content text, not by position. The bump reports success only
        // through a toast.
        Suppliers.row(list, R.id.tv_content, "旧的求购").findViewById(R.id.ly_shua).performClick();
        Jobs.waitFor(() -> "刷新成功".equals(ShadowToast.getTextOfLatestToast()));
        Suppliers.row(list, R.id.tv_content, "新的求购").findViewById(R.id.ly_shan).performClick();
        // The row leaves the adapter at once, before the server confirms with the toast.
        assertEquals(1, list.getAdapter().getCount());
        Jobs.waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        // On the server, only the newer post may be gone.
        assertTrue(!listed(token, "新的求购") && listed(token, "旧的求购"));

        Suppliers.row(list, R.id.tv_content, "旧的求购").findViewById(R.id.ly_shan).performClick();
        Jobs.waitFor(() -> !listed(token, "旧的求购"));
        ((SpringView) act.findViewById(R.id.spring_view)).getListener().onRefresh();
        Jobs.waitFor(() -> act.findViewById(R.id.tv_no_data).getVisibility() == View.VISIBLE);

        click(act, R.id.tv_right);
        // The right-hand action asks for confirmation, and confirming leads to shop set-up.
        Suppliers.tapDialog("确定");
        assertEquals(SetUpShopActivity.class.getName(), next());
    }

    @Test
    public void pendingSupplierLogsOutOrOpensShop() {
        PurchaseListActivity act = open(Suppliers.supplier("13700000211", "0"));
        // A pending supplier sees the notice panel instead of the list.
        assertEquals(View.VISIBLE, act.findViewById(R.id.textView).getVisibility());
        assertEquals(View.VISIBLE, act.findViewById(R.id.relative).getVisibility());
        assertEquals(View.GONE, act.findViewById(R.id.spring_view).getVisibility());
        click(act, R.id.tv_set_shop);
        assertEquals(SetUpShopActivity.class.getName(), next());
        assertTrue(act.isFinishing());

        // A fresh login intent for the same number opens a second screen for the logout path.
        act = open(Suppliers.login("13700000211"));
        click(act, R.id.tv_exit);
        assertEquals(LoginActivity.class.getName(), next());
        // Logging out must remove the token from the account preferences.
        assertEquals(null, PrefUtils.getAccount(act).getString("token", null));
    }

    @Test
    public void rejectedSupplierWithdrawsOrReChooses() {
        PurchaseListActivity act = open(Suppliers.supplier("13700000221", "2"));
        assertEquals(View.VISIBLE, act.findViewById(R.id.ly_fail).getVisibility());
        // The failure panel shows the rejection reason.
        assertEquals("资料不全", ((TextView) act.findViewById(R.id.tv_because)).getText().toString());
        click(act, R.id.tv_reset);
        assertEquals(ChooseActivity.class.getName(), next());
        assertTrue(act.isFinishing());

        PurchaseListActivity again = open(Suppliers.login("13700000221"));
        click(again, R.id.tv_sure);
        // tv_sure finishes the screen only after an asynchronous step, hence the wait.
        Jobs.waitFor(again::isFinishing);
        assertEquals(ChooseActivity.class.getName(), next());
        // After this path, the server reports is_auditing as 3 for the supplier.
        assertEquals("3", Jobs.api("purchaselect", Suppliers.token(), map()).getAsJsonObject("RtnData").get("is_auditing").getAsString());
    }
}
