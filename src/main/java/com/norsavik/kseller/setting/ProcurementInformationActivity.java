/*
 * Loads one posted entry by the "id" intent extra and displays it, with an image grid and a
 * call-back option. pubcontentinfo posts the id to the "pubcontentinfo" endpoint. Only a result
 * with code 1 and des "success" is parsed into SupplierInfoBean to fill the title, content and
 * time, store the phone number in tel, and build the grid. The phone row opens a two-button
 * dialog, and its call action opens the dialer with tel. Failed or cancelled requests leave the
 * screen unchanged.
 */
package com.norsavik.kseller.setting;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.norsavik.kseller.R;
import com.norsavik.kseller.bean.SupplierInfoBean;
import com.norsavik.kseller.march.MarchUtil;
import com.norsavik.kseller.utils.MyXutils;
import com.norsavik.kseller.utils.RtnUtil;
import com.norsavik.kseller.utils.UrlFactory;
import com.norsavik.kseller.view.JMGridView;
import com.lidroid.xutils.exception.HttpException;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import net.lemonsoft.lemonhello.LemonHello;
import net.lemonsoft.lemonhello.LemonHelloAction;
import net.lemonsoft.lemonhello.LemonHelloInfo;
import net.lemonsoft.lemonhello.LemonHelloView;
import net.lemonsoft.lemonhello.interfaces.LemonHelloActionDelegate;

public class ProcurementInformationActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_content)
    TextView tv_content;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.gv)
    JMGridView gv;
    /**
     * id comes from the launching intent, and tel is set only by a successful response.
     */
    String id;
    String tel;

    private ArrayList<String> list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_procirement_info);
        ButterKnife.bind(this);

        // If the extra is absent, id is null and is still put in the request map.
        id = getIntent().getStringExtra("id");

        pubcontentinfo();
    }


    /**
     * Clicks from this layout reach onViewClicked through the binding, so this and
     * afterTextChanged are empty.
     */
    @Override
    public void onClick(View view) {

    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

    @OnClick({R.id.iv_back, R.id.linear_phone})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.linear_phone:
                // The "取消" action only hides the dialog, and the "呼叫" action hides it and then
                // opens the dialer.
                LemonHello.getInformationHello("您确定要拨打电话吗？", "").
                        addAction(new LemonHelloAction("取消", new LemonHelloActionDelegate() {
                            @Override
                            public void onClick(LemonHelloView helloView, LemonHelloInfo helloInfo, LemonHelloAction helloAction) {
                                helloView.hide();
                            }
                        })).addAction(new LemonHelloAction("呼叫", new LemonHelloActionDelegate() {
                    @Override
                    public void onClick(LemonHelloView helloView, LemonHelloInfo helloInfo, LemonHelloAction helloAction) {
                        helloView.hide();
                        // ACTION_DIAL opens the dialer with the number filled in but does not
                        // place the call itself.
                        Intent phoneIntent = new Intent("android.intent.action.DIAL", Uri.parse("tel:" + tel));
                        phoneIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(phoneIntent);
                    }
                })).show(this);
                break;
        }
    }

    public void pubcontentinfo() {
        Map<String, String> map = new HashMap<>();
        map.put("id", id);
        MyXutils.post(this, map, "pubcontentinfo", new com.norsavik.kseller.login.model.Callback() {
            @Override
            public void success(String result) {
                int code = RtnUtil.getCode(result);
                String des = RtnUtil.getDes(result);
                // Both checks must pass, and any other outcome leaves every view as it was.
                if (code == 1 && des.equals("success")) {
                    SupplierInfoBean bean = new Gson().fromJson(result, SupplierInfoBean.class);
                    tv_title.setText(bean.getRtnData().getCompany_name());
                    tv_content.setText(bean.getRtnData().getPubcontent());
                    tv_time.setText(times(bean.getRtnData().getTime()));
                    tel = bean.getRtnData().getPhone();
                    String contentimg = bean.getRtnData().getContentimg();

                    // A null or empty image string hides the grid entirely.
                    if (contentimg == null || contentimg.equals("")) {
                        gv.setVisibility(View.GONE);
                    } else {
                        list = new ArrayList<>();
                        // Names are separated by semicolons, so "a.jpg;b.jpg" gives two entries.
                        // String.split drops trailing empty strings, so "a.jpg;" gives one.
                        String[] split = contentimg.split(";");
                        for (int i = 0; i < split.length; i++) {
                            list.add(split[i]);
                        }
                        // A new adapter is built for each successful response and holds that
                        // response's list.
                        IvAdapter ivAdapter = new IvAdapter(list);
                        gv.setVisibility(View.VISIBLE);
                        gv.setAdapter(ivAdapter);
                        ivAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {

            }

            @Override
            public void onCancelled(String cex) {

            }
        });
    }

    /**
     * Shows one image per entry of imagelist, loading each with Glide from UrlFactory.img plus the
     * entry's name. It reuses recycled cells through a ViewHolder stored in the view's tag.
     */
    public class IvAdapter extends BaseAdapter {
        class ViewHolder {
            ImageView iv;
        }

        private ArrayList<String> imagelist;

        public IvAdapter(ArrayList<String> imagelist) {
            this.imagelist = imagelist;
        }

        @Override
        public int getCount() {
            return this.imagelist.size();
        }

        /**
         * Items are not mapped to objects or ids; getView reads imagelist directly by position.
         */
        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            IvAdapter.ViewHolder holder;
            // A cell is inflated only when none is recycled, and a recycled cell's holder comes
            // back from its tag.
            if (convertView == null) {
                holder = new IvAdapter.ViewHolder();
                convertView = View.inflate(ProcurementInformationActivity.this, R.layout.list_grid_item, null);
                holder.iv = (ImageView) convertView.findViewById(R.id.iv);
                convertView.setTag(holder);
            } else {
                holder = (IvAdapter.ViewHolder) convertView.getTag();
            }
            // Glide caches every variant on disk, and memory caching stays on.
            Glide.with(ProcurementInformationActivity.this)
                    .load(UrlFactory.img + this.imagelist.get(position))
                    .diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(false).into(holder.iv);
            // The listener is replaced on every bind so a recycled cell opens its current
            // position. The whole list and the tapped index go to MarchUtil.imageBrower.
            holder.iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MarchUtil.imageBrower(position, imagelist);
                }
            });
            return convertView;
        }
    }

    // Formats a Unix timestamp given in seconds as "yyyy-MM-dd HH:mm".
    public static String times(String time) {
        // The output uses the device's default time zone and locale.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        long lcc_time = Long.valueOf(time);
        // The input must be a decimal number that fits in an int, or parsing throws
        // NumberFormatException; the long parsed above is not used further.
        int i = Integer.parseInt(time);
        // Multiplying by 1000L promotes the product to long, so 2000000000 seconds becomes
        // 2000000000000 ms without int overflow. "60", for example, formats as one minute after
        // the epoch in local time.
        String times = format.format(new Date(i * 1000L));
        return times;
    }
}
