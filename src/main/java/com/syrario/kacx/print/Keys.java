/*
 * Shared constants: data format tags, the MD5 name, date formats, user status and client type
 * strings, request paths, message and complaint service endpoints, a support phone number, an HTTP
 * proxy host and port, and HTTP method names.
 */
package com.syrario.kacx.print;

import java.text.SimpleDateFormat;

/**
 * 
 * <p>类描述：常量定义</p>
 *
 */
public final class Keys {

	/**
	 * API版本号
	 */
	public static final String VERSION = "0.1";
	public static final String DATA_TYPE_XML = "xml";
	public static final String DATA_TYPE_JSON = "json";
	public static final String NAMESPACE_URI = "http://www.schemas-host.example/service/schemas";
	public static final String MD5 = "md5";
	/**
	 * SimpleDateFormat is not thread-safe, so concurrent use of these shared static instances
	 * needs outside synchronization.
	 */
	public static final SimpleDateFormat df1 = new SimpleDateFormat("yyyy-MM-dd");
	public static final SimpleDateFormat df2 = new SimpleDateFormat("yyyy-MM-dd HH:mm");
	public static final SimpleDateFormat df3 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	/**
	 * S prints milliseconds without padding, so stamps run from 13 to 15 digits and are not fixed
	 * width: 7 ms adds one digit, 123 ms adds three.
	 */
	public static final SimpleDateFormat df = new SimpleDateFormat("yyMMddHHmmssS");
	/**
	 * User-facing error texts, one for bad client input and one for a busy server.
	 */
	public static final String CLIENT_UNVALIDATE = "客户端输入错误";
	public static final String DATABASE_OPERATION_ERROR = "服务器忙";
	public static final String USER_INACTIVE = "Inactive";
	public static final String USER_ACTIVE = "Active";
	public static final String PATH_USER = "/request/datas/user";
	public static final String PATH_ACCOUNT = "/request/datas/account";
	public static final String PATH_COMPLAINT = "/request/datas/complaint";
	
	/**
	 * Endpoints for sending messages and for complaint requests; the third is the test variant of
	 * the complaint endpoint.
	 */
	public static final String URL_SEND_MESSAGE_REQUEST = "http://msg-gateway.example//interface.php";
	public static final String URL_COMPLAINT_REQUEST =  "http://192.168.100.144:8080/callcenter_new/interface/troubleCall.action";
	public static final String URL_COMPLATIN_REQUEST_TEST = "http://203.0.113.38:8087/callcenter_new/interface/troubleCall.action";
	// 说明客户端类型是pc还是移动端
	public static final String CLIENT_PC = "pc";
	public static final String CLIENT_MOBILE = "mobile";
	// 客服热线
	public static final String PHONE_NUMBER = "400-0000000";
	// 投诉请求http代理
	public static final String HOST_COMPLAINT_HTTP_PROXY = "192.168.14.52";
	// 投诉请求http代理
	public static final Integer PORT_COMPLAINT_HTTP_PROXY = 808;
	public static final String PROXY = "proxy";
	public static final String POST = "POST";
	public static final String GET = "GET";
	public static final String MOBILE_IP = "203.0.113.27";

}
