/*
 * Shop menu whose four exits all go through back, which sets result 11 with the choice and
 * finishes. The three menu rows, the arrow and the hardware back key each pass their own "sia"
 * value. The caller chooses the next screen from that extra alone. Only the two back exits add the
 * slide-out animation.
 */
package com.norsavik.kseller.setting;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.View;

import com.norsavik.kseller.R;

/**
 * Shop menu of the settings tab: every way out returns result code 11 with a "sia" extra naming
 * the chosen screen ("bm" shop data, "dm" devices, "ic" identification), or "noselect" on back.
 */
public class ShopInfoActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_info);
        initListener(findViewById(R.id.shop_info_iv_back));
        initListener(findViewById(R.id.shop_info_base));
        initListener(findViewById(R.id.shop_info_device));
        initListener(findViewById(R.id.shop_info_identification));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.shop_info_base:
                back("bm");
                break;
            case R.id.shop_info_device:
                back("dm");
                break;
            case R.id.shop_info_identification:
                back("ic");
                break;
            // The arrow gives the same result as the hardware back key, so the caller handles both
            // the same way.
            case R.id.shop_info_iv_back:
                back("noselect");
                overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed here, so the default finish, which would leave the result
        // canceled, never runs; other keys go to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back("noselect");
            overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * setResult must come before finish so the caller receives it; for example, tapping the device
     * row delivers code 11 with sia "dm".
     */
    private void back(String sia) {
        Intent i = new Intent();
        i.putExtra("sia", sia);
        setResult(11, i);
        finish();
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }
}
