/*
 * Shows one camera's live picture, lets the user pick an inspection label and take a snapshot, and
 * submits the label, snapshot, remark and device serial as one inspection record. onCreate asks
 * DecemberProvider for the labels, which come back through the ShopInspectionReceiver callbacks,
 * and starts openVideo. openVideo logs in and starts the video on a worker thread, then posts
 * frameTask, which polls a frame on the main looper. The volatile flags mIfLogin, mIsPlaying and
 * mIfExit are shared between that worker and the UI thread. exit() sets mIfExit first, so a login
 * still in progress releases what it opened, and exit runs at most once per screen whether it
 * comes from back, submit or onDestroy.
 */
package com.norsavik.kseller.december.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.norsavik.api.JMKDefines;
import com.norsavik.kseller.MainApp;
import com.norsavik.kseller.R;
import com.norsavik.kseller.bean.Equi;
import com.norsavik.kseller.december.dataprovider.DataStructures.ShopInspectionItem;
import com.norsavik.kseller.december.dataprovider.DecemberProvider;
import com.norsavik.kseller.december.dataprovider.IFs.ShopInspectionReceiver;
import com.norsavik.kseller.december.util.BitampUtil;
import com.norsavik.kseller.engine.HMTool;
import com.norsavik.kseller.utils.AppConstants;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Inspection of one camera (the "equi" extra): its live picture through MainApp.getJni(), a
 * snapshot, an inspection label and a remark, submitted as one inspection record. After a
 * successful submit it returns result 1 with "edit"="yes".
 */
public class ShopInspectionAct extends Activity implements ShopInspectionReceiver, View.OnClickListener {

    /**
     * Parsed with Short.parseShort at login, so the value must stay within 32767 or the worker
     * thread throws.
     */
    private static final String PORT = "10082";
    /** The live picture is a frame grabbed this often while the video runs. */
    private static final int FRAME_MS = 1000;

    /**
     * Read from the "equi" extra; onCreate dereferences it at once for the title, so the extra
     * must be present.
     */
    private Equi equi;
    private ImageView ivLive, ivShot;
    private TextView tvState;
    private EditText etRemark;
    /**
     * Replaced wholesale by onGetInspectionItemSuccess and never null; the adapter and submit read
     * it by index.
     */
    private List<ShopInspectionItem> items = new ArrayList<>();
    /**
     * Index into items, or -1 for none; submit refuses -1, and a reloaded list resets it because
     * old indices may not match.
     */
    private int selected = -1;
    private BaseAdapter labelAdapter;
    /**
     * Stays null until a capture is saved; a failed capture keeps the previous path.
     */
    private String shotPath;
    private ProgressDialog dialog;
    /**
     * Written by the login thread and read on the UI thread, hence volatile; mIfLogin gates
     * capture and the logout in exit, and mIsPlaying gates frameTask.
     */
    private volatile boolean mIfLogin = false, mIsPlaying = false;
    /**
     * Set once by exit; the login thread checks it after login and again after startVideo to undo
     * what it just opened.
     */
    private volatile boolean mIfExit = false;
    /**
     * Bound to the main looper, so frameTask can set the ImageView even though the login thread
     * posts it.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Reschedules itself every FRAME_MS until mIsPlaying is cleared; exit also removes any pending
     * run.
     */
    private final Runnable frameTask = new Runnable() {
        @Override
        public void run() {
            if (!mIsPlaying) {
                return;
            }
            byte[] frame = MainApp.getJni().localCapture(MainApp.mUserId);
            // A null frame skips only this update; the task is still reposted and keeps polling.
            if (frame != null) {
                ivLive.setImageBitmap(BitmapFactory.decodeByteArray(frame, 0, frame.length));
            }
            handler.postDelayed(this, FRAME_MS);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_inspection);
        equi = (Equi) getIntent().getSerializableExtra("equi");
        ivLive = (ImageView) findViewById(R.id.insp_iv_live);
        ivShot = (ImageView) findViewById(R.id.insp_iv_shot);
        tvState = (TextView) findViewById(R.id.insp_tv_state);
        etRemark = (EditText) findViewById(R.id.insp_et_remark);
        ((TextView) findViewById(R.id.insp_tv_title)).setText(equi.getDevicename());
        findViewById(R.id.insp_iv_back).setOnClickListener(this);
        findViewById(R.id.insp_tv_capture).setOnClickListener(this);
        findViewById(R.id.insp_tv_submit).setOnClickListener(this);

        // Reads items and selected on every redraw, so notifyDataSetChanged is enough to move the
        // highlight or show a new list.
        labelAdapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return items.size();
            }

