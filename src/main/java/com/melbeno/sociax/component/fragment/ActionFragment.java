/*
 * Shows a pull-to-refresh list of RuisiAction items, with an optional TopBanner header. loadData
 * fetches a page on a background thread: from KetangApi when online, or from the local cache when
 * offline. It hands the result to ActionHandler, which updates actionList and the adapter on the
 * handler's thread and caches new items while online. isAddBanner must be called before
 * onCreateView, because the banner is only added while the view is being built. Tapping a row
 * opens RuisiEventActivity, and an OK result refreshes just that row through the adapter.
 */
package com.melbeno.sociax.component.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Toast;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.pridezo.club.R;
import com.melbeno.sociax.adapter.ActionFragmentAdapter;
import com.melbeno.sociax.android.Thinksns;
import com.melbeno.sociax.android.weibo.RuisiEventActivity;
import com.melbeno.sociax.api.Api;
import com.melbeno.sociax.component.AutoListView;
import com.melbeno.sociax.component.TopBanner;
import com.melbeno.sociax.exception.ApiException;
import com.melbeno.sociax.modle.ListData;
import com.melbeno.sociax.modle.RuisiAction;
import com.melbeno.sociax.modle.SociaxItem;
import com.melbeno.sociax.unit.Anim;
import com.melbeno.sociax.unit.SociaxUIUtils;

import java.util.List;

import org.json.JSONException;

/**
 * Acts as both refresh and load listener of its AutoListView. Both callbacks go through loadData
 * with 0 or 1.
 */
