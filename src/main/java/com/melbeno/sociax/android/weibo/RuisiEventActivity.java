/*
 * Shows one event's details and lets the user vote on, join, upload to and comment on it. onCreate
 * binds the views, shows a progress dialog and starts a background thread that fetches the event.
 * Every network call runs on its own thread and posts a Message to RuisiEventHandler, whose
 * handleMessage runs on the main thread and switches on msg.what: 1015 detail, 1016 and 1017
 * votes, 1019 and 1020 comments, 1021 videos, 1022 images, 1023 join. The loaded detail is kept in
 * mAction, and the event's type id decides which vote, image or video section shows and what the
 * bottom-right button does. A successful vote or join reloads the detail and sets hasChanged,
 * which makes the back button return the event id with RESULT_OK.
 */
package com.melbeno.sociax.android.weibo;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.image.SmartImageView;
import com.pridezo.club.R;
import com.pridezo.club.WebViewActivity;
import com.pridezo.club.utils.SociaxUIUtils;
import com.melbeno.record.utils.ToastUtils;
import com.melbeno.sociax.adapter.EventCommentListAdapter;
import com.melbeno.sociax.android.Thinksns;
import com.melbeno.sociax.android.ThinksnsAbscractActivity;
import com.melbeno.sociax.api.Api;
import com.melbeno.sociax.component.CustomProgressDialog;
import com.melbeno.sociax.component.CustomTitle;
import com.melbeno.sociax.component.EventCommentList;
import com.melbeno.sociax.component.ImageVoteItemView;
import com.melbeno.sociax.component.TextVoteItemView;
import com.melbeno.sociax.component.popupwindows.EventSharePopWindow;
import com.melbeno.sociax.exception.ApiException;
import com.melbeno.sociax.listener.OnTouchListListener;
import com.melbeno.sociax.modle.BackMessage;
import com.melbeno.sociax.modle.DetailRiseAction;
import com.melbeno.sociax.modle.EventImage;
import com.melbeno.sociax.modle.ImageVote;
import com.melbeno.sociax.modle.ListData;
import com.melbeno.sociax.modle.SociaxItem;
import com.melbeno.sociax.modle.TextVote;
import com.melbeno.sociax.modle.Video;
import com.melbeno.sociax.unit.Anim;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 如思活动详情Activity.
 */
public class RuisiEventActivity extends WeiboContentList {
    private CustomProgressDialog dialog;
    private EventCommentList lvComment; // 评论列表
    private EventCommentListAdapter eventCommentListAdapter;
    /**
     * Set only by initData when a detail load succeeds; the click listeners read it later for the
     * type id, event id, user id and status.
     */
    private DetailRiseAction mAction; // 详情
    private TextView tvTitle; //活动标题
    private TextView tvUserName; // 创建者
    private TextView tvTime;

    private TextView tvRange; // 面向对象
    private TextView tvType; // 类型
    private TextView tvJoinCount; // 参加人数

    private LinearLayout llBottomLeft;
    private LinearLayout llBottomRight;// 底部右侧

    private ImageView ivBottomRight;

    private TextView tvBottomRight;

    private ImageView ivUpload; // 上传

    private SmartImageView ivCover; // 活动封面
    private WebView wbExplain; // 详情说明
    private RelativeLayout rlEventVideo; // 活动视频
    private LinearLayout llEventVideo; //活动视频列表
    private TextView tvEventVideo; // 活动视频
    private LinearLayout llTextVoteItems;// 文字投票条目
    private LinearLayout llImageVoteItems; // 图片投票条目
    private LinearLayout llTextVote; // 文字投票
    private LinearLayout llImageVote; // 图片投票

    /**
     * Read from the "actionId" intent extra, where -1 means missing; getDetailAction only runs
     * when this is above zero.
     */
    private int id; // 活动id --SocailEvent
    private ImageView ivLeft;// 返回
    private ImageView ivRight; // 分享、、、

    /**
     * Created in onCreate on the main thread with the no-argument Handler constructor, so it is
     * bound to the main looper and every result message is handled there.
     */
    private RuisiEventHandler mHander; // 处理器


    /**
     * Id of the text option picked in this session, or -1 for none; the vote button sends a vote
     * only when it is above zero and votedTextName is not null.
     */
    private int votedTextId = -1; // 文字投票选中id

    /**
     * Sent to addEventVote together with votedTextId, and cleared together with it.
     */
    private String votedTextName; // 文字投票选中的名字


    /**
     * Id of the picked image option, or -1 for none; the image vote is sent only when it is above
     * zero.
     */
    private int votedImageId = -1; // 图片投票选中的id


    /**
     * Set by any RESULT_OK return from a child screen and by a successful vote or join; when true,
     * the back button returns RESULT_OK with the event id.
     */
    private boolean hasChanged = false; // 是否改变了内容


