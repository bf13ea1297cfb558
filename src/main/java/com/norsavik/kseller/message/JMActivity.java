/*
 * Activity that lists messages returned by the server's "jmhelp" method. onCreate binds the back
 * arrow and the ListView through ButterKnife, then requests the messages with an empty parameter
 * map. A reply with code 1 and des "success" is parsed with Gson into JmRtn and shown through
 * JmMsgAdapter. The back arrow and the back key both finish the activity with a slide-to-right
 * animation.
 */
package com.norsavik.kseller.message;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.norsavik.kseller.R;
import com.norsavik.kseller.adapter.JmMsgAdapter;
import com.norsavik.kseller.bean.Rtn.JmRtn;
import com.norsavik.kseller.login.model.Callback;
import com.norsavik.kseller.utils.MyXutils;
import com.norsavik.kseller.utils.RtnUtil;
import com.lidroid.xutils.exception.HttpException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 集目小助手的界面
 */

public class JMActivity extends AppCompatActivity {


    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.jmListview)
    ListView jmListview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jm);
        ButterKnife.bind(this);
        // The request is sent only after ButterKnife.bind, because parseJM needs jmListview to be
        // set.
        getJIMUMsg();
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
        overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //捕获返回键按下的事件
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
        }
        return super.onKeyDown(keyCode, event);
    }

    private void getJIMUMsg() {
        // No shop id or other parameter is sent; the request carries only the method name.
        Map<String, String> params = new HashMap<>();

        MyXutils.post(JMActivity.this, params, "jmhelp", new Callback() {
            @Override
            public void success(String result) {
                System.out.println("集目小助手返回的数据:" + result);
                int code = RtnUtil.getCode(result);
                if (code == 1) {
                    String des = RtnUtil.getDes(result);
                    if (des.equals("success")) {
                        parseJM(result);
                    }
                }
            }

            // A cancelled or failed request leaves the list empty and shows no message.
            @Override
            public void onCancelled(String msg) {

            }

            @Override
            public void onFailure(HttpException error, String msg) {

            }
        });

    }

    private void parseJM(String result) {
        Gson gson = new Gson();
        JmRtn jmRtn = gson.fromJson(result, JmRtn.class);
        List<JmRtn.RtnDataBean> rtnData = jmRtn.getRtnData();
        JmMsgAdapter jmMsgAdapter = new JmMsgAdapter(JMActivity.this, rtnData);
        jmListview.setAdapter(jmMsgAdapter);
    }
}
