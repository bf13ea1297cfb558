/*
 * Network helpers for the seller app. JSON requests go to the main API URL in two ways: postN uses
 * its own thread and an Apache client that carries cookies from "getcode" to "regist", while post
 * and postString use OkHttpUtils. The alarm methods post form-encoded text to mssql.php. The
 * download methods fetch audio or pictures into local files with xUtils, and the two audio methods
 * upload a recording as multipart. The only shared state used by the request methods is the static
 * cookie store cs, which postN writes and reads.
 */
package com.norsavik.kseller.utils;

import android.content.Context;
import android.util.Log;

import com.norsavik.kseller.MainApp;
import com.norsavik.kseller.login.model.Callback;
import com.norsavik.kseller.march.MarchUtil;
import com.norsavik.kseller.march.SellerDataReceiver;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.nio.charset.UnsupportedCharsetException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;

import org.apache.http.HttpResponse;
import org.apache.http.client.CookieStore;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONObject;

public class MyXutils {

	/**
	 * Holds the cookies captured after a "getcode" request so the next "regist" request reuses the
	 * same server session. It is shared by every postN call and replaced on each getcode.
	 */
	private static CookieStore cs;

	private static boolean isposting=false;
	/**
	 * Starts a new thread for each call and runs the blocking request there. Each outcome handled
	 * below is posted through MainHandler, so the Callback runs on that handler's thread and not
	 * on the worker.
	 */
	public static void postN(final Context context, final Map map, final String method, final Callback callback){
		new Thread(new Runnable() {
			
			@Override
			public void run() {

				DefaultHttpClient client = new DefaultHttpClient();
				HttpPost post = new HttpPost(UrlFactory.getUrl());
				// Only regist reuses cookies, and only after a getcode has stored them; every
				// other call starts with the new client's empty store.
				if("regist".equals(method) && cs!=null){
					client.setCookieStore(cs);
				}
				JSONObject json=PostJsonUtil.getPostJsonString(map, method);
				StringEntity se = null;
				try {
					se = new StringEntity(json.toString(), "UTF-8");
					se.setContentEncoding("UTF-8");
				} catch (UnsupportedCharsetException e2) {
					e2.printStackTrace();
				}
				post.setEntity(se);
				post.setHeader("Accept", "application/json");
				post.setHeader("Content-type", "application/json;charset=UTF-8");
				//进行请求
				HttpResponse response=null;
				try {
					response=client.execute(post);
					// The store is taken after execute, so it already holds any cookies the
					// getcode response set.
					if("getcode".equals(method)){
						// keep the session cookie for the following "regist" request
						cs = client.getCookieStore();
						Log.e("0909", "getcode cookie count is "+cs.getCookies().size());
					}
				} catch (IOException e1) {
					e1.printStackTrace();
					// On a network failure it reports onFailure with a null exception, then
					// returns before any body is read.
					MainHandler.getInstance().post(new Runnable() {
						
						@Override
						public void run() {
							callback.onFailure(null, "http client execute is null");

						}
					});
					return;
				}
				InputStream in = null;
				try {
					in = response.getEntity().getContent();
				} catch (IOException e1) {
					e1.printStackTrace();
					in = null;
				}
				
				
				//返回结果
				if(in != null){
					try {
						// The whole body is read on the worker thread before switching threads, so
						// the callback always receives a complete string.
						final String finalResult = convertInputStreamToString(in);
						if("getcode".equals(method)) {

							Log.e("0909", "getcode result is " + finalResult+" and url is "+UrlFactory.getUrl());
						}
						if("regist".equals(method)){
							Log.e("0909", "regist result is " + finalResult+" and url is "+UrlFactory.getUrl());

						}
						MainHandler.getInstance().post(new Runnable() {
							
							@Override
							public void run() {
								callback.success(finalResult);
							}
						});
						
					} catch (IOException e) {
						e.printStackTrace();
						MainHandler.getInstance().post(new Runnable() {
							
							@Override
							public void run() {
									callback.onFailure(null, "convert inputstream2string error");
							}
						});
					}
				}else{
					MainHandler.getInstance().post(new Runnable() {
						
						@Override
						public void run() {
							callback.onFailure(null, "inputstream is null");
						}
					});
				}
				
			}
		}).start();
		
	}
    
