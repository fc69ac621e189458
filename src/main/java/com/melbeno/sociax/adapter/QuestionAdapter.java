/*
 * Binds Question items into list rows showing the title and a hot marker, and opens the question
 * detail screen when the title is tapped. Rows are built once and their child views are cached in
 * a QuestionHolder stored as the view's tag, so recycled rows skip the lookups. Loading new rows,
 * keyword search and category search all delegate to the question API, reached through the app
 * object of the base class's thread. Header and footer refresh return null.
 */
package com.melbeno.sociax.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pridezo.club.R;
import com.melbeno.sociax.android.Thinksns;
import com.melbeno.sociax.android.ThinksnsAbscractActivity;
import com.melbeno.sociax.android.support.SuppQuseDetailActivity;
import com.melbeno.sociax.api.Api;
import com.melbeno.sociax.exception.ApiException;
import com.melbeno.sociax.exception.DataInvalidException;
import com.melbeno.sociax.exception.ListAreEmptyException;
import com.melbeno.sociax.exception.VerifyErrorException;
import com.melbeno.sociax.modle.ListData;
import com.melbeno.sociax.modle.Question;
import com.melbeno.sociax.modle.SociaxItem;

/**
 * 问答列表数据适配器
 * 
 */
public class QuestionAdapter extends SociaxListAdapter {
	/**
	 * Kept as a plain Context so the click handler can build the Intent and start the detail
	 * activity.
	 */
	private Context mContext;
	public QuestionAdapter(ThinksnsAbscractActivity context,
			ListData<SociaxItem> list) {
		super(context, list);
		this.mContext = context;
	}


	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		QuestionHolder qHolder = null;
		// Only a fresh row inflates the layout and looks up its two child views; a recycled row
		// takes the holder back from its tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.question_item, null);
			qHolder = new QuestionHolder();
			qHolder.hotTag = (ImageView) convertView.findViewById(R.id.img_ques_hot);
			qHolder.questionTitle = (TextView)convertView.findViewById(R.id.img_ques_title);
			convertView.setTag(qHolder);
		} else {
			qHolder = (QuestionHolder) convertView.getTag();
		}

		// getItem is cast straight to Question, so every item in this adapter's list must be a
		// Question or this throws ClassCastException.
		final Question question = (Question) getItem(position);
		//setText
		qHolder.questionTitle.setText(question.getqTitle());
		// Both branches set visibility because a recycled row may still show the previous item's
		// marker; isTop 1 shows it and any other value, such as 0, hides it.
		if(question.getIsTop()==1){
			qHolder.hotTag.setVisibility(View.VISIBLE);
		}else{
			qHolder.hotTag.setVisibility(View.GONE);
		}
		// A new listener is attached on each bind and captures this position's question, so a
		// recycled row opens the item it now shows.
		qHolder.questionTitle.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext,SuppQuseDetailActivity.class);
				// The Question goes in as an Intent extra, so it must be Serializable or
				// Parcelable for putExtra to accept it.
				intent.putExtra("question", question);
				mContext.startActivity(intent);
			}
		});
		return convertView;
	}

	@Override
	public ListData<SociaxItem> refreshHeader(SociaxItem obj)
										throws VerifyErrorException, ApiException,
										ListAreEmptyException, DataInvalidException {

		return null;
	}

	@Override
	public ListData<SociaxItem> refreshFooter(SociaxItem obj)
										throws VerifyErrorException, ApiException,
										ListAreEmptyException, DataInvalidException {
		return null;
	}

	@Override
	public ListData<SociaxItem> refreshNew(int count)
										throws VerifyErrorException, ApiException,
										ListAreEmptyException, DataInvalidException {
		// count is ignored, and the call returns the hot-question list.
		return getApiQuestion().getHotQuestion();
	}

	
	@Override
	public ListData<SociaxItem> searchNew(String key) throws ApiException {
		return getApiQuestion().searchQuestion(key);
	}
	@Override
	public ListData<SociaxItem> searchNew(int keyCate) throws ApiException {
		// keyCate is passed through as the category key, and the API returns that category's
		// questions.
		return getApiQuestion().getQuestionByCate(keyCate);
	}

	/**
	 *ViewHolder 
	 */
	public static class QuestionHolder {
		RelativeLayout reLayout;
		ImageView hotTag;
		TextView questionTitle;
		TextView taskHasDesc;
		TextView overDate;
		int position;
	}
	/**
	 * 取得问答API实例
	 * 
	 * @return
	 */
	private Api.Questions getApiQuestion() {
		// thread is a base-class field, and its app object supplies the shared API instances.
		Thinksns app = thread.getApp();
		return app.getQuestionApi();
	}
	
	
}