    //全屏视频相关属性
    private View mCustomView = null; // 全屏播放显示的视图

    private WebSettings webSettings;

    /**
     * Holds the web page's full-screen video view while it is shown; MyWebChromeClient fills and
     * empties it.
     */
    private FrameLayout mFullscreenContainer;

    /**
     * The normal page content, hidden while a video plays in full screen and shown again when it
     * ends.
     */
    private FrameLayout mContentView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // onCreateNoTitle is used here rather than onCreate.
        super.onCreateNoTitle(savedInstanceState);
        mHander = new RuisiEventHandler();
        Intent intent = getIntent();
        // Defaults to -1 when the extra is absent, and the detail fetch is then skipped.
        id = intent.getIntExtra("actionId", -1);
        if (dialog == null) {
            dialog = CustomProgressDialog.createDialog(this);
        }
        dialog.show();
        // Must run before the lines below, because lvComment and every view the listeners attach
        // to are looked up here.
        initViews();
        lvComment.bindId(id);
        // Returns at once; the detail arrives later as message 1015 and is applied in initData.
        getDetailAction();
        // The comment list loads in parallel with the detail request.
        initCommentList();
        // The listeners are attached before mAction is set, so they read it only when tapped.
        initOnClickListener();
    }

    /**
     * Starts a background fetch of the event and posts the result as message 1015; nothing happens
     * when id is zero or below.
     */
    private void getDetailAction() {
        if (id > 0) {
            new Thread(new Runnable() {
                public void run() {
                    Message message = mHander.obtainMessage();
                    try {
                        DetailRiseAction action;
                        // what is set before the API call, so a thrown exception still sends 1015,
                        // but with arg1 left at 0; the handler then dismisses the dialog and shows
                        // the load-failed toast.
                        message.what = 1015;
                        action = new Api.KetangApi().getDetailEvent(id);
                        message.obj = action;
                        message.arg1 = 1;
                    } catch (ApiException e) {
                        e.printStackTrace();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Always sent, whether or not the call succeeded, so the handler is the one
                    // place that ends the loading state.
                    mHander.sendMessage(message);
                }
            }).start();
        }
    }

    /**
     * Fills the header from the detail, loads the description HTML, shows the section for the type
     * id and dismisses the progress dialog. It runs again after each reload, so each section
     * builder clears its container first.
     */
    private void initData(DetailRiseAction action) {
        mAction = action;
        tvTitle.setText(action.getTitle());
        tvTime.setText(action.getTime());
        tvRange.setText(action.getRange());
        tvType.setText(action.getType());
        // The count gets a "人" suffix, so a join count of 12 reads "12人".
        tvJoinCount.setText(action.getJoinCount() + "人");
        ivCover.setImageUrl(action.getCover(), R.drawable.default_image, R.drawable.default_image);
        tvUserName.setText(action.getUserName());
        Log.d("debug", "action.getExplain()=" + action.getExplain().toString());
        // The description goes through filterWebLink1 and then filterImgTag before it reaches the
        // WebView.
        String explain = SociaxUIUtils.filterWebLink1(action.getExplain()).toString();
        Log.d("debug", "action.filterWebLink()=" + explain);
        explain = SociaxUIUtils.filterImgTag(explain);
        Log.d("debug", "action.filterImgTag()=" + explain);

        // With a null base URL, the string is rendered as inline HTML in UTF-8.
        wbExplain.loadDataWithBaseURL(null, explain, "text/html", "utf-8", null);

        // Type ids: 1 is a text vote, 2 an image collection, 5 a video collection and 6 an image
        // vote. Any other id hides all three sections and turns the button into join.
        switch (action.getTypeId()) {
            case 1:
                // 文字投票
                initTextVoteData();
                initVoteBottomRight();
                break;
            case 2:
                // 图片收集
                initBottomRight();
                initImageCollect();
                break;
            case 5:
                // 视频收集
                initBottomRight();
                initVideoCollect();
                break;
            case 6:
                // 图片投票
                initImageVoteData();
                initVoteBottomRight();
                break;
            default:
                llTextVote.setVisibility(View.GONE);
                rlEventVideo.setVisibility(View.GONE);
                llImageVote.setVisibility(View.GONE);
                initBottomRight();
                break;
        }
        // Dismissed only here on success; on failure the handler dismisses it instead.
        dialog.dismiss();
    }

    /**
     * 初始化底部右边按钮
     */
    private void initBottomRight() {
        // Turns the bottom-right button into a join button. If the user is already a member it
        // reads "已参加" with the "on" color and is disabled; otherwise it reads "我要参加".
        ivBottomRight.setImageResource(R.drawable.btn_join);
        if (mAction.getHasMember()) {
            // 已报名、、
            tvBottomRight.setText("已参加");
            llBottomRight.setBackgroundColor(getApplicationContext().getResources().getColor(R.color.event_bottom_right_on));
            llBottomRight.setEnabled(false);
        } else {
            llBottomRight.setBackgroundColor(getApplicationContext().getResources().getColor(R.color.event_bottom_right));
            tvBottomRight.setText("我要参加");
        }
    }

    /**
     * 初始化视频收集
     */
    private void initVideoCollect() {
        // Reuses the shared media strip rlEventVideo; the image collection uses the same strip
        // with a different label.
        llTextVote.setVisibility(View.GONE);
        rlEventVideo.setVisibility(View.VISIBLE);
        llImageVote.setVisibility(View.GONE);

        tvEventVideo.setText("活动视频");
        new Thread(new Runnable() {
            public void run() {
                // arg1 is set before the call but what only after it returns, so a failed call
                // sends a message with what 0, which no case in the handler matches.
                Message message = mHander.obtainMessage();
                try {
                    message.arg1 = 1;
                    // Requests the event's videos with 4 as the second argument; the handler reads
                    // the result as JSON text with a "data" array.
                    message.obj = new Api.StatusesApi().eventVideos(id, 4);
                    message.what = 1021;
                } catch (ApiException e) {
                    e.printStackTrace();
                }
                mHander.sendMessage(message);
            }
        }).start();
    }

    /**
     * 初始化图片收集
     */
    private void initImageCollect() {
        // Same layout as the video collection; the two differ only in the label, the API call and
        // the message code, 1022.
        llTextVote.setVisibility(View.GONE);
        rlEventVideo.setVisibility(View.VISIBLE);
        llImageVote.setVisibility(View.GONE);

        tvEventVideo.setText("活动图片");

        new Thread(new Runnable() {
            public void run() {
                Message message = mHander.obtainMessage();
                try {
                    message.arg1 = 1;
                    // The handler runs new JSONObject on the result's toString and reads its
                    // "data" array.
                    message.obj = new Api.StatusesApi().getEventImage(id);
                    message.what = 1022;
                } catch (ApiException e) {
                    e.printStackTrace();
                }
                mHander.sendMessage(message);
            }
        }).start();
    }

    /**
     * 文字投票
     */
    private void initTextVoteData() {
        // Builds one TextVoteItemView per text option and keeps at most one new choice across them
        // in votedTextId and votedTextName.
        llTextVote.setVisibility(View.VISIBLE);
        rlEventVideo.setVisibility(View.GONE);
        llImageVote.setVisibility(View.GONE);
        tvBottomRight.setEnabled(true);
        // 动态添加条目
        List<TextVote> textVoteList = mAction.getTextList();
        // Clears views from an earlier load, since initData runs again after each successful vote.
        llTextVoteItems.removeAllViews();
        for (int i = 0; i < textVoteList.size(); i++) {
            final TextVote textVote = textVoteList.get(i);
            final TextVoteItemView view = new TextVoteItemView(this);
            // Marks options the server reports as already voted, separately from the in-session
            // pick that setHasVoted sets.
            view.setOldVoted(textVote.isHasVote());
            view.setName(textVote.getName());
            view.setNum(textVote.getNum());
            view.setPer(textVote.getPer());
            // The option id is stored as the tag so the click handler can find the tapped row and
            // read its id.
            view.setTag(textVote.getId());
            llTextVoteItems.addView(view);
            view.textVoteOnClick(new TextVoteItemView.TextVoteItemClickListener() {
                @Override
                public void textVoteItemClick() {
                    // Tapping an option the server already counts as voted only shows a toast and
                    // changes no selection.
                    if (!textVote.isHasVote()) {
                        for (int j = 0; j < llTextVoteItems.getChildCount(); j++) {
                            TextVoteItemView viewJ = (TextVoteItemView) (llTextVoteItems.getChildAt(j));
                            // Loops over all rows: the tapped row toggles and every other row is
                            // cleared, so at most one stays picked. With options 3 and 7, tapping
                            // 7 picks it (votedTextId 7), tapping 7 again clears it (-1), and
                            // tapping 3 after 7 picks 3 and clears 7.
                            if (view.getTag() == viewJ.getTag()) {
                                if (!viewJ.hasVoted()) {
                                    viewJ.setHasVoted(true);
                                    votedTextId = (int) viewJ.getTag();
                                    votedTextName = viewJ.getName();
                                } else {
                                    // Un-picking resets both fields, so the vote button goes back
                                    // to the "请选择投票选项" toast.
                                    votedTextId = -1;
                                    viewJ.setHasVoted(false);
                                    votedTextName = null;
                                }
                            } else {
                                viewJ.setHasVoted(false);
                            }
                        }
                    } else {
                        ToastUtils.showToast("您已投过该选项");
                    }
                }
            });
        }
    }

    /**
     * Turns the bottom-right button into a vote button. When getHasVote is 1 it shows "已投票" and is
     * disabled; otherwise it reads "要投票".
     */
    private void initVoteBottomRight() {

        ivBottomRight.setImageResource(R.drawable.btn_vote);
        if (mAction.getHasVote() == 1) {
            tvBottomRight.setText("已投票");
            llBottomRight.setBackgroundColor(getApplicationContext().getResources().getColor(R.color.event_bottom_right_on));
            llBottomRight.setEnabled(false);
        } else {
            llBottomRight.setBackgroundColor(getApplicationContext().getResources().getColor(R.color.event_bottom_right));
            tvBottomRight.setText("要投票");
        }
    }

    /**
     * 初始化图片投票
     */
    private void initImageVoteData() {
        // Works like the text vote builder, but the clickable area is the item's rlVote part and
        // only votedImageId is tracked.
        rlEventVideo.setVisibility(View.GONE);
        llTextVote.setVisibility(View.GONE);
        llImageVote.setVisibility(View.VISIBLE);
        tvBottomRight.setEnabled(true);
        // 动态添加条目
        List<ImageVote> imageVoteList = mAction.getImageList();
        llImageVoteItems.removeAllViews();
        for (int i = 0; i < imageVoteList.size(); i++) {
            final ImageVote imageVote = imageVoteList.get(i);
            final ImageVoteItemView view = new ImageVoteItemView(this);
            view.setImage(imageVote.getUrl());
            view.setOldVoted(imageVote.isHasVote());
            view.setVoteNum(imageVote.getNum());
            // The tag holds the image option id, which the handler casts back to int when the row
            // is picked.
            view.setTag(imageVote.getId());
            view.rlVoteOnClick(new ImageVoteItemView.LeftBottomClickListener() {
                @Override
                public void leftBottomClick() {
                    if (!imageVote.isHasVote()) {
                        for (int j = 0; j < llImageVoteItems.getChildCount(); j++) {
                            ImageVoteItemView viewJ = (ImageVoteItemView) (llImageVoteItems.getChildAt(j));
                            // Same single-choice toggle as the text vote: the tapped row flips and
                            // every other row is cleared.
                            if (view.getTag() == viewJ.getTag()) {
                                if (!viewJ.getHasVoted()) {
                                    viewJ.setHasVoted(true);
                                    votedImageId = (int) viewJ.getTag();
                                } else {
                                    votedImageId = -1;
                                    viewJ.setHasVoted(false);
                                }
                            } else {
                                viewJ.setHasVoted(false);
                            }
                        }
                    }else {
                        ToastUtils.showToast("您已投过该选项");
                    }
                }

            });
            // Each item is added after its listener is set; the text vote builder adds first, and
            // the order does not change the result.
            llImageVoteItems.addView(view);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed child screens change nothing here.
        if (resultCode == RESULT_OK) {
            // Any RESULT_OK return counts as a change, even if the request code matches no case
            // below.
            hasChanged = true;
            // 1000 comes from the comment screen started by the bottom-left button; 1024 and 1025
            // come from the image and video upload screens started by ivUpload.
            switch (requestCode) {
                case 1000:// 评论刷新
                    // Only comments are re-fetched here; an upload reloads the whole detail, which
                    // rebuilds the media strip.
                    refreshComment();
                    break;
                case 1024: // 上传图片
                    getDetailAction();
                    break;
                case 1025: // 上传视频
                    getDetailAction();
                    break;
            }
        }
    }

    /**
     * Attaches the back, comment, vote or join, upload and share listeners. It must run after
     * initViews, which assigns every view used here.
     */
    public void initOnClickListener() {
        ivLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The caller gets the event id with RESULT_OK only when this screen changed
                // something; otherwise finish returns the default result.
                if (hasChanged) {
                    Intent intent = new Intent();
                    intent.putExtra("eventId", id);
                    setResult(RESULT_OK, intent);
                }
                finish();
                Anim.exit(RuisiEventActivity.this);
            }
        });
        llBottomLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The comment screen gets the event id and the event creator's user id; its
                // RESULT_OK under 1000 triggers refreshComment.
                Intent intent = new Intent(RuisiEventActivity.this, CommentEventActivity.class);
                intent.putExtra("eventId", id);
                intent.putExtra("uid", mAction.getUserId());
                startActivityForResult(intent, 1000);
                Anim.in(RuisiEventActivity.this);
            }
        });
        // The same button votes or joins depending on the type id. The vote branches disable it
        // before sending, and the handler re-enables it when the reply arrives.
        llBottomRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (mAction.getTypeId()) {
                    case 1:// 文字投票
                        // A vote is sent only when an option is picked in this session; the ids
                        // are read from the fields again inside the thread.
                        if (votedTextId > 0 && votedTextName != null) {
                            // 进行投票
                            llBottomRight.setEnabled(false);
                            // Message 1017 is set up before the call, so a failed call arrives
                            // with a null obj, and the handler then just re-enables the button.
                            new Thread(new Runnable() {
                                public void run() {
                                    Message message = mHander.obtainMessage();
                                    try {
                                        BackMessage backMessage;
                                        message.arg1 = 1;
                                        message.what = 1017;
                                        backMessage = new Api.KetangApi().addEventVote(mAction.getEventId(), votedTextId, votedTextName);
                                        message.obj = backMessage;
                                    } catch (ApiException e) {
                                        e.printStackTrace();
                                    }
                                    mHander.sendMessage(message);
                                }
                            }).start();
                        } else {
                            ToastUtils.showToast("请选择投票选项");
                        }
                        break;
                    case 6:// 图片投票
                        // -1 means nothing is picked, so the toast "请选择投票图片" shows instead.
                        if (votedImageId > 0) {
                            llBottomRight.setEnabled(false);
                            new Thread(new Runnable() {
                                public void run() {
                                    Message message = mHander.obtainMessage();
                                    try {
                                        BackMessage backMessage;
                                        message.arg1 = 1;
                                        message.what = 1016;
                                        // The same addEventVote call is used with a null name,
                                        // because image options have no text name.
                                        backMessage = new Api.KetangApi().addEventVote(mAction.getEventId(), votedImageId, null);
                                        message.obj = backMessage;
                                    } catch (ApiException e) {
                                        e.printStackTrace();
                                    }
                                    mHander.sendMessage(message);
                                }
                            }).start();
                        } else {
                            ToastUtils.showToast("请选择投票图片");
                        }
                        break;
                    // Every other type id, including the image and video collections, makes this
                    // button join the event, with the reply as message 1023.
                    default:
                        new Thread(new Runnable() {
                            public void run() {
                                Message message = mHander.obtainMessage();
                                try {
                                    BackMessage backMessage;
                                    message.arg1 = 1;
                                    // The join handler needs both arg1 1 and a non-null obj, so a
                                    // failed call shows nothing.
                                    message.what = 1023;
                                    backMessage = new Api.KetangApi()
                                            .joinEvent(id);
                                    message.obj = backMessage;
                                } catch (ApiException e) {
                                    e.printStackTrace();
                                }
                                mHander.sendMessage(message);
                            }
                        }).start();
                        break;
                }
            }
        });
        ivUpload.setOnClickListener(new View.OnClickListener() {// 上传图片
            @Override
            public void onClick(View view) {
                // When getStatus is true the event counts as expired: a toast shows and the upload
                // icon is disabled for the rest of this screen.
                if (mAction.getStatus()) {
                    ToastUtils.showToast("该活动已过期");
                    ivUpload.setEnabled(false);
                } else {
                    // Only type 2, image collection, and type 5, video collection, start an
                    // upload; for other types a tap does nothing.
                    if (mAction.getTypeId() == 2) {
                        Thinksns app = (Thinksns) getApplication();
                        // The event id and act go into the shared bundle from getIntentData before
                        // the screen is started through the application object.
                        getIntentData().putInt("event_id", id);
                        getIntentData().putString("act", "addEventPhoto");
                        app.startActivityForResult(RuisiEventActivity.this, EventUploadActivity.class, getIntentData(), 1024);
                    } else if (mAction.getTypeId() == 5) {
                        Thinksns app = (Thinksns) getApplication();
                        getIntentData().putInt("event_id", id);
                        getIntentData().putString("act", "addEventPhoto");
                        // Both upload kinds pass the same act value and differ only in target
                        // screen and request code, 1024 or 1025.
                        app.startActivityForResult(RuisiEventActivity.this, EventUploadVideoActivity.class, getIntentData(), 1025);
                    }
                }
            }
        });
        // The share popup gets the loaded detail, so it is meant to be opened after initData has
        // set mAction.
        ivRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 分享
                new EventSharePopWindow(RuisiEventActivity.this, v, mAction);
            }
        });
    }

    /**
     * Sets up the description WebView and looks up every view the rest of the class uses.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void initViews() {
        // These two frames let MyWebChromeClient swap the page for a full-screen video view.
        mFullscreenContainer = (FrameLayout) findViewById(R.id.fullscreen_custom_content);
        mContentView = (FrameLayout) findViewById(R.id.main_content);

        wbExplain = (WebView) findViewById(R.id.wb_explain);


        // SINGLE_COLUMN plus overview mode makes the description fit the screen width, with a
        // default font size of 20.
        webSettings = wbExplain.getSettings();
        //单列布局，内容适应屏幕宽度
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // JavaScript, plugins, DOM storage and script-opened windows are on so embedded video
        // players in the description can run.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDefaultFontSize(20);
        webSettings.setAllowFileAccess(false);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        // Color 0 is fully transparent, so the page shows the layout's own background.
        wbExplain.setBackgroundColor(0);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        //支持全屏播放视频
        wbExplain.setWebChromeClient(new MyWebChromeClient());



        // Links tapped in the description never navigate inside this WebView.
        wbExplain.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //http链接在WebViewActivity中打开
                if (url.contains("http") || url.contains("https")) {
                    // Any URL that contains "http", which includes every "https" URL, opens
                    // WebViewActivity with the URL under the "url" key.
                    Intent it = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putString("url", url);
                    it.putExtras(bundle);
                    it.setClass(RuisiEventActivity.this, WebViewActivity.class);
                    startActivity(it);
                }
                // Returning true for every URL stops the WebView from loading it, so links without
                // "http" are simply ignored.
                return true;
            }

        });


        // The rest of the views are plain lookups from activity_ruisi_event; initData and the
        // listeners need them to be non-null.
        ivLeft = (ImageView) findViewById(R.id.iv_event_detail_left);
        ivRight = (ImageView) findViewById(R.id.iv_event_detail_right);

        ivCover = (SmartImageView) findViewById(R.id.iv_cover);
        tvTitle = (TextView) findViewById(R.id.tv_event_title);
        tvTime = (TextView) findViewById(R.id.tv_detail_time);
        tvRange = (TextView) findViewById(R.id.tv_detail_range);
        tvType = (TextView) findViewById(R.id.tv_detail_type);
        tvUserName = (TextView) findViewById(R.id.tv_detail_from);
        tvJoinCount = (TextView) findViewById(R.id.tv_detail_join_num);

        rlEventVideo = (RelativeLayout) findViewById(R.id.rl_event_video);
        tvEventVideo = (TextView) findViewById(R.id.tv_event_video);
        llEventVideo = (LinearLayout) findViewById(R.id.ll_video);

        ivUpload = (ImageView) findViewById(R.id.iv_add_video);

        llImageVote = (LinearLayout) findViewById(R.id.ll_event_image_vote);
        llImageVoteItems = (LinearLayout) findViewById(R.id.ll_image_vote);
        llTextVote = (LinearLayout) findViewById(R.id.ll_event_text_vote);
        llTextVoteItems = (LinearLayout) findViewById(R.id.ll_text_vote);

        llBottomLeft = (LinearLayout) findViewById(R.id.ll_event_bottom_left);
        llBottomRight = (LinearLayout) findViewById(R.id.ll_event_bottom_right);
        ivBottomRight = (ImageView) findViewById(R.id.iv_event_bottom_right);
        tvBottomRight = (TextView) findViewById(R.id.tv_event_bottom_right);
        lvComment = (EventCommentList) findViewById(R.id.detail_event_comment_list);

    }

    /**
     * Returns the platform API level parsed from the string Build.VERSION.SDK, or 0 if it cannot
     * be parsed.
     */
    public static int getPhoneAndroidSDK() {
        int version = 0;
        try {
            version = Integer.valueOf(Build.VERSION.SDK);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        // A result of 0 fails the check against 14 in onShowCustomView, so full screen would be
        // skipped.
        return version;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Passes the pause on to the WebView so its pausable work, such as animations, stops while
        // the activity is in the background.
        wbExplain.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Matches the pause above, so the page's paused work starts again when the activity
        // returns.
        wbExplain.onResume();
    }


    class MyWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return super.shouldOverrideUrlLoading(view, url);
        }
    }


    /**
     * Shows a video from the description page in full screen by moving its view into
     * mFullscreenContainer and hiding mContentView, then undoes this when the page ends full
     * screen.
     */
    class MyWebChromeClient extends WebChromeClient {

        /**
         * Kept so onHideCustomView can tell the WebView that the full-screen view is gone.
         */
        private CustomViewCallback mCustomViewCallback;
        /**
         * Starts at 1 and is reset from getRequestedOrientation each time full screen begins;
         * onHideCustomView restores it.
         */
        private int mOriginalOrientation = 1;

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            // Hands off to the three-argument version with the stored orientation, so both entry
            // points share one path.
            onShowCustomView(view, mOriginalOrientation, callback);
            super.onShowCustomView(view, callback);
        }

        @Override
        public void onShowCustomView(View view, int requestedOrientation, CustomViewCallback callback) {
            // Only one full-screen view at a time: a second request is answered at once with
            // onCustomViewHidden.
            if (mCustomView != null) {
                callback.onCustomViewHidden();
            } else {
                // Below API level 14, or when getPhoneAndroidSDK returns 0, the request is ignored
                // and the page stays as it is.
                if (getPhoneAndroidSDK() < 14) {
                    return;
                } else {
                    // The page's video view is moved into the full-screen frame, and the callback
                    // is saved for when full screen ends.
                    mFullscreenContainer.addView(view);
                    mCustomView = view;
                    mCustomViewCallback = callback;
                    // The orientation is saved before anything changes, then applied again
                    // unchanged, so entering full screen does not rotate the screen.
                    mOriginalOrientation = getRequestedOrientation();
                    mContentView.setVisibility(View.INVISIBLE);
                    mFullscreenContainer.setVisibility(View.VISIBLE);
                    mFullscreenContainer.bringToFront();
                    setRequestedOrientation(mOriginalOrientation);
                }
            }
        }

        /**
         * 视频播放退出全屏会被调用的
         */
        @Override
        public void onHideCustomView() {

            // The main content is shown first, even when there is no custom view to remove.
            mContentView.setVisibility(View.VISIBLE);
            // Nothing else to undo if full screen never started, for example on an old platform.
            if (mCustomView == null) {
                return;
            } else {
                mCustomView.setVisibility(View.GONE);
                mFullscreenContainer.removeView(mCustomView);
                mCustomView = null;
                mFullscreenContainer.setVisibility(View.GONE);
                try {
                    // Tells the WebView the custom view is gone; any exception from the callback
                    // is caught and dropped.
                    mCustomViewCallback.onCustomViewHidden();
                } catch (Exception e) {

                }
                //退出全屏模式设置回原来的状态
                setRequestedOrientation(mOriginalOrientation);
            }
        }
    }

    /**
     * Runs on the main thread and applies each background result by its what code. arg1 1 marks a
     * message whose request was set up; 1022 does not check arg1.
     */
    class RuisiEventHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1015:// 活动详情
                    // An arg1 other than 1 means the API call threw, so the loading state ends
                    // with "加载失败" and the screen stays open.
                    if (msg.arg1 == 1) {
                        DetailRiseAction action = (DetailRiseAction) msg.obj;
                        // A null detail with arg1 1 is treated as a missing event, and the screen
                        // closes.
                        if (action != null) {
                            initData(action);
                        } else {
                            dialog.dismiss();
                            ToastUtils.showToast("该活动不存在");
                            finish();
                        }
                    } else {
                        dialog.dismiss();
                        ToastUtils.showToast("加载失败");
                    }
                    break;
                case 1017:// 文字投票
                    if (msg.arg1 == 1) {
                        BackMessage message = (BackMessage) msg.obj;
                        // A null reply means the vote call threw, so the button is only re-enabled
                        // for another try.
                        if (message == null) {
                            llBottomRight.setEnabled(true);
                            break;
                        }
                        ToastUtils.showToast(message.getMessage());
                        // Status 1 means the vote was counted. The screen reloads the detail,
                        // clears the pick and marks the change. The reload reply comes later, and
                        // initVoteBottomRight then disables the button again if the server reports
                        // the vote.
                        if (message.getStatus() == 1) {
                            getDetailAction();
                            hasChanged = true;
                            votedTextId = -1;
                            votedTextName = null;
                            llBottomRight.setEnabled(true);
                        } else {
                            llBottomRight.setEnabled(true);
                        }
                    }
                    break;
                case 1016:// 图片投票
                    if (msg.arg1 == 1) {
                        BackMessage message = (BackMessage) msg.obj;
                        // Same handling as the text vote, for votedImageId.
                        if (message == null) {
                            llBottomRight.setEnabled(true);
                            break;
                        }
                        ToastUtils.showToast(message.getMessage());
                        if (message.getStatus() == 1) {
                            getDetailAction();
                            llBottomRight.setEnabled(true);
                            votedImageId = -1;
                            hasChanged = true;
                        } else {
                            llBottomRight.setEnabled(true);
                        }
                    }
                    break;
                // 1019 rebuilds the comment list through initCommentList; no code in this class
                // sends it.
                case 1019:// 重新获取评论
                    if (msg.arg1 == 1) {
                        initCommentList();
                    }
                    break;
                case 1020:// 获取评论
                    if (msg.arg1 == 1) {
                        // The reply from refreshComment, at most 10 comments, goes to the adapter
                        // and the list redraws.
                        ListData<SociaxItem> newData = (ListData<SociaxItem>) msg.obj;
                        eventCommentListAdapter.refreshNewComment(newData);
                        eventCommentListAdapter.notifyDataSetChanged();
                    }
                    break;
                case 1021:// 活动视频
                    if (msg.arg1 == 1) {
                        if (msg.obj != null) {
                            try {
                                List<Video> listImage = new ArrayList<Video>();
                                // The reply is read through toString as JSON, and each element of
                                // its "data" array becomes one thumbnail.
                                JSONObject jo = new JSONObject(msg.obj.toString());
                                JSONArray ja = jo.getJSONArray("data");
                                // Cleared before filling, so each reload, for example after an
                                // upload, replaces the strip instead of adding to it.
                                llEventVideo.removeAllViews();
                                for (int i = 0; i < ja.length(); i++) {
                                    Video video = new Video(ja.getJSONObject(i));
                                    View v = View.inflate(RuisiEventActivity.this, R.layout.event_item_layout, null);
                                    ImageView iv = (ImageView) v.findViewById(R.id.iv_event_image);
                                    iv.setPadding(6, 0, 0, 0);
                                    iv.setScaleType(ImageView.ScaleType.FIT_XY);
                                    com.melbeno.sociax.unit.SociaxUIUtils.loadImage4header(video.getCover(), iv);
                                    // Every thumbnail opens the same EventVideoListActivity for
                                    // the whole event, not the tapped item.
                                    iv.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Thinksns app = (Thinksns) getApplication();
                                            getIntentData().putInt("event_id", id);
                                            app.startActivity(RuisiEventActivity.this, EventVideoListActivity.class, getIntentData());
                                        }
                                    });
                                    llEventVideo.addView(v);
                                    listImage.add(video);
                                }
                            } catch (Exception e) {
                                Log.e("", "add event image error " + e.toString());
                            }
                        }
                    }
                    break;
                case 1022:// 活动图片
                    // Checks only obj, not arg1, so a failed call, which leaves obj null, adds
                    // nothing.
                    if (msg.obj != null) {
                        try {
                            List<EventImage> listImage = new ArrayList<EventImage>();
                            JSONObject jo = new JSONObject(msg.obj.toString());
                            JSONArray ja = jo.getJSONArray("data");
                            // Images and videos share the llEventVideo container; only one kind is
                            // shown for a given type id.
                            llEventVideo.removeAllViews();
                            for (int i = 0; i < ja.length(); i++) {
                                EventImage ei = new EventImage(ja.getJSONObject(i));
                                View v = View.inflate(RuisiEventActivity.this, R.layout.event_item_layout, null);
                                // Hides the iv_bofang view in each image item, which the video
                                // items keep visible.
                                v.findViewById(R.id.iv_bofang).setVisibility(View.GONE);
                                ImageView iv = (ImageView) v.findViewById(R.id.iv_event_image);
                                iv.setPadding(6, 0, 0, 0);
                                iv.setScaleType(ImageView.ScaleType.FIT_XY);
                                com.melbeno.sociax.unit.SociaxUIUtils.loadImage4header(ei.getImageUrl(), iv);
                                iv.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Thinksns app = (Thinksns) getApplication();
                                        getIntentData().putInt("event_id", id);
                                        app.startActivity(RuisiEventActivity.this, EventPhotoListActivity.class, getIntentData());
                                    }
                                });
                                llEventVideo.addView(v);
                                listImage.add(ei);
                            }
                        } catch (Exception e) {
                            Log.e("", "add event image error " + e.toString());
                        }
                    }
                    break;
                case 1023:// 报名
                    // Both checks are needed, because a failed join call leaves obj null.
                    if (msg.arg1 == 1 && msg.obj != null) {
                        BackMessage message = (BackMessage) msg.obj;
                        ToastUtils.showToast(message.getMessage());
                        // Status 1 reloads the detail, so initBottomRight redraws the button as
                        // "已参加", and the change is marked for the caller.
                        if (message.getStatus() == 1) {
                            getDetailAction();
                            hasChanged = true;
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Fetches the comments with -1 and 10 as the paging arguments and posts them as message 1020.
     */
    private void refreshComment() {
        new Thread(new Runnable() {
            public void run() {
                Message message = mHander.obtainMessage();

                try {
                    message.arg1 = 1;
                    // arg1 and what are set before the call, so when the call throws the handler
                    // still gets 1020 with a null obj.
                    message.what = 1020;
                    message.obj = new Api.KetangApi()
                            .getEventComments(id, -1, 10);
                } catch (Exception e) {
                }
                mHander.sendMessage(message);
            }
        }).start();
    }

    /**
     * Builds the comment adapter and binds it to lvComment only on the first call, then asks it to
     * load its first page. Later calls only reload.
     */
    private void initCommentList() {
        ListData<SociaxItem> data = new ListData<>();
        // Guards against binding a second adapter when 1019 calls this method again.
        if (eventCommentListAdapter == null) {
            eventCommentListAdapter = new EventCommentListAdapter(this, data, id);
            eventCommentListAdapter.isShowToast = false;
            eventCommentListAdapter.isHideFootToast = true;
            lvComment.setAdapter(eventCommentListAdapter, System.currentTimeMillis(), this);
        }
        eventCommentListAdapter.loadInitData();
    }

    @Override
    public OnTouchListListener getListView() {
        // Returns the comment list as the touch-list view asked for through this override.
        return lvComment;
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.ruisi_event, menu);
        return true;
    }

    @Override
    public String getTitleCenter() {
        // No center title text for this screen.
        return null;
    }

    @Override
    protected CustomTitle setCustomTitle() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        // Layout that holds every view id looked up in initViews.
        return R.layout.activity_ruisi_event;
    }

}
