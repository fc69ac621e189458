/*
 * Shows the members of the student's current classroom in a list with sticky section headers. The
 * work starts in onCreate, where initData fetches the classroom data on a worker thread and posts
 * the result to StudentClassMsgHandler. The handler runs on the main thread because it was created
 * there. It hides the loading view, takes the first ClassRoom from the result and stores its
 * teacher and student lists in the activity fields. It then calls initList to attach a new
 * adapter. The back icon closes the screen, and the right-hand text opens HistoryClassActivity
 * with role "student".
 */
package com.pridezo.club;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melbeno.sociax.adapter.ClassMemberAdapter;
import com.melbeno.sociax.android.ThinksnsAbscractActivity;
import com.melbeno.sociax.api.Api;
import com.melbeno.sociax.component.CustomTitle;
import com.melbeno.sociax.component.stickylistheaders.StickyListHeadersListView;
import com.melbeno.sociax.exception.ApiException;
import com.melbeno.sociax.modle.ClassRoom;
import com.melbeno.sociax.modle.ListData;
import com.melbeno.sociax.modle.SociaxItem;
import com.melbeno.sociax.modle.Teacher;
import com.melbeno.sociax.unit.Anim;

import java.util.List;

public class StudentClassMessageActivity extends ThinksnsAbscractActivity implements AdapterView.OnItemClickListener,
        com.melbeno.sociax.component.stickylistheaders.StickyListHeadersListView.OnHeaderClickListener,
        com.melbeno.sociax.component.stickylistheaders.StickyListHeadersListView.OnStickyHeaderOffsetChangedListener,
        com.melbeno.sociax.component.stickylistheaders.StickyListHeadersListView.OnStickyHeaderChangedListener,
        View.OnTouchListener {
    private RelativeLayout loadview;
    private ImageView ivLeft;
    private TextView tvRight;
    private StickyListHeadersListView lvClassMember;

    private ClassMemberAdapter adapter;
    /**
     * Teacher and student lists are filled only by the handler. They stay null until the fetch
     * succeeds, and initList is not called before then.
     */
    private List<Teacher> teacherList;
    private List<Teacher> studentList;
    private StudentClassMsgHandler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreateNoTitle(savedInstanceState);
        initView();
        initData();
    }

    private void initData() {
        // The handler must exist before the thread starts because the thread posts to it. Creating
        // it here, on the main thread, binds it to the main looper so the UI can be touched in
        // handleMessage.
        handler = new StudentClassMsgHandler();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The message is obtained before the try and sent after it, so the handler always
                // gets a reply. If the API throws, obj stays null and the handler treats that as
                // an empty result.
                Message message = handler.obtainMessage();
                try {
                    // handleMessage acts only when both arg1 and what are 1, so these two values
                    // must stay in step with the checks there.
                    message.arg1 = 1;
                    message.what = 1;
                    message.obj = new Api.KetangApi().getClassroomMessage();
                } catch (ApiException e) {
                    e.printStackTrace();
                }
                handler.sendMessage(message);
            }
        }).start();
    }

    private void initView() {
        loadview = (RelativeLayout) findViewById(R.id.loadview);
        ivLeft = (ImageView) findViewById(R.id.iv_class_left);
        tvRight = (TextView) findViewById(R.id.tv_right);
        lvClassMember = (StickyListHeadersListView) findViewById(R.id.lv_class_member);
        lvClassMember.setVerticalScrollBarEnabled(false);
        lvClassMember.setOnItemClickListener(this);
        lvClassMember.setOnHeaderClickListener(this);
        lvClassMember.setOnStickyHeaderChangedListener(this);
        lvClassMember.setOnStickyHeaderOffsetChangedListener(this);
        // With sticky headers turned on, rows scroll beneath the pinned header instead of stopping
        // below it.
        lvClassMember.setDrawingListUnderStickyHeader(true);
        lvClassMember.setAreHeadersSticky(true);
        lvClassMember.setOnTouchListener(this);
        ivLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                Anim.exit(StudentClassMessageActivity.this);
            }
        });
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(StudentClassMessageActivity.this, HistoryClassActivity.class);
                intent.putExtra("role", "student");
                startActivity(intent);
                Anim.in(StudentClassMessageActivity.this);
            }
        });
    }

    /**
     * 初始化列表
     */
    public void initList() {
        // A new adapter is built from both lists each time this runs, replacing any earlier one on
        // the list view.
        adapter = new ClassMemberAdapter(this, teacherList, studentList);
        lvClassMember.setAdapter(adapter);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.class_member, menu);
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
        return R.layout.activity_student_class_message;
    }

    class StudentClassMsgHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Any message without arg1 == 1 and what == 1 is ignored.
            if (msg.arg1 == 1) {
                if (msg.what == 1) {
                    if (loadview != null) {
                        // The loading view is hidden even when no classroom comes back, which
                        // leaves an empty list on screen.
                        loadview.setVisibility(View.GONE);
                    }
                    ClassRoom classroom = null;
                    @SuppressWarnings("unchecked")
                    ListData<SociaxItem> list = (ListData<SociaxItem>) msg.obj;
                    if (list != null && list.size() > 0) {
                        // Only the first entry is used. Any other entries in the list are ignored.
                        classroom = (ClassRoom) list.get(0);
                    }
                    if (classroom != null) {
                        teacherList = classroom.getTeacherList();
                        studentList = classroom.getStudentList();
                        initList();
                    }
                }
            }
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning false leaves the touch unconsumed, so the list still scrolls and handles
        // clicks as usual.
        return false;
    }

    /**
     * The sticky-header, header-click and item-click callbacks below are empty, so tapping a row
     * or header has no effect.
     */
    @Override
    public void onStickyHeaderChanged(StickyListHeadersListView l, View header, int itemPosition, long headerId) {

    }

    @Override
    public void onStickyHeaderOffsetChanged(StickyListHeadersListView l, View header, int offset) {

    }

    @Override
    public void onHeaderClick(StickyListHeadersListView l, View header, int itemPosition, long headerId,
            boolean currentlySticky) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

}
