/*
 * Starts an embedded Jetty web app serving the "resource" directory at /ydecx, after passing a
 * printer name and one line from standard input to PoolUtils. The port comes from the first
 * argument (default 8888), and the printer from the second argument or the system's default print
 * service. Before starting, it tries a socket connection to the local host on that port, and skips
 * startup if the connection succeeds.
 */
import com.syrario.kacx.print.PoolUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.ConnectException;
import java.net.InetAddress;
import java.net.Socket;

import javax.print.PrintService;
import javax.print.PrintServiceLookup;

import org.mortbay.jetty.Server;
import org.mortbay.jetty.webapp.WebAppContext;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class JettyServerStart {
	private static Logger log = LoggerFactory.getLogger("jetty-log");
	public static void main(String[] args) {
		int port = 8888;
		if (args.length != 0) {
			try {
				// An unparsable first argument only prints a trace and keeps port 8888.
				port = Integer.parseInt(args[0]);
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}
		String printName = "";
		if (args.length >= 2) {
			printName = args[1];
		} else {
			try {
				PrintService defaultService = PrintServiceLookup
						.lookupDefaultPrintService();
				// With no default printer the lookup yields null, and the resulting exception
				// leaves printName empty.
				printName = defaultService.getName();
			} catch (Exception e) {
				log.warn("server has no printer");
			}
		}
		PoolUtils.setPrintName(printName);
		// 监听输入流获取密钥
		BufferedReader br = new BufferedReader(new InputStreamReader(System.in));
		try {
			int count = 0;
			// True only when count first becomes 1, so exactly one line is read; at end of input
			// that value is null.
			while (++count == 1) {
				PoolUtils.setEncrptStr(br.readLine());
			}
			br.close();
		} catch (IOException e2) {
			e2.printStackTrace();
		}
		boolean isStart = false;
		try {
			InetAddress localHost = InetAddress.getLocalHost();
			@SuppressWarnings("unused")
			Socket socket = new Socket(localHost, port);
			log.error("端口已占用，您的jetty已经开启了或者其他程序占据了" + port+"端口");
			isStart = true;
		} catch (ConnectException e) {
			log.error(e.getMessage()+"端口未被占用，jetty可以使用");
		} catch (IOException e) {
			log.error(e.getMessage());
		}
		if(!isStart){
			Server server = new Server(port);
			WebAppContext context = new WebAppContext("resource", "/ydecx");
			context.setMaxFormContentSize(-1);
			server.setHandler(context);
			try {
				server.start();
				// join blocks the main thread until the server stops.
				server.join();
			} catch (InterruptedException e) {
				e.printStackTrace();
				try {
					System.exit(0);
					server.stop();
				} catch (Exception e1) {
					e1.printStackTrace();
				}
			} catch (Exception e) {
				e.printStackTrace();
				try {
					// A startup failure stops the server and exits with status 1.
					server.stop();
					System.exit(1);
				} catch (Exception e1) {
					e1.printStackTrace();
				}
			}
		}
	}
}
