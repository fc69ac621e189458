/*
 * Shows the current user's points and the level table. onCreate loads the avatar from the
 * "user_head" intent value and starts a worker thread that fetches score data through the app's
 * users API. ResultHandler, bound to the main thread, passes the result to setScoreData, which
 * writes the total and appends one inflated row per level to llRoot.
 */
package com.melbeno.sociax.android.weibo;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pridezo.club.R;
import com.melbeno.sociax.android.Thinksns;
import com.melbeno.sociax.android.ThinksnsAbscractActivity;
import com.melbeno.sociax.component.CustomTitle;
import com.melbeno.sociax.gimgutil.AsyncImageLoader;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 
 * 个人积分等级
 *
 */
public class WeiboUserScoreActivity extends ThinksnsAbscractActivity {
	private Thinksns app;
	private ResultHandler resultHandler;

	private static final int GET_USER_SCORE = 1;
	private ImageView ivHead;

	@Override
	protected int getLayoutId() {
		return R.layout.gb_user_score;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreateNoTitle(savedInstanceState);

		app = (Thinksns) getApplicationContext();
		resultHandler = new ResultHandler(this);

		ivHead = (ImageView) findViewById(R.id.iv_head);
		// 返回（上一页）
		findViewById(R.id.grid_left_img).setOnClickListener(getLeftListener());
		llRoot = (LinearLayout) findViewById(R.id.ll_root);

		loadImage4header(getIntentData().getString("user_head"), ivHead);

		// 请求网络
		getUserScore();

	}

	private void getUserScore() {
		new Thread(new Runnable() {
			public void run() {
				Message msg = resultHandler.obtainMessage();
				try {
					msg.what = GET_USER_SCORE;
					// 开始请求网络
					msg.obj = app.getUsers().userScore();
				} catch (Exception e) {
					// On failure msg.obj stays null; setScoreData then throws on toString inside
					// its own try, so the screen keeps its layout defaults.
					e.printStackTrace();
				}
				msg.sendToTarget();
			}
		}).start();
	}

	private LinearLayout llRoot;

	private void setScoreData(Object o) {
		try {
			TextView tvUserScore = (TextView) findViewById(R.id.tv_user_score);
			JSONObject jo = new JSONObject(o.toString());

			// Both values are read from credit.credit.experience.value and
			// credit.credit.score.value, and the shown total is their sum: experience 120 with
			// score 30 displays "150".
			int experience = jo.getJSONObject("credit")
					.getJSONObject("credit").getJSONObject("experience")
					.getInt("value");
			int score = jo.getJSONObject("credit").getJSONObject("credit")
					.getJSONObject("score").getInt("value");

			tvUserScore.setText((experience + score) + "");

			JSONArray ja = jo.getJSONArray("list");

			// Each entry of "list" becomes one gb_jf_item row showing its "level", "name" and
			// "end" values. Rows are appended in array order after any children llRoot already
			// has.
			for (int i = 0; i < ja.length(); i++) {
				View v = View.inflate(this, R.layout.gb_jf_item, null);
				TextView tvLvNum = (TextView) v.findViewById(R.id.tv_lv_num);
				TextView tvLvName = (TextView) v.findViewById(R.id.tv_lv_name);
				TextView tvLvScore = (TextView) v
						.findViewById(R.id.tv_lv_score);

				JSONObject jo2 = ja.getJSONObject(i);

				tvLvNum.setText(jo2.getInt("level") + "");
				tvLvName.setText(jo2.getString("name") + "");
				tvLvScore.setText(jo2.getString("end") + "");
				
				llRoot.addView(v);
			}

		} catch (Exception e) {
			// One try covers the whole parse, so a missing key stops it at that point. Rows added
			// before the error stay, later ones are skipped, and the error is only printed to
			// stderr.
			System.err.println(e.toString());
		}
	}

    /**
     * 加载图片
     *
     * @param imageUrl
     *            图片URL
     * @param imageView
     *            显示控件
     * @return 缓存中的图片，没有则为null
     */
    private Drawable loadImage4header(String imageUrl, final ImageView imageView) {
        // A drawable returned at once by loadDrawable is shown and returned straight away;
        // otherwise the header is filled later by the imageLoaded callback.
        Drawable cacheImage = null;
        AsyncImageLoader asyncImageLoader = new AsyncImageLoader();
        cacheImage = asyncImageLoader.loadDrawable(imageUrl,
                new AsyncImageLoader.ImageCallback() {

                    @Override
                    public void imageLoaded(Drawable imageDrawable) {
                        
                        imageView.setImageDrawable(imageDrawable);
                        
                    }

                    @Override
                    public Drawable returnImageLoaded(Drawable imageDrawable) {
                        return imageDrawable;
                    }
                });
        if (cacheImage != null) {
            imageView.setImageDrawable(cacheImage);
        }
        return cacheImage;
    }

	class ResultHandler extends Handler {
		/**
		 * The context argument is unused. Because the handler is built in onCreate, it binds to
		 * the main thread's looper, so setScoreData runs on the UI thread.
		 */
		public ResultHandler(Context context) {
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case GET_USER_SCORE:
				setScoreData(msg.obj);
				break;
			}
		}
	}

	@Override
	protected CustomTitle setCustomTitle() {
		return null;
	}

	@Override
	public String getTitleCenter() {
		return null;
	}
}
