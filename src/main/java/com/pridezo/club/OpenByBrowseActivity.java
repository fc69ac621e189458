/*
 * Forwards straight to the login screen, tagging the intent with from = "guide". It then finishes
 * itself so it is not left on the back stack.
 */
package com.pridezo.club;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.melbeno.sociax.android.regist.ThinksnsLoginActivity;
import com.melbeno.sociax.unit.Anim;

/**
 * 网页打开应用时启动登录界面的activity
 * 
 */
public class OpenByBrowseActivity extends Activity {

    @Override
    public void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        Intent intent = new Intent(OpenByBrowseActivity.this, ThinksnsLoginActivity.class);
        intent.putExtra("from", "guide");
        startActivity(intent);
        finish();
        Anim.in(OpenByBrowseActivity.this);
    }

}
