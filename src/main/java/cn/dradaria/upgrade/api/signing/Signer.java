/*
 * Contract for turning a parameter map into a signed request in place, and for recovering
 * plaintext from an encrypted response.
 */
package cn.dradaria.upgrade.api.signing;

import java.util.Map;

import cn.dradaria.upgrade.api.error.ResultException;

/**
 * 给请求签名的类
 *
 */
public interface Signer {
	
	/**
	 * 对请求签名
	 */
	public void sign(Map<String,Object> map,String key,String uuid) throws ResultException;
	public String extractResult(String key,String uuid,String resultRaw) throws ResultException;
	
}
