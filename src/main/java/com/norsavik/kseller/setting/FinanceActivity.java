/*
 * Builds a two-page finance screen: a ViewPager whose pages are the root views of a VolumePager
 * and a DetailPager, with an indicator and two header labels that switch pages. The adapter reads
 * the shared pagers list, so the order of that list fixes the page indexes used by the click
 * handler.
 */
package com.norsavik.kseller.setting;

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
import com.norsavik.kseller.setting.pager.BaseMessagePager;
import com.norsavik.kseller.setting.pager.DetailPager;
import com.norsavik.kseller.setting.pager.VolumePager;
import com.norsavik.kseller.view.ViewpagerIndicator;

import java.util.ArrayList;

public class FinanceActivity extends BaseActivity {


  @BindView(R.id.tv_volume)
  TextView tv_volume;
  @BindView(R.id.tv_detailed)
  TextView tv_detailed;
  @BindView(R.id.viewpager)
  ViewPager viewpager;
  @BindView(R.id.indicator)
  ViewpagerIndicator indicator;
  public ArrayList<BaseMessagePager> pagers;
  private ContentAdapter contentAdapter;
  public VolumePager volumePager;
  public DetailPager detailPager;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_finance);

    // Binding must come before initPager, which uses the bound viewpager and indicator.
    ButterKnife.bind(this);

    initPager();
  }

  /**
   * pagers is filled before setAdapter so getCount already returns 2 when the ViewPager first
   * queries it; index 0 is volumePager and index 1 is detailPager.
   */
  private void initPager() {
    pagers = new ArrayList<>();
    volumePager = new VolumePager(this);
    detailPager = new DetailPager(this);
    pagers.add(volumePager);
    pagers.add(detailPager);
    contentAdapter = new ContentAdapter();
    viewpager.setAdapter(contentAdapter);
    indicator.setViewPager(viewpager, 0);
  }

  class ContentAdapter extends PagerAdapter {

    @Override
    public int getCount() {
      // If the adapter is queried before pagers exists, the pager shows no pages instead of
      // failing.
      if (pagers != null) {
        return pagers.size();
      }
      return 0;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
      // The page's key object is its baseView itself, which is why isViewFromObject compares by
      // identity and destroyItem can cast the key back to a View and remove it.
      container.addView(pagers.get(position).baseView);
      return pagers.get(position).baseView;
    }

    @Override
    public void notifyDataSetChanged() {
      super.notifyDataSetChanged();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
      return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
      container.removeView((View) object);
    }
  }

  @Override
  public void afterTextChanged(Editable s) {

  }

  @Override
  public void onClick(View v) {
  }

  @OnClick({R.id.setting_iv_back, R.id.tv_detailed, R.id.tv_volume})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.setting_iv_back:
        // The transition is set right after finish so the closing screen leaves with the left-in,
        // right-out slide.
        finish();
        overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
        break;
      case R.id.tv_volume:
        // Tapping a label hands the indicator the pager with that page's index: volume gives 0
        // (volumePager), detailed gives 1 (detailPager).
        indicator.setViewPager(viewpager, 0);
        break;
      case R.id.tv_detailed:
        indicator.setViewPager(viewpager, 1);
        break;
    }
  }
}
