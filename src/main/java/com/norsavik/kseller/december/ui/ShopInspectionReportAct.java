/*
 * Shows a shop's inspection report screen: a grid of inspection items that can be added, selected
 * and deleted, and a list of per-topic result counts drawn as coloured bars. onCreate sets the
 * default date window, wires the click handlers and requests the inspection items, while onResume
 * requests inspection results, either the last seven days or filtered by the chosen device and
 * date strings. The provider answers through the three receiver interfaces this activity
 * implements, and those callbacks refill the adapters. Grid selection lives in the shared clicked
 * array, whose indices match listItem.
 */
package com.norsavik.kseller.december.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.norsavik.kseller.MainApp;
import com.norsavik.kseller.R;
import com.norsavik.kseller.december.dataprovider.DataStructures.InspectionResult;
import com.norsavik.kseller.december.dataprovider.DataStructures.InspectionResultForDisplay;
import com.norsavik.kseller.december.dataprovider.DataStructures.ShopDevice;
import com.norsavik.kseller.december.dataprovider.DataStructures.ShopInspectionItem;
import com.norsavik.kseller.december.dataprovider.DecemberProvider;
import com.norsavik.kseller.december.dataprovider.IFs.ShopDeviceReceiver;
import com.norsavik.kseller.december.dataprovider.IFs.ShopInspectionReceiver;
import com.norsavik.kseller.december.dataprovider.IFs.ShopInspectionResultReceiver;
import com.norsavik.kseller.december.ui.controls.CalendarPickerView;
import com.norsavik.kseller.december.util.AnalyUtil;
import com.norsavik.kseller.december.util.DateUitl;
import com.liaoinstan.springview.utils.DensityUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class ShopInspectionReportAct  extends Activity implements ShopInspectionReceiver, ShopDeviceReceiver, ShopInspectionResultReceiver {

    /**
     * Sent with the SelectTimeActivity request and matched again in onActivityResult.
     */
    public static final int REQUEST_CODE_SELECT_TIME = 9998;
    private List<ShopInspectionItem> listItem = new ArrayList<>();
    private List<InspectionResultForDisplay> listInspectionResultTopic = new ArrayList<>();
    private List<InspectionResult> listInspectionResult = new ArrayList<>();
    private List<ShopDevice> listDevices = new ArrayList<>();
    private long endTime = System.currentTimeMillis();
    /**
     * Six days back from now: 6*24*60*60*1000 = 518,400,000 ms, which still fits in an int, so
     * together with today the default window covers seven calendar days.
     */
    private long startTime = endTime - 6*24*60*60*1000;
    private GridView gv;
    private ListView lvpatrol;
    /**
     * One selection flag per grid item, at the same index as listItem; null until the first item
     * load, so delete and select-all do nothing before then.
     */
    private boolean clicked[] = null;
    private GridAdapter gvAdapter = null;
    private ProgressDialog dialog = null;
    /**
     * Empty means all devices; otherwise it holds the device serial number used as the result
     * filter.
     */
    private String deviceSelected = "";
    private AlertDialog listdialog = null;
    /**
     * Recomputed on every display result and used by PatrolAnalyticsAdapter to scale bar widths
     * (maxCount) and the shared name column width (maxLength).
     */
    private int maxCount = 0;
    private int maxLength = 0;
    /**
     * Both stay empty until a range comes back from SelectTimeActivity; onResume uses that
     * emptiness to choose between the recent and the filtered query.
     */
    private String startTimeStr="";
    private String endTimeStr="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_inspection_reports);
        initDefaultTime();
        // Must run before getInspectionItems, because the item callback sets an adapter on gv,
        // which is only assigned here.
        initViewAndData();
        getInspectionItems();
    }

    void getDeviceList(){
        // The result arrives in onGetShopDeviceSuccess or onGetShopDeviceFail, and both dismiss
        // the progress dialog opened by the device row click.
        DecemberProvider.getDevices(this, this);
    }//同步获取店铺的设备列表

    void getRecentInspection(){
        // Window of 7*24*60*60*1000L = 604,800,000 ms back from now, formatted with seconds,
        // unlike the day-only strings used by the filtered query.
        String stime = DateUitl.convertTime2Date(System.currentTimeMillis()-7*24*60*60*1000L, "yyyy-MM-dd HH:mm:ss");
        String endtime = DateUitl.convertTime2Date(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss");
        // The provider call runs on a new thread after a 300 ms pause, so it never blocks the
        // caller.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(300);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // The two leading arguments are empty, so no device filter is applied to this
                // query.
                DecemberProvider.getInspectionList(ShopInspectionReportAct.this, "", "", ""+stime, ""+endtime, ShopInspectionReportAct.this);
            }
        }).start();
    }//获取最近巡店数据

    void getCustomizedInspection(){
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(300);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // deviceSelected and the date strings are read when the thread runs, after the
                // pause, so changes made within those 300 ms are included.
                DecemberProvider.getInspectionList(ShopInspectionReportAct.this, "", deviceSelected, ""+startTimeStr, ""+endTimeStr, ShopInspectionReportAct.this);
            }
        }).start();
    }//根据条件筛选巡店数据

    /**
     * lids arrives comma-terminated from the delete handler, e.g. "a,c," becomes "a,c" and the
     * body {"lid":[a,c]}.
     */
    void deleteInspectionItems(String lids){
        if(lids == null){return;}
        if("" == lids){return;}
        String str = lids.substring(0, lids.length()-1);
        showProgress();
        DecemberProvider.delInspectionItem(ShopInspectionReportAct.this, "{\"lid\":[replacement]}".replace("replacement",str), this);
        // disProgress checks for null, so the later call from the delete callbacks has no effect
        // once this one has dismissed the dialog.
        disProgress();
    }//删除巡店项

    void getInspectionItems(){
        DecemberProvider.getInspectionItems(this, this);
    }

    void addInspectionItem(String str){
        // Passes the raw dialog text; onAddInspectionItemSuccess then reloads the grid.
        DecemberProvider.addInspectionItem(this, str, this);
    }

    void showAddDialog() {
        final EditText et = new EditText(this);
        new AlertDialog.Builder(this).setTitle("添加新的巡店项!").setView(et)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String input = et.getText().toString();
                        // Empty input only shows a toast; otherwise the progress dialog stays open
                        // until one of the add-item callbacks dismisses it.
                        if (input.equals("")) {
                            Toast.makeText(getApplicationContext(), "搜索内容不能为空！" + input, Toast.LENGTH_LONG).show();
                        } else {
                            showProgress();
                            addInspectionItem(input);
                        }
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }//弹出添加巡店项对话框

    void initViewAndData() {
        gv = (GridView) findViewById(R.id.gv_patrol);
        findViewById(R.id.tv_edit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the edit panel; INVISIBLE keeps its layout space, so the views around it
                // do not move.
                if(findViewById(R.id.editlayout).getVisibility() == View.VISIBLE){
                    findViewById(R.id.editlayout).setVisibility(View.INVISIBLE);
                }else{
                    findViewById(R.id.editlayout).setVisibility(View.VISIBLE);
                }
            }
        });
        findViewById(R.id.addnewitem).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAddDialog();
            }
        });//弹出dialog进行巡店项添加

        findViewById(R.id.deleteitem).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String lids = "";
                // With no selected flag, lids stays "" and deleteInspectionItems returns without a
                // request. Example: clicked [true,false,true] with lids a, b, c gives "a,c,".
                if(clicked == null || clicked.length == 0) return;
                for (int i = 0; i < clicked.length; i++) {
                    if(clicked[i]){
                        String lid = listItem.get(i).getLid();
                        lids = lids+""+lid+",";
                    }
                }
                deleteInspectionItems(lids);
            }
        });//删除已经选择的巡店项

        findViewById(R.id.selectall).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(clicked == null){return;}
                for(int i = 0; i< clicked.length; i++){
                    // Only the flags change here; notifyDataSetChanged makes getView repaint every
                    // cell in the selected style.
                    clicked[i] = true;
                }
                if(gvAdapter !=null) {
                    gvAdapter.notifyDataSetChanged();
                }

            }
        });//选择全部巡店项删除

        findViewById(R.id.rl_device).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The device picker dialog opens only from the success callback, after the
                // progress dialog is dismissed.
                showProgress();
                getDeviceList();
            }
        });//查询设备列表

        findViewById(R.id.rl_date).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the current range so the picker starts from it; the chosen range comes
                // back in onActivityResult.
                startActivityForResult(new Intent(ShopInspectionReportAct.this, SelectTimeActivity.class)
                                .putExtra("startTime", startTime)
                                .putExtra("endTime", endTime)
                        , REQUEST_CODE_SELECT_TIME);
            }
        });//选择查询时间段

        findViewById(R.id.rl_recode).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mIntent = new Intent(ShopInspectionReportAct.this, InspectionListAct.class);
                // Hands over the raw results from the last onGetShopInspectionResultOk through the
                // static MainApp.InsList rather than intent extras; before any result arrives it
                // is the initial empty list.
                MainApp.InsList = listInspectionResult;
                startActivity(mIntent);
            }
        });

        lvpatrol = (ListView) findViewById(R.id.lv_patrol);
    }

    @Override
    public void onGetShopDeviceSuccess(List<ShopDevice> devices) {
        disProgress();
        showDeviceList(devices);

    }

    @Override
    public void onGetShopDeviceFail() {
        disProgress();
    }

    @Override
    public void onGetShopInspectionResultOk(List<InspectionResult> results) {

        // Raw results are kept for the record screen; AnalyUtil.getTopic groups them into display
        // rows, which then take the same path as a provider-supplied display result.
        listInspectionResult = results;
        List<InspectionResultForDisplay> dis = AnalyUtil.getTopic(results);
        onGetShopInspectionDisplayResultOk(dis);
    }

    //接口内部抽取已经有的用户的topic信息
    @Override
    public void onGetShopInspectionDisplayResultOk(List<InspectionResultForDisplay> results) {

        listInspectionResultTopic = results;
        maxCount = 0;
        maxLength = 0;
        // For a null or empty list both maxima stay 0 and the new adapter shows no rows. Example:
        // counts 3, 8, 5 give maxCount 8.
        if(results != null && results.size() != 0) {
            for (InspectionResultForDisplay r : results) {
                if (maxCount < r.getCount()) {
                    maxCount = r.getCount();
                }
                if (r.getName().length() > maxLength) {
                    maxLength = r.getName().length();
                }
            }
        }
        lvpatrol.setAdapter(new PatrolAnalyticsAdapter());
    }

    @Override
    public void onGetShopInspectionResultFail() {

    }


    @Override
    public void onGetShopInspectionDisplayResultFail() {

    }

    //获取巡店项, 成功失败的回调
    @Override
    public void onGetInspectionItemFail() {
        // Re-requests at once on every failure, with no delay or retry limit.
        getInspectionItems();//获取不到则循环获取
    }

    @Override
    public void onGetInspectionItemSuccess(List<ShopInspectionItem> items) {
        if(items != null) {
            // clicked is rebuilt all false at the new size, so any earlier selection is dropped
            // and its length matches listItem for GridAdapter.getView.
            listItem = items;
            gvAdapter = new GridAdapter(listItem);
            gv.setAdapter(gvAdapter);
            clicked = new boolean[items.size()];
        }else{
            // A null list shows an empty adapter but leaves listItem and clicked as they were.
            gv.setAdapter(new ArrayAdapter(this, android.R.layout.simple_list_item_1));
        }
    }

    //增加巡店项, 成功失败的回调
    @Override
    public void onAddInspectionOk() {

    }

    @Override
    public void onAddInspectionFail() {

    }

    @Override
    public void onAddInspectionItemSuccess() {
        // Dismisses the dialog opened in showAddDialog, then reloads the grid so the new item
        // appears.
        disProgress();
        getInspectionItems();
    }

    @Override
    public void onAddInspectionItemFail() {
        disProgress();
    }

    @Override
    public void onDelInspectionItemSuccess() {
        // The progress dialog has usually been dismissed already in deleteInspectionItems; the
        // reload rebuilds listItem and clears the selection.
        getInspectionItems();
        disProgress();
    }

    @Override
    public void onDelInspectionItemFail() {
        disProgress();
    }


    //适配器
    public class GridAdapter extends BaseAdapter{

        List<ShopInspectionItem> list;

        public GridAdapter(List<ShopInspectionItem> list) {
            this.list = list;
        }

        class ViewHolder{
            TextView name;
        }


        @Override
        public int getCount() {
            // getItem and getItemId return placeholders; only the position is used.
            return list.size();
        }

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
            ViewHolder holder = null;
            // Reuses recycled views through the holder; cell style comes from clicked[position],
            // so a recycled view never keeps the style of its previous item.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = View.inflate(ShopInspectionReportAct.this, R.layout.item_inpsectionitem, null);
                holder.name = (TextView)convertView.findViewById(R.id.lname);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.name.setText(list.get(position).getLabelname());
            if(!clicked[position]){
                holder.name.setBackground(getDrawable(R.drawable.inspectionitem_bkg_border));
                holder.name.setTextColor(getColor(R.color.black));
                clicked[position] = false;
            }else{
                holder.name.setBackground(getDrawable(R.drawable.inspectionitem_selected_bkg_border));
                holder.name.setTextColor(getColor(R.color.red));
                clicked[position] = true;
            }

            final  ViewHolder finalHolder = holder;
            // Each tap flips the flag and restyles this cell directly, with no adapter refresh;
            // the delete handler later reads these flags.
            holder.name.setOnClickListener(new View.OnClickListener() {
                @SuppressLint("NewApi")
                @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
                @Override
                public void onClick(View v) {
                    if(!clicked[position]){
                        finalHolder.name.setBackground(getDrawable(R.drawable.inspectionitem_selected_bkg_border));
                        finalHolder.name.setTextColor(getColor(R.color.red));
                        clicked[position] = true;
                    }else{
                        finalHolder.name.setBackground(getDrawable(R.drawable.inspectionitem_bkg_border));
                        finalHolder.name.setTextColor(getColor(R.color.black));
                        clicked[position] = false;
                    }
                }
            });

            return convertView;
        }
    }


    //listview 适配器
    private class PatrolAnalyticsAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Null-safe count, so a null display list shows no rows.
            return listInspectionResultTopic != null ? listInspectionResultTopic.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = View.inflate(ShopInspectionReportAct.this, R.layout.item_patrol_analytics, null);
                holder = new ViewHolder();
                holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
                holder.ivProgress = (ImageView) convertView.findViewById(R.id.iv_progress);
                holder.tvNumber = (TextView) convertView.findViewById(R.id.tv_number);
                convertView.setTag(holder);

            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // The bar image is a background chosen from the colour cycle in getPicRes.
            int res = getPicRes(position);
            holder.ivProgress.setBackgroundResource(res);

            InspectionResultForDisplay display = listInspectionResultTopic.get(position);
            holder.tvName.setText(display.getName());
            holder.tvNumber.setText(String.valueOf(display.getCount()));

            //图片长度
            ViewGroup.LayoutParams layoutParams = holder.ivProgress.getLayoutParams();
            // The 1000 factors cancel, so width = 200dp * count / maxCount. Example: at density 2,
            // 200dp is 400 px; maxCount 8 and count 2 give 400 / 8000 * 2000 = 100 px. If every
            // count is 0, the float division gives infinity times zero, which is NaN, and the int
            // cast makes the width 0.
            layoutParams.width = (int) (DensityUtil.dip2px(ShopInspectionReportAct.this, 200F) / (maxCount * 1000F) * (display.getCount() * 1000F));

            //文字长度
            layoutParams = holder.tvName.getLayoutParams();
            // Gives 15dp per character of the longest name, and every row uses that same width, so
            // the bars start in one column. Example: maxLength 4 gives 60dp.
            layoutParams.width = (int) (DensityUtil.dip2px(ShopInspectionReportAct.this, 120F) / (8 * 1000F) * (maxLength * 1000F));

            return convertView;
        }

        private int getPicRes(int position) {
            // Colours cycle every six rows; position 7 gives step 1, green. Positions are never
            // negative, so the default only shares case 0.
            int step = position % 6;
            switch (step) {
                default:
                case 0:
                    return R.mipmap.inspect_record_length_red;
                case 1:
                    return R.mipmap.inspect_record_length_green;
                case 2:
                    return R.mipmap.inspect_record_length_purple;
                case 3:
                    return R.mipmap.inspect_record_length_azure;
                case 4:
                    return R.mipmap.inspect_record_length_violet;
                case 5:
                    return R.mipmap.inspect_record_length_yellow;
            }
        }

        private class ViewHolder {
            private TextView tvName;
            private ImageView ivProgress;
            private TextView tvNumber;
        }
    }


    //弹出层设备选择列表
    public void showDeviceList(List<ShopDevice> devices){
        // The listdialog field keeps the dialog so that both the select-all button and
        // DeviceAdapter row clicks can close it through disListDialog.
        View view = View.inflate(this, R.layout.part_devicelist, null);
        ListView lvlist= (ListView) view.findViewById(R.id.dialogdevicelist);
        DeviceAdapter adapter = new DeviceAdapter(this, devices);
        lvlist.setAdapter(adapter);
        view.findViewById(R.id.device_seletall).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // "all" is the sentinel that selectDevice maps to an empty device filter.
                selectDevice("all", "全部");
                disListDialog();
            }
        });
        AlertDialog.Builder builder = new AlertDialog.Builder(ShopInspectionReportAct.this);
        builder.setTitle("选择设备");
        builder.setView(view);
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                listdialog = null;
            }
        });
        listdialog = builder.create();
        listdialog.show();
    }

    //设备列表适配器
    public class DeviceAdapter extends BaseAdapter {
        private List<ShopDevice> l = null;
        private Activity act = null;

        public DeviceAdapter(Activity act, List<ShopDevice> list) {
            this.act = act;
            l = list;
        }

        @Override
        public int getCount() {
            return l.size();
        }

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
            // Inflates a new row on every call without using convertView; a tap passes that row's
            // serial number and name to selectDevice.
            View v = View.inflate(act, R.layout.item_list_device, null);
            TextView tvdevicename = (TextView)v.findViewById(R.id.devicename);
            tvdevicename.setText(l.get(position).getDevicename());
            tvdevicename.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectDevice(l.get(position).getSn(), l.get(position).getDevicename());
                    disListDialog();
                }
            });
            return v;
        }
    }

    public void disListDialog(){
        // Null-guarded, so calls after the cancel button has cleared the field do nothing.
        if(listdialog != null){
            listdialog.dismiss();
            listdialog = null;
        }
    }

    private void showProgress(){
        // Replaces the dialog field with a new dialog on every call; disProgress dismisses only
        // the one currently stored.
        dialog = ProgressDialog.show(this, "请稍等", "处理中!");
    }
    private void disProgress(){
        if(dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    void selectDevice(final String sn, final String dname){
        // A null serial number is ignored, and the label and filter stay as they were.
        if(sn == null){return;}
        if(sn.equals("all")){
            deviceSelected = "";
            ((TextView)findViewById(R.id.tv_device)).setText(dname);
        }else {
            ((TextView)findViewById(R.id.tv_device)).setText(dname);
            deviceSelected = sn;
        }
        // Calls onResume directly to rerun its choice between the recent and the filtered query
        // with the new filter.
        onResume();
    }

    private void initDefaultTime() {
        // An off-screen calendar view normalizes the default range: selectable dates run from one
        // year back (nextYear is moved back, not forward) to tomorrow, and the current
        // startTime/endTime are preselected.
        CalendarPickerView cpv = new CalendarPickerView(this, null);
        Calendar nextYear = Calendar.getInstance();
        ArrayList<Date> arrayList = new ArrayList<>();

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(startTime);
        arrayList.add(calendar.getTime());
        calendar.setTimeInMillis(endTime);
        arrayList.add(calendar.getTime());

        nextYear.add(Calendar.YEAR, -1);
        Calendar endDate = Calendar.getInstance();
        //获取当前时间
        endDate.setTimeInMillis(System.currentTimeMillis());
        //增加一天,只所以要增加一天,是为了让日历能把今天包含在内
        endDate.add(Calendar.DATE, 1);
        cpv.init(nextYear.getTime(), endDate.getTime())
                .inMode(CalendarPickerView.SelectionMode.RANGE)
                .withSelectedDates(arrayList);

        List<Date> selectedDates = cpv.getSelectedDates();
        if (selectedDates != null && selectedDates.size() > 0) {
            if (selectedDates.size() == 1) {
                startTime = selectedDates.get(0).getTime();
                // A single selected date becomes a one-day window ending 24*60*60*1000 - 60*1000 =
                // 86,340,000 ms after its start, one minute short of a full day.
                endTime = startTime + 24 * 60 * 60 * 1000 - 60 * 1000;
            } else {
                final Date start = selectedDates.get(0);
                final Date end = selectedDates.get(selectedDates.size() - 1);
                final long s = start.getTime();
                // For a range, the end extends to one minute before the end of the last selected
                // day, measured from the returned date.
                final long e = end.getTime() + 24 * 60 * 60 * 1000 - 60 * 1000;
                startTime = s;
                endTime = e;

            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The recent query runs only when no device is chosen and at least one date string is
        // empty. Example: a device chosen with no dates still goes to the filtered query, with
        // empty date strings.
        if(deviceSelected.equals("") && (startTimeStr.equals("") || endTimeStr.equals(""))) {
            getRecentInspection();
        }else{
            getCustomizedInspection();
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK replies are used; onActivityResult runs before onResume, so the new
        // strings already apply to the query onResume starts.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_SELECT_TIME:
                    long longExtra = data.getLongExtra("startTime", 0);
                    long longExtra2 = data.getLongExtra("endTime", 0);

                    // Missing extras default to 0 and are ignored; an unchanged range leaves both
                    // the label and the strings untouched.
                    if (longExtra > 0 && longExtra2 > 0) {
                        if (longExtra != startTime || endTime != longExtra2) {
                            startTime = longExtra;
                            endTime = longExtra2;
                            final TextView tvTime = (TextView) findViewById(R.id.tv_time);
                            startTimeStr = DateUitl.convertTime2Date(startTime, "yyyy-MM-dd");
                            endTimeStr = DateUitl.convertTime2Date(endTime, "yyyy-MM-dd");


                            String defStart = DateUitl.convertTime2Date(System.currentTimeMillis()-6*24*60*60*1000L, "yyyy-MM-dd");
                            String defEnd = DateUitl.convertTime2Date(System.currentTimeMillis(), "yyyy-MM-dd");

                            // A range equal to today minus six days through today shows the
                            // default label, but startTimeStr is now set, so onResume still uses
                            // the filtered query.
                            if(defStart.equals(startTimeStr) && defEnd.equals(endTimeStr)){
                                tvTime.setText("默认为最近一周");
                                tvTime.setTextSize(TypedValue.COMPLEX_UNIT_SP,11);
                            }else {
                                tvTime.setText(startTimeStr + "至" + endTimeStr);
                                tvTime.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8.5f);
                            }
                        }
                    }
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
