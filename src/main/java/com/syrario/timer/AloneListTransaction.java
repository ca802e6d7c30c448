package com.syrario.timer;

import com.syrario.servlet.LogUploadInit;
import com.syrario.utils.HttpUtil;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

/**
 * 对大数据的单独上传。
 * 达到异步效果，不影响正常的主流程
 *
 */
public class AloneListTransaction implements Runnable {
	
	
	List<LogerInfo> loggers=new ArrayList<LogerInfo>();
	byte [] byt=new byte[1];//wait 和notify同步锁 
	
	/**
	 * Appends under the lock and wakes run, so batches queued while the thread waits are picked up
	 * together.
	 */
	public void addMountData(List<LogerInfo> lists){
		synchronized (byt) {
			loggers.addAll(lists);
			byt.notify();
		}
	}

	@Override
	public void run() {
		while(LogUploadInit.isRunning){//用以判断是否停止线程
			List<LogerInfo> trans=new ArrayList<LogerInfo>();
			// Waits while nothing is queued, then takes everything and empties the buffer inside
			// the lock, so the upload below runs unlocked and addMountData never waits on the post.
			synchronized (byt) {
				while(loggers.isEmpty())
					try {
						byt.wait();
					} catch (InterruptedException e) {
						// 中断即停止线程
						LogUploadInit.isRunning=false;
						return;
					}
				trans.addAll(loggers);
				loggers.clear();
			}
			aloneupladRemote(trans);
			trans.clear();
		}
	}
	/**
	 * 单独上传 列表对象
	 */
	public void aloneupladRemote(List<LogerInfo> trans){
		String trstr="";
		try {
			if(trans.size()>0)
				trstr=JsonUtil.list2jsonBase64(trans);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		trans.clear();
		uploadremote(trstr);//调用远程接口
	}
	/**
	 * 上传远程数据接口
	 */
	private void uploadremote(String trasaction) {
		System.out.println("线程正在单独上传大数据（500单）:"+trasaction);
		HttpUtil.sendString4post(trasaction);
	}

}
