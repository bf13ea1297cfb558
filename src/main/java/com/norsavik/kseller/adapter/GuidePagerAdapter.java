/*
 * Pages a fixed three-screen guide. Each page is a prebuilt SimpleDraweeView from the list, given
 * a bundled image by position when it is instantiated and removed from the container when
 * destroyed.
 */
package com.norsavik.kseller.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;
import com.norsavik.kseller.R;

import java.util.List;

public class GuidePagerAdapter extends PagerAdapter {

    private List<SimpleDraweeView> list;
    private List<String> urlList;
	
    public GuidePagerAdapter(List<SimpleDraweeView> list, List<String> urlList) {
        this.list = list;
        this.urlList = urlList;
    }

    @Override
    public int getCount() {
        // Always three, so the view list must hold at least three entries for instantiateItem's
        // lookups.
        return 3;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page key returned by instantiateItem is the view itself, so an identity check
        // suffices.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(list.get(position));
        if (position == 0) {
        	list.get(position).setImageResource(R.mipmap.icon_2);
        } else if (position == 1) {
        	list.get(position).setImageResource(R.mipmap.icon_1);
        } else {
        	list.get(position).setImageResource(R.mipmap.icon_3);
        }    
        return list.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
