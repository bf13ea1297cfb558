/*
 * Lets a shop owner view, add, edit and delete devices, with an optional device photo. The device
 * list is fetched by the stored shop id and shown through an adapter. Tapping an item fills the
 * form for editing, long-pressing asks to delete it, and the add button opens an empty form.
 * setLayout switches between the list and the form, and the fields isEdit, equipment, photo, files
 * and the four text snapshots carry state between clicks, picker results and network callbacks. A
 * photo upload needs a device id, so for a new device it waits until the add request returns one.
 */
package com.norsavik.kseller.setting;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.norsavik.kseller.R;
import com.norsavik.kseller.adapter.EquipMentItemAdapter;
import com.norsavik.kseller.bean.Equi;
import com.norsavik.kseller.bean.EquipmentBean;
import com.norsavik.kseller.bean.Rtn.EquiAdd;
import com.norsavik.kseller.february.tool.FebruaryUtil;
import com.norsavik.kseller.login.model.Callback;
import com.norsavik.kseller.login.model.LoadMoreData;
import com.norsavik.kseller.utils.AppConstants;
import com.norsavik.kseller.utils.LoadMoreUtil;
import com.norsavik.kseller.utils.MyPicXutils;
import com.norsavik.kseller.utils.MyXutils;
import com.norsavik.kseller.utils.PrefUtils;
import com.norsavik.kseller.utils.RtnUtil;
import com.norsavik.kseller.utils.ToastUtils;
import com.norsavik.kseller.utils.UrlFactory;
import com.norsavik.kseller.view.CircleImageView;
import com.norsavik.kseller.view.ClearEditText;
import com.liaoinstan.springview.container.DefaultFooter;
import com.liaoinstan.springview.container.DefaultHeader;
import com.liaoinstan.springview.widget.SpringView;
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

public class EquipmentManagerActivity extends BaseActivity {

