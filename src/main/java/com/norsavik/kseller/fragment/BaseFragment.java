/*
 * Base for fragments hosted in MainActivity. onCreateView inflates the subclass's layout, stores
 * the view, saved state and host activity in fields, and then calls initView, so subclasses build
 * their UI there. Helpers open another activity by class, optionally for a result, and most use a
 * slide-in-from-right transition.
 */
package com.norsavik.kseller.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norsavik.kseller.MainActivity;
import com.norsavik.kseller.R;

public abstract class BaseFragment extends Fragment {
    public abstract int getLayoutId();
    public abstract void initView();


    protected View view;// 页面View
    protected MainActivity mActivity;// activity
    protected Bundle mSavedInstanceState;


    // 不保存任何状态
    @Override
    public void onSaveInstanceState(Bundle mSavedInstanceState) {

    }

    protected void startPage(Class<?> cls) {
        Intent intent = new Intent(getContext(), cls);
        startActivity(intent);
        // mActivity is only set in onCreateView, so this helper needs the view to have been
        // created first.
        mActivity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }

    protected void startPage1(Class<?> cls) {
        Intent intent = new Intent(getContext(), cls);
        startActivity(intent);

    }

    protected void startPage(Class<?> cls, int i) {
        Intent intent = new Intent(getContext(), cls);
        startActivityForResult(intent, i);
        mActivity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        view = View.inflate(getActivity(), getLayoutId(), null);
        mSavedInstanceState = savedInstanceState;
        // The cast requires the host activity to be a MainActivity; any other host throws
        // ClassCastException.
        mActivity = (MainActivity) getActivity();
        initView();
        return view;
    }




}
