/*
 * Drives the seller's settings screen: it binds the fragment_setting views, fills the header with
 * avatar, nickname and account, routes taps to other screens, and caches the server's shop type
 * names in preferences. initView wires every row to onClick and fires the shop type request.
 * onResume rebuilds the header each time the fragment resumes, from MainApp, preferences and the
 * saved user info file. Most taps open a page at once. The shop setup and shop inspection rows
 * launch with a request code, and onActivityResult turns the returned extra into a follow-up page
 * or a recording-type dialog.
 */
package com.norsavik.kseller.fragment;

import android.content.Context;
import android.content.Intent;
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

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.norsavik.kseller.January.ui.HotspotAnalysisAct;
import com.norsavik.kseller.January.ui.PurchaseServiceAct;
import com.norsavik.kseller.January.ui.VideoRecordPlaybackAct;
import com.norsavik.kseller.MainApp;
import com.norsavik.kseller.R;
import com.norsavik.kseller.bean.Rtn.ShopTypeRtn;
import com.norsavik.kseller.december.ui.ShopInspectionAlarmAct;
import com.norsavik.kseller.december.ui.ShopInspectionReportAct;
import com.norsavik.kseller.login.model.Callback;
import com.norsavik.kseller.payment.ActOfOnlinceCollection;
import com.norsavik.kseller.playback.HMAlertDialog;
import com.norsavik.kseller.playback.PlaybackFileList;
import com.norsavik.kseller.setting.AboutUsActivity;
import com.norsavik.kseller.setting.EquipmentManagerActivity;
import com.norsavik.kseller.setting.FinanceActivity;
import com.norsavik.kseller.setting.HelpActivity;
import com.norsavik.kseller.setting.IdentificationActivity;
import com.norsavik.kseller.setting.InspectShopActivity;
import com.norsavik.kseller.setting.PersonalInfoActivity;
import com.norsavik.kseller.setting.SetUpShopActivity;
import com.norsavik.kseller.setting.ShopInfoActivity;
import com.norsavik.kseller.setting.SystemSettingActivity;
import com.norsavik.kseller.setting.TicklingActivity;
import com.norsavik.kseller.setting.VideoInspectActivity;
import com.norsavik.kseller.setting.pager.GuestActivity;
import com.norsavik.kseller.utils.FileUtils;
import com.norsavik.kseller.utils.MyXutils;
import com.norsavik.kseller.utils.PrefUtils;
import com.norsavik.kseller.utils.RegexCheck;
import com.norsavik.kseller.utils.RtnUtil;
import com.norsavik.kseller.utils.ToastUtils;
import com.norsavik.kseller.utils.UrlFactory;
import com.norsavik.kseller.view.CircleImageView;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.exception.HttpException;

import java.util.HashMap;
import java.util.List;

import net.lemonsoft.lemonhello.LemonHello;
import net.lemonsoft.lemonhello.LemonHelloAction;
import net.lemonsoft.lemonhello.LemonHelloInfo;
import net.lemonsoft.lemonhello.LemonHelloView;
import net.lemonsoft.lemonhello.interfaces.LemonHelloActionDelegate;

/**
 * One listener handles every row registered in initListener; onClick tells the rows apart by view
 * id.
 */
public class SettingFragment extends BaseFragment implements View.OnClickListener {

    @BindView(R.id.fragment_setting)
    LinearLayout fragmentSetting;
    @BindView(R.id.privilege_iv_head)
    CircleImageView settingIvHead;
    @BindView(R.id.privilege_tv_company_name)
    TextView tvCompanyName;
    @BindView(R.id.tv_user)
    TextView tvUser;

    @BindView(R.id.llpersonal)
    LinearLayout llPersional;
    @BindView(R.id.tab_setting_shop)//个人信息
            RelativeLayout tabSettingShop;
    @BindView(R.id.tab_setting_privilege)//个人权限
            RelativeLayout tabSettingPrivilege;
    @BindView(R.id.tab_setting_equipment)//设备管理
            RelativeLayout tabSettingEquipment;
    @BindView(R.id.tab_setting_identification)//身份认证
            RelativeLayout tabSettingIdentification;
    @BindView(R.id.setting_identificationed)//审核中
            TextView settingIdentificationed;
    @BindView(R.id.tab_setting_system)//系统设置
            LinearLayout tabSettingSystem;
    @BindView(R.id.tab_setting_tickling)//去挑逗
            LinearLayout tabSettingTickling;
    @BindView(R.id.tab_setting_setup_shop)//设置商铺
            LinearLayout tabSettingSetupShop;
    @BindView(R.id.tab_setting_inspect_shop)//查看商铺
            LinearLayout tabSettingInspectShop;
    @BindView(R.id.setting_title)
    LinearLayout settingTitle;

    @BindView(R.id.about_us)
    LinearLayout aboutUs;

    @BindView(R.id.developing_1)
    LinearLayout lld1;
    @BindView(R.id.developing_2)
    LinearLayout lld2;
    @BindView(R.id.developing_3)
    LinearLayout lld3;
    @BindView(R.id.developing_4)
    LinearLayout lld4;
    @BindView(R.id.developing_5)
    LinearLayout lld5;
    @BindView(R.id.developing_6)
    LinearLayout lld6;


