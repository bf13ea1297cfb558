package com.norsavik.kseller.setting;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.norsavik.kseller.R;
import com.norsavik.kseller.december.dataprovider.DataStructures.ShopProduct;
import com.norsavik.kseller.december.dataprovider.DataStructures.ShopSlide;
import com.norsavik.kseller.december.dataprovider.DecemberProvider;
import com.norsavik.kseller.december.dataprovider.IFs.ShopInfoReceiver;
import com.norsavik.kseller.december.dataprovider.IFs.ShopSlideReceiver;
import com.norsavik.kseller.utils.AppConstants;
import com.norsavik.kseller.utils.PrefUtils;
import com.norsavik.kseller.utils.ToastUtils;
import com.norsavik.kseller.utils.UrlFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import net.lemonsoft.lemonhello.LemonHello;
import net.lemonsoft.lemonhello.LemonHelloAction;
import net.lemonsoft.lemonhello.LemonHelloInfo;
import net.lemonsoft.lemonhello.LemonHelloView;
import net.lemonsoft.lemonhello.interfaces.LemonHelloActionDelegate;

/**
 * The shop's scene photos: the pictures of the shop info reply, one more from the gallery
 * (uploaded through MyPicXutils.upLoadSight with UID = sid), and deleting one by a long press.
 */
public class ShopSightActivity extends BaseActivity implements ShopInfoReceiver, ShopSlideReceiver {

    private static final int PICK_REQUEST = 1;
    private String sid = "";
    private List<ShopSlide> sights = new ArrayList<>();
    private ProgressDialog dialog;

    private final BaseAdapter adapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return sights.size();
        }

        @Override
        public Object getItem(int position) {
            return sights.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = View.inflate(ShopSightActivity.this, R.layout.item_shop_sight, null);
            }
            ImageView iv = (ImageView) convertView.findViewById(R.id.sight_iv_pic);
            Glide.with(ShopSightActivity.this).load(UrlFactory.img + sights.get(position).getLbimg()).into(iv);
            return convertView;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_sight);
        sid = PrefUtils.getSid(this).getString("sid", "");
        initListener(findViewById(R.id.sight_iv_back));
        initListener(findViewById(R.id.sight_tv_add));
        GridView gv = (GridView) findViewById(R.id.sight_gv);
        gv.setAdapter(adapter);
        gv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                askDelete(sights.get(position));
                return true;
            }
        });
        load();
    }

    private void load() {
        showProgress();
        DecemberProvider.getShopContent(this, sid, this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.sight_iv_back:
                finish();
                overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
                break;
            case R.id.sight_tv_add:
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                intent.setType("image/*");
                startActivityForResult(intent, PICK_REQUEST);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != PICK_REQUEST || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        // The picked picture is copied to <app path>sight.jpg, which is what gets uploaded.
        File file = new File(AppConstants.getAppPath(this) + "sight.jpg");
        try {
            InputStream in = getContentResolver().openInputStream(data.getData());
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            in.close();
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            out.close();
        } catch (Exception e) {
            ToastUtils.showToast(this, "图片读取失败!");
            return;
        }
        List<File> files = new ArrayList<>();
        files.add(file);
        showProgress();
        DecemberProvider.addShopSlide(this, files, sid, this);
    }

    private void askDelete(final ShopSlide sight) {
        LemonHello.getWarningHello("删除这张实景图片?", "")
                .addAction(new LemonHelloAction("取消", new LemonHelloActionDelegate() {
                    @Override
                    public void onClick(LemonHelloView helloView, LemonHelloInfo helloInfo, LemonHelloAction helloAction) {
                        helloView.hide();
                    }
                }))
                .addAction(new LemonHelloAction("删除", new LemonHelloActionDelegate() {
                    @Override
                    public void onClick(LemonHelloView helloView, LemonHelloInfo helloInfo, LemonHelloAction helloAction) {
                        helloView.hide();
                        showProgress();
                        DecemberProvider.deleteShopSlide(ShopSightActivity.this, sight.getId(), ShopSightActivity.this);
                    }
                }))
                .show(this);
    }

    @Override
    public void onGetShopSlide(List<ShopSlide> slides) {
        disProgress();
        sights = slides == null ? new ArrayList<ShopSlide>() : slides;
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onGetShopSlideFail() {
        disProgress();
        ToastUtils.showToast(this, "获取实景图片失败!");
    }

    @Override
    public void onGetShopProduct(List<ShopProduct> products) {
    }

    @Override
    public void onGetShopProductFail() {
    }

    @Override
    public void onAddSlideOk() {
        disProgress();
        ToastUtils.showToast(this, "添加成功!");
        load();
    }

    @Override
    public void onAddSildeFail() {
        disProgress();
        ToastUtils.showToast(this, "添加失败!");
    }

    @Override
    public void onDeleteSlideOk() {
        disProgress();
        ToastUtils.showToast(this, "删除成功!");
        load();
    }

    @Override
    public void onDeleteSlideFail() {
        disProgress();
        ToastUtils.showToast(this, "删除失败!");
    }

    private void showProgress() {
        if (dialog == null) {
            // Cancelable: some replies (a failed upload, a refused delete) never call back.
            dialog = ProgressDialog.show(this, "请稍等", "处理中!", true, true);
        }
    }

    private void disProgress() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }
}
