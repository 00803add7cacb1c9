/*
 * Parcelable.Creator for NoticeBoard. createFromParcel and newArray delegate to helpers that call
 * NoticeBoard's protected Parcel constructor, which is reachable because both classes share a
 * package, or allocate an array of the requested size.
 */
package cn.dradaria.nbgame.db.bean;

import android.os.Parcel;
import android.os.Parcelable;

final class NoticeBoardCreator implements Parcelable.Creator<NoticeBoard> {
	public NoticeBoard createNoticeBoard(Parcel parcel) {
		return new NoticeBoard(parcel);
	}

	public NoticeBoard[] newNoticeBoardArray(int size) {
		return new NoticeBoard[size];
	}

	@Override
    public NoticeBoard createFromParcel(Parcel parcel) {
		return createNoticeBoard(parcel);
	}

	@Override
    public NoticeBoard[] newArray(int size) {
		return newNoticeBoardArray(size);
	}
}
