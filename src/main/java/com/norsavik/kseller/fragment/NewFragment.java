/*
 * Shows a shop's published messages in a pull-to-refresh list and lets the seller write a new
 * message with pictures. onCreateView binds the views, reads the shop id into MainApp.sid and
 * loads the list through getTodayNew. The add button first asks publishaccess for today's
 * remaining allowance, then switches to the form with setLayoutVisiable. Pictures from the
 * gallery, camera and crop screens arrive in onActivityResult, which saves each one as a JPEG into
 * files and its thumbnail into bitmaps for the grid. Publishing posts the text, uploads files
 * against the returned message id, then reloads the list and returns to it.
 */
package com.norsavik.kseller.fragment;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.norsavik.kseller.MainApp;
import com.norsavik.kseller.R;
import com.norsavik.kseller.adapter.NewGridViewAdapter;
import com.norsavik.kseller.adapter.NewListAdapter;
import com.norsavik.kseller.bean.Rtn.PicUpLoadRtn;
import com.norsavik.kseller.bean.Rtn.TodayHasRtn;
import com.norsavik.kseller.bean.TodayHas;
import com.norsavik.kseller.login.model.Callback;
import com.norsavik.kseller.utils.AppConstants;
import com.norsavik.kseller.utils.MyPicXutils;
import com.norsavik.kseller.utils.MyXutils;
import com.norsavik.kseller.utils.PrefUtils;
import com.norsavik.kseller.utils.RtnUtil;
import com.norsavik.kseller.utils.ToastUtils;
import com.norsavik.kseller.view.ClearEditText;
import com.liaoinstan.springview.container.DefaultFooter;
import com.liaoinstan.springview.container.DefaultHeader;
import com.liaoinstan.springview.widget.SpringView;
import com.lidroid.xutils.exception.HttpException;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lemonsoft.lemonhello.LemonHello;
import net.lemonsoft.lemonhello.LemonHelloAction;
import net.lemonsoft.lemonhello.LemonHelloInfo;
import net.lemonsoft.lemonhello.LemonHelloView;
import net.lemonsoft.lemonhello.interfaces.LemonHelloActionDelegate;

public class NewFragment extends BaseFragment {

    @BindView(R.id.new_listview)
    ListView newListview;//发布消息列表
    @BindView(R.id.new_first_layout)
    public LinearLayout layoutListNew; //消息列表显示
    @BindView(R.id.new_second_layout)
    public LinearLayout layoutAddNew;//添加消息显示
    @BindView(R.id.new_tv_publish)
    TextView newTvPublish;//发布按钮
    @BindView(R.id.tv_num)
    TextView tv_num;//文字
    @BindView(R.id.new_iv_add)
    ImageView newIvAdd;
    @BindView(R.id.et_new_publish_content)
    public ClearEditText etNewPublishContent;//发布的文字内容
    @BindView(R.id.iv_new_publish_add)
    ImageView ivNewPublishAdd;
    @BindView(R.id.publish_iv_back)
    ImageView publishIvBack;//返回列表显示按钮
    @BindView(R.id.spring_view)
    SpringView springView;
    Unbinder unbinder;
    @BindView(R.id.gv_new_pic)
    public GridView gvPic;
    @BindView(R.id.new_pb_publish)
    ProgressBar newPbPublish;
    @BindView(R.id.new_publish_number)
    TextView newPublishNumber;
    /**
     * Thumbnails shown in the picture grid; this list is filled alongside files and cleared with
     * it whenever the form or the list is shown.
     */
    public List<Bitmap> bitmaps = new ArrayList<>();//图片缓冲区
    /**
     * JPEG files sent by postUserPic; when this list holds any entry, publishing uploads pictures
     * after the text.
     */
    public List<File> files = new ArrayList<>();
    /**
     * Publications left for today, set by PublishAccess; it stays 0 until that call succeeds, and
     * the publish button refuses to send while it is 0.
     */
    int num;
    private String newContent;//发布消息文字内容
    public boolean isSystemAdd=false; //是否从系统页面加载过来
    public boolean isEdit=false;//是否是编辑
    public String editId="-1";//存编辑消息的id
    public List<TodayHas> rtnData = new ArrayList<>();
    private NewGridViewAdapter adapterGV = null;
    /**
     * Keeps getTodayNew from starting a second request while one is pending; each callback of that
     * request resets it.
     */
    private boolean refreshing = false;
    private NewListAdapter newListAdapter;

