/*
 * Caches JSON response strings through a database helper keyed by a URL key. Per-action rules are
 * loaded lazily from a cacheConfig JSON resource into a static map. Callers compute an expiry time
 * with getExpireTime and pass it to saveCacheData, which drops expired or incomplete data before
 * inserting or updating the row.
 */
package com.brivezo.net.cache;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.brivezo.log.Log;
import com.brivezo.util.CollectionUtil;
import com.brivezo.util.ParseUtil;
import com.brivezo.util.ResourceUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 通过CacheConfig配置请求数据的缓存
 */
public class RequestCache {
	private static final String TAG = "cache.JSONCache";
	public static final String NO_RECORD = "no_record";
	private static final String CONFIG_FILE = "cacheConfig"; 
	/**
	 * Maps each action to its rule; if two entries share an action, the later one wins.
	 */
	private static Map<String, CacheConfig> sCacheConfigs; 
	private static RequestCacheDatabaseHelper sHelper;
	
	public static RequestCacheDatabaseHelper getHelper(Context context){
		// The helper built from the first context is reused for every later call, whatever context
		// is passed.
		if(sHelper == null){
			sHelper = new RequestCacheDatabaseHelper(context);
		}
		return sHelper;
	}
	
	private static void initCacheConfigs(){
		// The map is rebuilt from scratch; if the resource yields no entries it stays empty and is
		// re-read on the next call.
		sCacheConfigs = new HashMap<String, CacheConfig>();
		JSONArray array = ResourceUtil.readJSONArray(RequestCache.class, CONFIG_FILE);
			
		List<CacheConfig> configs = JSON.parseArray(array.toString(), CacheConfig.class);
		int size = CollectionUtil.size(configs);
		if(size > 0){
			for(int i = 0; i < size; i ++){
				CacheConfig cache = configs.get(i);
				if(cache != null){
					sCacheConfigs.put(cache.getAction(), cache);
				}
			}
		} 
	}
	
	
	/**
	 * 按cacheConfig配置检查json数据中的字段、对象、数组是否都不为空
	 * @param action
	 * @param data
	 * @return
	 */
	private static boolean checkJSONLegal(String action, String data){
		if(sCacheConfigs == null || sCacheConfigs.isEmpty()){
			initCacheConfigs();
		} 
		
		boolean result = true;
		// 没有对应配置的action不做检查
		for (Map.Entry<String, CacheConfig> cache : sCacheConfigs.entrySet()) {
			if(!cache.getKey().equals(action))continue;
			
			try{
				JSONObject object = JSON.parseObject(data);
				CacheConfig config = cache.getValue();
				
				if(config.getFields() != null){
					for(String fieldKey : config.getFields()){
						// A field counts as missing when its string value is null or empty.
						String value = ParseUtil.parseString(object, fieldKey);
						if(TextUtils.isEmpty(value)){
							return false;
						} 
					}
				}
				
				if(config.getObjects() != null){
					for(String objectKey : config.getObjects()){
						JSONObject obj = ParseUtil.parseJSONObject(object, objectKey);
						if(obj == null || obj.size() == 0){
							return false;
						}
					}
				}
				
				if(config.getArrays() != null){
					for(String arrayKey : config.getArrays()){
						JSONArray array = ParseUtil.parseJSONArray(object, arrayKey);
						if(array == null || array.size() == 0){
							return false;
						}
					}
				} 
				
				result = true;
			} catch(Exception e){
				Log.e(TAG, "checkJsonContent() catched exception, action: " + action + ", data: " + data, e);
				result = false;
			} 
			// Only the first matching entry is checked.
			break;
		} 
		return result;
	}
	 

	public static long getExpireTime(String action){
		if(sCacheConfigs == null || sCacheConfigs.isEmpty()){
			initCacheConfigs();
		} 
		
		long result;
		if(sCacheConfigs.containsKey(action)){
			long valid = sCacheConfigs.get(action).getValid();
			result = getExpireTimeFromValid(valid);
		} else {
			// An unknown action returns -1, which saveCacheData then rejects because -1 is never
			// later than now.
			result = -1;
		}
		return result;
	}
	
	/**
	 * 由有效时长得到过期时间
	 */
	private static long getExpireTimeFromValid(long valid) {
		// For example, a valid of 3600000 gives an expiry one hour after the current time.
		return System.currentTimeMillis() + valid;
	}
	
	public static void saveCacheData(Context context, String action, String urlKey, String data, long expireTime){
		long now = System.currentTimeMillis();

		// 只缓存数据合法且现在距离过期时间还有效的
		if (expireTime <= now) {
			return;
		}
		// json字符串相应字段不满足，就不缓存
		if(!checkJSONLegal(action, data)) {
			return;
		}
		
		// Existing keys are updated in place, so each urlKey maps to one row.
		if (getHelper(context).selectJsonDataExist(urlKey)){
			getHelper(context).updateJsonData(urlKey, data, expireTime);
		}else {
			getHelper(context).insertJsonData(urlKey, data, expireTime);
		}
	}
	
	public static String getCacheData(Context context, String urlKey) {
		// Returns whatever is stored; expiry is not checked here.
		return getHelper(context).getJsonStr(urlKey);
	}
}
