/*
 * Bottom sheet for a QR code bitmap with share, save, scan and cancel actions. Save writes btm
 * through ImageUtil.saveFile under a fixed file name and shows the returned path in a toast. Share
 * saves the same file and then opens EventSharePopWindow on that path, anchored to the same
 * parent. Scan starts CaptureActivity for a result with request code 0.
 */
package com.melbeno.sociax.component.popupwindows;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pridezo.club.R;
import com.melbeno.record.utils.ToastUtils;
import com.melbeno.sociax.unit.Anim;
import com.melbeno.sociax.unit.ImageUtil;
import com.melbeno.zxing.activity.CaptureActivity;

import java.io.FileNotFoundException;

/**
 * 二维码分享
 */
public class ErweimaPopWindow extends PopupWindow {

	/**
	 * The deprecated warning is suppressed for the no-argument BitmapDrawable, which only serves
	 * as a non-null background so outside taps close the sheet.
	 */
	@SuppressWarnings("deprecation")
	public ErweimaPopWindow(final Activity mContext, final View parent, final Bitmap btm) {
		super(mContext);
	    View view = View.inflate(mContext, R.layout.erweima_pop_item, null);
	    view.startAnimation(AnimationUtils.loadAnimation(mContext,R.anim.fade_ins));
	    LinearLayout ll_popup = (LinearLayout) view.findViewById(R.id.ll_reply_pop);
	    ll_popup.startAnimation(AnimationUtils.loadAnimation(mContext,R.anim.push_bottom_in_2));
	    setWidth(LayoutParams.MATCH_PARENT);
	    setHeight(LayoutParams.WRAP_CONTENT);
	    setBackgroundDrawable(new BitmapDrawable());
	    setFocusable(true);
	    setOutsideTouchable(true);
	    setContentView(view);
	    showAtLocation(parent, Gravity.BOTTOM, 0, 0);
	    update();
	    
	    TextView tvShare = (TextView) view.findViewById(R.id.tv_share);
	    TextView tvSave = (TextView) view.findViewById(R.id.tv_save);
	    TextView tvSao = (TextView) view.findViewById(R.id.tv_sao);
	    TextView tvCancel = (TextView) view.findViewById(R.id.tv_cancel);
	    
	    tvCancel.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ErweimaPopWindow.this.dismiss();
			}
		});
	    
	    tvSao.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent openCameraIntent = new Intent(mContext,CaptureActivity.class);
				// The caller receives the scan result in its onActivityResult under request code
				// 0.
				mContext.startActivityForResult(openCameraIntent, 0);
				Anim.in(mContext);
				ErweimaPopWindow.this.dismiss();
			}
		});
	    
	    tvSave.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The sheet closes only after a successful save; on FileNotFoundException the
				// stack trace is printed and the sheet stays open with no message to the user.
				try {
					String path = ImageUtil.saveFile("我的rise二维码.jpg",btm);
					ToastUtils.showToast("已保存到"+path);
					ErweimaPopWindow.this.dismiss();
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				}
			}
		});
	    tvShare.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				try {
					// The bitmap is written again on every share tap, so EventSharePopWindow
					// always gets a path that was just saved.
					String path = ImageUtil.saveFile("我的rise二维码.jpg",btm);
					new EventSharePopWindow(mContext, parent, path);
					ErweimaPopWindow.this.dismiss();
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				}
			}
		});
	}
}
