// Stand-in: the plug-in's web services.
package stubs;

import java.io.StringReader;
import java.net.InetSocketAddress;
import java.nio.file.*;
import java.util.Properties;
import javax.net.ssl.SSLContext;
import com.sun.net.httpserver.*;

public class WebServices {
	public static void main(String[] args) throws Exception {
		HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
		server.setHttpsConfigurator(new HttpsConfigurator(SSLContext.getDefault()));
		server.createContext("/", exchange -> {
			Properties data = new Properties();
			data.load(new StringReader(Files.readString(Path.of(args[0]))));
			String query = String.valueOf(exchange.getRequestURI().getQuery());
			String answer = data.getProperty(query.replaceAll("zip=(.*)&country=(.*)", "weather.$2.$1").replace('=', '.'), query.equals("null") ? "" : null);
			if (query.startsWith("zip")) answer = answer == null ? "{}" : "{\"weather\":\"" + answer + "\"}";
			if (query.equals("null")) System.out.println("Statistics report: " + new String(exchange.getRequestBody().readAllBytes()));
			exchange.sendResponseHeaders(answer == null ? 404 : 200, 0);
			if (answer != null) exchange.getResponseBody().write(answer.getBytes());
			exchange.close();
		});
		server.start();
	}
}
