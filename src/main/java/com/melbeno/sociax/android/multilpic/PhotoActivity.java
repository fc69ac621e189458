/*
 * Shows one picture from the shared Bimp.bmp at the index given by "ID", which defaults to 0.
 * Delete removes that entry from Bimp.bmp and Bimp.drr and sets Bimp.max to the new count, so
 * every screen reading Bimp sees the change. Both buttons close the screen.
 */
package com.melbeno.sociax.android.multilpic;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.melbeno.sociax.unit.Anim;
import com.pridezo.club.R;

/**
 * One picked picture ("ID": its place in Bimp.bmp), with a button that drops it from the post.
 */
public class PhotoActivity extends Activity {

	private int position;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_photo);
		position = getIntent().getIntExtra("ID", 0);
		ImageView image = (ImageView) findViewById(R.id.iv_photo);
		// An out-of-range ID shows no picture rather than throwing.
		if (position >= 0 && position < Bimp.bmp.size()) {
			image.setImageBitmap(Bimp.bmp.get(position));
		}
		findViewById(R.id.tv_photo_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				Anim.exit(PhotoActivity.this);
			}
		});
		findViewById(R.id.tv_photo_delete).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (position >= 0 && position < Bimp.bmp.size()) {
					Bimp.bmp.remove(position);
					// The path is removed at the same index only if it exists, which keeps the two
					// lists aligned. For example, deleting index 2 of 3 pictures leaves 2, and max
					// becomes 2.
					if (position < Bimp.drr.size()) {
						Bimp.drr.remove(position);
					}
					Bimp.max = Bimp.bmp.size();
				}
				finish();
				Anim.exit(PhotoActivity.this);
			}
		});
	}
}
