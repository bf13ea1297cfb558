/*
 * Shows a full-screen pager of four guide images with a row of gray dots and a red marker that
 * slides between them as the user swipes. onCreate records in preferences that the guide was
 * shown, builds the pages and dots, then attaches the adapter and the scroll listener. A one-time
 * layout callback measures the spacing between dots, which the scroll listener uses to place the
 * marker. The enter text appears only on the last page and opens LoginActivity.
 */
package com.norsavik.kseller.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norsavik.kseller.R;
import com.norsavik.kseller.setting.BaseActivity;
import com.norsavik.kseller.utils.PrefUtils;

import java.util.ArrayList;

public class GuideActivity extends BaseActivity{
    @BindView(R.id.guide_view)
    ViewPager mViewpager;

    @BindView(R.id.into_view)
    TextView intoView;

    /**
     * Its layout params are cast to RelativeLayout.LayoutParams while scrolling, so this view must
     * sit directly inside a RelativeLayout.
     */
    @BindView(R.id.view_red_point)
    View redPoint;

    @BindView(R.id.ll_point_group)
    LinearLayout pointGroup;

    private ArrayList<ImageView> list;
    // 图片资源id数组
    private static int[] imageIds = new int[]{R.mipmap.guide1, R.mipmap.guide2, R.mipmap.guide3, R.mipmap.guide4,};
    private int mWidth;

    /**
     * Set once by the layout listener as child 1's left minus child 0's left, which needs at least
     * two dots. With 20 px dots and 60 px margins it is 80, and scrolling halfway from page 1
     * gives a marker margin of 80 × 0.5 + 1 × 80 = 120. It is 0 before that first layout, so the
     * marker sits at the start until then.
     */
    private int pointWidth;
    private int px;

    private LinearLayout.LayoutParams params;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //去掉顶部信息栏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_guide);
        ButterKnife.bind(this);
        //记录引导页已显示
        PrefUtils.saveGuideShow(this, "yes");

        initViews();
        mViewpager.setAdapter(new GuidePagerAdapter());
        mViewpager.setOnPageChangeListener(new GuidePagerListener());

        intoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(GuideActivity.this, LoginActivity.class));
                // Finishing removes the guide from the back stack, so going back from login does
                // not reopen it.
                finish();
            }
        });
    }

    private void initViews() {
        list = new ArrayList<>();
        // 初始化引导页的页面
        for (int i = 0; i < imageIds.length; i++) {
            ImageView imageView = new ImageView(this);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setImageResource(imageIds[i]);
            list.add(imageView);
        }

        // 初始化引导页的小圆点
        for (int i = 0; i < imageIds.length; i++) {
            px = dip2px(this, 10);
            // 创建一个类似于小黑点的View
            View point = new View(this);
            point.setBackgroundResource(R.drawable.shape_point_gray);
            params = new LinearLayout.LayoutParams(px, px);

            if (i > 0) {
                params.leftMargin = px * 3;
            }
            point.setLayoutParams(params);
            // 给pointGroup添加孩子
            pointGroup.addView(point);

        }

        // 监听视图树 获取其中View绘制的事件  视图树的观察者
        pointGroup.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            // 一旦视图树中View绘制完成  调用回调方法
            @Override
            public void onGlobalLayout() {
                // 只需要获取一次间距，所以保证只执行一次
                pointGroup.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                // 1 左边距原点的距离
                // 0 左边距原点的距离
                pointWidth = pointGroup.getChildAt(1).getLeft() - pointGroup.getChildAt(0).getLeft();
            }
        });
    }
    /**
     * Adding 0.5 before the int cast rounds positive values to the nearest pixel: at density 2, 10
     * dp gives (int)(20 + 0.5) = 20, so each dot after the first gets a left margin of 60.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density; return (int) (dpValue * scale + 0.5f);
    }

    // 实现ViewPager页面滑动的监听器
    class GuidePagerListener implements ViewPager.OnPageChangeListener {

        /*
        position:当前页面被滑动时的位置，ex：0
        positionOffset：[0, 1) ex：0.888888
        positionOffsetPixels：positionOffset的像素
         */
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // 产生红点移动的效果:其实就是左边距一直在变化
            // 公式= 移动的距离+已经移动过的距离
            int leftMargin = (int) (pointWidth * positionOffset) + position * pointWidth;
            // 红点的布局参数
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) redPoint.getLayoutParams();
            // 给左边距的布局参数进行赋值
            lp.leftMargin = leftMargin;
            // 给红点控件重新设置布局参数
            redPoint.setLayoutParams(lp);
        }

        // position：被选中页面的位置
        @Override
        public void onPageSelected(int position) {
            // With four images list.size() - 1 is 3, so the enter text shows only on the last page
            // and hides again when the user swipes back.
            if (position == list.size() - 1) { // 已经停留在最后一个位置
                // 显示进入文本
                intoView.setVisibility(View.VISIBLE);
            } else {
                intoView.setVisibility(View.INVISIBLE);
            }

        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }


    class GuidePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return list.size();
        }

        /**
         * Pages are the prebuilt ImageViews, added to the container on demand and returned as
         * their own key, which isViewFromObject compares by identity.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(list.get(position));
            return list.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes that same view so it can be added again when the page is revisited.
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    /**
     * Left empty; the enter text uses its own click listener instead.
     */
    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void onClick(View v) {

    }
}