    //与相机相关的变量
    private Bitmap photo;
    /**
     * Target file for the next saved picture; the camera action sets it before capture, and
     * saveBitmapFile clears it after each save.
     */
    public File tempFile;
    /**
     * Result code that the edit screen returns to ask for the list to be reloaded.
     */
    public static final int ISEDIT=4;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, group, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        // showAddNew does not open the form directly; it waits for publishaccess, so the form
        // appears only after the allowance has arrived.
        if (isSystemAdd){
            showAddNew();
        }
        init();
        // onViewClicked reads MainApp.sid when publishing, so it has to be set here before any
        // publish tap.
        MainApp.sid = PrefUtils.getSid(mActivity).getString("sid", "");
        if (MainApp.sid == null || MainApp.sid.equals("")) {
            ToastUtils.showToast(mActivity, "您还没有开店");
        } else {
            getTodayNew();
        }
        springView.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                getTodayNew();
            }

            // There is no paging, so load-more simply closes the footer.
            @Override
            public void onLoadmore() {
                springView.onFinishFreshAndLoad();
            }
        });
        springView.setHeader(new DefaultHeader(mActivity));
        springView.setFooter(new DefaultFooter(mActivity));
        return view;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_new;
    }

    @Override
    public void initView() {
    }


    /**
     * Reads how many messages the shop has already posted today, against a daily limit of 2. For
     * example, publish_num 1 gives num 1 and the label "*1/2    今日还可发布1条特价信息", and the form then
     * opens with empty picture buffers. publish_num 2 only shows the limit toast, and a code other
     * than 1 or a failure leaves the screen unchanged.
     */
    public void PublishAccess() {
        String sid = PrefUtils.getSid(mActivity).getString("sid", "");
        Map<String, String> params = new HashMap<String, String>();
        params.put("sid", sid);
        MyXutils.post(mActivity, params, "publishaccess", new Callback() {

            @Override
            public void success(String result) {
                if (RtnUtil.getCode(result) == 1) {
                    PicUpLoadRtn picUpLoadRtn = new Gson().fromJson(result, PicUpLoadRtn.class);
                    if (picUpLoadRtn.getRtnData().getPublish_num() == 2) {
                        ToastUtils.showToast(getActivity(), "对不起,今天您的发布条数已达上限");
                    } else {
                        num = 2 - (picUpLoadRtn.getRtnData().getPublish_num());
                        tv_num.setText("*" + num + "/2    今日还可发布" + num + "条特价信息");
                        setLayoutVisiable(false);

                    }

                }
            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {

            }

            @Override
            public void onCancelled(String arg1) {
            }
        });
    }

    /**
     * 从服务器获取发布消息数据
     */
    public void getTodayNew() {
        if (refreshing)
            return;
        refreshing = true;
        String uuid = PrefUtils.getAccount(MainApp.getInstance().getCurrentActivity()).getString("UUID", null);
        String sid = PrefUtils.getSid(mActivity).getString("sid", "");
        Map<String, String> params = new HashMap<String, String>();
        params.put("sid", sid);
        params.put("uuid", uuid);
        // parseTodayHas runs only when the code is 1 and the description is "success"; otherwise
        // the list is emptied, but only if an adapter already exists.
        MyXutils.post(mActivity, params, "shoppublishedinfolist", new Callback() {
            @Override
            public void success(String result) {
                if (RtnUtil.getCode(result) == 1 && RtnUtil.getDes(result).equals("success")) {
                    parseTodayHas(result);
                } else {
                    ToastUtils.showToast(mActivity, "您还没发布消息");
                    if (newListAdapter != null) {
                        rtnData.clear();
                        newListAdapter.notifyDataSetChanged();
                    }
                }
                refreshing = false;
                springView.onFinishFreshAndLoad();
            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                refreshing = false;
            }

            @Override
            public void onCancelled(String arg1) {
                refreshing = false;
            }
        });
    }

    private void parseTodayHas(String result) {
        // A body whose data does not parse as a message list skips parsing.
        Gson gson = new Gson();
        TodayHasRtn todayHasRtn;
        try {
            todayHasRtn = gson.fromJson(result, TodayHasRtn.class);
        } catch (JsonSyntaxException e) {
            return;
        }
        // When the body has no data, rtnData and the current adapter are left as they were.
        if (todayHasRtn == null || todayHasRtn.getRtnData() == null)
            return;
        // rtnData is replaced by the parsed list rather than refilled, which is why a new adapter
        // is built for it below.
        rtnData = todayHasRtn.getRtnData();
        if (rtnData.size() == 0) {
            ToastUtils.showToast(mActivity, "您还没发布消息");
        }
        //设置适配器
        getActivity().runOnUiThread(new Runnable() {

            @Override
            public void run() {
                newListAdapter = new NewListAdapter(mActivity, rtnData);
                newListview.setAdapter(newListAdapter);
            }
        });


    }

    private void init() {
        etNewPublishContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // newContent follows the field after every change, including the reset in
                // setLayoutVisiable, and postTodayNew sends it as the message text.
                newContent = etNewPublishContent.getText().toString();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bindings made in onCreateView; ButterKnife nulls each bound view field
        // here.
        unbinder.unbind();
    }

    @OnClick({R.id.new_iv_add, R.id.new_tv_publish, R.id.publish_iv_back, R.id.iv_new_publish_add})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.new_iv_add:
                //先读取可以添加的次数
                PublishAccess();
                break;
            case R.id.new_tv_publish:
                // The allowance is checked before the text, so an exhausted allowance takes
                // priority over an empty field.
                if (num==0){
                    ToastUtils.showToast(getActivity(),"对不起,您今天的发布条数已达上限");
                    return;
                }
                if (TextUtils.isEmpty(etNewPublishContent.getText().toString().trim())) {
                    ToastUtils.showToast(getActivity(), "请输入发布的内容");
                } else {
                    if (MainApp.sid.equals("")) {
                        ToastUtils.showToast(mActivity,"您还没开店!");
                        return;
                    }
                    // The progress bar replaces the publish button until a response arrives, so
                    // the button can't be tapped again in the meantime.
                    newPbPublish.setVisibility(View.VISIBLE);
                    newTvPublish.setVisibility(View.INVISIBLE);
                    //发送post请求发布消息
                    postTodayNew();
                }
                break;
            case R.id.publish_iv_back:
                setLayoutVisiable(true);
                break;
            case R.id.iv_new_publish_add:
                //点击进入添加图片
                showPicSelect();
                break;
        }
    }

    public void setGridViewAdapter() {
        // A new adapter is built over the same bitmaps list each time a picture is added.
        adapterGV = new NewGridViewAdapter(bitmaps, mActivity);
        gvPic.setAdapter(adapterGV);
    }

    //添加新消息
    private void postTodayNew() {
        String uuid = PrefUtils.getAccount(MainApp.getInstance().getCurrentActivity()).getString("UUID", null);

        String sid = PrefUtils.getSid(mActivity).getString("sid", "");
        Map<String, String> params = new HashMap<String, String>();
        params.put("sid", sid);
        params.put("text", newContent);
        params.put("uuid", uuid);
        MyXutils.post(mActivity, params, "publishedinfoadd", new Callback() {
            @Override
            public void success(String result) {
                System.out.println("今日有品添加返回的数据:" + result);
                if (RtnUtil.getCode(result) == 1) {
                    PicUpLoadRtn picUpLoadRtn = new Gson().fromJson(result, PicUpLoadRtn.class);
                    // The id of the message just created, nested under rtnData.id.id, ties the
                    // uploaded pictures to that message.
                    int msgId = picUpLoadRtn.getRtnData().getId().getId();
                    if (files.size() != 0) {
                        //上传图片
                        postUserPic(msgId);
                    } else {
                        // With no pictures the message is complete, so the list is reloaded and
                        // shown again at once.
                        rtnData.clear();
                        getTodayNew();
                        setLayoutVisiable(true);
                    }

                }
                // The upload callback restores the button when pictures are being sent.
                if (RtnUtil.getCode(result) != 1 || files.size() == 0) {
                    newPbPublish.setVisibility(View.INVISIBLE);
                    newTvPublish.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                newPbPublish.setVisibility(View.INVISIBLE);
                newTvPublish.setVisibility(View.VISIBLE);
                ToastUtils.showToast(mActivity, "发布失败,请重试");
            }

            @Override
            public void onCancelled(String arg1) {

            }
        });
    }

    private void postUserPic(int msgId) {
        // All files go in one upload call, with the message id passed as text.
        MyPicXutils.upLoad("publishedimage", files, msgId + "", new Callback() {
            @Override
            public void success(String result) {
                System.out.println("上传图片" + files.size());
                // Only a code of 1 reloads the list and returns to it; otherwise the form stays
                // open, but the button is restored in both cases.
                if (RtnUtil.getCode(result) == 1) {
                    System.out.println("图片上传:" + result);
                    rtnData.clear();
                    getTodayNew();
                    setLayoutVisiable(true);
                }
                newPbPublish.setVisibility(View.INVISIBLE);
                newTvPublish.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                newPbPublish.setVisibility(View.INVISIBLE);
                newTvPublish.setVisibility(View.VISIBLE);
            }

            @Override
            public void onCancelled(String arg1) {

            }
        });
    }

    //添加消息列表: the form opens once publishaccess has given today's allowance
    public  void showAddNew(){
        PublishAccess();
    }


    private boolean hasSdcard() {
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Turns a content Uri into a file path through the MediaStore DATA column; it returns null
     * when the query yields no row.
     */
    public static String getRealPathFromURI(Context context, Uri contentUri) {
        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor cursor = context.getContentResolver().query(contentUri, proj, null, null, null);
        String res = null;
        if (cursor.moveToFirst()) {
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            res = cursor.getString(column_index);
        }
        cursor.close();
        return res;
    }

    /**
     * Decodes the image at path with subsampling, then scales it to exactly reqWidth by reqHeight.
     * The first pass reads only the bounds. The sample size is the larger of the width and height
     * ratios, truncated. For example, 600x300 with a 150x150 request gives ratios 4 and 2 and a
     * sample size of 4. That decodes to about 150x75, which is then stretched to 150x150. Images
     * no larger than the request keep a sample size of 1.
     */
    public static Bitmap GetBitmap(String path, int reqWidth, int reqHeight)
    {
        final int MAX_WIDTH = reqWidth;
        final int MAX_HEIGHT = reqHeight;

        BitmapFactory.Options opt = new BitmapFactory.Options();
		/* 不把图片读取进内存中，只加载图片的头部信息 */
        opt.inJustDecodeBounds = true;
        opt.inPreferredConfig = Bitmap.Config.ARGB_8888;

        BitmapFactory.decodeFile(path, opt);

        int srcWidth = opt.outWidth;
        int srcHeight = opt.outHeight;
        float scaleX = 1.0F;
        float scaleY = 1.0F;
        if (srcWidth > MAX_WIDTH || srcHeight > MAX_HEIGHT){
            scaleX = (float) srcWidth / MAX_WIDTH;
            scaleY = (float)srcHeight / MAX_HEIGHT;
        }

		/* 改变标志来把图片读入内存,创建bitmap并赋予其实实际意义的宽高 */
        opt.inJustDecodeBounds = false;

        //按宽高中较大的缩放比例采样
        opt.inSampleSize = (int) Math.max(scaleX, scaleY);
        // The decoded bitmap is held strongly while it is scaled; null is returned when decoding fails.
        Bitmap decoded = BitmapFactory.decodeFile(path, opt);
        if (decoded == null) {
            return null;
        }
        Bitmap rotateBitMap = Bitmap.createScaledBitmap(decoded, reqWidth, reqHeight, true);
        return rotateBitMap;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:  //相册
                // A gallery pick becomes a 150x150 thumbnail, is written to a JPEG and is added to
                // the grid.
                if (resultCode == mActivity.RESULT_OK && data!=null) {

                    Uri uri = data.getData();
                    photo=GetBitmap(getRealPathFromURI(getActivity(), uri), 150, 150);
                    if (photo == null) {
                        ToastUtils.showToast(mActivity, "图片读取失败");
                        break;
                    }
                    // saveBitmapFile clears tempFile, so each picked image gets a new time-named
                    // file unless one is already pending.
                    if (tempFile != null) {
                        saveBitmapFile(photo, tempFile);
                    } else {
                        tempFile = new File(AppConstants.getAppPath(mActivity),
                                getSystemTime() + ".jpg");
                        saveBitmapFile(photo, tempFile);
                    }
                    bitmaps.add(photo);
                    setGridViewAdapter();
                }
                break;
            case 2:  //将保存在本地的图片取出并缩放后显示在界面上
                if (data != null) {
                    // The crop screen returns its 130x130 result as a Bitmap in the "data" extra,
                    // because photoZoom asks for return-data.
                    photo = data.getParcelableExtra("data");
                    // After a camera shot, tempFile still points at the captured file, so the
                    // cropped bitmap is written over it.
                    if (tempFile != null) {
                        saveBitmapFile(photo, tempFile);
                    } else {
                        tempFile = new File(AppConstants.getAppPath(mActivity),
                                getSystemTime() + ".jpg");
                        saveBitmapFile(photo, tempFile);
                    }
                    bitmaps.add(photo);
                    setGridViewAdapter();
                }
                break;
            case 3:  //相机
                // The camera has written the full picture to tempFile; that picture is cropped
                // next, and the result comes back under request code 2.
                if (resultCode == mActivity.RESULT_OK && tempFile != null && tempFile.exists()) {
                    photoZoom(Uri.fromFile(tempFile));
                }
                break;
        }
        //消息编辑返回更新消息界面
        if (resultCode==ISEDIT){
            if (data!=null){
                Log.i("seller",data.getStringExtra("edit")+"编辑内容");
                if (data.getStringExtra("edit").equals("yes")){
                    getTodayNew();
                }
            }else {
                Log.i("seller","没有编辑内容");
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
        }

    /**
     * 设置界面的显示
     *
     * @param show 是否展示消息列表
     */
    public void setLayoutVisiable(boolean show) {
        // Showing the list resets the edit and system flags, clears both picture buffers, empties
        // the text and detaches the grid adapter; showing the form only clears the buffers.
        if (show) {
            isEdit=false;
            isSystemAdd=false;
            files.clear();
            bitmaps.clear();
            layoutAddNew.setVisibility(View.INVISIBLE);
            layoutListNew.setVisibility(View.VISIBLE);
            etNewPublishContent.setText("");
            gvPic.setAdapter(null);
        } else {
            files.clear();
            bitmaps.clear();
            layoutListNew.setVisibility(View.INVISIBLE);
            layoutAddNew.setVisibility(View.VISIBLE);
        }
    }


    /**
     * 保存文件
     *
     * @param bm
     * @param file
     */
    public void saveBitmapFile(Bitmap bm, File file) {
        // The file is recorded for upload before it is written.
        files.add(file);
        try {
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(
                    file));
            // Writes the bitmap as JPEG at quality 100.
            bm.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            bos.flush();
            bos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        //保存了文件之后把该文件置为空，下次保存时重新创建文件
        tempFile = null;
    }

    public void photoZoom(Uri uri) {
        // Requests a square 1:1 crop returned as a 130x130 bitmap in the result data; it arrives
        // under request code 2.
        Intent intent = new Intent("com.android.camera.action.CROP");  //启动系统的裁剪功能
        intent.setDataAndType(uri, "image/*");  //设置要裁剪的图片
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);//下面这个两个属性决定是否按比例剪切
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 130);
        intent.putExtra("outputY", 130);
        intent.putExtra("outputFormat", "JPEG");
        intent.putExtra("noFaceDetection", true);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, 2);
    }

    private String getSystemTime() {
        // Picture files are named with the current time in this pattern plus ".jpg".
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
        java.util.Date date = new java.util.Date();
        return simpleDateFormat.format(date);
    }

    //显示上传图片方式选择
    public void showPicSelect() {
        // Offers cancel, gallery and camera; the gallery action uses request code 1 and the camera
        // action request code 3.
        LemonHello.getInformationHello("请选择相册或拍照", "")
                .addAction(new LemonHelloAction("取消", new LemonHelloActionDelegate() {
                    @Override
                    public void onClick(LemonHelloView helloView, LemonHelloInfo helloInfo, LemonHelloAction helloAction) {
                        helloView.hide();
                    }
                }))
                .addAction(new LemonHelloAction("相册", Color.RED, new LemonHelloActionDelegate() {
                    @Override
                    public void onClick(LemonHelloView lemonHelloView, LemonHelloInfo lemonHelloInfo, LemonHelloAction lemonHelloAction) {
                        lemonHelloView.hide();
                        Intent intent = new Intent(Intent.ACTION_PICK, null);
                        intent.setType("image/*");
                        startActivityForResult(intent, 1);
                    }
                }))
                .addAction(new LemonHelloAction("拍照", Color.RED, new LemonHelloActionDelegate() {
                    @Override
                    public void onClick(LemonHelloView lemonHelloView, LemonHelloInfo lemonHelloInfo, LemonHelloAction lemonHelloAction) {
                        lemonHelloView.hide();
                        // The camera writes straight to tempFile under the app path, so capture is
                        // offered only while external storage is mounted.
                        if (hasSdcard()) {
                            //拍照
                            Intent intent = new Intent(
                                    MediaStore.ACTION_IMAGE_CAPTURE);
                            tempFile = new File(AppConstants.getAppPath(mActivity),
                                    getSystemTime() + ".jpg");
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile));
                            startActivityForResult(intent, 3);
                        } else {
                            Toast.makeText(mActivity, "sdcard不可用", Toast.LENGTH_SHORT).show();
                        }
                    }
                })).show(mActivity);
    }
    @Override
    public void onResume() {
        super.onResume();

    }

}
