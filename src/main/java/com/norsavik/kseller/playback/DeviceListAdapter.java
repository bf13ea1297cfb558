/*
 * Backs a two-level expandable list of ItemInfo entries, with groups taken from one list and each
 * group's children from the inner list at the same index. Every row is inflated fresh and filled
 * by getItemView with a shortened name and, for types 2 and 3, an online/total count. It is then
 * tagged with its group and child positions. Child rows cycle through four background drawables,
 * and type 3 groups pick a camera folder icon by online and expanded state.
 */
package com.norsavik.kseller.playback;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norsavik.kseller.R;

import java.util.List;

public class DeviceListAdapter extends BaseExpandableListAdapter {

	private static final int CHILD_BG_1 = 1;
	private static final int CHILD_BG_2 = 2;
	private static final int CHILD_BG_3 = 3;
	private static final int CHILD_BG_4 = 4;
	private Context mContext = null;
	private List<ItemInfo> mGroupList = null;
	private List<List<ItemInfo>> mChildList = null;
	/**
	 * The next child background, 1 to 4. It advances on every child view built, so a row's
	 * background follows the order rows are drawn in, not its position.
	 */
	private int childBg = 1;
	
	public DeviceListAdapter(Context context) {
		mContext = context;
	}
	
	/**
	 * Must be called before the list is shown, because the count and get methods dereference both
	 * lists; the lists are kept by reference.
	 */
	public void setDataSource(List<ItemInfo> groupList, List<List<ItemInfo>> childList) {
		mGroupList = groupList;
		mChildList = childList;
	}
	
	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return mChildList.get(groupPosition).get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}
	
	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		
		// convertView is not reused, so each call inflates a new row.
		RelativeLayout itemRl = (RelativeLayout)LayoutInflater.from(mContext).inflate(R.layout.list_item_child, null);
		
		ItemInfo item = (ItemInfo) getChild(groupPosition, childPosition);
		getItemView(itemRl, item);
		
		ImageView folder = (ImageView)itemRl.findViewById(R.id.folder);
		folder.setImageResource(item.imageId);
		
		// The last child of a group hides its split line.
		if ( isLastChild ) {
			ImageView lineBg = (ImageView)itemRl.findViewById(R.id.item_split_line);
			lineBg.setVisibility(View.GONE);
		}

		ImageView itemBg = (ImageView)itemRl.findViewById(R.id.item_bg);
		switch (childBg) {
		case CHILD_BG_1:
			itemBg.setBackgroundResource(R.drawable.list_child_selector_1);
			break;
		case CHILD_BG_2:
			itemBg.setBackgroundResource(R.drawable.list_child_selector_2);
			break;
		case CHILD_BG_3:
			itemBg.setBackgroundResource(R.drawable.list_child_selector_3);
			break;
		case CHILD_BG_4:
			itemBg.setBackgroundResource(R.drawable.list_child_selector_4);
			break;
		default:break;
		}
		// After 4 the counter wraps to 1, e.g. the fifth child built gets selector 1 again.
		++childBg;
		if (childBg > 4)
			childBg = 1;
		
		// Positions are stored on the row under group_id and child_id; group rows store -1 as the
		// child id.
		itemRl.setTag(R.id.group_id, groupPosition);
		itemRl.setTag(R.id.child_id, childPosition);
		return itemRl;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return mChildList.get(groupPosition).size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return mGroupList.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return mGroupList.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,	View convertView, ViewGroup parent) {
		RelativeLayout itemRl = (RelativeLayout)LayoutInflater.from(mContext).inflate(R.layout.list_item_group, null);
	
		ItemInfo item = (ItemInfo) getGroup(groupPosition);
		getItemView(itemRl, item);
		
		ImageView folder = (ImageView)itemRl.findViewById(R.id.folder);
		// type 3 items use the online/offline camera folder icons
		if (item.type == 3) {
			if (isExpanded) {
				if (item.isOnline)
						folder.setImageResource(R.mipmap.list_camera_folder_online_press);
					else
						folder.setImageResource(R.mipmap.list_camera_folder_offline_press);
			} else {
				if (item.isOnline)
					folder.setImageResource(R.mipmap.list_camera_folder_online);
				else
					folder.setImageResource(R.mipmap.list_camera_folder_offline);
			}
		} else {
			// Any other type shows the item's own imageId.
			folder.setImageResource(item.imageId);
		}
		
		itemRl.setTag(R.id.group_id, groupPosition);
		itemRl.setTag(R.id.child_id, -1);
		return itemRl;
	}
	

	
	private void getItemView(RelativeLayout itemRl, ItemInfo item) {
		int type = item.type;
		String name = item.name;
		int count = item.childrenCount;
		int onlineCount = item.childrenOnlineCount;
		
		//显示设备名
		String truncatedName = name;
		// Names longer than 15 characters keep their first 15 plus "...", e.g. a 20-character name
		// shows 15 characters and the ellipsis; a null name throws here.
		if(name.length() > 15){
			truncatedName = name.substring(0, 15) + "...";
		}
		TextView model = (TextView)itemRl.findViewById(R.id.device);
		model.setText(truncatedName);
		
		// 显示[在线/总量]
		switch (type) {
		// For 3 online out of 8 this shows "[3/8]"; other types leave the number view as the
		// layout set it.
		case 2:
		case 3:
			TextView number = (TextView)itemRl.findViewById(R.id.number);
			number.setText("[" + onlineCount + "/" + count + "]");
			break;
		default:break;
		}
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

}
