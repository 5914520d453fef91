// Stand-in for afinal's AjaxParams (net.tsz.afinal): request parameters, with streams sent as multipart.
package net.tsz.afinal.http;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

public class AjaxParams {

	public final Map<String, String> urlParams = new LinkedHashMap<String, String>();
	public final Map<String, InputStream> streams = new LinkedHashMap<String, InputStream>();
	public final Map<String, String> fileNames = new LinkedHashMap<String, String>();

	public void put(String key, String value) {
		if (key != null && value != null) {
			urlParams.put(key, value);
		}
	}

	public void put(String key, InputStream stream, String fileName) {
		if (key != null && stream != null) {
			streams.put(key, stream);
			fileNames.put(key, fileName);
		}
	}

	public String getParamString() {
		StringBuilder sb = new StringBuilder();
		try {
			for (Map.Entry<String, String> e : urlParams.entrySet()) {
				if (sb.length() > 0) {
					sb.append('&');
				}
				sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
						.append(URLEncoder.encode(e.getValue(), "UTF-8"));
			}
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
		return sb.toString();
	}

	@Override
	public String toString() {
		return getParamString();
	}
}
