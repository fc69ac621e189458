/*
 * Full-screen survey dialog with a title, a message and a submit button. The caller sets text with
 * setIndex and setTitle and a listener with setOnSubmitListener, then calls show, which applies
 * the stored text just before display. In the message, the first match of a fixed marker string is
 * colored red. Tapping anywhere outside the inner frame dismisses the dialog.
 */
package com.melbeno.sociax.unit;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.Spanned;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pridezo.club.R;

public class SurveyDialog  extends Dialog {
	private RelativeLayout dialog_all;
	private Button dialog_submit;
	private TextView dialog_content,dialog_title;
	private String index,title;
	private boolean cancle = true;// 是否可以取消
	private boolean cancleOnTouchOutside = true;// 是否可以触摸外部取消

	/**
	 * Every constructor ends in init, so the views exist as soon as the dialog is built and the
	 * setters can be called at once.
	 */
	public SurveyDialog(Context context, int style) {
		super(context, style);
		init();
	}

	public SurveyDialog(Context context, boolean cancelable,
			DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
		init();
	}

	public SurveyDialog(Context context) {
		this(context, R.style.DefaultSurveyDialog);
	}

	private void init() {

		// Both flags are only read here and start as true, so the dialog can always be cancelled
		// by back and by an outside touch.
		setCancelable(cancle);
		setCanceledOnTouchOutside(cancleOnTouchOutside);

		setContentView(R.layout.dialog_survey);
		Window dialogWindow = this.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		// Filling the window makes the root layout cover the whole screen, which is what lets a
		// tap on it act as an outside touch.
		lp.width = WindowManager.LayoutParams.FILL_PARENT;
		lp.height = WindowManager.LayoutParams.FILL_PARENT;
		dialogWindow.setAttributes(lp);
		
		dialog_submit = (Button) findViewById(R.id.dialog_submit);
		dialog_content = (TextView) this.findViewById(R.id.dialog_content);
		dialog_title = (TextView) this.findViewById(R.id.dialog_title);
		dialog_all = (RelativeLayout) this.findViewById(R.id.dialog_all);
	   
		dialog_all.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				dismiss();
			}
			
		});
		
		final LinearLayout dialog_frame = (LinearLayout) this
		.findViewById(R.id.dialog_submit_frame);

		// Swallow clicks on the frame so they do not reach dialog_all and dismiss the dialog
		dialog_frame.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				
			}
			
		});
	}

	@Override
	public void show() {
		// The text is applied here and not in the setters, so setIndex and setTitle must come
		// before show to appear.
		setIndexText();
		super.show();
	}
	private void setIndexText(){
		    // Empty or null values leave the view's previous text in place.
		    if(!TextUtils.isEmpty(index)) {
				SpannableStringBuilder mbuilder = new SpannableStringBuilder(index);
			    // With the marker absent, both positions stay 0, so the span covers 0 to 0 and
			    // colors nothing; in "pay 100元 now" it covers 4 to 8.
			    int[] strarray = getIndexFromString(index, "100元");
			    if (strarray[1] != 0 || strarray[1] == 0) {
					mbuilder.setSpan(new ForegroundColorSpan(Color.RED),
					strarray[0], strarray[1],
							Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			
				}
				dialog_content.setText(mbuilder);
			}
		    if(!TextUtils.isEmpty(title)) {
		    	dialog_title.setText(title);
		    }
	}
	public void setIndex(String index){
		this.index=index;
	}
	public void setTitle(String title){
		this.title=title;
	}
	/**
	 * Returns {start, end} of the first match of indexStr, end exclusive, or {0, 0} when there is
	 * no match.
	 */
	private int[] getIndexFromString(String edstr, String indexStr) {
		int[] strarray = new int[2];

		if (indexStr.length() > edstr.length()) {
			return strarray;
		}

		int start_index = edstr.indexOf(indexStr);

		if (start_index != -1) {
			strarray[0] = start_index;
			strarray[1] = start_index + indexStr.length();
		}

		return strarray;
	}
	/**
	 * 设置确定单击事件监听器
	 * 
	 * @param OnSubmitListener
	 */
	public void setOnSubmitListener(View.OnClickListener OnSubmitListener) {
		// A null listener is ignored, so any earlier listener stays attached.
		if (OnSubmitListener != null) {
			dialog_submit.setOnClickListener(OnSubmitListener);
		}
	}
	
	public void setSubmitEnabled(boolean enabled){
		dialog_submit.setEnabled(enabled);
	}
	
	public Button getDialog_submit(){
		return dialog_submit;	
	}
	

}