    /**
     * onClick dismisses mPopupWindow and then sets it to null in each pop_more_* case, so the
     * reference does not outlive the popup.
     */
    private LinearLayout popPublish;
    private LinearLayout popHelp;
    private LinearLayout popTick;
    private PopupWindow mPopupWindow;
    private int childCount;
    private int btnCount;
    /**
     * Set in initView and used as the host for the warning dialog in onClick's default branch.
     */
    private Context context;

    private BitmapUtils bitmapUtils;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_setting;
    }

    @Override
    public void initView() {
        context = getActivity();
        // Binds the annotated fields to the inherited view field; onCreateView also binds them to
        // the view it returns.
        ButterKnife.bind(this, view);
        mSelectDialog    = new HMAlertDialog(getActivity());
        // The account set here only stands until onResume finds non-empty saved user info and
        // overwrites tvUser.
        if (!MainApp.user.equals("")) {
            tvUser.setText(MainApp.user);
        }
        initListener();
        getShopType();
    }

    private void getShopType() {
        HashMap<String, String> hashMap = new HashMap<>();
        // Posts an empty parameter map to "shoptypelist1"; the callback runs after initView has
        // returned.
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
                // Only a result whose code is 1 is parsed; any other code is dropped without
                // notice.
                if (RtnUtil.getCode(result) == 1) {
                    parseType(result);
                }
            }
        });
    }

    /**
     * Joins every type name into one string, each preceded by a comma, and saves it. For names "A"
     * and "B" the loop gives "" → ",A" → ",A,B". An empty list saves "".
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
     * The pop_more_* ids handled in onClick are not registered here.
     */
    private void initListener() {
        llPersional.setOnClickListener(this);
        tabSettingShop.setOnClickListener(this);
        tabSettingSetupShop.setOnClickListener(this);
        tabSettingInspectShop.setOnClickListener(this);
        tabSettingPrivilege.setOnClickListener(this);
        tabSettingEquipment.setOnClickListener(this);
        tabSettingIdentification.setOnClickListener(this);
        tabSettingSystem.setOnClickListener(this);
        tabSettingTickling.setOnClickListener(this);
        aboutUs.setOnClickListener(this);

        lld1.setOnClickListener(this);
        lld2.setOnClickListener(this);
        lld3.setOnClickListener(this);
        lld4.setOnClickListener(this);
        lld5.setOnClickListener(this);
        lld6.setOnClickListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Takes the view built by the base class, binds the annotated fields to it and creates a
        // BitmapUtils tied to mActivity.
        View mView = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, mView);
        bitmapUtils = new BitmapUtils(mActivity);
        return mView;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The header row and tab_setting_shop both lead to PersonalInfoActivity.
            case R.id.llpersonal:
                startPage(PersonalInfoActivity.class);
                break;
            case R.id.tab_setting_shop://个人信息
                startPage(PersonalInfoActivity.class);
                break;
            case R.id.tab_setting_setup_shop://设置商铺
                // Uses request code 11 so that onActivityResult reads the "sia" extra from the
                // result and picks the next page.
                startPage(ShopInfoActivity.class, ACODE_SHOP_MATERIAL);
                break;
            case R.id.tab_setting_inspect_shop://查看店铺
                // Uses request code 12; onActivityResult reads the "via" extra for this result.
                startPage(VideoInspectActivity.class, ACODE_VIDEO_INSPECT);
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

            // The developing_* rows start their activities directly with startActivity, so no
            // request code comes back to onActivityResult.
            case R.id.developing_1: //财务报表
                startActivity(new Intent(getActivity(), FinanceActivity.class));
                break;
            case R.id.developing_2: //客流分析
                startActivity(new Intent(getActivity(), GuestActivity.class));
                break;
            case R.id.developing_3: //热点分析
                startActivity(new Intent(getActivity(), HotspotAnalysisAct.class));
                break;
            case R.id.developing_4: //录播记录
                startActivity(new Intent(getActivity(), VideoRecordPlaybackAct.class));
                break;
            case R.id.developing_5: //采购服务
                startActivity(new Intent(getActivity(), PurchaseServiceAct.class));
                break;
            case R.id.developing_6:
                startActivity(new Intent(getActivity(), ActOfOnlinceCollection.class));


                break;

            // Each popup entry opens its page before dismissing the popup and dropping the
            // reference.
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
                // Switches the host to tab 1 first. If that fragment is already attached, it asks
                // for today's allowance and opens its add form; otherwise isSystemAdd is set so the
                // fragment does so itself once it is created.
                mActivity.setIndexSelected(1);
                // mFragments[1] is cast to NewFragment, so slot 1 of the host must hold one.
                // isAdded decides whether its form can be opened now or must be deferred.
                boolean isAdded = mActivity.mFragments[1].isAdded();
                NewFragment newFragment = (NewFragment) mActivity.mFragments[1];
                if (isAdded) {
                    newFragment.showAddNew();
                } else {
                    newFragment.isSystemAdd = true;
                }
                mPopupWindow.dismiss();
                mPopupWindow = null;
                break;

            // Any id without a case of its own gets a warning dialog whose single action only
            // hides it.
            default:

                LemonHello.getWarningHello("功能暂未开放！", "")
                        .addAction(new LemonHelloAction("确定", new LemonHelloActionDelegate() {
                            @Override
                            public void onClick(LemonHelloView helloView, LemonHelloInfo helloInfo, LemonHelloAction helloAction) {
                                helloView.hide();
                            }
                        }))
                        .show(context);
                break;

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The default logo is set first, so it shows when neither source yields an avatar and
        // while Glide loads a remote one.
        settingIvHead.setImageResource(R.mipmap.jimu_logo);
        if (MainApp.userIcon != null) {
            settingIvHead.setImageBitmap(MainApp.userIcon);
        } else {
            String users = PrefUtils.getUserUrl(mActivity).getString("usericonurl", "");
            if (!users.equals("")) {
                // The stored value is a relative path joined to UrlFactory.img. An empty value
                // skips loading and leaves the logo in place.
                Glide.with(getActivity()).load(UrlFactory.img + users).skipMemoryCache(false).into(settingIvHead);
            }
        }
        String str = FileUtils.readUserInfo(mActivity);
        // null means no saved user info, so the nickname keeps its layout text and the account
        // keeps what initView set.
        if (str == null) {
            return;
        }
        if (!str.equals("")) {
            // Saved user info is comma-separated: field 0 is the nickname (its commas escaped) and
            // field 2 is the account that is passed to RegexCheck.noPhoneMob before display.
            String[] split = str.split(",");
            // An empty nickname field shows a prompt text instead of a blank name.
            if (split[0].equals("")) {
                tvCompanyName.setText("取个昵称吧！");
            } else {
                // Undoes the percent-escaping, e.g. "Ann%2C%20Lee" is shown as "Ann, Lee".
                tvCompanyName.setText(Uri.decode(split[0]));
            }
            tvUser.setText(RegexCheck.noPhoneMob(split[2]));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Request codes passed to startPage by onClick; onActivityResult's switch matches 11 and 12.
     */
    private final int ACODE_SHOP_MATERIAL       =  11; //店铺资料
    private final int ACODE_VIDEO_INSPECT       =  12; //视频查店
    private final int ACODE_DEVICE_MANAGEMENT   =  13; //设备管理
    private final int ACODE_IDENTITY_CERTIFY    =  14; //身份认证

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        String strIntent ="";
        switch (requestCode){
            case ACODE_SHOP_MATERIAL://店铺资料
                strIntent = data.getStringExtra("sia");
                break;
            case ACODE_VIDEO_INSPECT://视频查店
                strIntent = data.getStringExtra("via");
                break;
            default:
                break;
        }
        // Each reply value maps to one page: "bm", "dm" and "ic" use startPage, while "is",
        // "report" and "alarm" use startPage1.
        if (strIntent.equals("bm")) {//店铺资料
            startPage(SetUpShopActivity.class);
        } else if (strIntent.equals("dm")) { //设备管理
            startPage(EquipmentManagerActivity.class);
        } else if (strIntent.equals("ic")) { //身份认证
            startPage(IdentificationActivity.class);
        } else if (strIntent.equals("is")) {
            startPage1(InspectShopActivity.class);
        } else if (strIntent.equals("report")) {
            startPage1(ShopInspectionReportAct.class);

        } else if (strIntent.equals("alarm")) {//巡店告警
            startPage1(ShopInspectionAlarmAct.class);

        } else if (strIntent.equals("SelectDialog")) {
            // Asks the user for the recording type. Both actions hide the dialog and pass
            // "activity"="VideoInspectActivity". The first opens PlaybackFileList and the second
            // opens InspectShopActivity.
            LemonHello.getWarningHello("请选择打开录像类型?", "")
                    .addAction(new LemonHelloAction("本地录像", new LemonHelloActionDelegate() {
                        @Override
                        public void onClick(LemonHelloView helloView, LemonHelloInfo helloInfo, LemonHelloAction helloAction) {
                            helloView.hide();

                            Intent intent = new Intent();
                            intent.putExtra("activity", "VideoInspectActivity");
                            intent.setClass(getActivity(), PlaybackFileList.class);
                            startActivity(intent);
                        }
                    }))
                    .addAction(new LemonHelloAction("远程录像", new LemonHelloActionDelegate() {
                        @Override
                        public void onClick(LemonHelloView helloView, LemonHelloInfo helloInfo, LemonHelloAction helloAction) {
                            helloView.hide();

                            Intent intent = new Intent();
                            intent.putExtra("activity", "VideoInspectActivity");
                            intent.setClass(getActivity(), InspectShopActivity.class);
                            startActivity(intent);

                        }
                    }))
                    .show(mActivity);
            }
        }

    /**
     * Created in initView with the host activity.
     */
    private HMAlertDialog mSelectDialog = null;

}
