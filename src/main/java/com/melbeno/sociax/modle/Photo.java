/*
 * Builds a picture from a JSON event photo and carries it between Android components as a
 * Parcelable. The small and original links fall back to url. writeToParcel and CREATOR must keep
 * the same field order, because the parcel holds values without names.
 */
package com.melbeno.sociax.modle;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * One picture for the viewer. An event photo comes as id, name (its description), url, small,
 * ori_url and is_digg; its id is also the picture id that likes name.
 */
public class Photo extends SociaxItem implements Parcelable {

	private static final long serialVersionUID = 1L;

	private int id;
	private String name;
	private String url;
	private String small;
	private String oriUrl;
	private int isDigg;
	private int picId;

	public Photo() {
	}

	public Photo(JSONObject data) {
		id = data.optInt("id");
		// picId starts as the JSON id, but setId later changes only id, so picId keeps the value
		// read here.
		picId = id;
		name = data.optString("name", "");
		url = data.optString("url", "");
		// When small or ori_url is absent, the full url is used instead, so a photo that has only
		// url still has all three links.
		small = data.optString("small", url);
		oriUrl = data.optString("ori_url", url);
		isDigg = data.optInt("is_digg");
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getSmall() {
		return small;
	}

	public void setSmall(String small) {
		this.small = small;
	}

	public String getOriUrl() {
		return oriUrl;
	}

	public int getIsDigg() {
		return isDigg;
	}

	public void setIsDigg(int isDigg) {
		this.isDigg = isDigg;
	}

	public int getPicId() {
		return picId;
	}

	@Override
	public boolean checkValid() {
		return url != null;
	}

	@Override
	public String getUserface() {
		return null;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeInt(id);
		out.writeString(name);
		out.writeString(url);
		out.writeString(small);
		out.writeString(oriUrl);
		out.writeInt(isDigg);
		out.writeInt(picId);
	}

	public static final Parcelable.Creator<Photo> CREATOR = new Parcelable.Creator<Photo>() {
		@Override
		public Photo createFromParcel(Parcel in) {
			// Fields are read back in exactly the order writeToParcel wrote them, and reordering
			// either side shifts every value that follows.
			Photo photo = new Photo();
			photo.id = in.readInt();
			photo.name = in.readString();
			photo.url = in.readString();
			photo.small = in.readString();
			photo.oriUrl = in.readString();
			photo.isDigg = in.readInt();
			photo.picId = in.readInt();
			return photo;
		}

		@Override
		public Photo[] newArray(int size) {
			return new Photo[size];
		}
	};
}
