package org.elvezo.android.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public final class NetUtils {
	private NetUtils () {}

	/**
	 * This method will add the param to the param string Builder given if it's <code>val</code>
	 * is not null or empty.<br>
	 * A '&' is added first unless the last character in the StringBuilder is '?'.
	 * 
	 * @param param - a StringBuilder of an URL
	 * @param key - The param's name
	 * @param val - The param's value
	 * 
	 * @throws UnsupportedEncodingException - If 'UTF-8' is not supported!
	 */
	public static void addParam (StringBuilder param, String key, String val) 
	throws UnsupportedEncodingException {
		if (val != null && val.length() > 0) {
			if (param.charAt(param.length() - 1) != '?') {
				param.append("&");
			}
			param.append(URLEncoder.encode(key, "UTF-8"))
			.append("=")
			.append(URLEncoder.encode(val, "UTF-8"));
		}
	}
}
