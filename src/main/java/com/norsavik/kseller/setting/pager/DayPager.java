/*
 * Today's customer flow page. It inflates pager_day, sets up a pie chart with two fixed entries,
 * and requests "passengerFlow" figures for the stored sid and a yyyy-MM-dd day. The returned
 * figures fill four text views. The day starts as today and changes when doSomeThing is called
 * back with a chosen date, which also triggers a refetch. Tapping the calendar row opens
 * SimpleActivity with act "guesst".
 */
package com.norsavik.kseller.setting.pager;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.MPPointF;
import com.norsavik.kseller.R;
import com.norsavik.kseller.login.model.Callback;
import com.norsavik.kseller.message.CallPagerSetprogressListener;
import com.norsavik.kseller.utils.CloseCallBack;
import com.norsavik.kseller.utils.MyXutils;
import com.norsavik.kseller.utils.PrefUtils;
import com.lidroid.xutils.exception.HttpException;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 今天pager     按钮 点击事件先空着
 */
@SuppressWarnings("all")
public class DayPager extends BaseMessagePager implements View.OnClickListener, CallPagerSetprogressListener, OnChartValueSelectedListener, CloseCallBack.ClickCallBackData1{

    /**
     * These four views show the RtnData fields of the same names; conversion is shown with a "%"
     * sign appended.
     */
    private TextView conversion;
    private TextView todaybrowse;
    private TextView todaydeal;
    private TextView todaynum;
    private PieChart chart;
    private TextView tv_time;
    private LinearLayout ly_calendar;
    /**
     * The day sent as "timeday"; it starts as today and is replaced in doSomeThing.
     */
    private String timeday;
    private String timetype;
    private String startday;
    private String endday;


    public DayPager(Context context) {
        super(context);
    }

