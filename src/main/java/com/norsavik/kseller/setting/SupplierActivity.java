/*
 * Registers the user as a supplier. It fetches an industry list into a spinner, collects contact
 * and company details from the form, takes at most one photo from the gallery or the camera, and
 * posts everything in one request. A chosen photo is scaled and goes three ways: into bitmaps for
 * the grid preview, into a file appended to files, and into Base64String, which the submit request
 * sends as businessimg. The spinner listener fills textView and id, and the submit check reads
 * textView, so an industry must be selected before the form can be sent. tempFile carries the
 * camera output path across the capture round trip and survives recreation through the saved
 * state.
 */
package com.norsavik.kseller.setting;

import android.app.Dialog;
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
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.norsavik.kseller.MainApp;
import com.norsavik.kseller.R;
import com.norsavik.kseller.adapter.NewGridViewAdapter;
import com.norsavik.kseller.bean.Rtn.TodayHasRtn;
import com.norsavik.kseller.bean.TodayHas;
import com.norsavik.kseller.login.model.Callback;
import com.norsavik.kseller.utils.AppConstants;
import com.norsavik.kseller.utils.MyPicXutils;
import com.norsavik.kseller.utils.MyXutils;
import com.norsavik.kseller.utils.PrefUtils;
import com.norsavik.kseller.utils.RtnUtil;
import com.norsavik.kseller.utils.ToastUtils;
import com.norsavik.kseller.view.JMGridView;
import com.norsavik.kseller.view.LoadingDialogUtils;
import com.lidroid.xutils.exception.HttpException;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lemonsoft.lemonhello.LemonHello;
import net.lemonsoft.lemonhello.LemonHelloAction;
import net.lemonsoft.lemonhello.LemonHelloInfo;
import net.lemonsoft.lemonhello.LemonHelloView;
import net.lemonsoft.lemonhello.interfaces.LemonHelloActionDelegate;