    /**
     * Reads line by line and joins the lines with no separator, e.g. a body "a\nb" becomes "ab".
     * It decodes with the platform default charset and closes the stream once the end is reached.
     */
    private static String convertInputStreamToString(InputStream stream) throws IOException{  
        
        BufferedReader reader = new BufferedReader(new InputStreamReader(stream));  
        String result = "";  
        String line = null;  
          
        while((line = reader.readLine()) != null){  
            result += line;  
        }  
        stream.close();   
        return result;   
    }   



	/**
	 * 下载文件
	 * @param url
	 * @param callback
	 */
	public static void downloadNew(String url,final Callback callback){
	// The file name is the current time from getSystemTime plus ".spx", placed under the audio
	// directory.
	String audiopath=AppConstants.getAudioPath()+getSystemTime()+".spx";
	HttpUtils httpUtils=new HttpUtils();
	httpUtils.configCurrentHttpCacheExpiry(1000);
	httpUtils.configDefaultHttpCacheExpiry(0);
	httpUtils.configRequestThreadPoolSize(10);
	httpUtils.configTimeout(10000);
	httpUtils.configSoTimeout(10000);
	httpUtils.download(url,audiopath, new RequestCallBack<File>(){
		@Override
		public void onSuccess(ResponseInfo<File> info) {
			String path=info.result.getAbsolutePath();
			callback.success(path);
		}
		@Override
		public void onFailure(HttpException error, String msg) {
			callback.onFailure(error, msg);
		}
	});
}
	
	public static void download(String url,final Callback callback){
		// The file name is the text after the last slash, e.g. ".../voice/a1.spx" gives "a1.spx".
		String filename=url.split("\\/")[(url.split("\\/")).length-1];
		final String audiopath=AppConstants.getAudioPath()+filename;
		File file=new File(audiopath);
		// A file already at that path counts as cached. success fires at once on the caller's
		// thread, and no request is made.
		if(file.exists()){
			callback.success(audiopath);
		}else{
			HttpUtils httpUtils=new HttpUtils();
			httpUtils.configCurrentHttpCacheExpiry(1000);
			httpUtils.configDefaultHttpCacheExpiry(0);
			httpUtils.configRequestThreadPoolSize(10);
			httpUtils.configTimeout(10000);
			httpUtils.configSoTimeout(10000);
			httpUtils.download(url,audiopath, new RequestCallBack<File>(){
				@Override
				public void onSuccess(ResponseInfo<File> info) {
					String path=info.result.getAbsolutePath();
					callback.success(path);
				}
				@Override
				public void onFailure(HttpException error, String msg) {
					callback.onFailure(error, msg);
				}
			});
		}
		
}
	
	/**
	 * 下载图片
	 * 
	 * @param context
	 * @param localPath
	 *            保存到本地的地址名
	 * @param picName
	 *            图片名
	 * @param callback
	 */
	public static void downloadPic(Context context, final String localPath, String picName, final Callback callback) {
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.configCurrentHttpCacheExpiry(1000);
		httpUtils.configDefaultHttpCacheExpiry(0);
		httpUtils.configRequestThreadPoolSize(10);
		httpUtils.configTimeout(10000);
		httpUtils.configSoTimeout(10000);
		// The URL is UrlFactory.img with picName appended as is; the file is written to localPath.
		httpUtils.download(UrlFactory.img + picName,localPath, new RequestCallBack<File>() {
			@Override
			public void onSuccess(ResponseInfo<File> info) {
				String path = info.result.getAbsolutePath();
				callback.success(path);
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				callback.onFailure(error, msg);
			}
		});
	}
	
	private static String getSystemTime(){
		SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
		return sDateFormat.format(new Date());

	}

