/*
 * Shows a loading dialog with an animated image and optional progress and status text.
 * showLoadingAnimation builds the dialog, finds its views and starts the animation.
 * clearLoadingAnimation stops the animation and discards the dialog, so the next show builds a new
 * one. setProgress only posts the values as a message on mHandlers.mUIHandler. setProgressText
 * writes them to the views and needs showLoadingAnimation to have run first, because the views are
 * looked up there.
 */
package com.norsavik.kseller.playback;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.norsavik.kseller.R;
import com.norsavik.kseller.engine.HMHandlers;
import com.norsavik.kseller.setting.BaseActivity;

public class HMLoading {

    private ProgressDialog mLoadingDlg                    = null;   //加载对话框
    private Activity           mContext                      = null;   //上下文
    private ImageView mivLoading                  = null;   //加载图片
    private Animation  mLoadingAni                  = null;   //加载动画

    /**
     * Public so its mUIHandler can be assigned from outside; setProgress needs mUIHandler to be
     * non-null.
     */
    public  HMHandlers mHandlers = new HMHandlers();

    private TextView      mtvProgress                    = null;   //进度文本
    private TextView      mtvStatus                        = null;   //状态文本

    /**
     * Read only at show time, so setLoadingWithText affects the next showLoadingAnimation call,
     * not a dialog already on screen.
     */
    private boolean            mIsShowText                     = false;  //是否显示状态和进度
    /**
     * Set true on show and false on clear; isShowLoading reports this flag rather than asking the
     * dialog.
     */
    private boolean            mIsShowLoading              = false; //是否显示进度框

    public HMLoading(BaseActivity context, boolean isShowText) {
        mContext = context;
        mIsShowText = isShowText;
    }

    /**
     * 加载动画
     */
    public void showLoadingAnimation() {
        // Reused if still present; clearLoadingAnimation nulls it, so after a clear a fresh dialog
        // is made here.
        if (mLoadingDlg == null) {
            mLoadingDlg = new ProgressDialog(mContext);
        }
        mLoadingDlg.setCanceledOnTouchOutside(false);
        mLoadingDlg.show();
        // The custom layout is set after show(), and the views below can only be found once it is
        // in place.
        mLoadingDlg.setContentView(R.layout.hm_loading);

        mivLoading = (ImageView) mLoadingDlg.findViewById(R.id.loading_pic);
        mtvProgress = (TextView) mLoadingDlg.findViewById(R.id.loading_progress_text);
        mtvStatus = (TextView) mLoadingDlg.findViewById(R.id.loading_text);

        // The animation is loaded fresh on every show, and the linear interpolator keeps its rate
        // constant.
        mLoadingAni = AnimationUtils.loadAnimation(mContext, R.anim.loading_anim);
        mLoadingAni.setInterpolator(new LinearInterpolator());
        mivLoading.startAnimation(mLoadingAni);

        // This only turns the progress text on; when false, the view keeps the visibility the
        // layout gives it.
        if (mIsShowText) {
            mtvProgress.setVisibility(View.VISIBLE);
        }
        mIsShowLoading = true;
    }

    /**
     * 清除loading动画
     */
    public void clearLoadingAnimation() {
        // Each step checks for null, so calling this when nothing is shown only resets the flag.
        if (mivLoading != null) {
            mivLoading.clearAnimation();
            mivLoading = null;
        }

        if (mLoadingDlg != null) {
            mLoadingDlg.dismiss();
            mLoadingDlg = null;
        }
        mIsShowLoading = false;
    }

    public void setLoadingWithText(boolean isShowText) {
        mIsShowText = isShowText;
    }

    /**
     * loading框是否显示
     *
     * @return true 显示 false 不显示
     */
    public boolean isShowLoading() {
        return mIsShowLoading;
    }

    /**
     * 通过UI handler发送进度和状态
     */
    public void setProgress(int progress, int status) {
        // progress goes in arg1 and status in arg2 under code 1008; whatever handles that code on
        // mUIHandler unpacks them.
        Message msg = new Message();
        msg.what = 1008;
        msg.arg1 = progress;
        msg.arg2 = status;
        mHandlers.mUIHandler.sendMessage(msg);
    }

    /**
     * 根据状态和进度来显示
     * progress为-1时只显示状态，0到100时同时显示进度。
     */
    public void setProgressText(int progress, int status) {
        // Only -1 and multiples of 10 from 0 to 100 are handled; any other value, such as 15,
        // changes neither text. Example: 30 sets R.string.loading_3 and the status, while -1
        // leaves the progress text as it was.
        switch (progress) {
            case -1:
                // status goes to setText(int), so it must be a string resource id.
                mtvStatus.setText(status);
                break;
            case 0:
                mtvProgress.setText(R.string.loading_0);//0%
                mtvStatus.setText(status);
                break;
            case 10:
                mtvProgress.setText(R.string.loading_1);//10%
                mtvStatus.setText(status);
                break;
            case 20:
                mtvProgress.setText(R.string.loading_2);//20%
                mtvStatus.setText(status);
                break;
            case 30:
                mtvProgress.setText(R.string.loading_3);//30%
                mtvStatus.setText(status);
                break;
            case 40:
                mtvProgress.setText(R.string.loading_4);//40%
                mtvStatus.setText(status);
                break;
            case 50:
                mtvProgress.setText(R.string.loading_5);//50%
                mtvStatus.setText(status);
                break;
            case 60:
                mtvProgress.setText(R.string.loading_6);//60%
                mtvStatus.setText(status);
                break;
            case 70:
                mtvProgress.setText(R.string.loading_7);//70%
                mtvStatus.setText(status);
                break;
            case 80:
                mtvProgress.setText(R.string.loading_8);//80%
                mtvStatus.setText(status);
                break;
            case 90:
                mtvProgress.setText(R.string.loading_9);//90%
                mtvStatus.setText(status);
                break;
            case 100:
                mtvProgress.setText(R.string.loading_10);//100%
                mtvStatus.setText(status);
                break;
        }
    }
}
