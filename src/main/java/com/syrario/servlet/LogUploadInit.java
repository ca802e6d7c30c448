/*
 * Starts background log uploading when the servlet initializes and stops it on destroy. Single
 * entries queue on a shared LogTransactionTask that a daemon Timer runs, while large lists go to
 * an AloneListTransaction on its own daemon thread. Both sinks are static, so entries can be added
 * through the static methods without a servlet instance.
 */
package com.syrario.servlet;

import com.syrario.timer.AloneListTransaction;
import com.syrario.timer.LogTransactionTask;
import com.syrario.timer.LogerInfo;

import java.util.List;
import java.util.Timer;

import javax.servlet.http.HttpServlet;

/**
 * 
 * <p>类描述：打印日志定时上传，启动时运行</p>
 *
 */
public class LogUploadInit extends HttpServlet {

	private static final long serialVersionUID = 1L;

	/**
	 * AloneListTransaction runs while this is true.
	 */
	public static boolean isRunning = true;

	private static final LogTransactionTask task = new LogTransactionTask();
	private static final AloneListTransaction alone = new AloneListTransaction();

	private Timer timer;
	private Thread aloneThread;

	public static void addLogerInfo(LogerInfo log) {
		task.addLog(log);
	}

	public static void addLargeData(List<LogerInfo> lists) {
		alone.addMountData(lists);
	}

	/**
	 * Uploads what is pending every period milliseconds (init-param), and starts the thread for
	 * large batches.
	 */
	@Override
	public void init() {
		// A missing period init-param makes parseLong throw and fails init; the one value is both
		// first delay and interval, so 60000 runs the task a minute after start and each minute
		// after.
		long period = Long.parseLong(getInitParameter("period"));
		timer = new Timer("log-upload", true);
		timer.schedule(task, period, period);
		aloneThread = new Thread(alone, "log-upload-large");
		aloneThread.setDaemon(true);
		aloneThread.start();
	}

	@Override
	public void destroy() {
		// The flag is cleared before the interrupt, so the thread finds it false when it wakes.
		isRunning = false;
		timer.cancel();
		aloneThread.interrupt();
	}

}
