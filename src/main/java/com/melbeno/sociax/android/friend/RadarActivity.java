/*
 * Shows a rotating radar screen and scatters the avatars of nearby users over it at random spots
 * that do not overlap. onCreate builds the views and the endless scan animation, then either asks
 * AMap for a position when the stored location has a zero coordinate or goes straight to initData.
 * initData fetches the nearby list on a worker thread and posts it to RadarHandler. The handler
 * starts a second thread that picks a free spot for each user, records it in locList and posts it
 * back every two seconds. On the main thread the handler then adds one clickable head per posted
 * spot.
 */
package com.melbeno.sociax.android.friend;

import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Menu;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.loopj.android.image.CircleSmartImageView;
import com.pridezo.club.R;
import com.melbeno.sociax.android.Thinksns;
import com.melbeno.sociax.android.ThinksnsAbscractActivity;
import com.melbeno.sociax.api.Api;
import com.melbeno.sociax.component.CustomTitle;
import com.melbeno.sociax.component.popupwindows.RadarPopwindow;
import com.melbeno.sociax.exception.ApiException;
import com.melbeno.sociax.modle.ListData;
import com.melbeno.sociax.modle.MyLocation;
import com.melbeno.sociax.modle.SociaxItem;
import com.melbeno.sociax.modle.User;
import com.melbeno.sociax.unit.Anim;
import com.melbeno.sociax.unit.ImageUtil;
import com.melbeno.sociax.unit.SociaxUIUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 定位成功后调用Api获取列表，并设置每条数据的地址
 */
