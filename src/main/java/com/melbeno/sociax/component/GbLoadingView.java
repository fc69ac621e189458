/*
 * A loading indicator that inflates R.layout.loading into itself and stays hidden until shown.
 * show and hide swap visibility between this view and a content view. The error overloads pop a
 * short Toast, and one of them also hides the content. Each method wraps its work in post, so the
 * change runs later on the view's UI thread and callers may invoke it from other threads.
 */
package com.melbeno.sociax.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.pridezo.club.R;

/**
 * 加载等待视图
 *
 */
public class GbLoadingView extends RelativeLayout {

	
	public GbLoadingView(Context context,AttributeSet attrs,int defStyle){
		super(context,attrs,defStyle);
		initOtherComponent(context);
	}
	
	public GbLoadingView(Context context,AttributeSet attrs) {
		super(context,attrs);
		initOtherComponent(context);
	}
	
	public GbLoadingView(Context context){
		super(context);
		initOtherComponent(context);
	}
	
	/**
	 * 显示等待动画
	 * @param v 需要隐藏的视图(即将被替换)
	 */
	public void show(View v){
		// A null view is allowed here; in that case only the loading view is shown.
		final View view=v;
		post(new Runnable() {
			public void run() {
				if(view!=null){
					view.setVisibility(View.GONE);
					setVisibility(View.VISIBLE);
				}else{
					setVisibility(View.VISIBLE);
				}
			}
		});
		
	}
	/**
	 * Unlike show, this needs a non-null v. The loading view stays visible after the Toast.
	 */
	public void error(final String text,final View v){
		post(new Runnable(){

			@Override
			public void run() {
				Toast.makeText(getContext(), text , Toast.LENGTH_SHORT).show();
				v.setVisibility(View.GONE);
				setVisibility(View.VISIBLE);
			}
			
		});
	}
	/**
	 * Only shows the Toast and changes no visibility.
	 */
	public void error(final String text){
		post(new Runnable(){

			@Override
			public void run() {
				Toast.makeText(getContext(), text , Toast.LENGTH_SHORT).show();
				
			}
			
		});
	}
	/**
	 * 隐藏等待动画 
	 * @param view 需要显示的视图(即将替换本视图的视图)
	 */
	public void hide(View view){
		// view must be non-null, since it is made visible inside the posted task.
		final View v = view;
		post(new Runnable(){

			@Override
			public void run() {
				v.setVisibility(View.VISIBLE);
				setVisibility(View.GONE);
			}
			
		});
		
	}
	
	private void initOtherComponent(Context context){
		View.inflate(context, R.layout.loading, this);
		// Starts GONE, so nothing appears until show or error(text, v) is called.
		this.setVisibility(View.GONE);
	}
}
