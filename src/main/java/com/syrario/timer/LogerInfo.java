/*
 * Holds one log entry as three strings. The no-argument constructor and the getter/setter pairs
 * let json-lib's bean conversion in JsonUtil turn it into a JSON object with one property per
 * getter.
 */
package com.syrario.timer;

/**
 * 日志对象
 *
 */
public class LogerInfo {
	
	private String mailno;
	private String mailtmp;
	private String printtime;
	
	public LogerInfo() {
	}

	public LogerInfo(String mailno, String mailtmp, String printtime) {
		super();
		this.mailno = mailno;
		this.mailtmp = mailtmp;
		this.printtime = printtime;
	}
	
	public String getMailno() {
		return mailno;
	}
	public void setMailno(String mailno) {
		this.mailno = mailno;
	}
	public String getMailtmp() {
		return mailtmp;
	}
	public void setMailtmp(String mailtmp) {
		this.mailtmp = mailtmp;
	}
	public String getPrinttime() {
		return printtime;
	}
	public void setPrinttime(String printtime) {
		this.printtime = printtime;
	}
	
	

}
