/*
 * Base for pagers: the constructor inflates getLayoutId() into baseView and then calls initData().
 */
package com.norsavik.kseller.setting.pager;

import android.content.Context;
import android.view.View;

/**
 * pager的基类摘要信息
 */
@SuppressWarnings("all")
public abstract class BaseMessagePager {
    public Context mContext;
    public View baseView;

    public BaseMessagePager(Context context){
        mContext = context;
        // initData runs inside the superclass constructor, before any subclass field initializers
        // or constructor body run.
        initView();
    }

    private void initView(){
        baseView = View.inflate(mContext,getLayoutId(),null);
        initData();
    }
    public abstract void initData();
    public abstract int getLayoutId();
}
