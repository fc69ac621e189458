/*
 * Shows an event list through an ActionAdapter set up with the "showEventList" string, then
 * scrolls to the row given by the "position" extra. loadComment builds a fresh adapter over empty
 * ListData, attaches it, loads the first page and applies the scroll. refreshHeader and
 * refreshFooter delegate to whichever adapter loadComment built last.
 */
package com.melbeno.sociax.android.weibo;

import android.os.Bundle;

import com.pridezo.club.R;
import com.melbeno.sociax.adapter.ActionAdapter;
import com.melbeno.sociax.android.ThinksnsAbscractActivity;
import com.melbeno.sociax.component.ActionList;
import com.melbeno.sociax.component.CustomTitle;
import com.melbeno.sociax.listener.OnTouchListListener;
import com.melbeno.sociax.modle.ListData;
import com.melbeno.sociax.modle.SociaxItem;

public class WeiboHuodongActivity extends ThinksnsAbscractActivity {
    
    
    private ActionList commentList;
    private ActionAdapter commentAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreateNoTitle(savedInstanceState);
        findViewById(R.id.grid_left_img).setOnClickListener(getLeftListener());
        commentList = (ActionList) findViewById(R.id.comment);
        loadComment(true);

    }
    private void loadComment(boolean isLoadNew) {
        ListData<SociaxItem> data2 = new ListData<SociaxItem>();
        // Each call replaces commentAdapter, so the refresh methods always act on the newest
        // adapter.
        commentAdapter = new ActionAdapter(this,data2,null,"showEventList");
        // The list receives the current time in milliseconds along with the activity itself.
        commentList.setAdapter(commentAdapter,System.currentTimeMillis(),this);
        commentAdapter.loadInitData();
        showData();
    }
    private void showData(){
    	int position=0;
    	Bundle temp=getIntent().getExtras();
    	if(temp!=null){
    		// getInt returns 0 when the key is absent, as does the missing-bundle path.
    		position=temp.getInt("position");
    	}
    	// Places that row 20 pixels below the list's top edge; with no extras it shows row 0.
    	commentList.setSelectionFromTop(position, 20);
    }

	@Override
	public OnTouchListListener getListView() {
		return commentList;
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
		return R.layout.weibo_huodong_list;
	}

	@Override
	public void refreshHeader() {
		commentAdapter.doRefreshHeader();
	}

	@Override
	public void refreshFooter() {
		commentAdapter.doRefreshFooter();
	}
    
    
}
