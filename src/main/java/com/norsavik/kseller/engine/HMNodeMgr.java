/*
 * Builds two lists of node IDs from the engine and keeps a cursor into each, so a viewer can step
 * to the previous or next online device. refresh clears both lists and cursors, then rebuilds
 * them. The all list gets every top-level node, while the online list gets online type-1 nodes
 * plus the children of online type-2 nodes. Setters look an ID up in its list, and the step
 * methods wrap around at either end.
 */
package com.norsavik.kseller.engine;

import java.util.ArrayList;
import java.util.List;

public class HMNodeMgr {
	/** 所有设备 */
	private List<Integer> mAllNodeList = new ArrayList<Integer>();
	/** 当前节点在所有设备里的位置 */
	private int mAllNodeIndex = 0;
	/** 在线设备 */
	private List<Integer> mOnlineNodeList = new ArrayList<Integer>();
	/** 当前节点在在线设备里的位置 */
	private int mOnlineNodeIndex = 0;
	
	/**
	 * 刷新
	 */
	public void refresh() {
		// The cursors are reset before the rebuild, so no position from the old lists carries
		// over.
		mAllNodeIndex = 0;
		mAllNodeList.clear();
		mOnlineNodeIndex = 0;
		mOnlineNodeList.clear();
		getNodeList();
	}
	
	/**
	 * 设置当前节点在在线设备里的位置，找不到nodeId时按channelNodeId查找
	 */
	public void setOnlineNodeIndex(int nodeId, int channelNodeId) {
		mOnlineNodeIndex = mOnlineNodeList.indexOf(nodeId);
		// If neither ID is found the index stays -1; getNextOnlineNode then moves to 0, and
		// getPreOnlineNode moves to the last entry.
		if (mOnlineNodeIndex == -1) {
			mOnlineNodeIndex = mOnlineNodeList.indexOf(channelNodeId);
		}
	}
	
	/**
	 * 获得当前节点在在线设备里的位置
	 */
	public int getOnlineNodeIndex() {
		return mOnlineNodeIndex;
	}
	
	/**
	 * 获得在线设备数量
	 */
	public int getOnlineNodeCount() {
		return mOnlineNodeList.size();
	}
	
	/**
	 * 获得前一个设备
	 */
	public int getPreOnlineNode() {
		// This wraps backward: with three entries, index 0 goes to 2. On an empty list the index
		// becomes -1, and get throws IndexOutOfBoundsException.
		if (mOnlineNodeIndex <= 0) {
			mOnlineNodeIndex = mOnlineNodeList.size() - 1;
		} else {
			mOnlineNodeIndex--;
		}
		return mOnlineNodeList.get(mOnlineNodeIndex);
	}
	
	/**
	 * 获得后一个设备
	 */
	public int getNextOnlineNode() {
		// This wraps forward: with three entries, index 2 goes back to 0.
		if (mOnlineNodeIndex == mOnlineNodeList.size() -1) {
			mOnlineNodeIndex = 0;
		} else {
			mOnlineNodeIndex++;
		}
		return mOnlineNodeList.get(mOnlineNodeIndex);		
	}
	
	/**
	 * 设置当前节点在所有设备里的位置
	 */
	public void setAllNodeIndex(int nodeId) {
		mAllNodeIndex = mAllNodeList.indexOf(nodeId);
	}
	
	/**
	 * 获得当前节点在所有设备里的位置
	 */
	public int getAllNodeIndex() {
		return mAllNodeIndex;
	}
	
	/**
	 * 获得所有设备的数量
	 */
	public int getAllNodeCount() {
		return mAllNodeList.size();
	}

	/**
	 * 
	 * 获取设备列表
	 *
	 */
	private void getNodeList() {
		// 所有设备数量
		int all_device_count = HMEngine.getEngine().hm_getAllDeviceCount();
		for(int index = 0; index < all_device_count; ++index) {
			// 所有设备列表
			int nodeId = HMEngine.getEngine().hm_getAllDeviceAt(index);
			mAllNodeList.add(nodeId);
			if(HMEngine.getEngine().hm_isOnline(nodeId)) {
				int nodeType = HMEngine.getEngine().hm_getNodeType(nodeId);
				// A type-2 node contributes its children instead of itself, and types other than 1
				// and 2 appear only in the all list.
				if (nodeType == 2) {	// DVS，加入其子通道
					onDVSFound(nodeId);
				} else if (nodeType == 1) {
					mOnlineNodeList.add(nodeId);
				}
			}
		}
	}

	/**
	 * 
	 * DVS 发现
	 *
	 * @param node_id 设备ID
	 */
	private void onDVSFound(int node_id) {
		// Children are added without any online check of their own.
		int count = HMEngine.getEngine().hm_getChildrenCount(node_id);
		for(int index = 0; index < count; ++index) {
			int nodeId = HMEngine.getEngine().hm_getChildAt(node_id, index);
			mOnlineNodeList.add(nodeId);
		}
	}
}
