/*
 * Null-tolerant wrappers around org.json: parsing a string into an object or an array, and reading
 * typed values from a JSONObject. Each typed reader returns the caller's default, or null, when
 * the object is null, the key is empty or absent, or the conversion throws. Callers therefore
 * never handle JSONException.
 */
package com.lz.localgame24dian.utils;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class JsonUtil {

	public static JSONObject JsonStringFormat(String jsonString) {// 解析Json文件
		JSONTokener jsonTokener = new JSONTokener(jsonString);
		JSONObject jsonObject = null;
		try {
			// nextValue can also yield a JSONArray, a string or a number. The cast then throws
			// ClassCastException and null is returned, just as for malformed text.
			jsonObject = (JSONObject) jsonTokener.nextValue();		// 将解析结果转为JSONObject
		} catch (JSONException e) {
		} catch (ClassCastException e) {
		}
		return jsonObject;
	}

	public static JSONArray JsonListFormat(String jsonString){
		JSONArray jsonArray = null;
		try {
			jsonArray = new JSONArray(jsonString);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonArray;
	}


	//***********************************自定义新增***********************************
	//统一强转int
	public static int getIntInJson(JSONObject jsonObject , String key , int defaultValue){
		int result = defaultValue;
		if(jsonObject != null && !TextUtils.isEmpty(key) && jsonObject.has(key)){
			try{
				// getInt also converts numeric strings and truncates doubles, so "7" and 7.9 both
				// give 7. Anything else leaves defaultValue.
				result = jsonObject.getInt(key);
			}catch (Exception e){
			}
		}
		return result;
	}
	//统一强转booean
	public static boolean getBooleanInJson(JSONObject jsonObject , String key , boolean defaultValue){
		boolean result = defaultValue;
		if(jsonObject != null && !TextUtils.isEmpty(key) && jsonObject.has(key)){
			try{
				result = jsonObject.getBoolean(key);
			}catch (Exception e){
			}
		}
		return result;
	}
	//统一强转String
	public static String getStringInJson(JSONObject jsonObject , String key , String defaultValue){
		String result = defaultValue;
		if(jsonObject != null && !TextUtils.isEmpty(key) && jsonObject.has(key)){
			try{
				result = jsonObject.getString(key);
			}catch (Exception e){
			}
		}
		return result;
	}

	//统一强转 JSONArray
	public static JSONArray getJSONArrayInJson(JSONObject jsonObject , String key){
		JSONArray result = null;
		if(jsonObject != null && !TextUtils.isEmpty(key) && jsonObject.has(key)){
			try{
				// A value that is not an array, such as a string, makes getJSONArray throw, and
				// null is returned.
				result = jsonObject.getJSONArray(key);
			}catch (Exception e){
			}
		}
		return result;
	}

	//统一强转 JSONObject
	public static JSONObject getJsonInJson(JSONObject jsonObject , String key){
		JSONObject result = null;
		if(jsonObject != null && !TextUtils.isEmpty(key) && jsonObject.has(key)){
			try{
				result = jsonObject.getJSONObject(key);
			}catch (Exception e){
			}
		}
		return result;
	}
}