public class RadarActivity extends ThinksnsAbscractActivity implements
        AMapLocationListener {

    /**
     * Created on the main thread in onCreate, so both worker threads post through it and
     * handleMessage always runs on the UI thread, where views may be touched.
     */
    private RadarHandler handler;
    private MyLocation location;
    private RelativeLayout rlHead;
    private ImageView ivScan;// 雷达扫描的背景图片
    private ImageView ivBg;// 雷达背景
    private Thinksns app;
    // 转动动画
    RotateAnimation animation;
    int windowWidth;// 窗口宽度
    int windowHeight;// 窗口高度
    int ownHeadWidth;// 中央头像大小约束
    int headWidth;// 头像宽度
    List<Map<String, Integer>> locList;// 已经设置过的用户定位列表,防止重叠
    private CircleSmartImageView ivHead;// 中央自己的头像
    /**
     * Written by the handler when the nearby list arrives, then read by the placement thread and
     * by the what == 2 branch, which indexes it with msg.arg2.
     */
    private ListData<SociaxItem> list;
    // 高德定位--------------------
    private LocationManagerProxy locationManagerProxy;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreateNoTitle(savedInstanceState);
        handler = new RadarHandler();
        rlHead = (RelativeLayout) findViewById(R.id.rl_head);
        ivScan = (ImageView) findViewById(R.id.iv_scan);
        ivBg = (ImageView) findViewById(R.id.iv_bg);
        ivHead = (CircleSmartImageView) findViewById(R.id.iv_head);
        ivHead.setImageUrl(Thinksns.getMy().getFace());

        app = (Thinksns) getApplicationContext();
        // Both sizes are converted to pixels, so every placement calculation below works in
        // pixels; 60dp is one avatar and 100dp the space reserved around the centre.
        headWidth = SociaxUIUtils.dip2px(app, 60);// 头像尺寸
        ownHeadWidth = SociaxUIUtils.dip2px(app, 100);// 中央头像尺寸约束
        windowWidth = SociaxUIUtils.getWindowWidth(app);
        windowHeight = SociaxUIUtils.getWindowHeight(app);

        // 雷达的转动动画
        animation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setInterpolator(new LinearInterpolator());
        // One full turn takes 12 seconds at constant speed, repeated with no end.
        animation.setDuration(12000);
        animation.setRepeatCount(Animation.INFINITE);
        ivScan.setImageBitmap(ImageUtil.readBitMap(RadarActivity.this,
                R.drawable.radar_scan));
        ivBg.setImageBitmap(ImageUtil.readBitMap(RadarActivity.this,
                R.drawable.bg_radar));
        // 获取当前位置
        location = app.getLocation();

        findViewById(R.id.tv_exit).setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        finish();
                        Anim.exit(RadarActivity.this);
                    }
                });
        // Either coordinate being exactly zero counts as having no position yet, which triggers a
        // location request instead of a fetch.
        if (location.getLatitude() == 0 || location.getLongitude() == 0) {
            // 没有已知位置时先定位
            initAmapLocation();
        } else {
            initData();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.radar, menu);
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
    protected void onResume() {
        super.onResume();
        // Started in onResume rather than onCreate so the scan spins again each time the screen
        // comes back to the front.
        ivScan.startAnimation(animation);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /*
     * 在后台线程按当前位置获取周围的用户列表
     */
    public void initData() {
        new Thread(new Runnable() {

            @Override
            public void run() {
                // arg1 and what are set before the request, so the message is sent even when
                // getByRadar throws; obj then stays null and the handler places no heads.
                Message msg = handler.obtainMessage();
                try {
                    msg.arg1 = 1;
                    msg.what = 1;
                    // The coordinates are narrowed from double to float for the API call.
                    msg.obj = new Api.STContacts().getByRadar((float) location
                            .getLatitude(), (float) location.getLongitude());

                } catch (ApiException e) {
                    e.printStackTrace();
                }
                msg.sendToTarget();

            }
        }).start();
    }

    /**
     * 根据给定的位置判断该位置是否合适放置头像
     */
    private boolean isLocStandard(int left, int top) {
        // 超出屏幕
        if (left > windowWidth - headWidth || top > windowHeight - headWidth * 2) {
            // Example with windowWidth 1080 and headWidth 180: any left above 900 is rejected so
            // the head stays fully on screen; the bottom limit keeps two head heights free.
            return false;
        }
        // 压住自己的头像
        if (left > (windowWidth - ownHeadWidth) / 2 - headWidth - 20
                && left < (windowWidth + ownHeadWidth) / 2 + 20
                && top > (windowHeight - ownHeadWidth) / 2 - 20 - headWidth
                && top < (windowHeight + ownHeadWidth) / 2 + 20) {
            // Rejects the box around the centred own head plus a 20px gap; with width 1080,
            // ownHeadWidth 300 and headWidth 180, left values strictly between 190 and 710 fall in
            // it when top is also in the matching band.
            return false;
        }
        // 压住已放置的头像
        for (int i = 0; i < locList.size(); i++) {
            Map<String, Integer> map = locList.get(i);
            int oldLeft = map.get("left");
            int oldTop = map.get("top");
            // Two heads clash when their left and their top both lie within headWidth + 20 of each
            // other; bounds are strict, so exactly that distance apart is allowed.
            if (left > oldLeft - headWidth - 20
                    && left < headWidth + oldLeft + 20
                    && top > oldTop - headWidth - 20
                    && top < headWidth + oldTop + 20) {
                return false;
            }
        }
        return true;
    }

    /**
     * 在父布局中加View
     */
    private void addViewToRl(int left, int top, final User user) {
        // The head is placed by margins from the parent's top-left corner, so left and top are the
        // same pixel values that isLocStandard checked.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(headWidth, headWidth);
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);// 相对左
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);// 相对顶部
        params.setMargins(left, top, 0, 0);
        final CircleSmartImageView head = new CircleSmartImageView(this);
        head.setLayoutParams(params);
        head.requestLayout();
        head.setImageUrl(user.getFace());
        head.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The popup is anchored to the tapped head and given that user's uid.
                new RadarPopwindow(RadarActivity.this, head, user.getUid());
            }
        });
        rlHead.addView(head);
    }

    @Override
    public void onLocationChanged(Location location) {
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    @Override
    public void onProviderEnabled(String provider) {

    }

    @Override
    public void onProviderDisabled(String provider) {

    }

    class RadarHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // what 1 carries the fetched list; what 2 carries one placed position.
            if (msg.what == 1 && msg.arg1 == 1) {// 返回周围数据成功
                list = (ListData<SociaxItem>) msg.obj;
                // A fresh locList on each list delivery clears the spots remembered from any
                // earlier delivery.
                locList = new ArrayList<Map<String, Integer>>();
                if (list != null && list.size() > 1) {// 设置列表在本地完成, 排除第一个自己
                    new Thread(new Runnable() {

                        @Override
                        public void run() {
                            for (int i = 1; i < list.size(); i++) {
                                // 随机选择位置,select位置符合不重叠条件之后保存
                                int left, top;
                                // Keeps drawing until a spot passes isLocStandard, which also
                                // checks every head placed so far, or gives up after 1000 draws.
                                int tries = 0;
                                do {
                                    // left is drawn from headWidth/2 up to windowWidth -
                                    // headWidth/2; for width 1080 and head 180 that is 90 to 989,
                                    // and isLocStandard then trims values above 900.
                                    left = (int) (Math.random() * (windowWidth - headWidth))
                                            + headWidth / 2;
                                    top = (int) (Math.random() * (windowHeight - headWidth))
                                            + headWidth / 2;
                                } while (!isLocStandard(left, top) && ++tries < 1000);
                                if (tries >= 1000) {
                                    // 屏幕已无空位, 停止放置
                                    break;
                                }

                                // 存入已经放置好的位置list
                                Map<String, Integer> map = new HashMap<String, Integer>();
                                map.put("left", left);
                                map.put("top", top);
                                // locList is only changed on this thread, the same thread that
                                // calls isLocStandard, so each new spot is checked against all
                                // earlier ones.
                                locList.add(map);

                                Message msg = handler.obtainMessage();
                                int loca[] = { left, top };
                                msg.arg1 = 1;
                                msg.what = 2;
                                msg.obj = loca;
                                // arg2 carries the list index so the UI thread can find the
                                // matching user in list.
                                msg.arg2 = i;
                                msg.sendToTarget();

                                try {
                                    // The two-second pause makes the heads appear one at a time as
                                    // the radar sweeps.
                                    Thread.sleep(2000);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }).start();
                }
            }
            if (msg.what == 2 && msg.arg1 == 1) {// 服务器返回数据，并设置了位置
                int[] loca = (int[]) msg.obj;
                int position = msg.arg2;
                // Each entry after the first is cast to User, so the nearby list must hold User
                // objects.
                User user = (User) list.get(position);
                addViewToRl(loca[0], loca[1], user);
            }
        }
    }

    // -----------------------高德定位
    // ------------------------------------------------------------------------//

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // Only a fix whose error code is 0 is used; any other result loads no data and places no
        // heads.
        if (amapLocation != null
                && amapLocation.getAMapException().getErrorCode() == 0) {
            Double geoLat = amapLocation.getLatitude();// 纬度
            Double geoLng = amapLocation.getLongitude();// 经度
            this.location.setLatitude(geoLat);
            this.location.setLongitude(geoLng);
            initData();
        }

    }

    private void initAmapLocation() {
        locationManagerProxy = LocationManagerProxy.getInstance(this);
        // This activity receives the result through onLocationChanged(AMapLocation).
        locationManagerProxy.requestLocationData("lbs", -1, 15, RadarActivity.this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_radar;
    }

    
}
