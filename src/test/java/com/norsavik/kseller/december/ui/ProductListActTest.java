/*
 * Drives ProductListAct as a shop owner set up through ShopOwner.open. The first test adds, edits
 * and deletes one product through the screen's form and list, then checks that the server's
 * getshopinfo agrees. The second calls DecemberProvider.getKeeperPhone directly and waits for its
 * callback. Every wait polls the main looper through Jobs.waitFor, because the replies arrive from
 * network threads.
 */
package com.norsavik.kseller.december.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.norsavik.kseller.Jobs;
import com.norsavik.kseller.MainApp;
import com.norsavik.kseller.R;
import com.norsavik.kseller.december.ShopOwner;
import com.norsavik.kseller.december.dataprovider.DecemberProvider;
import com.norsavik.kseller.december.dataprovider.IFs.ShopKeeperReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** The product list, opened from SetUpShopActivity's ll_product_manage. */
@RunWith(RobolectricTestRunner.class)
public class ProductListActTest {
    private ProductListAct act;

    /**
     * Builds a fresh row view from the adapter for ROW and reads one TextView, so it reflects the
     * adapter's data rather than what is laid out on screen.
     */
    private String text(int row, int id) {
        ListView lv = (ListView) act.findViewById(R.id.product_lv);
        return ((TextView) lv.getAdapter().getView(row, null, lv).findViewById(id)).getText().toString();
    }

    /**
     * Fills the form and saves; the wait keys on the form going GONE, which marks a finished save
     * before the list is checked.
     */
    private void save(String name, String price, String format) {
        ((EditText) act.findViewById(R.id.product_et_name)).setText(name);
        ((EditText) act.findViewById(R.id.product_et_price)).setText(price);
        ((EditText) act.findViewById(R.id.product_et_format)).setText(format);
        act.findViewById(R.id.product_tv_save).performClick();
        Jobs.waitFor(() -> act.findViewById(R.id.product_form).getVisibility() == View.GONE);
    }

    @Test
    public void productsAreAddedEditedAndDeleted() {
        String token = ShopOwner.open("13900001322");
        Intent in = new Intent(RuntimeEnvironment.getApplication(), ProductListAct.class).putExtra("shop", "disc").putExtra("text", "");
        act = Robolectric.buildActivity(ProductListAct.class, in).setup().get();
        ListView lv = (ListView) act.findViewById(R.id.product_lv);
        // A new shop has no products, so the empty notice shows once the first load has returned.
        Jobs.waitFor(() -> act.findViewById(R.id.product_tv_empty).getVisibility() == View.VISIBLE);

        act.findViewById(R.id.product_tv_add).performClick();
        save("苹果", "12", "size=L");
        Jobs.waitFor(() -> lv.getAdapter().getCount() == 1);
        assertEquals("苹果", text(0, R.id.product_tv_name));
        assertEquals("size=L", text(0, R.id.product_tv_format));

        // Clicking row 0 loads that product into the form; saving with only the price changed must
        // update it in place, so the count stays 1 and the price reads "¥15".
        lv.performItemClick(null, 0, 0);
        assertEquals("size=L", ((EditText) act.findViewById(R.id.product_et_format)).getText().toString());
        save("苹果", "15", "size=L");
        Jobs.waitFor(() -> "¥15".equals(text(0, R.id.product_tv_price)));
        assertEquals(1, lv.getAdapter().getCount());

        // A long press asks for confirmation; idling the looper after the positive button runs the
        // work the click posted before the wait for the reply begins.
        lv.getOnItemLongClickListener().onItemLongClick(lv, null, 0, 0);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Jobs.waitFor(() -> lv.getAdapter().getCount() == 0);
        // The server's own shop info must have no dproduct left, which shows the deletion reached
        // the server and not only the list.
        assertEquals(0, Jobs.api("getshopinfo", token, Jobs.map()).getAsJsonObject("RtnData").getAsJsonArray("dproduct").size());
    }

    /** No screen asks for it yet: the provider's keeperphone answers the owner's login name. */
    @Test
    public void keeperPhoneIsTheOwnersLogin() {
        ShopOwner.open("13900001323");
        // A one-element array lets the anonymous receiver write the result; null means no callback
        // yet, and "fail" marks the failure callback.
        String[] phone = new String[1];
        act = Robolectric.buildActivity(ProductListAct.class).setup().get();
        DecemberProvider.getKeeperPhone(act, MainApp.sid, new ShopKeeperReceiver() {
            @Override
            public void onKeeperGetOk(String p) {
                phone[0] = p;
            }

            @Override
            public void onKeeperGetFail() {
                phone[0] = "fail";
            }
        });
        Jobs.waitFor(() -> phone[0] != null);
        assertEquals("13900001323", phone[0]);
    }
}
