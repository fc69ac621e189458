/*
 * Shows question categories as rows, each with a title and, when the category has sub-categories,
 * a table of child categories four per row. Tapping the title of a category with children toggles
 * the table and swaps the arrow icon. Tapping a child, or the title of a category without
 * children, opens SuppQuseActivity with that category in the "ques_cate" extra. Data comes from
 * the question API: refreshNew loads the categories and searchNew searches them by key, while
 * header and footer refresh return null.
 */
package com.melbeno.sociax.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.pridezo.club.R;
import com.melbeno.sociax.android.Thinksns;
import com.melbeno.sociax.android.ThinksnsAbscractActivity;
import com.melbeno.sociax.android.support.SuppQuseActivity;
import com.melbeno.sociax.api.Api;
import com.melbeno.sociax.component.QuesCateTextView;
import com.melbeno.sociax.exception.ApiException;
import com.melbeno.sociax.exception.DataInvalidException;
import com.melbeno.sociax.exception.ListAreEmptyException;
import com.melbeno.sociax.exception.VerifyErrorException;
import com.melbeno.sociax.modle.ListData;
import com.melbeno.sociax.modle.QuesCate;
import com.melbeno.sociax.modle.SociaxItem;

/**
 * 问答分类数据适配器
 * 
 */
public class QuesCateAdapter extends SociaxListAdapter {
	/** 热门分类默认展示状态 */
	private boolean isShowHot = true;
	private int flag = 0;
	private final int WC = ViewGroup.LayoutParams.WRAP_CONTENT;
	private final int FP = ViewGroup.LayoutParams.FILL_PARENT;
	private QuesCateGridAdapter qCateGridAdapter;
	/**
	 * Kept as a plain Context to build the child TextViews and TableRows and to start activities.
	 */
	private Context mContext;

	public QuesCateAdapter(ThinksnsAbscractActivity context, ListData<SociaxItem> list) {
		super(context, list);
		mContext = context;
	}

	/**
	 * 加载问答分类视图
	 * 
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final QuestionHolder qHolder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.ques_cate_item, null);
			qHolder = new QuestionHolder();
			qHolder.tbLayout = (TableLayout) convertView.findViewById(R.id.ques_c_cate_layout);
			qHolder.quesCateTitle = (TextView) convertView.findViewById(R.id.ques_item_txt);
			convertView.setTag(qHolder);
		} else {
			qHolder = (QuestionHolder) convertView.getTag();
		}
		final QuesCate quesCate = (QuesCate) getItem(position);
		qHolder.quesCateTitle.setText(quesCate.getqCateName());
		// A recycled row may still hold another category's state, so the arrow icon is cleared,
		// hasChild is set to false, and the table is hidden and emptied before binding. As a
		// result, a rebound row always starts collapsed.
		qHolder.quesCateTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		quesCate.setHasChild(false);
		qHolder.tbLayout.setVisibility(View.GONE);
		qHolder.tbLayout.removeAllViews();
		// 当有二级分类时
		if (quesCate.getChildList() != null) {
			qHolder.quesCateTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ques_cate_close_state, 0);
			// A non-null child list, even an empty one, marks the category as having children, so
			// tapping the title toggles instead of opening the activity.
			quesCate.setHasChild(true);
			ListData<SociaxItem> cQuesCateList = quesCate.getChildList();
			qHolder.tbLayout.setStretchAllColumns(false);
			int rl = quesCate.getChildList().size();
			// Children are grouped four per TableRow. Example: with 10 children, rows start at 0,
			// 4 and 8, and the inner loop's col < rl check leaves the last row holding children 8
			// and 9.
			for (int row = 0; row < rl; row += 4) {
				TableRow tableRow = new TableRow(mContext);
				tableRow.setLayoutParams(new ViewGroup.LayoutParams(WC, WC));
				for (int col = row; col < (row + 4) && col < rl; col++) {
					// Child views are created fresh on every getView, because the table was
					// emptied above.
					final QuesCateTextView tv = new QuesCateTextView(mContext);
					final QuesCate tvQuesCate = ((QuesCate) cQuesCateList.get(col));
					// 设置文本类容
					tv.setText(tvQuesCate.getqCateName());
					// 单行文本，效果是字符超过textView范围时不换行
					tv.setSingleLine(true);
					tv.setTextColor(context.getResources().getColor(R.color.main_link_color));
					tv.setBackgroundResource(R.drawable.ques_cate_item_bg);
					tableRow.addView(tv);
					tv.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent intent = new Intent(mContext, SuppQuseActivity.class);
							intent.putExtra("ques_cate", tvQuesCate);
							mContext.startActivity(intent);
						}
					});
				}
				qHolder.tbLayout.addView(tableRow, new TableLayout.LayoutParams(FP, WC));
			}
		}
		// The listener is replaced on every bind and captures this row's quesCate and holder, so a
		// recycled row never acts on its previous category.
		qHolder.quesCateTitle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (quesCate.isHasChild()) {
					if (qHolder.tbLayout.getVisibility() == View.GONE) {
						qHolder.tbLayout.setVisibility(View.VISIBLE);
						// 更改图标
						qHolder.quesCateTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ques_cate_open_state,
								0);
					} else {
						qHolder.tbLayout.setVisibility(View.GONE);
						qHolder.quesCateTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ques_cate_close_state,
								0);
					}
				}else{
					Intent intent = new Intent(mContext, SuppQuseActivity.class);
					intent.putExtra("ques_cate", quesCate);
					mContext.startActivity(intent);
				}
			}
		});
		return convertView;
	}

	@Override
	public ListData<SociaxItem> refreshHeader(SociaxItem obj) throws VerifyErrorException, ApiException,
			ListAreEmptyException, DataInvalidException {
		// Pull-to-refresh and footer loading return null for this list, so only refreshNew and
		// searchNew fetch data.
		return null;
	}

	@Override
	public ListData<SociaxItem> refreshFooter(SociaxItem obj) throws VerifyErrorException, ApiException,
			ListAreEmptyException, DataInvalidException {
		return null;
	}

	@Override
	public ListData<SociaxItem> refreshNew(int count) throws VerifyErrorException, ApiException,
			ListAreEmptyException, DataInvalidException {
		return getApiQuestion().getCategory();
	}

	@Override
	public ListData<SociaxItem> searchNew(String key) throws ApiException {
		return getApiQuestion().searchCategory(key);
	}

	/**
	 * 获取问答分类接口
	 * 
	 * @return
	 */
	private Api.Questions getApiQuestion() {
		// The question API is reached through the application object of the inherited thread
		// field.
		Thinksns app = thread.getApp();
		return app.getQuestionApi();
	}
	
	/**
	 * getView fills only quesCateTitle and tbLayout.
	 */
	public static class QuestionHolder {
		TextView overDate, taskHasDesc, quesCateTitle;
		ImageView hotTag;
		TableLayout tbLayout;
		GridView quesGrid;
		int position;
	}

}
