/*
 * Shows a read-only list of the inspection results another screen left in MainApp.InsList, one row
 * per record with label, time, device, remark and a picture. onCreate reads that static list once
 * and decides once whether the empty view shows. It then hands the list to an anonymous
 * BaseAdapter that builds rows on demand. The back button finishes the screen with a slide-out
 * animation.
 */
package com.norsavik.kseller.december.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.norsavik.kseller.MainApp;
import com.norsavik.kseller.R;
import com.norsavik.kseller.december.dataprovider.DataStructures.InspectionResult;
import com.norsavik.kseller.utils.UrlFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * The inspection records behind the report: the list the report screen last loaded, handed over
 * in MainApp.InsList.
 */
public class InspectionListAct extends Activity {

    private List<InspectionResult> records;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inspection_list);
        // A null MainApp.InsList counts as no records. Otherwise records is the same list object,
        // so the adapter draws whatever that list holds, but a later reassignment of
        // MainApp.InsList is not picked up.
        records = MainApp.InsList == null ? new ArrayList<InspectionResult>() : MainApp.InsList;
        findViewById(R.id.inspection_list_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                // Called right after finish so that leaving uses these slide animations instead of
                // the default transition.
                overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
            }
        });
        findViewById(R.id.inspection_list_empty).setVisibility(records.isEmpty() ? View.VISIBLE : View.GONE);
        ((ListView) findViewById(R.id.inspection_list_lv)).setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return records.size();
            }

            @Override
            public Object getItem(int position) {
                return records.get(position);
            }

            @Override
            public long getItemId(int position) {
                // The position doubles as the id, so an id stays tied to a record only while the
                // list order does not change.
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                if (convertView == null) {
                    // A row is inflated only when the ListView has no recycled row to hand back. A
                    // recycled row keeps its old texts and image until they are overwritten below.
                    convertView = View.inflate(InspectionListAct.this, R.layout.item_inspection_record, null);
                }
                InspectionResult r = records.get(position);
                ((TextView) convertView.findViewById(R.id.record_tv_label)).setText(r.getLabelname());
                ((TextView) convertView.findViewById(R.id.record_tv_time)).setText(r.getTime());
                ((TextView) convertView.findViewById(R.id.record_tv_device)).setText(r.getDevicesn());
                ((TextView) convertView.findViewById(R.id.record_tv_remark)).setText(r.getRemark());
                ImageView iv = (ImageView) convertView.findViewById(R.id.record_iv_pic);
                // Both branches load something into the ImageView, so a recycled row never keeps
                // the previous record's picture. A null or empty image path gives the bundled
                // default; any other path is appended to the UrlFactory.img prefix.
                if (r.getImg() == null || r.getImg().isEmpty()) {
                    Glide.with(InspectionListAct.this).load(R.mipmap.icon_pic_default).into(iv);
                } else {
                    Glide.with(InspectionListAct.this).load(UrlFactory.img + r.getImg()).into(iv);
                }
                return convertView;
            }
        });
    }
}
