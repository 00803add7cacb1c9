package com.zendalia.asdk_indoor.asdkBase.common.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class HjAdFileUtils {

	/**
	 * Reads the properties file assets/&lt;name&gt;.properties; null when there is none.
	 */
	public static Properties getProperties(Context context, String name) {
		if (context == null) {
			return null;
		}
		InputStream in = null;
		try {
			in = context.getAssets().open(name + ".properties");
			Properties properties = new Properties();
			properties.load(in);
			return properties;
		} catch (IOException e) {
			return null;
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	public static Properties getProperties(String name) {
		return getProperties(HjUIUtils.getContext(), name);
	}

	/**
	 * Reads the stream to its end; null when reading fails. The stream is left open.
	 */
	public static byte[] getByteFromStream(InputStream in) {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int n;
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}
			return out.toByteArray();
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}
}
