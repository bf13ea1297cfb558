/*
 * Lists the shop's products and edits them through an inline form on the same screen. The sid read
 * from preferences in onCreate goes into every request. load asks DecemberProvider for the shop
 * content, and onGetShopProduct swaps in the new list. showForm records the tapped product in
 * editing, or null for a new one, and a save passes that product's pid and image back, or empty
 * strings when adding. After each successful save or delete the list is fetched again rather than
 * patched locally.
 */
package com.norsavik.kseller.december.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.norsavik.kseller.R;
import com.norsavik.kseller.december.dataprovider.DataStructures.ShopProduct;
import com.norsavik.kseller.december.dataprovider.DataStructures.ShopSlide;
import com.norsavik.kseller.december.dataprovider.DecemberProvider;
import com.norsavik.kseller.december.dataprovider.IFs.ShopInfoReceiver;
import com.norsavik.kseller.december.dataprovider.IFs.ShopProductReceiver;
import com.norsavik.kseller.utils.PrefUtils;
import com.norsavik.kseller.utils.UrlFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * The shop's products: listed from the shop info reply, added or edited in a form (an edit sends
 * the product's pid again), deleted by a long press.
 */
public class ProductListAct extends Activity implements ShopInfoReceiver, ShopProductReceiver, View.OnClickListener {