@SuppressLint("ValidFragment")
public class ActionFragment extends MainFragment implements AutoListView.OnRefreshListener,
        AutoListView.OnLoadListener {
    /**
     * Set only by isAddBanner and used only to build the TopBanner.
     */
    private Context context;
    private TopBanner banner;
    /**
     * Banner type passed to TopBanner; a banner is built only when this is greater than 0.
     */
    private int type;
    /**
     * actionList index of the row last opened, kept so onActivityResult knows which row to update.
     */
    int position;
    private AutoListView listView;
    /**
     * Backing list shared with the adapter; it is changed only inside ActionHandler.handleMessage,
     * after which the adapter is notified.
     */
    private ListData<SociaxItem> actionList = new ListData<SociaxItem>();
    private ActionFragmentAdapter adapter;
    private ActionHandler handler;
    private boolean addBanner = false;
    private Activity mContext;
    public ActionFragment(){
    }
    public ActionFragment(Activity context){
      this.mContext=context;
    }
    /**
     * Builds and starts the banner and adds it as a list header. Callers must have set type and
     * context through isAddBanner first; with type 0 nothing happens.
     */
    public void addBanner(){
        if(type>0){
            banner = new TopBanner(context, type);
            banner.resume();
            listView.addHeaderView(banner);
        }
    }
    /**
     * Restarts the banner while the fragment is visible; the null check covers fragments built
     * without a banner.
     */
    @Override
    public void onResume() {
        super.onResume();
        if(banner!=null){
            banner.resume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if(banner!=null){
            banner.pause();
        }
    }
    /**
     * Only stores settings; they take effect when onCreateView runs and calls addBanner.
     */
    public void isAddBanner(Context context,boolean flag,int type){
        this.addBanner=flag;
        this.context=context;
        this.type=type;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.action_fragment, null);
        initViews(view);
        // The handler must exist before initData, because initData starts loadData, whose thread
        // posts to it.
        handler = new ActionHandler();
        initData();
        if(addBanner){
            addBanner();
        }
        return view;
    }

    private void initData() {
        // The adapter wraps actionList itself, so later changes to that list show up after
        // notifyDataSetChanged.
        adapter = new ActionFragmentAdapter(getActivity(), actionList);
        listView.setAdapter(adapter);
        listView.setOnRefreshListener(this);
        listView.setOnLoadListener(this);
        this.loadData(0);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // The code treats list positions 0 and 1 as non-data rows. Tapping position 5
                // opens actionList index 3.
                if(position<2)
                    return;
                // Guards taps on positions past the data, such as a footer row.
                if(position-2<actionList.size()){
                    RuisiAction action = (RuisiAction) actionList.get(position-2);
                    Intent intent = new Intent(getActivity(),RuisiEventActivity.class);
                    intent.putExtra("actionId",action.getActionId());
                    intent.putExtra("position", position-2);
                    ActionFragment.this.position=position-2;
                    startActivityForResult(intent, 1015);
                    Anim.in(getActivity());
                }
            }
        });
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for request 1015 from RuisiEventActivity triggers the single-row
        // update.
        if(resultCode==Activity.RESULT_OK&&requestCode==1015){
                updateList(position);
        }

    }
    public void updateList(int position){
         adapter.update4Position(position);
    }
    private void initViews(View view) {
        listView = (AutoListView) view.findViewById(R.id.lv_action);
    }
    /**
     * Callers must make sure actionList is not empty; loadData checks the size before the
     * load-more path reaches this.
     */
    public RuisiAction getLastAction(){
        return (RuisiAction) actionList.get(actionList.size()-1);
    }
    @Override
    public void onLoad() {
        // 加载数据
        loadData(1);

    }

    @Override
    public void onRefresh() {
        // 下拉刷新数据
        loadData(0);

    }
    /**
     * Runs on the loader thread. The -1 asks the API for the first page, while load-more passes
     * the last action id. Offline, it returns at most the first 20 cached rows; for example, 35
     * cached rows give 20.
     */
    public ListData<SociaxItem> getRefreshData() {
        try {
            if (SociaxUIUtils.isNetworkConnected(getActivity())) {
                return new Api.KetangApi().getActionList(-1);
            } else {
                ListData<SociaxItem> data = new ListData<SociaxItem>();
                DbUtils db = DbUtils.create(getActivity());
                if (db.tableIsExist(RuisiAction.class)) {
                    List<RuisiAction> list = db.findAll(RuisiAction.class);
                    if (list.size() > 0) {
                        // 离线时最多取前20条缓存
                        for (int i = 0; i < 20 && i < list.size(); i++)
                            data.add(list.get(i));
                        return data;
                    }
                }
                // Offline with no cache this returns an empty, non-null list. It is still
                // delivered, so the list is cleared and no toast is shown.
                return data;
            }

        } catch (ApiException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (DbException e) {
            e.printStackTrace();
        }
        // Reached only after an exception. loadData treats null as "no data" and shows the toast.
        return null;
    }

    public Object getLoadMoreData() {
        try {
            // Pages by passing the id of the last loaded action.
            return new Api.KetangApi().getActionList(getLastAction().getActionId());
        } catch (ApiException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }
    /**
     * 当what=0表示下拉刷新，1上滑加载更多。
     */
    private void loadData(final int what) {
        // 以线程的方式请求数据
        new Thread(new Runnable() {

            @Override
            public void run() {
                // The message is taken from the handler here, but it is filled and sent from this
                // background thread.
                Message msg = handler.obtainMessage();
                switch (what) {
                    case 0:
                        msg.obj = getRefreshData();
                        break;
                    case 1:
                        // Load-more on an empty list falls back to a refresh, so getLastAction is
                        // never called on an empty list. msg.what stays 1, and appending to an
                        // empty list gives the same result as replacing it.
                        if (actionList.size() >= 1) {
                            msg.obj = getLoadMoreData();
                        } else {
                            msg.obj = getRefreshData();
                        }
                        break;
                    default:
                        break;
                }
                // Only non-null results are sent as messages. Otherwise the indicator is completed
                // and the Toast is shown on the handler's thread.
                if (msg.obj != null) {
                    msg.what = what;
                    handler.sendMessage(msg);
                } else {
                    // A null result sends no message, so the list's loading indicator is closed
                    // here on the handler's thread instead.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (what == 0) {
                                listView.onRefreshComplete();
                            } else {
                                listView.onLoadComplete();
                            }
                            Toast.makeText(getActivity(), "暂无数据", Toast.LENGTH_SHORT)
                                    .show();
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Runs on the thread whose looper it was created on and receives only non-null results: what 0
     * replaces actionList, and what 1 appends to it.
     */
    public class ActionHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            @SuppressWarnings("unchecked")
            ListData<SociaxItem> result = (ListData<SociaxItem>) msg.obj;
            switch (msg.what) {
                case 0:
                    // 刷新数据
                    listView.onRefreshComplete();
                    actionList.clear();
                    actionList.addAll(result);
                    break;
                case 1: // 加载更多
                    listView.onLoadComplete();
                    actionList.addAll(result);
                    break;
                default:
                    break;
            }
            DbUtils db =  Thinksns.getDbInstance();
            try {
                // Caching happens only when online, so offline data read from the cache is not
                // written back.
                if (SociaxUIUtils.isNetworkConnected(getActivity())) {
                    db.createTableIfNotExist(RuisiAction.class);
                    for(int i=0;i<result.size();i++){
                        RuisiAction action=(RuisiAction)result.get(i);
                        // Inserts only actions whose actionId is not already stored; rows already
                        // cached are left as they are.
                        List<RuisiAction> list=db.findAll(Selector.from(RuisiAction.class).where("actionId", "=", action.getActionId()));
                        if(list==null||list.size()==0)
                            db.saveOrUpdate(action);
                    }
                }
            } catch (DbException e1) {
                e1.printStackTrace();
            }

            // Reports this page's item count to the AutoListView before the adapter redraws.
            listView.setResultSize(result.size());
            adapter.notifyDataSetChanged();
        }
    }

}
