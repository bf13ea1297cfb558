package com.norsavik.kseller.January.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.norsavik.kseller.R;
import com.norsavik.kseller.playback.PlaybackFileList;
import com.norsavik.kseller.setting.InspectShopActivity;

//录播记录
/**
 * Recordings of the settings tab: the local recording list (PlaybackFileList) or, for remote
 * recordings, the device list whose taps open the recorder search (InspectShopActivity).
 */
public class VideoRecordPlaybackAct extends Activity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_record_playback);
        findViewById(R.id.record_iv_back).setOnClickListener(this);
        findViewById(R.id.record_local).setOnClickListener(this);
        findViewById(R.id.record_remote).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.record_iv_back:
                finish();
                overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
                // return, not break: going back must not fall through to startActivity below.
                return;
            case R.id.record_local:
                intent.setClass(this, PlaybackFileList.class);
                break;
            case R.id.record_remote:
                intent.setClass(this, InspectShopActivity.class);
                // Only the three views wired in onCreate call this, so the intent always has a
                // target class here.
                break;
        }
        // Both screens switch to their recording mode on this extra.
        intent.putExtra("activity", "VideoInspectActivity");
        startActivity(intent);
        // Slides in from the right, the reverse of the back transition above.
        overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }
}
