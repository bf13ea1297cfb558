/*
 * Shows a reusable dialog with a custom title and two or three buttons on top of an Activity. The
 * AlertDialog and its Window are created on the first show and kept for later shows. Each
 * showAlertDialog call reinstalls the layout and looks the views up again, so button handlers must
 * be attached after that call through the setOnClick methods. showAlertDeleteDialog only rewrites
 * the title and left button on whatever layout the window already holds.
 */
package com.norsavik.kseller.playback;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.norsavik.kseller.R;

public class HMAlertDialog {
    private Activity mContext = null; //上下文

    private TextView mtvTitle = null;
    private Button mbtLeft = null;
    private Button mbtRight = null;
    private Button mbtMid = null;

    /**
     * Built lazily on the first show and reused for every later show; dismissAlertDialog hides it
     * without discarding it.
     */
    private AlertDialog mAlertDialog = null;
    private Window mWindow = null;

    public HMAlertDialog(Activity context) {
        mContext = context;
    }

    public void showAlertDialog(String title, String left, String right) {
        // Passes null as the middle label, which hides the middle button and gives a two-button
        // dialog.
        showAlertDialog(title, left, null, right);
    }

    public void showAlertDialog(String title, String left, String mid,
                                String right) {
        if (mAlertDialog == null) {
            mAlertDialog = new AlertDialog.Builder(mContext).create();
        }
        mAlertDialog.show();
        if (mWindow == null) {
            mWindow = mAlertDialog.getWindow();
        }
        // Setting the layout again replaces the previous views, so any listener attached before
        // this call is lost.
        mWindow.setContentView(R.layout.hm_alert_dialog);
        mtvTitle = (TextView) mWindow.findViewById(R.id.tv_alert_title);
        mbtLeft = (Button) mWindow.findViewById(R.id.bt_alert_left);
        mbtRight = (Button) mWindow.findViewById(R.id.bt_alert_right);
        mbtMid = (Button) mWindow.findViewById(R.id.bt_alert_mid);
        // 设置按钮文本
        mtvTitle.setText(title);
        mbtLeft.setText(left);
        mbtRight.setText(right);
        // An empty or null mid hides the middle button; its text is still set below in either
        // case.
        if (TextUtils.isEmpty(mid)) {
            mbtMid.setVisibility(View.GONE);
        } else {
            mbtMid.setVisibility(View.VISIBLE);
        }
        mbtMid.setText(mid);
    }

    /**
     * @param title 提示标题
     * @param left  确定
     */
    public void showAlertDeleteDialog(String title, String left) {
        if (mAlertDialog == null) {
            mAlertDialog = new AlertDialog.Builder(mContext).create();
        }
        mAlertDialog.show();
        if (mWindow == null) {
            mWindow = mAlertDialog.getWindow();
        }
        // No layout is set here, so these lookups depend on a layout installed by an earlier
        // showAlertDialog call.
        mtvTitle = (TextView) mWindow.findViewById(R.id.tv_alert_title);
        mbtLeft = (Button) mWindow.findViewById(R.id.bt_alert_left);

        mtvTitle.setText(title);
        mbtLeft.setText(left);
    }

    public void dismissAlertDialog() {
        if (mAlertDialog != null) {
            mAlertDialog.dismiss();
        }
    }

    public boolean isShowing() {
        // Returns false before the first show, since the dialog does not exist yet.
        if (mAlertDialog != null) {
            return mAlertDialog.isShowing();
        } else {
            return false;
        }
    }

    public void setOnClickLeftHandler(View.OnClickListener listener) {
        // mbtLeft is null until a show method has run, so this must follow one; the same holds for
        // the other two setters.
        mbtLeft.setOnClickListener(listener);
    }

    public void setOnClickRightHandler(View.OnClickListener listener) {
        mbtRight.setOnClickListener(listener);
    }

    public void setOnClickMidHandler(View.OnClickListener listener) {
        mbtMid.setOnClickListener(listener);
    }
}
