package com.norsavik.kseller.view;

import android.content.Context;

import com.liaoinstan.springview.container.BaseHeader;

/**
 * The pull-to-refresh header of the comment list (SpringView.setHeader).
 */
public class MyDefaultHeader extends BaseHeader {

    /**
     * Takes a context for the call site; nothing here reads it.
     */
    public MyDefaultHeader(Context context) {
    }
}
