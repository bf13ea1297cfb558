/*
 * Lets the user type an address and a latitude and longitude as plain text instead of picking them
 * on a map. onCreate fills the address from the "text" extra and the coordinates from the static
 * MainApp.editLatitude/editLongitude, so that shared app state is both the source and the
 * destination of the coordinates. confirm writes the coordinates back only when all three fields
 * are filled in, and it returns the address to the caller. Leaving by the back arrow changes
 * nothing and sets no result.
 */
package com.norsavik.kseller.setting;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.norsavik.kseller.MainApp;
import com.norsavik.kseller.R;
import com.norsavik.kseller.utils.AppConstants;
import com.norsavik.kseller.utils.ToastUtils;

import java.io.File;

/**
 * Picks the shop's place without a map service: the address as typed and its coordinates, which
 * start from the shop's current ones. The chosen map tag ("type" = mid) is shown from the icon
 * SetUpShopActivity saved as <app path><mid>.jpg. On confirm the coordinates go to
 * MainApp.editLatitude/editLongitude and the address comes back as "info" (result 10).
 */
public class MapActivity extends BaseActivity {

    private EditText etAddress;
    private EditText etLatitude;
    private EditText etLongitude;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map);
        etAddress = (EditText) findViewById(R.id.map_et_address);
        etLatitude = (EditText) findViewById(R.id.map_et_latitude);
        etLongitude = (EditText) findViewById(R.id.map_et_longitude);
        initListener(findViewById(R.id.map_iv_back));
        initListener(findViewById(R.id.map_tv_confirm));

        etAddress.setText(getIntent().getStringExtra("text"));
        etLatitude.setText(MainApp.editLatitude);
        etLongitude.setText(MainApp.editLongitude);
        // The file name is built by plain concatenation, so a missing "type" extra turns into the
        // text "null" in the name.
        File icon = new File(AppConstants.getAppPath(this) + getIntent().getStringExtra("type") + ".jpg");
        // The icon is decoded only when the file exists; otherwise the layout's own image stays.
        if (icon.exists()) {
            ((ImageView) findViewById(R.id.map_iv_icon)).setImageBitmap(BitmapFactory.decodeFile(icon.getPath()));
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.map_iv_back:
                finish();
                overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
                break;
            case R.id.map_tv_confirm:
                confirm();
                break;
        }
    }

    private void confirm() {
        // Trimming makes a field that holds only spaces count as empty in the check below.
        String address = etAddress.getText().toString().trim();
        String latitude = etLatitude.getText().toString().trim();
        String longitude = etLongitude.getText().toString().trim();
        // The values stay strings and only emptiness is checked, so any non-empty text is stored
        // as a coordinate.
        if (TextUtils.isEmpty(address) || TextUtils.isEmpty(latitude) || TextUtils.isEmpty(longitude)) {
            ToastUtils.showToast(this, "地址和经纬度不能为空!");
            return;
        }
        // The static fields are written before the result is set, so the caller reads the
        // coordinates from MainApp and the address from the "info" extra of result 10.
        MainApp.editLatitude = latitude;
        MainApp.editLongitude = longitude;
        Intent intent = new Intent();
        intent.putExtra("info", address);
        setResult(10, intent);
        finish();
        // The back arrow never calls setResult, so the caller gets the default canceled result and
        // MainApp keeps its old coordinates.
        overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }
}