    @BindView(R.id.equipment_iv_back)
    ImageView equipmentIvBack;
    @BindView(R.id.equipment_list)
    ListView equipmentList;
    @BindView(R.id.spring_view)
    SpringView springView;
    @BindView(R.id.pb_confirm)
    ProgressBar pb;
    @BindView(R.id.equipment_edit_layout)
    LinearLayout editlayout;
    @BindView(R.id.equipment_add_layout)
    LinearLayout addlayout;
    @BindView(R.id.equipment_iv_add)
    ImageView equipmentIvAdd;
    @BindView(R.id.equipment_et_name)
    ClearEditText equipmentEtName;
    @BindView(R.id.equipment_et_account)
    public ClearEditText equipmentEtAccount;
    @BindView(R.id.equipment_et_pwd)
    public ClearEditText equipmentEtPwd;
    @BindView(R.id.equipment_et_sn)
    public ClearEditText equipmentEtSn;
    @BindView(R.id.equipment_tv_add)
    TextView equipmentTvAdd;
    @BindView(R.id.equipment_iv_edit_back)
    ImageView equipmentIvEditBack;
    @BindView(R.id.equi_pic)
    CircleImageView equiPic;
    @BindView(R.id.ll_pic)
    LinearLayout llPic;
    /**
     * Rebuilt on every successful list parse, so it always wraps the latest fetched list; editEqui
     * calls notifyDataSetChanged on it after changing an item in place.
     */
    public EquipMentItemAdapter adapter;
    /**
     * Cropped bitmap waiting to be uploaded; null means no new photo. toJudeg uses it to decide
     * whether an image upload is needed, and setLayout(true) clears it.
     */
    private Bitmap photo;
    /**
     * Target file for the camera capture and for the saved crop; both write to the app path plus
     * "equi.jpg".
     */
    private File tempFile;
    private String sid;
    /**
     * The list item opened for editing; toJudeg compares the form against it and editEqui updates
     * it after the server accepts the change.
     */
    private Equi equipment;
    /**
     * True while the form edits an existing device and false while it adds one; set by the item
     * click and the add button.
     */
    private boolean isEdit = false;
    private BitmapUtils bitmapUtil;
    private List<File> files = new ArrayList<>();
    private String pwd;
    private String sn;
    /**
     * account, pwd, sn and name are filled by toJudeg from the form and then read by the network
     * calls and their callbacks, so they hold the values that were submitted, not the live field
     * text.
     */
    private String account;
    private String name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_equipment_manager);
        ButterKnife.bind(this);
        // The shop id comes from preferences under "sid" with "" as default; an empty id means no
        // shop, so no list request is sent.
        SharedPreferences sp = PrefUtils.getSid(this);
        if (sp != null) {
            sid = sp.getString("sid", "");
        }
        bitmapUtil = new BitmapUtils(this);
        if (!sid.equals("")) {
            getEquiFromServer();
        } else {
            ToastUtils.showToast(this, "您还没有开店!");
        }
        // Pull-to-refresh runs the same fetch as the first load.
        springView.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                //获取设备列表。
                if (!sid.equals("")) {
                    getEquiFromServer();
                } else {
                    ToastUtils.showToast(EquipmentManagerActivity.this, "您还没有开店!");
                }
            }

            @Override
            public void onLoadmore() {
                // No paging: a load-more gesture is closed at once.
                springView.onFinishFreshAndLoad();
            }
        });
        springView.setHeader(new DefaultHeader(this));
        springView.setFooter(new DefaultFooter(this));
        springView.setType(SpringView.Type.FOLLOW);
        // Click and text listeners are attached after the refresh view is set up.
        init();
    }

    /**
     * 从服务器获取设备列表
     */
    private void getEquiFromServer() {
        // The progress bar stays visible until either the success or the failure callback hides
        // it.
        pb.setVisibility(View.VISIBLE);
        Map<String, String> param = new HashMap<>();
        param.put("sid", sid);
        // Posts the shop id to "devicelist"; the reply is parsed only when RtnUtil reports code 1.
        MyXutils.post(this, param, "devicelist", new Callback() {
            @Override
            public void success(String subString) {
                // 返回数据包含设备密码，不写入日志
                Log.i("info", "获取设备信息");
                if (RtnUtil.getCode(subString) == 1) {
                    try {
                        // parseData throws when the reply contains "false" or cannot be parsed;
                        // the catch then tries the string from FebruaryUtil.DeviceList, unless
                        // that returns "error".
                        parseData(subString);
                    } catch (Exception e) {
                        String equiString = FebruaryUtil.DeviceList(EquipmentManagerActivity.this);
                        if (!equiString.equals("error")) {
                            try {
                                parseData(equiString);
                            } catch (Exception exception) {
                                exception.printStackTrace();
                            }
                        }
                    }
                }
                // This runs on every success callback; onFailure also hides the progress bar,
                // closes the refresh header and shows a message.
                pb.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onCancelled(String cex) {

            }

            @Override
            public void onFailure(HttpException error, String msg) {
                pb.setVisibility(View.INVISIBLE);
                springView.onFinishFreshAndLoad();
                ToastUtils.showToast(EquipmentManagerActivity.this, "获取设备列表失败");
            }
        });
    }

    /**
     * 解析设备列表数据
     *
     * @param subString
     */
    private void parseData(String subString) throws Exception {
        // Closed first, so the refresh header is dismissed even when the checks below throw.
        springView.onFinishFreshAndLoad();
        // Any occurrence of "false" in the raw reply counts as failure and sends the caller to its
        // fallback.
        if (subString.contains("false")) {
            throw new Exception();
        }
        Gson gson = new Gson();
        EquipmentBean equipmentBean = gson.fromJson(subString, EquipmentBean.class);
        // The listeners below capture this list, so a click position indexes the list that was
        // shown when they were set; each new parse replaces both list and listeners.
        final List<Equi> rtnData = equipmentBean.getRtnData();
        if (rtnData.size() == 0) {
            ToastUtils.showToast(this, "您还没有添加设备");
        }
        adapter = new EquipMentItemAdapter(rtnData, this);
        equipmentList.setAdapter(adapter);
        // 设备列表点击事件
        equipmentList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Fills the form from the tapped item; setLayout(false) only swaps the visible
                // layout, so these values stay in the fields.
                equipment = rtnData.get(position);
                equipmentEtName.setText(equipment.getDevicename());
                equipmentEtAccount.setText(equipment.getAccount());
                equipmentEtPwd.setText(equipment.getPassword());
                equipmentEtSn.setText(equipment.getSn());
                // A device without an image path shows the default logo; otherwise the image is
                // loaded from UrlFactory.img plus the stored path.
                if (equipment.getDeviceimage() == null || equipment.getDeviceimage().equals("")) {
                    equiPic.setImageResource(R.mipmap.jimu_logo);
                } else {
                    bitmapUtil.display(equiPic, UrlFactory.img + equipment.getDeviceimage());
                }
                setLayout(false);
                // Set after the form is shown, so toJudeg treats the next submit as an update of
                // this item.
                isEdit = true;
            }
        });
        // 长按删除设备
        equipmentList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view,
                                           int position, long id) {
                // Returning true consumes the long press, so it is not also handled as a normal
                // click.
                showDeleteDialog(rtnData.get(position).getId(), rtnData.get(position));
                return true;
            }
        });


        // 上拉加载更多
        LoadMoreUtil loadMoreUtil = new LoadMoreUtil();
        loadMoreUtil.OnScrollListener(equipmentList, new LoadMoreData() {
            @Override
            public void loadMore() {

            }
        });
    }

    private void showDeleteDialog(final String id, final Equi equipment) {
        // Two actions: cancel only hides the dialog; delete hides it and then sends the delete
        // request.
        LemonHelloInfo helloView = LemonHello.getWarningHello("删除设备?", "");
        helloView.addAction(new LemonHelloAction("取消", new LemonHelloActionDelegate() {
            @Override
            public void onClick(LemonHelloView view, LemonHelloInfo helloInfo, LemonHelloAction action) {
                view.hide();
            }
        }));
        helloView.addAction(new LemonHelloAction("删除", new LemonHelloActionDelegate() {
            @Override
            public void onClick(LemonHelloView view, LemonHelloInfo helloInfo, LemonHelloAction action) {
                view.hide();
                deleteEqui(id, equipment);
            }
        }));
        helloView.show(this);
    }

    private void init() {
        initListener(equipmentIvBack);
        initListener(equipmentIvAdd);
        initListener(llPic);
        initListener(equipmentTvAdd);
        initListener(equipmentIvEditBack);
        // The activity itself is the text watcher for these three fields; its afterTextChanged
        // below is empty.
        equipmentEtAccount.addTextChangedListener(this);
        equipmentEtPwd.addTextChangedListener(this);
        equipmentEtSn.addTextChangedListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.equipment_iv_back:
                //返回键点击事件
                if (editlayout.getVisibility() == View.VISIBLE) {
                    setLayout(true);
                } else {
                    finish();
                    overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
                }
                break;
            case R.id.equipment_iv_add:
                // Cleared before the form opens, so a submit adds a new device even if an item was
                // edited before.
                isEdit = false;
                // 初始化添加页面
                setLayout(false);
                break;
            case R.id.equipment_tv_add:
                // 添加或者修改设备提交
                toJudeg();
                break;
            case R.id.equipment_iv_edit_back:
                setLayout(true);
                break;
            case R.id.ll_pic:
                //点击照片添加按钮
                showPic();
                break;
            default:
                break;
        }
    }

    private void showPic() {

        LemonHelloInfo helloView = LemonHello.getWarningHello("选择相机或相册", "");
        helloView.addAction(new LemonHelloAction("取消", new LemonHelloActionDelegate() {
            @Override
            public void onClick(LemonHelloView view, LemonHelloInfo helloInfo, LemonHelloAction action) {
                view.hide();
            }
        }));
        helloView.addAction(new LemonHelloAction("相册", Color.RED, new LemonHelloActionDelegate() {
            @Override
            public void onClick(LemonHelloView view, LemonHelloInfo helloInfo, LemonHelloAction action) {
                view.hide();
                Intent intent = new Intent(Intent.ACTION_PICK);
                intent.setType("image/*");
                // Request code 1 is the gallery pick; onActivityResult passes the chosen image to
                // the cropper.
                startActivityForResult(intent, 1);
            }
        }));
        helloView.addAction(new LemonHelloAction("相机", new LemonHelloActionDelegate() {
            @Override
            public void onClick(LemonHelloView view, LemonHelloInfo helloInfo, LemonHelloAction action) {
                view.hide();
                // The camera writes its picture to tempFile, so it is offered only when external
                // storage reports MEDIA_MOUNTED.
                if (hasSdcard()) {
                    Intent intent1 = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    tempFile = new File(AppConstants.getAppPath(EquipmentManagerActivity.this) + "equi.jpg");
                    intent1.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile));
                    // Request code 3 is the camera; onActivityResult crops tempFile when the
                    // result is OK.
                    startActivityForResult(intent1, 3);
                } else {
                    Toast.makeText(EquipmentManagerActivity.this, "sdcard不可用", Toast.LENGTH_SHORT).show();
                }

            }
        }));
        helloView.show(this);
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
     * 判断用户是否输入正确
     */
    private void toJudeg() {
        // Only the name is trimmed; account, password and serial number are compared and sent
        // exactly as typed.
        account = equipmentEtAccount.getText().toString();
        pwd = equipmentEtPwd.getText().toString();
        sn = equipmentEtSn.getText().toString();
        name = equipmentEtName.getText().toString().trim();
        if (account.equals("") || pwd.equals("") || sn.equals("") || name.equals("")) {
            ToastUtils.showToast(this, "信息不完整!");
        } else {
            if (isEdit) {
                // 是否有修改信息
                if (photo == null && account.equals(equipment.getAccount()) && pwd.equals(equipment.getPassword()) && sn.equals(equipment.getSn()) && name.equals(equipment.getDevicename())) {
                    ToastUtils.showToast(this, "没有修改内容！");
                } else {
                    //先修改设备信息
                    if (!account.equals(equipment.getAccount()) || !pwd.equals(equipment.getPassword()) || !sn.equals(equipment.getSn()) || !name.equals(equipment.getDevicename())) {
                        editEqui(equipment);
                    }
                    //再传图片
                    if (photo != null) {
                        postEquiPic(equipment.getId());
                    }
                }
            } else {
                // A new device is always posted first; its photo, if any, is uploaded only after
                // the reply supplies the new id.
                postEqui();
            }
        }
    }

    private void postEqui() {
        Map<String, String> param = new HashMap<>();
        param.put("account", account);
        param.put("password", pwd);
        param.put("sn", sn);
        param.put("sid", sid);
        param.put("devicename", name);
        MyXutils.post(this, param, "deviceadd", new Callback() {
            @Override
            public void success(String subString) {
                Log.i("seller", subString + "设备提交");
                // Success needs both code 1 and the description "success"; the new id is read from
                // the nested rtnData.id.id of the reply.
                if (RtnUtil.getCode(subString) == 1 && RtnUtil.getDes(subString).equals("success")) {
                    EquiAdd rtnData = new Gson().fromJson(subString, EquiAdd.class);
                    int id = rtnData.getRtnData().getId().getId();
                    if (photo != null) {
                        // With a photo, the upload callback does the refresh and the reset;
                        // without one they happen here.
                        postEquiPic(id + "");
                    } else {
                        ToastUtils.showToast(EquipmentManagerActivity.this, "提交成功!");
                        getEquiFromServer();
                        setLayout(true);
                    }
                } else {
                    ToastUtils.showToast(EquipmentManagerActivity.this, "提交失败！");
                }
            }

            @Override
            public void onCancelled(String cex) {

            }

            @Override
            public void onFailure(HttpException error, String msg) {

            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Same back behaviour as the back arrow in onClick.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (editlayout.getVisibility() == View.VISIBLE) {
                setLayout(true);
            } else {
                finish();
                overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
            }
        }
        return false;
    }

    /**
     * The parameter hides the field isEdit: true empties the form (and the waiting photo) and shows
     * the list, false shows the form without touching its fields.
     */
    public void setLayout(boolean isEdit) {
        // true also resets the picture to the default logo, and files is emptied along with photo.
        if (isEdit) {
            photo = null;
            files.clear();
            equiPic.setImageResource(R.mipmap.jimu_logo);
            equipmentEtAccount.setText("");
            equipmentEtName.setText("");
            equipmentEtPwd.setText("");
            equipmentEtSn.setText("");
            editlayout.setVisibility(View.INVISIBLE);
            addlayout.setVisibility(View.VISIBLE);
        } else {
            editlayout.setVisibility(View.VISIBLE);
            addlayout.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 删除设备
     *
     * @param id
     */
    private void deleteEqui(final String id, final Equi equipment) {
        Map<String, String> param = new HashMap<>();
        // Only the id is sent to "devicedel"; on success the whole list is fetched again, not
        // edited locally.
        param.put("id", id);
        MyXutils.post(this, param, "devicedel", new Callback() {
            @Override
            public void success(String subString) {
                System.out.println("删除设备返回的数据:" + subString);
                if (RtnUtil.getCode(subString) == 1 && RtnUtil.getDes(subString).equals("success")) {
                    ToastUtils.showToast(EquipmentManagerActivity.this, "删除成功!");
                    getEquiFromServer();
                } else {
                    ToastUtils.showToast(EquipmentManagerActivity.this, "删除失败！");
                }
            }

            @Override
            public void onCancelled(String cex) {

            }

            @Override
            public void onFailure(HttpException error, String msg) {

            }
        });
    }

    /**
     * 修改设备
     */
    private void editEqui(final Equi equipment) {
        Map<String, String> param = new HashMap<>();
        // The device id comes from the item; the texts come from the snapshots taken in toJudeg.
        param.put("id", equipment.getId());
        param.put("account", account);
        param.put("password", pwd);
        param.put("sn", sn);
        param.put("devicename", name);
        MyXutils.post(this, param, "deviceupdate", new Callback() {
            @Override
            public void success(String subString) {
                Log.i("seller", subString + "修改设备返回的数据");
                if (RtnUtil.getCode(subString) == 1 && RtnUtil.getDes(subString).equals("success")) {
                    // The server accepted the change, so the shown item is updated in place and
                    // the list is redrawn without a new fetch; its image is left as it was.
                    equipment.setDevicename(name);
                    equipment.setAccount(account);
                    equipment.setPassword(pwd);
                    equipment.setSn(sn);
                    adapter.notifyDataSetChanged();
                    ToastUtils.showToast(EquipmentManagerActivity.this, "修改成功");
                } else {
                    ToastUtils.showToast(EquipmentManagerActivity.this, "修改失败");
                }
                // Runs on any server reply, accepted or not, so the form is always reset and the
                // list shown again.
                setLayout(true);
            }

            @Override
            public void onCancelled(String cex) {

            }

            @Override
            public void onFailure(HttpException error, String msg) {

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                //相册
                if (resultCode == RESULT_OK && data != null) {
                    // Gallery result: the picked image goes to the cropper only when the pick was
                    // OK and returned data.
                    photoZoom(data.getData());//传入返回的数据
                }
                break;

            case 2:
                //裁剪后的照片
                if (data != null) {
                    // The cropper was asked for return-data, so the cropped bitmap arrives in the
                    // "data" extra rather than as a file.
                    photo = data.getParcelableExtra("data");
                    // tempFile is null when the image came from the gallery, since only the camera
                    // path sets it; either way the crop is saved to the same app-path file.
                    if (tempFile != null) {
                        saveBitmapFile(photo, tempFile);
                    } else {
                        tempFile = new File(AppConstants.getAppPath(this) + "equi.jpg");
                        saveBitmapFile(photo, tempFile);
                    }
                    // The preview shows the bitmap at once, before any upload.
                    equiPic.setImageBitmap(photo);
                }
                break;
            case 3:
                //相机
                if (resultCode == RESULT_OK) photoZoom(Uri.fromFile(tempFile));
                break;
            default:
                break;
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 提交头像
     *
     * @param fid //设备id
     */
    private void postEquiPic(String fid) {
        // files gathers the saved crops of the open form; setLayout(true) clears it.
        MyPicXutils.upLoad("deviceimage", files, fid, new Callback() {
            @Override
            public void success(String subString) {
                System.out.println("提交头像" + subString);
                if (RtnUtil.getCode(subString) == 1) {
                    ToastUtils.showToast(EquipmentManagerActivity.this, "提交成功!");
                    setLayout(true);
                    getEquiFromServer();
                } else {
                    ToastUtils.showToast(EquipmentManagerActivity.this, "提交失败!");
                }
            }

            @Override
            public void onCancelled(String cex) {

            }

            @Override
            public void onFailure(HttpException error, String msg) {

            }
        });

    }

    /**
     * 调用系统剪裁
     */
    public void photoZoom(Uri uri) {
        // Uses the system crop action; request code 2 brings the result back to onActivityResult.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        // 设置裁剪
        intent.putExtra("crop", "true");
        // aspectX,aspectY 是宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // outputX,outputY 是剪裁图片的宽高
        intent.putExtra("outputX", 130);
        intent.putExtra("outputY", 130);
        intent.putExtra("outputFormat", "JPEG");
        intent.putExtra("noFaceDetection", true); // no face detection
        // Makes the crop come back as a bitmap in the result extras, which case 2 of
        // onActivityResult reads.
        intent.putExtra("return-data", true);
        startActivityForResult(intent, 2);
    }

    public void saveBitmapFile(Bitmap bitmap, File file) {
        // Added before writing, so the file is in the list even if writing fails; cropping twice
        // before a reset adds the same file twice.
        files.add(file);
        BufferedOutputStream bos;
        try {
            bos = new BufferedOutputStream(new FileOutputStream(file));
            // JPEG at quality 100; the stream is flushed and closed only when no exception is
            // thrown.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            bos.flush();
            bos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
