/*
 * A WeiboFragment feed whose refresh and load-more calls go to KetangApi. Type 3 selects the event
 * list, paged by event id. Any other type selects the ketang weibo list, filtered by type and
 * stgType and paged by weibo id, with -1 asking for the first page. stgType starts at -1 and can
 * be changed later with bindStgType; the new value is used from the next fetch on. An API or JSON
 * failure makes either method return null.
 */
package com.melbeno.sociax.component.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.util.Log;

import com.melbeno.sociax.api.Api;
import com.melbeno.sociax.exception.ApiException;
import com.melbeno.sociax.modle.ListData;
import com.melbeno.sociax.modle.SociaxItem;

import org.json.JSONException;

@SuppressLint("ValidFragment")
public class BoardFragment extends WeiboFragment {

    /**
     * Feed selector; 3 switches both fetch methods to the event list.
     */
    private int type;
    private int stgType=-1;
    public BoardFragment() {
    }

    public BoardFragment(int type,int stgType) {
        this.type = type;
        this.stgType=stgType;
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Changes only the stored filter and does not reload; the next getRefreshData or
     * getLoadMoreData uses it.
     */
    public void bindStgType(int stg_type)
    {
        this.stgType=stg_type;
    }
    @Override
    public Object getRefreshData() {
        ListData<SociaxItem> object = null;
        try {
            if (type == 3)
                object = new Api.KetangApi().getEventList(0);
            else
                object = new Api.KetangApi().getKetangWeibo(this.type, -1,this.stgType);
        } catch (ApiException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (object == null) {
            Log.v("apiaaa", " object null");
        }
        // Null here means the request failed.
        return object;
    }

    @Override
    public Object getLoadMoreData() {
        try {
            if (type == 3)
                return new Api.KetangApi().getEventList(getLastWeibo()
                        .getEventId());
            else{
                // stgType is sent here too, so later pages keep the same filter as the first.
                return new Api.KetangApi().getKetangWeibo(this.type, getLastWeibo()
                        .getWeiboId(),stgType);
            }
        } catch (ApiException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

}
