/*
 * Attaches a scroll listener to a ListView that calls loadMore on a LoadMoreData once the last row
 * comes into view during a fling. onScrollStateChanged tracks whether a fling is under way, and
 * onScroll checks the position. The LoadMoreData is kept in a static field, so each call also
 * changes the target for every list hooked up earlier through this class.
 */
package com.norsavik.kseller.utils;

import android.widget.AbsListView;
import android.widget.ListView;

import com.norsavik.kseller.login.model.LoadMoreData;

public class LoadMoreUtil {
    private static  LoadMoreData load;

    public void   OnScrollListener(ListView mlv, LoadMoreData load){
        LoadMoreUtil.load=load;
        mlv.setOnScrollListener(new AbsListView.OnScrollListener() {
            /* 是否处于快速滑动状态 */
            boolean isSlidingToLast = false;

            // Only the fling state sets the flag, so it is true from the start of a fling until
            // the next state change.
            @Override/* 滑动状态改变时调用*/
            public void onScrollStateChanged(AbsListView absListView, int i) {
                switch (i) {
                    case SCROLL_STATE_IDLE:
                        System.out.println("滑动停止");
                        isSlidingToLast=false;
                        break;
                    case SCROLL_STATE_TOUCH_SCROLL:
                        System.out.println("开始滑动");
                        isSlidingToLast=false;
                        break;
                    case SCROLL_STATE_FLING:
                        System.out.println("滑动中.....");
                        isSlidingToLast=true;
                        break;
                    default:
                        break;
                }
            }
            @Override// 滑动时调用
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                int  totalItemCount0= absListView.getAdapter().getCount();
                // Gives the index one past the last visible row, which equals totalItemCount when
                // the last row shows. With 20 rows, the first visible at 15 and 5 visible, it is
                // 20.
                int  lastVisibleIndex=firstVisibleItem+visibleItemCount;

                System.out.println("list总数:"+totalItemCount+"  "+ "可见条目:" + visibleItemCount+ "   "  + "第一个可见位置:"+firstVisibleItem+ "   " +"list所在位置:"+lastVisibleIndex);
                // Both conditions must hold, so reaching the end by dragging or while at rest does
                // not load more.
                if (lastVisibleIndex == totalItemCount  && isSlidingToLast ) {
                    load.loadMore();
                }
            }
        });

    };
}
