/*
 * Shows a swipeable full-screen gallery of the photos passed in the launching intent, starting at
 * the page given by the "index" extra. Each page is a PhotoView whose image loads asynchronously.
 * A shared loading bar covers the load, and the loaded bitmap is kept as the view's tag so the
 * title's save button can write it out. A bottom bar shows the current photo's name and like
 * state, and a background request toggles that state in the in-memory list. Leaving through the
 * left title button or the back key returns the updated list to the caller.
 */
package com.melbeno.sociax.android.weibo;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pridezo.club.R;
import com.pridezo.club.utils.ImageLoaderUtils;
import com.melbeno.sociax.android.ThinksnsAbscractActivity;
import com.melbeno.sociax.api.Api;
import com.melbeno.sociax.component.CustomTitle;
import com.melbeno.sociax.component.RightIsButton;
import com.melbeno.sociax.exception.ApiException;
import com.melbeno.sociax.modle.Photo;
import com.melbeno.sociax.unit.ImageUtil;

import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

import uk.co.senab.photoview.PhotoView;

public class ViewPagerActivity extends ThinksnsAbscractActivity {

	private ViewPager mViewPager;
	private List<Photo> photolist;
	/**
	 * Starting page from the "index" extra; it stays 0 when the extra is absent.
	 */
	private int index;
	private LinearLayout lyLoading;
	private ImageView ly_zan;
	private TextView ly_content;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The layout's pager is a HackyViewPager, kept here in a plain ViewPager field.
		mViewPager = (HackyViewPager) findViewById(R.id.view_pager);
		ly_zan = (ImageView) findViewById(R.id.ly_zan);
		ly_content = (TextView) findViewById(R.id.ly_content);
		ly_content.setMovementMethod(ScrollingMovementMethod.getInstance());
		if (getIntent().hasExtra("index")) {
			// The extra is read as a string and parsed, so a non-numeric value makes
			// Integer.valueOf throw NumberFormatException.
			index = Integer.valueOf(getIntent().getStringExtra("index"));
		}
		if (getIntent().hasExtra("photolist")) {
			photolist = getIntent().getParcelableArrayListExtra("photolist");
		}
		if (photolist != null && photolist.size() > 0) {
			Log.v("imageaaa", " 1 "+photolist.get(0).getOriUrl());
			Log.v("imageaaa", " 2 "+photolist.get(0).getUrl());
			Log.v("imageaaa", " 3 "+photolist.get(0).getSmall());
		}

