/*
 * Renders a chat-style list of voice messages and plays them on tap. For each row, getView picks
 * one of two layouts by the message's appsource, stretches the duration bar between a quarter and
 * seven tenths of the screen width, shows an avatar, and starts a download whose result becomes
 * the play path. Playback goes through one SpeexPlayer held in MainApp together with
 * MainApp.curPlayerIndex, so every row's click handler shares them: starting one row stops
 * whatever another row was playing.
 */
package com.norsavik.kseller.adapter;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gauss.recorder.SpeexPlayer;
import com.norsavik.kseller.MainApp;
import com.norsavik.kseller.R;
import com.norsavik.kseller.bean.order.AudioListBean;
import com.norsavik.kseller.bean.order.OrderListBean;
import com.norsavik.kseller.login.model.Callback;
import com.norsavik.kseller.utils.MyXutils;
import com.norsavik.kseller.utils.UrlFactory;
import com.norsavik.kseller.view.CircleImageView;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.exception.HttpException;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class AudioAdapter extends BaseAdapter {
    private List<AudioListBean> audiolist;
    private Context context;
    private SpeexPlayer speexPlayer;
    private BitmapUtils bitmapUtil;
    private OrderListBean buyer;
    /**
     * Bounds for the duration bar, fixed at construction from the screen width: on a
     * 1080-pixel-wide screen the maximum is 756 and the minimum 270.
     */
    private final int mMaxItemWith;
    private final int mMinItemWith;
    /**
     * Durations below this get the minimum width; it is also the divisor in the growth formula.
     */
    private int baseTime = 2;

    public AudioAdapter(Context context, OrderListBean buyer, List<AudioListBean> audiolist) {
        this.context = context;
        this.buyer = buyer;
        this.audiolist = audiolist;
        bitmapUtil = new BitmapUtils(context);
        WindowManager wManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wManager.getDefaultDisplay().getMetrics(outMetrics);
        mMaxItemWith = (int) (outMetrics.widthPixels * 0.7f);
        mMinItemWith = (int) (outMetrics.widthPixels * 0.25f);
    }

    @Override
    public int getCount() {
        return audiolist.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        final AudioListBean aB = audiolist.get(position);
        // Rows whose appsource is "2" use the other-side layout and all others the default one; a
        // null appsource throws here.
        if ((aB.getAppsource()).equals("2")) {
            view = View.inflate(context, R.layout.audio_layout_otherside, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            view = View.inflate(context, R.layout.audio_layout, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        }
        String timelength = aB.getTimelength();
        String time = aB.getTime();
        // timelength must hold a plain integer, or parseInt throws and the row cannot be built.
        int length = Integer.parseInt(timelength);

        // The cast requires the bar's parent in both layouts to be a FrameLayout.
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) holder.recorderLength
                .getLayoutParams();
        if (length < baseTime) {
            lp.width = mMinItemWith;
        } else {
            // Each baseTime of duration adds 0.3 of the minimum width. With a minimum of 270,
            // length 10 gives 270 + (10 × 0.3 / 2) × 270 = 675, and length 20 gives 1080, which
            // the next check cuts to the maximum.
            lp.width = (int) (mMinItemWith + ((length * 0.3) / baseTime) * mMinItemWith);
        }
        if (lp.width > mMaxItemWith)
            lp.width = mMaxItemWith;
        System.out.println("控件长度:" + lp.width);
        lp.rightMargin = 5;
        holder.recorderLength.setLayoutParams(lp);

        System.out.println("时长" + time + ":" + timelength);
        final ViewHolder finalHolder = holder;
        // The logo is set first so it shows while an avatar loads, or stays when there is no head
        // image.
        holder.itemIcon.setImageResource(R.mipmap.jimu_logo);
        if (!aB.getAppsource().equals("2")) {//如果发送人为对方
            if (buyer.getHeadimage() != null && !buyer.getHeadimage().equals("")) {
                bitmapUtil.display(finalHolder.itemIcon,
                        UrlFactory.img + buyer.getHeadimage());
                finalHolder.recorderTime.setText("下载中");
            }
        } else {
            //自己发的用店家的头像
            if (buyer.getHeadimage() != null && !buyer.getHeadimage().equals("")) {
                bitmapUtil.display(finalHolder.itemIcon,
                        UrlFactory.img + MainApp.thumbIconUrl);
                finalHolder.recorderTime.setText("上传中");
            }
        }

        finalHolder.recorderTime.setText(timelength + "'");
        // One-element array so the anonymous download callback can store the result that the click
        // listener later reads; it stays null until the download succeeds.
        final String[] playpath = {null};
        MyXutils.download(aB.getAudio_url(), new Callback() {
            @Override
            public void success(String result) {
                finalHolder.recorderTime.setText(timelength + "'");
                playpath[0] = result;
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                finalHolder.recorderTime.setText("失败");
            }

            @Override
            public void onCancelled(String cancelledMsg) {
            }
        });

        holder.recorderLength.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Taps toggle playback with state shared across rows. If another row is
                    // current, any playing player is stopped and dropped and this row's player
                    // starts, so tapping row 3 while row 1 plays leaves the index at 3. If this
                    // row is current and playing, it stops and the index resets to -1. If this row
                    // is current but stopped, it plays again from a new player.
                    if (MainApp.curPlayerIndex != position) {//停止上一个录音的播放，并播放下一段录音
                        if (MainApp.speexPlayer != null) {//停止上一个播放
                            if (MainApp.speexPlayer.IsPlaying()) {
                                MainApp.speexPlayer.stopPlay();
                            }
                            MainApp.speexPlayer = null;
                        }
                        MainApp.speexPlayer = SpeexPlayer.getPlayer(playpath[0]);
                        MainApp.speexPlayer.startPlay();
                        MainApp.curPlayerIndex = position;
                    } else {
                        if (MainApp.speexPlayer != null && MainApp.speexPlayer.IsPlaying()) {
                            MainApp.speexPlayer.stopPlay();
                            MainApp.speexPlayer = null;
                            MainApp.curPlayerIndex = -1;
                        } else {
                            MainApp.speexPlayer = SpeexPlayer.getPlayer(playpath[0]);
                            MainApp.speexPlayer.startPlay();
                            MainApp.curPlayerIndex = position;
                        }
                    }
                } catch (Exception e) {
                }
            }
        });
        return view;
    }

    /**
     * Its three fields are filled by the generated ViewBinding class when the constructor calls
     * ButterKnife.bind.
     */
    static class ViewHolder {

        @BindView(R.id.item_icon)
        CircleImageView itemIcon;
        @BindView(R.id.iv_length)
        ImageView recorderLength;
        @BindView(R.id.recorder_time)
        TextView recorderTime;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    private String getSystemTime() {
        SimpleDateFormat sdf = null;
        sdf = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
        Date date = new Date();
        return sdf.format(date);
    }

}
