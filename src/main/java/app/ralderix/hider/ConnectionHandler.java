/*
 * Fetches a URL with HTTP GET under 15-second connect and read timeouts and returns the body.
 * Lines are joined with no separator, so "a\nb" comes back as "ab". The connection is disconnected
 * even when reading throws.
 */
package app.ralderix.hider;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class ConnectionHandler {

	/** Makes an HTTP GET and returns the body of the answer; a failure throws. */
	public static String getAppDataFrmUrl(String url) throws Exception {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		connection.setConnectTimeout(15000);
		connection.setReadTimeout(15000);
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
			StringBuilder body = new StringBuilder();
			String line;
			while ((line = reader.readLine()) != null) {
				body.append(line);
			}
			reader.close();
			return body.toString();
		} finally {
			connection.disconnect();
		}
	}
}
