/*
 * Shows the user's contacts with a letter index, plus a keyword search over contacts, and hands a
 * tapped contact back to the caller as an activity result. Each network call runs on a new thread
 * and posts a Message to the RiseContactHandler made on the UI thread, where lists and views are
 * changed. Message 1039 carries the full contact list and 1040 the new-friend count. REFRESH or
 * LOAD carries a page of search results. onResume reloads the list and count each time the screen
 * returns. Search pages are fetched with the last result's uid as the cursor.
 */
package com.pridezo.club.search;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pridezo.club.R;
import com.melbeno.record.utils.ToastUtils;
import com.melbeno.sociax.adapter.AddNewFriendAdapter;
import com.melbeno.sociax.adapter.RiseContactAdapter;
import com.melbeno.sociax.android.Thinksns;
import com.melbeno.sociax.android.ThinksnsAbscractActivity;
import com.melbeno.sociax.android.chat.RiseChatActivity;
import com.melbeno.sociax.android.friend.AddFriendActivity;
import com.melbeno.sociax.android.friend.NewFriendActivity;
import com.melbeno.sociax.android.weibo.WeiboCreateActivity;
import com.melbeno.sociax.api.Api;
import com.melbeno.sociax.component.AutoListView;
import com.melbeno.sociax.component.CustomTitle;
import com.melbeno.sociax.component.LetterListBar;
import com.melbeno.sociax.component.stickylistheaders.StickyListHeadersListView;
import com.melbeno.sociax.exception.ApiException;
import com.melbeno.sociax.modle.ListData;
import com.melbeno.sociax.modle.SociaxItem;
import com.melbeno.sociax.modle.User;
import com.melbeno.sociax.unit.Anim;
import com.melbeno.sociax.unit.SociaxUIUtils;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

/**
 * 搜索同事
 */
