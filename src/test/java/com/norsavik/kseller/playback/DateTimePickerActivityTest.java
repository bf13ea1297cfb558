/*
 * Feeds the search screen one range and one type choice at a time, then reads back either the
 * intent it started or its latest toast. A start after the end, or no record type at all, blocks
 * the search. Equal times and an unreadable start only warn.
 */
package com.norsavik.kseller.playback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.google.gson.Gson;
import com.norsavik.kseller.R;
import com.norsavik.kseller.bean.Equi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The checks of the search: start before end, one record type at least; equal or unreadable times only warn. */
@RunWith(RobolectricTestRunner.class)
public class DateTimePickerActivityTest {

    /**
     * Sets both times and the type boxes, with box 1 always cleared and boxes 2 and 3 set
     * together. It then taps search and returns the intent that was started, or null when none
     * was.
     */
    private static Intent search(DateTimePickerActivity a, String start, String end, boolean type) {
        ((EditText) a.findViewById(R.id.ed_startTime)).setText(start);
        ((EditText) a.findViewById(R.id.ed_endTime)).setText(end);
        ((CheckBox) a.findViewById(R.id.cb_type1)).setChecked(false);
        ((CheckBox) a.findViewById(R.id.cb_type2)).setChecked(type);
        ((CheckBox) a.findViewById(R.id.cb_type3)).setChecked(type);
        a.findViewById(R.id.btn_search_device).performClick();
        // Taking the next started intent also removes it, so each call sees only what its own tap
        // started.
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void rangeAndTypeChecks() {
        // A device parsed from JSON, so the screen receives a filled Equi extra.
        Equi equi = new Gson().fromJson("{\"id\":\"1\",\"devicename\":\"门口\",\"account\":\"admin\",\"password\":\"123\","
                + "\"sn\":\"SN1207\",\"getip\":\"127.0.0.1\",\"dtype\":\"1\"}", Equi.class);
        // The device goes in with the activity name, as InspectShopActivity opens this screen.
        Intent in = new Intent(RuntimeEnvironment.getApplication(), DateTimePickerActivity.class)
                .putExtra("equi", equi).putExtra("activity", "InspectShopActivity");
        DateTimePickerActivity a = Robolectric.buildActivity(DateTimePickerActivity.class, in).setup().get();

        assertNull(search(a, "2024-05-02 10:00", "2024-05-01 10:00", true));
        assertEquals("开始时间必须小于结束时间!", ShadowToast.getTextOfLatestToast());
        assertNull(search(a, "2024-05-01 09:00", "2024-05-01 10:00", false));
        assertEquals("请至少选择一种录像类型", ShadowToast.getTextOfLatestToast());

        Intent found = search(a, "2024-05-01 09:00", "2024-05-01 10:00", true);
        assertEquals("RemotePlayback", found.getStringExtra("activity"));
        assertEquals("2024-05-01 09:00", found.getStringExtra("StartDateTime"));
        // With boxes 2 and 3 checked and box 1 clear, the search is expected to pass type 6.
        assertEquals(6, found.getIntExtra("type", 0));
        // Equal start and end times still open PlaybackFileList; the toast checked below is only a
        // warning.
        assertEquals(PlaybackFileList.class.getName(), search(a, "2024-05-01 10:00", "2024-05-01 10:00", true)
                .getComponent().getClassName());
        assertEquals("时间相同", ShadowToast.getTextOfLatestToast());
        // An unreadable start only produces a toast; whatever intent it starts is not looked at.
        search(a, "5月1日", "2024-05-01 10:00", true);
        assertEquals("时间比较异常", ShadowToast.getTextOfLatestToast());
    }
}
