/*
 * Builds the JSON envelope for API requests. Gson serializes the caller's map, with the saved
 * login token added, into a string used as AppData. The envelope also holds MethodId, an MD5
 * signature of a fixed prefix plus the method id, and AppSource and AppType set to "2". The two
 * public methods build the same envelope and differ only in their log tag.
 */
package com.norsavik.kseller.utils;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.norsavik.kseller.MainApp;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PostJsonUtil {

    public static JSONObject getPostJsonString(Map<String, String> map, String methodid) {

        //验证用户
    	Context context=MainApp.getInstance().getCurrentActivity();
    	String token=PrefUtils.getAccount(context).getString("token", null);


        JSONObject json = new JSONObject();//新建请求json
        String s1="";
        Gson gson = new GsonBuilder()
                .enableComplexMapKeySerialization()
                .create();

        if(map!=null) {
            // Writes the token into the caller's map, so the passed map is changed. A null map
            // skips this step, leaving AppData as the empty string with no token.
            map.put("token", token);
            s1=gson.toJson(map);
        }

        // When a token exists, it is replaced by *** before the map text is logged.
        Log.e("mapmap=="+methodid, token == null || token.isEmpty() ? s1 : s1.replace(token, "***"));

        //创建param
        Param param = new Param();
        param.setMethodId(methodid);
        param.setMD5(GetMD5.MD5("SECRET_SALT_PLACEHOLDER" + methodid));
        param.setAppData(s1);
        // AppData holds serialized JSON as a plain string value, so it appears escaped inside the
        // outer object.
        json = creatJSONObject(param);
        return json;
    }

    public static JSONObject getPostJsonString1(Map<String, String> map, String methodid) {

        //验证用户
    	Context context=MainApp.getInstance().getCurrentActivity();
    	String token=PrefUtils.getAccount(context).getString("token", null);
    	
        JSONObject json = new JSONObject();//新建请求json
        String s1="";
        Gson gson = new GsonBuilder()  
        .enableComplexMapKeySerialization()  
        .create();  
        if(map!=null) {
            map.put("token", token);
            s1=gson.toJson(map);
        }

        Log.e("mapmap1=="+methodid, token == null || token.isEmpty() ? s1 : s1.replace(token, "***"));

        //创建param
        Param param = new Param();
        param.setMethodId(methodid);
        param.setMD5(GetMD5.MD5("SECRET_SALT_PLACEHOLDER" + methodid));
        param.setAppData(s1);
        json = creatJSONObject(param);
        return json;
    }

    private static class Param{
        private String MethodId;
        private String MD5;
        private String AppData;

        public String getAppData() {
            return AppData;
        }

        public void setAppData(String appData) {
            AppData = appData;
        }

        public String getMethodId() {
            return MethodId;
        }

        public void setMethodId(String methodId) {
            MethodId = methodId;
        }

        public String getMD5() {
            return MD5;
        }

        public void setMD5(String MD5) {
            this.MD5 = MD5;
        }
    }

    private static JSONObject creatJSONObject(Param param) {
        JSONObject json = new JSONObject();
        try {
            json.put("AppSource", "2");
            json.put("MethodId", param.getMethodId());
            json.put("AppSecret", param.getMD5());
            json.put("AppType", "2");
            json.put("AppData", param.getAppData());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
}
