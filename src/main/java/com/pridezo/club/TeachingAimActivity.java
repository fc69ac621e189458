/*
 * Lets the user fill in a teaching aim, made up of a step name, a period, content text and advice
 * text, and returns it to the calling screen. Each field is prefilled from the intent extra of the
 * same name. In the background, the teaching-aim options for the current user are fetched, and
 * MyHandler stores them in the static stepName and period fields. Tapping the step name or period
 * opens a StepNamePopupWindow built from those options, or shows a toast when they are not there
 * yet. The confirm button returns all four values with RESULT_OK, and the cancel button just
 * finishes.
 */
package com.pridezo.club;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.pridezo.club.modle.TeachingAim;
import com.pridezo.club.popup.StepNamePopupWindow;
import com.melbeno.sociax.android.Thinksns;
import com.melbeno.sociax.android.ThinksnsAbscractActivity;
import com.melbeno.sociax.api.Api;
import com.melbeno.sociax.component.CustomTitle;
import com.melbeno.sociax.exception.ApiException;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;

public class TeachingAimActivity extends ThinksnsAbscractActivity {
    private TextView tv_step_name;
    private TextView tv_period;
    private EditText tv_content;
    private EditText tv_advise;
    /**
     * These are static, so they outlive this instance. A new instance sees the last loaded options
     * until its own fetch replaces or clears them.
     */
    private static List<String> stepName;
    private static Map<String, List<Map<String, Object>>> period;
    private MyHandler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreateNoTitle(savedInstanceState);
        // The soft keyboard stays hidden on open even though two of the fields are editable.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        tv_step_name = (TextView) findViewById(R.id.tv_step_name);
        tv_period = (TextView) findViewById(R.id.tv_period);
        tv_content = (EditText) findViewById(R.id.tv_content);
        tv_advise = (EditText) findViewById(R.id.tv_advise);
        String stepNameStr = getIntent().getStringExtra("stepName");
        // Null or empty extras are skipped, so the layout's default text stays in place.
        if (stepNameStr != null && !"".equalsIgnoreCase(stepNameStr)) {
            tv_step_name.setText(stepNameStr);
        }
        String periodStr = getIntent().getStringExtra("period");
        if (periodStr != null && !"".equalsIgnoreCase(periodStr)) {
            tv_period.setText(periodStr);
        }

        String content = getIntent().getStringExtra("content");
        if (content != null && !"".equalsIgnoreCase(content)) {
            tv_content.setText(content);
        }

        String advise = getIntent().getStringExtra("advise");
        if (advise != null && !"".equalsIgnoreCase(advise)) {
            tv_advise.setText(advise);
        }

        tv_step_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A popup is possible only after the background fetch has set stepName. Before
                // that, or after a failed fetch, a toast is shown instead.
                if (TeachingAimActivity.stepName != null) {
                    // The popup receives the tapped step-name view along with the content, advice
                    // and period fields, so it can update them when a step is picked.
                    new StepNamePopupWindow(TeachingAimActivity.this, (TextView) v, tv_content, tv_advise, tv_period,
                            stepName);
                    // An alpha of 1f leaves the window fully opaque.
                    backgroundAlpha(1f);
                }else{
                    Toast.makeText(TeachingAimActivity.this, "暂无阶段名称", Toast.LENGTH_SHORT).show();
                }
            }
        });

        tv_period.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Periods depend on the chosen step. The list for the popup is looked up in the
                // period map using the step name currently shown.
                if (TeachingAimActivity.period != null && tv_step_name.getText() != null
                        && !"".equals(tv_step_name.getText())) {
                    new StepNamePopupWindow(TeachingAimActivity.this, v, tv_content, tv_advise,
                            period.get(tv_step_name.getText()));
                } else {
                    Toast.makeText(TeachingAimActivity.this, "请先选择阶段名称", Toast.LENGTH_LONG).show();
                }
            }
        });

        findViewById(R.id.tv_board_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	Intent intent = new Intent();
				// Step name and period are stored as the views' CharSequence text, while content
				// and advice are converted to Strings first.
				intent.putExtra("stepName",tv_step_name.getText());
				intent.putExtra("period",tv_period.getText());
				intent.putExtra("content",tv_content.getText().toString());
				intent.putExtra("advise",tv_advise.getText().toString());
            	setResult(RESULT_OK, intent);
            	finish();
            }
        });

        findViewById(R.id.tv_board_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No result is set here, so the caller receives Activity's default cancelled
                // result.
                finish();
            }
        });

        // The handler is created on the main thread, so its static fields are written there and
        // never from the worker.
        handler = new MyHandler(this);
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message message = handler.obtainMessage();
                try {
                    message.arg1 = 1;
                    // The value 1014 is the only case MyHandler handles, so it must match the
                    // switch below.
                    message.what = 1014;
                    // Options are requested for the uid of the currently signed-in user.
                    message.obj = new Api.KetangApi().getTeachingAim(Thinksns.getMy().getUid());
                } catch (ApiException e) {
                    e.printStackTrace();
                }
                handler.sendMessage(message);
            }
        }).start();
    }

    private void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }

    @Override
    public String getTitleCenter() {
        return null;
    }

    @Override
    protected CustomTitle setCustomTitle() {
        return null;
    }

    @Override
    protected int getLayoutId() {

        return R.layout.activity_teching_aim;
    }

    /**
     * The handler is static and holds the activity only weakly, so a pending message does not keep
     * a finished activity in memory.
     */
    private static class MyHandler extends Handler {
        public WeakReference<ThinksnsAbscractActivity> mLeakActivityRef;

        public MyHandler(ThinksnsAbscractActivity leakActivity) {
            mLeakActivityRef = new WeakReference<ThinksnsAbscractActivity>(leakActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Once the activity has been collected, messages are dropped without touching the
            // static options.
            if (mLeakActivityRef.get() != null) {
                switch (msg.what) {
                case 1014:
                    // A null obj means the API call threw. Both option fields are then cleared, so
                    // both tap handlers fall back to their toasts.
                    if (msg.obj != null) {
                        TeachingAim teachingAim = (TeachingAim) msg.obj;
                        stepName = teachingAim.getStepName();
                        period = teachingAim.getPeriod();
                    } else {
                        stepName = null;
                        period = null;
                    }
                    break;
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Pending messages are removed so no fetch result is handled after the activity is gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();

    }

}
