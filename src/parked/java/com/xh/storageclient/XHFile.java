/*
 * Wraps a native file handle for one path: open gets a handle from JNIOpen, write and read use it
 * only while it is nonzero, and close releases it and resets it to 0. ret keeps the last result,
 * so write or read with no open handle return that stored value unchanged. delete works on the
 * path alone, not the handle.
 */
package com.xh.storageclient;

import com.xh.logutils.Log;

public class XHFile {
	private String path = null;
	private int handle = 0;
	private int ret = -1;
	
	public XHFile(String path){
		Log.v(Log.XH_STORAGE_TAG, "path=" + path);
		this.path = path;
	}
	
	public int open(OpenType openType) {
		Log.v(Log.XH_STORAGE_TAG, "openType=" + openType);
		
		handle = JNIOpen(path, openType.getValue());
		if(handle == 0) {
			ret = -1;
		} else {
			ret = 0;
		}
		
		// Only open passes its code through addBaseCode; write and read return the native result
		// as is.
		return CommonUtils.addBaseCode(ret);
	}

	public int write(byte[] buffer, int len) {
		Log.v(Log.XH_STORAGE_TAG, "len=" + len);
		
		if(handle != 0) {
			ret = JNIWrite(handle, buffer, len);			
		}
		
		return ret;
	}

	public int read(byte[] buffer, int len) {
		Log.v(Log.XH_STORAGE_TAG, "len=" + len);
		
		if(handle != 0) {
			ret = JNIRead(handle, buffer, len);
		}
		
		return ret;
	}

	public void close() {
		Log.v(Log.XH_STORAGE_TAG, "path=" + path);
		
		if(handle != 0) {
			JNIClose(handle);
			// Resetting to 0 keeps a second close from calling JNIClose again and stops later
			// reads and writes.
			handle = 0;
		}
	}

	public void delete() {
		Log.v(Log.XH_STORAGE_TAG, "path=" + path);
		JNIDelete(path);
	}
	
	private native int JNIOpen(String path, int openType);
	private native int JNIWrite(int handle, byte[] buffer, int len);
	private native int JNIRead(int handle, byte[] buffer, int len);
	private native void JNIClose(int handle);
	private native void JNIDelete(String path);
}
