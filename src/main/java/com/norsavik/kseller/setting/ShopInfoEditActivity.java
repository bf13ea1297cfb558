/*
 * Lets the user edit one shop attribute, chosen by the "shop" intent extra, and returns the new
 * value to the caller through setResult with a result code for each attribute. onCreate sets the
 * title and which input is visible for that mode. It loads category radio buttons from preferences
 * or map icons from the server, and in text modes it focuses the field and asks for the keyboard.
 * Confirm and back both go through getEtShop, which copies the number field into etShop, so
 * etShop's text is the single value that setResultFor checks and sends. Pressing back with any
 * text entered opens a dialog to stay, discard or save.
 */
package com.norsavik.kseller.setting;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.norsavik.kseller.R;
import com.norsavik.kseller.adapter.ShopMapIconAdapter;
import com.norsavik.kseller.bean.MapIconBean;
import com.norsavik.kseller.bean.Rtn.MapIconRtn;
import com.norsavik.kseller.login.model.Callback;
import com.norsavik.kseller.utils.MyXutils;
import com.norsavik.kseller.utils.PrefUtils;
import com.norsavik.kseller.utils.RegexCheck;
import com.norsavik.kseller.utils.RtnUtil;
import com.norsavik.kseller.utils.ToastUtils;
import com.norsavik.kseller.view.ClearEditText;
import com.lidroid.xutils.exception.HttpException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import net.lemonsoft.lemonhello.LemonHello;
import net.lemonsoft.lemonhello.LemonHelloAction;
import net.lemonsoft.lemonhello.LemonHelloInfo;
import net.lemonsoft.lemonhello.LemonHelloView;
import net.lemonsoft.lemonhello.interfaces.LemonHelloActionDelegate;

