/*
 * Feedback form that posts a title and body to the "feedbackadd" endpoint, tagged with the uuid
 * read from locally stored login info. The confirm button's clicks reach onClick, which rejects
 * blank input and then calls postContent. On a result code of 1, a toast is shown and both fields
 * are cleared. The back icon and the hardware back key both finish with a left-to-right slide.
 */
package com.norsavik.kseller.setting;

import android.os.Bundle;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norsavik.kseller.R;
import com.norsavik.kseller.login.model.Callback;
import com.norsavik.kseller.utils.FileUtils;
import com.norsavik.kseller.utils.MyXutils;
import com.norsavik.kseller.utils.RtnUtil;
import com.norsavik.kseller.utils.ToastUtils;
import com.norsavik.kseller.view.ClearEditText;
import com.lidroid.xutils.exception.HttpException;

import java.util.HashMap;
import java.util.Map;

@SuppressWarnings("all")
public class TicklingActivity extends BaseActivity {


    @BindView(R.id.tickling_iv_back)
    ImageView ticklingIvBack;
    @BindView(R.id.tickling_tv_confirm)
    TextView ticklingTvConfirm;
    @BindView(R.id.tickling_pb_confirm)
    ProgressBar ticklingPbConfirm;
    @BindView(R.id.et_title)
    ClearEditText etTitle;
    @BindView(R.id.et_text)
    ClearEditText etText;

    /**
     * The first comma-separated field of the stored login info, sent as "uuid" with every
     * submission.
     */
    private String fileUuid;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tickling);
        ButterKnife.bind(this);
        //读取本地uuid
        ticklingTvConfirm.setOnClickListener(this);
        String s = FileUtils.readLoginInfo(this);
        // For stored text "abc,def" the uuid becomes "abc"; text with no comma is used whole.
        String[] StrArray = s.split(",");//以英文逗号分组
        fileUuid = StrArray[0];
    }

    @OnClick({R.id.tickling_iv_back, R.id.tickling_tv_confirm})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.tickling_iv_back) {
            finish();
            this.overridePendingTransition(R.anim.in_from_left,
                    R.anim.out_to_right);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // 4 is KeyEvent.KEYCODE_BACK; the activity finishes with the slide animation and
        // super.onKeyDown still runs afterwards.
        if (keyCode == 4) {
            finish();
            this.overridePendingTransition(R.anim.in_from_left,
                    R.anim.out_to_right);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        // Both values are trimmed first, so input made only of spaces counts as empty and is
        // rejected with a toast.
        String s = etText.getText().toString().trim();
        String title = etTitle.getText().toString().trim();
        if(s.equals("")||title.equals("")){
            ToastUtils.showToast(this,"内容不能为空!");
            return;
        }
        postContent(s,title);
    }

    private void postContent(String s, String title) {
        Map<String,String> map = new HashMap();
        map.put("uuid",fileUuid);
        map.put("title",title);
        map.put("text",s);
        // Only a result code of 1 gives feedback and clears the inputs; other codes, failures and
        // cancellations do nothing, and the typed text stays in place.
        MyXutils.post(this, map, "feedbackadd", new Callback() {
            @Override
            public void success(String result) {
                if(RtnUtil.getCode(result) == 1){
                    ToastUtils.showToast(TicklingActivity.this,"提交成功");
                    etText.setText("");
                    etTitle.setText("");
                }
            }

            @Override
            public void onFailure(HttpException exception, String msg) {

            }

            @Override
            public void onCancelled(String cancel) {

            }
        });
    }

    /**
     * Required by the base class; text changes are not tracked here.
     */
    @Override
    public void afterTextChanged(Editable editable) {

    }
}
