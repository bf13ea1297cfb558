/*
 * Lists recordings from one of two sources, chosen by the "activity" intent extra: file names in
 * the app's local records folder ("VideoInspectActivity"), or files found by a remote search on
 * the device ("RemotePlayback"). The remote search runs on a worker HandlerThread. Each file it
 * finds is posted back to the main thread, which skips duplicates by file name and puts new
 * entries at the top of the list. Tapping a row starts PlaybackDisplay with the path and, for
 * remote files, a length in seconds. onDestroy queues a quit for the worker looper.
 */
package com.norsavik.kseller.playback;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.Editable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.huamaitel.api.HMDefines;
import com.norsavik.kseller.MainApp;
import com.norsavik.kseller.R;
import com.norsavik.kseller.engine.HMEngine;
import com.norsavik.kseller.setting.BaseActivity;
import com.norsavik.kseller.utils.AppConstants;
import com.norsavik.kseller.utils.ToastUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 显示视频文件列表
 */
@SuppressLint("Registered")
public class PlaybackFileList extends BaseActivity {

	/**
	 * Only ever changed by Runnables posted to mMainHandler, so all writes happen on the UI
	 * thread; each newly found file is inserted at index 0.
	 */
	private final List<RemoteRecodeFile> mRemoteRecrodFileList = new ArrayList<>();
	/**
	 * Names are inserted at index 0, so they show in the reverse of listFiles order.
	 */
	private final List<String> mLocalRecrodFileList = new ArrayList<>();
	private ListView mRecrodListView;

	private final ToastUtils mToastShow = new ToastUtils();

	/**
	 * Nothing in the shown code assigns this, so every RemoteRecodeFile is built with -1 as its
	 * user id.
	 */
	private int mDevUserID = -1;
	private int mNVSUserID = -1;
	/**
	 * mHandler runs the blocking remote search on mHandlerThread, and mMainHandler carries results
	 * back to the UI thread.
	 */
	private Handler mHandler;
	private HandlerThread mHandlerThread;
	private Handler mMainHandler;
	private HMDefines.RemoteFindFileParam param;
	private String startTimefromSelect;
	private String endTimefromSelect;
	private int nodeID;
	private int type = 0;
    private TextView mtvTitle;
	/**
	 * Compared by the adapter, the click listener and initView against "VideoInspectActivity" and
	 * "RemotePlayback"; it stays null when the extra is missing or empty.
	 */
	private String activity=null;

	private class RemoteRecodeFile {
		public RemoteRecodeFile(HMDefines.RemoteFileInfo rrf, int nUserID) {
			fileInfo = rrf;
			userid = nUserID;
		}

		HMDefines.RemoteFileInfo fileInfo;
		int userid;
	}

