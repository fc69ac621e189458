/*
 * Displays a timeline of growth records in a list with sticky headers. Each item gets one of
 * several row layouts chosen from its fields: an end marker, a birth banner, a phase title, a
 * completed-medal row, a task row, or a post with images, video or text. getView binds each row
 * and wires its taps to task, detail and photo screens, or to like and unlike requests. Those
 * requests and a role lookup run on background threads and report back through a Handler created
 * in the constructor, which updates the shared list model and redraws on the Handler's thread.
 * Video players built for rows are tracked so pauseVideo can stop them all.
 */
package com.melbeno.sociax.adapter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.loopj.android.image.SmartImageView;
import com.pridezo.club.R;
import com.melbeno.record.utils.ToastUtils;
import com.melbeno.sociax.android.Thinksns;
import com.melbeno.sociax.android.weibo.DoTaskActivity;
import com.melbeno.sociax.android.weibo.ViewPagerActivity;
import com.melbeno.sociax.android.weibo.WeiboDetailActivity;
import com.melbeno.sociax.api.Api;
import com.melbeno.sociax.component.VideoWithPlayButtonView;
import com.melbeno.sociax.component.fragment.GrowthFragment;
import com.melbeno.sociax.component.stickylistheaders.StickyListHeadersAdapter;
import com.melbeno.sociax.exception.ApiException;
import com.melbeno.sociax.modle.Growth;
import com.melbeno.sociax.modle.ListData;
import com.melbeno.sociax.modle.Photo;
import com.melbeno.sociax.modle.SociaxItem;
import com.melbeno.sociax.modle.User;
import com.melbeno.sociax.unit.Anim;
import com.melbeno.sociax.unit.ListViewDataUtils;
import com.melbeno.sociax.unit.SociaxUIUtils;
import com.melbeno.sociax.unit.TimeHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Every entry is cast to Growth in getView and in the like updates, so the list must hold only
 * Growth objects, including the last entry that renders as the end marker.
 */
public class GrowthAdapter extends BaseAdapter implements StickyListHeadersAdapter, SectionIndexer {

    private LayoutInflater inflater;
    private Activity context;
    private BitmapUtils btmUtils;
    private ListData<SociaxItem> list;
    private GrowthFragment fragment;
    /**
     * Stays 0 unless the four-argument constructor sets it; task rows open the task screen only
     * when this equals the signed-in user's uid.
     */
    private int userId;
    /**
     * Players created for video rows. getView removes a recycled row's old player before adding
     * its new one, and pauseVideo walks this list.
     */
    private List<VideoWithPlayButtonView> videoList;
    /**
     * One square layout, each side equal to the window width, shared by every video player and its
     * container.
     */
    private RelativeLayout.LayoutParams params;
    private int windowWidth;
    /*上次点赞按钮被点击的时间*/
    private static Date lastClickTime = null;

    /**
     * Builds the same state as the four-argument constructor except userId, which keeps its
     * default of 0.
     */
    public GrowthAdapter(Activity context, ListData<SociaxItem> list, GrowthFragment fragment) {
        btmUtils = new BitmapUtils(context, SociaxUIUtils.createFolder("image"));
        this.context = context;
        this.list = list;
        inflater = LayoutInflater.from(context);
        this.fragment = fragment;
        // The no-argument Handler binds to the looper of the constructing thread, so the adapter
        // must be created on a thread with a Looper, normally the UI thread, for handleMessage to
        // touch views safely.
        mHandler = new GrowthHandler();
        windowWidth = SociaxUIUtils.getWindowWidth(context);
        params = new RelativeLayout.LayoutParams(windowWidth, windowWidth);
        videoList = new ArrayList<>();
    }

