/*
 * Checked exception that carries a numeric code; its message is looked up by code in a fixed
 * table, and an optional detail text can be added after it.
 */
package cn.dradaria.upgrade.api.error;

public class ResultException extends Exception{
	
	private static final String[] messages = {"success","用户参数中包含了不允许带有的参数","返回的加密结果是非法的","过期的返回结果","获取的返回结果有误"};
	
	private int code = 0;

	private final String detail;

	public ResultException(int code) {
		this(code,"");
	}
	
	public ResultException(int code,String detail) {
		// The code must be 0 to 4, the valid indexes of the message table. A null or empty detail
		// leaves the bare table entry as the message. Otherwise ":" and the detail are appended.
		super(messages[code] + (!isEmpty(detail) ? ":" + detail : ""));
		this.code = code;
		this.detail = detail;
	}
	
	public static boolean isEmpty(Object str) {
		return str == null || "".equals(str);
	}

	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer("{");
		sb.append("code: ").append(code);
		sb.append(", message:").append(getMessage());
		sb.append("}");
		return sb.toString();
	}
}