	/**
	 * Uploads a recorded audio file and reports to the SellerDataReceiver. When the server code is
	 * 1 it calls onPostConfirmSoundOk with the extracted URL. Otherwise it calls
	 * onPostConfirmSoundFail with the body, the exception text or the error message.
	 */
	public static void postAudioWithCallback(String path, String uid, int time, final SellerDataReceiver sdr){
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.configCurrentHttpCacheExpiry(1000);
		httpUtils.configDefaultHttpCacheExpiry(0);
		httpUtils.configRequestThreadPoolSize(10);
		httpUtils.configTimeout(10000);
		httpUtils.configSoTimeout(10000);
		httpUtils.configCookieStore(MainApp.prefCookStore);
		// These calls replace the 1 s cache and 10 s timeouts set just above, so the effective
		// values are 20 s each.
		httpUtils.configCurrentHttpCacheExpiry(20*1000);
		httpUtils.configTimeout(20000);
		httpUtils.configSoTimeout(20000);
		httpUtils.configCookieStore(MainApp.prefCookStore);

        //验证用户
    	Context context=MainApp.getInstance().getCurrentActivity();
    	String token=PrefUtils.getAccount(context).getString("token", null);

		String udid = MainApp.UDID;
		// The signature uses the fixed method id "audio", the same value sent as MethodId.
		String app_secret = GetMD5.MD5("SECRET_SALT_PLACEHOLDER" + "audio");

		RequestParams params = new RequestParams();
		params.addBodyParameter("AppUDID", udid);
		params.addBodyParameter("token", token);
		params.addBodyParameter("AppSource", "2");
		params.addBodyParameter("MethodId", "audio");
		params.addBodyParameter("AppSecret", app_secret);
		params.addBodyParameter("AppType", "2");
		params.addBodyParameter("UID", uid);
		params.addBodyParameter("ClientID", MainApp.getCID());
		params.addBodyParameter("timelength", time+"");
		// The recording goes in the "sound" part; timelength is the decimal text of time.
		params.addBodyParameter("sound", new File(path), "multipart/form-data");

		httpUtils.send(HttpRequest.HttpMethod.POST, UrlFactory.getUploadAudioReach(), params,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> info) {
						String res = info.result;

						try {
							int code = RtnUtil.getCode(res);
							if(code == 1){
								//上传成功
								int pos = res.indexOf("\"audio_url\":\"");
								String url = res.substring(pos+12).replace("}","").replace("\"","");
								sdr.onPostConfirmSoundOk(url);
							}else{
								//上传失败
								sdr.onPostConfirmSoundFail(res);
							}
						}catch (Exception e){
							// Any exception here, including one from RtnUtil.getCode, becomes a
							// failure report carrying the exception text.
							sdr.onPostConfirmSoundFail(e.toString());
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						//上传失败
						sdr.onPostConfirmSoundFail(msg);
					}
				});
	}
	/**
	 * 上传语音
	 * 
	 * @param path
	 * @param uid
	 * @param time
	 */
	public static void postAudio(String path, String uid, int time) {
		// Sends the same upload as postAudioWithCallback but to UrlFactory.getUploadAudio(). The
		// result or failure is only logged, so the caller gets no notice.
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.configCurrentHttpCacheExpiry(1000);
		httpUtils.configDefaultHttpCacheExpiry(0);
		httpUtils.configRequestThreadPoolSize(10);
		httpUtils.configTimeout(10000);
		httpUtils.configSoTimeout(10000);
		httpUtils.configCookieStore(MainApp.prefCookStore);
		httpUtils.configCurrentHttpCacheExpiry(20*1000);
		httpUtils.configTimeout(20000);
		httpUtils.configSoTimeout(20000);
		httpUtils.configCookieStore(MainApp.prefCookStore);

        //验证用户
    	Context context=MainApp.getInstance().getCurrentActivity();
    	String token=PrefUtils.getAccount(context).getString("token", null);

		String udid = MainApp.UDID;
		String app_secret = GetMD5.MD5("SECRET_SALT_PLACEHOLDER" + "audio");

		RequestParams params = new RequestParams();
		params.addBodyParameter("token", token);
		params.addBodyParameter("AppUDID", udid);
		params.addBodyParameter("AppSource", "2");
		params.addBodyParameter("MethodId", "audio");
		params.addBodyParameter("AppSecret", app_secret);
		params.addBodyParameter("AppType", "2");
		params.addBodyParameter("UID", uid);
		params.addBodyParameter("ClientID", MainApp.getCID());
		params.addBodyParameter("timelength", time+"");
		params.addBodyParameter("sound", new File(path), "multipart/form-data");

		httpUtils.send(HttpRequest.HttpMethod.POST, UrlFactory.getUploadAudio(), params,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> info) {
						Logs.i("seller", "商户上传语音："+info.result);
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						Logs.i("seller","商户上传失败："+msg);
					}
				});
	}
	/**
	 * Removes every backslash, e.g. a\b becomes ab.
	 */
	private static String checkstr(String s){	
		if(s.contains("\\")){
			s=s.replace("\\", "");
		}
		return s;
	}
	/**
	 * Returns null when the encoding exception is caught.
	 */
	private static String convertEncoding(String str){
		String newstr=null;
		try {
			newstr = new String(str.getBytes("UTF-8"),"UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return newstr;
	}
	
	/**
	 * The class-wide lock covers only building and enqueueing the request; the response arrives
	 * later through OkHttpUtils. A response code of 401 calls MarchUtil.tokenOutOfService, and
	 * then the Callback gets neither success nor onFailure. A body whose code cannot be read is
	 * still passed to success.
	 */
	public synchronized static void post(Context context, final Map map, final String method,
			final Callback callback) {
		JSONObject json=PostJsonUtil.getPostJsonString1(map, method);
		OkHttpUtils.postString().url(UrlFactory.getUrl()).content(json.toString())
		.mediaType(MediaType.parse("application/json; charset=utf-8"))
		.build()
		.execute(new StringCallback()
		{
			@Override
			public void onError(Call call, Exception e, int id)
			{
				callback.onFailure(null, e.toString());
			}
			@Override
			public void onResponse(final String result, int id)
			{
				try{
					Log.e("MyXutils_result","=="+method+"result="+result);
					int code = RtnUtil.getCode(result);
					if(code == 401){
						MarchUtil.tokenOutOfService();
					}else{
						callback.success(result);
					}
				}catch(Exception e){
					callback.success(result);
				}
			}
		});
	}
	
	//发送报警
	public synchronized static void postForAlarm(Context context, String data, 
			final Callback callback) {
		// Alarm data goes to mssql.php under the server root as raw form-encoded text. The
		// response is passed on without checking.
		String url = UrlFactory.server + "mssql.php";
		OkHttpUtils.postString().url(url).content(data)
		.mediaType(MediaType.parse("application/x-www-form-urlencoded; charset=utf-8"))
		.build()
		.execute(new StringCallback()
		{
			@Override
			public void onError(Call call, Exception e, int id)
			{
				callback.onFailure(null, e.toString());
			}
			@Override
			public void onResponse(final String result, int id)
			{
				callback.success(result);
			}
		});
	}
	
	/**
	 * Sends caller-built JSON to the main API URL unchanged. Unlike post, it adds no token or
	 * signature and passes every response to success without checking the code.
	 */
	public static void postString(String json,String method,final Callback callback) {
		OkHttpUtils
		.postString()
		.url(UrlFactory.getUrl())
		.content(json)
		.mediaType(MediaType.parse("application/json; charset=utf-8"))
		.build()
		.execute(new StringCallback()
		{
			@Override
			public void onError(Call call, Exception e, int id)
			{
				callback.onFailure(null, e.toString());
			}
			@Override
			public void onResponse(final String result, int id)
			{
				callback.success(result);
			}
		});
	}
	
	/**
	 * Posts to the same mssql.php address and reports outcomes the same way as postForAlarm, but
	 * takes no Context and holds no class lock.
	 */
	public static void postStringAlarm(String json,final Callback callback) {
		OkHttpUtils
		.postString()
		.url(UrlFactory.server + "mssql.php")
		.content(json)
		.mediaType(MediaType.parse("application/x-www-form-urlencoded; charset=utf-8"))
		.build()
		.execute(new StringCallback()
		{
			@Override
			public void onError(Call call, Exception e, int id)
			{
				callback.onFailure(null, e.toString());
			}
			@Override
			public void onResponse(final String result, int id)
			{
				callback.success(result);
			}
		});
	}

}
