/*
 * Lets the user pick a start and end time and one or more recording types, then opens
 * PlaybackFileList with those choices and closes itself. When the launching intent carries an
 * "activity" extra, init first reads an Equi from the intent and logs in through MainApp.getJni(),
 * storing the returned id in MainApp.mUserId. The two time fields default to
 * yesterday-at-this-time and now, and each opens a DateTimePickDialogUtil. The search button
 * checks the pair with HMTool.compare_date and packs the checked types into a bit mask.
 */
package com.norsavik.kseller.playback;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Toast;

import com.norsavik.kseller.MainApp;
import com.norsavik.kseller.R;
import com.norsavik.kseller.bean.Equi;
import com.norsavik.kseller.engine.HMTool;
import com.norsavik.kseller.utils.ToastUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class DateTimePickerActivity extends Activity {

	private  Button btnSearch;
	private  CheckBox cbNVS;
	private EditText startDateTime;
	private EditText endDateTime;
	private String initStartDateTime = "";
	private String initEndDateTime = "";
	private int nodeID = 0;   
    private int channelID = 0;
    String  sIp ;
	String sUser;
	String sPass ;
	String sSn ;
	String sPort;
	String dtype;
	private Equi equi=null;
	private DateTimePickDialogUtil dateTimePicKDialog;
	public final static String GET_NVS_RECODE = "get_nvs_recode";
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.select_time);

		init();

		setListener();

	}

	private void init() {
		
		Intent getIntent = getIntent();
		startDateTime = (EditText) findViewById(R.id.ed_startTime);
		endDateTime = (EditText) findViewById(R.id.ed_endTime);
		btnSearch = (Button) findViewById(R.id.btn_search_device);
		cbNVS = (CheckBox) findViewById(R.id.cb_nvs);
		// The login runs only when the caller names itself in the "activity" extra; otherwise the
		// screen goes straight to the default times.
		if (!TextUtils.isEmpty(getIntent().getStringExtra("activity"))) {
			equi = (Equi) getIntent().getSerializableExtra("equi");
			dtype = equi.getDtype();
			if (equi.getGetip() != null) {
				// The port is fixed at 10082 rather than read from the device; whether an ip is
				// present decides if login is tried at all.
				sIp = equi.getGetip(); sPort = "10082"; sUser = equi.getAccount(); sPass = equi.getPassword(); sSn = equi.getSn();

				System.out.println("播放:" + sIp + ":" + sPort + ":" + sUser
						+ ":" + sSn);
				 
				if (sIp!=null&&sPort != null&&sSn!= null&&sUser!= null) {

					MainApp.mUserId = MainApp.getJni().login(sIp, Short.parseShort(sPort), sSn, sUser, sPass);

					
					System.out.println("用户播放id"+MainApp.mUserId);
					// A login result of -1 returns before the default times are filled, so both
					// fields stay as the layout set them.
					if (MainApp.mUserId==-1) {
						return;
						
					}
					
					
				
				
				}

			} else {
				ToastUtils.showToast(this, "平台信息错误");
				// This return also skips filling the default times.
				return;
			}
		}
		
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		Calendar calendar = Calendar.getInstance();
		
		String sNow = sdf.format(calendar.getTime());

		
		// Start is the same clock time one day earlier, e.g. 09:30 now gives 09:30 the day before;
		// DAY_OF_YEAR rolls back across month and year boundaries.
		calendar.add(Calendar.DAY_OF_YEAR, -1);
		String sYes = sdf.format(calendar.getTime());

		startDateTime.setText(sYes);
		endDateTime.setText(sNow);
	}

	private void setListener() {
		cbNVS.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			}
		});
		
		startDateTime.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Both fields share one dialog reference, so while either field's dialog is open,
				// a tap on the other field is ignored.
				if (dateTimePicKDialog != null && dateTimePicKDialog.isShowing())
				{
					return;
				}
				initStartDateTime = startDateTime.getText().toString();
				// The dialog starts from the field's current text, which must be empty or match
				// yyyy-MM-dd HH:mm, since the picker throws on anything else.
				dateTimePicKDialog = new DateTimePickDialogUtil(DateTimePickerActivity.this, initStartDateTime);
				dateTimePicKDialog.dateTimePicKDialog(startDateTime);
				
			}
		});

		endDateTime.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (dateTimePicKDialog != null && dateTimePicKDialog.isShowing())
				{
					return;
				}
				initEndDateTime = endDateTime.getText().toString();
				dateTimePicKDialog = new DateTimePickDialogUtil(DateTimePickerActivity.this, initEndDateTime);
				dateTimePicKDialog.dateTimePicKDialog(endDateTime);
				 
			}
		});

		btnSearch.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				int flag = 0;
				initStartDateTime = startDateTime.getText().toString().trim();
				initEndDateTime = endDateTime.getText().toString().trim();
				if (initStartDateTime != null && !initStartDateTime.equals("")) {
					if (initEndDateTime != null && !initEndDateTime.equals("")) {

						// A result of 1 (start later) blocks the search. -1 passes with no
						// message, while 0 or any other value only shows a message and still goes
						// on.
						int result = HMTool.compare_date(initStartDateTime,
								initEndDateTime);
						
						if (result == 1) {
							Toast.makeText(getApplicationContext(), "开始时间必须小于结束时间!", Toast.LENGTH_SHORT).show();
							return;
						} else if (result == -1) {
							
						} else if (result == 0) {
							Toast.makeText(getApplicationContext(), "时间比较异常", Toast.LENGTH_SHORT).show();
						} else {
							Toast.makeText(getApplicationContext(), "时间相同", Toast.LENGTH_SHORT).show();
						}

						Intent intent = new Intent();

						intent.setClass(DateTimePickerActivity.this, PlaybackFileList.class);

						intent.putExtra("StartDateTime", initStartDateTime);
						intent.putExtra("EndDateTime", initEndDateTime);
						intent.putExtra("activity", "RemotePlayback");
						
						// Each checked box sets one bit: type1 gives 0x01, type2 0x02 and type3
						// 0x04, so type1 and type3 together give 5.
						if(((android.widget.CheckBox) DateTimePickerActivity.this.findViewById(R.id.cb_type1)).isChecked()) {
							flag = flag | 0x01;
						}
						
						if(((android.widget.CheckBox) DateTimePickerActivity.this.findViewById(R.id.cb_type2)).isChecked()) {
							flag = flag | 0x02;
						}
						
						if(((android.widget.CheckBox) DateTimePickerActivity.this.findViewById(R.id.cb_type3)).isChecked()) {
							flag = flag | 0x04;
						}
						//如果三个都没有被点击直接返回
						if(flag == 0) {
							Toast.makeText(getApplicationContext(), "请至少选择一种录像类型", Toast.LENGTH_SHORT).show();
							return;
						}
						// The mask travels as the int extra "type", alongside the two time strings
						// and the "RemotePlayback" marker.
						intent.putExtra("type", flag);

						startActivity(intent);
						finish();
					} else {
						Toast.makeText(getApplicationContext(), "请选择结束时间",
								Toast.LENGTH_SHORT).show();
				}
				} else {
					Toast.makeText(getApplicationContext(),
							"请选择开始时间", Toast.LENGTH_SHORT).show();
				}
			}
		});
	}
}
