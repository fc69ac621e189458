package com.melbeno.sociax.api;

import android.graphics.Bitmap;

import com.melbeno.sociax.exception.ApiException;
import com.melbeno.sociax.modle.BackMessage;
import com.melbeno.sociax.modle.ListData;
import com.melbeno.sociax.modle.SociaxItem;
import com.melbeno.sociax.unit.FormFile;

import java.io.File;

/**
 * 私信: conversations, their messages, and sending text, pictures, voice and video to one or
 * more users (ids: uids joined by commas).
 */
public interface ApiMessage {

	public static final String MOD = "Message";

	public static final String CAN_GROUP_SEND = "can_group_send";
	public static final String FRIENDS = "friends";
	public static final String LIST = "list";
	public static final String DETAIL = "detail";
	public static final String POST = "post";

	/** Whether I may send to several users at once. */
	public Boolean getCanGroupSend() throws ApiException;

	/** The users I may write to, A–Z (key: only names holding it). */
	public ListData<SociaxItem> getFriends(String key, int maxId) throws ApiException;

	/**
	 * The messages of a conversation, oldest first: the latest 20, those before maxId, or those
	 * after sinceId (-1: not given).
	 */
	public ListData<SociaxItem> getMessageDetail(int listId, int maxId, int sinceId) throws ApiException;

	/** My conversations, the latest first, 20 a page; page counts from 1. */
	public ListData<SociaxItem> getMessageListNew(int page) throws ApiException;

	/**
	 * Sends content as text to the users in ids, uids joined by commas.
	 */
	public BackMessage postMessage(String content, String ids) throws ApiException;

	/**
	 * Sends images as a picture message to the users in ids.
	 */
	public BackMessage postImageMessage(String ids, FormFile[] images) throws ApiException;

	/**
	 * Sends the recording stored at audioPath as a voice message to ids.
	 */
	public BackMessage postVoiceMessage(String ids, String audioPath) throws ApiException;

	/**
	 * Sends video to ids, with thumb as its preview picture.
	 */
	public BackMessage postVideoMessage(String ids, Bitmap thumb, File video) throws ApiException;
}
