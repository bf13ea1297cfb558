/*
 * Shows a modal dialog where a seller confirms a deal for one order id by entering an amount and
 * one remark, either text, a photo or a single voice clip, and then sends it through
 * MarchProvider. show() builds a fresh view with initUI(), which wires the type spinner, the
 * hold-to-talk touch listener and a background polling thread; setClick() then wires the cancel,
 * confirm, play and photo buttons. The touch listener and the polling thread share talkbtnDown,
 * countCycle and isTalking, and SpeexRecorder reports a finished clip through onRecordFinish.
 * Voice remarks go out in two steps: the clip is uploaded first, and the returned file name is
 * then sent with the order. The host activity must be a MainActivity and must forward photo
 * results to onPhotoResultGot.
 */
package com.norsavik.kseller.march.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gauss.recorder.SpeexPlayer;
import com.gauss.recorder.SpeexRecorder;
import com.gauss.writer.speex.SpeexWriter;
import com.norsavik.kseller.MainActivity;
import com.norsavik.kseller.MainApp;
import com.norsavik.kseller.R;
import com.norsavik.kseller.bean.order.AudioListBean;
import com.norsavik.kseller.march.MarchProvider;
import com.norsavik.kseller.march.SellerDataReceiver;
import com.norsavik.kseller.march.datamodel.PullListInfo;
import com.norsavik.kseller.utils.AppConstants;
import com.norsavik.kseller.utils.MyXutils;
import com.norsavik.kseller.utils.ToastUtils;
import com.norsavik.kseller.view.ClearEditText;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.util.Arrays;
import java.util.List;

import net.lemonsoft.lemonhello.LemonHello;
import net.lemonsoft.lemonhello.LemonHelloAction;
import net.lemonsoft.lemonhello.LemonHelloInfo;
import net.lemonsoft.lemonhello.LemonHelloView;
import net.lemonsoft.lemonhello.interfaces.LemonHelloActionDelegate;

/**
 * Acts as its own network receiver and recorder callback, so results from MarchProvider, MyXutils
 * and SpeexRecorder all arrive on this instance; of the SellerDataReceiver callbacks, only
 * onReachOrder and the two sound-post callbacks have bodies.
 */
public class ConfirmDealDialog implements SellerDataReceiver, SpeexWriter.RecordFinishCallback {
    /**
     * Stays null until the first show(), which is why dismiss() checks it; every show() replaces
     * it with a newly built dialog.
     */
    private android.app.AlertDialog dialog = null;

    /**
     * Spinner labels; the item listener maps positions 0, 1 and 2 to remarkType 1 (text), 3
     * (photo) and 2 (voice), so the list order is not the type order.
     */
    private List<String> spinners = Arrays.asList("文字输入", "照片输入", "语音输入(1条)");

    private Context ctx;
    /**
     * The view that opened the dialog; it is made unclickable while a send is running and
     * clickable again on cancel or on a failed send.
     */
    private View clickview;

    private View dcdtext;//wenzi

    private LinearLayout ly;//kong

    private View dcdtalk;//yuyin

    private View dcdpic;//照片

    private View dcctalkBtn;//按住说话

    private View dcdplay;//点击播放

    private View dcdloading;//提交加载框

    private View dcdcontent;//内容框

    /**
     * talkbtnDown is written by the touch listener on the UI thread and read by the polling
     * thread; stopThread ends that thread's loop.
     */
    private boolean talkbtnDown = false;
    private boolean stopThread = false;

    private SpeexRecorder recorder;

    /**
     * spxPath holds a finished clip longer than one second, and spxRecordingPath holds the file of
     * a recording still in progress; confirm and play check which one is non-empty to choose
     * between sending or playing, asking the user to wait, and asking for a recording.
     */
    private String spxPath = "";
    private String spxRecordingPath = "";

    //照片
    private String picPath = "";

    /**
     * oid, remarkType and amount are the three values sent with ReachOrder; remarkType is sent as
     * its decimal string, where 1 is text, 2 is voice and 3 is photo.
     */
    private String oid = "";
    private short remarkType = 1;
    private String amount = "0";


