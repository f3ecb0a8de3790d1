/*
 * Wraps one shared Gson instance, plus org.json and Gson's tree parser, to read single fields,
 * check that text parses, convert JSON to objects or typed lists, and convert objects back to
 * JSON. getResult and isGoodJson swallow failures and return a default. loadAs and loadAsList let
 * parse errors reach the caller.
 */
package com.belnofen.video.util;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class GsonUtils {

	private static Gson gson = new Gson();

	public static Gson getGson() {
		return gson;
	}

	public static String getResult(String msg) {
		// Stays empty when msg is not a JSON object or has no "result" key; a non-string value
		// comes back as its string form.
		String content = "";
		try {
			JSONObject json = new JSONObject(msg);
			content = json.getString("result");
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
		}
		return content;
	}

	public static String getResult(String msg, String name) {
		String content = "";
		try {
			JSONObject json = new JSONObject(msg);
			content = json.getString(name);
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
		}
		return content;
	}

	public static boolean isGoodJson(String json) {
		if (TextUtils.isEmpty(json)){
			return false;
		}

		try {
			new JsonParser().parse(json);
			return true;
		} catch(Exception e){
			return false;
		}
	}

	public static <T> T loadAs(String json, Class<T> type) throws Exception{
		return gson.fromJson(json, type);
	}
	public static <T> T loadAs(String json, Type type) throws Exception{
		return gson.fromJson(json, type);
	}

	public static <T> ArrayList<T> loadAsList(String json, Class<T> type){
		ArrayList<T> list = new ArrayList<T>();
		// Throws if the top level is not an array. Each element is converted on its own with the
		// element class, so every entry is a real T.
		JsonArray array = new JsonParser().parse(json).getAsJsonArray();
		Iterator<?> iterator = array.iterator();
		while(iterator.hasNext()){
			JsonElement e = (JsonElement) iterator.next();
			list.add(getGson().fromJson(e, type));
		}
		return list;
	}

	public static String regexJson(String json) {
		// Unquotes every all-digit string, keys included: {"id":"42"} becomes {"id":42}.
		// String.replace rewrites all copies of a match at once.
		Pattern p = Pattern.compile("\"(\\d+)\"");
		Matcher m = p.matcher(json);
		while (m.find()) {
			String key = m.group();
			json = json.replace(key, key.substring(1, key.length()-1));

		}
		return json;
	}

	public static String toJson(Object object) {
		return gson.toJson(object);
	}

}
