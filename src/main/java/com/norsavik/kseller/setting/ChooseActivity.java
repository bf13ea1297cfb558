package com.norsavik.kseller.setting;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;

import com.norsavik.kseller.R;

/**
 * For an account with neither a shop nor a supplier record: open a shop or register as a supplier.
 */
public class ChooseActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose);
        initListener(findViewById(R.id.tv_set_shop));
        initListener(findViewById(R.id.tv_supplier));
    }

    @Override
    public void onClick(View v) {
        // Neither choice finishes this screen, so pressing back from either one returns here.
        switch (v.getId()) {
            case R.id.tv_set_shop:
                startActivity(new Intent(this, SetUpShopActivity.class));
                break;
            case R.id.tv_supplier:
                startActivity(new Intent(this, SupplierActivity.class));
                break;
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
