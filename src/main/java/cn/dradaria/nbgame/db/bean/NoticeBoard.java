/*
 * Holds one notice board entry parsed from JSON and carries it between Android components as a
 * Parcelable. fromJson fills every field from capitalised keys. writeToParcel and the Parcel
 * constructor move the same eleven fields in the same order, and CREATOR, a NoticeBoardCreator,
 * calls that constructor. description, beginTime, endTime, status and content can be set but have
 * no getter in this class.
 */
package cn.dradaria.nbgame.db.bean;

import android.os.Parcel;
import android.os.Parcelable;

import cn.dradaria.sdk.util.Logger2;

import org.json.JSONException;
import org.json.JSONObject;

public class NoticeBoard implements Parcelable {
	private int id;
	private String name;
	private String description;
	private String bannerUrl;
	private String beginTime;
	private String endTime;
	private int type;
	private String webUrl;
	private String status;
	private String link;
	private String content;

	public NoticeBoard() {
	}

	/**
	 * Reads fields in exactly the order writeToParcel writes them: id, name, description,
	 * bannerUrl, beginTime, endTime, webUrl, status, type, content, link. Adding or moving a field
	 * in one method without the other shifts every later read.
	 */
	protected NoticeBoard(Parcel in) {
		id = in.readInt();
		name = in.readString();
		description = in.readString();
		bannerUrl = in.readString();
		beginTime = in.readString();
		endTime = in.readString();
		webUrl = in.readString();
		status = in.readString();
		type = in.readInt();
		content = in.readString();
		link = in.readString();
	}

	/**
	 * Android finds this public static field by the name CREATOR and uses it to rebuild instances
	 * from a Parcel.
	 */
	public static final Creator<NoticeBoard> CREATOR = new NoticeBoardCreator();

	/**
	 * Keys are case-sensitive and capitalised, such as Id and WebUrl, and a missing key yields 0
	 * or "". On invalid JSON the error is printed and logged, and a board with id 0 and null
	 * strings is returned.
	 */
	public static NoticeBoard fromJson(String json) {
		NoticeBoard board = new NoticeBoard();
		try {
			JSONObject object = new JSONObject(json);
			board.setId(object.optInt("Id"));
			board.setWebUrl(object.optString("WebUrl"));
			board.setType(object.optInt("Type"));
			board.setStatus(object.optString("Status"));
			board.setName(object.optString("Name"));
			board.setBannerUrl(object
					.optString("BannerUrl"));
			board.setBeginTime(object
					.optString("BeginTime"));
			board.setContent(object.optString("Content"));
			board.setDescription(object
					.optString("Description"));
			board.setEndTime(object.optString("EndTime"));
			board.setLink(object.optString("Link"));
		} catch (JSONException e) {
			e.printStackTrace();
			Logger2.info("NoticeBoard", "NoticeBoard JsonException");
		}
		return board;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getBannerUrl() {
		return bannerUrl;
	}

	public void setBannerUrl(String bannerUrl) {
		this.bannerUrl = bannerUrl;
	}

	public String getWebUrl() {
		return webUrl;
	}

	public void setBeginTime(String beginTime) {
		this.beginTime = beginTime;
	}

	@Override
	public int describeContents() {
		// Returns 0, meaning no file descriptors are among the written contents.
		return 0;
	}

	public int getType() {
		return type;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public String getLink() {
		return link;
	}

	public void setWebUrl(String webUrl) {
		this.webUrl = webUrl;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setLink(String link) {
		this.link = link;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(this.id);
		dest.writeString(name);
		dest.writeString(description);
		dest.writeString(bannerUrl);
		dest.writeString(beginTime);
		dest.writeString(endTime);
		dest.writeString(webUrl);
		dest.writeString(status);
		dest.writeInt(type);
		dest.writeString(content);
		dest.writeString(link);
	}

}
