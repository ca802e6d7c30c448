/*
 * Names the property keys that the code reads through ConfigUtils.get. Each constant holds a key
 * string, not the configured value, so changing a constant changes which entry in the properties
 * file is looked up.
 */
package com.syrario.utils;

public class ConfigConstants {
	//配置文件中的一些配置项
	
	//短信发送配置
	public static String URL_SEND_MESSAGE_REQUEST="url.send.message.request";
	
	//打印日志上传地址
	public static String URL_LOG_UPLOAD="url.log.upload";
	
	//投诉接口配置
	public static String URL_COMPLAINT_REQUEST="url.complaint.request";
	/**
	 * The three deprecated keys are read only by getComplaintInterfaceConnection, the proxy route,
	 * which is itself deprecated.
	 */
	@Deprecated
	public static String HOST_COMPLAINT_HTTP_PROXY="host.complaint.http.proxy";
	@Deprecated
	public static String PORT_COMPLAINT_HTTP_PROXY="port.complaint.http.proxy";
	@Deprecated
	public static String URL_COMPLAINT_REQUEST_TEST="url.complaint.request.test";
	
	//手机号
	public static String PHONE_NUMBER="phone.number";
	//模拟IP用
	public static String MOBILE_IP="mobile.ip";
	//公司电话
	public static String COMPANY_MOBILE="suinan";
	//注册成功
	public static String REG_MESSAGE="reg.message";
	//通知用户修改密码
	public static String PASS_GET_MESSAGE="pass.get.message";
	//通知用户新密码
	public static String PASS_RESET_MESSAGE="pass.reset.message";
	//通知用户验证码
	public static String CHECKCODE_GET_MESSAGE="checkcode.get.message";
	
	//最大次数
	public static String MAX_COUNT="max.count";
	
	//快递员请求服务点配置
	public static String URL_BRANCHSOFCITY_REQUEST="url.branchsofcity.request";
	/**
	 * The three branch keys name request URLs that ConfigUtils resolves in the same way as the
	 * other keys.
	 */
	public static String URL_BRANCHSOFDISTRICT_REQUEST="url.branchsofdistrict.request";
	public static String URL_BRANCHDETAIL_REQUEST="url.branchdetail.request";
	
	//是否为测试环境   true:是  false:否
	public static String DEBUG="debug";
	

}
