package com.norsavik.kseller.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.widget.NumberPicker;

import com.norsavik.kseller.R;
import com.norsavik.kseller.utils.CloseCallBack;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The picked month reaches DetailPager as "yyyy-MM" with an empty type. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChooseMonActivityTest {

    @Test
    public void detailPagerGetsTheMonth() {
        final String[] got = new String[2];
        CloseCallBack.setClickCallBackData((timeday, type) -> { got[0] = timeday; got[1] = type; });
        ChooseMonActivity act = Robolectric.buildActivity(ChooseMonActivity.class).setup().get();
        ((NumberPicker) act.findViewById(R.id.np_month)).setValue(3);
        act.findViewById(R.id.tv_confirm).performClick();
        assertEquals(Calendar.getInstance().get(Calendar.YEAR) + "-03", got[0]);
        assertEquals("", got[1]);
        assertTrue(act.isFinishing());
    }
}
