/*
 * Seeds one alarm for a device the shop owns and one for a serial it does not own, then opens
 * ShopInspectionAlarmAct. It checks that the list holds only the owned device's alarm, with its
 * text and a device line made of "设备 " plus the serial.
 */
package com.norsavik.kseller.december.ui;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.norsavik.kseller.Jobs;
import com.norsavik.kseller.R;
import com.norsavik.kseller.december.ShopOwner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The alarm list, opened as SettingFragment.startPage1 does when VideoInspectActivity answers "alarm". */
@RunWith(RobolectricTestRunner.class)
public class ShopInspectionAlarmActTest {

    @Test
    public void showsTheAlarmsOfTheShopsOwnDevices() {
        String token = ShopOwner.open("13900001321");
        Jobs.api("deviceadd", token, Jobs.map("devicename", "门口", "sn", "ALARM1321"));
        Jobs.test("alarm", Jobs.map("devicesn", "ALARM1321", "text", "门口有人闯入"));
        Jobs.test("alarm", Jobs.map("devicesn", "D0E7415C05061", "text", "别家的报警"));

        ShopInspectionAlarmAct act = Robolectric.buildActivity(ShopInspectionAlarmAct.class).setup().get();
        // The progress bar going GONE marks the end of loading, so the count is read only after
        // the reply has been applied.
        Jobs.waitFor(() -> act.findViewById(R.id.alarm_pb).getVisibility() == View.GONE);
        ListView lv = (ListView) act.findViewById(R.id.alarm_lv);
        assertEquals(1, lv.getAdapter().getCount());
        View row = lv.getAdapter().getView(0, null, lv);
        assertEquals("门口有人闯入", ((TextView) row.findViewById(R.id.alarm_tv_text)).getText().toString());
        assertEquals("设备 ALARM1321", ((TextView) row.findViewById(R.id.alarm_tv_device)).getText().toString());
    }
}
