/*
 * Shows an add-friend screen whose entries open other screens, plus a keyword search of users
 * shown in an AutoListView. onCreate only starts a background role lookup. MyRoleHandler gets
 * message 1028 on the main thread and then binds the views, shows the find-class entry for role 1,
 * and wires the listeners, so no view field can be used before that message arrives. Searches run
 * on worker threads through loadData, which posts results to AddFriendHandler. That handler alone
 * changes userList, the list the adapter shares. A scan result comes back through onActivityResult
 * and opens either a user page or a browser.
 */
package com.melbeno.sociax.android.friend;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;
import android.widget.Toast;

import com.pridezo.club.FindClassActivity;
import com.pridezo.club.R;
import com.pridezo.club.RiseOtherUserActivity;
import com.melbeno.record.utils.ToastUtils;
import com.melbeno.sociax.adapter.AddNewFriendAdapter;
import com.melbeno.sociax.android.Thinksns;
import com.melbeno.sociax.android.ThinksnsAbscractActivity;
import com.melbeno.sociax.api.Api;
import com.melbeno.sociax.component.AutoListView;
import com.melbeno.sociax.component.AutoListView.OnLoadListener;
import com.melbeno.sociax.component.AutoListView.OnRefreshListener;
import com.melbeno.sociax.component.CustomTitle;
import com.melbeno.sociax.component.popupwindows.AddWxFriendPop;
import com.melbeno.sociax.exception.ApiException;
import com.melbeno.sociax.modle.ListData;
import com.melbeno.sociax.modle.SociaxItem;
import com.melbeno.sociax.modle.User;
import com.melbeno.sociax.unit.Anim;
import com.melbeno.sociax.unit.SociaxUIUtils;
import com.melbeno.zxing.activity.CaptureActivity;

import java.lang.ref.WeakReference;

