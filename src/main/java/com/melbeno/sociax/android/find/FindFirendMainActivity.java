/*
 * Shows a user list for finding friends: an empty FindUserListAdapter is attached to a
 * SearchUserList and then loads its first data, and the title's right button opens
 * CategoryActivity.
 */
package com.melbeno.sociax.android.find;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.pridezo.club.R;
import com.melbeno.sociax.adapter.FindUserListAdapter;
import com.melbeno.sociax.android.ThinksnsAbscractActivity;
import com.melbeno.sociax.component.CustomTitle;
import com.melbeno.sociax.component.EditCancel;
import com.melbeno.sociax.component.RightIsButton;
import com.melbeno.sociax.component.SearchUserList;
import com.melbeno.sociax.listener.OnTouchListListener;
import com.melbeno.sociax.modle.ListData;
import com.melbeno.sociax.modle.SociaxItem;
import com.melbeno.sociax.unit.SociaxUIUtils;

public class FindFirendMainActivity extends ThinksnsAbscractActivity {
    private SearchUserList seUserList;
    private Button goForSearch;

    private EditCancel edit;
    private FindUserListAdapter usListAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run first so that seUserList exists before the adapter is attached.
        initView();
        ListData<SociaxItem> data = new ListData<SociaxItem>();
        usListAdapter = new FindUserListAdapter(this, data);
        // The list is bound with the current time and this activity; loadInitData then fills the
        // initially empty data set.
        seUserList.setAdapter(usListAdapter, System.currentTimeMillis(), this);

        usListAdapter.loadInitData();
    }

    private void initView() {
        seUserList = (SearchUserList) findViewById(R.id.find_userList);

    }

    @Override
    public String getTitleCenter() {
        return getString(R.string.find_firend);
    }

    @Override
    protected CustomTitle setCustomTitle() {
        // Title with a right-hand button whose image comes from getRightRes and whose click comes
        // from getRightListener.
        return new RightIsButton(this, getString(R.string.find_search));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.find_firend;
    }

    @Override
    public int getRightRes() {

        return R.drawable.find_btn_bg;
    }

    /**
     * Hands seUserList to the base class as the activity's touch-aware list.
     */
    @Override
    public OnTouchListListener getListView() {

        return seUserList;
    }

    @Override
    public android.view.View.OnClickListener getRightListener() {
        // The right title button opens the category screen.
        return new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                SociaxUIUtils.startActivity(FindFirendMainActivity.this, CategoryActivity.class);

            }
        };
    }
}
