package com.norsavik.kseller.setting.pager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.widget.DatePicker;

import com.norsavik.kseller.R;
import com.norsavik.kseller.utils.CloseCallBack;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The picked date reaches DayPager (act "guesst") or DetailPager (type "1"/"2"/none) as they read it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SimpleActivityTest {
    private final String[] got = new String[2];

    private SimpleActivity pick(Intent intent) {
        SimpleActivity act = Robolectric.buildActivity(SimpleActivity.class, intent).setup().get();
        ((DatePicker) act.findViewById(R.id.date_picker)).updateDate(2024, 2, 5);
        act.findViewById(R.id.tv_confirm).performClick();
        assertTrue(act.isFinishing());
        return act;
    }

    private Intent intent(String key, String value) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), SimpleActivity.class);
        return key == null ? i : i.putExtra(key, value);
    }

    @Test
    public void dayPagerGetsTheDate() {
        CloseCallBack.setClickCallBackData1((timeday, type) -> { got[0] = timeday; got[1] = type; });
        pick(intent("act", "guesst"));
        assertEquals("2024-03-05", got[0]);
        assertEquals("", got[1]);
    }

    @Test
    public void detailPagerGetsTheDateAndItsRangeEnd() {
        CloseCallBack.setClickCallBackData((timeday, type) -> { got[0] = timeday; got[1] = type; });
        pick(intent("type", "2"));
        assertEquals("2024-03-05", got[0]);
        assertEquals("2", got[1]);
        pick(intent(null, null));
        assertEquals("", got[1]);
    }
}
