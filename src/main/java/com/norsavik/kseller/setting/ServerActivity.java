/*
 * Shows a support screen with a back button and a call button; the call button opens a
 * confirmation dialog, and confirming opens the phone dialer with a fixed number filled in.
 */
package com.norsavik.kseller.setting;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norsavik.kseller.R;
import com.norsavik.kseller.utils.ToastUtils;

import net.lemonsoft.lemonhello.LemonHello;
import net.lemonsoft.lemonhello.LemonHelloAction;
import net.lemonsoft.lemonhello.LemonHelloInfo;
import net.lemonsoft.lemonhello.LemonHelloView;
import net.lemonsoft.lemonhello.interfaces.LemonHelloActionDelegate;

public class ServerActivity extends BaseActivity {

    @BindView(R.id.server_iv_back)
    ImageView serverIvBack;
    @BindView(R.id.tv_call)
    Button tvCall;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_server);
        ButterKnife.bind(this);
    }

    /**
     * Empty overrides required by BaseActivity; clicks are handled by onViewClicked.
     */
    @Override
    public void afterTextChanged(Editable editable) {

    }

    @Override
    public void onClick(View view) {

    }

    @OnClick({R.id.server_iv_back, R.id.tv_call})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.server_iv_back:
                finish();
                // Must follow finish to replace the default exit animation with in_from_left and
                // out_to_right.
                overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
                break;
            case R.id.tv_call:
                showCallDialog("0000-1234567");
                break;
        }
    }

    /**
     * The dialog has a cancel action, which only hides it, and a red dial action.
     */
    private void showCallDialog(final String phone) {

        LemonHello.getInformationHello("您确定要拨打电话吗？", "")
                .addAction(new LemonHelloAction("取消", new LemonHelloActionDelegate() {
                    @Override
                    public void onClick(LemonHelloView helloView, LemonHelloInfo helloInfo, LemonHelloAction helloAction) {
                        helloView.hide();

                    }
                }))
                .addAction(new LemonHelloAction("拨打",Color.RED,new LemonHelloActionDelegate() {
                    @Override
                    public void onClick(LemonHelloView helloView, LemonHelloInfo helloInfo, LemonHelloAction helloAction) {
                        // An empty number shows a toast and leaves the dialog open, since hide is
                        // not reached.
                        if (TextUtils.isEmpty(phone)) {
                            ToastUtils.showToast(ServerActivity.this, "抱歉,没有该商家的电话!");
                            return;
                        }
                        helloView.hide();
                        // ACTION_DIAL only opens the dialer with the number filled in; the user
                        // still places the call, so no call permission is needed.
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                        // Starts the dialer in a new task rather than in this app's task.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                }))
                .show(this);
    }
}
