package com.melbeno.sociax.modle;

/**
 * The server's answer for one imported phone number: the member's uid (isMember) and whether I
 * follow them (isFollowing).
 */
public class NumImportInfo extends SociaxItem {

	private static final long serialVersionUID = 1L;

	private int id;
	private String num;
	private int isMember;
	private int isFriend;
	private int isFollowing;

	public NumImportInfo() {
	}

	public int getId() {
		return id;
	}

	public String getNum() {
		return num;
	}

	public void setNum(String num) {
		this.num = num;
	}

	public int getIsMember() {
		return isMember;
	}

	public void setIsMember(int isMember) {
		this.isMember = isMember;
	}

	public int getIsFriend() {
		return isFriend;
	}

	public int getIsFollowing() {
		return isFollowing;
	}

	public void setIsFollowing(int isFollowing) {
		this.isFollowing = isFollowing;
	}

	@Override
	public boolean checkValid() {
		// Valid once setNum has run; a new instance has no number.
		return num != null;
	}

	@Override
	public String getUserface() {
		return null;
	}
}
