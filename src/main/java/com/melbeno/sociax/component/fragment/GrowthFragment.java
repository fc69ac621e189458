/*
 * Shows the user's Growth items in a sticky-header list. initData loads them on a background
 * thread, from the API when online or from the cached Growth table when offline, and sends them to
 * GrowthHandler as what 1. The handler feeds the adapter and, when online, rebuilds the cache. The
 * static fields doTaskSuc and newGrowId drive a one-time task-done dialog on resume. Its share
 * button loads a weibo by newGrowId, and the handler turns it into an EventSharePopWindow under
 * what 1065. onCreate must run before onCreateView, because it creates the handler and list that
 * initData and the adapter rely on.
 */
package com.melbeno.sociax.component.fragment;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.pridezo.club.R;
import com.melbeno.sociax.adapter.GrowthAdapter;
import com.melbeno.sociax.android.Thinksns;
import com.melbeno.sociax.android.weibo.EventShareActivity;
import com.melbeno.sociax.api.Api;
import com.melbeno.sociax.component.popupwindows.EventSharePopWindow;
import com.melbeno.sociax.component.stickylistheaders.StickyListHeadersListView;
import com.melbeno.sociax.exception.ApiException;
import com.melbeno.sociax.exception.WeiboDataInvalidException;
import com.melbeno.sociax.modle.Growth;
import com.melbeno.sociax.modle.ListData;
import com.melbeno.sociax.modle.SociaxItem;
import com.melbeno.sociax.modle.Weibo;
import com.melbeno.sociax.unit.Anim;
import com.melbeno.sociax.unit.SociaxUIUtils;

import java.util.List;

import org.json.JSONException;

