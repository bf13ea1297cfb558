/*
 * Tests the map screen's confirm path. MainApp's static coordinate fields are cleared first,
 * because they keep their values between tests in one JVM. The screen is opened with an address in
 * "text", which must prefill the address field. After edits, confirm must finish the screen,
 * return the new address as "info", and write the typed latitude and longitude into MainApp.
 */
package com.norsavik.kseller.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.norsavik.kseller.MainApp;
import com.norsavik.kseller.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** SetUpShopActivity reads "info" (request 10) and submits MainApp.editLatitude/editLongitude. */
@RunWith(RobolectricTestRunner.class)
public class MapActivityTest {

    @Test
    public void confirmHandsBackPlaceAndCoordinates() {
        MainApp.editLatitude = "";
        MainApp.editLongitude = "";
        Intent in = new Intent(RuntimeEnvironment.getApplication(), MapActivity.class)
                .putExtra("text", "幸福路1号").putExtra("type", "2");
        MapActivity act = Robolectric.buildActivity(MapActivity.class, in).setup().get();
        EditText address = (EditText) act.findViewById(R.id.map_et_address);
        assertEquals("幸福路1号", address.getText().toString());

        // Every field is edited, so the result can only match the typed values, not the prefilled
        // ones.
        address.setText("幸福路8号");
        ((EditText) act.findViewById(R.id.map_et_latitude)).setText("31.2304");
        ((EditText) act.findViewById(R.id.map_et_longitude)).setText("121.4737");
        act.findViewById(R.id.map_tv_confirm).performClick();

        assertTrue(act.isFinishing());
        // The address comes back in the result intent, while the coordinates are checked on
        // MainApp's static fields.
        assertEquals("幸福路8号", shadowOf(act).getResultIntent().getStringExtra("info"));
        assertEquals("31.2304", MainApp.editLatitude);
        assertEquals("121.4737", MainApp.editLongitude);
    }
}
