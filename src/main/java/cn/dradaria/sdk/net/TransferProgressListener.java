/*
 * EventHandler calls this for message 4, unpacking a two-element Long array.
 */
package cn.dradaria.sdk.net;

public abstract interface TransferProgressListener {
	public abstract void onTransferProgress(int id, long totalLength,
			long totalBytesWritten);
}