    @Override
    public void initData() {
        chart = (PieChart) baseView.findViewById(R.id.chart1);
        tv_time = (TextView) baseView.findViewById(R.id.tv_time);
        todaynum = (TextView) baseView.findViewById(R.id.todaynum);
        todaydeal = (TextView) baseView.findViewById(R.id.todaydeal);
        todaybrowse = (TextView) baseView.findViewById(R.id.todaybrowse);
        conversion = (TextView) baseView.findViewById(R.id.conversion);
        ly_calendar = (LinearLayout) baseView.findViewById(R.id.ly_calendar);
        // tv_time must already be found here, because getTime() writes the date into it.
        timetype ="0";
        timeday = getTime(); //获取当前时间
        // Registers this pager as the ClickCallBackData1 receiver, whose doSomeThing below handles
        // a chosen date.
        CloseCallBack.setClickCallBackData1(this);

        // With percent values, the fixed entries 2 and 3 are drawn as 40% and 60% of the pie.
        chart.setUsePercentValues(true);// 设置最外层为百分比
        chart.getDescription().setEnabled(false); // 设置下面的描述
        chart.setExtraOffsets(5, 10, 5, 5);

        chart.setDragDecelerationFrictionCoef(0.95f);
        // With the hole turned off the chart draws as a full pie.
        chart.setDrawHoleEnabled(false);  //设置圆绘制在饼状图上面覆盖
        chart.setHoleColor(Color.WHITE);  //圆状图的颜色

        chart.setTransparentCircleColor(Color.WHITE);
        chart.setTransparentCircleAlpha(110);

        chart.setHoleRadius(58f);
        chart.setTransparentCircleRadius(61f);

        chart.setDrawCenterText(false);

        chart.setRotationAngle(0);
        // enable rotation of the chart by touch
        chart.setRotationEnabled(true);
        chart.setHighlightPerTapEnabled(true);

        chart.setOnChartValueSelectedListener(this);

        // Slices grow in over 1400 ms with ease-in-out.
        chart.animateY(1400, Easing.EaseInOutQuad);
        // 键下面的图例
        Legend l = chart.getLegend();

        l.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        l.setOrientation(Legend.LegendOrientation.VERTICAL);
        l.setDrawInside(false);
        l.setXEntrySpace(7f);
        l.setYEntrySpace(0f);
        l.setYOffset(0f);

        // entry label styling
        chart.setEntryLabelColor(Color.WHITE);
        chart.setEntryLabelTextSize(12f);

        // Fixed sample data, not taken from the server response.
        ArrayList<PieEntry> entries = new ArrayList<>();
        entries.add(new PieEntry(2, "男"));
        entries.add(new PieEntry(3, "女"));


        PieDataSet dataSet = new PieDataSet(entries, "");  //饼状图的数据集合
        dataSet.setDrawIcons(false);

        dataSet.setSliceSpace(3f);
        dataSet.setIconsOffset(new MPPointF(0, 40));
        dataSet.setSelectionShift(5f);

        ArrayList<Integer> colors = new ArrayList<>();

        // Colors are applied in entry order: the first color to the first entry, the second to the
        // second.
        colors.add(Color.rgb(128, 42, 42));
        colors.add(Color.rgb(60, 155, 225));

        dataSet.setColors(colors);

        PieData data = new PieData(dataSet);   //设置饼状图的属性
        data.setValueFormatter(new PercentFormatter());
        data.setValueTextSize(11f);
        data.setValueTextColor(Color.WHITE);
        chart.setData(data);

        // undo all highlights
        chart.highlightValues(null);

        chart.invalidate();
        // The fetch fills only the text views; the chart keeps its fixed data.
        passengerFlow();
        ly_calendar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(mContext,SimpleActivity.class);
                intent.putExtra("act","guesst");
                mContext.startActivity(intent);
            }
        });
    }

    private void passengerFlow() {
        // A missing preferences object sends "sid" as null; a missing key sends an empty string.
        SharedPreferences sid = PrefUtils.getSid(mContext);
        String sid1 = null;
        if (sid != null) {
            sid1 = sid.getString("sid", "");
        }
        Map<String,String> map = new HashMap<>();
        map.put("sid",sid1);
        map.put("timeday",timeday);
        // The request always sends "0" as the time type.
        map.put("timetype","0");
        MyXutils.post(mContext, map, "passengerFlow", new Callback() {
            @Override
            public void success(String result) {
                System.out.println("passengerFlow:" + result);
                try {
                    // RtnData holds a JSON text that is parsed a second time. optString gives ""
                    // for absent keys, so absent figures show blank and conversion shows just "%",
                    // while "12.5" shows as "12.5%". Parse errors are only printed.
                    JSONObject jsonObject = new JSONObject(result);
                    JSONObject rtnData = new JSONObject(jsonObject.optString("RtnData"));
                    todaynum.setText(rtnData.optString("todaynum"));
                    todaynum.setText(rtnData.optString("todaynum"));
                    todaydeal.setText(rtnData.optString("todaydeal"));
                    todaybrowse.setText(rtnData.optString("todaybrowse"));
                    conversion.setText(rtnData.optString("conversion")+"%");
                } catch (JSONException e) {
                    e.printStackTrace();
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
     * Formats the current time as yyyy-MM-dd, writes it into tv_time and returns the same text.
     */
    private String getTime() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");//设置时间显示格式
        Date date = new Date(System.currentTimeMillis());
        String time = sdf.format(date);
        tv_time.setText(time);
        String tday = sdf.format(date);
        return tday;
    }

    @Override
    public int getLayoutId() {
        return R.layout.pager_day;
    }

    /**
     * These interface callbacks are kept empty here.
     */
    @Override
    public void setUrl(int position) {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void setProgress(int progress) {

    }

    @Override
    public void onValueSelected(Entry e, Highlight h) {

    }

    @Override
    public void onNothingSelected() {

    }

    @Override
    public void doSomeThing(String sta2, String thismonth) {
        // The day changes only when thismonth is empty; otherwise the old timeday is kept, but a
        // fetch still runs.
        if (TextUtils.isEmpty(thismonth)){
            tv_time.setText(sta2);
            timeday = sta2;
        }
        passengerFlow();
    }
}
