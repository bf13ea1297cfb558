/*
 * Screen for writing a purchase post: the user types text, picks an industry and a region in a
 * bottom sheet, attaches up to nine photos, and submits. Both pickers share the sheet's three tabs
 * and lists, and the field type decides whether the middle list holds industries or second-level
 * regions. Tapping a row writes p_id or c_id at once. Photos come back through onActivityResult
 * and are downsampled, quality-compressed and rotated by their EXIF tag, then kept in the parallel
 * lists bitmaps and files. Submitting posts the text first; once the server returns a record id,
 * the files are uploaded against that id and the screen finishes.
 */
package com.norsavik.kseller.setting;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.norsavik.kseller.MainApp;
import com.norsavik.kseller.R;
import com.norsavik.kseller.adapter.NewGridViewAdapter;
import com.norsavik.kseller.bean.PurchaselectBean;
import com.norsavik.kseller.bean.Rtn.TodayHasRtn;
import com.norsavik.kseller.bean.TodayHas;
import com.norsavik.kseller.login.model.Callback;
import com.norsavik.kseller.utils.AppConstants;
import com.norsavik.kseller.utils.MyPicXutils;
import com.norsavik.kseller.utils.MyXutils;
import com.norsavik.kseller.utils.PrefUtils;
import com.norsavik.kseller.utils.RtnUtil;
import com.norsavik.kseller.utils.ToastUtils;
import com.norsavik.kseller.view.DialogFromBottom;
import com.norsavik.kseller.view.JMGridView;
import com.norsavik.kseller.view.LoadingDialogUtils;
import com.lidroid.xutils.exception.HttpException;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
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

/**
 * Clicks on the ButterKnife-bound views go through onViewClicked; the inherited onClick and
 * afterTextChanged callbacks near the end are left empty.
 */
public class ReleasePurchaseActivity extends BaseActivity {

