/*
 * Polls the server from a bound service. One Timer runs the order-list request 1 s after creation
 * and the online-count request after 3 s, each then every 5 s. Replies fill MainApp statics
 * (orderList, firstBean, LineCount) and are announced by broadcasts with the actions "orderinfo"
 * and "lineinfo". Clients that bind get the service through MyBinder and read the last online
 * count with getCount, and destroying the service cancels the Timer and both tasks.
 */
package com.norsavik.kseller.fragment;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

import com.google.gson.Gson;
import com.norsavik.kseller.MainApp;
import com.norsavik.kseller.bean.Rtn.CountLineRtn;
import com.norsavik.kseller.bean.Rtn.OrderInfoRtn;
import com.norsavik.kseller.login.model.Callback;
import com.norsavik.kseller.utils.MyXutils;
import com.norsavik.kseller.utils.RtnUtil;
import com.lidroid.xutils.exception.HttpException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class MessageService extends Service {

	private Timer timer = null;
	private TimerTask taskOrder;
	private TimerTask taskLine;
	private Intent intentOrder = new Intent();
	private Intent intentLine = new Intent();
	private int count;
	private MyBinder binder=new MyBinder();
	@Override
	public void onCreate() {
		super.onCreate();
		//定时轮询订单列表和在线人数
				taskOrder = new TimerTask() {
					@Override
					public void run() {
						getOrderList();
					}
				};
				taskLine = new TimerTask() {
					@Override
					public void run() {
						getUserOnline();
					}
				};
				timer = new Timer();
				// Both tasks run on the Timer's single thread and read MainApp.sid at each run, so
				// a sid set later is picked up.
				timer.schedule(taskOrder, 1000, 5000);
				timer.schedule(taskLine, 3000, 5000);
	}
	@Override
	public void onDestroy() {
		if(timer != null){
			timer.cancel();
			timer = null;
		}
		super.onDestroy();
	}
	/**
	 * 获取在线人数
	 */
	private void getUserOnline(){
		Map<String, String> map = new HashMap<String, String>();
		map.put("sid", MainApp.sid);
		MyXutils.post(this, map, "useronline", new Callback() {

			@Override
			public void success(String response) {
				// The data must parse as an int. count changes even for zero, but only counts
				// above zero are stored in MainApp.LineCount and broadcast with the extra "count".
				if(RtnUtil.getCode(response) == 1){
					count = Integer.parseInt(RtnUtil.getData(response));
					if(count > 0){
						MainApp.LineCount = count;
						intentLine.putExtra("count", count);
						intentLine.setAction("lineinfo");
						sendBroadcast(intentLine);
					}
				}
			}

			@Override
			public void onFailure(HttpException exception, String msg) {
			}

			@Override
			public void onCancelled(String response) {
			}
		});
	}
	/**
	 * 获取店铺订单列表
	 */
	private void getOrderList() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("sid", MainApp.sid);
		Log.e("callif","MS");
		MyXutils.post(this, map, "shoporderlist", new Callback() {
			private String onlinecount;
			@Override
			public void success(String response) {
				if(RtnUtil.getCode(response) == 1){
					// With code 1, a des of "success" means an order list to parse. Any other des
					// is read as an online-count reply, whose count is sent as the extra
					// "linenumber" under "lineinfo".
					if(RtnUtil.getDes(response).equals("success")){
						getOnLineCount(response);
					}else{
						Gson gson = new Gson();
		        		CountLineRtn bean = gson.fromJson(response, CountLineRtn.class);
		        		onlinecount = bean.getRtnData().getOnlinecount().getOnlinecount();
		        		// intentOrder is reused, so this extra stays on it and later "orderinfo"
		        		// broadcasts carry the last line number too.
		        		intentOrder.putExtra("linenumber",onlinecount);
		        		intentOrder.setAction("lineinfo");
		        		sendBroadcast(intentOrder);
					}
				}
			}

			@Override
			public void onFailure(HttpException exception, String msg) {
				
			}

			@Override
			public void onCancelled(String response) {
				
			}
		});
		
	}
	/**
	 * 从订单信息中获得等位人数
	 * @param response
	 */
	private void getOnLineCount(String response){
			// An occurrence of "false" anywhere in the raw text stops parsing.
			if(response.contains("false")){
				return;
			}
			Gson gson = new Gson();
			OrderInfoRtn bean = gson.fromJson(response, OrderInfoRtn.class);
			List shoporderlist = bean.getRtnData().getShoporderlist();
			MainApp.orderList = shoporderlist;
			// firstBean is set only once, from the first order, so the list must be non-empty the
			// first time or get(0) throws.
			if(MainApp.firstBean == null){
				MainApp.firstBean = MainApp.orderList.get(0);
			}
			System.out.println(MainApp.firstBean.getOid()+MainApp.firstBean.getUsersign()+MainApp.firstBean.getNickname());
			System.out.println("订单详情:"+response);
			// size() is never negative, so the broadcast goes out whenever the list is non-null.
			if(shoporderlist!= null && shoporderlist.size() >= 0){
				intentOrder.setAction("orderinfo");
				System.out.println("排队人数"+shoporderlist.size());
				sendBroadcast(intentOrder);
			}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}
	/**
	 * 得到排队个数
	 * @return
	 */
	public int getCount() {
		// Last online count parsed from a code-1 reply, zero included, or 0 before any reply
		// arrives.
		return count;
	}
	public class MyBinder extends Binder{
		public MessageService getService(){
			//返回当前服务对象 
			return MessageService.this;
		}
	}

}