    /**
     * isTalking is true between the polling thread's startrecord and stoprecord calls; countCycle
     * counts consecutive 100 ms ticks of a held button, up to cycleLimit.
     */
    private boolean isTalking = false;
    private int countCycle = 0;
    private final int cycleLimit = 8;

   /**
    * The "0.00" pattern always gives exactly two decimals, for example 7 becomes "7.00", 12.5
    * becomes "12.50" and 3.456 becomes "3.46".
    */
   public static String doubleToString(double d){
        DecimalFormat format = new DecimalFormat("0.00");
        return format.format(d);
    }

    public void dismiss() {
        if (null != dialog) dialog.dismiss();
    }

    /**
     * Only stores the context and order id; no views exist until show() runs initUI().
     */
    public ConfirmDealDialog(Context ctx, String oid) {
        this.ctx = ctx;
        this.oid = oid;
    }

    /**
     * Called by the recorder when a clip ends and moved onto the UI thread because it touches
     * views. A clip of 1500 ms becomes spxPath and turns the play button green; a clip of 800 ms
     * is deleted and spxPath stays empty. In both cases spxRecordingPath is cleared, so confirm
     * stops asking the user to wait.
     */
    public void onRecordFinish(final String fPath, String tFPath, final long totalTime) {
        ((MainActivity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (totalTime > 1000) {
                    spxPath = fPath;

                    if (!TextUtils.isEmpty(spxPath)) {
                        dcdplay.setBackgroundColor(ContextCompat.getColor(ctx, R.color.green_83));
                    }
                } else {
                    ToastUtils.showToast((MainActivity) ctx, "时间太短了");
                    File f = new File(spxRecordingPath);
                    if (f.exists()) f.delete();
                }
                spxRecordingPath = "";
            }
        });
    }

    /**
     * Called from the polling thread and from cancel. The label change is posted to the UI thread,
     * and the recorder reference is dropped so the next startrecord builds a new one.
     */
    private void stoprecord(View v) {
        ((MainActivity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ((Button) v).setText("按住说话");
            }
        });
        if (recorder != null) {
            recorder.setRecording(false);
            recorder = null;
        }
    }

    /**
     * Deletes any earlier finished clip first, so only one clip is kept, matching the "1条" spinner
     * label. It then resets the play button colour, records into a new file path on its own
     * thread, and stores that path in spxRecordingPath until onRecordFinish clears it.
     */
    private void startrecord(View v) {
        ((MainActivity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ((Button) v).setText("松开结束");
                dcdplay.setBackgroundColor(ContextCompat.getColor(ctx, R.color.bg));
            }
        });
        if (recorder == null) {
            try {
                if (!TextUtils.isEmpty(spxPath)) {
                    File f = new File(spxPath);
                    if (f.exists()) f.delete();
                    spxPath = "";
                }
                spxRecordingPath = AppConstants.getAudioSpxPath();
                recorder = new SpeexRecorder(spxRecordingPath, "", this);
                new Thread(recorder).start();
                recorder.setRecording(true);
            } catch (Exception ex) {
            }
        }
    }


    //newPic
    public void onPhotoResultGot(int type) {
        // Type 3 is the camera request code; the camera wrote its image to picPath, which was set
        // before launch, so only the preview needs setting.
        if (type == 3) {
            ((SimpleDraweeView)dcdpic).setImageURI(Uri.fromFile(new File(picPath)));
        }
    }

    //newPic
    public void onPhotoResultGot(int type, Uri uri) {

        // Type 1 is the gallery request code; the content uri is resolved to a file path so that
        // confirm can later read the file for base64.
        if (type == 1) {
            ((SimpleDraweeView)dcdpic).setImageURI(uri);
            picPath=getRealPathFromURI(uri);
        }
    }

    /**
     * Must run before any method that touches the dialog's views, because initUI creates them;
     * each call builds a new dialog and starts a new polling thread.
     */
    public void show(View clickview) {
        this.clickview = clickview;
        initUI();
        dialog.show();
    }

    /**
     * Swaps the form for the loading view while the request runs; onSended swaps them back on
     * failure.
     */
    public void onSending() {
        dcdloading.setVisibility(View.VISIBLE);
        dcdcontent.setVisibility(View.GONE);
    }


    /**
     * Runs for both outcomes and stops the shared MainApp player, so a clip still playing from
     * this dialog does not outlive the send.
     */
    public void onSended(boolean success) {

        if(MainApp.speexPlayer != null) {
            if(MainApp.speexPlayer.IsPlaying()) MainApp.speexPlayer.stopPlay();
            MainApp.speexPlayer = null;
            MainApp.curPlayerIndex=-1;
        }
        if (success) {
            dialog.dismiss();
        } else {
            // The dialog stays open with its content back, and the deal button works again.
            dcdloading.setVisibility(View.GONE);
            dcdcontent.setVisibility(View.VISIBLE);
            clickview.setClickable(true);
            ToastUtils.showToast((Activity) ctx, "发送失败,请重试");
        }
        // Only success ends the polling thread; after a failure the dialog stays open, and
        // hold-to-talk must keep working for a retry.
        if (success) stopThread = true;
    }

    /**
     * The same parameter carries either the typed text or the base64 photo, and remarkType tells
     * the two apart.
     */
    private void sendConfirmPicAndText(String picBase64){
        MarchProvider.ReachOrder(ctx, oid,amount,remarkType + "",picBase64,this);
    }

    /**
     * Uploads only the clip; the result comes back through onPostConfirmSoundOk or
     * onPostConfirmSoundFail, and the order itself is sent from there.
     */
    private void sendConfirmSound(String soundPath){
        MyXutils.postAudioWithCallback(soundPath,oid,10,this);
    }

    /**
     * Wires the button handlers on the view from initUI; it relies on dcdplay and the other fields
     * that initUI has already set.
     */
    void setClick(final View dialogView) {

        // Cancel is the only way out of the dialog, because initUI makes it non-cancelable.
        dialogView.findViewById(R.id.dcdcancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //隐藏软键盘
                InputMethodManager imm = (InputMethodManager) ctx.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);

                // Cancel frees the opening view again, ends the polling thread and any recording,
                // drops the chosen clip and photo paths, and stops this dialog's playback.
                clickview.setClickable(true);
                dialog.dismiss();
                stopThread = true;
                talkbtnDown = false;
                stoprecord(dcctalkBtn);
                isTalking = false;
                spxPath = "";
                picPath = "";

                if(MainApp.speexPlayer != null) {
                    if(MainApp.speexPlayer.IsPlaying()) MainApp.speexPlayer.stopPlay();
                    MainApp.speexPlayer = null;
                    MainApp.curPlayerIndex=-1;
                }

            }
        });

        dialogView.findViewById(R.id.dcdconfirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //隐藏软键盘
                InputMethodManager imm = (InputMethodManager) ctx.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);

                // The amount is read on each press; "0" and empty are rejected, and text that is
                // not a number hits NumberFormatException, so "5" is sent as "5.00" and "abc" only
                // shows a toast.
                amount =  ((ClearEditText)dialogView.findViewById(R.id.dcdamount)).getText().toString();
                if (!amount.equals("0") && ! amount.equals("") ) {
                    try {
                        amount= doubleToString(Double.valueOf(amount)); // 转化位2位小数点
                    } catch (NumberFormatException e) {
                        ToastUtils.showToast((Activity) ctx, "请填写金额");
                        return;
                    }
                    // Each branch sends only when its own input is present; the text branch sends
                    // even an empty string.
                    switch (remarkType) {
                        //文字
                        case 1:
                            String text = ((TextView) dcdtext).getText().toString();
                            sendConfirmPicAndText(text);
                            // Making the opening view unclickable blocks a second dialog while the
                            // request is running. Cancel or a failed send turns it back on.
                            clickview.setClickable(false);
                            onSending();

                            break;
                        //语音
                        case 2:
                            // Three states: a finished clip is uploaded, a recording still running
                            // asks the user to wait, and no recording asks for one.
                            if (!TextUtils.isEmpty(spxPath)) {
                                sendConfirmSound(spxPath);
                                clickview.setClickable(false);
                                onSending();
                            } else if (!TextUtils.isEmpty(spxRecordingPath)) {
                                Toast.makeText(ctx, "请等待录制结束", Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(ctx, "请说一句话", Toast.LENGTH_SHORT).show();
                            }
                            break;
                        case 3:
                            // The photo file must still exist on disk; its whole content is
                            // base64-encoded and sent in place of text.
                            if (!TextUtils.isEmpty(picPath) && new File(picPath).exists()) {
                                String base64=fileToBase64(new File(picPath));
                                sendConfirmPicAndText(base64);
                                clickview.setClickable(false);
                                onSending();
                            } else {
                                ToastUtils.showToast((Activity) ctx, "请选择照片");
                            }

                            break;
                        default:
                            break;
                    }

                    // Cleared after any confirm that passed the amount check, so a retry in voice
                    // or photo mode needs a new recording or photo.
                    spxPath = "";
                    picPath = "";
                } else {
                    ToastUtils.showToast((Activity) ctx, "请填写金额");
                }

            }
        });

        // Play toggles through the shared MainApp player, where curPlayerIndex -100 marks this
        // dialog's clip as the owner. If another index owns the player, it is stopped and the clip
        // plays; if -100 and still playing, it stops and resets to -1; if -100 but finished, the
        // clip plays again.
        dcdplay.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                //隐藏软键盘
                InputMethodManager imm = (InputMethodManager) ctx.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);

                if (!TextUtils.isEmpty(spxPath)) {
                    if(MainApp.curPlayerIndex != -100) {
                            if(MainApp.speexPlayer != null) {
                                if(MainApp.speexPlayer.IsPlaying()) MainApp.speexPlayer.stopPlay();
                                MainApp.speexPlayer = null;
                            }

                            MainApp.speexPlayer = SpeexPlayer.getPlayer(spxPath);
                            MainApp.speexPlayer.startPlay();
                            MainApp.curPlayerIndex=-100;

                    } else {
                        if(MainApp.speexPlayer != null && MainApp.speexPlayer.IsPlaying()) {
                                MainApp.speexPlayer.stopPlay();
                                MainApp.speexPlayer = null;
                                MainApp.curPlayerIndex=-1;
                                return;
                            }

                            MainApp.speexPlayer = SpeexPlayer.getPlayer(spxPath);
                            MainApp.speexPlayer.startPlay();
                            MainApp.curPlayerIndex=-100;
                    }
                } else if (!TextUtils.isEmpty(spxRecordingPath)) {
                    Toast.makeText(ctx, "请等待录制结束", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(ctx, "请说一句话", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Opens a chooser whose gallery and camera actions use request codes 1 and 3, the same
        // numbers that onPhotoResultGot checks.
        dialogView.findViewById(R.id.dcdpic).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //隐藏软键盘
                InputMethodManager imm = (InputMethodManager) ctx.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);

                //newPic
                LemonHello.getWarningHello("选择相机或相册", "店铺环境照片选取")
                        .addAction(new LemonHelloAction("取消", new LemonHelloActionDelegate() {
                    @Override
                    public void onClick(LemonHelloView helloView, LemonHelloInfo helloInfo, LemonHelloAction helloAction) {
                        helloView.hide();
                    }
                }))
                        .addAction(new LemonHelloAction("相册", Color.RED,new LemonHelloActionDelegate() {
                            @Override
                            public void onClick(LemonHelloView helloView, LemonHelloInfo helloInfo, LemonHelloAction helloAction) {
                                helloView.hide();

                                Intent intent = new Intent(Intent.ACTION_PICK);
                                intent.setType("image/*");
                                ((android.app.Activity) ctx).startActivityForResult(intent, 1);
                            }
                        }))
                        .addAction(new LemonHelloAction("相机", new LemonHelloActionDelegate() {
                            @Override
                            public void onClick(LemonHelloView helloView, LemonHelloInfo helloInfo, LemonHelloAction helloAction) {
                                helloView.hide();
                                if(hasSdcard()) {
                                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                    // picPath is set before the camera starts because the camera
                                    // writes to this EXTRA_OUTPUT file and onPhotoResultGot(3)
                                    // reads it back from picPath.
                                    picPath = AppConstants.getAppPath(ctx) + System.currentTimeMillis() + ".jpg";
                                    intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(picPath)));
                                    ((android.app.Activity) ctx).startActivityForResult(intent, 3);
                                } else {
                                    Toast.makeText(ctx, "sdcard不可用", Toast.LENGTH_SHORT).show();
                                }
                            }
                        })).show(ctx);

            }
        });
    }


    /**
     * Builds a new view on every show(); setCancelable(false) stops the back key from closing it,
     * so the cleanup in the cancel handler always runs.
     */
    void initUI() {

        dialog = new android.app.AlertDialog.Builder(ctx).create();
        View dialogView = View.inflate(ctx, R.layout.dialog_confirmdeal, null);
        dialog.setView(dialogView, 0, 0, 0, 0);
        dialog.setCancelable(false);

        dcdtext = dialogView.findViewById(R.id.dcdtext);
        ly = (LinearLayout) dialogView.findViewById(R.id.ly);
        dcdtalk = dialogView.findViewById(R.id.dcdlltalk);
        dcdpic = dialogView.findViewById(R.id.dcdpic);
        dcctalkBtn = dialogView.findViewById(R.id.dcdtalk);
        dcdplay = dialogView.findViewById(R.id.dcdplay);
        dcdplay.setBackgroundColor(ContextCompat.getColor(ctx, R.color.bg));
        dcdloading = dialogView.findViewById(R.id.dcdloading);
        dcdcontent = dialogView.findViewById(R.id.dcdcontent);


        //text
        dcdtext.setVisibility(View.VISIBLE);
        dcdpic.setVisibility(View.GONE);
        dcdtalk.setVisibility(View.GONE);

        // These flags may be left over from an earlier show() on the same instance; if stopThread
        // were still true, the new polling thread would exit at once.
        isTalking = false;
        stopThread = false;

        Spinner spinner = (Spinner) dialogView.findViewById(R.id.dcdtype);
        //Spinner下拉样式
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(ctx, android.R.layout.simple_spinner_item, spinners);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_item);
        spinner.setAdapter(adapter);

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                //隐藏软键盘
                InputMethodManager imm = (InputMethodManager) ctx.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);

                // Shows exactly one of the text, photo and voice panels and sets the matching
                // remarkType.
                switch (position) {
                    case 0:
                        //text
                        dcdtext.setVisibility(View.VISIBLE);
                        dcdpic.setVisibility(View.GONE);
                        dcdtalk.setVisibility(View.GONE);
                        remarkType = 1;
                        break;
                    case 1:
                        //pic
                        dcdtext.setVisibility(View.GONE);
                        dcdpic.setVisibility(View.VISIBLE);
                        dcdtalk.setVisibility(View.GONE);
                        remarkType = 3;
                        break;
                    case 2:
                        //talk
                        dcdtext.setVisibility(View.GONE);
                        dcdpic.setVisibility(View.GONE);
                        dcdtalk.setVisibility(View.VISIBLE);
                        remarkType = 2;
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        ly.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //隐藏软键盘
                InputMethodManager imm = (InputMethodManager) ctx.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
        });


        // Only records the press state for the polling thread; returning true consumes the DOWN
        // event, so the view keeps receiving UP and CANCEL.
        dcctalkBtn.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //隐藏软键盘
                InputMethodManager imm = (InputMethodManager) ctx.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        talkbtnDown = true;
                        break;
                    }
                    case MotionEvent.ACTION_UP: {
                        talkbtnDown = false;
                        break;
                    }
                    case MotionEvent.ACTION_CANCEL: {
                        talkbtnDown = false;
                        break;
                    }
                }
                return true;
            }
        });

        // Holding the button raises countCycle one per 100 ms tick to 8, and the ninth tick starts
        // recording, so about 900 ms of holding is needed. A shorter tap never records, and
        // releasing resets the count and stops any recording.
        countCycle = 0;
        // 按住超过 cycleLimit 个 100ms 周期才开始录音，松开后停止
        new Thread(new Runnable() {
            @Override
            public void run() {
                while (!stopThread) {
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    if (talkbtnDown) {
                        if (countCycle < cycleLimit) {
                            countCycle++;
                        } else {
                            if (isTalking) continue;
                            startrecord(dcctalkBtn);
                            isTalking = true;
                        }
                    } else {
                        countCycle = 0;
                        if (!isTalking) continue;
                        stoprecord(dcctalkBtn);
                        isTalking = false;
                    }
                }
            }
        }).start();

        setClick(dialogView);
    }

    /**
     * Sending the order in any mode ends here, and the result goes to onSended.
     */
    @Override
    public void onReachOrder(boolean ok) {
        onSended(ok);
    }

    /**
     * Second step of a voice remark: the file name returned by the upload is sent as the remark
     * with the stored amount and type.
     */
    @Override
    public void onPostConfirmSoundOk(String fname) {
        MarchProvider.ReachOrder(ctx, oid,amount,remarkType + "",fname,this);
    }

    @Override
    public void onPostConfirmSoundFail(String errMsg) {
        // A failed upload is handled like a failed order send, so the form comes back and the user
        // can retry.
        onReachOrder(false);
    }

    /**
     * Sizes the buffer from available(), which for a freshly opened file is its remaining length,
     * and encodes only the bytes read; Base64.DEFAULT wraps lines. Any IOException leaves the
     * result null.
     */
    public String fileToBase64(File file) {
        String base64 = null;
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            byte[] bytes = new byte[in.available()];
            int length = in.read(bytes);
            base64 = Base64.encodeToString(bytes, 0, length, Base64.DEFAULT);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return base64;
    }

    /**
     * The remaining receiver callbacks have empty bodies, so these events do nothing in this
     * dialog.
     */
    @Override
    public void onOrderGot(String orderAmount, String buyerPhone, String prodName, String orderId, String recognizeUrl, String buyerId) {

    }

    //向buyer确认
    @Override
    public void onBuyerConfirmed(String buyerPhone, String soundUrl) {

    }

    @Override
    public void onBuyerConfirmed(String buyerPhone, final String textString, final String textUrl) {

    }

    //拒绝付款
    @Override
    public void onOrderReject() {

    }

    //买家取消
    public void onBuyerHangup()  {

    }

    public void onStop() {
    }

    @Override
    public void onQueuing(String ordAmount, String queues, List<PullListInfo.PullListItemBean> orderIds) {
    }



    //无原始订单
    @Override
    public void onNoOrder() {

    }
    //卖家取消
    @Override
    public void onSellerHangup() {

    }

    @Override
    public void onAudioListGot(List<AudioListBean> data) {

    }


    /**
     * 检测sdcard是否存在
     */
    private boolean hasSdcard() {
        // True only when external storage is MEDIA_MOUNTED; read-only and other states count as
        // unavailable.
        String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            return true;
        } else {
            return false;
        }

    }

    /*** 根据Uri获取图片绝对路径*/
    private String getRealPathFromURI(Uri uri) {
        String filePath;
        // Falls back to uri.getPath() when the query gives no cursor, no first row or no DATA
        // column; the cursor is closed in the other case.
        Cursor cursor = ctx.getContentResolver().query(uri, null, null, null, null);
        if (cursor == null) {
            filePath = uri.getPath();
        } else {
            int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
            filePath = (cursor.moveToFirst() && idx >= 0) ? cursor.getString(idx) : uri.getPath();
            cursor.close();
        }
        return filePath;
    }

}
