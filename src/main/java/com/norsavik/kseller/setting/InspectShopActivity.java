/*
 * Lists the shop's devices in a grid, so that one can be opened for inspection or for playback.
 * The list is fetched from "devicelist" with the sid and saved locally; when the request fails or
 * the answer can't be parsed, the saved copy is shown instead. Parsed devices go into
 * MainApp.list, which both the adapter and the item clicks read. An "activity" extra switches
 * clicks from inspection to playback. When the inspection screen reports an edit, the list is
 * fetched again.
 */
package com.norsavik.kseller.setting;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.norsavik.api.JMKDefines;
import com.norsavik.kseller.MainApp;
import com.norsavik.kseller.R;
import com.norsavik.kseller.adapter.InspectEquipAdapter;
import com.norsavik.kseller.bean.Equi;
import com.norsavik.kseller.bean.EquipmentBean;
import com.norsavik.kseller.december.ui.ShopInspectionAct;
import com.norsavik.kseller.february.tool.FebruaryUtil;
import com.norsavik.kseller.login.model.Callback;
import com.norsavik.kseller.playback.DateTimePickerActivity;
import com.norsavik.kseller.utils.MyXutils;
import com.norsavik.kseller.utils.RtnUtil;
import com.norsavik.kseller.utils.ToastUtils;
import com.lidroid.xutils.exception.HttpException;

import java.util.HashMap;
import java.util.Map;

/**
 * "巡店"的设备列表页面
 */
public class InspectShopActivity extends BaseActivity {


  @BindView(R.id.inspect_iv_back)
  ImageView inspectIvBack;
  @BindView(R.id.gv_equiment)
  GridView gvEquiment;
  @BindView(R.id.pb_confirm)
  ProgressBar pb;
  private static final int EVENT_CONNECT_SUCCESS = 1;
  private static final int EVENT_CONNECT_FAIL = 2;
  private static final int EVENT_LOGIN_SUCCESS = 3;
  private static final int EVENT_LOGIN_FAIL = 4;
  /** * 登陆设备信息 */
  private JMKDefines.LoginServerInfo info = null;
  private Thread mServerThread = null;
  private ProgressDialog loginProcessDialog;
  private Handler handler;
  /** * ProgressDialog */
  private ProgressDialog dialog = null;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_inspect_shop);
    ButterKnife.bind(this);

    // Any non-empty "activity" extra selects playback mode (1); without it clicks open inspection
    // (0).
    if (!TextUtils.isEmpty(getIntent().getStringExtra("activity")) ){
      activity_type = 1;
    }else {
      activity_type=0;
    }
    getEquiFromServer();
  }

  /**
   * Shows the progress bar and posts the sid to "devicelist". Failure, cancel or a parse error all
   * fall back to the saved list.
   */
  private void getEquiFromServer() {
      pb.setVisibility(View.VISIBLE);
      HashMap<String, String> map = new HashMap<>();
      map.put("sid", MainApp.sid);

      MyXutils.post(this, map, "devicelist", new Callback() {
          @Override
          public void success(String json) {
              Log.i("xdinfo", "巡店设备信息：" + json);
              // Any code other than 1 leaves the grid as it was, without the saved list.
              if (RtnUtil.getCode(json) == 1) {

                  try {

                      parseData(json);
                  } catch (Exception e) {
                      // 解析失败时使用本地保存的设备列表
                      useLocalDeviceList();
                  }

              }
              // The progress bar is hidden here and also after a network failure or cancel.
              pb.setVisibility(View.INVISIBLE);
          }

          @Override
          public void onFailure(HttpException e, String s) {
              Log.i("xdinfo", "巡店设备信息：" + s);
              pb.setVisibility(View.INVISIBLE);
              ToastUtils.showToast(InspectShopActivity.this, "获取设备列表失败");
              useLocalDeviceList();
          }

          @Override
          public void onCancelled(String s) {
              Log.i("xdinfo", "巡店设备信息：" + s);
              pb.setVisibility(View.INVISIBLE);
              ToastUtils.showToast(InspectShopActivity.this, "获取设备列表失败");
              useLocalDeviceList();
          }
      });

  }

  /**
   * 0：条目点击去巡店
   *  1：条目点击去回放
   */
  int activity_type = 0;

  /**
   * Parses a device list JSON, stores it and binds the grid; it is used for server answers and for
   * the saved copy.
   */
  private void parseData(String json) throws Exception {

    // 返回内容含 false 视为失败
      if (json.contains("false")){
          throw new Exception();
      }
    // The raw JSON is saved before parsing, so the next fallback shows this answer.
    FebruaryUtil.saveDeviceList(this, json);
    EquipmentBean equipmentBean = new Gson().fromJson(json, EquipmentBean.class);
    // MainApp.list is shared state; item clicks index into it by position, so it must match the
    // adapter.
    MainApp.list = equipmentBean.getRtnData();
    if (MainApp.list.size()==0){
      ToastUtils.showToast(this,"您还没有添加设备");
    }

    InspectEquipAdapter adapter = new InspectEquipAdapter(MainApp.list, this);
    gvEquiment.setAdapter(adapter);
    gvEquiment.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> adapterView, View view, int i, long id) {
        // Mode 0 opens inspection for the device; mode 1 opens the date and time picker with the
        // device and a caller tag.
        if (activity_type == 0){
          Equi equi = MainApp.list.get(i);
          intoEquipment(equi);

        }else if (activity_type==1){
          Intent intent = new Intent();
          Equi equi = MainApp.list.get(i);
          intent.setClass(InspectShopActivity.this, DateTimePickerActivity.class);
          Bundle bundle = new Bundle();
          bundle.putSerializable("equi", equi);
          bundle.putSerializable("activity", "InspectShopActivity");
          intent.putExtras(bundle);
          startActivity(intent);
          overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);

        }
      }
    });

  }

  /** Shows the stored device list; "error" means nothing was stored. */
  private void useLocalDeviceList() {
    // A parse failure of the saved copy is only printed, so the grid keeps what it showed before.
    String localDevice = FebruaryUtil.DeviceList(this);
    if (!localDevice.equals("error")) {
      try {
        parseData(localDevice);
      } catch (Exception e1) {
        e1.printStackTrace();
      }
    }
  }

  /**
   * Opens inspection as request 2, which onActivityResult watches for edits.
   */
  private void intoEquipment(Equi equi) {

    Intent intent = new Intent();
    intent.setClass(this, ShopInspectionAct.class);
    Bundle bundle = new Bundle();
    bundle.putSerializable("equi", equi);
    intent.putExtras(bundle);
    startActivityForResult(intent, 2);
    overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
  }

  @OnClick(R.id.inspect_iv_back)
  public void onViewClicked() {
    finish();
    overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (requestCode==2){
      // Only result code 1 with edit equal to "yes" reloads the device list from the server.
      if (resultCode==1){
        if (data!=null){
          String edit = data.getStringExtra("edit");
          if (edit !=null){
            if (edit.equals("yes")){
              getEquiFromServer();
            }
          }
        }
      }

    }
    Log.i("shop", "设备图片" + requestCode + "," + resultCode + ",");
  }


  @Override
  public void onClick(View view) {

  }

  @Override
  public void afterTextChanged(Editable editable) {

  }
  /** * 显示ProgressDialog */
  private void showProgress() {
    dialog = ProgressDialog.show(this, "请稍等", "处理中!");
  }

  /** * 取消显示ProgressDialog */
  private void disProgress() {
    // Nulling the dialog makes a second call do nothing.
    if (dialog != null) {
      dialog.dismiss();
      dialog = null;
    }
  }
}
