package com.norsavik.kseller.setting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;

import com.norsavik.kseller.R;

/**
 * Base of the app's activities: each is the click listener and text watcher of its own views
 * (subclasses implement onClick and afterTextChanged).
 */
public abstract class BaseActivity extends Activity implements View.OnClickListener, TextWatcher {

    /**
     * Starts cls from the given context, not from this activity, so any context can be passed.
     */
    public void startPage(Context context, Class<?> cls) {
        context.startActivity(new Intent(context, cls));
    }

    /**
     * Enables or disables a button and colours it to match.
     */
    public void setBtnClick(Button button, boolean clickable) {
        button.setEnabled(clickable);
        button.setBackgroundResource(clickable ? R.color.shared_btn_enabled : R.color.shared_btn_disabled);
        button.setTextColor(getResources().getColor(clickable ? R.color.shared_btn_text_enabled : R.color.shared_btn_text_disabled));
    }

    /**
     * Sends the view's taps to this activity's onClick; a null view, for example an id missing
     * from the layout, throws.
     */
    public void initListener(View view) {
        view.setOnClickListener(this);
    }

    /**
     * These TextWatcher callbacks do nothing, so subclasses only have to implement
     * afterTextChanged.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
