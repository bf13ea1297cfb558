/*
 * Base for pager pages tied to MainActivity: the constructor casts the context to MainActivity,
 * inflates getLayoutId() into baseView, then calls initData, so subclasses run both before their
 * own constructor bodies finish.
 */
package com.norsavik.kseller;

import android.content.Context;
import android.view.View;

public abstract class BaseMessagePager {
    public MainActivity mActivity;
    public  View baseView;
    public Context mContext;

    public BaseMessagePager(Context context) {
        mActivity = (MainActivity) context;
        mContext=context;
        initView();
    }

    /**
     * 初始化布局
     */
    private void initView() {
        baseView = View.inflate(mActivity, getLayoutId(), null);
        initData();
    }

    public abstract void initData();

    public abstract int getLayoutId();
}
