package com.syrario.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 
 * <p>类描述：时间工具</p>
 *
 */
public final class TimeUtil {

	private TimeUtil() {
	}

	/**
	 * The current time in the SimpleDateFormat pattern, for example "yyyyMMddHHmmss".
	 */
	public static String getCurrTimeStr(String pattern) {
		return new SimpleDateFormat(pattern).format(new Date());
	}

}
