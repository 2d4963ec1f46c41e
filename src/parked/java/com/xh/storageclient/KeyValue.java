/*
 * Stores values under string keys through native calls, wrapping each value in a JSON object that
 * holds a type tag and a string form so that get can rebuild the same kind of value. The one
 * shared instance comes from getInstance. put turns the value into its tag and text, and get reads
 * the tag to choose a parser. A null value is handed to remove instead of being stored. Every
 * return path of put passes its code through CommonUtils.addBaseCode.
 */
package com.xh.storageclient;

import com.google.gson.Gson;
import com.xh.logutils.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class KeyValue {
	private static final KeyValue INSTANCE = new KeyValue();
	private String jsonValueTypeKey = "valueType";
	private String jsonValueStrKey = "valueStr";
	private String stringType = "String";
	private String classType = "Class";
	private String byteType = "Byte";
	private String characterType = "Character";
	private String doubleType = "Double";
	private String floatType = "Float";
	private String integerType = "Integer";
	private String longType = "Long";
	private String shortType = "Short";
	private String booleanType = "Boolean";
	/**
	 * Expiry passed to JNIPut when put is called without one.
	 */
	private int defaultExpireTime = 7;
	
	private KeyValue() {
		
	}

	public final static KeyValue getInstance() {
		return INSTANCE;
	}
	
	public int put(String key, Object value) {
		Log.v(Log.XH_STORAGE_TAG, "key=" + key + ", value=" + value);
		return this.put(key, value, defaultExpireTime);
	}
	
	public int put(String key, Object value, int expireTime) {
		Log.v(Log.XH_STORAGE_TAG, "key=" + key + ", value=" + value + ", expireTime=" + expireTime);
		if(key == null) {
			Log.e(Log.XH_STORAGE_TAG, "key is null!!!");
			return CommonUtils.addBaseCode(1);
		}
		
		// a null value removes the entry
		if(value == null) {
			this.remove(key);
			return CommonUtils.addBaseCode(0);	
		}
		
		String valueType = null;
		String valueStr = null;
		// Class.toString gives text such as "class java.lang.Integer", so the checks below compare
		// against that full form, prefix included.
		String valueClass = value.getClass().toString();

		if("class java.lang.Byte".equalsIgnoreCase(valueClass)) {
			valueType = byteType;
			valueStr = value.toString();
		} else if("class java.lang.Character".equalsIgnoreCase(valueClass)) {
			valueType = characterType;
			// A Character is stored as its numeric code, so 'A' becomes "65"; get turns it back
			// with (char) Integer.parseInt.
			valueStr = String.valueOf((int)(((Character)value).charValue()));
		} else if("class java.lang.Double".equalsIgnoreCase(valueClass)) {
			valueType = doubleType;
			valueStr = value.toString();
		} else if("class java.lang.Float".equalsIgnoreCase(valueClass)) {
			valueType = floatType;
			valueStr = value.toString();
		} else if("class java.lang.Integer".equalsIgnoreCase(valueClass)) {
			valueType = integerType;
			valueStr = value.toString();
		} else if("class java.lang.Long".equalsIgnoreCase(valueClass)) {
			valueType = longType;
			valueStr = value.toString();
		} else if("class java.lang.Short".equalsIgnoreCase(valueClass)) {
			valueType = shortType;
			valueStr = value.toString();
		} else if("class java.lang.Boolean".equalsIgnoreCase(valueClass)) {
			valueType = booleanType;
			valueStr = value.toString();
		} else if("class java.lang.String".equalsIgnoreCase(valueClass)) {
			valueType = stringType;
			valueStr = (String)value;
		} else if(valueClass.startsWith("class com.")){
			// custom classes are stored by their full name and serialized with Gson
			valueType = value.getClass().toString().split(" ")[1];
			valueStr = new Gson().toJson(value);
		} else {
			Log.e(Log.XH_STORAGE_TAG, "unsupported value type: " + valueClass);
			return CommonUtils.addBaseCode(1);
		}
			
		JSONObject jsonObj = new JSONObject();
		try {
			jsonObj.put(jsonValueTypeKey, valueType);
			jsonObj.put(jsonValueStrKey, valueStr);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The native result gets the same addBaseCode treatment as the local codes 0 and 1 above.
		return CommonUtils.addBaseCode(JNIPut(key, jsonObj.toString(), expireTime));
	}

	public Object get(String key) {
		Log.v(Log.XH_STORAGE_TAG, "key=" + key);
		
		// A null string from JNIGet returns null before any parsing.
		String retJsonStr = JNIGet(key);
		if(retJsonStr == null) {
			return null;
		}
		
		String valueType = null;
		String valueStr = null;
		try {
			JSONObject jsonObj = new JSONObject(retJsonStr);
			// getString throws if either field is missing, which makes get return null.
			valueType = jsonObj.getString(jsonValueTypeKey);
			valueStr = jsonObj.getString(jsonValueStrKey);			
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
		
		// The tags are compared case-insensitively against the same fields put writes; a malformed
		// number string throws NumberFormatException to the caller.
		if(valueType.equalsIgnoreCase(byteType)) {
			return Byte.parseByte(valueStr);
		} else if(valueType.equalsIgnoreCase(characterType)) {
			return (char)Integer.parseInt(valueStr);
		} else if(valueType.equalsIgnoreCase(doubleType)) {
			return Double.parseDouble(valueStr);
		} else if(valueType.equalsIgnoreCase(floatType)) {
			return Float.parseFloat(valueStr);
		} else if(valueType.equalsIgnoreCase(integerType)) {
			return Integer.parseInt(valueStr);
		} else if(valueType.equalsIgnoreCase(longType)) {
			return Long.parseLong(valueStr);
		} else if(valueType.equalsIgnoreCase(shortType)) {
			return Short.parseShort(valueStr);
		} else if(valueType.equalsIgnoreCase(booleanType)) {
			return Boolean.parseBoolean(valueStr);
		} else if(valueType.equalsIgnoreCase(stringType)) {
			return valueStr;
		} else {
			// Any other tag is read as a class name, for example "com.xh.Foo" from put's split,
			// and Gson rebuilds the object from its JSON; if Class.forName cannot find the class,
			// get returns null.
			Class clazz; 
			try {
				clazz = Class.forName(valueType);
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
				return null;
			}
			return new Gson().fromJson(valueStr, clazz);
		}
	}

	public void remove(String key) {
		Log.v(Log.XH_STORAGE_TAG, "key=" + key);
		
		// The result code of JNIRemove is not returned.
		JNIRemove(key);
	}

	private native int JNIPut(String key, String value, int expireTime);
	private native String JNIGet(String key);
	private native int JNIRemove(String key);
	
}
