/*
 * Packs request parameters into one encrypted field and unpacks encrypted responses, using
 * SignatureCrypto with a period and UUID from configuration. sign adds a timestamp in seconds and
 * flattens every parameter into a URL-encoded query string. It then replaces the map's contents
 * with the encrypted query plus the original auth_token_id. extractResult decrypts a response and
 * strips an eight-character prefix.
 */
package cn.dradaria.upgrade.api.signing;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import cn.dradaria.upgrade.api.error.ResultException;

/**
 * 请求的数据签名
 *
 */
public class RequestSigner implements Signer{
	
	private final int validitySeconds;
	
	public RequestSigner() {
		//默认为半小时
		this(1800);
	}
	
	public RequestSigner(int validitySeconds) {
		this.validitySeconds = validitySeconds;
	}
	
	/**
	 * Values are URL-encoded as UTF-8 but keys are not. A collection value repeats its key once
	 * per element, and null becomes an empty value, so {a=[1,2], b=null} gives "a=1&a=2&b=". Pairs
	 * appear in the map's iteration order.
	 */
	private static String buildQuery(Map<String ,Object> params){
		Iterator<Map.Entry<String, Object>> iterator = params.entrySet().iterator();
		StringBuffer sb = new StringBuffer();
		while (iterator.hasNext()) {
			Map.Entry<String, Object> next = iterator.next();
			String key = next.getKey();
			Object value = next.getValue();
			try {
				//url编码 只转value
				if (value instanceof Collection) {
					Iterator iterator2 = ((Collection) value).iterator();
					boolean first = true;
					while (iterator2.hasNext()) {
						Object next2 = iterator2.next();
						if (first == true)
							first = false;
						else
							sb.append("&");
						
						sb.append(key).append("=").append(URLEncoder.encode(next2.toString(), "UTF-8"));
					}
				} else {
					if(value == null){
						value = "";
					}
					sb.append(key).append("=").append(URLEncoder.encode(value.toString(), "UTF-8"));
				}
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			if (iterator.hasNext()) {
				sb.append("&");
			}
		}
		return sb.toString();
	}

	@Override
	public String extractResult(String configPeriod,String configUUId,String resultRaw) throws ResultException {
		String data = SignatureCrypto.decrypt(configPeriod, configUUId, resultRaw);
		if(data == null){
			return null;
		}
		// Decrypted text shorter than eight characters cannot hold the prefix, so it is rejected
		// with code 2.
		if(data.length() < 8){
			throw new ResultException(2);
		}
		//去掉结果的前8个字符
		return data.substring(8);
	}

	@Override
	public void sign(Map<String, Object> params,String configPeriod,String configUUId) throws ResultException {
		// Fails with code 1 if the caller already supplied either reserved key, because this
		// method writes both of them itself.
		if(params.containsKey("format_data_timestamp") || params.containsKey("format_data_result")){
			throw new ResultException(1);
		}
		params.put("format_data_timestamp",TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis()));
		String buildQuery = buildQuery(params);
		// auth_token_id is read before the map is cleared and put back unencrypted; if it was
		// absent, null is put back.
		String authId = (String) params.get("auth_token_id");
		params.clear();
		params.put("format_data_result", SignatureCrypto.encrypt(buildQuery, configPeriod, configUUId));
		params.put("auth_token_id", authId);
	}
}
