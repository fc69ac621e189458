/*
 * Shows one baby record for editing. onCreate wires the views and starts a background fetch of the
 * record named by the "bid" intent value, and ResultHandler fills the form through setBabyData
 * once the JSON arrives. Sex and relation are picked from item dialogs and the birth day from a
 * date picker, and each writes display text into its TextView. Saving checks the four fields, then
 * editBaby turns that display text back into numeric codes on a worker thread and posts the
 * outcome to the same handler, which closes the screen on success.
 */
package com.melbeno.sociax.android.weibo;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.pridezo.club.R;
import com.melbeno.sociax.android.Thinksns;
import com.melbeno.sociax.android.ThinksnsAbscractActivity;
import com.melbeno.sociax.api.Api;
import com.melbeno.sociax.component.CustomTitle;
import com.melbeno.sociax.gimgutil.AsyncImageLoader;
import com.melbeno.sociax.modle.Baby;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人宝宝信息
 */
public class WeiboUserBabyInfoActivity extends ThinksnsAbscractActivity {
	/**
	 * Created in onCreate on the main thread, so both worker threads post their results back to
	 * run there.
	 */
	private ResultHandler resultHandler;
	private static final int GET_BABY_LIST = 1;
	private static final int EDIT_BABY = 2;

	private Thinksns app;

	private EditText etName;
	private TextView tvSex, tvBirth, tvRelation;
	/**
	 * Holds the last picked birth date, so the picker reopens on it; it starts at the current time
	 * and is not set from loaded data.
	 */
	private Calendar cal;