public class SupplierActivity extends BaseActivity {


    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.iv_new_publish_add)
    ImageView iv_new_publish_add;
    @BindView(R.id.tv_right)
    TextView tv_right;
    @BindView(R.id.textView)
    TextView textView;
    @BindView(R.id.edit_text_1)
    EditText edit_text_1;
    @BindView(R.id.edit_text_2)
    EditText edit_text_2;
    @BindView(R.id.edit_text_3)
    EditText edit_text_3;
    @BindView(R.id.edit_text_4)
    EditText edit_text_4;
    @BindView(R.id.edit_text_5)
    EditText edit_text_5;
    @BindView(R.id.edit_text_6)
    EditText edit_text_6;
    @BindView(R.id.edit_text_7)
    EditText edit_text_7;
    @BindView(R.id.edit_text)
    EditText edit_text;
    @BindView(R.id.gv_new_pic)
    JMGridView gvPic;
    @BindView(R.id.spinner)
    Spinner spinner;

    /**
     * Replaced with a new adapter on every setGridViewAdapter call rather than notified of
     * changes.
     */
    private NewGridViewAdapter adapterGV = null;
    /**
     * Preview images for the grid; onViewClicked refuses to add a photo once this holds one entry.
     */
    public List<Bitmap> bitmaps = new ArrayList<Bitmap>();
    /**
     * Base64 JPEG of the most recent photo; null until a gallery pick or camera shot succeeds.
     */
    private String Base64String;
    private Bitmap photo;
    /**
     * Output file handed to the camera, or the file a gallery photo is copied into; saveBitmapFile
     * resets it to null after each write.
     */
    public File tempFile;
    private List<String> data_list;
    private Text2Adapter industry_adapter;
    /**
     * Replaced by the server's list on success; the same list backs Text2Adapter, so spinner
     * positions index it directly.
     */
    public List<TodayHas> list_industry = new ArrayList<TodayHas>();
    /**
     * Industry id of the current spinner selection; stays null until the spinner reports a
     * selection.
     */
    private String id;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_supplier);
        ButterKnife.bind(this);
        // The activity can be recreated while the camera app is in front, and the request-code 3
        // branch needs this path to find the captured image.
        if (savedInstanceState != null && savedInstanceState.getString("tempFile") != null) {
            tempFile = new File(savedInstanceState.getString("tempFile"));
        }
        // The request is asynchronous, so the spinner has no adapter and id stays null until the
        // success callback runs.
        getIndustryList();

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes list_industry, which is the list the spinner adapter was
                // built from, so both refer to the same row.
                textView.setText(list_industry.get(position).getName());
                SupplierActivity.this.id=list_industry.get(position).getId();
            }


            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (tempFile != null) {
            outState.putString("tempFile", tempFile.getAbsolutePath());
        }
    }

    /**
     * 加载中
     */
    public Dialog loadingDialog = null;

    /**
     * 获取行业列表
     */
    public void getIndustryList() {
        Map<String, String> map = new HashMap<String, String>();
        MyXutils.post(this, map, "industrylist", new Callback() {


            @Override
            public void success(String result) {
                // A response is accepted only when the code is 1 and the description is exactly
                // "success". Otherwise the spinner stays empty, and the failure and cancel
                // callbacks below do nothing either.
                if (RtnUtil.getCode(result) == 1 && RtnUtil.getDes(result).equals("success")) {
                    TodayHasRtn rtn = new Gson().fromJson(result, TodayHasRtn.class);
                    list_industry.clear();
                    // The field now points at the response list, and the adapter built next shares
                    // that same reference.
                    list_industry = rtn.getRtnData();
                    industry_adapter = new Text2Adapter(list_industry);
                    spinner.setAdapter(industry_adapter);

                }
            }


            @Override
            public void onCancelled(String result) {

            }


            @Override
            public void onFailure(HttpException e, String result) {

            }


        });
    }

    private void postTodayNew() {
        // The UUID is read from the account preferences and is null when none has been stored.
        String uuid = PrefUtils.getAccount(MainApp.getInstance().getCurrentActivity()).getString("UUID", null);
        Map<String, String> map = new HashMap<String, String>();
        map.put("name", edit_text_1.getText().toString());
        map.put("phone", edit_text_2.getText().toString());
        map.put("company_name", edit_text_3.getText().toString());
        map.put("mailbox", edit_text_4.getText().toString());
        // The industry value is the id captured by the spinner listener, not text typed into a
        // field.
        map.put("industry",id);
        map.put("address", edit_text_6.getText().toString());
        map.put("social_credit", edit_text_7.getText().toString());
        map.put("primaryser", edit_text.getText().toString());
        // Null when no photo has been chosen, because the submit checks do not require one.
        map.put("businessimg", Base64String);
        map.put("uuid", uuid);
        MyXutils.post(this, map, "supplierregister", new Callback() {


            @Override
            public void success(String result) {
                System.out.println("supplierregister返回的数据:" + result);
                // On code 1 this sets the shared MainApp.is_supplier flag to "0", opens
                // PurchaseListActivity with type "1" and closes this screen; any other code leaves
                // the user on the form.
                if (RtnUtil.getCode(result) == 1) {
                    MainApp.is_supplier = "0";
                    Intent intent = new Intent();
                    intent.putExtra("type", "1");
                    intent.setClass(SupplierActivity.this, PurchaseListActivity.class);
                    startActivity(intent);
                    finish();
                }
                // The dialog is closed on every outcome. Clearing the field lets the next submit
                // create a fresh dialog.
                if (loadingDialog != null) {
                    LoadingDialogUtils.closeDialog(loadingDialog);
                    loadingDialog = null;
                }
            }


            @Override
            public void onFailure(HttpException arg0, String arg1) {
                if (loadingDialog != null) {
                    LoadingDialogUtils.closeDialog(loadingDialog);
                    loadingDialog = null;
                }
            }

            @Override
            public void onCancelled(String result) {
                if (loadingDialog != null) {
                    LoadingDialogUtils.closeDialog(loadingDialog);
                    loadingDialog = null;
                }
            }


        });
    }

    /**
     * Every file passed to saveBitmapFile is appended here, even when the write fails, and
     * postUserPic uploads this whole list.
     */
    public List<File> files = new ArrayList<File>();




    /**
     * 用户上传图片
     *
     * @param index
     */
    private void postUserPic(final int index) {
        // Sends all of files to "publishedimage", with the index given as a string; the result is
        // only printed.
        MyPicXutils.upLoad("publishedimage", files, "" + index, new Callback() {
            @Override
            public void success(String result) {
                System.out.println("上传图片" + files.size());
                if (RtnUtil.getCode(result) == 1) {
                    System.out.println("图片上传:" + result);

                }
            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {

            }

            @Override
            public void onCancelled(String result) {
            }
        });
    }

    /**
     * Overrides a base-class text-change hook with no behaviour.
     */
    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * Empty base-class click hook; this screen's clicks go through onViewClicked instead.
     */
    @Override
    public void onClick(View v) {

    }

    //将bitmap转成base64
    public static String bitmapToBase64(Bitmap bitmap) {
        // Returns null for a null bitmap or when closing the stream throws.
        String result = null;
        ByteArrayOutputStream baos = null;
        try {
            if (bitmap != null) {
                baos = new ByteArrayOutputStream();
                // Quality 100 keeps the JPEG at its largest size before encoding; Base64 then adds
                // roughly a third on top.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                baos.flush();
                // Closing a ByteArrayOutputStream does not discard its buffer, so toByteArray
                // still returns the full image afterwards.
                baos.close();

                byte[] bitmapBytes = baos.toByteArray();
                // DEFAULT inserts line breaks into the output, and the string is sent to the
                // server with them included.
                result = Base64.encodeToString(bitmapBytes, Base64.DEFAULT);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (baos != null) {
                    baos.flush();
                    baos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result;
    }


    public void setGridViewAdapter() {
        adapterGV = new NewGridViewAdapter(bitmaps, this);
        gvPic.setAdapter(adapterGV);
    }

    @OnClick({R.id.iv_back, R.id.iv_new_publish_add, R.id.tv_right})
    public void onViewClicked(View view) {
        // One click handler serves the back, add-photo and submit views.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_new_publish_add:
                // Limits the form to one photo; removing the check would let bitmaps grow while
                // Base64String kept only the latest image.
                if (bitmaps.size() >= 1) {
                    ToastUtils.showToast(this, "最多上传一张照片");
                    return;
                }
                showPicSelect();
                break;
            case R.id.tv_right:
                // Fields are checked in screen order, and the first empty trimmed field shows its
                // toast and stops the submit. postTodayNew then sends the untrimmed text.
                if (TextUtils.isEmpty(edit_text_1.getText().toString().trim())) {
                    ToastUtils.showToast(this, "请输入注册联系人");
                    return;
                }
                if (TextUtils.isEmpty(edit_text_2.getText().toString().trim())) {
                    ToastUtils.showToast(this, "联系人电话");
                    return;
                }
                if (TextUtils.isEmpty(edit_text_3.getText().toString().trim())) {
                    ToastUtils.showToast(this, "请输入公司名称");
                    return;
                }
                if (TextUtils.isEmpty(edit_text_4.getText().toString().trim())) {
                    ToastUtils.showToast(this, "请输入电子邮箱");
                    return;
                }
                // The industry check reads textView, which only the spinner listener fills, so an
                // empty industry list blocks submitting.
                if (TextUtils.isEmpty(textView.getText().toString().trim())) {
                    ToastUtils.showToast(this, "请输入所属行业");
                    return;
                }
                if (TextUtils.isEmpty(edit_text_6.getText().toString().trim())) {
                    ToastUtils.showToast(this, "请输入地址");
                    return;
                }
                if (TextUtils.isEmpty(edit_text_7.getText().toString().trim())) {
                    ToastUtils.showToast(this, "请输入社会信用码");
                    return;
                }
                if (TextUtils.isEmpty(edit_text.getText().toString().trim())) {
                    ToastUtils.showToast(this, "请输入主营业务");
                    return;
                }
                // Reuses an existing dialog, so repeated taps do not stack loading dialogs before
                // the callback closes one.
                if (loadingDialog == null) {
                    loadingDialog = LoadingDialogUtils.createLoadingDialog(this, "正在上传,请等待");
                }
                postTodayNew();
                break;
        }
    }

    public void showPicSelect() {
        // Offers cancel, gallery (request code 1) and camera (request code 3); onActivityResult
        // tells the two results apart by these codes.
        LemonHello.getInformationHello("请选择相册或拍照", "")
                .addAction(new LemonHelloAction("取消", new LemonHelloActionDelegate() {
                    @Override
                    public void onClick(LemonHelloView view, LemonHelloInfo helloInfo, LemonHelloAction action) {
                        view.hide();
                    }
                }))
                .addAction(new LemonHelloAction("相册", android.graphics.Color.RED, new LemonHelloActionDelegate() {
                    @Override
                    public void onClick(LemonHelloView view, LemonHelloInfo helloInfo, LemonHelloAction action) {
                        view.hide();
                        Intent intent = new Intent(Intent.ACTION_PICK);
                        intent.setType("image/*");
                        startActivityForResult(intent, 1);
                    }
                }))
                .addAction(new LemonHelloAction("拍照", android.graphics.Color.RED, new LemonHelloActionDelegate() {
                    @Override
                    public void onClick(LemonHelloView view, LemonHelloInfo helloInfo, LemonHelloAction action) {
                        view.hide();
                        // External storage must be mounted because the capture file is created
                        // under the app path.
                        if (hasSdcard()) {
                            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            // The file name comes from getSystemTime, so the timestamp format
                            // decides the file's name on disk.
                            tempFile = new File(AppConstants.getAppPath(SupplierActivity.this), getSystemTime() + ".jpg");
                            // With EXTRA_OUTPUT set, the camera writes the full image to tempFile,
                            // and the result branch reads that file rather than the returned
                            // intent.
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile));
                            startActivityForResult(intent, 3);
                        } else {
                            Toast.makeText(SupplierActivity.this, "sdcard不可用", Toast.LENGTH_SHORT).show();
                        }
                    }
                }))
                .show(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the gallery pick and 3 is the camera capture, both started by
        // showPicSelect.
        switch (requestCode) {
            case 1:
                if (resultCode == RESULT_OK) {
                    if (data != null) {
                        // The content URI is turned into a file path, which is then decoded to fit
                        // within 500 by 500 pixels.
                        String path = getRealPathFromURI(SupplierActivity.this, data.getData());
                        photo = GetBitmap(path, 500, 500);
                        // Stops when decoding fails, so nothing is encoded, saved or previewed.
                        if (photo == null) break;
                        Base64String = bitmapToBase64(photo);
                        // A tempFile left over from a cancelled capture is reused as the copy's
                        // destination. Otherwise a new timestamped file is made.
                        if (tempFile != null) {

                            saveBitmapFile(photo, tempFile);
                        } else {
                            tempFile = new File(AppConstants.getAppPath(SupplierActivity.this), getSystemTime() + ".jpg");
                            saveBitmapFile(photo, tempFile);
                        }
                        bitmaps.add(photo);
                        setGridViewAdapter();
                    }
                }
                break;
            case 3:
                // A cancelled capture leaves tempFile set and the photo list unchanged.
                if (resultCode != RESULT_OK) break;
                int degree = 0;
                // If any helper throws IOException, photo keeps whatever value it held before this
                // result.
                try {
                    degree = ReleasePurchaseActivity.getBitmapDegree(tempFile.getAbsolutePath());
                    photo = ReleasePurchaseActivity.getBitmapFormUri(SupplierActivity.this, Uri.fromFile(tempFile));
                    photo = ReleasePurchaseActivity.rotateBitmapByDegree(photo, degree);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (tempFile != null) {
                    // Overwrites the captured file with the processed bitmap and adds it to files.
                    saveBitmapFile(photo, tempFile);
                } else {
                    tempFile = new File(AppConstants.getAppPath(SupplierActivity.this), getSystemTime() + ".jpg");
                    saveBitmapFile(photo, tempFile);
                }
                // Encoding happens after the save, so the Base64 text and the file come from the
                // same bitmap.
                Base64String = bitmapToBase64(photo);
                bitmaps.add(photo);
                setGridViewAdapter();
                break;
            default:
                break;
        }
    }

    private String getSystemTime() {
        // The pattern uses the 12-hour "hh" field and includes spaces and colons, and the result
        // becomes part of photo file names.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
        Date date = new Date();
        return simpleDateFormat.format(date);
    }

    /**
     * Reads the DATA column of the first row and returns null when the query yields no rows; the
     * cursor is closed either way.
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

    public static Bitmap GetBitmap(String path, int maxWidth, int maxHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // 不读取像素数组到内存中，仅读取图片的信息
        options.inJustDecodeBounds = true;
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        // With inJustDecodeBounds set, this call fills outWidth and outHeight without allocating
        // pixels.
        BitmapFactory.decodeFile(path, options);
        int actualWidth = options.outWidth;
        int actualHeight = options.outHeight;
        // 计算比例值
        float widthRatioIndex = 0;
        float heightRatioIndex = 0;
        // Both ratios stay 0 when the image already fits, and BitmapFactory treats an inSampleSize
        // of 0 the same as 1.
        if (actualWidth > maxWidth || actualHeight > maxHeight) {
            widthRatioIndex = (float) actualWidth / maxWidth;
            heightRatioIndex = (float) actualHeight / maxHeight;
        }
        // 设置采样率
        options.inJustDecodeBounds = false; // 读取像素数组到内存中
        // The larger ratio is truncated to an integer. For example, 1200x900 against 500x500 gives
        // ratios 2.4 and 1.8, so inSampleSize is 2 and the decode yields 600x450.
        options.inSampleSize = (int) Math.max(widthRatioIndex, heightRatioIndex);

        Bitmap bitmap = new WeakReference<Bitmap>(BitmapFactory.decodeFile(path, options)).get();
        if (bitmap == null) return null;
        // The decoded bitmap is scaled to fit within the given limits, keeping its aspect ratio.
        float scale = Math.min(1f, Math.min((float) maxWidth / bitmap.getWidth(), (float) maxHeight / bitmap.getHeight()));
        // Continuing that example, scale is min(1, 500/600, 500/450), about 0.833, so the result
        // is 500x375. Math.max(1, …) keeps each side at least one pixel for very narrow images.
        Bitmap bm = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)), Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
        return bm;
    }

    public void saveBitmapFile(Bitmap bitmap, File file) {
        // The file is recorded before writing, so a failed write still leaves it in files.
        files.add(file);
        try {
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            bos.flush();
            bos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Clearing tempFile makes the next camera shot create a new file instead of overwriting
        // this one.
        tempFile = null;
    }

    private boolean hasSdcard() {
        // Returns true only for MEDIA_MOUNTED; read-only or removed storage counts as unavailable.
        String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Spinner adapter over the industry list that shows each entry's name. The row at
     * selectedPosition, 0 unless changed, is drawn red and every other row dark grey.
     */
    public class Text2Adapter extends BaseAdapter {

        private List<TodayHas> mlist;
        private int selectedPosition = 0;


        public Text2Adapter(List<TodayHas> mlist) {
            this.mlist = mlist;
        }

        @Override
        public int getCount() {
            // mlist must be non-null; it is the server's list as passed in, not a copy.
            return mlist.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            // Inflates and caches a holder only for new rows; recycled rows reuse the views stored
            // in their tag.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = View.inflate(SupplierActivity.this, R.layout.item_text_list, null);
                viewHolder.textView = convertView.findViewById(R.id.textView);
                viewHolder.linear = convertView.findViewById(R.id.linear);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // The colour is set on every call because a recycled row may still carry the colour of
            // the position it showed before.
            if (selectedPosition == position) {
                viewHolder.textView.setTextColor(Color.parseColor("#ff0000"));
            } else {
                viewHolder.textView.setTextColor(Color.parseColor("#333333"));
            }
            viewHolder.textView.setText(mlist.get(position).getName());
            return convertView;
        }

        public void setSelectedPosition(int position) {
            selectedPosition = position;
        }

        class ViewHolder {
            TextView textView;
            LinearLayout linear;
        }


    }
}
