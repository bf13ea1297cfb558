/*
 * Drives NewEditActivity through one edit of an existing special-offer post. A shop owner is
 * created and a post is added on the test server. The post is then rebuilt as a TodayHas by
 * turning a map into JSON and back, and is handed to the activity under the "new" extra. After the
 * text is changed and confirm is tapped, the test waits for the activity to finish and reads the
 * result it set.
 */
package com.norsavik.kseller.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.norsavik.kseller.Jobs;
import com.norsavik.kseller.R;
import com.norsavik.kseller.bean.TodayHas;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A saved edit hands NewFragment result 4 with "edit"="yes". */
@RunWith(RobolectricTestRunner.class)
public class NewEditActivityTest {

    @Test
    public void savedEditReturnsFourWithEditYes() {
        Jobs.shopOwner("13800000642", "title", "小店");
        String id = Jobs.api("publishedinfoadd", Jobs.token(), Jobs.map("text", "旧的"))
                .getAsJsonObject("RtnData").getAsJsonObject("id").get("id").getAsString();
        Context ctx = RuntimeEnvironment.getApplication();

        Gson gson = new Gson();
        // Serialising the map and parsing it back fills TodayHas through its JSON field names, so
        // no setters are needed. The time value keeps a comma between date and time.
        TodayHas post = gson.fromJson(gson.toJson(Jobs.map("id", id, "text", "旧的", "publishedimage", "",
                "time", "2024-03-05,10:20:30")), TodayHas.class);
        NewEditActivity act = Robolectric.buildActivity(NewEditActivity.class,
                new Intent(ctx, NewEditActivity.class).putExtra("new", post)).setup().get();
        // The editor starts out filled with the post's current text.
        assertEquals("旧的", act.etContent.getText().toString());
        act.etContent.setText("新的");
        act.findViewById(R.id.tv_confirm).performClick();
        // The save does not complete within the click, so the test polls isFinishing before it
        // reads the result code and intent.
        Jobs.waitFor(act::isFinishing);
        assertEquals(4, shadowOf(act).getResultCode());
        assertEquals("yes", shadowOf(act).getResultIntent().getStringExtra("edit"));
    }
}
