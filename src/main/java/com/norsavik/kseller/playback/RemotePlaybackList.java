/*
 * Shows the HMEngine device tree as a two-level expandable list: the root node's children are the
 * groups, and each group's children are its rows. refreshList clears and rebuilds both lists and
 * binds the adapter. It then starts a background thread that checks the online state of every item
 * and sends message 1009, which the UI handler turns into an adapter refresh. Clicking an online
 * device or channel opens DateTimePickerActivity with the device node and channel index. Clicking
 * a folder or DVS row that has children re-roots the list at that node. Server message 103
 * rebuilds the list from mRootId.
 */
package com.norsavik.kseller.playback;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.DatePicker;
import android.widget.ExpandableListView;
import android.widget.Toast;

import com.huamaitel.api.HMDefines;
import com.norsavik.kseller.R;
import com.norsavik.kseller.engine.HMEngine;
import com.norsavik.kseller.engine.HMHandlers;
import com.norsavik.kseller.setting.BaseActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class RemotePlaybackList extends BaseActivity{

	private ExpandableListView mExpListView = null;
	private DeviceListAdapter mAdapter = null;
	private int mRootId = 0;
	/**
	 * Kept index-aligned with mChildList: mChildList.get(i) holds the children of
	 * mGroupList.get(i), since getGroupList adds to both in the same loop step.
	 */
	private final List<ItemInfo> mGroupList = new ArrayList<ItemInfo>();
	private final List<List<ItemInfo>> mChildList = new ArrayList<List<ItemInfo>>();

	//选择查看日期
	private Calendar calendar = null;
	private HMAlertDialog mAlertDialog = null;
	private DatePickerDialog datePickerDialog = null;

	/**
	 * Registered with the engine's thread manager in onCreate; its two handlers are assigned in
	 * onMessageHandled.
	 */
	public HMHandlers mHandlers = new HMHandlers();

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.remote_playback_list);

		// The same HMHandlers object is registered first, and its handler fields are filled in by
		// the next call.
		HMEngine.getEngine().getThreadMgr().setMsgHandler(mHandlers);
		onMessageHandled();

		mExpListView = (ExpandableListView)findViewById(R.id.remote_list);
		calendar = Calendar.getInstance();
		mAlertDialog = new HMAlertDialog(RemotePlaybackList.this);
		mRootId = HMEngine.getEngine().hm_getRoot();

		// A root id of 0 means there is no tree, so the list is left empty and unbound.
		if (0 == mRootId)
		{
			Log.e("see1000", "No tree data found, exit.");
			return;
		}

		refreshList(mRootId);
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	public void afterTextChanged(Editable s) {

	}

	@Override
	protected void onPause() {
		super.onPause();
		// Closes any open HMAlertDialog when the screen is left.
		mAlertDialog.dismissAlertDialog();
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onStart()
	{
		super.onStart();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	public void onMessageHandled()
	{
		mHandlers.mServerHandler = new Handler()
		{
			@Override
			public void handleMessage(Message msg)
			{
				switch (msg.what)
				{
					// device tree changed
					case 103:
					{
						// When the user uses the transfer service, transfer info is fetched before
						// the tree is rebuilt.
						if (HMEngine.getEngine().getData().mUserInfo.useTransferService != 0)
						{
							HMEngine.getEngine().hm_getTransferInfo();
						}
						refreshList(mRootId);
					}
					break;

				}
			}
		};
		mHandlers.mUIHandler = new Handler()
		{
			@Override
			public void handleMessage(Message msg)
			{
				switch (msg.what)
				{
					// online state refresh finished
					case 1009:
					{
						Log.d("see1000", "Refresh device list complete.");
						// Redraws rows so that the icons and counts written by refreshItem on the
						// background thread become visible.
						BaseAdapter adapter = (BaseAdapter) mExpListView.getAdapter();
						adapter.notifyDataSetChanged();
					}
					break;
				}
			}
		};
	}

	/**
	 * Items are first shown with offline icons and zero counts; setListOnline fills in the real
	 * state afterwards.
	 */
	private void refreshList(int rootId)
	{
		mGroupList.clear();
		mChildList.clear();

		getGroupList(rootId);

		showList(mGroupList, mChildList);

		setListOnline();
	}

	/**
	 * Only two levels are read here; deeper nodes are reached by re-rooting on a child click.
	 */
	private void getGroupList(int rootId)
	{
		int count = HMEngine.getEngine().hm_getChildrenCount(rootId);
		for (int index=0; index<count; index++)
		{
			int deviceId = HMEngine.getEngine().hm_getChildAt(rootId, index);
			ItemInfo info = getItemInfo(deviceId);
			List<ItemInfo> lstChild = getChildList(deviceId);
			mChildList.add(lstChild);
			mGroupList.add(info);
		}
	}

	private List<ItemInfo> getChildList(int deviceId)
	{
		List<ItemInfo> list = new ArrayList<ItemInfo>();
		int count = HMEngine.getEngine().hm_getChildrenCount(deviceId);

		for(int index=0; index<count; index++)
		{
			int id = HMEngine.getEngine().hm_getChildAt(deviceId, index);
			ItemInfo item = getItemInfo(id);
			list.add(item);
		}
		return list;
	}

	/**
	 * Going by the case comments, type 1 is a device, 2 a DVS, 3 a folder and 4 a channel. Every
	 * known type starts offline with zero child counts; only devices and DVS get a serial number.
	 * An unknown type keeps the ItemInfo defaults.
	 */
	private ItemInfo getItemInfo(int id)
	{
		ItemInfo info = new ItemInfo();
		info.id = id;

		info.type = HMEngine.getEngine().hm_getNodeType(info.id);
		info.name = HMEngine.getEngine().hm_getNodeName(info.id);
		switch(info.type)
		{
			// folder
			case 3:
			{
				info.sn = "";
				info.childrenCount = 0;
				info.childrenOnlineCount = 0;

				info.isOnline = false;
				info.imageId = R.mipmap.list_camera_folder_offline;
			}
			break;

			// DVS
			case 2:
			{
				info.sn = HMEngine.getEngine().hm_getDeviceSn(info.id);
				info.childrenCount = 0;
				info.childrenOnlineCount = 0;

				info.isOnline = false;
				info.imageId = R.mipmap.list_camera_dvs_offline;
			}
			break;

			// device
			case 1:
			{
				info.sn = HMEngine.getEngine().hm_getDeviceSn(info.id);
				info.isOnline = false;
				info.childrenCount = 0;
				info.childrenOnlineCount = 0;

				info.imageId = R.mipmap.list_camera_offline;
			}
			break;

			// channel
			case 4:
			{
				info.sn = "";
				info.isOnline = false;
				info.childrenCount = 0;
				info.childrenOnlineCount = 0;

				info.imageId = R.mipmap.list_camera_offline;
			}
			break;
		}
		return info;
	}

	private void showList(final List<ItemInfo> listGroup, final List<List<ItemInfo>> listChild)
	{
		mExpListView.setGroupIndicator(null);
		mExpListView.setDivider(null);
		mExpListView.setChildIndicator(null);
		mExpListView.setChildDivider(null);

		// The adapter is created once and reused, and each refresh only swaps its data source.
		if (mAdapter == null) mAdapter = new DeviceListAdapter(this);
		mAdapter.setDataSource(listGroup, listChild);
		mExpListView.setAdapter(mAdapter);
		mExpListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener()
		{
			@Override
			public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id)
			{
				// Devices open with channel 0; channels resolve their parent device and use their
				// own channel index. Returning false lets the list expand or collapse as usual.
				ItemInfo info = mGroupList.get(groupPosition);
				switch(info.type)
				{
					case 1:
					{
						if(info.isOnline)
						{
							chooseDate(info.id,0);
						}
					}
					break;

					case 4:
					{

						int deviceId = HMEngine.getEngine().hm_getParentId(info.id);
						HMDefines.ChannelInfo chnInfo = HMEngine.getEngine().hm_getChannelInfo(info.id);
						if(info.isOnline)
						{
							chooseDate(deviceId,chnInfo.index);
						}
					}
					break;
				}
				return false;
			}
		});

		mExpListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener()
		{
			@Override
			public boolean onChildClick(ExpandableListView parent, View v,
										int groupPosition, int childPosition, long id)
			{
				ItemInfo info = mChildList.get(groupPosition).get(childPosition);
				switch(info.type)
				{
					case 3:
					case 2:
					{
						// childrenCount is set only by refreshItem, so until the background
						// refresh has finished, folder and DVS rows ignore clicks.
						if(info.childrenCount > 0)
						{
							// This re-roots the displayed list but leaves mRootId unchanged, so a
							// later 103 message rebuilds from the original root.
							refreshList(info.id);
						}
					}
					break;

					case 1:
					{
						if(info.isOnline)
						{
                            chooseDate(info.id,0);
						}
					}
					break;

					case 4:
					{

						int deviceId = HMEngine.getEngine().hm_getParentId(info.id);
						HMDefines.ChannelInfo chnInfo = HMEngine.getEngine().hm_getChannelInfo(info.id);
						if(info.isOnline)
						{
                            chooseDate(deviceId,chnInfo.index);
						}
					}
					break;
				}
				return false;
			}
		});
	}

	/*
	 * 选择 时间
	 */
	private void chooseDate(int nodeId,int channelNodeId) {
		gotoSelectTime(nodeId,channelNodeId);
	}

	/**
	 * 前往选择日期的activity
	 * @param nodeId
	 */
	private void gotoSelectTime(int nodeId, int channelnodeId) {
		// DateTimePickerActivity receives the device node id and the channel index under "nodeId"
		// and "channelnodeId".
		Intent intent = new Intent();
		intent.setClass(RemotePlaybackList.this, DateTimePickerActivity.class);
		intent.putExtra("nodeId", nodeId);
		intent.putExtra("channelnodeId", channelnodeId);
		startActivity(intent);
	}


	private void chooseDate2(final int nodeId) {
		if (datePickerDialog == null) {
			datePickerDialog = new DatePickerDialog(
					RemotePlaybackList.this,
					new DatePickerDialog.OnDateSetListener() {
						@Override
						public void onDateSet(DatePicker arg0, int year,
											  int month, int day) {
							gotoListActivity(nodeId, year, month, day);
						}
					}, calendar.get(Calendar.YEAR),
					calendar.get(Calendar.MONTH),
					calendar.get(Calendar.DAY_OF_MONTH));
		}
		datePickerDialog.show();
	}

	/**
	 * 前往 录像文件列表
	 *
	 * @param nodeId
	 */
	private void gotoListActivity(int nodeId, int year, int month, int day) {

		Intent intent = new Intent();
		intent.setClass(RemotePlaybackList.this, PlaybackFileList.class);
		intent.putExtra("nodeId", nodeId);
		intent.putExtra("year", year);
		intent.putExtra("month", month);
		// month is passed as DatePicker reports it, which is zero-based (January is 0).
		intent.putExtra("day", day);
		intent.putExtra("title", "RemotePlayback");
		startActivity(intent);
	}

	DatePickerDialog.OnDateSetListener dateListener = new DatePickerDialog.OnDateSetListener() {
		@Override
		public void onDateSet(DatePicker datePicker, int year, int month, int day) {
			Toast.makeText(RemotePlaybackList.this, calendar.toString(), Toast.LENGTH_SHORT).show();
		}
	};

	// 后台获取在线列表
	private void setListOnline() {
		// Shallow copies keep the loop sizes stable if refreshList clears the fields meanwhile;
		// the inner lists and ItemInfo objects are shared, so updates reach the rows shown.
		final List<ItemInfo> groupList = new ArrayList<ItemInfo>(mGroupList);
		final List<List<ItemInfo>> childList = new ArrayList<List<ItemInfo>>(mChildList);
		Thread thread = new Thread() {
			public void run() {
				super.run();

				for (int groupidx = 0; groupidx < groupList.size(); ++groupidx)
				{
					ItemInfo gInfo = groupList.get(groupidx);
					if (null != gInfo)
					{
						refreshItem(gInfo);
					}

					for (int childidx = 0; childidx < childList.get(groupidx).size(); ++childidx)
					{
						ItemInfo cInfo = childList.get(groupidx).get(childidx);
						if (null != cInfo)
						{
							refreshItem(cInfo);
						}
					}
				}
				// Sent only after every group and child has been refreshed.
				mHandlers.mUIHandler.sendEmptyMessage(1009);
			}
		};
		thread.setPriority(Thread.MAX_PRIORITY);
		thread.start();
	}

	/**
	 * Example for a folder: NodeCount onlineCount 2 and totalCount 5 give childrenOnlineCount 2,
	 * childrenCount 5, online true and the folder-online icon; onlineCount 0 marks the folder
	 * offline.
	 */
	private void refreshItem(ItemInfo info)
	{
		HMDefines.NodeCount count = new HMDefines.NodeCount();
		switch(info.type)
		{
			case 1:
			{
				info.isOnline = HMEngine.getEngine().hm_isOnline(info.id);
				if(info.isOnline)
				{
					info.imageId = R.mipmap.list_camera_online;
				}
				else
				{
					info.imageId = R.mipmap.list_camera_offline;
				}
			}
			break;

			case 2:
			{
				HMEngine.getEngine().hm_getOnlineCount(info.id, count);
				info.childrenOnlineCount = count.onlineCount;
				info.childrenCount = count.totalCount;

				info.isOnline = HMEngine.getEngine().hm_isOnline(info.id);
				if(info.isOnline)
				{
					info.imageId = R.mipmap.list_camera_dvs_online;
				}
				else
				{
					info.imageId = R.mipmap.list_camera_dvs_offline;
				}
			}
			break;

			case 3:
			{
				HMEngine.getEngine().hm_getOnlineCount(info.id, count);
				info.childrenOnlineCount = count.onlineCount;
				info.childrenCount = count.totalCount;

				if (info.childrenOnlineCount > 0) {
					info.isOnline = true;
					info.imageId = R.mipmap.list_camera_folder_online;
				} else {
					info.isOnline = false;
					info.imageId = R.mipmap.list_camera_folder_offline;
				}
			}
			break;

			case 4:
			{
				// A channel takes the online state of its parent device.
				int deviceId = HMEngine.getEngine().hm_getParentId(info.id);
				info.isOnline = HMEngine.getEngine().hm_isOnline(deviceId);

				if(info.isOnline)
				{
					info.imageId = R.mipmap.list_camera_online;
				}
				else
				{
					info.imageId = R.mipmap.list_camera_offline;
				}
			}
			break;
		}
	}
}
