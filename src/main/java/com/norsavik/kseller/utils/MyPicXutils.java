/*
 * Sends a multipart POST to the upload URL. The request carries a list of files plus identity
 * fields: device id, app source and type, method id, a signature, the user id and the saved login
 * token. Each method builds an HttpUtils client with two-second limits and the app-wide cookie
 * store, then fills RequestParams. It passes the raw response string or the failure straight to
 * the caller's Callback.
 */
package com.norsavik.kseller.utils;

import android.content.Context;
import android.util.Log;

import com.norsavik.kseller.MainApp;
import com.norsavik.kseller.login.model.Callback;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.File;
import java.util.List;

public class MyPicXutils{
	
	
	/**
	 * Files are added in list order; with an empty list only the identity fields are posted.
	 */
	public static void upLoad(String method,List<File> list,String mobile,final Callback callback){		
		HttpUtils httpUtils=new HttpUtils();
		httpUtils.configCurrentHttpCacheExpiry(2*1000);
		httpUtils.configTimeout(2000);
		httpUtils.configSoTimeout(2000);
		httpUtils.configCookieStore(MainApp.prefCookStore);
		Context context=MainApp.getInstance().getCurrentActivity();
    	// Reads the token from the account preferences of the activity MainApp reports as current;
    	// getString gives null when no token is saved.
    	String token=PrefUtils.getAccount(context).getString("token", null);
		String udid=MainApp.UDID;
		// AppSecret is the MD5 of a fixed prefix followed by the method id, so each method id has
		// one constant signature. PostJsonUtil signs its JSON requests the same way.
		String app_secret=GetMD5.MD5("SECRET_SALT_PLACEHOLDER"+method);
		RequestParams params=new RequestParams();
		params.addBodyParameter("AppUDID", udid);
		params.addBodyParameter("AppSource", "2");
		params.addBodyParameter("MethodId", method);
		params.addBodyParameter("AppSecret", app_secret);
		params.addBodyParameter("AppType", "2");
		params.addBodyParameter("UID", mobile);
		params.addBodyParameter("token", token);
		// Each file is sent under its index as the field name. For example, two files become parts
		// "0" and "1", each labelled image/png whatever the real file type.
		for (int i = 0; i < list.size(); i++) {
			params.addBodyParameter(i+"", list.get(i), "image/png");			
		}
		Log.i("upload", udid+":"+mobile);
		httpUtils.send(HttpRequest.HttpMethod.POST, UrlFactory.getUpload(), params, new RequestCallBack<String>(){
			@Override
			public void onSuccess(ResponseInfo<String> info) {
				callback.success(info.result);
			}
			@Override
			public void onFailure(HttpException error, String msg) {
				callback.onFailure(error, msg);
			}
		});
	}
/**
 * Builds and sends the same fields and files as upLoad, to the same upload URL.
 */
public static void upLoadSight(String method,List<File> list,String mobile,final Callback callback){		
    	
		HttpUtils httpUtils=new HttpUtils();
		httpUtils.configCurrentHttpCacheExpiry(2*1000);
		httpUtils.configTimeout(2000);
		httpUtils.configSoTimeout(2000);
		httpUtils.configCookieStore(MainApp.prefCookStore);
		Context context=MainApp.getInstance().getCurrentActivity();
    	String token=PrefUtils.getAccount(context).getString("token", null);
		String udid=MainApp.UDID;
		String app_secret=GetMD5.MD5("SECRET_SALT_PLACEHOLDER"+method);
		RequestParams params=new RequestParams();
		params.addBodyParameter("AppUDID", udid);
		params.addBodyParameter("AppSource", "2");
		params.addBodyParameter("MethodId", method);
		params.addBodyParameter("AppSecret", app_secret);
		params.addBodyParameter("AppType", "2");
		params.addBodyParameter("UID", mobile);
		params.addBodyParameter("token", token);
		
		for (int i = 0; i < list.size(); i++) {
			params.addBodyParameter(i+"", list.get(i), "image/png");			
		}
		Log.i("upload", udid+":"+mobile);
		httpUtils.send(HttpRequest.HttpMethod.POST, UrlFactory.getUpload(), params, new RequestCallBack<String>(){
			@Override
			public void onSuccess(ResponseInfo<String> info) {
				callback.success(info.result);
			}
			@Override
			public void onFailure(HttpException error, String msg) {
				callback.onFailure(error, msg);
			}
		});
	}

}