	/**
	 * The row count and row text come from whichever list the mode selects; getItem and getItemId
	 * both just return the position.
	 */
	private final BaseAdapter fileAdapter = new BaseAdapter() {
		@Override
		public int getCount() {
			if (activity.equals("VideoInspectActivity")) {
				return mLocalRecrodFileList.size();
			} else {
				return mRemoteRecrodFileList.size();
			}
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			RecordHolder holder;
			if (convertView == null) {
				convertView = View.inflate(getBaseContext(),
						R.layout.local_record_item, null);
				holder = new RecordHolder();
				holder.fileName = convertView
						.findViewById(R.id.tv_recordfile_name);
				Log.d("PlaybackFileName",""+holder.fileName);
				convertView.setTag(holder);
			} else {
				holder = (RecordHolder) convertView.getTag();
			}
			if (activity.equals("VideoInspectActivity")) {
				holder.fileName.setText(mLocalRecrodFileList.get(position));
			} else if (activity.equals("RemotePlayback")) {
				// Remote rows show the record's start time, not its file name.
				holder.fileName.setText(mRemoteRecrodFileList.get(position).fileInfo.startTime);
			}
			return convertView;
		}

		class RecordHolder {
			private TextView fileName;
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.record_activity);
		//获取上一个页面传过来的参数，如果有的话，给activity赋值
		if (!TextUtils.isEmpty(this.getIntent().getStringExtra("activity"))){
			activity = this.getIntent().getStringExtra("activity");
		}
		mMainHandler = new Handler(getMainLooper());
		// mHandler is bound to this worker's looper right after start, so the search runs there.
		mHandlerThread = new HandlerThread("");
		mHandlerThread.start();
		mHandler = new Handler(mHandlerThread.getLooper());
         mtvTitle = (TextView) findViewById(R.id.tv_record_title);
		mRecrodListView = (ListView) findViewById(R.id.lv_record_list);
		mRecrodListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				Intent intent = new Intent(PlaybackFileList.this,
						PlaybackDisplay.class);
				String strRecordFile = null;
				if (activity.equals("VideoInspectActivity")) {
					strRecordFile = getFilePath() + File.separator
							+ mLocalRecrodFileList.get(position);
				} else if (activity.equals("RemotePlayback")) {
					strRecordFile = mRemoteRecrodFileList.get(position).fileInfo.fileName;
					// Length is stop minus start in milliseconds, divided by 1000; for example, a
					// start of 10:00:00 and a stop of 10:05:30 on the same day give 330000 ms, so
					// Length is 330.
					intent.putExtra("Length", (convertToDate(mRemoteRecrodFileList.get(position).fileInfo.stopTime, "yyyy-MM-dd HH:mm:ss")- convertToDate(mRemoteRecrodFileList.get(position).fileInfo.startTime, "yyyy-MM-dd HH:mm:ss"))/ 1000);
				}
				intent.putExtra("RecordPath", strRecordFile);
				Log.e("RecordPath",strRecordFile);
				startActivity(intent);
			}
		});

		initView();
	}

	/**
	 * Parses with the default locale and time zone and returns epoch milliseconds; any failure to
	 * parse becomes a RuntimeException with the message "error date".
	 */
	public static long  convertToDate(String dateStr, String format){
		SimpleDateFormat sdf = new SimpleDateFormat(format);
		try {
			return sdf.parse(dateStr).getTime();
		} catch (Exception e) {
			throw new RuntimeException("error date");
		}
	}



	private void initView() {
		if (activity.equals("VideoInspectActivity")) {
            mtvTitle.setText("本地录像");
			File filePath = new File(getFilePath());
			if (filePath.exists()) {
				// listFiles returns every entry, subdirectories included, and each one's name is
				// listed.
				File[] alarmPics = filePath.listFiles();
				for(int i = 0 ; i <alarmPics.length;i++){
					mLocalRecrodFileList.add(0,alarmPics[i].getName());
				}
			} else {
				mToastShow.showToast(PlaybackFileList.this, "没有本地录像");
				this.finish();
			}
		} else if (activity.equals("RemotePlayback")) {

			startTimefromSelect = this.getIntent().getStringExtra("StartDateTime");
			endTimefromSelect = this.getIntent().getStringExtra("EndDateTime");
			type = this.getIntent().getIntExtra("type", 0);
            mtvTitle.setText("远程录像");
			param = new HMDefines.RemoteFindFileParam();
			param.startTime = startTimefromSelect;
			param.stopTime = endTimefromSelect;
			param.recordType = type;
			// These search settings are fixed here; only the times and the record type come from
			// the intent.
			param.searchMode = 1;
			param.channel = 0;
			param.month = "12";

			if (mHandler == null) {
				mHandler = new Handler();
			}

			mHandler.post(new Runnable() {
				@Override
				public void run() {
					// A handle of -1 means the search could not be opened; the code then goes
					// straight to the final post, which reports an empty list.
					long findHandle = HMEngine.getEngine().getJNI().OpenFindRemoteFile(MainApp.mUserId, param);
					if (findHandle != -1) {
						// Pulls one record per call until findRemoteNextFile returns null, and
						// only then closes the handle.
						while (true) {
							final HMDefines.RemoteFileInfo fileinfo = 	HMEngine.getEngine().getJNI().findRemoteNextFile(findHandle);
							if (fileinfo == null) {
								HMEngine.getEngine().getJNI().CloseFindRemoteFile(findHandle);
								break;
							}
							// Records with an empty file name are dropped.
							if (TextUtils.isEmpty(fileinfo.fileName)) {
							} else {
								mMainHandler.post(new Runnable()
								{
									public void run()
									{
										// A linear scan by fileName: i reaches size only when no
										// match was found, so a file reported twice is added once.
										int i = 0;
										for (i = 0; i < mRemoteRecrodFileList.size(); ++i) {
											if (mRemoteRecrodFileList.get(i).fileInfo.fileName.equals(fileinfo.fileName)) {
												break;
											}
										}
										if (i == mRemoteRecrodFileList.size()) {
											mRemoteRecrodFileList.add(0, new RemoteRecodeFile(fileinfo, mDevUserID));
											fileAdapter.notifyDataSetChanged();
										}
									}
								});
							}
						}
					}
					// The main looper runs posts in order, so this runs after every per-file post
					// above and sees the full list before it checks for emptiness.
					mMainHandler.post(new Runnable()
					{

						public void run()
						{
							fileAdapter.notifyDataSetChanged();
							if (mRemoteRecrodFileList.size() == 0)
							{
								mToastShow.showToast(PlaybackFileList.this, "没有录像文件");
							}
						}
					});
				}
			});
		}

		mRecrodListView.setAdapter(fileAdapter);
	}

	/**
	 * The app's records folder (AppConstants.getAppPath + "records"), created on the way.
	 */
	private String getFilePath() {
		// The result is also used by the click listener to build the full path of a local file;
		// the return value of mkdirs is not checked.
		StringBuffer sb = new StringBuffer(AppConstants.getAppPath(this)).append("records");

		// Create the file storage directory if it does not exist
		File filePath = new File(sb.toString());
		if (!filePath.exists()) {
			filePath.mkdirs();
		}

		return sb.toString();
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	public void afterTextChanged(Editable s) {

	}

	@Override
	protected void onDestroy()
	{
		// Posting to the worker queue means the quit runs only after any search Runnable already
		// queued has returned.
		postExitWorkThread();
		super.onDestroy();
	}

	private void postExitWorkThread()
	{
		mHandler.post(new Runnable()
		{
			public void run()
			{
				mHandler.getLooper().quit();
				mHandlerThread.interrupt();
			}
		});
	}
}
