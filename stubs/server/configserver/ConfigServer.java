// Stand-in for the ad config servers (ads-config.example, config.adslib.example, ads5.iphone.s3.amazonaws.com):
// serves the files of one folder by URL path, query ignored, 404 when missing, over HTTPS on 127.0.0.1:443.
// Its certificate is the JVM's key store (javax.net.ssl.keyStore), made by the build.
package configserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;

import javax.net.ssl.SSLContext;

public class ConfigServer {

	/** Robolectric loads this class anew in each sandbox, so the JVM-wide flag is a system property. */
	private static final String STARTED = "configserver.folder";

	/** Starts the server once per JVM; later calls keep the folder of the first. */
	public static synchronized void start(final File folder) throws Exception {
		if (System.getProperty(STARTED) != null) {
			return;
		}
		HttpHandler handler = new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				File file = new File(folder, exchange.getRequestURI().getPath());
				if (file.isFile()) {
					byte[] body = Files.readAllBytes(file.toPath());
					exchange.sendResponseHeaders(200, body.length);
					try (OutputStream out = exchange.getResponseBody()) {
						out.write(body);
					}
				} else {
					exchange.sendResponseHeaders(404, -1);
				}
				exchange.close();
			}
		};
		InetAddress loopback = InetAddress.getByName("localhost");
		HttpsServer https = HttpsServer.create(new InetSocketAddress(loopback, 443), 0);
		https.setHttpsConfigurator(new HttpsConfigurator(SSLContext.getDefault()));
		https.createContext("/", handler);
		https.start();
		System.setProperty(STARTED, folder.getPath());
	}
}
