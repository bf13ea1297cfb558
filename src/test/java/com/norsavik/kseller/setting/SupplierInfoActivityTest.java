/*
 * Seeds an approved supplier with two purchase requests, three photos on the first. It then opens
 * SupplierInfoActivity by that supplier's UUID and checks the header fields and request grid. From
 * there it follows one row into ProcurementInformationActivity, a picture into ImagePagerActivity,
 * and the phone button into a dial intent. Intents started by rows, adapters and dialogs are read
 * through next() from the application's shadow rather than from one activity.
 */
package com.norsavik.kseller.setting;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;
import android.widget.TextView;

import com.norsavik.kseller.Jobs;
import com.norsavik.kseller.R;
import com.norsavik.kseller.march.ui.ImagePagerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A supplier's page from a purchase row, then one request with its pictures and call button. */
@RunWith(RobolectricTestRunner.class)
public class SupplierInfoActivityTest {

    private static String text(android.app.Activity act, int id) {
        return ((TextView) act.findViewById(id)).getText().toString();
    }

    /**
     * Idles the main looper first so a start posted by a click has run, then takes the next intent
     * from the application, whichever activity started it.
     */
    private static Intent next() {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void supplierPageOpensRequestWithPicturesAndCall() throws Exception {
        // State "1" makes Suppliers.supplier register and then set that review state. Its fixed
        // name, phone, company (user plus "公司") and industry are the values asserted below and in
        // the final tel: URI.
        Suppliers.supplier("13700000501", "1");
        String uuid = Suppliers.uuid();
        // Only this request gets an industry and a region. The second passes null for both.
        String id = Suppliers.publish(null, "求购五金配件", Suppliers.id("industrylist", null, "食品"), Suppliers.id("regionlist", null, "北京市"));
        Suppliers.photos(id, 3);
        // The second request makes the supplier's grid hold two rows.
        Suppliers.publish(null, "求购包装盒", null, null);

        SupplierInfoActivity info = Robolectric.buildActivity(SupplierInfoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SupplierInfoActivity.class).putExtra("uuid", uuid)).setup().get();
        GridView posts = info.findViewById(R.id.gv);
        // Waits for both the grid adapter and the name, since each is filled from its own reply.
        Jobs.waitFor(() -> posts.getAdapter() != null && !text(info, R.id.tv_name).isEmpty());
        assertEquals("13700000501公司", text(info, R.id.tv_name));
        assertEquals("食品", text(info, R.id.tv_hang));
        assertEquals("王经理", text(info, R.id.tv_people));
        assertEquals(2, posts.getAdapter().getCount());
        // Suppliers.row lays the row out 480 px wide so nested views are filled before the inner
        // linear view is clicked.
        Suppliers.row(posts, R.id.textView, "求购五金配件").findViewById(R.id.linear).performClick();
        Intent open = next();
        assertEquals(id, open.getStringExtra("id"));

        ProcurementInformationActivity act = Robolectric.buildActivity(ProcurementInformationActivity.class, open).setup().get();
        GridView pictures = act.findViewById(R.id.gv);
        Jobs.waitFor(() -> pictures.getAdapter() != null);
        assertEquals("13700000501公司", text(act, R.id.tv_title));
        assertEquals("求购五金配件", text(act, R.id.tv_content));
        // The time must read as yyyy-MM-dd HH:mm, for example 2024-05-01 09:30.
        assertEquals(true, text(act, R.id.tv_time).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d"));
        assertEquals(3, pictures.getAdapter().getCount());
        // Clicking position 2, the third picture, should open the pager on its last page, hence
        // "3/3".
        pictures.getAdapter().getView(2, null, pictures).findViewById(R.id.iv).performClick();
        Intent viewer = next();
        assertEquals(ImagePagerActivity.class.getName(), viewer.getComponent().getClassName());
        ImagePagerActivity pager = Robolectric.buildActivity(ImagePagerActivity.class, viewer).setup().get();
        assertEquals("3/3", text(pager, R.id.tv_indicator));

        act.findViewById(R.id.linear_phone).performClick();
        // The dial intent only starts after the dialog's call button, and its number is the phone
        // supplied at registration.
        Suppliers.tapDialog("呼叫");
        assertEquals("tel:13900001111", next().getDataString());
    }
}