    /**
     * Grid of the picked photos; setGridViewAdapter rebuilds its adapter from bitmaps after every
     * pick.
     */
    @BindView(R.id.gv_new_pic)
    JMGridView gvPic;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_right)
    TextView tv_right;
    @BindView(R.id.editText)
    EditText editText;
    @BindView(R.id.tv_choose_qu)
    TextView tv_choose_qu;
    @BindView(R.id.tv_choose_hang)
    TextView tv_choose_hang;
    @BindView(R.id.iv_new_publish_add)
    ImageView iv_new_publish_add;
    private DialogFromBottom dialogFromBottom;
    /**
     * Views inside the bottom sheet; the v_ views are indicators paired with the three tab labels,
     * painted red on the active tab and transparent on the others.
     */
    private View dialogContent, v_province, v_city, v_area;
    private Bitmap photo;
    /**
     * Target file for the next saved photo; set just before a camera capture so the camera writes
     * there, and reset to null by saveBitmapFile after each save.
     */
    public File tempFile;
    /**
     * files and bitmaps grow together, one entry per accepted photo, so the same index refers to
     * the same image; postUserPic uploads files, while bitmaps feeds the grid and the nine-photo
     * limit.
     */
    public List<File> files = new ArrayList<>();
    public List<Bitmap> bitmaps = new ArrayList<>();
    private NewGridViewAdapter adapterGV = null;
    private ImageView iv_close, iv_yes;
    private ListView list_province, list_city, list_area, list_hang;
    private TextView tv_province, tv_city, tv_area;
    /**
     * Adapters for the province, middle and area lists; industry_adapter serves the middle list in
     * both modes, holding either industries or level-2 regions.
     */
    private TextAdapter region_adapter;
    private Text2Adapter industry_adapter;
    private Text3Adapter area_adapter;
    /**
     * c_id is the region id sent on submit and is overwritten at every level tapped, so the
     * deepest choice wins; p_id is the industry id sent on submit. Both start empty, which the
     * submit check rejects.
     */
    private String c_level = "", c_id = "", p_id = "";
    /**
     * Rows behind the province, middle (level-2 region) and area lists; each is replaced wholesale
     * when its request succeeds, and the item listeners index into the current list by row
     * position.
     */
    public List<TodayHas> list_region_rtnData = new ArrayList<>();
    public List<TodayHas> list_industry_rtnData = new ArrayList<>();
    public List<TodayHas> list_area_rtnData = new ArrayList<>();
    /**
     * Industry rows shown in the middle list when type is "行业".
     */
    public List<TodayHas> list_industry = new ArrayList<>();
    /**
     * Copied from p_id and c_id when the confirm icon is tapped, and cleared when the matching
     * picker is opened.
     */
    private String industry_id = "";
    private String region_id = "";
    /**
     * Either "行业" or "区域", set in onViewClicked before the sheet opens; the middle list's click
     * handler compares it to choose its meaning.
     */
    private String type;
    /**
     * Non-null while a submit is in progress; it is closed and set back to null on cancel, on
     * failure, or after a successful image upload.
     */
    public Dialog loadingDialog = null;
    private String Base64String,content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_release_purchase);
        ButterKnife.bind(this);
        // The sheet layout is inflated once and kept for the activity's lifetime, so the industry
        // and region pickers reuse the same tab and list views.
        dialogContent = LayoutInflater.from(this).inflate(R.layout.dialog_choose, null, false);
        dialogFromBottom = new DialogFromBottom(this);
        dialogFromBottom.setContentView(dialogContent);
        iv_close = dialogContent.findViewById(R.id.iv_close);
        iv_yes = dialogContent.findViewById(R.id.iv_yes);
        tv_province = dialogContent.findViewById(R.id.tv_province);
        tv_city = dialogContent.findViewById(R.id.tv_city);
        tv_area = dialogContent.findViewById(R.id.tv_area);
        v_province = dialogContent.findViewById(R.id.v_province);
        v_city = dialogContent.findViewById(R.id.v_city);
        v_area = dialogContent.findViewById(R.id.v_area);
        list_province = dialogContent.findViewById(R.id.list_province);
        list_city = dialogContent.findViewById(R.id.list_city);
        list_area = dialogContent.findViewById(R.id.list_area);
        // App-wide flag that a successful upload sets to 1 just before finishing; each new screen
        // starts it at 0.
        MainApp.is_reflash = 0;
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogFromBottom.dismiss();
            }
        });
        // Confirm only copies ids that the row taps already wrote. Closing with the other icon
        // leaves p_id and c_id as they are, so a tapped row still counts at submit even without
        // confirmation.
        iv_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                industry_id = p_id;
                region_id = c_id;
                dialogFromBottom.dismiss();
            }
        });
        // Tab taps only switch which list is visible and which tab is highlighted. They fetch
        // nothing, so a tab shows whatever its list last loaded, or nothing if no adapter was set
        // yet.
        tv_area.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tv_province.setTextColor(Color.parseColor("#333333"));
                v_province.setBackgroundColor(Color.parseColor("#00000000"));
                tv_city.setTextColor(Color.parseColor("#333333"));
                v_city.setBackgroundColor(Color.parseColor("#00000000"));
                tv_area.setTextColor(Color.parseColor("#ff0000"));
                v_area.setBackgroundColor(Color.parseColor("#ff0000"));

                list_area.setVisibility(View.VISIBLE);
                list_city.setVisibility(View.GONE);
                list_province.setVisibility(View.GONE);
            }
        });
        tv_province.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tv_province.setTextColor(Color.parseColor("#ff0000"));
                v_province.setBackgroundColor(Color.parseColor("#ff0000"));
                tv_city.setTextColor(Color.parseColor("#333333"));
                v_city.setBackgroundColor(Color.parseColor("#00000000"));
                tv_area.setTextColor(Color.parseColor("#333333"));
                v_area.setBackgroundColor(Color.parseColor("#00000000"));
                list_province.setVisibility(View.VISIBLE);
                list_city.setVisibility(View.GONE);
                list_area.setVisibility(View.GONE);
            }
        });
        tv_city.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tv_province.setTextColor(Color.parseColor("#333333"));
                v_province.setBackgroundColor(Color.parseColor("#00000000"));
                tv_city.setTextColor(Color.parseColor("#ff0000"));
                v_city.setBackgroundColor(Color.parseColor("#ff0000"));
                tv_area.setTextColor(Color.parseColor("#333333"));
                v_area.setBackgroundColor(Color.parseColor("#00000000"));
                list_city.setVisibility(View.VISIBLE);
                list_province.setVisibility(View.GONE);
                list_area.setVisibility(View.GONE);
            }
        });
        // Picking a province requests its level-2 children, which arrive asynchronously and switch
        // the sheet to the middle list. Meanwhile c_id becomes the province id, so a province
        // alone already passes the submit check.
        list_province.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                getRegionList(list_region_rtnData.get(i).getId(), 2);
                // notifyDataSetInvalidated makes every row redraw, so only the row at the new
                // selectedPosition turns red.
                region_adapter.setSelectedPosition(i);
                region_adapter.notifyDataSetInvalidated();
                c_level = list_region_rtnData.get(i).getLevel();
                c_id = list_region_rtnData.get(i).getId();
                tv_province.setText(list_region_rtnData.get(i).getName());
                tv_choose_qu.setText(list_region_rtnData.get(i).getName());

                tv_province.setTextColor(Color.parseColor("#ff0000"));
                v_province.setBackgroundColor(Color.parseColor("#ff0000"));
                tv_city.setTextColor(Color.parseColor("#333333"));
                v_city.setBackgroundColor(Color.parseColor("#00000000"));
                tv_area.setTextColor(Color.parseColor("#333333"));
                v_area.setBackgroundColor(Color.parseColor("#00000000"));
            }
        });
        list_city.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // In "行业" mode the middle list holds industries, and a tap sets p_id and ends the
                // choice. Otherwise it holds level-2 regions, and a tap also loads their level-3
                // children.
                if (type.equals("行业")) {
                    p_id = list_industry.get(i).getId();
                    industry_adapter.setSelectedPosition(i);
                    industry_adapter.notifyDataSetInvalidated();
                    // In industry mode the first tab label shows the chosen industry, since only
                    // that tab is used.
                    tv_province.setText(list_industry.get(i).getName());
                    tv_choose_hang.setText(list_industry.get(i).getName());
                    tv_province.setTextColor(Color.parseColor("#ff0000"));
                    v_province.setBackgroundColor(Color.parseColor("#ff0000"));
                } else {
                    getRegionList(list_industry_rtnData.get(i).getId(), 3);
                    industry_adapter.setSelectedPosition(i);
                    industry_adapter.notifyDataSetInvalidated();
                    c_level = list_industry_rtnData.get(i).getLevel();
                    c_id = list_industry_rtnData.get(i).getId();
                    tv_city.setText(list_industry_rtnData.get(i).getName());
                    tv_choose_qu.setText(list_industry_rtnData.get(i).getName());

                    tv_province.setTextColor(Color.parseColor("#333333"));
                    v_province.setBackgroundColor(Color.parseColor("#00000000"));
                    tv_city.setTextColor(Color.parseColor("#ff0000"));
                    v_city.setBackgroundColor(Color.parseColor("#ff0000"));
                    tv_area.setTextColor(Color.parseColor("#333333"));
                    v_area.setBackgroundColor(Color.parseColor("#00000000"));
                }
            }
        });
        // Area is the last level: a tap fixes c_id and the summary text and makes no further
        // request.
        list_area.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                area_adapter.setSelectedPosition(i);
                area_adapter.notifyDataSetInvalidated();
                c_level = list_area_rtnData.get(i).getLevel();
                c_id = list_area_rtnData.get(i).getId();
                tv_area.setText(list_area_rtnData.get(i).getName());
                tv_choose_qu.setText(list_area_rtnData.get(i).getName());
                tv_province.setTextColor(Color.parseColor("#333333"));
                v_province.setBackgroundColor(Color.parseColor("#00000000"));
                tv_city.setTextColor(Color.parseColor("#333333"));
                v_city.setBackgroundColor(Color.parseColor("#00000000"));
                tv_area.setTextColor(Color.parseColor("#ff0000"));
                v_area.setBackgroundColor(Color.parseColor("#ff0000"));
            }
        });

    }

    /**
     * First step of submit: posts the trimmed text with p_id as the industry and c_id as the
     * region. On a code-1 reply the record id from rtnData goes to postUserPic, which finishes the
     * screen.
     */
    private void postTodayNew() {
        // Reads the stored account UUID; when none is stored, the default null is what goes into
        // the map.
        String UUID =PrefUtils.getAccount(MainApp.getInstance().getCurrentActivity()).getString("UUID",null);
        Map<String, String> map = new HashMap<>();
        map.put("pubcontent",content);
        map.put("industry",p_id);
        map.put("region",c_id);
        map.put("uuid",UUID);
        MyXutils.post(this, map, "purchasepublish", new Callback() {
            @Override
            public void success(String s) {
                System.out.println("supplierregister返回的数据:"+s);
                // Only a reply code of 1 goes on to the image upload.
                if (RtnUtil.getCode(s) == 1 ) {
                    PurchaselectBean purchaselectBean = new Gson().fromJson(s, PurchaselectBean.class);
                    PurchaselectBean.RtnDataBean rtnData = purchaselectBean.getRtnData();
                    postUserPic(rtnData.getId());
                }
            }

            @Override
            public void onCancelled(String s) {
                // Cancel and failure close the dialog and null it, so the next submit creates a
                // fresh one.
                if (loadingDialog != null) {
                    LoadingDialogUtils.closeDialog(loadingDialog);
                    loadingDialog = null;
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                if (loadingDialog != null) {
                    LoadingDialogUtils.closeDialog(loadingDialog);
                    loadingDialog = null;
                }
            }
        });

    }

    /**
     * Passes the whole files list to the uploader under category "purchaseimg", keyed by the
     * record id as a decimal string; for example, 42 becomes "42".
     */
    private void postUserPic(int id) {
        String category ="purchaseimg";
        MyPicXutils.upLoad(category, files, id+"", new Callback() {
            @Override
            public void success(String s) {
                System.out.println("上传图片"+files.size());
                if (RtnUtil.getCode(s) == 1) {
                    System.out.println("图片上传:" + s);
                    // Sets the app-wide flag reset in onCreate, then asks to close the screen. The
                    // dialog is still closed afterwards, because finish does not end the current
                    // method.
                    MainApp.is_reflash = 1;
                    finish();
                    if (loadingDialog != null) {
                        LoadingDialogUtils.closeDialog(loadingDialog);
                        loadingDialog = null;
                    }
                }
            }
            @Override
            public void onCancelled(String s) {
                if (loadingDialog != null) {
                    LoadingDialogUtils.closeDialog(loadingDialog);
                    loadingDialog = null;
                }
            }
            @Override
            public void onFailure(HttpException e, String s) {
                if (loadingDialog != null) {
                    LoadingDialogUtils.closeDialog(loadingDialog);
                    loadingDialog = null;
                }
            }
        });
    }
    /**
     * Loads one level of the region tree into that level's list: level 1 fills the province list,
     * 2 the middle list and 3 the area list. Any other level value is parsed but shown nowhere.
     */
    public void getRegionList(String id, final int level) {
        Map<String, String> map = new HashMap<>();
        // An empty id sends no id parameter; this is how tv_choose_qu requests the top level.
        if (!TextUtils.isEmpty(id)) {
            map.put("id", id);
        }
        MyXutils.post(this, map, "regionlist", new Callback() {
            @Override
            public void success(String string) {
                // Both the code and the description must match. Any other reply, a cancel or a
                // failure leaves the lists and adapters as they were.
                if (RtnUtil.getCode(string) == 1 && RtnUtil.getDes(string).equals("success")) {
                    TodayHasRtn todayHasRtn = new Gson().fromJson(string, TodayHasRtn.class);
                    if (level == 2) {
                        list_industry_rtnData.clear();
                        list_industry_rtnData = todayHasRtn.getRtnData();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Replaces industry_adapter, the same field that industry mode
                                // uses, because both modes share the middle list; the new adapter
                                // starts its highlight at row 0.
                                industry_adapter = new Text2Adapter(list_industry_rtnData);
                                list_city.setAdapter(industry_adapter);
                                list_city.setVisibility(View.VISIBLE);
                                list_province.setVisibility(View.GONE);
                                list_area.setVisibility(View.GONE);
                            }
                        });

                    } else if (level == 1) {
                        list_region_rtnData.clear();
                        list_region_rtnData = todayHasRtn.getRtnData();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                region_adapter = new TextAdapter(list_region_rtnData);
                                list_province.setAdapter(region_adapter);
                                list_province.setVisibility(View.VISIBLE);
                                list_city.setVisibility(View.GONE);
                                list_area.setVisibility(View.GONE);

                            }
                        });

                    } else if (level == 3) {
                        list_area_rtnData.clear();
                        list_area_rtnData = todayHasRtn.getRtnData();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                area_adapter = new Text3Adapter(list_area_rtnData);
                                list_area.setAdapter(area_adapter);
                                list_area.setVisibility(View.VISIBLE);
                                list_city.setVisibility(View.GONE);
                                list_province.setVisibility(View.GONE);
                            }
                        });
                    }

                }
            }

            @Override
            public void onCancelled(String string) {
            }

            @Override
            public void onFailure(HttpException e, String string) {

            }
        });
    }

    /**
     * Fetches the flat industry list without parameters and shows it in the middle list. There is
     * no second level, so a tap there completes the choice.
     */
    public void getIndustryList() {
        Map<String, String> map = new HashMap<>();
        MyXutils.post(this, map, "industrylist", new Callback() {
            @Override
            public void success(String string) {
                if (RtnUtil.getCode(string) == 1 && RtnUtil.getDes(string).equals("success")) {
                    TodayHasRtn todayHasRtn = new Gson().fromJson(string, TodayHasRtn.class);
                    list_industry.clear();
                    list_industry = todayHasRtn.getRtnData();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            industry_adapter = new Text2Adapter(list_industry);
                            list_city.setAdapter(industry_adapter);
                            list_city.setVisibility(View.VISIBLE);
                            list_province.setVisibility(View.GONE);
                            list_area.setVisibility(View.GONE);
                        }
                    });

                }
            }

            @Override
            public void onCancelled(String string) {
            }

            @Override
            public void onFailure(HttpException e, String string) {

            }
        });
    }

    @OnClick({R.id.iv_back,R.id.tv_right, R.id.tv_choose_hang, R.id.tv_choose_qu, R.id.iv_new_publish_add})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();

                break;
            case R.id.iv_new_publish_add://上传图片
                // bitmaps.size() above 8 means nine photos are already attached. With 8 the picker
                // still opens and allows the ninth; with 9 only the toast appears.
                if (bitmaps.size() > 8) {
                    ToastUtils.showToast(this, "最多上传9张图片");
                } else {
                    showPicSelect();
                }
                break;
            case R.id.tv_choose_hang:
                // Industry mode hides the third tab's indicator and clears industry_id, but p_id
                // keeps any earlier choice until a new row is tapped.
                dialogFromBottom.show();
                tv_city.setText("");
                tv_area.setText("");
                industry_id = "";
                type = "行业";
                v_area.setVisibility(View.GONE);
                getIndustryList();
                tv_province.setText("请选择");
                break;
            case R.id.tv_choose_qu:
                // Region mode resets the tabs to the province step and requests level 1; c_id
                // likewise keeps any earlier choice until a row is tapped.
                type = "区域";
                region_id = "";
                dialogFromBottom.show();
                tv_city.setText("");
                tv_area.setText("");
                tv_province.setText("请选择");
                v_area.setVisibility(View.VISIBLE);
                list_province.setVisibility(View.VISIBLE);
                list_city.setVisibility(View.GONE);
                list_area.setVisibility(View.GONE);

                tv_province.setTextColor(Color.parseColor("#ff0000"));
                v_province.setBackgroundColor(Color.parseColor("#ff0000"));
                tv_city.setTextColor(Color.parseColor("#333333"));
                v_city.setBackgroundColor(Color.parseColor("#00000000"));
                tv_area.setTextColor(Color.parseColor("#333333"));
                v_area.setBackgroundColor(Color.parseColor("#00000000"));
                getRegionList("", 1);
                break;
            case R.id.tv_right:
                // The checks run in a fixed order: text, then industry, then region. The first one
                // missing shows its toast and stops. The text is trimmed, so spaces alone count as
                // empty.
                content = editText.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    ToastUtils.showToast(this, "请输入信息");
                    return;
                } else if (TextUtils.isEmpty(p_id)) {
                    ToastUtils.showToast(this, "请选择行业");
                    return;
                } else if (TextUtils.isEmpty(c_id)) {
                    ToastUtils.showToast(this, "请选择区域");
                    return;
                } else {
                    // The dialog is created only when none exists, so a second tap during an
                    // upload reuses the open one.
                    if (loadingDialog == null) {
                        loadingDialog = LoadingDialogUtils.createLoadingDialog(this, "正在上传,请等待");
                    }
                    postTodayNew();
                }
                break;

        }
    }

    /**
     * Adapter for the province list. Each row shows the item name, in red for selectedPosition and
     * dark grey otherwise; the two adapters below behave the same and differ only in the list they
     * serve.
     */
    public class TextAdapter extends BaseAdapter {
        private List<TodayHas> mlist;
        /**
         * Defaults to 0, so the first row looks selected until a row is tapped.
         */
        private int selectedPosition = 0;

        public TextAdapter(List<TodayHas> mlist) {
            this.mlist = mlist;
        }

        @Override
        public int getCount() {
            return mlist.size();
        }

        /**
         * getItem and getItemId return null and 0; the item listeners read rows from the
         * activity's lists by position instead.
         */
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
            TextAdapter.ViewHolder holder;
            // View-holder reuse: a row layout is inflated only when the list offers no recycled
            // view, and the holder is stored as the view's tag.
            if (convertView == null) {
                holder = new TextAdapter.ViewHolder();
                convertView = View.inflate(ReleasePurchaseActivity.this, R.layout.item_text_list, null);
                holder.textView = convertView.findViewById(R.id.textView);
                holder.linear = convertView.findViewById(R.id.linear);
                convertView.setTag(holder);
            } else {
                holder = (TextAdapter.ViewHolder) convertView.getTag();
            }
            if (selectedPosition == position) {
                holder.textView.setTextColor(Color.parseColor("#ff0000"));
            } else {
                holder.textView.setTextColor(Color.parseColor("#333333"));
            }
            holder.textView.setText(mlist.get(position).getName());

            return convertView;
        }

        public void setSelectedPosition(int selectedPosition) {
            this.selectedPosition = selectedPosition;
        }

        class ViewHolder {
            TextView textView;
            LinearLayout linear;
        }
    }

    /**
     * Same behaviour as TextAdapter, serving the middle list for both industries and level-2
     * regions.
     */
    public class Text2Adapter extends BaseAdapter {
        private List<TodayHas> mlist;
        private int selectedPosition = 0;

        public Text2Adapter(List<TodayHas> mlist) {
            this.mlist = mlist;
        }

        @Override
        public int getCount() {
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
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = View.inflate(ReleasePurchaseActivity.this, R.layout.item_text_list, null);
                holder.textView = convertView.findViewById(R.id.textView);
                holder.linear = convertView.findViewById(R.id.linear);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            if (selectedPosition == position) {
                holder.textView.setTextColor(Color.parseColor("#ff0000"));
            } else {
                holder.textView.setTextColor(Color.parseColor("#333333"));
            }
            holder.textView.setText(mlist.get(position).getName());

            return convertView;
        }

        public void setSelectedPosition(int selectedPosition) {
            this.selectedPosition = selectedPosition;
        }

        class ViewHolder {
            TextView textView;
            LinearLayout linear;
        }
    }

    /**
     * Same behaviour as TextAdapter, serving the area list.
     */
    public class Text3Adapter extends BaseAdapter {
        private List<TodayHas> mlist;
        private int selectedPosition = 0;

        public Text3Adapter(List<TodayHas> mlist) {
            this.mlist = mlist;
        }

        @Override
        public int getCount() {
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
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = View.inflate(ReleasePurchaseActivity.this, R.layout.item_text_list, null);
                holder.textView = convertView.findViewById(R.id.textView);
                holder.linear = convertView.findViewById(R.id.linear);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            if (selectedPosition == position) {
                holder.textView.setTextColor(Color.parseColor("#ff0000"));
            } else {
                holder.textView.setTextColor(Color.parseColor("#333333"));
            }
            holder.textView.setText(mlist.get(position).getName());

            return convertView;
        }

        public void setSelectedPosition(int selectedPosition) {
            this.selectedPosition = selectedPosition;
        }

        class ViewHolder {
            TextView textView;
            LinearLayout linear;
        }
    }

    /**
     * Re-encodes a bitmap as JPEG at lower and lower quality until the bytes measure at most 100
     * whole kilobytes, then decodes those bytes into a new bitmap; the input bitmap is not
     * recycled.
     */
    public static Bitmap compressImage(Bitmap image) {

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        int options = 100;
        // Integer division lets up to 101 * 1024 - 1 bytes pass. Example: if the first encoding is
        // 250 KB, the first loop pass encodes again at quality 100, then 90, 80 and so on, testing
        // the new size each time.
        while (baos.toByteArray().length / 1024 > 100) { // 循环判断如果压缩后图片是否大于100kb,大于继续压缩
            baos.reset();// 重置baos即清空baos
            image.compress(Bitmap.CompressFormat.JPEG, options, baos);// 这里压缩options%，把压缩后的数据存放到baos中
            options -= 10;// 每次都减少10
        }
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());// 把压缩后的数据baos存放到ByteArrayInputStream中
        Bitmap bitmap = BitmapFactory.decodeStream(isBm, null, null);// 把ByteArrayInputStream数据生成图片
        return bitmap;
    }

    /**
     * Maps the EXIF orientation tag of the file at path to a rotation of 90, 180 or 270 degrees.
     * Any other tag value, including the mirrored ones, gives 0, and so does a missing tag or an
     * unreadable file.
     */
    public static int getBitmapDegree(String path) {
        int degree = 0;
        try {
            // 从指定路径下读取图片，并获取其EXIF信息
            ExifInterface exifInterface = new ExifInterface(path);
            // 获取图片的旋转信息
            int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;

                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;

                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return degree;
    }

    /**
     * Returns bm rotated by degree. The caller must not use bm afterwards, because it is recycled
     * whenever a separate rotated bitmap is produced.
     */
    public static Bitmap rotateBitmapByDegree(Bitmap bm, int degree) {
        Bitmap returnBm = null;
        // 根据旋转角度，生成旋转矩阵
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        try {
            // 将原始图片按照旋转矩阵进行旋转，并得到新的图片
            returnBm = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), matrix, true);
        } catch (OutOfMemoryError e) {
        }
        // If createBitmap ran out of memory, the original is returned unrotated.
        if (returnBm == null) {
            returnBm = bm;
        }
        // createBitmap can return the source itself, for example for a 0-degree rotation of an
        // immutable bitmap, so recycling is skipped when both are the same object.
        if (bm != returnBm) {
            bm.recycle();
        }
        return returnBm;
    }

    //压缩图片
    public static Bitmap getBitmapFormUri(Activity ac, Uri uri) throws FileNotFoundException, IOException {
        // The bounds-only pass consumes the stream, so it is closed here and reopened below for
        // the real decode.
        InputStream input = ac.getContentResolver().openInputStream(uri);
        BitmapFactory.Options onlyBoundsOptions = new BitmapFactory.Options();
        onlyBoundsOptions.inJustDecodeBounds = true;
        onlyBoundsOptions.inDither = true;//optional
        onlyBoundsOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;//optional
        BitmapFactory.decodeStream(input, null, onlyBoundsOptions);
        input.close();
        int originalWidth = onlyBoundsOptions.outWidth;
        int originalHeight = onlyBoundsOptions.outHeight;
        // BitmapFactory reports -1 for the sizes when the data cannot be decoded, and null is
        // returned then.
        if ((originalWidth == -1) || (originalHeight == -1))
            return null;
        //图片分辨率以480x800为标准
        float hh = 800f;//这里设置高度为800f
        float ww = 480f;//这里设置宽度为480f
        //缩放比。由于是固定比例缩放，只用高或者宽其中一个数据进行计算即可
        int be = 1;//be=1表示不缩放
        // Example: 3000 x 2000 gives be = (int)(3000 / 480) = 6, and 1500 x 4000 gives (int)(4000
        // / 800) = 5. The decoder rounds inSampleSize down to a power of two, so both decode at
        // 1/4 size. A square image matches neither branch and decodes at full size.
        if (originalWidth > originalHeight && originalWidth > ww) {//如果宽度大的话根据宽度固定大小缩放
            be = (int) (originalWidth / ww);
        } else if (originalWidth < originalHeight && originalHeight > hh) {//如果高度高的话根据高度固定大小缩放
            be = (int) (originalHeight / hh);
        }
        if (be <= 0)
            be = 1;
        //比例压缩
        BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
        bitmapOptions.inSampleSize = be;//设置缩放比例
        bitmapOptions.inDither = true;//optional
        bitmapOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;//optional
        input = ac.getContentResolver().openInputStream(uri);
        Bitmap bitmap = BitmapFactory.decodeStream(input, null, bitmapOptions);
        input.close();

        // The downsampled bitmap then goes through compressImage, so the result is a second bitmap
        // decoded from JPEG bytes of about 100 KB at most.
        return compressImage(bitmap);//再进行质量压缩
    }

    /**
     * 根据uri获取文件
     *
     * @param context 上下文对象
     * @param uri     当前文件的uri
     * @return
     */
    public static File getFileFromMediaUri(Context context, Uri uri) {
        // A content URI is resolved through the media store's DATA column in its first row, and a
        // file URI by stripping the scheme prefix. Any other scheme, a null cursor or a null path
        // gives null.
        if (uri.getScheme().toString().compareTo("content") == 0) {
            Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
            if (cursor != null) {
                cursor.moveToFirst();
                @SuppressLint("Range") int column_index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                String filePath = cursor.getString(column_index);
                cursor.close();
                if (filePath != null) {
                    return new File(filePath);
                }
            }
        } else if (uri.getScheme().toString().compareTo("file") == 0) {
            return new File(uri.toString().replace("file://", ""));
        }

        return null;

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1 is the gallery pick and request 3 the camera capture, both started in
        // showPicSelect. Other codes and non-OK results are ignored.
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    Uri uri = data.getData();
                    // The file path is used only to read EXIF; the pixels are decoded from the URI
                    // itself.
                    File file = getFileFromMediaUri(ReleasePurchaseActivity.this, uri);
                    try {
                        int degree = getBitmapDegree(file.getAbsolutePath());
                        //将图片纠正到正确方向
                        photo = getBitmapFormUri(ReleasePurchaseActivity.this, uri);
                        photo = rotateBitmapByDegree(photo, degree);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // tempFile is normally null here, because saveBitmapFile clears it. A camera
                    // capture that was started but not completed leaves it set, and then the
                    // gallery photo is written into that file.
                    if (tempFile != null) {
                        saveBitmapFile(photo, tempFile);
                    } else {
                        tempFile = new File(AppConstants.getAppPath(ReleasePurchaseActivity.this), getSystemTime() + ".jpg");
                        saveBitmapFile(photo, tempFile);
                    }
                    // Each pick adds one bitmap and, through saveBitmapFile, one file, so the two
                    // lists stay the same length.
                    bitmaps.add(photo);
                    setGridViewAdapter();
                }
            }
        } else if (requestCode == 3 && resultCode == RESULT_OK) {
            //用相机拍照
            //压缩图片
            try {
                // The camera wrote its image to tempFile, set just before the capture. EXIF and
                // pixels are both read from that file, and the corrected JPEG then overwrites it.
                int degree = getBitmapDegree(tempFile.getAbsolutePath());
                photo = getBitmapFormUri(ReleasePurchaseActivity.this, Uri.fromFile(tempFile));
                photo = rotateBitmapByDegree(photo, degree);
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (tempFile != null) {
                saveBitmapFile(photo, tempFile);
            } else {
                tempFile = new File(AppConstants.getAppPath(ReleasePurchaseActivity.this), getSystemTime() + ".jpg");
                saveBitmapFile(photo, tempFile);
            }
            bitmaps.add(photo);
            setGridViewAdapter();
        }
    }

    // 请选择照片来源
    public void showPicSelect() {
        // Shows a prompt with three buttons: cancel only hides it, the gallery button starts an
        // image pick with request 1, and the camera button starts a capture with request 3.
        LemonHello.getInformationHello("请选择相册或拍照", "")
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
                })).addAction(new LemonHelloAction("拍照", Color.RED, new LemonHelloActionDelegate() {
            @Override
            public void onClick(LemonHelloView view, LemonHelloInfo helloInfo, LemonHelloAction action) {
                view.hide();
                //用相机拍照
                if (hasSdcard()) {//是否存在sd卡
                    Intent intent = new
                            Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // Each capture gets a new timestamped file, passed to the camera as
                    // EXTRA_OUTPUT, so onActivityResult finds the photo in that file rather than
                    // in the result intent.
                    tempFile = new File(AppConstants.getAppPath(ReleasePurchaseActivity.this), getSystemTime() + ".jpg");//指定拍摄的照片保存的路径
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile));
                    startActivityForResult(intent, 3);
                } else {
                    Toast.makeText(ReleasePurchaseActivity.this, "sdcard不可用", Toast.LENGTH_SHORT).show();
                }
            }
        })).show(this);
    }

    /**
     * Builds a fresh adapter over the shared bitmaps list on every call instead of notifying the
     * old one.
     */
    public void setGridViewAdapter() {
        adapterGV = new NewGridViewAdapter(bitmaps, this);
        gvPic.setAdapter(adapterGV);
    }

    /**
     * Inherited callback left empty; clicks on the bound views are routed to onViewClicked.
     */
    @Override
    public void onClick(View v) {

    }

    /**
     * Timestamp used as the photo file name, exact to the second, with hours on a 12-hour clock
     * because the pattern uses hh.
     */
    private String getSystemTime() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
        return sdf.format(new Date());
    }

    @SuppressLint("NewApi")
    public static String getRealPathFromURI(Context context, Uri contentUri) {
        if (contentUri == null) {
            return null;
        }
        String res = null;
        String scheme = contentUri.getScheme();
        if (scheme == null)
            res = contentUri.getPath();
        else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
            res = contentUri.getPath();
        } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            String[] proj = {MediaStore.Images.Media.DATA};
            android.database.Cursor cursor = context.getContentResolver().query(contentUri, proj, null, null, null);
            if (null != cursor) {
                if (cursor.moveToFirst()) {
                    int columnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                    if (columnIndex > -1) {
                        res = cursor.getString(columnIndex);
                    }
                }
                cursor.close();
            }
        }
        return res;
    }

    /**
     * Picks the sample size from how far the image exceeds l in width or l1 in height. Example:
     * 2000 x 1000 with l = 500 and l1 = 500 gives ratios 4 and 2, and the larger one, 4, becomes
     * inSampleSize. An image within both limits keeps both ratios at 0, which the decoder treats
     * as 1.
     */
    public static Bitmap GetBitmap(String path, int l, int l1) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        BitmapFactory.decodeFile(path, options);
        int w = options.outWidth, h = options.outHeight;
        float hh = 0, ww = 0;
        if (w > l || h > l1) {
            ww = (float) w / l;
            hh = (float) h / l1;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = (int) Math.max(ww, hh);
        WeakReference<Bitmap> weak = new WeakReference<Bitmap>(BitmapFactory.decodeFile(path, options));
        return Bitmap.createScaledBitmap(weak.get(), w, h, true);
    }

    /**
     * 保存一个bitmap并输出成文件
     *
     * @param bitmap
     * @param file
     */
    public void saveBitmapFile(Bitmap bitmap, File file) {
        // The file is added to files before the write, so files gains one entry per call;
        // postUserPic later uploads these paths.
        files.add(file);
        try {
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            bos.flush();
            bos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Clearing tempFile makes the next gallery pick choose a new timestamped file, while a
        // camera capture sets its own file before it starts.
        tempFile = null;
    }

    /***
     * 判断sd卡是否可用
     * @return
     */
    private boolean hasSdcard() {
        // Only MEDIA_MOUNTED counts; read-only or absent storage returns false, and the camera
        // button then shows a toast instead.
        String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Inherited callback left empty; the text field is read only when submitting.
     */
    @Override
    public void afterTextChanged(Editable editable) {
        
    }
}
