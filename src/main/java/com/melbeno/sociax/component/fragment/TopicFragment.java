/*
 * Shows statuses for a single topic by replacing the refresh and load-more fetches of
 * WeiboFragment with topic queries. The topic comes from the constructor or from a "topic"
 * argument.
 */
package com.melbeno.sociax.component.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;

import com.melbeno.sociax.api.Api;
import com.melbeno.sociax.exception.ApiException;
import com.melbeno.sociax.modle.ListData;
import com.melbeno.sociax.modle.SociaxItem;

@SuppressLint("ValidFragment")
public class TopicFragment extends WeiboFragment {
	private String topic;

	/**
	 * Kept so the framework can recreate the fragment; topic then comes from the arguments.
	 */
	public TopicFragment() {
		super();
	}

	public TopicFragment(String topic) {
		super();
		this.topic = topic;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			// An argument named "topic" wins; without one, the value from the constructor is kept.
			topic = getArguments().getString("topic", topic);
		}
	}
	
	@Override
	public Object getRefreshData() {
		ListData<SociaxItem> rtnList = null;
		try {
			// -1 fetches the first page; load more passes the id of the last status shown.
			rtnList = new Api.StatusesApi().getTopicWeibo(topic, -1);
		} catch (ApiException e) {
			e.printStackTrace();
		}
		return rtnList;
	}

	@Override
	public Object getLoadMoreData() {
		ListData<SociaxItem> rtnList = null;
		try {
			rtnList = new Api.StatusesApi().getTopicWeibo(topic, getLastWeibo()
					.getWeiboId());
		} catch (ApiException e) {
			e.printStackTrace();
		}
		return rtnList;
	}
	
}
