/*
 * Drives the same fragment_setting screen as SettingFragment: it binds the views, fills the header
 * from MainApp, preferences and the saved user info file, caches the shop type names and routes
 * row taps to pages. It registers fewer rows, with no header row and no developing_* rows. Shop
 * setup and inspection open their pages directly, with no request code and no onActivityResult.
 * The add popup entry toggles NewFragment's layouts itself, and unknown ids are ignored. The
 * avatar path goes unchanged to xUtils BitmapUtils.
 */
package com.norsavik.kseller.fragment;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.norsavik.kseller.MainApp;
import com.norsavik.kseller.R;
import com.norsavik.kseller.bean.Rtn.ShopTypeRtn;
import com.norsavik.kseller.login.model.Callback;
import com.norsavik.kseller.setting.AboutUsActivity;
import com.norsavik.kseller.setting.EquipmentManagerActivity;
import com.norsavik.kseller.setting.HelpActivity;
import com.norsavik.kseller.setting.IdentificationActivity;
import com.norsavik.kseller.setting.InspectShopActivity;
import com.norsavik.kseller.setting.PersonalInfoActivity;
import com.norsavik.kseller.setting.SetUpShopActivity;
import com.norsavik.kseller.setting.SystemSettingActivity;
import com.norsavik.kseller.setting.TicklingActivity;
import com.norsavik.kseller.utils.FileUtils;
import com.norsavik.kseller.utils.MyXutils;
import com.norsavik.kseller.utils.PrefUtils;
import com.norsavik.kseller.utils.RegexCheck;
import com.norsavik.kseller.utils.RtnUtil;
import com.norsavik.kseller.utils.ToastUtils;
import com.norsavik.kseller.view.CircleImageView;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.exception.HttpException;

import java.util.HashMap;
import java.util.List;

/**
 * onClick serves as the listener for all nine rows registered in initListener.
 */
public class SettingFragmentBak extends BaseFragment implements View.OnClickListener {

    @BindView(R.id.fragment_setting)
    LinearLayout fragmentSetting;
    @BindView(R.id.privilege_iv_head)
    CircleImageView settingIvHead;
    @BindView(R.id.privilege_tv_company_name)
    TextView tvCompanyName;
    @BindView(R.id.tv_user)
    TextView tvUser;
    @BindView(R.id.tab_setting_shop)
    RelativeLayout tabSettingShop;
    @BindView(R.id.tab_setting_privilege)
    RelativeLayout tabSettingPrivilege;
    @BindView(R.id.tab_setting_equipment)
    RelativeLayout tabSettingEquipment;
    @BindView(R.id.tab_setting_identification)
    RelativeLayout tabSettingIdentification;
    @BindView(R.id.setting_identificationed)
    TextView settingIdentificationed;
    @BindView(R.id.tab_setting_system)
    RelativeLayout tabSettingSystem;
    @BindView(R.id.tab_setting_tickling)
    RelativeLayout tabSettingTickling;
    @BindView(R.id.tab_setting_setup_shop)
    RelativeLayout tabSettingSetupShop;
    @BindView(R.id.tab_setting_inspect_shop)
    RelativeLayout tabSettingInspectShop;
    @BindView(R.id.setting_title)
    LinearLayout settingTitle;

    @BindView(R.id.about_us)
    RelativeLayout aboutUs;

    private LinearLayout popPublish;
    private LinearLayout popHelp;
    private LinearLayout popTick;
    /**
     * Dismissed and then set to null in each pop_more_* case of onClick.
     */
    private PopupWindow mPopupWindow;
    private int childCount;
    private int btnCount;
    private Context context;

