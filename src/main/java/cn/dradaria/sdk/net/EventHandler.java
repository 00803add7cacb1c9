/*
 * Dispatches Android Handler messages to listeners, chosen by the message's what code: 0 progress,
 * -1 failure, 1 response, 2 data, 3 finish, -2 cancel, 5 text, 4 transfer progress. Every listener
 * gets arg1 as its id, and arg2 or obj carries the payload. Each case does nothing when its
 * listener is null. The data and transfer-progress cases also skip when HttpTransfer returns no
 * connection for the id. Listeners run on the thread of the Looper this handler is bound to, not
 * on the thread that sent the message.
 */
package cn.dradaria.sdk.net;

import android.os.Handler;
import android.os.Message;

public class EventHandler extends Handler {
	/**
	 * These three listeners are public fields assigned directly; the remaining listeners are
	 * private.
	 */
	public DataListener dataListener;
	public TransferProgressListener transferListener;
	public TextListener textListener;
	private ProgressListener progressListener;
	private ResponseListener responseListener;
	private FinishListener finishListener;
	private FailureListener failureListener;
	private CancelListener cancelListener;

	public void setProgressListener(ProgressListener progressListener) {
		this.progressListener = progressListener;
	}

	public void setResponseListener(ResponseListener responseListener) {
		this.responseListener = responseListener;
	}

	public void setFinishListener(FinishListener finishListener) {
		this.finishListener = finishListener;
	}

	public void setFailureListener(FailureListener failureListener) {
		this.failureListener = failureListener;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			if (this.progressListener != null) {
				this.progressListener.onProgress(msg.arg1, msg.arg2);
			}
			break;
		case -1:
			if (this.failureListener != null) {
				// obj must be an Exception or null; any other type throws ClassCastException here.
				this.failureListener.onFailure(msg.arg1, msg.arg2,
						(Exception) msg.obj);
			}
			break;
		case 1:
			if (this.responseListener != null) {
				this.responseListener.onResponse(msg.arg1, msg.arg2);
			}
			break;
		case 2:
			if ((this.dataListener != null)
					&& (HttpTransfer.getInstance().getConnection(msg.arg1) != null)) {
				this.dataListener.onData(msg.arg1, msg.arg2);
			}
			break;
		case 3:
			if (this.finishListener != null) {
				this.finishListener.onFinish(msg.arg1, msg.arg2);
			}
			break;
		case -2:
			if (this.cancelListener != null) {
				this.cancelListener.onCancel(msg.arg1);
			}
			break;
		case 5:
			if (this.textListener != null) {
				// obj must be a String or null, or the cast throws.
				String content = (String) msg.obj;
				this.textListener.onText(msg.arg1, content);
			}
			break;
		case 4:
			if ((this.transferListener != null)
					&& (HttpTransfer.getInstance().getConnection(msg.arg1) != null)) {
				// obj must be a Long array of at least two entries: index 0 becomes totalLength
				// and index 1 becomes totalBytesWritten.
				Long[] lengths = (Long[]) msg.obj;
				this.transferListener.onTransferProgress(msg.arg1,
						lengths[0].longValue(), lengths[1].longValue());
			}
			break;
		default:
			break;
		}
	}
}