    public GrowthAdapter(Activity context, ListData<SociaxItem> list, GrowthFragment fragment, int userId) {
        btmUtils = new BitmapUtils(context, SociaxUIUtils.createFolder("image"));
        this.context = context;
        this.list = list;
        inflater = LayoutInflater.from(context);
        this.fragment = fragment;
        mHandler = new GrowthHandler();
        windowWidth = SociaxUIUtils.getWindowWidth(context);
        params = new RelativeLayout.LayoutParams(windowWidth, windowWidth);
        videoList = new ArrayList<>();
        this.userId = userId;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    /**
     * Replaces the contents of the list the adapter already holds rather than swapping the
     * reference, then redraws.
     */
    public void updateList(ListData<SociaxItem> list) {
        this.list.clear();
        this.list.addAll(list);
        this.notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so an item's id changes whenever items before it are added
        // or removed.
        return position;
    }

    /**
     * A single holder field reused by every getView call; after each bind it refers to the row
     * bound most recently.
     */
    private GrowHolder holder = null;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row inflates one layout holding every variant and caches its views in the tag.
        // Recycled rows reuse those views, so each branch below resets the visibility of every
        // section.
        if (convertView == null) {
            holder = new GrowHolder();
            convertView = inflater.inflate(R.layout.grow_adapter_item, null);
            holder.rlImage = (RelativeLayout) convertView.findViewById(R.id.rl_image);
            holder.ivGrow = (SmartImageView) convertView.findViewById(R.id.iv_grow);
            holder.ivFlower = (ImageView) convertView.findViewById(R.id.iv_flower);
            holder.tvDigNumImg = (TextView) convertView.findViewById(R.id.tv_dig_num_image);
            holder.tvImgNum = (TextView) convertView.findViewById(R.id.tv_weibo_imgNum);
            holder.llRenwu = (LinearLayout) convertView.findViewById(R.id.ll_renwu);
            holder.ivSort = (ImageView) convertView.findViewById(R.id.iv_grow_sort);
            holder.tvSort = (TextView) convertView.findViewById(R.id.tv_grow_sort);
            holder.tvRenwu = (TextView) convertView.findViewById(R.id.tv_grow_renwu);
            holder.rlPhrase = (RelativeLayout) convertView.findViewById(R.id.rl_phrase);
            holder.tvPhrase = (TextView) convertView.findViewById(R.id.tv_phrase);
            holder.llWeibo = (LinearLayout) convertView.findViewById(R.id.ll_grow_weibo);
            holder.rlWeiboContent = (RelativeLayout) convertView.findViewById(R.id.rl_weibo_content);
            holder.ivWeibo = (ImageView) convertView.findViewById(R.id.iv_weibo);
            holder.tvDigNumWeibo = (TextView) convertView.findViewById(R.id.tv_dig_num_image_tv);
            holder.tvWeiboContent = (TextView) convertView.findViewById(R.id.tv_content);
            holder.tvWeiboTime = (TextView) convertView.findViewById(R.id.tv_time);
            holder.ivDigImg = (ImageView) convertView.findViewById(R.id.iv_dig_image);
            holder.ivDigText = (ImageView) convertView.findViewById(R.id.iv_dig_image_tv);
            holder.llDone = (LinearLayout) convertView.findViewById(R.id.ll_done);
            holder.tvDone = (TextView) convertView.findViewById(R.id.tv_done);
            holder.llFlower = (LinearLayout) convertView.findViewById(R.id.ll_flower);
            holder.rlBorn = (LinearLayout) convertView.findViewById(R.id.rl_born);
            holder.tvBorn = (TextView) convertView.findViewById(R.id.tv_born);
            holder.rlLast = (RelativeLayout) convertView.findViewById(R.id.rl_last);
            holder.rlDigText = (RelativeLayout) convertView.findViewById(R.id.rl_dig_tv);
            holder.rlVideo = (RelativeLayout) convertView.findViewById(R.id.rl_video);
            holder.llVideo = (LinearLayout) convertView.findViewById(R.id.ll_video);
            holder.ivDigVideo = (ImageView) convertView.findViewById(R.id.iv_dig_video);
            holder.tvDigVideo = (TextView) convertView.findViewById(R.id.tv_dig_num_video);
            convertView.setTag(holder);
        } else {
            holder = (GrowHolder) convertView.getTag();
        }
        final Growth grow = (Growth) list.get(position);
        // Branches are tested in order: the last position always shows only the end marker, then
        // birthdayStatus 1, a non-empty phase, flower 1, a non-null growId and a feedId above
        // zero. With five items, position 4 shows rlLast even if its item has a phase.
        if (position == list.size() - 1) {
            holder.rlImage.setVisibility(View.GONE);
            holder.llRenwu.setVisibility(View.GONE);
            holder.rlPhrase.setVisibility(View.GONE);
            holder.llWeibo.setVisibility(View.GONE);
            holder.llDone.setVisibility(View.GONE);
            holder.rlBorn.setVisibility(View.GONE);
            holder.rlVideo.setVisibility(View.GONE);
            holder.rlLast.setVisibility(View.VISIBLE);
        } else if (grow.getBirthdayStatus() == 1) {
            holder.rlVideo.setVisibility(View.GONE);
            holder.rlImage.setVisibility(View.GONE);
            holder.llRenwu.setVisibility(View.GONE);
            holder.rlPhrase.setVisibility(View.GONE);
            holder.llWeibo.setVisibility(View.GONE);
            holder.llDone.setVisibility(View.GONE);
            holder.rlBorn.setVisibility(View.VISIBLE);
            holder.rlLast.setVisibility(View.GONE);
            holder.tvBorn.setText(grow.getBirthday() + "  宝宝出生啦！");
        } else if (grow.getPhase() != null && grow.getPhase().length() != 0) {
            holder.rlVideo.setVisibility(View.GONE);
            holder.rlImage.setVisibility(View.GONE);
            holder.llRenwu.setVisibility(View.GONE);
            holder.rlPhrase.setVisibility(View.VISIBLE);
            holder.llWeibo.setVisibility(View.GONE);
            holder.llDone.setVisibility(View.GONE);
            holder.rlBorn.setVisibility(View.GONE);
            holder.rlLast.setVisibility(View.GONE);
            holder.tvPhrase.setText(grow.getPhase());
        } else if (grow.getFlower() == 1) {
            holder.rlVideo.setVisibility(View.GONE);
            holder.rlImage.setVisibility(View.GONE);
            holder.llRenwu.setVisibility(View.GONE);
            holder.rlPhrase.setVisibility(View.GONE);
            holder.llWeibo.setVisibility(View.GONE);
            holder.llDone.setVisibility(View.VISIBLE);
            holder.rlBorn.setVisibility(View.GONE);
            holder.rlLast.setVisibility(View.GONE);
            holder.tvDone.setText(grow.getGrowName());
            // Medal icons are rebuilt on each bind because a recycled row may still hold icons
            // from another item; a flowerCount of 3 adds three icons.
            holder.llFlower.removeAllViews();
            for (int i = 0; i < grow.getFlowerCount(); i++) {
                final ImageView image = new ImageView(context);
                image.setImageResource(R.drawable.ico_medal);
                holder.llFlower.addView(image);
            }
        } else if (grow.getGrowId() != null) {
            holder.rlVideo.setVisibility(View.GONE);
            holder.llDone.setVisibility(View.GONE);
            holder.rlImage.setVisibility(View.GONE);
            holder.llRenwu.setVisibility(View.VISIBLE);
            holder.rlPhrase.setVisibility(View.GONE);
            holder.rlBorn.setVisibility(View.GONE);
            holder.rlLast.setVisibility(View.GONE);
            holder.llWeibo.setVisibility(View.GONE);
            // The growId "birthday" shows the birthday icon and hides the sort number. Other tasks
            // pick the on or off icon from cando; a cando outside 0 and 1 leaves the recycled
            // row's previous icon in place.
            if (grow.getGrowId().equals("birthday")) {
                holder.tvSort.setVisibility(View.GONE);
                holder.ivSort.setImageResource(R.drawable.grow_birthday);
            } else {
                if (grow.getCando() == 1) {
                    holder.ivSort.setImageResource(R.drawable.ico_grow_task_on);
                } else if (grow.getCando() == 0) {
                    holder.ivSort.setImageResource(R.drawable.ico_grow_task);
                }
                holder.tvSort.setVisibility(View.VISIBLE);
                holder.tvSort.setText(grow.getSort() + "");
            }
            holder.tvRenwu.setText(grow.getGrowName());
        } else if (grow.getFeedId() > 0) {
            // Posts choose a variant: a non-empty image list wins, then video, else plain text.
            // Each variant sets which like area and background are shown.
            if (grow.getImgUrl() != null && grow.getImgUrl().size() > 0) {
                holder.rlVideo.setVisibility(View.GONE);
                holder.rlDigText.setVisibility(View.GONE);
                holder.rlImage.setVisibility(View.VISIBLE);
                holder.rlWeiboContent.setBackgroundResource(R.drawable.grow_bg_t);
                final List<String> imgList = grow.getImgUrl();
                holder.ivGrow.setFlag(true);
                holder.ivGrow.setImageUrl(grow.getImgUrl().get(0),R.drawable.default_image,R.drawable.default_image);
                // Photos get ids 0 to n-1 in URL order, so two URLs become ids 0 and 1. The viewer
                // always opens at index "0", passed as a string.
                final List<Photo> photoList = new ArrayList<Photo>();
                for (int i = 0; i < imgList.size(); i++) {
                    Photo p = new Photo();
                    p.setId(i);
                    p.setUrl(imgList.get(i));
                    photoList.add(p);
                }
                holder.ivGrow.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent i = new Intent(context, ViewPagerActivity.class);
                        i.putExtra("index", "0");
                        i.putParcelableArrayListExtra("photolist", (ArrayList<? extends Parcelable>) photoList);
                        context.startActivity(i);
                    }
                });
                holder.tvImgNum.setText(grow.getImgUrl().size() + "张");
                holder.tvDigNumImg.setText(grow.getDigCount() + "");
                // The flower badge shows only when the post is tied to a growth task id above
                // zero.
                if (grow.getGrowIdWeibo() > 0) {
                    holder.ivFlower.setVisibility(View.VISIBLE);
                } else {
                    holder.ivFlower.setVisibility(View.GONE);
                }
                if (grow.getIsDig() == 1) {
                    holder.ivDigImg.setImageResource(R.drawable.has_zan);
                } else {
                    holder.ivDigImg.setImageResource(R.drawable.dig);
                }
                holder.ivWeibo.setImageResource(R.drawable.ico_grow_image);
            } else if (grow.isHasVideo()) {
                holder.rlVideo.setVisibility(View.VISIBLE);
                holder.rlImage.setVisibility(View.GONE);
                holder.rlDigText.setVisibility(View.GONE);
                holder.rlWeiboContent.setBackgroundResource(R.drawable.grow_bg_t);
                // Before a recycled video row is rebound, its old player is paused if playing and
                // dropped from videoList, so pauseVideo tracks only players still attached to a
                // row.
                if (holder.llVideo.getChildCount() > 0 && holder.llVideo.getChildAt(0) instanceof VideoWithPlayButtonView) {
                    VideoWithPlayButtonView oldPlayer = (VideoWithPlayButtonView) holder.llVideo.getChildAt(0);
                    if (oldPlayer.isPlaying()) {
                        oldPlayer.pause();
                    }
                    videoList.remove(oldPlayer);
                }
                holder.llVideo.removeAllViews();
                holder.tvDigVideo.setText(grow.getDigCount() + "");
                if (grow.getIsDig() == 1) {
                    holder.ivDigVideo.setImageResource(R.drawable.has_zan);
                } else {
                    holder.ivDigVideo.setImageResource(R.drawable.dig);
                }
                holder.ivWeibo.setImageResource(R.drawable.ico_grow_video);
                // The video and cover URLs are parsed as given, and a new player is built on every
                // bind rather than reused.
                Uri videoUri = Uri.parse(grow.getVideoUrl());
                Uri videoImg = Uri.parse(grow.getVideoImg());
                VideoWithPlayButtonView player = new VideoWithPlayButtonView(context, videoUri, videoImg);
                player.setImageViewScaleType(ImageView.ScaleType.FIT_CENTER);
                videoList.add(player);
                player.setLayoutParams(params);
                holder.llVideo.setLayoutParams(params);
                holder.llVideo.removeAllViews();
                holder.llVideo.addView(player);
            } else {
                holder.rlVideo.setVisibility(View.GONE);
                holder.rlImage.setVisibility(View.GONE);
                holder.rlDigText.setVisibility(View.VISIBLE);
                holder.rlWeiboContent.setBackgroundResource(R.drawable.grow_bg_l);
                holder.tvDigNumWeibo.setText(grow.getDigCount() + "");
                holder.ivWeibo.setImageResource(R.drawable.ico_grow_text);
                if (grow.getIsDig() == 1) {
                    holder.ivDigText.setImageResource(R.drawable.has_zan);
                } else {
                    holder.ivDigText.setImageResource(R.drawable.dig);
                }
            }
            // Shared by all three post variants: hide the non-post sections, then show the post
            // block with its content and formatted time.
            holder.llDone.setVisibility(View.GONE);
            holder.llRenwu.setVisibility(View.GONE);
            holder.rlPhrase.setVisibility(View.GONE);
            holder.rlBorn.setVisibility(View.GONE);
            holder.rlLast.setVisibility(View.GONE);
            holder.llWeibo.setVisibility(View.VISIBLE);
            ListViewDataUtils.setWeiboContent(context, holder.tvWeiboContent, grow.getContent(), 0, null);
            // getTime must be a numeric timestamp string, since Long.parseLong throws
            // NumberFormatException otherwise.
            holder.tvWeiboTime.setText(TimeHelper.getStandardTimeWithYeay(Long.parseLong(grow.getTime())));
        }
        // Listeners are attached on every bind whatever the variant; sections hidden for this item
        // simply can't receive taps.
        holder.llRenwu.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A task opens only when cando is 1 and the adapter's userId matches the signed-in
                // uid. Request code 1029 goes through the fragment when one was given, so its
                // onActivityResult receives the result; otherwise the activity's does.
                if (grow.getCando() == 1 && userId == Thinksns.getMy().getUid()) {
                    Intent intent = new Intent(context, DoTaskActivity.class);
                    intent.putExtra("hint", grow.getDes());
                    intent.putExtra("from", "task");
                    intent.putExtra("growId", grow.getGrowId());
                    if (fragment != null) {
                        fragment.startActivityForResult(intent, 1029);
                    } else {
                        context.startActivityForResult(intent, 1029);
                    }
                    Anim.in(context);
                } else if (grow.getCando() == 0) {
                    // For a task not yet doable, a cached role above zero explains why at once.
                    // Otherwise the role is fetched off the UI thread and sent as message 1028,
                    // with arg1 1 on success and 2 on ApiException. A cando other than 0 or 1 does
                    // nothing.
                    User user = Thinksns.getMy();
                    int role = user.getRole();
                    if (role > 0) {
                        showTaskToast(role);
                    } else {
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                Message msg = mHandler.obtainMessage();
                                try {
                                    msg.what = 1028;
                                    msg.arg1 = 1;
                                    Api.KetangApi mApi = new Api.KetangApi();
                                    int result = mApi.getRole();
                                    msg.obj = result;
                                } catch (ApiException e) {
                                    msg.arg1 = 2;
                                    e.printStackTrace();
                                }
                                msg.sendToTarget();
                            }
                        }).start();
                    }
                }
            }
        });
        holder.llWeibo.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the post detail with request code 1032, passing the feed id and row
                // position. The content text below repeats this handler, so taps on the text open
                // the same screen.
                Intent intent = new Intent(context, WeiboDetailActivity.class);
                intent.putExtra("weiboId", grow.getFeedId());
                intent.putExtra("position", position);
                intent.putExtra("from", "grow");
                if (fragment == null) {
                    context.startActivityForResult(intent, 1032);
                }else{
                    fragment.startActivityForResult(intent, 1032);
                }
                Anim.in(context);
            }
        });
        holder.tvWeiboContent.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, WeiboDetailActivity.class);
                intent.putExtra("weiboId", grow.getFeedId());
                intent.putExtra("position", position);
                intent.putExtra("from", "grow");
                if (fragment == null) {
                    context.startActivityForResult(intent, 1032);
                }else{
                    fragment.startActivityForResult(intent, 1032);
                }
                Anim.in(context);
            }
        });
        holder.rlDigText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The array holds a like icon, a count view and the position. The handler reads
                // only element 2, the position, and updates the model rather than these views.
                Object[] obj = {holder.ivDigText, holder.tvDigNumWeibo, position};
                // isDig 1 means already liked, so the tap unlikes; any other value sends a like.
                if (grow.getIsDig() == 1) {
                    delDig(grow, obj);
                } else {
                    addDigg(grow, obj);
                }
            }
        });
        // The image and video like areas are looked up by id on each bind and use the same like
        // toggle as the text area.
        convertView.findViewById(R.id.rl_dig_image).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Object[] obj = {v, holder.tvDigNumWeibo, position};
                if (grow.getIsDig() == 1) {
                    delDig(grow, obj);
                } else {
                    addDigg(grow, obj);
                }
            }
        });
        convertView.findViewById(R.id.rl_dig_video).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Object[] obj = {v, holder.tvDigNumWeibo, position};
                if (grow.getIsDig() == 1) {
                    delDig(grow, obj);
                } else {
                    addDigg(grow, obj);
                }
            }
        });
        return convertView;
    }

    /**
     * View cache stored as each row's tag, covering the views of every row variant.
     */
    class GrowHolder {
        TextView tvPhrase, tvRenwu, tvSort, tvDigNumWeibo, tvWeiboContent, tvDone, tvBorn;
        TextView tvWeiboTime, tvDigNumImg, tvImgNum, tvDigVideo;
        ImageView ivSort, ivWeibo, ivFlower, ivDigImg, ivDigText, ivDigVideo;
        SmartImageView ivGrow;
        LinearLayout llRenwu, llWeibo, llDone, rlBorn, llFlower, llVideo;
        RelativeLayout rlPhrase, rlWeiboContent, rlImage, rlLast, rlDigText, rlVideo;
    }

    /**
     * Role 2 gets its own message; role 1 and any other value share a single message.
     */
    public void showTaskToast(int role) {
        switch (role) {
            case 1:
                ToastUtils.showToast("只有启明学员才可以做任务哦，不许调皮～");
                break;
            case 2:
                ToastUtils.showToast("宝贝，任务要挨个完成哦～");
                break;
            default:
                ToastUtils.showToast("只有启明学员才可以做任务哦，不许调皮～");
                break;
        }

    }

    private GrowthHandler mHandler;

    /**
     * Likes a post unless the previous accepted like was under 1000 ms ago; lastClickTime is
     * static, so this limit spans all adapter instances. With an accepted click at 0 ms, a click
     * at 600 ms is refused and leaves lastClickTime unchanged, so a click at 1100 ms passes. Only
     * a server result of 1 marks the item liked and posts message 100; other results or exceptions
     * leave the row unchanged.
     */
    public void addDigg(final Growth grow, Object obj) {
        Date clickDate = new Date();
        if (lastClickTime == null) {
            lastClickTime = new Date();
        } else {
            //第2次点击,如果超过1秒。就继续执行。否则return
            if (clickDate.getTime() - lastClickTime.getTime() < 1000) {
                ToastUtils.showToast("请不要连续点赞哦~");
                return;
            }
        }
        final Object finalObj = obj;
        new Thread(new Runnable() {
            @Override
            public void run() {
                Thinksns app = (Thinksns) context.getApplicationContext();
                try {
                    int result = app.getStatuses().addDig(grow.getFeedId());
                    Log.d("weibo digg", result + "");
                    if (result == 1) {
                        Message msg = mHandler.obtainMessage();
                        msg.what = 100;
                        msg.obj = finalObj;
                        // The handler reads neither arg1 nor arg2; updateList4Dig recomputes the
                        // count from the model.
                        msg.arg1 = grow.getDigCount() + 1;
                        msg.arg2 = grow.getFeedId();
                        // isDig is set here on the worker thread, while digCount is raised later
                        // on the handler's thread in updateList4Dig.
                        grow.setIsDig(1);
                        msg.sendToTarget();
                    }
                } catch (ApiException e) {
                    System.err.println(e.toString());
                    System.err.println("digg " + e.toString());
                } catch (Exception e) {
                    System.err.println(e.toString());
                }
            }
        }).start();
        // Recorded when the request starts, not when it succeeds, so a failed like still starts
        // the one-second window.
        lastClickTime = clickDate;
    }


    /**
     * Unlikes have no throttle. A result of 1 clears isDig on the worker thread and posts message
     * 101, so delList4Dig lowers the count on the handler's thread.
     */
    public void delDig(final Growth grow, Object obj) {
        final Object finalObj = obj;
        new Thread(new Runnable() {
            @Override
            public void run() {
                Thinksns app = (Thinksns) context.getApplicationContext();
                try {
                    int result = app.getStatuses().delDig(grow.getFeedId());
                    Log.d("weibo del digg", result + "");
                    if (result == 1) {
                        Message msg = mHandler.obtainMessage();
                        msg.what = 101;
                        msg.obj = finalObj;
                        msg.arg1 = grow.getDigCount() - 1;
                        msg.arg2 = grow.getFeedId();
                        grow.setIsDig(0);
                        msg.sendToTarget();
                    }
                } catch (ApiException e) {
                    System.err.println(e.toString());
                    System.err.println("digg " + e.toString());
                } catch (Exception e) {
                    System.err.println(e.toString());
                }
            }
        }).start();
    }


    /**
     * Runs on the handler's thread after a successful like: a count of 4 becomes 5 and isDig
     * becomes 1. The item is changed in place, so set stores the same object back before the
     * redraw.
     */
    public void updateList4Dig(int position) {
        Growth grow = (Growth) list.get(position);
        int count = grow.getDigCount();
        grow.setDigCount(count + 1);
        grow.setIsDig(1);
        list.set(position, grow);
        GrowthAdapter.this.notifyDataSetChanged();
    }


    /**
     * Counterpart after a successful unlike: a count of 5 becomes 4 and isDig becomes 0, then the
     * list redraws.
     */
    public void delList4Dig(int position) {
        Growth grow = (Growth) list.get(position);
        int count = grow.getDigCount();
        grow.setDigCount(count - 1);
        grow.setIsDig(0);
        list.set(position, grow);
        GrowthAdapter.this.notifyDataSetChanged();

    }

    /**
     * Pauses every player still held by a row that is playing. Null entries are skipped.
     */
    public void pauseVideo() {
        for (int i = 0; i < videoList.size(); i++) {
            VideoWithPlayButtonView play = videoList.get(i);
            if (play != null) {
                if (play.isPlaying()) {
                    play.pause();
                }
            }
        }
    }

    class GrowthHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Object[] digMsg = null;
            Object[] digMsg2 = null;
            // Only like messages carry an Object[], and for 100 and 101 element 2 is the row
            // position. Message 1028 carries the role as an Integer instead, so the array stays
            // null.
            if (msg.obj instanceof Object[]) {
                digMsg = (Object[]) msg.obj;
                digMsg2 = digMsg;
            }
            Thinksns applicationContext = (Thinksns) context.getApplicationContext();
            switch (msg.what) {
                case 100:
                    updateList4Dig((Integer) digMsg2[2]);
                    break;
                case 101:
                    delList4Dig((Integer) digMsg2[2]);
                    break;
                case 1028:
                    // the role request failed, no role to apply
                    if (msg.arg1 != 1) {
                        break;
                    }
                    // The fetched role is shown as a toast and cached on the current user, so the
                    // next tap on a locked task skips the request.
                    int role = (Integer) msg.obj;
                    showTaskToast(role);
                    User user = Thinksns.getMy();
                    user.setRole(role);
                    Thinksns.setMy(user);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public Object[] getSections() {
        // Section indexing is not used: there are no sections, and every lookup maps to 0.
        return null;
    }

    @Override
    public int getPositionForSection(int section) {
        return 0;
    }

    @Override
    public int getSectionForPosition(int position) {
        return 0;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        // A new header is inflated on every call, ignoring convertView; its button opens the
        // screen for writing a new growth post.
        View view = inflater.inflate(R.layout.grow_header, null);
        LinearLayout llGrow = (LinearLayout) view.findViewById(R.id.ll_add_grow);
        llGrow.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, DoTaskActivity.class);
                intent.putExtra("hint", "今天给宝贝写日志了吗？");
                intent.putExtra("from", "createGrowWeibo");
                // Plain startActivity, so no result returns here, unlike the task and detail
                // screens opened from rows.
                context.startActivity(intent);
                Anim.in(context);
            }
        });
        return view;
    }

    @Override
    public long getHeaderId(int position) {
        // Every position shares header id 0, so one sticky header sits over all rows.
        return 0;
    }

}