// 店铺信息编辑界面
public class ShopInfoEditActivity extends AppCompatActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_shop)
    ClearEditText etShop;
    @BindView(R.id.et_shop_number)
    ClearEditText etShopNumber;
    @BindView(R.id.rg)
    RadioGroup rg;
    @BindView(R.id.pb_confirm)
    ProgressBar pbConfirm;
    @BindView(R.id.tv_shop)
    TextView tvShop;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    @BindView(R.id.gv_map_icon)
    GridView gvMapIcon;
    /**
     * Button currently checked in the category group; it is tracked so the previous one can be
     * unchecked when another is picked.
     */
    private RadioButton checkButton;

    /**
     * shop is the edit mode and text the current value, shown as a hint; iconurl and mid hold the
     * chosen map icon, and iconurl stays null until an icon is tapped, which setResultFor requires
     * in icon mode.
     */
    private String shop, iconurl, text, mid;
    private InputMethodManager input;
    /**
     * Index of the chosen category within the full comma-split preference string, kept as a
     * string; it is sent as the "type" extra in class mode and stays empty until a button is
     * checked.
     */
    private String type = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_info_edit);
        ButterKnife.bind(this);


        // Every branch here and in setResultFor calls equals on shop, so the extra must be
        // present.
        shop = getIntent().getStringExtra("shop");
        text = getIntent().getStringExtra("text");
        // In class mode tvShop shows the value and etShop is hidden, but the radio listener still
        // writes the choice into etShop so the common empty check works.
        if (shop.equals("class")) {
            tvShop.setVisibility(View.VISIBLE);
            etShop.setVisibility(View.GONE);
            tvTitle.setText("店铺分类");
            tvShop.setHint(text);
            getShopType();
        } else if (shop.equals("title")) {
            tvTitle.setText("店铺名称");
            etShop.setHint(text);
        } else if (shop.equals("disc")) {
            tvTitle.setText("店铺描述");
            etShop.setHint(text);
        } else if (shop.equals("phone")) {
            tvTitle.setText("电话");
            etShop.setVisibility(View.GONE);
            etShopNumber.setVisibility(View.VISIBLE);
            etShop.setHint(RegexCheck.noPhoneMob(text));
            etShopNumber.setHint(RegexCheck.noPhoneMob(text));

        } else if (shop.equals("disp")) {
            etShop.setVisibility(View.GONE);
            etShopNumber.setVisibility(View.VISIBLE);
            tvTitle.setText("配送信息");
            etShop.setHint(text);
            etShopNumber.setHint(text);

        } else if (shop.equals("free")) {
            etShop.setVisibility(View.GONE);
            etShopNumber.setVisibility(View.VISIBLE);
            tvTitle.setText("免费配送");
            etShop.setHint(text);
            etShopNumber.setHint(text);

        } else if (shop.equals("mapicon")) {
            tvShop.setVisibility(View.GONE);
            etShop.setVisibility(View.GONE);
            tvTitle.setText("选择店铺标签");
            getMapIcon();
        } else if (shop.equals("adress")) {
            etShop.setHint(text);
            tvTitle.setText("手动输入地址");

        }
        input = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // In text modes only, a background thread waits 500 ms and then posts to the UI thread to
        // focus etShop and request the soft keyboard.
        if (!shop.equals("mapicon") && !shop.equals("class")) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            etShop.requestFocus();
                            input.showSoftInput(etShop, 2); // 显示软键盘
                        }
                    });
                }
            }).start();
            Log.i("seller", (!shop.equals("mapicon") && !shop.equals("class")) + "是否为：");

        }
    }

    // 获取mapicon图标种类
    private void getMapIcon() {
        // The request has no parameters. The response is parsed only when RtnUtil reports code 1,
        // and a failure or cancellation leaves the grid empty with no message.
        Map<String, String> params = new HashMap<>();
        Callback callback = new Callback() {
            @Override
            public void success(String json) {
                Log.i("seller", "地图分类图标：" + json);
                int code = RtnUtil.getCode(json);
                if (code == 1) {
                    parseData(json);
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {

            }

            @Override
            public void onCancelled(String cancelInfo) {

            }
        };
        MyXutils.post(this, params, "mapimage", callback);
    }

    private void parseData(String json) {
        List<MapIconBean> iconlist;
        // Gson maps the whole response onto MapIconRtn, and its rtnData list backs both the
        // adapter and the click lookup, so grid positions index the same list.
        MapIconRtn iconRtn = new Gson().fromJson(json, MapIconRtn.class);
        iconlist = iconRtn.getRtnData();
        final ShopMapIconAdapter adapter = new ShopMapIconAdapter(iconlist, this);
        gvMapIcon.setAdapter(adapter);
        gvMapIcon.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MapIconBean bean = iconlist.get(position);
                // Marks the tapped cell and redraws the grid so the adapter can highlight it; the
                // url and mid kept here are what setResultFor returns with code 10.
                adapter.setCurrentItem(position);
                adapter.notifyDataSetChanged();
                iconurl = bean.getMapimg();
                mid = bean.getMid();
                String text = bean.getDescribetext();
                ToastUtils.showToast(ShopInfoEditActivity.this, "已选择" + text);
            }
        });
    }

    // 获取店铺分类
    private void getShopType() {
        SharedPreferences sharedPreferences = PrefUtils.getShopType(ShopInfoEditActivity.this);
        // An empty or missing "type" entry builds no buttons and leaves the group empty.
        String x = sharedPreferences.getString("type", "");
        System.out.println("保存的店铺类型" + x);
        if (!x.equals("")) {
            parseType(x);
        }

    }

    // 对分类结果进行构建
    /**
     * 按逗号拆分分类字符串（跳过第一项），构建RadioButton
     */
    private void parseType(String x) {
        // For example, "x,food,drink" gives the buttons food and drink; index 0 is never shown but
        // still counts, so picking drink stores type "2".
        String[] type = x.split(",");
        for (int i = 1; i < type.length; i++) {
            RadioButton rbtn = new RadioButton(this);
            rbtn.setPadding(80, 0, 0, 0);
            rbtn.setText(type[i]);
            // Preselects the button whose label equals the incoming value and records it in
            // checkButton so a later change can uncheck it.
            if (text.equals(rbtn.getText())) {
                checkButton = rbtn;
                checkButton.setChecked(true);
            }
            // -1 and -2 are the LayoutParams values MATCH_PARENT for width and WRAP_CONTENT for
            // height.
            rg.addView(rbtn, -1, -2);
        }
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                RadioButton radioButton = (RadioButton) group.findViewById(checkedId);
                if (!radioButton.equals(checkButton)) {
                    if (checkButton != null) {
                        checkButton.setChecked(false);
                    }
                    radioButton.setChecked(true);
                    checkButton = radioButton;
                }
                // Writes the label into both views: tvShop to show it, and etShop so that
                // setResultFor's empty check and its info extra see the selection.
                tvShop.setText(radioButton.getText());
                etShop.setText(radioButton.getText());
                // Scans the whole array, including index 0, and keeps the last matching index.
                for (int i = 0; i < type.length; i++) {
                    if (type[i].equals(radioButton.getText())) {
                        ShopInfoEditActivity.this.type = i + "";
                    }
                }

            }
        });
    }

    /**
     * The back arrow and the confirm view share this handler, wired up by the generated view
     * binding.
     */
    @OnClick({R.id.iv_back, R.id.tv_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                showExitDialog();
                break;
            case R.id.tv_confirm:
                setResultFor();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key takes the same path as the back arrow instead of finishing
        // directly.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showExitDialog();
            // 由对话框决定是否关闭页面
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    // 对未保存做提示
    /**
     * 当点击后退按钮时用对话框提示是否要保存当前信息
     */
    private void showExitDialog() {
        // Syncs the number field first so that input typed in number modes counts as unsaved.
        getEtShop();
        if (etShop.getText().toString().equals("")) {
            finish();
            overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
        } else {
            // Cancel hides the dialog and stays on the page, confirm discards and finishes with
            // the slide-back animation, and save runs setResultFor, which still keeps the page
            // open if validation fails.
            LemonHello.getWarningHello("该信息没有保存,确定返回?", "")
                    .addAction(new LemonHelloAction("取消", new LemonHelloActionDelegate() {
                        @Override
                        public void onClick(LemonHelloView helloView, LemonHelloInfo helloInfo, LemonHelloAction helloAction) {
                            helloView.hide();
                        }
                    }))
                    .addAction(new LemonHelloAction("确定", Color.RED, new LemonHelloActionDelegate() {
                        @Override
                        public void onClick(LemonHelloView view, LemonHelloInfo info, LemonHelloAction action) {
                            view.hide();
                            finish();
                            overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
                        }
                    }))
                    .addAction(new LemonHelloAction("保存", new LemonHelloActionDelegate() {
                        @Override
                        public void onClick(LemonHelloView view, LemonHelloInfo info, LemonHelloAction action) {
                            view.hide();
                            setResultFor();
                        }
                    }))
                    .show(this);
        }
    }

    // 检查当前填写内容并回传
    /**
     * 将修改后的内容返回给前一页面
     */
    private void setResultFor() {
        Intent intent = new Intent();

        // Every mode except mapicon checks etShop's trimmed text, and an empty value shows a toast
        // and keeps the page open.
        if (!shop.equals("mapicon")) {
            getEtShop();
            if (etShop.getText().toString().trim().equals("")) {
                ToastUtils.showToast(this, "没有填写任何信息!");
                return;
            } else if (shop.equals("class")) {
                String info = etShop.getText().toString().trim();
                intent.putExtra("type", type);
                intent.putExtra("info", info);
                // Result codes tell the caller which attribute changed: 4 category, 5 name, 6
                // description, 7 phone, 8 delivery, 9 free delivery, 12 address, and 10 map icon.
                setResult(4, intent);

            } else if (shop.equals("title")) {
                intent.putExtra("info", etShop.getText().toString().trim());
                setResult(5, intent);
            } else if (shop.equals("disc")) {
                intent.putExtra("info", etShop.getText().toString().trim());
                setResult(6, intent);

            } else if (shop.equals("phone")) {
                String str = etShop.getText().toString().trim();
                // Only digits pass isNumber, so "0123" is accepted, while "012-3" shows a toast
                // and the page stays open.
                if (isNumber(str)) {
                    intent.putExtra("info", str);
                    setResult(7, intent);
                } else {
                    ToastUtils.showToast(this, "电话号码非法!");
                    return;
                }

            } else if (shop.equals("disp")) {
                intent.putExtra("info", etShop.getText().toString().trim());
                setResult(8, intent);

            } else if (shop.equals("free")) {
                intent.putExtra("info", etShop.getText().toString().trim());
                setResult(9, intent);

            } else if (shop.equals("adress")) {
                intent.putExtra("info", etShop.getText().toString().trim());
                setResult(12, intent);
            }
            // Reached by every non-icon mode that passed its checks.
            finish();
        } else {
            // Icon mode succeeds only after a grid tap has set iconurl; otherwise it shows a toast
            // and stays.
            if (iconurl != null) {
                intent.putExtra("info", iconurl);
                intent.putExtra("mid", mid);
                setResult(10, intent);
                finish();
            } else {
                ToastUtils.showToast(ShopInfoEditActivity.this, "请选择地图图标");
            }

        }
    }

    // 号码输入框可见时，将其内容同步到etShop
    private void getEtShop() {
        // Number modes hide etShop, so it is filled from etShopNumber to give the rest of the code
        // one source of text.
        if (etShopNumber.getVisibility() == View.VISIBLE) {
            etShop.setText(etShopNumber.getText().toString().trim());
        }
    }

    // 判断是否为数字
    public static boolean isNumber(String str) {
        // The * allows zero digits, so an empty string matches; setResultFor rejects empty text
        // before it calls this.
        Pattern pattern = Pattern.compile("[0-9]*");
        return pattern.matcher(str).matches();
    }
}
