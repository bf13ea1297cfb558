/*
 * Runs a countdown on a TextView. A Timer thread decrements time and posts a message on each tick.
 * The Handler shows the number in red at size 20 with the view disabled, and at zero it cancels
 * the timer and restores an enabled label at size 14. The Handler binds to the looper of the
 * thread that builds this object, so the object must be built on a looper thread, normally the UI
 * thread.
 */
package com.norsavik.kseller.utils;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import java.util.Timer;
import java.util.TimerTask;

public class CountDownUtil {
    private Timer timer;
    private TextView tv;
    private int time = 60;
    private static final int TIMEOVER = 1;

    public CountDownUtil(TextView tv) {
        super();
        this.tv = tv;
    }

    /**
     * Text changes happen here rather than in the TimerTask, because the task runs on the Timer's
     * own thread while the handler runs on the looper thread.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case TIMEOVER:
                    if (time > 0) {
                        tv.setEnabled(false);
                        tv.setTextSize(20);
                        tv.setTextColor(Color.parseColor("#ff0000"));
                        tv.setText(time + "");
                    } else {
                        timer.cancel();
                        tv.setEnabled(true);
                        tv.setTextSize(14);
                        tv.setText("获取验证码");
                    }
                    break;

                default:
                    break;
            }
        }
    };

    public void count() {
        timer = new Timer();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                time--;
                Message msg = handler.obtainMessage();
                msg.what = TIMEOVER;
                handler.sendMessage(msg);
            }
        };
        // The first tick runs at once, then one runs every 998 ms. Starting from 60, the view
        // shows 59 immediately and reaches 0, which restores the label, 59 ticks or roughly 58.9
        // seconds later.
        timer.schedule(task, 0, 998);
    }
}
