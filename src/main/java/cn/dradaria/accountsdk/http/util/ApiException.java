package cn.dradaria.accountsdk.http.util;

/**
 * Helper class indicates error during process of request and response.
 * 
 */
class ApiException extends RuntimeException {

	private static final String[] MESSAGES = { "success", // 0
		"用户参数中包含了不允许带有的参数", // 1
		"返回的加密结果是非法的", // 2
		"过期的返回结果", // 3
		"获取的返回结果有误", // 4
		"错误的文件参数", // 5
		"IO异常" // 6
	};

	private int code = 0;
	private String message = "";

	/**
	 * Construct a instance with specified error code.
	 * 
	 * @param code the error code
	 */
	public ApiException(int code) {
		this(code, "");
	}

	/**
	 * Construct a instance with specified error code and message.
	 * 
	 * @param code the error code
	 * @param message the error message.
	 */
	public ApiException(int code, String message) {
		// The code indexes MESSAGES directly, so it must be 0 to 6. Any other value throws
		// ArrayIndexOutOfBoundsException from the constructor. A null or empty message leaves only
		// the base text; otherwise the result is "base:message".
		super(MESSAGES[code] + (isEmpty(message) ? "" : (":" + message)));
		this.code = code;
		this.message = message;
	}

	private static boolean isEmpty(Object obj) {
		return (obj == null) || "".equals(obj);
	}

	@Override
	public String toString() {
		// getMessage() is the combined text built in the constructor, not the raw message field.
		return "code: " + code + ", msg:" + getMessage();
	}

}