public class GrowthFragment extends MainFragment implements
        AdapterView.OnItemClickListener, StickyListHeadersListView.OnStickyHeaderOffsetChangedListener,
        StickyListHeadersListView.OnHeaderClickListener, StickyListHeadersListView.OnStickyHeaderChangedListener,
        View.OnTouchListener {

    private StickyListHeadersListView lvGrow;
    private GrowthHandler handler;

    /**
     * Empty list created in onCreate and passed to the adapter when it is first built;
     * setListViewBottom reads its size.
     */
    ListData<SociaxItem> list;
    private GrowthAdapter adapter;

    /**
     * Set from outside this class. doTaskSuc >= 0 makes onResume show the task-done dialog and
     * reload the list.
     * onPause resets both to -1, so the dialog shows once per setting.
     */
    public static int doTaskSuc=-1;
    /**
     * Growth id to share from the task-done dialog; only values above 0 trigger a fetch.
     */
    public static int newGrowId=-1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
         // Created here rather than in onCreateView, because initData, called from onCreateView,
         // needs it already set.
         handler=new GrowthHandler();
        list=new ListData<SociaxItem>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.growth_fragment, null);
        lvGrow=(StickyListHeadersListView)view.findViewById(R.id.lv_grow);
        lvGrow.setVerticalScrollBarEnabled(false);
        lvGrow.setOnItemClickListener(this);
        lvGrow.setOnHeaderClickListener(this);
        lvGrow.setOnStickyHeaderChangedListener(this);
        lvGrow.setOnStickyHeaderOffsetChangedListener(this);
        lvGrow.setDrawingListUnderStickyHeader(true);
        lvGrow.setAreHeadersSticky(true);
        lvGrow.setOnTouchListener(this);
        initData();
        return view;
    }

    public void initData() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // arg1 is set to 1 before the source is known, so both the cache and API paths
                    // are accepted by the handler.
                    Message message = handler.obtainMessage();
                    message.arg1=1;
                   if( !SociaxUIUtils.isNetworkConnected(getActivity())){
                       DbUtils db = DbUtils.create(getActivity());
                       try {
                           ListData<SociaxItem> result=new ListData<SociaxItem>();
                           if (db.tableIsExist(Growth.class)) {
                               List<Growth> list = db.findAll(Growth.class);
                               for(int i=0;i<list.size();i++)
                                   result.add(list.get(i));
                           }
                           message.obj=result;
                       } catch (DbException e) {
                           e.printStackTrace();
                       }
                   }else{
                       // -1 asks for the first page of the growth list.
                       message.obj = new Api.StatusesApi().getGrowList(-1);
                   }
                    message.what = 1;
                    handler.sendMessage(message);
                } catch (ApiException e) {
                    // An ApiException skips sendMessage, so the handler never hears about this
                    // load.
                    e.printStackTrace();
                }
            }
        }).start();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Shows the dialog and reloads at most once per setting of doTaskSuc, because onPause
        // resets it to -1.
        if(doTaskSuc>=0){
            showDialog();
            initData();
        }
    }

    private void shareWeibo(Weibo weibo){
        Intent intent=new Intent(getActivity(), EventShareActivity.class);
        intent.putExtra("weibo", weibo);
        // Started through the host activity with request code 1001 rather than through the
        // fragment.
        getActivity().startActivityForResult(intent, 1001);
        Anim.in(getActivity());
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {

    }

    @Override
    public void onStickyHeaderChanged(StickyListHeadersListView l, View header,
                                      int itemPosition, long headerId) {

    }

    @Override
    public void onStickyHeaderOffsetChanged(StickyListHeadersListView l,
                                            View header, int offset) {

    }

    @Override
    public void onHeaderClick(StickyListHeadersListView l, View header,
                              int itemPosition, long headerId, boolean currentlySticky) {

    }

    class GrowthHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // 1065 carries a weibo fetched by getWeiboById; only arg1 1 (success) opens the share
            // window, and arg1 2 failures are ignored.
            if (msg.what == 1065) {
                if(msg.arg1==1){
                    Weibo weibo = (Weibo) msg.obj;
                    EventSharePopWindow menuWindow = new EventSharePopWindow(getActivity(), lvGrow,weibo,null,0);
                }
            }
            else if (msg.what == 1) {
                if (msg.arg1 == 1) {
                    // The adapter is built lazily on the first result. Later loads, such as the
                    // reload from onResume, reuse it and only call updateList.
                    if (adapter == null) {
                        adapter = new GrowthAdapter(getActivity(), list,GrowthFragment.this,Thinksns.getMy().getUid());
                        lvGrow.setAdapter(adapter);
                        lvGrow.setStackFromBottom(true);
                    }
                    @SuppressWarnings("unchecked")
                    ListData<SociaxItem> list = (ListData<SociaxItem>) msg.obj;
                    if(list==null){
                        list=new ListData<SociaxItem>();
                    }
                    adapter.updateList(list);
                    // Only a non-empty result touches the cache, so an empty result keeps the
                    // previous cached rows.
                    if(list.size()>0){
                        DbUtils db =  Thinksns.getDbInstance();
                        try {
                            if(SociaxUIUtils.isNetworkConnected(getActivity())){
                                // When online, the cached table is dropped and rebuilt from this
                                // result.
                                db.dropTable(Growth.class);
                                for(int i=0;i<list.size();i++){
                                    Growth grow=(Growth) list.get(i);
                                    // After the drop, this lookup only finds rows saved earlier in
                                    // this loop, so for a repeated growId only the first item is
                                    // saved.
                                    List<Growth> li=db.findAll(Selector.from(Growth.class).where("growId", "=", grow.getGrowId()));
                                    if(li==null||li.size()==0)
                                        db.saveOrUpdate(grow);
                                }

                            }
                        } catch (DbException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }
    /**
     * Always sends exactly one message with what 1065. arg1 becomes 1 only after a successful
     * fetch, and each of the three failures sets it to 2.
     */
    private void getWeiboById(final int id) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message message = handler.obtainMessage();
                try {
                    message.what = 1065;
                    message.obj = new Api.StatusesApi().getWeiboById(id);
                    message.arg1 = 1;
                } catch (WeiboDataInvalidException e) {
                    e.printStackTrace();
                    message.arg1 = 2;
                } catch (ApiException e) {
                    e.printStackTrace();
                    message.arg1 = 2;
                } catch (JSONException e) {
                    e.printStackTrace();
                    message.arg1 = 2;
                }
                handler.sendMessage(message);
            }
        }).start();
    }
    public void showDialog(){
        final  AlertDialog dialog=new AlertDialog.Builder(getActivity()).create();
        // The dialog is shown before its window content is replaced with the done_task_item
        // layout, whose buttons are then looked up in that window.
        dialog.show();
        Window window=dialog.getWindow();
        window.setContentView(R.layout.done_task_item);
        Button btnShare=(Button)window.findViewById(R.id.btn_share);
        Button btnClose=(Button)window.findViewById(R.id.btn_close);
        btnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Share fetches the weibo only when newGrowId is positive; either button closes
                // the dialog.
                if(newGrowId>0){
                  getWeiboById(newGrowId);
                }
                dialog.cancel();
            }
        });
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
    }

    public void setListViewBottom(){
         // Scrolls so the last three items are in view: with 10 items it selects index 7. Lists
         // with fewer than 3 items are left alone, which keeps the index from going negative.
         if(lvGrow!=null&&list!=null&&list.size()>=3){
           lvGrow.setSelection(this.list.size()-3);
         }
    }
    @Override
    public boolean onTouch(View v, MotionEvent event) {

        // Returning false leaves the touch unconsumed, so the list still scrolls and handles
        // clicks.
        return false;
    }

    public void pauseVideo(){
        if(adapter!=null)
            adapter.pauseVideo();
    }
    @Override
    public void onPause() {
        // Stops any playing video and clears both static flags, so the dialog cannot show again
        // until they are set anew.
        super.onPause();
        pauseVideo();
        doTaskSuc=-1;
        newGrowId=-1;
        if(adapter!=null){
            adapter.pauseVideo();
        }
    }
}
