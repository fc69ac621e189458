/*
 * A list with no divider, header, footer or click handling; each hook it overrides is left empty.
 */
package com.melbeno.sociax.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class GuanHuaiList extends SociaxList{
	public GuanHuaiList(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public GuanHuaiList(Context context) {
		super(context);
	}
	
	@Override
	protected void addHeaderView() {
		
	}

	@Override
	public void setCustomDivider(Context context) {
		setDivider(null);
	}
	

	/**
	 * Every click is ignored, the footer included.
	 */
	@Override
	protected void onClick(View view, int position, long id) {

	}

	@Override
	protected void addFooterView() {
	
	}
	
	
}