public class AddFriendActivity extends ThinksnsAbscractActivity implements
        OnClickListener, OnRefreshListener, OnLoadListener {
    private ImageView ivLeft;
    private EditText etSearch;
    private TextView tv_find_class;
    private TextView tvAddWx;
    private TextView tvAddTel;
    private TextView tvAddOfficial;
    private TextView tvAddSameSchool;
    private TextView tvAddScan;
    private TextView tvRadar;
    private LinearLayout llAdd;
    private AutoListView lvFriend;
    private Button btnCancel;
    /**
     * Main-thread handler for search results: msg.what 0 replaces userList and 1 appends to it.
     */
    private AddFriendActivity.AddFriendHandler mHandler;
    /**
     * Backing list shared with the adapter. It is created once and afterwards only cleared or
     * added to, so the adapter keeps seeing the same instance.
     */
    private ListData<SociaxItem> userList;
    private AddNewFriendAdapter adapter;
    /**
     * The last searched keyword, set only by the search action. Refresh and load-more both reuse
     * it, so paging continues the same query even after the box is cleared.
     */
    String key;
    /**
     * Receives the role lookup result. It holds the activity only weakly.
     */
    private MyRoleHandler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreateNoTitle(savedInstanceState);
        mHandler = new AddFriendActivity.AddFriendHandler();
        handler = new MyRoleHandler(this);
        // Views are not bound yet. This lookup runs off the main thread, and its 1028 message is
        // what triggers initViews and initClick.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Api.KetangApi ketangApi = null;
                Message handlerMessage;
                try {
                    handlerMessage = handler.obtainMessage();
                    ketangApi = new Api.KetangApi();
                    handlerMessage.obj = ketangApi.canSearchClass(Thinksns.getMy().getUid());
                    handlerMessage.arg1 = 1;
                    handlerMessage.what = 1028;
                    handler.sendMessage(handlerMessage);
                } catch (ApiException e) {
                    // If the call throws, what 1028 is sent with no role, so the screen is still
                    // set up without the find-class entry.
                    e.printStackTrace();
                    handler.sendEmptyMessage(1028);
                }
            }
        }).start();

    }

    /**
     * Must run after initViews, because every listener here is set on a field that initViews
     * assigns.
     */
    private void initClick() {
        ivLeft.setOnClickListener(this);
        tvAddWx.setOnClickListener(this);
        tv_find_class.setOnClickListener(this);
        tvAddTel.setOnClickListener(this);
        tvAddOfficial.setOnClickListener(this);
        tvAddSameSchool.setOnClickListener(this);
        tvAddScan.setOnClickListener(this);
        tvRadar.setOnClickListener(this);
        btnCancel.setOnClickListener(this);

        etSearch.setOnEditorActionListener(new OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard search action is handled. Returning true consumes it, even
                // when the keyword is empty.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    key = etSearch.getText().toString().trim();
                    // An empty keyword only shows a toast and starts no request.
                    if (key == null || key.length() == 0) {
                        ToastUtils.showToast("请输入关键字");
                    } else {
                        SociaxUIUtils.hideSoftKeyboard(getApplicationContext(), etSearch);
                        llAdd.setVisibility(View.GONE);
                        lvFriend.setVisibility(View.VISIBLE);
                        // A new search always loads from the start (what 0), so it replaces any
                        // earlier results.
                        loadData(0);
                    }
                    return true;
                }
                return false;
            }
        });
        // This listener replaces the activity one set above. A cancel click therefore resets the
        // search UI directly and does not pass through onClick.
        btnCancel.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                btnCancel.setVisibility(View.GONE);
                llAdd.setVisibility(View.VISIBLE);
                lvFriend.setVisibility(View.GONE);
                etSearch.setText("");
                SociaxUIUtils.hideSoftKeyboard(getApplicationContext(), etSearch);
            }
        });

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Clearing the box switches back to the add entries but keeps key and userList, so
                // a later refresh reruns the last query.
                if (etSearch.getText().toString().trim().length() == 0) {
                    llAdd.setVisibility(View.VISIBLE);
                    lvFriend.setVisibility(View.GONE);
                    SociaxUIUtils.hideSoftKeyboard(getApplicationContext(), etSearch);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        etSearch.setOnFocusChangeListener(new OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The cursor and the cancel button are shown only while the box has focus.
                if (hasFocus) {
                    btnCancel.setVisibility(View.VISIBLE);
                    //聚焦时，让etSearch显露出光标
                    etSearch.setCursorVisible(true);
                } else {
                    btnCancel.setVisibility(View.GONE);
                    etSearch.setCursorVisible(false);
                }
            }
        });
        etSearch.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                etSearch.setCursorVisible(true);
                btnCancel.setVisibility(View.VISIBLE);
            }
        });
        lvFriend.setOnItemClickListener(new OnItemClickListener() {
            @SuppressWarnings("unchecked")
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is not a user row, so row n maps to userList index n-1. The bound
                // check also skips any rows past the end of the list.
                if (position > 0 && position - 1 < userList.size()) {
                    User user = (User) userList.get(position - 1);
                    Intent intent = new Intent(AddFriendActivity.this, RiseOtherUserActivity.class);
                    intent.putExtra("uid", user.getUid());
                    startActivity(intent);
                    Anim.in(AddFriendActivity.this);
                }
            }
        });
    }

    private void initViews() {
        ivLeft = (ImageView) findViewById(R.id.iv_left);
        etSearch = (EditText) findViewById(R.id.et_search_friend);
        tvAddWx = (TextView) findViewById(R.id.tv_add_wx);
        tv_find_class = (TextView) findViewById(R.id.tv_find_class);
        tvAddTel = (TextView) findViewById(R.id.tv_add_local);
        tvAddOfficial = (TextView) findViewById(R.id.tv_add_official);
        tvAddSameSchool = (TextView) findViewById(R.id.tv_add_same_school);
        tvAddScan = (TextView) findViewById(R.id.tv_scan);
        tvRadar = (TextView) findViewById(R.id.tv_add_radar);
        llAdd = (LinearLayout) findViewById(R.id.ll_add);
        lvFriend = (AutoListView) findViewById(R.id.lv_friends);
        btnCancel = (Button) findViewById(R.id.btn_cancel);
        btnCancel.setVisibility(View.GONE);
        // A new list is made only when none exists yet, so the adapter built below binds to the
        // current list.
        if (userList == null) {
            userList = new ListData<SociaxItem>();
        }
        adapter = new AddNewFriendAdapter(this, userList, true, false);
        // The list's pull-to-refresh and load-more callbacks go to onRefresh and onLoad.
        lvFriend.setOnRefreshListener(this);
        lvFriend.setOnLoadListener(this);
        lvFriend.setAdapter(adapter);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hides the keyboard when the screen goes into the background.
        SociaxUIUtils.hideSoftKeyboard(getApplicationContext(), etSearch);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.add_friend, menu);
        return true;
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
        return R.layout.activity_add_friend;
    }

    @Override
    public void onClick(View v) {
        // The keyboard is hidden first for every click routed here.
        SociaxUIUtils.hideSoftKeyboard(getApplicationContext(), etSearch);
        switch (v.getId()) {
            case R.id.iv_left:
                finish();
                Anim.exit(AddFriendActivity.this);
                break;
            case R.id.tv_find_class://查找班级
                findClass();
                break;
            case R.id.tv_add_wx:
                addFriendByWx();
                break;
            case R.id.tv_add_local:
                addFriendByTel();
                break;
            case R.id.tv_add_official:
                addFriendByOfficial();
                break;
            case R.id.tv_add_same_school:
                addFriendBySameSchool();
                break;
            case R.id.tv_scan:
                addFriendByScan();
                break;
            case R.id.tv_add_radar:
                addFriendByRadar();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // -1 is Activity.RESULT_OK, so only a successful result is handled. The request code is
        // not checked; the scanner is the one caller that asks for a result.
        if (resultCode == -1) {
            String result = data.getStringExtra("result");
            // The host is the first site_url entry cut before its first '/'. For example,
            // "host/path" gives "host". A scan containing the host is treated as a profile link.
            String[] configHost = getResources().getStringArray(R.array.site_url);
            String key = configHost[0];
            if (key.contains("/")) {
                int keyIndex = configHost[0].indexOf("/");
                key = key.substring(0, keyIndex);
            }
            if (result.contains(key)) {
                // The uid is read from after the last "uid=" up to the next '&' or the end of the
                // text. For example "...uid=42" gives 42; a missing or non-numeric uid shows the
                // raw text as a toast.
                int index = result.lastIndexOf("uid=");
                int end = index < 0 ? -1 : result.indexOf('&', index + 4);
                String userId = index < 0 ? "" : result.substring(index + 4, end < 0 ? result.length() : end);
                int uid;
                try {
                    uid = Integer.parseInt(userId);
                } catch (NumberFormatException e) {
                    Toast.makeText(AddFriendActivity.this, result, Toast.LENGTH_SHORT).show();
                    return;
                }
                // The uid is put into the bundle from getIntentData, and that bundle is passed
                // when the user page is started.
                this.getIntentData().putInt("uid", uid);
                Thinksns app = (Thinksns) getApplicationContext();
                app.startActivity(AddFriendActivity.this, RiseOtherUserActivity.class, this
                        .getIntentData());
            } else {
                // Any other text is opened as a VIEW intent. If starting it throws, for example
                // when no app handles the URI, the raw text is shown as a toast.
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");    //开启网页浏览操作
                Uri content_url = Uri.parse(result);
                try {
                    intent.setData(content_url);
                    startActivity(intent);
                } catch (Exception e) {
                    Toast.makeText(AddFriendActivity.this, result, Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    private void addFriendByRadar() {
        Intent intent = new Intent(AddFriendActivity.this, RadarActivity.class);
        startActivity(intent);
        Anim.in(this);
    }

    private void addFriendByScan() {
        // Request code 0, and the scanned text comes back in onActivityResult under the "result"
        // extra.
        Intent openCameraIntent = new Intent(AddFriendActivity.this, CaptureActivity.class);
        startActivityForResult(openCameraIntent, 0);
        Anim.in(this);
    }

    private void addFriendBySameSchool() {
        Intent intent = new Intent(AddFriendActivity.this, SameSchoolFriActivity.class);
        startActivity(intent);
        Anim.in(this);
    }

    private void findClass() {
        Intent intent = new Intent(AddFriendActivity.this, FindClassActivity.class);
        startActivity(intent);
        Anim.in(this);
    }

    private void addFriendByOfficial() {
        Intent intent = new Intent(AddFriendActivity.this, NewFriendActivity.class);
        intent.putExtra("type", 1042);
        startActivity(intent);
        Anim.in(this);
    }

    private void addFriendByTel() {
        Thinksns app = (Thinksns) getApplicationContext();
        // getTel is called here before ContactFriendActivity opens, and that screen reads it again
        // in its onCreate.
        app.getTel();
        Intent intent = new Intent(AddFriendActivity.this, ContactFriendActivity.class);
        startActivity(intent);
        Anim.in(AddFriendActivity.this);
    }

    private void addFriendByWx() {
        new AddWxFriendPop(AddFriendActivity.this, tvRadar);
    }

    @Override
    public void onLoad() {
        // Paging from the list's load callback. loadData falls back to a first page when userList
        // is empty.
        loadData(1);
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reruns the current keyword from the first page.
        loadData(0);
    }

    /**
     * what 0 replaces the list and 1 appends to it; the same value becomes msg.what for
     * AddFriendHandler. A null result sends no message; it only ends the loading state and shows
     * a toast.
     */
    private void loadData(final int what) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = mHandler.obtainMessage();
                switch (what) {
                    case 0:
                        msg.obj = getRefreshData();
                        break;
                    case 1:
                        // With an empty list there is no last uid to page from, so a first page is
                        // fetched. The message still carries what 1, so that page is appended to
                        // the empty list.
                        if (userList.size() >= 1)
                            msg.obj = getLoadMoreData();
                        else
                            msg.obj = getRefreshData();
                        break;
                }
                // A message is sent only with a non-null result, so AddFriendHandler never
                // receives a null obj.
                if (msg.obj != null) {
                    msg.what = what;
                    mHandler.sendMessage(msg);
                } else {
                    // The loading state is ended and the toast shown on the main thread.
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (what == 0) {
                                lvFriend.onRefreshComplete();
                            } else {
                                lvFriend.onLoadComplete();
                            }
                            ToastUtils.showToast("暂无数据");
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Returns the uid of the last user in userList, which is used as the paging point. The list
     * must not be empty; loadData checks this before calling getLoadMoreData.
     */
    private int getMaxId() {
        User user = (User) userList.get(userList.size() - 1);
        return user.getUid();
    }

    /**
     * 刷新数据
     */
    public ListData<SociaxItem> getRefreshData() {
        ListData<SociaxItem> data = null;
        Api.STContacts api;
        try {
            api = new Api.STContacts();
            // -1 asks searchUser for the first page. An ApiException is caught and the method
            // returns null, which loadData reports as no data.
            data = api.searchUser(key, -1);
        } catch (ApiException e) {
            e.printStackTrace();
        }
        return data;
    }

    /**
     * 加载更多数据
     */
    public Object getLoadMoreData() {
        ListData<SociaxItem> data = null;
        Api.STContacts api;
        try {
            api = new Api.STContacts();
            // Passes the uid of the last user shown, so the server can continue after it.
            data = api.searchUser(key, getMaxId());
        } catch (ApiException e) {
            e.printStackTrace();
        }
        return data;
    }

    private class AddFriendHandler extends Handler {
        @SuppressWarnings("unchecked")
        @Override
        public void handleMessage(Message msg) {
            ListData<SociaxItem> result = (ListData<SociaxItem>) msg.obj;
            switch (msg.what) {
                case 0:
                    lvFriend.onRefreshComplete();
                    userList.clear();
                    userList.addAll(result);
                    break;
                case 1:
                    lvFriend.onLoadComplete();
                    userList.addAll(result);
                    break;
            }
            // setResultSize gets only the size of this page, not the total length of userList.
            lvFriend.setResultSize(result.size());
            adapter.notifyDataSetChanged();
        }
    }

    private class MyRoleHandler extends Handler {
        /**
         * A weak reference, so a pending 1028 message does not keep a finished activity in memory.
         */
        public WeakReference<ThinksnsAbscractActivity> mLeakActivityRef;

        public MyRoleHandler(ThinksnsAbscractActivity leakActivity) {
            mLeakActivityRef = new WeakReference<ThinksnsAbscractActivity>(leakActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // The message is ignored once the activity has been collected.
            if (mLeakActivityRef.get() != null) {
                switch (msg.what) {
                    case 1028:

                        // obj is an Integer, or null when the lookup failed. A role of 1
                        // shows the find-class entry.
                        Integer role = (Integer) msg.obj;
                        // Views are bound here on the main thread, only after the role is known.
                        initViews();
                        if (role != null && 1 == role) {
                            tv_find_class.setVisibility(View.VISIBLE);
                        } else {
                            tv_find_class.setVisibility(View.GONE);
                        }

                        // Listeners are wired last, once every view field is set.
                        initClick();
                        break;
                }

            }
        }
    }
}
