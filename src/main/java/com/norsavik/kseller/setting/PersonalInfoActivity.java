/*
 * Shows the user's profile from local caches and lets the user change the avatar, nickname and
 * signature. onCreate fills the screen from the cached user info string, the cached login info
 * (for the uuid) and the saved avatar URL. Tapping the avatar row offers gallery or camera; both
 * paths end in the system crop activity, whose bitmap is saved to a file, shown, and uploaded by
 * postUserPic. The nickname and signature rows start PersonInfoEditActivity with request code NICK
 * or SIGN; the returned text goes on screen and check posts both values when either differs from
 * the cached copy. fileNick and fileSign hold the last saved values, serve as the baseline for
 * that comparison and restore the labels after a failed post.
 */
package com.norsavik.kseller.setting;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.norsavik.kseller.MainApp;
import com.norsavik.kseller.R;
import com.norsavik.kseller.bean.Rtn.UserIconRtn;
import com.norsavik.kseller.login.model.Callback;
import com.norsavik.kseller.utils.AppConstants;
import com.norsavik.kseller.utils.FileUtils;
import com.norsavik.kseller.utils.MyPicXutils;
import com.norsavik.kseller.utils.MyXutils;
import com.norsavik.kseller.utils.PrefUtils;
import com.norsavik.kseller.utils.RegexCheck;
import com.norsavik.kseller.utils.RtnUtil;
import com.norsavik.kseller.utils.ToastUtils;
import com.norsavik.kseller.utils.UrlFactory;
import com.norsavik.kseller.view.CircleImageView;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.exception.HttpException;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lemonsoft.lemonhello.LemonHello;
import net.lemonsoft.lemonhello.LemonHelloAction;
import net.lemonsoft.lemonhello.LemonHelloInfo;
import net.lemonsoft.lemonhello.LemonHelloView;
import net.lemonsoft.lemonhello.interfaces.LemonHelloActionDelegate;

public class PersonalInfoActivity extends BaseActivity {
    @BindView(R.id.person_info_root)
    LinearLayout personInfoRoot;
    @BindView(R.id.personal_iv_back)
    ImageView personalIvBack;
    @BindView(R.id.personal_iv_pic)
    CircleImageView personalIvPic;
    @BindView(R.id.person_info_pic)
    LinearLayout personInfoPic;
    @BindView(R.id.person_info_nick)
    TextView personInfoNick;
    @BindView(R.id.person_info_sign)
    TextView personInfoSign;
    @BindView(R.id.personal_tv_bound_wx)
    TextView personalTvBoundWx;
    @BindView(R.id.pb_confirm)
    ProgressBar pbConfirm;
    //昵称
    private String fileNick;
    //个签
    private String fileSign;
    //用户头像url
    private String fileIconUrl = "";
    //用户名
    private String fileUser;
    /**
     * First field of the cached login info, sent with both uploads; it stays null when no login
     * info is cached.
     */
    private String fileUuid;

