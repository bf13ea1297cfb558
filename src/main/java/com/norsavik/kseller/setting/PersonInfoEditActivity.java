/*
 * Lets the user edit one text value, either the nickname or the signature, and hands the trimmed
 * input back to the screen that started it as an activity result. onCreate reads the "info" extra
 * to choose the mode and the "text" extra to show the current value. The back arrow and the back
 * key both go through showExitDialog. The confirm button goes straight to setResultFor, which ends
 * the activity only when the input is not blank.
 */
package com.norsavik.kseller.setting;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norsavik.kseller.R;
import com.norsavik.kseller.utils.ToastUtils;
import com.norsavik.kseller.view.ClearEditText;

import net.lemonsoft.lemonhello.LemonHello;
import net.lemonsoft.lemonhello.LemonHelloAction;
import net.lemonsoft.lemonhello.LemonHelloInfo;
import net.lemonsoft.lemonhello.LemonHelloView;
import net.lemonsoft.lemonhello.interfaces.LemonHelloActionDelegate;

public class PersonInfoEditActivity extends AppCompatActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_user)
    ClearEditText etUser;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;

    private boolean isConfirm = false;
    private String info, text;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_info_edit);
        ButterKnife.bind(this);
        // The caller must pass "info"; without it this is null and the equals call below throws a
        // NullPointerException.
        info = getIntent().getStringExtra("info");
        text = getIntent().getStringExtra("text");
        // Any other "info" value keeps the layout's default title and sets no hint.
        if (info.equals("nick")) {
            tvTitle.setText("昵称");
            // The current value goes in as a hint, not as text, so the field opens empty and an
            // untouched screen counts as empty in showExitDialog and setResultFor.
            etUser.setHint(text);
        } else if (info.equals("sign")) {
            tvTitle.setText("个性签名");
            etUser.setHint(text);
        }
    }

    @OnClick({R.id.iv_back, R.id.tv_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                showExitDialog();
                break;
            case R.id.tv_confirm:
                isConfirm = true;
                setResultFor();
                break;
        }
    }

    private void showExitDialog() {
        // Empty input has nothing to lose, so the screen closes without asking. This check is
        // untrimmed, unlike setResultFor, so input made only of spaces still brings up the dialog.
        if (etUser.getText().toString().equals("")) { //如果输入框为空
            finish(); //结束此活动
            this.overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right); //动画
        } else {
            // The dialog has three actions: the first only hides it, the red one leaves without
            // setting a result, and the last submits through setResultFor.
            LemonHello.getWarningHello("该信息没有保存,确定返回?", "")
                    .addAction(new LemonHelloAction("取消", new LemonHelloActionDelegate() {
                        @Override
                        public void onClick(LemonHelloView view, LemonHelloInfo helloInfo, LemonHelloAction action) {
                            view.hide();
                        }
                    }))
                    .addAction(new LemonHelloAction("确定", Color.RED, new LemonHelloActionDelegate() {
                        @Override
                        public void onClick(LemonHelloView view, LemonHelloInfo helloInfo, LemonHelloAction action) {
                            view.hide();
                            finish(); //结束此活动
                            PersonInfoEditActivity.this.overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right); //动画
                        }
                    }))
                    .addAction(new LemonHelloAction("保存", new LemonHelloActionDelegate() {
                        @Override
                        public void onClick(LemonHelloView view, LemonHelloInfo helloInfo, LemonHelloAction action) {
                            view.hide();
                            // If the trimmed input is blank, setResultFor only shows a toast, so
                            // the activity stays open behind the hidden dialog.
                            setResultFor();
                        }
                    }))
                    .show(this);
        }
    }

    //监听返回键的方法
    public boolean onKeyDown(int keyCode, KeyEvent event) { //点击back键
        // The dialog alone decides whether to finish.
        if (keyCode == KeyEvent.KEYCODE_BACK) //按下返回键
        {
            // Returning true consumes the key, so the default back handling never runs and only
            // showExitDialog can close the screen.
            showExitDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);  //系统的一个方法
    }

    /**
     * Sets result code 4 for a nickname and 5 for a signature, matching NICK and SIGN in
     * PersonalInfoActivity, with the trimmed text under "info". For example, input "  Ann " in
     * nick mode gives setResult(4) with "Ann". When "info" is neither value, no result is set but
     * the activity still finishes, so the caller gets the default cancelled result with no data.
     */
    private void setResultFor() {
        //实例化一个Intent
        Intent intent = new Intent();
        //判断输入框是否为空
        if (etUser.getText().toString().trim().equals("")) {
            //提示用户并停止提交
            ToastUtils.showToast(PersonInfoEditActivity.this, "没有填写任何信息!");
            return;
        }
        //判断是否昵称编辑 不同的编辑返回不同的结果码
        if (info.equals("nick")) {
            intent.putExtra("info", etUser.getText().toString().trim());
            setResult(4, intent);
        } else if (info.equals("sign")) {
            intent.putExtra("info", etUser.getText().toString().trim());
            setResult(5, intent);
        }
        finish(); //结束活动 返回到起始
        this.overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right); //动画
    }


}
