/*
 * Holds an int code, a URL and a long timestamp in final fields set once by the constructor.
 */
package unnamed;

import java.net.URL;

public final class UrlEntry {
	public final int code;
	public final URL url;
	public final long timestamp;

	public UrlEntry(int code, URL url, long timestamp) {
		this.code = code;
		this.url = url;
		this.timestamp = timestamp;
	}
}
