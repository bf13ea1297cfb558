/*
 * Shows sales figures for one day, one month, or a custom start-to-end range, and reloads them
 * whenever the mode radio button or a picked date changes. initData binds the views, sets daily
 * mode and fetches today's figures. The mode listener and doSomeThing both end in orderVolume,
 * which posts the request and writes the first RtnData record into the count, comparison and
 * top-product views. The fields chooseid, mType, timeday, startday and endday are shared by the
 * listeners, the date checks, the request parameters and the extras passed to RecordActivity.
 * doSomeThing takes a date string and a type code, and the start and end calendar rows put those
 * same "1" and "2" codes in their intents.
 */
package com.norsavik.kseller.setting.pager;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.norsavik.kseller.R;
import com.norsavik.kseller.login.model.Callback;
import com.norsavik.kseller.message.CallPagerSetprogressListener;
import com.norsavik.kseller.setting.ChooseMonActivity;
import com.norsavik.kseller.utils.CloseCallBack;
import com.norsavik.kseller.utils.MyXutils;
import com.norsavik.kseller.utils.PrefUtils;
import com.norsavik.kseller.utils.UrlFactory;
import com.lidroid.xutils.exception.HttpException;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DetailPager extends BaseMessagePager implements View.OnClickListener, CallPagerSetprogressListener, CloseCallBack.ClickCallBackData {

    private TextView tv_time, tv_num, tv_lastyear, tv_count, tv_record, tv_name_1, tv_name_2, textView1, textView2, tv_time1, tv_time2, tv1, tv2;
    private RadioGroup choose;
    /**
     * Mode code sent as timetype: "0" daily, "2" monthly, "1" custom range. getTime and the
     * calendar row branch on it and call equals on it, so it must never be null.
     */
    private String chooseid;

    private LinearLayout ly_calendar;//日历
    private LinearLayout ly_calendar1;//开始
    private LinearLayout ly_calendar2;//结束
    private LinearLayout ly_record;
    private LinearLayout ly_west;
    private ImageView iv_1, iv_2;

    /**
     * Range bounds in yyyy-MM-dd, the format compare and dateDiff parse them with. They stay empty
     * until a start or end is picked.
     */
    String startday;
    String endday;
    /**
     * The single date last shown in tv_time: yyyy-MM-dd in daily mode, yyyy-MM in monthly mode.
     */
    String timeday;
    /**
     * Null or empty makes orderVolume send one date as timedays. Any other value makes it send
     * startday and endday instead.
     */
    String mType;

    public DetailPager(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.setting_pager_detail;
    }

    @Override
    public void initData() {
        choose = (RadioGroup) baseView.findViewById(R.id.choose);
        tv_time = (TextView) baseView.findViewById(R.id.tv_time);
        tv_num = (TextView) baseView.findViewById(R.id.tv_num);
        tv_lastyear = (TextView) baseView.findViewById(R.id.tv_lastyear);
        tv_count = (TextView) baseView.findViewById(R.id.tv_count);
        tv_record = (TextView) baseView.findViewById(R.id.tv_record);
        tv_name_1 = (TextView) baseView.findViewById(R.id.tv_name_1);
        tv_name_2 = (TextView) baseView.findViewById(R.id.tv_name_2);
        textView1 = (TextView) baseView.findViewById(R.id.textView1);
        textView2 = (TextView) baseView.findViewById(R.id.textView2);

        tv_time1 = (TextView) baseView.findViewById(R.id.tv_time1);
        tv_time2 = (TextView) baseView.findViewById(R.id.tv_time2);
        iv_1 = (ImageView) baseView.findViewById(R.id.iv_1);
        iv_2 = (ImageView) baseView.findViewById(R.id.iv_2);
        tv1 = (TextView) baseView.findViewById(R.id.tv1);
        tv2 = (TextView) baseView.findViewById(R.id.tv2);

        ly_calendar = (LinearLayout) baseView.findViewById(R.id.ly_calendar);
        ly_calendar1 = (LinearLayout) baseView.findViewById(R.id.ly_calendar1);
        ly_calendar2 = (LinearLayout) baseView.findViewById(R.id.ly_calendar2);
        ly_record = (LinearLayout) baseView.findViewById(R.id.ly_record);
        ly_west = (LinearLayout) baseView.findViewById(R.id.ly_west);

        // Set before getTime, because getTime picks its format by reading chooseid.
        chooseid = "0";
        getTime();
        orderVolume(chooseid, getTime());
        CloseCallBack.setClickCallBackData(this);
        // These are reset after the first request; that request is a daily one (mType still null),
        // so it never reads startday or endday. timeday keeps the date getTime() set.
        startday = "";
        endday = "";
        // Opens RecordActivity with the current mode and dates. startday and endday are passed as
        // empty strings when no range has been picked.
        ly_record.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(mContext, RecordActivity.class);
                intent.putExtra("timetype", chooseid);
                intent.putExtra("startday", startday);
                intent.putExtra("endday", endday);
                intent.putExtra("timeday", timeday);
                mContext.startActivity(intent);
            }
        });
        // Only daily and monthly modes open a picker here. In custom mode this row is hidden, and
        // the two rows below pick the range.
        ly_calendar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (chooseid.equals("0")) {
                    mContext.startActivity(new Intent(mContext, SimpleActivity.class));
                } else if (chooseid.equals("2")) {
                    mContext.startActivity(new Intent(mContext, ChooseMonActivity.class));
                }
            }
        });
        ly_calendar1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(mContext, SimpleActivity.class);
                intent.putExtra("type", "1");
                mContext.startActivity(intent);
            }
        });
        ly_calendar2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(mContext, SimpleActivity.class);
                intent.putExtra("type", "2");
                mContext.startActivity(intent);
            }
        });
        // The mode is chosen by the button's label text, so these strings must match the layout's
        // labels. Daily and monthly clear mType so orderVolume sends a single date, and both set
        // chooseid before getTime so the monthly case gets the yyyy-MM form.
        choose.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                int radioButtonId = group.getCheckedRadioButtonId();
                RadioButton rb = (RadioButton) baseView.findViewById(radioButtonId);
                String text = rb.getText().toString();
                if (text.equals("日报")) {
                    ly_west.setVisibility(View.GONE);
                    ly_calendar.setVisibility(View.VISIBLE);
                    tv1.setText("本日消费次数最多");
                    tv2.setText("本日消费金额最多");
                    chooseid = "0";
                    mType = "";
                    orderVolume(chooseid, getTime());
                } else if (text.equals("月报")) {
                    ly_west.setVisibility(View.GONE);
                    ly_calendar.setVisibility(View.VISIBLE);
                    tv1.setText("本月消费次数最多");
                    tv2.setText("本月消费金额最多");
                    chooseid = "2";
                    mType = "";
                    orderVolume("2", getTime());
                } else if (text.equals("自定义")) {

                    // Custom mode blanks the figures. orderVolume("1", "") sends nothing until
                    // both startday and endday are set; it only shows a toast naming the first
                    // bound that is missing.
                    ly_west.setVisibility(View.VISIBLE);
                    ly_calendar.setVisibility(View.GONE);
                    tv1.setText("自定义消费次数最多");
                    tv2.setText("自定义消费金额最多");
                    chooseid = "1";
                    mType = "2";
                    tv_num.setText("0");
                    tv_lastyear.setText("");
                    tv_count.setText("");
                    tv_record.setText("");
                    tv_name_1.setText("");
                    textView1.setText("");
                    tv_name_2.setText("");
                    textView2.setText("");
                    orderVolume("1", "");
                }
            }
        });

    }

    /**
     * Formats the current time in the device's default time zone, yyyy-MM when chooseid is "2" and
     * yyyy-MM-dd otherwise. It writes the result to tv_time and timeday and returns the same
     * string.
     */
    private String getTime() {
        SimpleDateFormat formatter = null;

        if (chooseid.equals("2")) {
            formatter = new SimpleDateFormat("yyyy-MM");
        } else {
            formatter = new SimpleDateFormat("yyyy-MM-dd");
        }

        Date curDate = new Date(System.currentTimeMillis());

        tv_time.setText(formatter.format(curDate));
        timeday = formatter.format(curDate);

        return formatter.format(curDate);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void setUrl(int position) {

    }

    @Override
    public void setProgress(int progress) {

    }

    /**
     * Reads the session id from PrefUtils, leaving it null if the preferences object is null, and
     * adds timetype. It then adds either one date or the range and posts to "flowingDetail". Views
     * change only in success; failure and cancel leave the last figures on screen.
     */
    private void orderVolume(String type, String date) {

        SharedPreferences sid = PrefUtils.getSid(mContext);
        String sid1 = null;
        if (sid != null) {
            sid1 = sid.getString("sid", "");
        }
        Map map = new HashMap();
        map.put("sid", sid1);
        map.put("timetype", type);
        // In range mode a missing bound stops here with a toast and no request. For example, a
        // start picked with no end shows the end toast.
        if (TextUtils.isEmpty(mType)) {
            map.put("timedays", date);
        } else {
            if (TextUtils.isEmpty(startday)) {
                Toast.makeText(mContext, "请选择开始时间", Toast.LENGTH_SHORT).show();
                return;
            }
            if (TextUtils.isEmpty(endday)) {
                Toast.makeText(mContext, "请选择结束时间", Toast.LENGTH_SHORT).show();
                return;
            }
            map.put("startday", startday);
            map.put("endday", endday);
        }

        MyXutils.post(mContext, map, "flowingDetail", new Callback() {
            @Override
            public void success(String success) {
                System.out.println("orderVolume:" + success);
                try {
                    JSONObject object = new JSONObject(success);
                    // RtnData holds the array as a string, and only its first record is read. An
                    // empty array makes getJSONObject(0) throw, and the outer catch then leaves
                    // every remaining view as it was.
                    JSONArray jsonArray1 = new JSONArray(object.optString("RtnData"));
                    JSONObject jsonObject = jsonArray1.getJSONObject(0);
                    // optString gives "" for a missing key and "null" for a JSON null, so both
                    // cases show 0.
                    if (TextUtils.isEmpty(jsonObject.optString("num")) || jsonObject.optString("num").equals("null")) {
                        tv_num.setText("0");
                    } else {
                        tv_num.setText(jsonObject.optString("num"));
                    }
                    try {
                        // Positive differences get an explicit plus sign, while negative ones
                        // already carry their minus. For example, "12.5" shows 同比昨天+12.5元, "-3"
                        // shows 同比昨天-3元, and "0" shows no sign. In custom mode neither branch
                        // runs, so tv_lastyear keeps the blank set when that mode was chosen.
                        if (chooseid.equals("0")) {
                            // A non-numeric or missing lastyear makes Float.valueOf throw
                            // NumberFormatException; tv_lastyear is then cleared.
                            if (Float.valueOf(jsonObject.optString("lastyear")) > 0) {
                                tv_lastyear.setText("同比昨天+" + jsonObject.optString("lastyear") + "元");
                            } else {
                                tv_lastyear.setText("同比昨天" + jsonObject.optString("lastyear") + "元");
                            }
                        } else if (chooseid.equals("2")) {
                            if (Float.valueOf(jsonObject.optString("lastyear")) > 0) {
                                tv_lastyear.setText("同比上月+" + jsonObject.optString("lastyear") + "元");
                            } else {
                                tv_lastyear.setText("同比上月" + jsonObject.optString("lastyear") + "元");
                            }
                        }
                    } catch (NumberFormatException e) {
                        tv_lastyear.setText("");
                    }
                    // The same count fills both the summary and the record row.
                    tv_count.setText(jsonObject.optString("count"));
                    tv_record.setText(jsonObject.optString("count"));

                    // listnum and listmax are read as strings and parsed again. If listnum is
                    // absent, new JSONObject("") throws, and neither top-product block is updated.
                    JSONObject mostBought = new JSONObject(jsonObject.optString("listnum"));
                    tv_name_1.setText(mostBought.optString("name"));
                    if (TextUtils.isEmpty(mostBought.optString("num")) || mostBought.optString("num").equals("null")) {
                        textView1.setText("0");
                    } else {
                        textView1.setText(mostBought.optString("num"));
                    }
                    // The load URL is UrlFactory.img with the response's image path appended.
                    Glide.with(mContext).load(UrlFactory.img + mostBought.optString("image")).skipMemoryCache(false).into(iv_1);
                    JSONObject highestAmount = new JSONObject(jsonObject.optString("listmax"));
                    tv_name_2.setText(highestAmount.optString("name"));
                    textView2.setText(highestAmount.optString("pricenum"));
                    Glide.with(mContext).load(UrlFactory.img + highestAmount.optString("image")).skipMemoryCache(false).into(iv_2);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {

            }

            @Override
            public void onCancelled(String cancel) {

            }
        });
    }

    /**
     * An empty type sets the single date. "1" stores the start and checks it against an end if one
     * exists, and "2" stores the end only if it falls after the start. A failed check returns
     * before any request; every other path reloads through orderVolume with the current chooseid.
     * The timeday used below is this parameter, not the field.
     */
    @Override
    public void doSomeThing(String timeday, String type) {
        if (TextUtils.isEmpty(type)) {
            tv_time.setText(timeday);
            this.timeday = timeday;
        } else if (type.equals("1")) {
            // mType and startday are stored before the checks, so a refused start is still kept
            // and the pager stays in range mode.
            mType = type;
            tv_time1.setText(timeday);
            startday = timeday;
            if (!TextUtils.isEmpty(endday)) {
                try {
                    // compare is true only when the start is strictly earlier, so a range whose
                    // start and end are the same date is refused here.
                    if (!compare(startday, endday)) {
                        Toast.makeText(mContext, "请选择正确的时间区间", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // A gap of more than 6 days is refused; for example, the 1st to the 8th gives
                    // 7. dateDiff returns 1 for equal dates, but those never get past compare.
                    if ((int) dateDiff(startday, endday, "yyyy-MM-dd") > 6) {
                        Toast.makeText(mContext, "日期区间不能超过7天", Toast.LENGTH_SHORT).show();
                        return;
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        } else if (type.equals("2")) {
            // With no start picked, parsing "" throws ParseException, which is only printed. The
            // code then falls through to orderVolume, which in custom mode shows the pick-start
            // toast.
            try {
                if (compare(startday, timeday)) {
                    mType = type;
                    tv_time2.setText(timeday);
                    endday = timeday;
                    // A gap above 6 days is refused, so the longest allowed range is 7 calendar
                    // days, e.g. 01 to 07. The end date is already stored, though, so a later pick
                    // of a new start is checked against it.
                    if ((int) dateDiff(startday, endday, "yyyy-MM-dd") > 6) {
                        Toast.makeText(mContext, "日期区间不能超过7天", Toast.LENGTH_SHORT).show();
                        return;
                    }
                } else {
                    Toast.makeText(mContext, "请选择正确的时间区间", Toast.LENGTH_SHORT).show();
                    return;
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        orderVolume(chooseid, timeday);
    }

    /**
     * Parses both strings as yyyy-MM-dd and passes a ParseException from either one to the caller.
     * It returns true only when the first date is strictly before the second, so equal dates give
     * false.
     */
    public boolean compare(String datestr, String datestr1) throws ParseException {
        //假设两个时间字符串已经定义，datestr为开始时间 datestr1 为结束时间
        SimpleDateFormat dft = new SimpleDateFormat("yyyy-MM-dd");
        Date bt = dft.parse(datestr);
        Date et = dft.parse(datestr1);
        if (bt.before(et)) {
            //如果开始时间早于结束时间则为true;
            return true;
        } else {
            return false;
        }
    }

    /**
     * Counts whole days by dividing the millisecond difference by 86,400,000. The hour, minute and
     * second values only feed the printed line. A parse failure returns 0.
     */
    public long dateDiff(String startTime, String endTime, String format) {
        // 按照传入的格式生成一个simpledateformate对象
        SimpleDateFormat sd = new SimpleDateFormat(format);
        long nd = 1000 * 24 * 60 * 60;// 一天的毫秒数
        long nh = 1000 * 60 * 60;// 一小时的毫秒数
        long nm = 1000 * 60;// 一分钟的毫秒数
        long ns = 1000;// 一秒钟的毫秒数
        long diff;
        long day;
        // 获得两个时间的毫秒时间差异
        try {
            diff = sd.parse(endTime).getTime() - sd.parse(startTime).getTime();
            day = diff / nd;// 计算差多少天
            long hour = diff % nd / nh + day * 24;// 计算差多少小时
            long min = diff % nd % nh / nm + day * 24 * 60;// 计算差多少分钟
            long sec = diff % nd % nh % nm / ns + day * 24 * 60 * 60;// 计算差多少秒
            // 输出结果
            System.out.println("时间相差：" + day + "天" + (hour - day * 24) + "小时"
                    + (min - day * 24 * 60) + "分钟" + (sec - day * 24 * 60 * 60)
                    + "秒。");

        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
        //返回相差天数
        if (day >= 1) {
            return day;
        } else if (day == 0) {
            return 1;
        } else {
            return 0;
        }
    }
}
