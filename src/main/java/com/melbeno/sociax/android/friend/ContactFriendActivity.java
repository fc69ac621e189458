/*
 * Lists phone numbers from a server lookup of the app's stored tel, lets the user filter them, and
 * sends an SMS invite to the tapped number. onCreate binds the views and starts a worker thread,
 * whose result arrives in ConcactFriendHandler. Until then telList and adapter are null, and the
 * text watcher returns early. Filtering rebuilds searchList from telList, and the adapter is
 * rebound to whichever list fits the search box; item clicks pick their number from that same
 * list.
 */
package com.melbeno.sociax.android.friend;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.pridezo.club.R;
import com.melbeno.sociax.adapter.ContactFriendAdapter;
import com.melbeno.sociax.android.Thinksns;
import com.melbeno.sociax.api.Api;
import com.melbeno.sociax.exception.ApiException;
import com.melbeno.sociax.unit.Anim;

import java.util.ArrayList;
import java.util.List;

public class ContactFriendActivity extends Activity {
    private ImageView ivLeft;
    private EditText etSearch;
    private ListView lvContact;
    private String tel;
    private List<String> telList;
    private List<String> searchList;
    private ContactFriendAdapter adapter;
    private ConcactFriendHandler handler;

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_contact_friend);
        // The tel read from the application object is the only input to the server lookup.
        tel = ((Thinksns) this.getApplicationContext()).getTel();
        handler = new ConcactFriendHandler();
        ivLeft = (ImageView) findViewById(R.id.iv_left);
        etSearch = (EditText) findViewById(R.id.et_search_contact);
        lvContact = (ListView) findViewById(R.id.lv_contact);
        // Lets the back button take focus in touch mode.
        ivLeft.setFocusable(true);
        ivLeft.setFocusableInTouchMode(true);
        searchList = new ArrayList<String>();
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = handler.obtainMessage();
                try {
                    // arg1 1 marks the lookup result. If ApiException is thrown, obj stays null
                    // but the message is still sent, and the handler turns that into an empty
                    // list.
                    msg.arg1 = 1;
                    msg.obj = new Api.STContacts().getByTel(tel);
                } catch (ApiException e) {
                    e.printStackTrace();
                }
                msg.sendToTarget();
            }
        }).start();
        ivLeft.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                ContactFriendActivity.this.finish();
                Anim.exit(ContactFriendActivity.this);
            }
        });
        lvContact.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // a non-empty search shows the filtered list
                List<String> shown = etSearch.getText().toString().trim().length() == 0 ? telList : searchList;
                sendInviteMsg(shown.get(position));
            }
        });
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (adapter == null)
                    return;
                String key = etSearch.getText().toString().trim();
                if (key.length() == 0) {
                    adapter.bindList(telList);
                } else {
                    // searchList is reused and refilled on every edit, so the adapter bound to it
                    // sees the new matches.
                    searchList.clear();
                    for (int i = 0; i < telList.size(); i++) {
                        String tel = telList.get(i);
                        // A number matches when it contains the key, or when the name
                        // Thinksns.getNameByTel gives for it does. For example, key "12" keeps
                        // "5512" regardless of its name.
                        if (tel.contains(key) || Thinksns.getNameByTel(tel).contains(key))
                            searchList.add(tel);
                    }
                    adapter.bindList(searchList);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private void sendInviteMsg(String phoneNum) {
        // An smsto: URI with ACTION_SENDTO opens a message composer addressed to this number. The
        // sms_body extra fills in the invite text, which includes the current user's uid.
        Uri uri = Uri.parse("smsto:" + phoneNum);
        Intent it = new Intent(Intent.ACTION_SENDTO, uri);
        it.putExtra("sms_body", "“哈哈哈，我们家孩子太搞笑了，来示例社区就能看到。http://invite.example/app.php?uid=" + Thinksns.getMy().getUid() + "”");
        startActivity(it);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.contact_friend, menu);
        return true;
    }

    class ConcactFriendHandler extends Handler {
        @SuppressWarnings("unchecked")
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.arg1 == 1) {
                // A null result becomes an empty list, so later size and get calls on telList do
                // not meet null.
                telList = msg.obj == null ? new ArrayList<String>() : (List<String>) msg.obj;
                // The adapter is created once, bound to the first telList.
                if (adapter == null) {
                    adapter = new ContactFriendAdapter(ContactFriendActivity.this, telList);
                }
                lvContact.setAdapter(adapter);
                // Text typed before the list arrived is set again so that onTextChanged runs and
                // filters the new list. The cursor is then moved to the end.
                if (etSearch.getText().toString().trim().length() > 0) {
                    etSearch.setText(etSearch.getText().toString());
                    etSearch.setSelection(etSearch.length());
                }
            }
        }
    }

}