            @Override
            public Object getItem(int position) {
                return items.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Recycles the grid's old cell when one is offered and inflates only when none is.
                if (convertView == null) {
                    convertView = View.inflate(ShopInspectionAct.this, R.layout.item_inpsectionitem, null);
                }
                TextView tv = (TextView) convertView.findViewById(R.id.lname);
                tv.setText(items.get(position).getLabelname());
                boolean on = position == selected;
                tv.setBackgroundResource(on ? R.drawable.inspectionitem_selected_bkg_border : R.drawable.inspectionitem_bkg_border);
                tv.setTextColor(getResources().getColor(on ? R.color.red : R.color.black));
                return convertView;
            }
        };
        GridView gv = (GridView) findViewById(R.id.insp_gv_label);
        gv.setAdapter(labelAdapter);
        gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Records the tapped position and redraws every cell so that only this one gets
                // the selected border and red text.
                selected = position;
                labelAdapter.notifyDataSetChanged();
            }
        });

        // Asynchronous: the list arrives in onGetInspectionItemSuccess or onGetInspectionItemFail,
        // since this screen is the receiver.
        DecemberProvider.getInspectionItems(this, this);
        openVideo();
    }

    /** Login and startVideo block, so they run on a worker thread. */
    private void openVideo() {
        tvState.setText("正在连接...");
        new Thread() {
            @Override
            public void run() {
                // Without an IP there is no login, so mIfLogin stays false, capture fails and exit
                // has nothing to log out.
                if (equi.getGetip() == null) {
                    showState("平台信息错误");
                    return;
                }
                // The user id lives in a MainApp static, which frameTask, capture and exit read
                // rather than a field of this screen.
                MainApp.mUserId = MainApp.getJni().login(equi.getGetip(), Short.parseShort(PORT),
                        equi.getSn(), equi.getAccount(), equi.getPassword());
                if (MainApp.mUserId == -1L) {
                    showState("设备登录失败");
                    return;
                }
                // mIfLogin is set before mIfExit is read, so an exit that ran earlier and saw
                // login false leaves the logout to this thread.
                mIfLogin = true;
                if (mIfExit) {
                    MainApp.getJni().logout(MainApp.mUserId);
                    return;
                }
                JMKDefines.OpenVideoParam param = new JMKDefines.OpenVideoParam();
                param.channel = 0;
                param.codeStream = 0x01;
                param.videoType = 0x01;
                MainApp.mVideoHandle = MainApp.getJni().startVideo(MainApp.mUserId, param, new JMKDefines.OpenVideoRes());
                if (MainApp.mVideoHandle == -1L) {
                    showState("视频打开失败");
                    return;
                }
                // Same check after startVideo: a screen that exited meanwhile gets both the video
                // and the login released here.
                if (mIfExit) {
                    MainApp.getJni().stopVideo(MainApp.mVideoHandle);
                    MainApp.getJni().logout(MainApp.mUserId);
                    return;
                }
                // Set only after both exit checks pass, so frameTask never starts for a screen
                // that has already left.
                mIsPlaying = true;
                showState("");
                // Posting rather than running keeps frameTask, and so the ImageView update, on the
                // main thread.
                handler.post(frameTask);
            }
        }.start();
    }

    /**
     * Switches to the UI thread because the login thread calls it; empty text hides the state
     * view, any other text shows it.
     */
    private void showState(final String text) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                tvState.setText(text);
                tvState.setVisibility(text.isEmpty() ? View.GONE : View.VISIBLE);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.insp_iv_back:
                exit();
                break;
            case R.id.insp_tv_capture:
                capture();
                break;
            case R.id.insp_tv_submit:
                submit();
                break;
        }
    }

    /** Saves the current frame as <app path>pictures/<device name>yyMMddHHmmss.png and shows it. */
    private void capture() {
        // Grabs a frame only after a successful login; otherwise pic stays null and the same
        // failure toast shows.
        byte[] pic = mIfLogin ? MainApp.getJni().localCapture(MainApp.mUserId) : null;
        if (pic == null) {
            Toast.makeText(this, "拍照失败", Toast.LENGTH_SHORT).show();
            return;
        }
        File dir = new File(AppConstants.getAppPath(this) + "pictures");
        dir.mkdirs();
        // The timestamp has second resolution, so the file name changes with each second the
        // capture is taken in.
        String path = dir.getPath() + File.separator + equi.getDevicename()
                + new SimpleDateFormat("yyMMddHHmmss").format(new Date()) + ".png";
        if (!HMTool.saveCapturedPic(pic, path)) {
            Toast.makeText(this, "拍照失败", Toast.LENGTH_SHORT).show();
            return;
        }
        // Set only after the save succeeded, so submit always sends a file that was written.
        shotPath = path;
        ivShot.setImageBitmap(BitmapFactory.decodeFile(path));
    }

    private void submit() {
        // The label is checked before the snapshot, so with neither chosen only the label prompt
        // shows.
        if (selected < 0) {
            Toast.makeText(this, "请选择巡店项", Toast.LENGTH_SHORT).show();
            return;
        }
        if (shotPath == null) {
            Toast.makeText(this, "请先拍照", Toast.LENGTH_SHORT).show();
            return;
        }
        // Dismissed by disProgress in both the success and the failure callback.
        dialog = ProgressDialog.show(this, "请稍等", "提交中!");
        // The record carries the label's name, not its index, together with the saved snapshot
        // converted by bitmapToString, the trimmed remark and the device serial.
        DecemberProvider.addShopInspection(this, items.get(selected).getLabelname(),
                BitampUtil.bitmapToString(shotPath), etRemark.getText().toString().trim(), equi.getSn(), this);
    }

    @Override
    public void onBackPressed() {
        // Leaving through exit instead of the default back handling releases the camera and plays
        // the leaving animation.
        exit();
    }

    /** A screen ended without back or submit (a rotation, or the system finishing it) lets go of the camera too. */
    @Override
    protected void onDestroy() {
        // After back or submit, exit already ran and returns at once through mIfExit; otherwise it
        // releases the camera here.
        exit();
        super.onDestroy();
    }

    /**
     * Stops the video and logs out on a worker thread, then leaves, unless the screen is already
     * being destroyed. A login still under way sees mIfExit and undoes itself.
     */
    private void exit() {
        if (mIfExit) {
            return;
        }
        mIfExit = true;
        handler.removeCallbacks(frameTask);
        // The flags are copied before mIsPlaying is cleared, so the release thread knows what was
        // open; it reads the handles from MainApp statics.
        final boolean playing = mIsPlaying, login = mIfLogin;
        mIsPlaying = false;
        new Thread() {
            @Override
            public void run() {
                if (playing) {
                    MainApp.getJni().stopVideo(MainApp.mVideoHandle);
                }
                if (login) {
                    MainApp.getJni().logout(MainApp.mUserId);
                }
            }
        }.start();
        // Called from onDestroy the screen is already going away, so finish and the animation are
        // skipped.
        if (!isDestroyed()) {
            finish();
            overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
        }
    }

    private void disProgress() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    @Override
    public void onAddInspectionOk() {
        disProgress();
        Toast.makeText(this, "提交成功!", Toast.LENGTH_SHORT).show();
        Intent intent = new Intent();
        intent.putExtra("edit", "yes");
        setResult(1, intent);
        exit();
    }

    @Override
    public void onAddInspectionFail() {
        disProgress();
        Toast.makeText(this, "提交失败!", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onGetInspectionItemSuccess(List<ShopInspectionItem> list) {
        // A null list is treated as empty, and the selection is cleared because the indices may
        // now point elsewhere.
        items = list == null ? new ArrayList<ShopInspectionItem>() : list;
        selected = -1;
        // The "no label" view shows only while the list is empty.
        findViewById(R.id.insp_tv_nolabel).setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
        labelAdapter.notifyDataSetChanged();
    }

    @Override
    public void onGetInspectionItemFail() {
        Toast.makeText(this, "获取巡店项失败", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onAddInspectionItemSuccess() {
    }

    @Override
    public void onAddInspectionItemFail() {
    }

    @Override
    public void onDelInspectionItemSuccess() {
    }

    @Override
    public void onDelInspectionItemFail() {
    }
}