public class SearchContactsActivity extends ThinksnsAbscractActivity implements AdapterView.OnItemClickListener,
        StickyListHeadersListView.OnHeaderClickListener, StickyListHeadersListView.OnStickyHeaderOffsetChangedListener,
        StickyListHeadersListView.OnStickyHeaderChangedListener, View.OnTouchListener,AutoListView.OnRefreshListener, AutoListView.OnLoadListener {
    private Thinksns app;
    /**
     * Contact list shown while no search is active; a tap on it is resolved through contactList.
     */
    private StickyListHeadersListView lvFriend;
    /**
     * Backs lvFriend; the handler gives it new data on message 1039 and then reads the letter
     * index from it.
     */
    private RiseContactAdapter adapter;
    private LinearLayout llNewFriend;
    private LetterListBar letterListView;
    /**
     * tvRight and the new-friend row start disabled in onCreate and are enabled only once the
     * count message arrives.
     */
    private TextView tvNewNum,tvRight;

    private RiseContactHandler handler;// 给后台请求结果发送到ui线程的handler

    private HashMap<String, Integer> alphaIndexer;//存放存在的汉语拼音首字母和与之对应的列表位置

    /**
     * Filled from app.getTel() in onCreate; sent with the new-friend count request and as the
     * "tel" extra to NewFriendActivity and AddFriendActivity.
     */
    private String phoneList;//联系人列表
    private ImageView ivLeft;
    private EditText etSearch;
    /**
     * Container of the contact list; hidden while search results show and restored by the cancel
     * button.
     */
    private RelativeLayout rlFriend;
    private AutoListView lvSearchFriend;
    private Button btnCancel;
    private AddNewFriendAdapter searchAdapter;
    /**
     * Trimmed text captured when the search action fires; later refresh and load requests reuse
     * this value even if the box has changed since.
     */
    private String key;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreateNoTitle(savedInstanceState);
        app = (Thinksns)getApplicationContext();
        handler = new RiseContactHandler();

        // initViews must come first, because the setEnabled calls below and initStickList's
        // neighbours use the views it finds.
        initViews();
        tvRight.setEnabled(false);
        llNewFriend.setEnabled(false);
        initStickList();

        // Read here, before onResume starts the thread that sends it.
        phoneList = app.getTel();

        // contactList starts empty; onItemClick reads users from it by row position.
        if(adapter==null){
            contactList = new ListData<>();
            adapter = new RiseContactAdapter(this,contactList,false);
            lvFriend.setAdapter(adapter);
        }


        initClick();
        // This runs after initClick, so it replaces the focus listener set there; focus now only
        // toggles the cursor, and btnCancel is shown by the click listener instead.
        etSearch.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){
                    etSearch.setCursorVisible(true);
                }else{
                    etSearch.setCursorVisible(false);
                }

            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both requests run on every resume, so the count and list are fetched again after
        // returning from NewFriendActivity or AddFriendActivity.
        initNewFriendNum();
        initListData();
    }

    /**
     * 启动后台线程，获取新朋友数量
     */
    private void initNewFriendNum(){
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = handler.obtainMessage();
                try{
                    // arg1 and what are set before the call, so a failed call still sends 1040
                    // with arg1 1 and a null obj; the handler's Integer unboxing then throws and
                    // its empty catch leaves the views as they were.
                    msg.arg1=1;
                    msg.what=1040;
                    msg.obj=new Api.STContacts().getNewFirendCount(phoneList);
                }catch (ApiException e){
                    e.printStackTrace();
                }
                msg.sendToTarget();

            }
        }).start();
    }

    private void initListData() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message message = handler.obtainMessage();
                try{
                    message.arg1=1;
                    message.what=1039;
                    // A null keyword with cursor -1 asks for the whole contact list; on failure
                    // obj stays null and the handler skips the update.
                    message.obj=new Api.STContacts().getContacts(null,-1);
                }catch (ApiException e){
                    e.printStackTrace();
                }
                message.sendToTarget();
            }
        }).start();
    }


    private void initClick() {
        ivLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                Anim.exit(SearchContactsActivity.this);
            }
        });

        //new friend
        llNewFriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SearchContactsActivity.this, NewFriendActivity.class);
                intent.putExtra("tel", phoneList);
                // The new-friend screen gets the tel value and a fixed type of 1041.
                intent.putExtra("type", 1041);
                startActivity(intent);
                Anim.in(SearchContactsActivity.this);
            }
        });

        //添加好友
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SearchContactsActivity.this, AddFriendActivity.class);
                intent.putExtra("tel", phoneList);
                startActivity(intent);
                Anim.in(SearchContactsActivity.this);
            }
        });

        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Only the keyboard's search action is handled; returning false for others lets
                // the default editor handling run.
                if(actionId==EditorInfo.IME_ACTION_SEARCH){
                    key=etSearch.getText().toString().trim();
                    // An empty or all-space entry only shows a toast; no request is made and the
                    // contact list stays visible.
                    if(key!=null&&key.length()!=0){
                        SociaxUIUtils.hideSoftKeyboard(getApplicationContext(), etSearch);
                        rlFriend.setVisibility(View.GONE);
                        lvSearchFriend.setVisibility(View.VISIBLE);
                        // A new search always uses REFRESH, so earlier results are replaced rather
                        // than appended.
                        loadData(REFRESH);
                    }else {
                        ToastUtils.showToast("请输入关键字");
                    }
                    return true;
                }

                return false;
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing the text does not clear userList; old results stay in the hidden list
                // until the next search replaces them.
                btnCancel.setVisibility(View.GONE);
                rlFriend.setVisibility(View.VISIBLE);
                lvSearchFriend.setVisibility(View.GONE);
                etSearch.setCursorVisible(false);
                etSearch.setText("");
                SociaxUIUtils.hideSoftKeyboard(getApplicationContext(), etSearch);
            }
        });

        etSearch.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if(hasFocus){
                    btnCancel.setVisibility(View.VISIBLE);
                    etSearch.setCursorVisible(true);
                }else{
                    etSearch.setCursorVisible(false);
                    btnCancel.setVisibility(View.GONE);
                }
            }
        });

        // A tap shows the cancel button and cursor even when the box already has focus.
        etSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                etSearch.setCursorVisible(true);
                btnCancel.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * 初始化联系人列表
     */
    private void initStickList() {
        lvFriend = (StickyListHeadersListView) findViewById
                (R.id.lv_friend);

        // The list reports item taps, header events and touches to this activity; the header
        // callbacks below do nothing.
        lvFriend.setVerticalScrollBarEnabled(false);
        lvFriend.setOnItemClickListener(this);
        lvFriend.setOnHeaderClickListener(this);
        lvFriend.setOnStickyHeaderChangedListener(this);
        lvFriend.setOnStickyHeaderOffsetChangedListener(this);
        lvFriend.setDrawingListUnderStickyHeader(true);
        lvFriend.setAreHeadersSticky(true);
        lvFriend.setOnTouchListener(this);
    }

    private void initViews(){
        ivLeft = (ImageView) findViewById(R.id.iv_left);
        tvRight = (TextView) findViewById(R.id.tv_right);
        tvRight.setVisibility(View.GONE);
        etSearch = (EditText)findViewById(R.id.et_search_contact);
        llNewFriend = (LinearLayout) findViewById(R.id.ll_new_friend);
        llNewFriend.setVisibility(View.GONE);
        tvNewNum = (TextView) findViewById(R.id.tv_new_friend_num);
        letterListView = (LetterListBar) findViewById(R.id.my_letter_list_view);
        letterListView.setOnTouchingLetterChangedListener
                (new LetterListViewListener());
        rlFriend = (RelativeLayout) findViewById(R.id.rlFriend);
        lvSearchFriend = (AutoListView)findViewById(R.id.lv_search_friend);
        btnCancel = (Button) findViewById(R.id.btn_cancel);
        // searchAdapter is built on this userList instance, and the handler only clears and
        // appends to it before notifyDataSetChanged.
        if(userList==null){
            userList = new ListData<>();
        }
        searchAdapter = new AddNewFriendAdapter(this,userList,false,false);
        lvSearchFriend.setOnRefreshListener(this);
        lvSearchFriend.setOnLoadListener(this);
        lvSearchFriend.setAdapter(searchAdapter);
        lvSearchFriend.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The row position is shifted down by one before indexing userList, so row 1 maps
				// to the first result.
				User u=(User) userList.get(position-1);
				Intent intent = new Intent(SearchContactsActivity.this, RiseChatActivity.class);
                // The chosen user's name and uid are passed as strings to RiseChatActivity with
                // type "group".
                intent.putExtra("type","group");
                intent.putExtra("names", u.getUserName());
                intent.putExtra("ids", u.getUid()+"");
                startActivity(intent);
                Anim.in(SearchContactsActivity.this);
			}
		});
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.rise_contacts, menu);
        return true;
    }
    ListData<SociaxItem> contactList;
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
        return R.layout.activity_rise_contacts;
    }


    @Override
    public void onStickyHeaderChanged(StickyListHeadersListView l, View header, int itemPosition, long headerId) {

    }

    @Override
    public void onStickyHeaderOffsetChanged(StickyListHeadersListView l, View header, int offset) {

    }

    @Override
    public void onHeaderClick(StickyListHeadersListView l, View header, int itemPosition, long headerId, boolean currentlySticky) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Each row is cast to User, so contactList must hold only User items.
        User user = (User) contactList.get(position);
        Intent intent = new Intent(this,
                WeiboCreateActivity.class);
        intent.putExtra("type", "group");
        intent.putExtra("names", user.getUserName());
        intent.putExtra("ids", user.getUid()+"");
        intent.putExtra("at_name", user.getUserName());
        // The intent is never started; it only carries the name and uid back to the calling
        // activity with RESULT_OK before this screen closes.
        this.setResult(RESULT_OK, intent);
        this.finish();


    }

    /**
     * 过滤特殊字符
     */
    public String StringFilter(String str) throws PatternSyntaxException {
        // The class lists ASCII and full-width punctuation, plus a-z, a space and A-Z, so letters
        // and spaces are removed too.
        String regEx = "[`~!@#$%^&*()+=|{}':;\\-_'\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。、？a-z A-Z]";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);
        // Digits and characters outside the class are kept; for example "a1 b!2" becomes "12".
        return m.replaceAll("").trim();
    }

    /**
     * 右侧字母列表的触摸事件监听器
     */
    private class LetterListViewListener implements LetterListBar.OnTouchingLetterChangedListener {

        @Override
        public void onTouchingLetterChanged(String s) {
            // Both checks matter: alphaIndexer is null until the first contact list arrives, and a
            // letter with no contacts has no entry.
            if (alphaIndexer != null && alphaIndexer.get(s) != null) {
                int position = alphaIndexer.get(s);
                lvFriend.setSelection(position);
            }
        }
    }

    /**
     * Created in onCreate on the main thread, so every case here runs on the UI thread and may
     * touch views.
     */
    class RiseContactHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case REFRESH://刷新操作
                    ListData<SociaxItem> resultR = (ListData<SociaxItem>) msg.obj;
                    // Loading ends before the null check, so the spinner stops even when the
                    // request failed.
                    lvSearchFriend.onRefreshComplete();
                    if (resultR == null) {
                        break;
                    }
                    // A refresh replaces the results, and the page size goes to lvSearchFriend.
                    userList.clear();
                    userList.addAll(resultR);
                    lvSearchFriend.setResultSize(resultR.size());
                    searchAdapter.notifyDataSetChanged();
                    break;
                case LOAD://加载更多
                    ListData<SociaxItem> resultL = (ListData<SociaxItem>) msg.obj;
                    lvSearchFriend.onLoadComplete();
                    if (resultL == null) {
                        break;
                    }
                    // A load appends the page after the existing results.
                    userList.addAll(resultL);
                    lvSearchFriend.setResultSize(resultL.size());
                    searchAdapter.notifyDataSetChanged();
                    break;
                case 1039:
                    // A failed contact request sends a null obj, which leaves the old list and
                    // letter index in place.
                    if (msg.arg1 == 1 && msg.obj != null) {
                        adapter.setData((ListData<SociaxItem>) msg.obj);
                        alphaIndexer = adapter.getAlphaIndexer();
                    }
                    break;
                case 1040:
                    if (msg.arg1 == 1) {//成功
                        try {
                            // The count arrives as an Integer; a null obj makes this unboxing
                            // throw, and the catch then skips every view change below.
                            int num = (Integer) msg.obj;
                            tvNewNum.setText("" + num);
                            tvNewNum.setVisibility(View.VISIBLE);
                            llNewFriend.setEnabled(true);
                            tvRight.setEnabled(true);

                        } catch (Exception e) {
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }



    /**
     * These double as msg.what codes; they must not clash with 1039 and 1040, which the same
     * handler uses.
     */
    private static final int REFRESH = 0;
    private static final int LOAD = 1;

    @Override
    public void onLoad() {
        loadData(LOAD);
    }

    @Override
    public void onRefresh() {
        loadData(REFRESH);
    }
    /**
     * Runs the search request off the UI thread; the handler case chosen depends on what.
     */
    private void loadData(final int what) {
        new Thread(new Runnable() {

            @Override
            public void run() {
                Message msg = handler.obtainMessage();
                switch (what) {
                    case REFRESH:
                        msg.obj = getRefreshData();
                        break;
                    case LOAD:
                        // With no results yet there is no last uid for getMaxId, so a load falls
                        // back to a first-page request; it is still sent as LOAD and appended to
                        // the empty list.
                        if (userList.size() < 1) {
                            msg.obj = getRefreshData();
                        } else {
                            msg.obj = getLoadMoreData();
                        }
                        break;
                    default:
                        break;
                }
                // Every result reaches the handler; a failed request also shows the "no data"
                // toast from this thread.
                if (msg.obj == null) {
                    // The toast call runs on this worker thread, and Looper.prepare gives the
                    // thread the looper that Android needs for that.
                    Looper.prepare();
                    ToastUtils.showToast("暂无数据");
                }
                // what is set after the request so the handler can end the refresh or load state
                // even when obj is null.
                msg.what = what;
                handler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * 搜索结果
     */
    private ListData<SociaxItem> userList;
    /**
     * Cursor for the next page: if the last result has uid 57, the next load calls
     * getContacts(key, 57). It must only be called with a non-empty userList.
     */
    private int getMaxId() {
        User user = (User) userList.get(userList.size() - 1);
        return user.getUid();
    }
    /**
     * 刷新获取数据
     * @return 搜索结果，失败时为null
     */
    public ListData<SociaxItem> getRefreshData() {
        ListData<SociaxItem> lists=null;
        try {
            // Cursor -1 asks for the first page for the current key.
            lists= new Api.STContacts().getContacts(key,-1);
        } catch (ApiException e) {
            e.printStackTrace();
        }
        return lists;
    }

    /**
     * 读取更多数据
     * @return 搜索结果，失败时为null
     */
    public Object getLoadMoreData() {
        // Returns null when the request fails, and the handler then only ends the loading state.
        ListData<SociaxItem> lists=null;
        try {
            // The cursor comes from the last result now in userList, so pages must be appended in
            // order.
            lists= new Api.STContacts().getContacts(key, getMaxId());
        } catch (ApiException e) {
            e.printStackTrace();
        }
        return lists;
    }
}