    /**
     * On-screen values captured by check and sent by postUserInfo; on success they are written to
     * the cache and copied into fileNick and fileSign.
     */
    private String infoNick, infoSign;
    /**
     * Avatar file path: the camera writes into it and the cropped bitmap is saved over it.
     */
    private File tempFile;
    private Bitmap photo;
    /**
     * Files handed to the avatar upload; saveBitmapFile appends one on every crop and the list is
     * never cleared.
     */
    private List<File> files = new ArrayList<>();
    private String content;
    private BitmapUtils util;
    /**
     * Request codes for the edit screen, equal to the result codes PersonInfoEditActivity sets.
     */
    private static final int NICK = 4, SIGN = 5;
    @BindView(R.id.person_tv_user)
    TextView personTvUser;
    @BindView(R.id.ll_nick)
    LinearLayout llNick;
    @BindView(R.id.ll_user)
    LinearLayout llUser;
    @BindView(R.id.ll_sign)
    LinearLayout llSign;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_info);
        ButterKnife.bind(this);

        util = new BitmapUtils(this);
        //得到本地缓存的个人信息
        String userInfo = FileUtils.readUserInfo(this);
        // The cached user info is the comma-joined "nick,sign,user" written by creatString, with
        // the commas of nick and sign escaped.
        if (!userInfo.equals("")) {
            // Needs at least three parts; for example "A,B,u1" gives nickname "A", signature "B"
            // and user "u1", with Uri.decode undoing the escaping of the first two.
            String[] splitLogin = userInfo.split(",");
            //设置本地的昵称和个签
            fileNick = Uri.decode(splitLogin[0]);
            personInfoNick.setText(fileNick);
            fileUser = splitLogin[2];
            personTvUser.setText(RegexCheck.noPhoneMob(fileUser));
            fileSign = Uri.decode(splitLogin[1]);
            personInfoSign.setText(fileSign);
        }
        //得到本地uuid
        String loginInfo = FileUtils.readLoginInfo(this);
        if (!loginInfo.equals("")) {
            String[] splitLogin = loginInfo.split(",");
            // Only the first comma-separated field of the login info is used, as the uuid.
            fileUuid = splitLogin[0];
        }
        //得到本地的头像url
        fileIconUrl = PrefUtils.getUserUrl(this).getString("usericonurl", "");

        // The logo stays until BitmapUtils finishes loading the remote image, and for good when no
        // URL is saved.
        personalIvPic.setImageResource(R.mipmap.jimu_logo);
        if (!fileIconUrl.equals("")) {
            // The saved value is appended to UrlFactory.img to form the address that is loaded.
            util.display(personalIvPic, UrlFactory.img + fileIconUrl);
            System.out.println("使用url");
        }
        init();
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }

    private void init() {
        // The back arrow and avatar row go to this activity's onClick, while the nickname, user
        // and signature rows reach onViewClicked through the @OnClick binding.
        personalIvBack.setOnClickListener(this);
        personInfoPic.setOnClickListener(this);
    }


    //监听头像和返回按钮的单击事件
    @Override
    public void onClick(View view) { //在这里设置点击事件
        switch (view.getId()) { //选择ID
            case R.id.person_info_pic:
                showDialog();
                break;
            case R.id.personal_iv_back:
                finish(); //结束此活动
                this.overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right); //动画
                break;
        }
    }

    //监听返回键的方法
    public boolean onKeyDown(int keyCode, KeyEvent event) { //点击back键
        if (keyCode == KeyEvent.KEYCODE_BACK) //按下返回键
        {
            finish(); //结束此活动
            this.overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right); //动画
        }
        return super.onKeyDown(keyCode, event);  //系统的一个方法
    }


    //判断sdcard是否被挂载
    private boolean hasSdcard() {
        // MEDIA_MOUNTED means external storage is present and both readable and writable.
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            return true;
        }
        return false;
    }

    //回调函数
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes: 1 gallery pick, 2 crop result, 3 camera shot, 4 and 5 edit screens. Codes
        // 1 and 3 both lead to photoZoom, which starts request 2.
        switch (requestCode) {
            // 如果是直接从相册获取
            case 1:
                // -1 is RESULT_OK; a cancelled pick returns 0 and is ignored.
                if (resultCode == -1) {
                    if (data != null) {
                        photoZoom(data.getData());
                    }
                }
                break;
            // 取得裁剪后的图片
            case 2:
                if (data != null) {
                    // The bitmap arrives in the "data" extra because photoZoom asked for
                    // return-data; only the intent is checked here, not resultCode.
                    photo = (Bitmap) data.getParcelableExtra("data");
                    if (tempFile != null) {
                        saveBitmapFile(photo, tempFile);
                    } else {
                        // After a gallery pick no camera file has been set, so the same fixed
                        // user.jpg path is created here.
                        tempFile = new File(AppConstants.getAppPath(this) + "user.jpg");
                        saveBitmapFile(photo, tempFile);
                    }
                    personalIvPic.setImageBitmap(photo);
                    // The upload runs after saveBitmapFile so the new file is already in the list
                    // it sends.
                    postUserPic();
                }
                break;
            // 如果是调用相机拍照时
            case 3:
                // A cancelled camera shot starts no crop.
                if (resultCode == RESULT_OK) photoZoom(Uri.fromFile(tempFile));
                break;
            //昵称名的请求码同上
            case NICK:
                // An edit screen closed without a result brings no data, which leaves the label
                // unchanged.
                if (data != null) {
                    String nick = data.getStringExtra("info");
                    personInfoNick.setText(nick);
                    // check reads both labels, so after a nickname edit the current signature is
                    // sent along with it.
                    check();
                    break;
                }
                break;
            //个签的请求码同上
            case SIGN:
                if (data != null) {
                    String sign = data.getStringExtra("info");
                    personInfoSign.setText(sign);
                    check();
                }
                break;
            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    //传递用户信息
    private void postUserInfo() {
        // Both values go to the server together, never only the changed one.
        Map<String, String> map = new HashMap<>();
        map.put("nickname", infoNick);
        map.put("usersign", infoSign);
        map.put("uuid", fileUuid);

        MyXutils.post(this, map, "userinfo", new Callback() {
            @Override
            public void success(String rDatas) {
                System.out.println("用户返回的数据:" + rDatas);
                // A code of 1 is success; only then are the cache and the baseline updated, so a
                // later check with the same text posts nothing.
                if (RtnUtil.getCode(rDatas) == 1) {
                    ToastUtils.showToast(PersonalInfoActivity.this, "提交成功!");
                    creatString();
                    fileNick = infoNick;
                    fileSign = infoSign;
                } else {
                    ToastUtils.showToast(PersonalInfoActivity.this, "提交失败!");
                }
                // The progress bar is hidden on a response or a failure. onCancelled leaves it
                // as it is.
                pbConfirm.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtils.showToast(PersonalInfoActivity.this, "提交失败!");
                pbConfirm.setVisibility(View.INVISIBLE);
                // On failure the labels fall back to the last saved values, keeping the screen in
                // line with the cache.
                personInfoNick.setText(fileNick);
                personInfoSign.setText(fileSign);
            }

            @Override
            public void onCancelled(String s) {

            }
        });
    }

    //字符串生成器
    private void creatString() {
        // Nickname and signature pass through FileUtils.userInfoField before joining, while the
        // user name is written as read in onCreate.
        content = FileUtils.userInfoField(infoNick) + "," + FileUtils.userInfoField(infoSign) + "," + fileUser;
        FileUtils.writeUserInfo(this, content);
    }

    //上传头像
    private void postUserPic() {
        MyPicXutils.upLoad("headimage", files, fileUuid, new Callback() {
            @Override
            public void success(String rDatas) {
                System.out.println("提交头像" + rDatas);
                if (RtnUtil.getCode(rDatas) == 1) {
                    ToastUtils.showToast(PersonalInfoActivity.this, "提交成功!");
                    // The shared MainApp.userIcon takes the newly cropped bitmap.
                    MainApp.userIcon = photo;
                    // The new URL is read from rtnData.headimage.headimage in the response and
                    // saved for the next load in onCreate.
                    String url = new Gson().fromJson(rDatas, UserIconRtn.class).getRtnData().getHeadimage().getHeadimage();
                    //刷新本地缓存的url用于后面进入软件
                    PrefUtils.saveUserUrl(PersonalInfoActivity.this, url);
                } else {
                    ToastUtils.showToast(PersonalInfoActivity.this, "提交失败!");
                }
                pbConfirm.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtils.showToast(PersonalInfoActivity.this, "提交失败!");
                pbConfirm.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onCancelled(String s) {

            }
        });
    }

    //保存获取的头像的方法
    public void saveBitmapFile(Bitmap bitmap, File file) {
        // The file is listed before writing, so it is uploaded even if the write below fails.
        files.add(file);
        BufferedOutputStream bos = null;
        try {
            bos = new BufferedOutputStream(new FileOutputStream(file));
            // Quality 100 keeps full JPEG quality; the crop output is only 130 by 130.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            bos.flush();
            // If compress or flush throws an IOException, close is skipped and the stack trace is
            // printed.
            bos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    //裁剪图片的方法
    public void photoZoom(Uri uri) {
        // Asks the system crop activity for a square 130 by 130 image returned inline as a bitmap,
        // which case 2 reads from "data".
        Intent intent = new Intent("com.android.camera.action.CROP");
        //固定值
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        //设置宽高比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        //设置裁剪图片宽高
        intent.putExtra("outputX", 130);
        intent.putExtra("outputY", 130);
        intent.putExtra("outputFormat", "JPEG");
        intent.putExtra("noFaceDetection", true);
        //bitmap形式返回
        intent.putExtra("return-data", true);
        //RequestCode指定结果的标示
        startActivityForResult(intent, 2);
    }

    @OnClick({R.id.ll_nick, R.id.ll_user, R.id.ll_sign})
    public void onViewClicked(View view) {
        // ll_user is bound to this method but has no case here, so tapping it does nothing.
        Intent intent;
        switch (view.getId()) {
            case R.id.ll_nick:
                intent = new Intent(PersonalInfoActivity.this, PersonInfoEditActivity.class);
                // The current saved value goes as "text" and appears as the hint on the edit
                // screen.
                intent.putExtra("info", "nick");
                intent.putExtra("text", fileNick);
                this.startActivityForResult(intent, NICK);
                this.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left); //动画
                break;
            case R.id.ll_sign:
                intent = new Intent(PersonalInfoActivity.this, PersonInfoEditActivity.class);
                intent.putExtra("info", "sign");
                intent.putExtra("text", fileSign);
                this.startActivityForResult(intent, SIGN);
                this.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left); //动画
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void showDialog() {
        // Three actions: the first only hides the dialog, the red one opens the gallery with
        // request 1, the last opens the camera with request 3.
        LemonHello.getWarningHello("选择相机或相册", "")
                .addAction(new LemonHelloAction("取消", new LemonHelloActionDelegate() {
                    @Override
                    public void onClick(LemonHelloView view, LemonHelloInfo helloInfo, LemonHelloAction action) {
                        view.hide();
                    }
                }))
                .addAction(new LemonHelloAction("相册", Color.RED, new LemonHelloActionDelegate() {
                    @Override
                    public void onClick(LemonHelloView view, LemonHelloInfo helloInfo, LemonHelloAction action) {
                        view.hide();
                        Intent intent = new Intent(Intent.ACTION_PICK);
                        intent.setType("image/*");
                        startActivityForResult(intent, 1);
                    }
                }))
                .addAction(new LemonHelloAction("相机", new LemonHelloActionDelegate() {
                    @Override
                    public void onClick(LemonHelloView view, LemonHelloInfo helloInfo, LemonHelloAction action) {
                        view.hide();
                        // The shot is written to tempFile, so external storage must be writable;
                        // otherwise a toast is shown and no camera starts.
                        if (hasSdcard()) {
                            Intent pintent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            // 固定的tempFile路径
                            tempFile = new File(AppConstants.getAppPath(PersonalInfoActivity.this) + "user.jpg");
                            // With EXTRA_OUTPUT the camera writes the full image into tempFile,
                            // which is why case 3 crops the file instead of reading the result
                            // intent.
                            pintent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile));
                            startActivityForResult(pintent, 3);
                        } else {
                            Toast.makeText(PersonalInfoActivity.this,
                                    "sdcard不可用", Toast.LENGTH_SHORT).show();
                        }
                    }
                }))
                .show(this);
    }

    private void check() {
        infoSign = personInfoSign.getText().toString();
        infoNick = personInfoNick.getText().toString();
        // 判断输入框不能为空
        if (TextUtils.isEmpty(infoSign) || TextUtils.isEmpty(infoNick)) {
            return;
        } else {
            // Posts only when at least one value differs from the last saved copy; returning the
            // same text sends nothing.
            if (!infoNick.equals(fileNick) || !infoSign.equals(fileSign)) {
                postUserInfo();
                return;
            }
        }
    }
}
