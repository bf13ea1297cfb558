/*
 * Hosts the day, week and month pagers in a ViewPager linked to a ViewpagerIndicator. Three text
 * tabs jump to pages 0, 1 and 2, and a back button finishes with a slide animation. onCreate runs
 * ButterKnife.bind before initPager, because initPager uses viewpager and indicator.
 * ContentAdapter then serves each pager's baseView as its page.
 */
package com.norsavik.kseller.setting.pager;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norsavik.kseller.R;
import com.norsavik.kseller.setting.BaseActivity;
import com.norsavik.kseller.view.ViewpagerIndicator;

import java.util.ArrayList;

public class GuestActivity extends BaseActivity {

    @BindView(R.id.indicator)
    ViewpagerIndicator indicator;
    @BindView(R.id.tv_day)
    TextView tv_day;
    @BindView(R.id.tv_west)
    TextView tv_west;
    @BindView(R.id.tv_mon)
    TextView tv_mon;
    @BindView(R.id.viewpager)
    ViewPager viewpager;

    public ArrayList<BaseMessagePager> pagers;

    public DayPager dayPager;
    public WeekPager weekPager;
    public MonPager monPager;

    private ContentAdapter contentAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guest);
        ButterKnife.bind(this);

        initPager();
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    private void initPager() {
        pagers = new ArrayList<BaseMessagePager>();
        dayPager = new DayPager(this);
        weekPager = new WeekPager(this);
        monPager = new MonPager(this);
        // The order of these adds fixes the page positions, day 0, week 1 and month 2, which the
        // tab cases in onViewClicked rely on.
        pagers.add(dayPager);
        pagers.add(weekPager);
        pagers.add(monPager);
        contentAdapter = new ContentAdapter();
        viewpager.setAdapter(contentAdapter);
        // Starts on page 0. The tabs make the same call with 1 and 2.
        indicator.setViewPager(viewpager, 0);
    }

    @OnClick({R.id.setting_iv_back, R.id.tv_day, R.id.tv_west, R.id.tv_mon})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.setting_iv_back:
                finish();
                overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
                break;
            case R.id.tv_day:
                indicator.setViewPager(viewpager, 0);
                break;
            case R.id.tv_west:
                indicator.setViewPager(viewpager, 1);
                break;
            case R.id.tv_mon:
                indicator.setViewPager(viewpager, 2);
                break;
        }
    }


    /**
     * Pages are the pagers' own baseView objects, built once and reused. instantiateItem adds and
     * returns that view, destroyItem removes it, and isViewFromObject matches page and view by
     * identity.
     */
    class ContentAdapter extends PagerAdapter {


        @Override
        public int getCount() {
            // Reports zero pages while pagers is still null, before initPager has run.
            if (pagers != null) {
                return pagers.size();
            }
            return 0;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(pagers.get(position).baseView);
            return pagers.get(position).baseView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public void notifyDataSetChanged() {
            super.notifyDataSetChanged();

        }
    }
}
