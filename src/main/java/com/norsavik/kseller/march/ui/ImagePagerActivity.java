/*
 * Shows a full-screen gallery that pages through images. onCreate reads the path list and the
 * start index from the intent, attaches an ImageAdapter to the ViewPager and keeps an "n/total"
 * indicator in step through the page-change listener. The adapter builds one ImageView per page on
 * demand, loads it through Glide from UrlFactory.img plus the stored path, and removes it when the
 * pager drops the page. urls is shared by the adapter and the indicator, so it is set before the
 * adapter is attached.
 */
package com.norsavik.kseller.march.ui;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.norsavik.kseller.R;
import com.norsavik.kseller.utils.UrlFactory;

import java.util.ArrayList;

/**
 * Full-screen pictures of a post, paged (MarchUtil.imageBrower): extra "image_urls" holds the
 * server paths, "image_index" the one shown first. A tap closes the screen.
 */
public class ImagePagerActivity extends Activity {
    private ArrayList<String> urls;
    private TextView tvIndicator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_pager);
        // The caller must supply "image_urls", because getCount and showIndicator both call
        // urls.size().
        urls = getIntent().getStringArrayListExtra("image_urls");
        int index = getIntent().getIntExtra("image_index", 0);
        tvIndicator = (TextView) findViewById(R.id.tv_indicator);
        ViewPager pager = (ViewPager) findViewById(R.id.pager);
        pager.setAdapter(new ImageAdapter());
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndicator(position);
            }
        });
        pager.setCurrentItem(index);
        // Setting the indicator directly makes it right before any page change is reported; for
        // index 2 of 5 it reads 3/5.
        showIndicator(index);
    }

    private void showIndicator(int position) {
        // position is zero-based and is shown one-based, so the first page reads 1/n.
        tvIndicator.setText((position + 1) + "/" + urls.size());
    }

    class ImageAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return urls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page object is the ImageView itself, as instantiateItem returns the view it
            // added.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView iv = new ImageView(ImagePagerActivity.this);
            iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            // The stored path is appended to UrlFactory.img; Glide caches both the source and the
            // resized image on disk and keeps the memory cache.
            Glide.with(ImagePagerActivity.this).load(UrlFactory.img + urls.get(position))
                    .diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(false).into(iv);
            container.addView(iv);
            return iv;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // object is the ImageView that instantiateItem returned for this position.
            container.removeView((View) object);
        }
    }
}
