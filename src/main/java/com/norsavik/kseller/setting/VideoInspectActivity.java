/*
 * Menu screen that reports the user's choice back to the activity that started it and then closes.
 * Every exit sets result code 12 with a "via" extra. The three shop options map to "is", "report"
 * and "alarm", the play row to "SelectDialog", and the back key to "noselect".
 */
package com.norsavik.kseller.setting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.norsavik.kseller.R;

@SuppressWarnings("all")
public class VideoInspectActivity extends Activity implements View.OnClickListener {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_inspect);
        findViewById(R.id.inspectshop).setOnClickListener(this);
        findViewById(R.id.shopreport).setOnClickListener(this);
        findViewById(R.id.shopalert).setOnClickListener(this);
        findViewById(R.id.linear_play).setOnClickListener(this);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back sets "noselect" before finishing, so the caller gets code 12 and can tell a cancel
        // from a choice; super.onKeyDown still runs.
        if (keyCode == 4) {
            Intent i = new Intent();
            i.putExtra("via", "noselect");
            VideoInspectActivity.this.setResult(12, i);
            finish();
            VideoInspectActivity.this.overridePendingTransition(R.anim.in_from_left,
                    R.anim.out_to_right);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.inspectshop:
                this.returnIS();
                break;
            case R.id.shopreport:
                this.returnReport();
                break;
            case R.id.shopalert:
                this.returnAlert();
                break;
            case R.id.linear_play:

                // Unlike the back path, this exit finishes without the slide animation.
                Intent i = new Intent();
                i.putExtra("via", "SelectDialog");
                VideoInspectActivity.this.setResult(12, i);
                finish();

                break;
        }
    }

    /**
     * Each return method builds a fresh Intent, so only the one "via" value is delivered.
     */
    void returnIS() {
        Intent i = new Intent();
        i.putExtra("via","is");
        VideoInspectActivity.this.setResult(12, i);
        finish();
    }

    void returnReport() {
        Intent i = new Intent();
        i.putExtra("via","report");
        VideoInspectActivity.this.setResult(12, i);
        finish();
    }

    void returnAlert() {
        Intent i = new Intent();
        i.putExtra("via","alarm");
        VideoInspectActivity.this.setResult(12, i);
        finish();
    }
}