    /**
     * Shop id from preferences; it is the empty string when none is stored, and it is still sent
     * as it is.
     */
    private String sid;
    /**
     * Replaced as a whole by onGetShopProduct rather than changed in place; the adapter reads this
     * field on every call, so reassigning it and notifying is enough.
     */
    private List<ShopProduct> products = new ArrayList<>();
    private BaseAdapter adapter;
    private View form;
    private EditText etName, etPrice, etFormat;
    /** The product being edited; null while adding a new one. */
    private ShopProduct editing;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_list);
        sid = PrefUtils.getSid(this).getString("sid", "");
        form = findViewById(R.id.product_form);
        etName = (EditText) findViewById(R.id.product_et_name);
        etPrice = (EditText) findViewById(R.id.product_et_price);
        etFormat = (EditText) findViewById(R.id.product_et_format);
        findViewById(R.id.product_iv_back).setOnClickListener(this);
        findViewById(R.id.product_tv_add).setOnClickListener(this);
        findViewById(R.id.product_tv_save).setOnClickListener(this);
        findViewById(R.id.product_tv_cancel).setOnClickListener(this);

        adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return products.size();
            }

            @Override
            public Object getItem(int position) {
                return products.get(position);
            }

            @Override
            public long getItemId(int position) {
                // The position doubles as the id, so ids carry over neither reloads nor deletes.
                return position;
            }

            // Reuses convertView when the list supplies one, so every view in the row is set on
            // each call. A recycled row keeps no picture from its earlier product because one of
            // the two image branches always runs.
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                if (convertView == null) {
                    convertView = View.inflate(ProductListAct.this, R.layout.item_product, null);
                }
                ShopProduct p = products.get(position);
                ((TextView) convertView.findViewById(R.id.product_tv_name)).setText(p.getPname());
                ((TextView) convertView.findViewById(R.id.product_tv_price)).setText("¥" + p.getPrice());
                ((TextView) convertView.findViewById(R.id.product_tv_format)).setText(p.getFormat() == null ? "" : p.getFormat().toString());
                ImageView iv = (ImageView) convertView.findViewById(R.id.product_iv_pic);
                // A null or empty path shows the default picture. Otherwise the path is appended
                // to UrlFactory.img, so a path "p/1.jpg" loads UrlFactory.img + "p/1.jpg".
                if (p.getPimg() == null || p.getPimg().isEmpty()) {
                    iv.setImageResource(R.mipmap.icon_pic_default);
                } else {
                    Glide.with(ProductListAct.this).load(UrlFactory.img + p.getPimg()).into(iv);
                }
                return convertView;
            }
        };
        ListView lv = (ListView) findViewById(R.id.product_lv);
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Opens the form filled in with this product, so the next save becomes an edit of
                // its pid.
                showForm(products.get(position));
            }
        });
        lv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                askDelete(products.get(position));
                // Returning true consumes the long press, so the item click does not also fire and
                // open the form.
                return true;
            }
        });
        // First fetch; the list stays empty until onGetShopProduct answers.
        load();
    }

    /**
     * Fetches products and slides in one request; the slide callbacks here ignore their result.
     */
    private void load() {
        DecemberProvider.getShopContent(this, sid, this);
    }

    /**
     * editing must be set before the form shows, because save reads it to choose between adding
     * and editing. Null clears the three fields; a product fills them, with its format shown
     * through toString.
     */
    private void showForm(ShopProduct p) {
        editing = p;
        etName.setText(p == null ? "" : p.getPname());
        etPrice.setText(p == null ? "" : p.getPrice());
        etFormat.setText(p == null || p.getFormat() == null ? "" : p.getFormat().toString());
        form.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.product_iv_back:
                finish();
                overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
                break;
            case R.id.product_tv_add:
                // Clears editing, so the save that follows sends an empty pid and image.
                showForm(null);
                break;
            case R.id.product_tv_cancel:
                // Hiding the form leaves editing as it was; the next add or item tap resets it.
                form.setVisibility(View.GONE);
                break;
            case R.id.product_tv_save:
                String name = etName.getText().toString().trim();
                String price = etPrice.getText().toString().trim();
                // Name and price are both required after trimming, while format may be left empty.
                if (name.isEmpty() || price.isEmpty()) {
                    Toast.makeText(this, "请填写商品名称和价格", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The format is sent as "key=value" pairs, e.g. "size=L".
                DecemberProvider.addProduct(this, sid, name, price, editing == null ? "" : editing.getPid(),
                        etFormat.getText().toString().trim(), editing == null ? "" : editing.getPimg(), this);
                break;
        }
    }

    /**
     * p is final so the dialog listener can use it after askDelete returns; the delete starts only
     * on the positive button.
     */
    private void askDelete(final ShopProduct p) {
        new AlertDialog.Builder(this)
                .setTitle("删除商品\"" + p.getPname() + "\"?")
                .setNegativeButton("取消", null)
                .setPositiveButton("删除", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The result comes back through onProductDeleteOk or onProductDeleteFail
                        // on this activity.
                        DecemberProvider.deleteProduct(ProductListAct.this, p.getPid(), ProductListAct.this);
                    }
                })
                .show();
    }

    @Override
    public void onGetShopProduct(List<ShopProduct> list) {
        // A null list becomes an empty one, so getCount and the empty notice never see null.
        products = list == null ? new ArrayList<ShopProduct>() : list;
        findViewById(R.id.product_tv_empty).setVisibility(products.isEmpty() ? View.VISIBLE : View.GONE);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onGetShopProductFail() {
        // The list keeps whatever it showed before.
        Toast.makeText(this, "获取商品失败", Toast.LENGTH_SHORT).show();
    }

    /**
     * Slides come in the same reply, but this screen does not show them.
     */
    @Override
    public void onGetShopSlide(List<ShopSlide> slides) {
    }

    @Override
    public void onGetShopSlideFail() {
    }

    @Override
    public void onProductAddOk() {
        Toast.makeText(this, "保存成功", Toast.LENGTH_SHORT).show();
        // The form closes only on success; after a failure its input stays for a retry.
        form.setVisibility(View.GONE);
        // Fetches again instead of patching the list, so the rows and their pids come from the
        // server.
        load();
    }

    @Override
    public void onProductAddFail() {
        Toast.makeText(this, "保存失败", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onProductDeleteOk() {
        Toast.makeText(this, "删除成功", Toast.LENGTH_SHORT).show();
        // Fetches again so the deleted row disappears only once the server has confirmed the
        // delete.
        load();
    }

    @Override
    public void onProductDeleteFail() {
        Toast.makeText(this, "删除失败", Toast.LENGTH_SHORT).show();
    }
}
