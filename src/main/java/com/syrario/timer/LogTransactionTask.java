/*
 * Collects log entries in a shared pool and uploads them each time the timer fires. Calls to
 * addLog and the upload methods all lock the same monitor, bt, so the pool never changes while it
 * is being serialized. When the pool grows past 500 entries, addLog hands it to LogUploadInit
 * instead of waiting for the timer.
 */
package com.syrario.timer;

import com.syrario.servlet.LogUploadInit;
import com.syrario.utils.HttpUtil;
import com.syrario.utils.TimeUtil;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.TimerTask;

public class LogTransactionTask extends TimerTask {
	
	List<LogerInfo> logpool=new ArrayList<LogerInfo>();
	byte [] bt =new byte[1];//锁机制
	
	/**
	 * 临时存放区
	 */
	public void addLog(LogerInfo log) {
		synchronized (bt) {
			logpool.add(log);
			// The check runs after each add, so it first holds on the 501st entry; that batch goes
			// to the large-data path, and the pool is emptied so the next timer run sends only
			// entries that arrive later.
			if(logpool.size()>500){//如果单次数据已经大于500并需要上传 addLog不负责上传数据。数据大时有单独的线程处理指定。
				LogUploadInit.addLargeData(logpool);
				logpool.clear();
			}
		}
	}

	@Override
	public void run() {
		String trstr="";
		// The pool is serialized and emptied while the lock is held, but the network post runs
		// after the lock is released, so addLog is not blocked by a slow upload.
		synchronized (bt) {
			try {
				if(logpool.size()>0)
					trstr=JsonUtil.list2jsonBase64(logpool);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			logpool.clear();
		}
		// An empty pool leaves trstr as "", and then nothing is posted.
		if(!"".equals(trstr))	uploadremote(trstr);//调用远程接口
	}
	
	private void uploadremote(String trasaction) {
		System.out.println("正在定时上传数据:"+trasaction);
		HttpUtil.sendString4post(trasaction);
	}

	public static void main(String[] args) {
		List<LogerInfo> logpool =new ArrayList<LogerInfo>();
		logpool.add(new LogerInfo("000001", "mailtmp_s12", TimeUtil.getCurrTimeStr("yyyyMMddHHmmss")));
		logpool.add(new LogerInfo("000002", "mailtmp_s8", TimeUtil.getCurrTimeStr("yyyyMMddHHmmss")));
		try {
			System.out.println(JsonUtil.list2jsonBase64(logpool));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 单独上传 列表对象
	 */
	public void aloneupladRemote(){
		String trstr="";
		// Serialized and cleared under the lock, as in run.
		synchronized (bt) {
			try {
				if(logpool.size()>0)
					trstr=JsonUtil.list2jsonBase64(logpool);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			logpool.clear();
		}
		// Unlike run, this posts even when the pool was empty, and it then sends an empty string.
		uploadremote(trstr);//调用远程接口
	}

}
