/*
 * Loads the post from the intent, shows its text and turns its semicolon-separated image paths
 * into full URLs for the grid. Pictures picked from the gallery are added both to files, for
 * upload, and to urls as local paths, so the grid shows old and new images together. Confirm sends
 * the text first, and only after that succeeds are the new files uploaded. The result is set and
 * the screen finishes only when the whole chain succeeds. The confirm button is disabled during
 * the requests and enabled again on any failure or cancel.
 */
package com.norsavik.kseller.fragment;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lidroid.xutils.exception.HttpException;
import com.norsavik.kseller.R;
import com.norsavik.kseller.adapter.NewGridViewEditAdapter;
import com.norsavik.kseller.bean.TodayHas;
import com.norsavik.kseller.login.model.Callback;
import com.norsavik.kseller.utils.MyPicXutils;
import com.norsavik.kseller.utils.MyXutils;
import com.norsavik.kseller.utils.PrefUtils;
import com.norsavik.kseller.utils.RtnUtil;
import com.norsavik.kseller.utils.ToastUtils;
import com.norsavik.kseller.utils.UrlFactory;
import com.norsavik.kseller.view.ClearEditText;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Edits one of the shop's posts (extra "new", a TodayHas): its text, and pictures added to it.
 * A saved edit returns NewFragment.ISEDIT (4) with "edit"="yes", so NewFragment reloads its list.
 */
public class NewEditActivity extends Activity {
    /**
     * Used as the result code handed back to the caller, not as a request code.
     */
    private static final int ISEDIT = 4;
    /**
     * Request code for the gallery pick, checked in onActivityResult.
     */
    private static final int GALLERY = 1;

    ImageView ivBack;
    TextView tvTitle;
    TextView tvConfirm;
    ClearEditText etContent;
    ImageView ivAdd;
    GridView gvNewPic;

    private TodayHas todayHas;
    /**
     * Grid sources: full server URLs for existing images, followed by local file paths for new
     * picks; the adapter is built from this list and notified after each add.
     */
    private List<String> urls = new ArrayList<>();
    /**
     * Holds only newly picked pictures, so existing images are not uploaded again.
     */
    private List<File> files = new ArrayList<>();
    private NewGridViewEditAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_edit);
        ButterKnife.bind(this);
        // Requires the "new" extra; without it the next line fails.
        todayHas = (TodayHas) getIntent().getSerializableExtra("new");
        etContent.setText(todayHas.getText());
        String publishedimage = todayHas.getPublishedimage();
        if (publishedimage != null && !publishedimage.equals("")) {
            // "a.jpg;b.jpg" becomes UrlFactory.img + "a.jpg" and UrlFactory.img + "b.jpg".
            for (String s : publishedimage.split(";")) {
                urls.add(UrlFactory.img + s);
            }
        }
        adapter = new NewGridViewEditAdapter(urls, this);
        gvNewPic.setAdapter(adapter);
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_confirm:
                // Blank text is rejected before any request is made, but the text that is sent is
                // the untrimmed input.
                if (etContent.getText().toString().trim().equals("")) {
                    ToastUtils.showToast(this, "请输入发布的内容");
                    return;
                }
                // Disabled to block a double submit; every failure and cancel path below enables
                // it again.
                tvConfirm.setClickable(false);
                postEdit(etContent.getText().toString());
                break;
            case R.id.iv_add:
                // The picked image comes back in onActivityResult under the GALLERY request code.
                startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), GALLERY);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores other request codes, a cancelled pick and a result without a URI.
        if (requestCode != GALLERY || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        String path = null;
        // Resolves the picked content URI to a file path through the DATA column; if the cursor is
        // null or empty, or the path is null, nothing is added.
        Cursor cursor = getContentResolver().query(data.getData(), new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                path = cursor.getString(0);
            }
            cursor.close();
        }
        if (path != null) {
            files.add(new File(path));
            urls.add(path);
            adapter.notifyDataSetChanged();
        }
    }

    private void postEdit(String text) {
        Map<String, String> params = new HashMap<>();
        params.put("id", todayHas.getId());
        params.put("sid", PrefUtils.getSid(this).getString("sid", ""));
        params.put("text", text);
        // The uuid comes from the account preferences and is null when none is stored.
        params.put("uuid", PrefUtils.getAccount(this).getString("UUID", null));
        MyXutils.post(this, params, "publishedinfoadd", new Callback() {
            @Override
            public void success(String result) {
                // Any code other than 1 shows the server's description and allows another try;
                // with code 1, pictures are uploaded only if some were picked.
                if (RtnUtil.getCode(result) != 1) {
                    ToastUtils.showToast(NewEditActivity.this, RtnUtil.getDes(result));
                    tvConfirm.setClickable(true);
                } else if (files.size() != 0) {
                    // The text is already saved at this point, so a failed upload leaves the new
                    // text without the new pictures.
                    postPics();
                } else {
                    edited();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                tvConfirm.setClickable(true);
            }

            @Override
            public void onCancelled(String s) {
                tvConfirm.setClickable(true);
            }
        });
    }

    private void postPics() {
        // Uploads every picked file in one request together with the post's id.
        MyPicXutils.upLoad("publishedimage", files, todayHas.getId(), new Callback() {
            @Override
            public void success(String result) {
                if (RtnUtil.getCode(result) == 1) {
                    edited();
                } else {
                    // No message is shown here; only the button is enabled again.
                    tvConfirm.setClickable(true);
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                tvConfirm.setClickable(true);
            }

            @Override
            public void onCancelled(String s) {
                tvConfirm.setClickable(true);
            }
        });
    }

    private void edited() {
        // ISEDIT is passed as the result code in place of RESULT_OK.
        setResult(ISEDIT, new Intent().putExtra("edit", "yes"));
        finish();
    }
}
