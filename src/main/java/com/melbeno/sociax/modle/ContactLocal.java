package com.melbeno.sociax.modle;

/**
 * A contact of the phone book with its numbers, and what the server said of them: isMember holds
 * the member's uid (0 for none), isFriend is above 0 when I follow them, isUnicom 1 when one of
 * the numbers belongs to a member.
 */
public class ContactLocal extends SociaxItem {

	private static final long serialVersionUID = 1L;

	private int id;
	private String name;
	private String firstLetter;
	/**
	 * A Long object, so it may be null until set.
	 */
	private Long contactId;
	private long photoId;
	private int hasPhoto;
	private String[] phone;
	private PhoneState[] phoneState;
	/**
	 * The member's uid; 0 means the contact is not a member.
	 */
	private int isMember;
	private int isFriend;
	private int isUnicom;

	public ContactLocal() {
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

	public String getFirstLetter() {
		return firstLetter;
	}

	public void setFirstLetter(String firstLetter) {
		this.firstLetter = firstLetter;
	}

	public void setContactId(Long contactId) {
		this.contactId = contactId;
	}

	public void setPhotoId(long photoId) {
		this.photoId = photoId;
	}

	public void setHasPhoto(int hasPhoto) {
		this.hasPhoto = hasPhoto;
	}

	public String[] getPhone() {
		return phone;
	}

	public void setPhone(String[] phone) {
		this.phone = phone;
	}

	public PhoneState[] getPhoneState() {
		return phoneState;
	}

	public void setPhoneState(PhoneState[] phoneState) {
		this.phoneState = phoneState;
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

	public void setIsFriend(int isFriend) {
		this.isFriend = isFriend;
	}

	public int getIsUnicom() {
		return isUnicom;
	}

	public void setIsUnicom(int isUnicom) {
		this.isUnicom = isUnicom;
	}

	@Override
	public boolean checkValid() {
		// A contact needs at least one number; a null or empty array fails.
		return phone != null && phone.length > 0;
	}

	@Override
	public String getUserface() {
		return null;
	}
}
