/*
 * Displays one post read-only. onCreate takes the TodayHas from the intent; fills the title, text,
 * counters, date, author picture and picture grid from it; then calls getComments. getComments
 * posts "shopcommentlist" with the saved sid and the post id, parses a successful reply with Gson
 * and puts the comments into lvComment through ListSpecCommentAdapter. todayHas is set once in
 * onCreate and read by both steps, so it must be assigned before getComments runs.
 */
package com.norsavik.kseller.January.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.norsavik.kseller.R;
import com.norsavik.kseller.adapter.NewGridViewEditAdapter;
import com.norsavik.kseller.bean.Rtn.SpecialCommentRtn;
import com.norsavik.kseller.bean.TodayHas;
import com.norsavik.kseller.login.model.Callback;
import com.norsavik.kseller.utils.MyXutils;
import com.norsavik.kseller.utils.PrefUtils;
import com.norsavik.kseller.utils.RtnUtil;
import com.norsavik.kseller.utils.ToastUtils;
import com.norsavik.kseller.utils.UrlFactory;
import com.norsavik.kseller.view.JMGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Shows one published post (extra "new", a TodayHas) read-only, with its comments.
 */
public class TodayHasOnlyShowAct extends Activity {
    /**
     * Set from the "new" extra in onCreate. When the extra is missing it is null and the first
     * getTitle call throws, so callers must always pass a TodayHas.
     */
    private TodayHas todayHas;
    private ListView lvComment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_today_has_show);
        todayHas = (TodayHas) getIntent().getSerializableExtra("new");
        lvComment = (ListView) findViewById(R.id.lv_comment);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.new_publish_title)).setText(todayHas.getTitle());
        ((TextView) findViewById(R.id.new_publish_content)).setText(todayHas.getText());
        ((TextView) findViewById(R.id.new_like_number)).setText(todayHas.getLiketime());
        ((TextView) findViewById(R.id.new_read_number)).setText(todayHas.getCommentnum());
        // "date,HH:mm:ss" shown as "date HH:mm"
        String[] dateS = todayHas.getTime().split(",");
        // For a time such as "D,14:30:12" this gives dateS = ["D", "14:30:12"], times = ["14",
        // "30", "12"] and the text "D 14:30". A time without a comma or a colon throws
        // ArrayIndexOutOfBoundsException.
        String[] times = dateS[1].split(":");
        ((TextView) findViewById(R.id.new_publish_date)).setText(dateS[0] + " " + times[0] + ":" + times[1]);
        // With no head image, the view keeps whatever the layout sets.
        if (todayHas.getHeadimage() != null && !todayHas.getHeadimage().equals("")) {
            Glide.with(this).load(UrlFactory.img + todayHas.getHeadimage()).skipMemoryCache(false)
                    .into((ImageView) findViewById(R.id.new_publish_iv));
        }
        JMGridView gv = (JMGridView) findViewById(R.id.gv);
        String publishedimage = todayHas.getPublishedimage();
        if (publishedimage == null || publishedimage.equals("")) {
            gv.setVisibility(View.GONE);
        } else {
            List<String> urls = new ArrayList<>();
            // Each ';'-separated name becomes a full URL, so "a.jpg;b.jpg" gives two cells. A
            // trailing ';' adds no empty entry, because split drops trailing empty strings.
            for (String s : publishedimage.split(";")) {
                urls.add(UrlFactory.img + s);
            }
            gv.setAdapter(new NewGridViewEditAdapter(urls, this));
        }
        getComments();
    }

    private void getComments() {
        Map<String, String> params = new HashMap<>();
        // An unsaved sid is sent as an empty string.
        params.put("sid", PrefUtils.getSid(this).getString("sid", ""));
        params.put("id", todayHas.getId());
        MyXutils.post(this, params, "shopcommentlist", new Callback() {
            @Override
            public void success(String result) {
                // Replies with any code other than 1 are dropped without a message.
                if (RtnUtil.getCode(result) != 1) {
                    return;
                }
                SpecialCommentRtn rtn = new Gson().fromJson(result, SpecialCommentRtn.class);
                // With no comments, only a toast is shown and the list keeps no adapter.
                if (rtn.getRtnData() == null || rtn.getRtnData().size() == 0) {
                    ToastUtils.showToast(TodayHasOnlyShowAct.this, "当前没有评论");
                    return;
                }
                lvComment.setAdapter(new ListSpecCommentAdapter(TodayHasOnlyShowAct.this, rtn.getRtnData()));
            }

            @Override
            public void onFailure(HttpException e, String s) {
            }

            @Override
            public void onCancelled(String s) {
            }
        });
    }
}
