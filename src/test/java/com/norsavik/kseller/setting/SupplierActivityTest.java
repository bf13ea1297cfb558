/*
 * Drives supplier registration from the role chooser. A user logged in through Suppliers.login
 * taps the supplier choice, and the started intent builds SupplierActivity. The test picks an
 * industry and sees submit refused while the contact is empty. It adds one licence photo after a
 * cancelled camera attempt, then fills the form and submits. Success is judged four ways: the
 * screen finishes, MainApp.is_supplier is "0", PurchaseListActivity starts with type "1", and the
 * server's supplierinfo reply names the chosen industry.
 */
package com.norsavik.kseller.setting;

import com.norsavik.kseller.Media;

import static com.norsavik.kseller.Jobs.map;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.Spinner;
import android.widget.TextView;

import com.norsavik.kseller.Jobs;
import com.norsavik.kseller.MainApp;
import com.norsavik.kseller.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Becoming a supplier from the role chooser: the form, one licence photo (a cancelled camera changes nothing). */
@RunWith(RobolectricTestRunner.class)
public class SupplierActivityTest {

    @Test
    public void registersWithLicencePhoto() throws Exception {
        Media.install();
        ChooseActivity choose = Robolectric.buildActivity(ChooseActivity.class, Suppliers.login("13700000401")).setup().get();
        choose.findViewById(R.id.tv_supplier).performClick();
        SupplierActivity act = Robolectric.buildActivity(SupplierActivity.class, shadowOf(choose).getNextStartedActivity()).setup().get();
        Spinner spinner = act.findViewById(R.id.spinner);
        // setSelection(1) needs an adapter with at least two entries, so the test waits until the
        // spinner has one.
        Jobs.waitFor(() -> spinner.getAdapter() != null);
        spinner.setSelection(1);
        // Idling the main looper lets the selection listener run and write the chosen industry
        // name into textView.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("服装", ((TextView) act.findViewById(R.id.textView)).getText().toString());

        // The first submit has only the industry set, so the contact check fires and shows its
        // toast.
        act.findViewById(R.id.tv_right).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请输入注册联系人", ShadowToast.getTextOfLatestToast());

        act.findViewById(R.id.iv_new_publish_add).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Suppliers.tapDialog("拍照");
        // A RESULT_CANCELED with null data must leave the photo grid without an adapter. Otherwise
        // an empty entry would count as a photo.
        shadowOf(act).receiveResult(shadowOf(act).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertEquals(null, ((GridView) act.findViewById(R.id.gv_new_pic)).getAdapter());
        act.findViewById(R.id.iv_new_publish_add).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Suppliers.tapDialog("拍照");
        // Suppliers.shoot copies a 16×16 JPEG to the camera intent's EXTRA_OUTPUT path and returns
        // RESULT_OK. The grid then holds exactly one picture.
        Suppliers.shoot(act);
        assertEquals(1, ((GridView) act.findViewById(R.id.gv_new_pic)).getAdapter().getCount());

        // ids and values pair by index, seven fields in all. edit_text_5 is not among them.
        int[] ids = {R.id.edit_text_1, R.id.edit_text_2, R.id.edit_text_3, R.id.edit_text_4, R.id.edit_text_6, R.id.edit_text_7, R.id.edit_text};
        String[] values = {"赵经理", "13900003333", "赵记布行", "zhao@example.com", "广州市天河路1号", "91440101MA0000000X", "布料批发"};
        for (int i = 0; i < ids.length; i++) ((EditText) act.findViewById(ids[i])).setText(values[i]);
        act.findViewById(R.id.tv_right).performClick();
        Jobs.waitFor(act::isFinishing);
        // "0" is the state Suppliers.supplier leaves when a user has registered but no review
        // state has been set yet.
        assertEquals("0", MainApp.is_supplier);
        Intent list = shadowOf(act).getNextStartedActivity();
        assertEquals("1", list.getStringExtra("type"));
        PurchaseListActivity pending = Robolectric.buildActivity(PurchaseListActivity.class, list).setup().get();
        assertEquals(View.VISIBLE, pending.findViewById(R.id.textView).getVisibility());
        // The reply is checked as raw JSON text, so the assertion depends on the exact key and
        // value spelling.
        assertTrue(Jobs.api("supplierinfo", Suppliers.token(), map()).toString().contains("\"ind_name\":\"服装\""));
    }
}