		lyLoading = (LinearLayout) findViewById(R.id.ly_loading);
		// The load callbacks of the adapter's pages hide this bar again.
		lyLoading.setVisibility(View.VISIBLE);
		mViewPager.setAdapter(new SamplePagerAdapter());
		// The page-change listener is registered only after this call, so the initial page's bar
		// is filled by the explicit refreshPhotoUi call below.
		mViewPager.setCurrentItem(index);
		refreshPhotoUi();
		isShowDigg();
		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int arg0) {
				refreshPhotoUi();
				// Re-enables the like button on every page change, so a request still pending for
				// the previous page does not keep it disabled here.
				ly_zan.setEnabled(true);

			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});
		// With no photos the bottom bar is hidden, because the like handler indexes photolist by
		// the current item.
		if (photolist == null || photolist.size() == 0) {
			LinearLayout ly_buttom = (LinearLayout) findViewById(R.id.ly_buttom);
			ly_buttom.setVisibility(View.GONE);
		}
		ly_zan.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Toggles the like: type 1 adds it and type 0 removes it. For example, a photo
				// with isDigg 1 sends type 0.
				Photo mPhoto = photolist
						.get(mViewPager.getCurrentItem());
				int type = 1;
				if (mPhoto.getIsDigg() == 1) {
					type = 0;
				}
				addPhotoDigg(mViewPager.getCurrentItem(), type, ""+mPhoto.getPicId());
			}
		});

	}

	/**
	 * The like button is only made visible when the "photoType" extra equals "action", ignoring
	 * case; otherwise it keeps the layout's visibility.
	 */
	private void isShowDigg() {
		if (getIntent() != null
				&& getIntent().hasExtra("photoType")
				&& "action".equalsIgnoreCase(getIntent().getStringExtra(
						"photoType"))) {
			ly_zan.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		System.gc();
	}

	private void refreshPhotoUi() {
		// Returns without touching the views for a null list or an out-of-range item, such as item
		// 0 of an empty list.
		if (photolist == null || mViewPager.getCurrentItem() >= photolist.size()) {
			return;
		}
		Photo photo = photolist.get(mViewPager.getCurrentItem());
		if (photo != null) {
			if (photo.getIsDigg() == 1) {
				ly_zan.setImageResource(R.drawable.event_image_digg);
			} else {
				ly_zan.setImageResource(R.drawable.event_image_no_digg);
			}
			ly_content.setText(photo.getName());
		}

	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_view_pager;
	}

	/**
	 * Builds one PhotoView per photo on demand and removes it on destroy. The view itself is the
	 * page key, so isViewFromObject compares identity.
	 */
	class SamplePagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return photolist == null ? 0 : photolist.size();
		}

		@Override
		public View instantiateItem(ViewGroup container, int position) {
			PhotoView photoView = new PhotoView(container.getContext());
			// The loading bar is shared by all pages, so whichever page's load callback runs first
			// hides it.
			lyLoading.setVisibility(View.VISIBLE);
			refreshPhotoUi();
			ImageLoaderUtils.getInstance().displayImage(
					photolist.get(position).getUrl(), photoView,
					new ImageLoaderUtils.OnLoadListener() {

						@Override
						public void onLoadingSuccess(View view, Bitmap bitmap) {
							// The save handler reads this tag back; a null tag means the image has
							// not loaded.
							view.setTag(bitmap);
							lyLoading.setVisibility(View.GONE);

						}

						@Override
						public void onLoadingFailed() {
							lyLoading.setVisibility(View.GONE);
						}
					});
			// The addView call below sets its own WRAP_CONTENT size on the view.
			photoView.setLayoutParams(new ViewGroup.LayoutParams(100, 100));
			// Using the position as the view id lets the save handler find the current page with
			// findViewById(getCurrentItem()).
			photoView.setId(position);
			container.addView(photoView, ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);

			return photoView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

	}

	/**
	 * Renders the drawable at its intrinsic size into a new bitmap. It uses RGB_565 when the
	 * drawable reports OPAQUE and ARGB_8888 otherwise. Drawables without an intrinsic size report
	 * -1, which Bitmap.createBitmap rejects.
	 */
	public static Bitmap drawableToBitmap(Drawable drawable) {
		Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(),
				drawable.getIntrinsicHeight(),
				drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
						: Bitmap.Config.RGB_565);
		Canvas canvas = new Canvas(bitmap);
		drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
				drawable.getIntrinsicHeight());
		drawable.draw(canvas);
		return bitmap;
	}

	@Override
	public int getRightRes() {
		// Returns a resolved colour value, not a resource id.
		return getResources().getColor(R.color.savaBg);
	}

	@Override
	public View.OnClickListener getRightListener() {
		return new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Saves the current page's bitmap under a name built from the current milliseconds
				// plus ".jpg".
				ImageUtil iu = new ImageUtil();
				boolean result = false;
				String urlName = System.currentTimeMillis() + ".jpg";

				try {
					if (((Bitmap) mViewPager.findViewById(
							mViewPager.getCurrentItem()).getTag()) == null) {
						Toast.makeText(ViewPagerActivity.this, "图片未加载出来无法保存",
								Toast.LENGTH_LONG).show();
						return;
					}
					result = iu.saveImage(
							urlName,
							(Bitmap) mViewPager.findViewById(
									mViewPager.getCurrentItem()).getTag());

				} catch (FileNotFoundException e) {
					e.printStackTrace();
				}
				if (result) {
					// Even after saveImage returns true, a null SD path is reported as a failure;
					// otherwise the toast names the SD path followed by "tsimage".
					if (ImageUtil.getSDPath() == null) {
						Toast.makeText(ViewPagerActivity.this, "保存失败,没有获取到SD卡",
								Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(ViewPagerActivity.this,
								"保存成功, 目录" + ImageUtil.getSDPath() + "tsimage",
								Toast.LENGTH_SHORT).show();
					}
				} else {
					Toast.makeText(ViewPagerActivity.this, "保存失败",
							Toast.LENGTH_SHORT).show();
				}
			}
		};
	}

	@Override
	public String getTitleCenter() {
		return getString(R.string.imageshow);
	}

	@Override
	protected CustomTitle setCustomTitle() {
		return new RightIsButton(this, getString(R.string.imagesave));
	}

	/**
	 * Disables the like button, calls the API on a worker thread and re-enables it on the main
	 * thread. Any ApiException or JSONException becomes false, which shows the failure toast.
	 */
	private void addPhotoDigg(final int currentPosition, final int type, final String photoId) {
		ly_zan.setEnabled(false);
		AsyncTask<Void, Void, Boolean> task = new AsyncTask<Void, Void, Boolean>() {

			@Override
			protected Boolean doInBackground(Void... params) {
				try {
					return new Api.KetangApi().addPhotoDigg(type, photoId);
				} catch (ApiException e) {
					e.printStackTrace();
				} catch (JSONException e) {
					e.printStackTrace();
				}
				return false;
			}

			@Override
			protected void onPostExecute(Boolean result) {
				super.onPostExecute(result);
				ly_zan.setEnabled(true);
				if (result) {
					if (type == 1) {
						// Updates the photo at the position captured when the request started,
						// which may differ from the current page if the user swiped meanwhile.
						photolist.get(currentPosition).setIsDigg(1);
						Toast.makeText(ViewPagerActivity.this, "点赞成功",
								Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(ViewPagerActivity.this, "取消成功",
								Toast.LENGTH_SHORT).show();
						photolist.get(currentPosition).setIsDigg(0);
					}
					// refreshPhotoUi reads the current item, so the icon reflects whichever page
					// is showing now.
					refreshPhotoUi();

				} else {
					Toast.makeText(ViewPagerActivity.this, "操作失败",
							Toast.LENGTH_SHORT).show();
				}

			}

		};
		task.execute();

	}

	@Override
	public View.OnClickListener getLeftListener() {
		return new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				backActivity();
			}
		};
	}
	
	/**
	 * Hands the list, with any changed like flags, back to the caller under result code 1. The
	 * cast relies on photolist having come from getParcelableArrayListExtra.
	 */
	private void backActivity() {
		Intent it = new Intent();
		it.putParcelableArrayListExtra("photolist",
				(ArrayList<? extends Parcelable>) photolist);
		setResult(1, it);
		finish();
		
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result;
		// Only the first back event is routed through backActivity so the caller gets the list;
		// repeats from a held key go to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			backActivity();
			result = true;
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}
}
