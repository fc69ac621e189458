/*
 * Encodes a profile link for one user id as a QR bitmap once, when the screen is created, and
 * shows it beside the avatar from the "userImg" extra. The bitmap is kept in a field so the right
 * button's popup can reuse it without encoding again. The uid comes from the "uid" extra and falls
 * back to the logged-in user, or to 0 when nobody is logged in. A scan result that comes back
 * through onActivityResult is passed to CaptureActivity.openResult.
 */
package com.melbeno.zxing.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.loopj.android.image.CircleSmartImageView;
import com.melbeno.sociax.android.Thinksns;
import com.melbeno.sociax.component.popupwindows.ErweimaPopWindow;
import com.melbeno.sociax.unit.Anim;
import com.pridezo.club.R;

import java.util.EnumMap;
import java.util.Map;

/**
 * My QR code: the link of my profile page (the one the share sheet builds), with my avatar and
 * name. The right button offers sharing, saving and scanning (ErweimaPopWindow).
 */
public class ErWeiMaActivity extends Activity {

	/**
	 * Edge of the square code in pixels: encode fills 400 × 400 = 160,000 ARGB pixels at four
	 * bytes each, about 640 KB.
	 */
	private static final int SIZE = 400;

	/**
	 * Set in onCreate before either button gets its listener, so the popup always receives the
	 * bitmap that is shown.
	 */
	private Bitmap code;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because Android throws if a window feature is requested
		// after the content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.erweima);
		int uid = getIntent().getIntExtra("uid", Thinksns.getMy() == null ? 0 : Thinksns.getMy().getUid());
		// The query is appended directly to the string resource; for uid 25 the text ends in
		// "act=index&uid=25".
		String link = getString(R.string.third_share_path) + "app=public&mod=Profile&act=index&uid=" + uid;
		code = encode(link);
		((ImageView) findViewById(R.id.iv_erweima)).setImageBitmap(code);
		((CircleSmartImageView) findViewById(R.id.iv_head)).setImageUrl(getIntent().getStringExtra("userImg"),
				R.drawable.header, R.drawable.header);
		// The name is always the logged-in user's, even when the "uid" extra names another user;
		// with nobody logged in, the view keeps its layout text.
		if (Thinksns.getMy() != null) {
			((TextView) findViewById(R.id.tv_name)).setText(Thinksns.getMy().getUserName());
		}
		findViewById(R.id.iv_left).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				Anim.exit(ErWeiMaActivity.this);
			}
		});
		findViewById(R.id.tv_right).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new ErweimaPopWindow(ErWeiMaActivity.this, v, code);
			}
		});
	}

	/**
	 * The link as a black-on-white QR code of SIZE × SIZE pixels.
	 */
	private static Bitmap encode(String link) {
		// UTF-8 lets non-ASCII text be encoded, and MARGIN 1 narrows the quiet zone to one module,
		// down from the writer's default of four.
		Map<EncodeHintType, Object> hints = new EnumMap<EncodeHintType, Object>(EncodeHintType.class);
		hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
		hints.put(EncodeHintType.MARGIN, 1);
		// Allocated before the try, so if encoding fails the array stays all zeros and the bitmap
		// is fully transparent rather than null.
		int[] pixels = new int[SIZE * SIZE];
		try {
			// QRCodeWriter scales the matrix to the requested width and height, so every x and y
			// index below is in range.
			BitMatrix matrix = new QRCodeWriter().encode(link, BarcodeFormat.QR_CODE, SIZE, SIZE, hints);
			for (int y = 0; y < SIZE; y++) {
				for (int x = 0; x < SIZE; x++) {
					// Row-major packing: (x, y) = (3, 2) goes to index 2 * 400 + 3 = 803; set
					// modules become opaque black and the rest opaque white.
					pixels[y * SIZE + x] = matrix.get(x, y) ? 0xff000000 : 0xffffffff;
				}
			}
		} catch (WriterException e) {
			e.printStackTrace();
		}
		Bitmap bitmap = Bitmap.createBitmap(SIZE, SIZE, Bitmap.Config.ARGB_8888);
		bitmap.setPixels(pixels, 0, SIZE, 0, 0, SIZE, SIZE);
		return bitmap;
	}

	/**
	 * The scan that ErweimaPopWindow starts (request 0) comes back here.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The request code isn't checked, so any OK result that carries data is treated as a scan;
		// a cancelled scan is ignored.
		if (resultCode == RESULT_OK && data != null) {
			CaptureActivity.openResult(this, data.getStringExtra("result"));
		}
	}
}
