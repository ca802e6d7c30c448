/*
 * Its run method has an empty body and does nothing.
 */
package com.syrario.timer;

/**
 * 关闭线程事件
 *
 */
public class ShutDownThread implements Runnable {

	@Override
	public void run() {
	}

}