	@Override
	protected int getLayoutId() {
		return R.layout.gb_user_baby_info;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreateNoTitle(savedInstanceState);

		app = (Thinksns) getApplicationContext();
		resultHandler = new ResultHandler(this);
		cal = Calendar.getInstance(Locale.CHINA);
		etName = (EditText) findViewById(R.id.tv_name);
		tvSex = (TextView) findViewById(R.id.tv_sex);
		tvBirth = (TextView) findViewById(R.id.tv_birth);
		tvRelation = (TextView) findViewById(R.id.tv_relation);

		// 返回（上一页）
		findViewById(R.id.grid_left_img).setOnClickListener(getLeftListener());
		// 请求网络
		getUserScore();

		findViewById(R.id.ll_sex).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				AlertDialog.Builder alert = new AlertDialog.Builder(
						WeiboUserBabyInfoActivity.this);
				// Item index 0 or 1 picks the label. The saved sex code is later derived from this
				// text, so the labels must match the strings editBaby compares against.
				alert.setItems(new String[] { "男", "女" },
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								if (which == 0) {
									tvSex.setText("男");
								} else if (which == 1) {
									tvSex.setText("女");
								}
							}
						});
				alert.create().show();
			}
		});

		findViewById(R.id.ll_birth).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The picker opens at cal's date, which is today at first and then whatever was
				// picked last.
				DatePickerDialog date = new DatePickerDialog(
						WeiboUserBabyInfoActivity.this, listener,
						cal.get(Calendar.YEAR), cal.get(Calendar.MONTH),
						cal.get(Calendar.DAY_OF_MONTH));
				date.show();
				// tvBirth is filled by the listener only once a date is set.
			}
		});

		findViewById(R.id.ll_relation).setOnClickListener(
				new View.OnClickListener() {
					public void onClick(View v) {
						AlertDialog.Builder alert = new AlertDialog.Builder(
								WeiboUserBabyInfoActivity.this);
						alert.setItems(new String[] { "爸爸", "妈妈", "其他" },
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {
										if (which == 0) {
											tvRelation.setText("爸爸");
										} else if (which == 1) {
											tvRelation.setText("妈妈");
										} else if (which == 2) {
											tvRelation.setText("其他");
										}
									}
								});
						alert.create().show();
					}
				});

		// Checks run in order and stop at the first empty trimmed field, so only one toast shows;
		// editBaby starts only when all four fields are filled.
		findViewById(R.id.grid_right_img).setOnClickListener(
				new View.OnClickListener() {
					public void onClick(View v) {
						if (etName.getText().toString().trim().length() == 0) {
							Toast.makeText(WeiboUserBabyInfoActivity.this,
									"请输入名字", Toast.LENGTH_SHORT).show();
						} else if (tvSex.getText().toString().trim().length() == 0) {
							Toast.makeText(WeiboUserBabyInfoActivity.this,
									"性别不能为空", Toast.LENGTH_SHORT).show();
						} else if (tvBirth.getText().toString().trim().length() == 0) {
							Toast.makeText(WeiboUserBabyInfoActivity.this,
									"请输入生日", Toast.LENGTH_SHORT).show();
						} else if (tvRelation.getText().toString().trim()
								.length() == 0) {
							Toast.makeText(WeiboUserBabyInfoActivity.this,
									"宝宝关系不能为空", Toast.LENGTH_SHORT).show();
						} else {
							editBaby();
						}
					}
				});
	}

	DatePickerDialog.OnDateSetListener listener = new DatePickerDialog.OnDateSetListener() {
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			// DatePicker and Calendar both count months from zero, so monthOfYear is stored
			// without adjustment.
			cal.set(Calendar.YEAR, year);
			cal.set(Calendar.MONTH, monthOfYear);
			cal.set(Calendar.DATE, dayOfMonth);
			updateDate();
		}
	};

	private void updateDate() {
		// Renders cal as a four-digit year, a two-digit month and a two-digit day joined by
		// hyphens, which is the same text editBaby sends as the birth value.
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd"); // 格式化时间
		tvBirth.setText(df.format(cal.getTime()));
	}

	private void getUserScore() {
		new Thread(new Runnable() {
			public void run() {
				Message msg = resultHandler.obtainMessage();
				try {
					// what is set before the call, so a failed fetch still arrives as
					// GET_BABY_LIST with a null obj, which the handler ignores.
					msg.what = GET_BABY_LIST;
					// 开始请求网络
					msg.obj = Api.getBaby(getIntentData().getInt("bid"));
				} catch (Exception e) {
					e.printStackTrace();
				}
				msg.sendToTarget();
			}
		}).start();
	}

	private void editBaby() {
		new Thread(new Runnable() {
			public void run() {
				String sex;
				// Any sex text other than "男" is sent as "2". Relation maps "爸爸" to "1", "妈妈" to
				// "2" and everything else to "3", which is the reverse of setBabyData.
				if (tvSex.getText().equals("男")) {
					sex = "1";
				} else {
					sex = "2";
				}

				String relation;
				if (tvRelation.getText().equals("爸爸")) {
					relation = "1";
				} else if (tvRelation.getText().equals("妈妈")) {
					relation = "2";
				} else {
					relation = "3";
				}

				// Field order is name, sex code, birth text, relation code, current user id, then
				// the baby id, with 0 when "bid" is absent.
				String data[] = { etName.getText().toString().trim(), sex,
						tvBirth.getText().toString(), relation,
						Thinksns.getMy().getUid() + "",
						getIntentData().getInt("bid", 0) + "" };

				Message msg = resultHandler.obtainMessage();
				try {
					msg.what = EDIT_BABY;
					Object obj = Api.editBaby(data);
					msg.obj = obj;
					// 1:成功
					msg.arg1 = 1;
				} catch (Exception e) {
					e.printStackTrace();
					// Any exception from Api.editBaby lands here, so the handler shows the failure
					// toast and the screen stays open.
					msg.arg1 = 2;
				}
				msg.sendToTarget();
			}
		}).start();
	}

	/**
	 * Parses the string form of the fetched object as JSON into a Baby and maps its codes back to
	 * labels. Sex "1" shows "男" and anything else "女"; relation "1" shows "爸爸", "2" shows "妈妈" and
	 * any other value "其他". A JSONException leaves the form as it was.
	 */
	public void setBabyData(Object o) {
		try {
			Baby baby = new Baby(new JSONObject(o.toString()));

			etName.setText(baby.getName());
			if (baby.getSex().equals("1")) {
				tvSex.setText("男");
			} else {
				tvSex.setText("女");
			}

			tvBirth.setText(baby.getBirth());

			if (baby.getRelation().equals("1")) {
				tvRelation.setText("爸爸");
			} else if (baby.getRelation().equals("2")) {
				tvRelation.setText("妈妈");
			} else {
				tvRelation.setText("其他");
			}

		} catch (JSONException e) {
			e.printStackTrace();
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
        // If loadDrawable hands back a drawable at once, it is shown immediately and returned;
        // otherwise the view is set only when the imageLoaded callback fires.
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
		 * The context argument is not kept. The implicit no-argument Handler constructor binds to
		 * the looper of the constructing thread.
		 */
		public ResultHandler(Context context) {
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case GET_BABY_LIST:
				if (msg.obj != null) {
					setBabyData(msg.obj);
				}
				break;
			case EDIT_BABY:
				// On success the activity reports -1, which is RESULT_OK, to its caller and
				// closes. A Toast duration of 0 is LENGTH_SHORT.
				if (msg.arg1 == 1) {
					Toast.makeText(WeiboUserBabyInfoActivity.this, "修改成功", 0)
							.show();
					setResult(-1);
					finish();
				} else {
					Toast.makeText(WeiboUserBabyInfoActivity.this, "操作失败", 0)
							.show();
				}
				break;
			default:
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
