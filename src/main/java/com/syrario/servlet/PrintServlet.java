/*
 * Serves print requests: the path after the servlet mapping names a PrintFileCreator bean, request
 * parameters are read into TacitRequestParams, and the creator writes into an in-memory buffer.
 * The buffer is copied to the response, with the creator's content type, only after every run has
 * finished. GET is handled exactly as POST.
 */
package com.syrario.servlet;

import com.syrario.frame.comx.TacitRequestParams;
import com.syrario.kacx.print.PrintFileCreator;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.List;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.sf.json.JSONArray;

import org.apache.commons.codec.binary.Base64;
import org.springframework.web.context.support.WebApplicationContextUtils;

/**
 * 
 * <p>类描述：打印入口，/print/后的路径为PrintFileCreator的bean名称</p>
 *
 */
public class PrintServlet extends HttpServlet {

	private static final long serialVersionUID = 1L;

	@Override
	protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		doPost(request, response);
	}

	/**
	 * Each batch of the decrypted rows goes to the creator as Base64 "value". The output is
	 * buffered, so a failure still reaches the client as HTTP 500 with its message.
	 */
	@Override
	protected void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		// A path info of "/mailpdf" gives bean name "mailpdf" after substring(1); a name with no
		// bean of this type makes getBean throw.
		PrintFileCreator creator = WebApplicationContextUtils.getRequiredWebApplicationContext(getServletContext())
				.getBean(request.getPathInfo().substring(1), PrintFileCreator.class);
		TacitRequestParams params;
		try {
			params = new TacitRequestParams(request, true);
		} catch (Exception e) {
			throw new ServletException(e.getMessage(), e);
		}
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		List<JSONArray> batches = params.getsplitJsonArrays();
		if (batches == null) {
			creator.create(params, output);
		} else {
			for (JSONArray batch : batches) {
				params.appendParam("value", Base64.encodeBase64String(batch.toString().getBytes("UTF-8")));
				creator.create(params, output);
			}
		}
		// An empty batch list runs the creator zero times and sends an empty body with the
		// creator's content type.
		response.setContentType(creator.getContentType());
		output.writeTo(response.getOutputStream());
	}

}