    private BitmapUtils bitmapUtils;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_setting;
    }

    @Override
    public void initView() {
        // Kept for later use as a Context; the shown code does not read it again.
        context = getActivity();
        ButterKnife.bind(this, view);
        // onResume overwrites this account with the saved one when the user info file has content.
        if (!MainApp.user.equals("")) {
            tvUser.setText(MainApp.user);
        }
        initListener();
        getShopType();
    }

    private void getShopType() {
        HashMap<String, String> hashMap = new HashMap<>();
        // Sends an empty map to "shoptypelist1"; only a success with code 1 changes the saved shop
        // types, while cancellation and failure keep the old value.
        MyXutils.post(mActivity, hashMap, "shoptypelist1", new Callback() {
            @Override
            public void onCancelled(String cex) {

            }

            @Override
            public void onFailure(HttpException error, String msg) {

            }

            @Override
            public void success(String result) {
                System.out.println("店铺类型信息:" + result);
                if (RtnUtil.getCode(result) == 1) {
                    parseType(result);
                }
            }
        });
    }

    /**
     * Saves the names joined with a leading comma each: for "A" and "B" the result is ",A,B", and
     * an empty list saves "".
     */
    private void parseType(String result) {
        Gson gson = new Gson();
        List<ShopTypeRtn.RtnDataBean> rtnData = gson.fromJson(result, ShopTypeRtn.class).getRtnData();
        String shopTypes = "";
        for (int i = 0; i < rtnData.size(); i++) {
            shopTypes = shopTypes + "," + rtnData.get(i).getName();
        }
        PrefUtils.saveShopType(mActivity, shopTypes);
    }

    /**
     * Only these nine rows route to onClick; the pop_more_* ids are not registered here.
     */
    private void initListener() {
        tabSettingShop.setOnClickListener(this);
        tabSettingSetupShop.setOnClickListener(this);
        tabSettingInspectShop.setOnClickListener(this);
        tabSettingPrivilege.setOnClickListener(this);
        tabSettingEquipment.setOnClickListener(this);
        tabSettingIdentification.setOnClickListener(this);
        tabSettingSystem.setOnClickListener(this);
        tabSettingTickling.setOnClickListener(this);
        aboutUs.setOnClickListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mView = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the fields to the view from the base class and creates the BitmapUtils that
        // onResume uses for the avatar.
        ButterKnife.bind(this, mView);
        bitmapUtils = new BitmapUtils(mActivity);
        return mView;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tab_setting_shop://个人信息
                startPage(PersonalInfoActivity.class);
                break;
            case R.id.tab_setting_setup_shop://设置商铺
                // Opens the page directly, so no result comes back to steer a follow-up page.
                startPage(SetUpShopActivity.class);
                break;
            case R.id.tab_setting_inspect_shop://查看店铺
                startPage(InspectShopActivity.class);
                break;
            case R.id.tab_setting_privilege://个人权限
                ToastUtils.showToast(mActivity, "暂未开通,敬请期待…");
                break;
            case R.id.tab_setting_equipment://设备管理
                startPage(EquipmentManagerActivity.class);
                break;
            case R.id.tab_setting_identification://身份认证
                startPage(IdentificationActivity.class);
                break;
            case R.id.tab_setting_system://系统设置
                startPage(SystemSettingActivity.class);
                break;
            case R.id.tab_setting_tickling://去挑逗
                startPage(TicklingActivity.class);
                break;
            case R.id.about_us: //关于我们
                startPage(AboutUsActivity.class);
                break;
            case R.id.pop_more_tick:
                startPage(TicklingActivity.class);
                mPopupWindow.dismiss();
                mPopupWindow = null;
                break;
            case R.id.pop_more_help://help
                startPage(HelpActivity.class);
                mPopupWindow.dismiss();
                mPopupWindow = null;
                break;
            case R.id.pop_more_publish://添加
                // Selects tab 1 first. If NewFragment is already attached, its list is hidden and
                // its add form shown right away; otherwise isSystemAdd is set for the fragment to
                // act on. Slot 1 must hold a NewFragment for the cast to work.
                mActivity.setIndexSelected(1);
                boolean isAdded = mActivity.mFragments[1].isAdded();
                NewFragment newFragment = (NewFragment) mActivity.mFragments[1];
                if (isAdded) {
                    newFragment.layoutListNew.setVisibility(View.INVISIBLE);
                    newFragment.layoutAddNew.setVisibility(View.VISIBLE);
                } else {
                    newFragment.isSystemAdd = true;
                }
                mPopupWindow.dismiss();
                mPopupWindow = null;
                break;
            // Ids without a case fall through silently, with no dialog.
            default:
                break;

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The logo is set first, so it shows when no avatar is found and until BitmapUtils
        // finishes loading.
        settingIvHead.setImageResource(R.mipmap.jimu_logo);
        if (MainApp.userIcon != null) {
            settingIvHead.setImageBitmap(MainApp.userIcon);
        } else {
            String users = PrefUtils.getUserUrl(mActivity).getString("usericonurl", "");
            if (!users.equals("")) {
                // The stored value goes to BitmapUtils unchanged, with no base URL added.
                bitmapUtils.display(settingIvHead, users);
            }
        }
        String str = FileUtils.readUserInfo(mActivity);
        // No saved info leaves the header as initView left it.
        if (str == null) {
            return;
        }
        if (!str.equals("")) {
            // Field 0 is the escaped nickname and field 2 the account. For example, "Ann%20Lee"
            // shows as "Ann Lee", and an empty field 0 shows the nickname prompt instead.
            String[] split = str.split(",");
            if (split[0].equals("")) {
                tvCompanyName.setText("取个昵称吧！");
            } else {
                tvCompanyName.setText(Uri.decode(split[0]));
            }
            tvUser.setText(RegexCheck.noPhoneMob(split[2]));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

}
