/*
 * Holds the views of one weibo list row as public fields so an adapter can find them once and
 * reuse them. It has no logic, and the fields are filled and read by code outside this class.
 */
package com.melbeno.sociax.unit;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class WeiboDataItem {
	public ImageView cvView;

	public ImageView vView;

	public ImageView weiboDigg;

	public TextView weiboCtime;

	public TextView weiboFrom;

	public TextView username;

	public ImageView header;

	public TextView weiboContent;

	public TextView linkText;

	public LinearLayout ll_weibo_content;

	public LinearLayout ll_transpond;

	public LinearLayout ll_dig;

	public LinearLayout ll_comment;

	public LinearLayout ll_share;
	
	public LinearLayout ll_comment_layout;

	public ImageView iv_dig;

	public TextView tv_dig_count;

	public TextView tv_comment_count;

	public TextView tv_transpond_count;

	public TextView tv_share;

	public LinearLayout ll_group_icon;

	public TextView wbDiggNum;

	public ImageView iv_itme_more;

}
