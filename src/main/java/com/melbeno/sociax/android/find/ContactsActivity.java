/*
 * Shows the phone-book contacts that the server recognizes, each labelled as followed, followable
 * or invitable. During creation, a background thread reads every contact that has phone numbers
 * into list. It sends all of their numbers as one comma-joined string through importPhoneNumbers.
 * The JSON reply goes to ResultHandler on the main thread, which fills numList, merges it into
 * list with updataLoaclList, and installs a ContactAdapter that keeps only the matched contacts.
 * Follow actions report back through the same handler: msg.arg2 names the job, and msg.what is 1
 * for success or 2 for failure.
 */
package com.melbeno.sociax.android.find;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.Contacts;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.pridezo.club.R;
import com.melbeno.sociax.android.Thinksns;
import com.melbeno.sociax.android.ThinksnsAbscractActivity;
import com.melbeno.sociax.android.weibo.OtherUserInfoActivity;
import com.melbeno.sociax.component.CustomTitle;
import com.melbeno.sociax.component.LetterListBar;
import com.melbeno.sociax.component.LoadingView;
import com.melbeno.sociax.exception.ApiException;
import com.melbeno.sociax.modle.ContactLocal;
import com.melbeno.sociax.modle.ListData;
import com.melbeno.sociax.modle.NumImportInfo;
import com.melbeno.sociax.modle.PhoneState;
import com.melbeno.sociax.modle.SociaxItem;

import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import org.json.JSONObject;

/**
 * 通讯录
 *
 */
public class ContactsActivity extends ThinksnsAbscractActivity {
    /**
     * Request code handled in onActivityResult.
     */
    private static final int GET_SCAN_CONTENT = 1;
    /**
     * Values of msg.arg2 that tell ResultHandler which background job a message comes from.
     */
    private static final int IMPORT_NUMBER_LIST = 2;
    private static final int IMPORT_MEMBER = 3;
    private static final int DEL_FRIEND = 4;
    private static final String TAG = "[WeiChat][WeiChatContactsActivity]";
    /**
     * Maps each section letter to the adapter position where it starts; filled by getFirstLetter.
     */
    private HashMap<String, Integer> alphaIndexer;
    /**
     * Has one slot per adapter row; only a row that starts a new letter gets a value, and the
     * other slots stay null.
     */
    private String[] sections;
    private WeiChatContactList contactList;
    private LoadingView loadingView;
    private Thinksns app;
    private ResultHandler resultHandler;
    /**
     * ContactLocal items read from the phone book by printContacts; updataLoaclList later merges
     * server data into them and sorts them.
     */
    ListData<SociaxItem> list = new ListData<SociaxItem>();
    /**
     * NumImportInfo entries parsed from the server reply, one per phone-number key; neither list
     * is cleared, only appended to.
     */
    ListData<SociaxItem> numList = new ListData<SociaxItem>();
    private LetterListBar letterListView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Builds the screen without the custom title bar and gives the header's left image the
        // listener from getLeftListener.
        super.onCreateNoTitle(savedInstanceState);
        findViewById(R.id.grid_left_img).setOnClickListener(getLeftListener()); // 左上角
        app = (Thinksns) getApplication();

        // Created on the main thread, so messages from worker threads are handled there; it must
        // exist before checkPhoneNumState starts its thread.
        resultHandler = new ResultHandler();

        // initView has to run before loadingView.show, because it looks up the views used there.
        initView();
        itmeOnClick();
        loadingView.show(contactList);
        // Ends the screen with a toast when the phone book holds no contacts.
        checkContacts();
        // Starts the background import; the list appears once ResultHandler receives
        // IMPORT_NUMBER_LIST.
        checkPhoneNumState();
        Log.d("time", "contact begain " + TimeStamp2Date(System.currentTimeMillis() + ""));
    }

    /**
     * Formats a millisecond timestamp string as dd/MM/yyyy HH:mm:ss in the default time zone, for
     * the timing logs; a non-numeric string throws NumberFormatException.
     */
    public String TimeStamp2Date(String timestampString) {
        Long timestamp = Long.parseLong(timestampString);
        String date = new java.text.SimpleDateFormat("dd/MM/yyyy HH:mm:ss").format(new java.util.Date(timestamp));
        return date;
    }

    private void initView() {
        contactList = (WeiChatContactList) findViewById(R.id.contact_list);
        loadingView = (LoadingView) findViewById(R.id.loading_view);
        alphaIndexer = new HashMap<String, Integer>();
    }

    private void itmeOnClick() {
    }

    /**
     * Updates views on the main thread after worker threads finish; arg2 holds the job kind and
     * what holds the outcome.
     */
    class ResultHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.arg2) {
                case IMPORT_NUMBER_LIST:
                    if (msg.what == 1) {
                        // The reply is a JSON object keyed by phone number, e.g.
                        // {"123":{"uid":7,"following":1}} yields a NumImportInfo with num 123,
                        // isMember 7 and isFollowing 1.
                        String json = msg.obj.toString();
                        try {
                            JSONObject jo = new JSONObject(json);
                            Iterator<String> iterator = jo.keys();
                            while (iterator.hasNext()) {
                                String phoneNum = iterator.next();

                                JSONObject temp = jo.getJSONObject(phoneNum);
                                NumImportInfo ni = new NumImportInfo();
                                ni.setNum(phoneNum);
                                // following is optional; without it the entry keeps its default
                                // follow value.
                                if (temp.has("following")) {
                                    ni.setIsFollowing(temp.getInt("following"));
                                }
                                // The uid is stored as the member flag, so a positive value both
                                // marks a registered user and is later passed as the profile uid.
                                ni.setIsMember(temp.getInt("uid"));
                                numList.add(ni);
                            }
                            // The merge must come before the adapter is built, because the adapter
                            // keeps only the contacts this merge marks.
                            updataLoaclList();
                            ContactAdapter ca = new ContactAdapter();
                            contactList.setAdapter(ca);
                            loadingView.hide(contactList);
                        } catch (Exception e) {

                            // Any JSON or cast failure hides the spinner and shows an error toast
                            // instead of the list.
                            Log.d(TAG, e.toString());
                            loadingView.hide(contactList);
                            Toast.makeText(ContactsActivity.this, "获取联系人出错", Toast.LENGTH_SHORT).show();
                            e.printStackTrace();

                        }
                    } else if (msg.what == 2) {
                        loadingView.hide(contactList);
                        Toast.makeText(ContactsActivity.this, "获取联系人出错", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case IMPORT_MEMBER:
                    if (msg.what == 2) {

                        Toast.makeText(ContactsActivity.this, "操作出错", Toast.LENGTH_SHORT).show();
                    } else if (msg.what == 1) {
                        // obj is the {contact, clicked view, API result} array built by
                        // followCreate; the clicked view is the row's tvOrder label, so its text
                        // changes in place.
                        Object[] o = (Object[]) msg.obj;
                        ((ContactLocal) o[0]).setIsFriend(1);
                        ((TextView) o[1]).setText("已关注");

                    }

                    break;
                case DEL_FRIEND:
                    if (msg.what == 2) {

                        Toast.makeText(ContactsActivity.this, "操作出错", Toast.LENGTH_SHORT).show();
                    } else if (msg.what == 1) {
                        Object[] o = (Object[]) msg.obj;
                        ((ContactLocal) o[0]).setIsFriend(0);
                        ((TextView) o[1]).setText("关注");

                    }

                    break;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case GET_SCAN_CONTENT:
                if (data != null) {
                    String result = data.getStringExtra("result");

                    try {
                        String uid = result.substring(result.indexOf("uid") + 4);

                        Bundle bundle = new Bundle();
                        bundle.putInt("uid", Integer.valueOf(uid));
                    } catch (Exception e) {
                        Log.d(TAG, e.toString());
                    }

                    System.err.println("scan reuslt " + result);
                }

                break;
        }
    }

    /**
     * Holds a row's views so that recycled convertViews skip findViewById.
     */
    static class ViewHodler {
        TextView tvOrder;
        TextView tvName;
        TextView alpha;
    }

    /**
     * Adapter over the contacts the server matched, in the order list has after sorting.
     */
    public class ContactAdapter extends BaseAdapter {
        ListData<SociaxItem> adapterList = new ListData<SociaxItem>();

        public ContactAdapter() {
            // updataLoaclList sets isUnicom to 1 on every contact that shares a number with the
            // server reply; other contacts are left out.
            for (int i = 0; i < list.size(); i++) {
                if (((ContactLocal) list.get(i)).getIsUnicom() == 1) {
                    adapterList.add(list.get(i));
                }
            }

            // Builds the letter sections for the filtered rows only.
            getFirstLetter(adapterList);
            Log.d("time", "contact    end " + TimeStamp2Date(System.currentTimeMillis() + ""));
        }

        @Override
        public int getCount() {
            return adapterList.size();
        }

        @Override
        public Object getItem(int position) {
            return adapterList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id, since rows carry no stable id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHodler viewHodler = null;
            // A row is inflated only when no recycled view is given, and its holder is stored as
            // the view's tag.
            if (convertView == null) {
                viewHodler = new ViewHodler();
                convertView = View.inflate(ContactsActivity.this, R.layout.wc_local_item_view, null);
                viewHodler.tvName = ((TextView) convertView.findViewById(R.id.tv_name));
                viewHodler.tvOrder = (TextView) convertView.findViewById(R.id.tv_order);

                convertView.setTag(viewHodler);
            } else {
                viewHodler = (ViewHodler) convertView.getTag();

            }

            // final so the listeners below capture this row's contact; they are set again on every
            // bind because recycled views still hold the previous row's listeners.
            final ContactLocal ci = (ContactLocal) getItem(position);

            viewHodler.tvName.setText(ci.getName());
            // The label depends on two flags: a followed member shows the followed text, a member
            // not yet followed shows the follow text, and a non-member shows the invite text.
            if (ci.getIsMember() > 0) {
                if (ci.getIsFriend() > 0) {
                    viewHodler.tvOrder.setText("已关注");
                } else {
                    viewHodler.tvOrder.setText("关注");
                }
            } else {
                viewHodler.tvOrder.setText("邀请");
            }
            viewHodler.tvOrder.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Same three cases as the label: a followed member opens the profile with
                    // isMember as uid, an unfollowed member starts followCreate, and a non-member
                    // gets an SMS invite to the first stored number.
                    if (ci.getIsMember() > 0) {
                        if (ci.getIsFriend() > 0) {
                            Thinksns app = (Thinksns) getApplicationContext();
                            Bundle bundle = new Bundle();
                            bundle.putInt("uid", ci.getIsMember());
                            app.startActivity(ContactsActivity.this, OtherUserInfoActivity.class, bundle);
                        } else {
                            followCreate(ci, v);
                        }
                    } else {
                        sendInviteMsg(ci.getPhone()[0]);
                    }

                }
            });
            // Tapping the name opens the profile only for followed members; other rows ignore it.
            viewHodler.tvName.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (ci.getIsMember() > 0) {
                        if (ci.getIsFriend() > 0) {
                            Thinksns app = (Thinksns) getApplicationContext();
                            Bundle bundle = new Bundle();
                            bundle.putInt("uid", ci.getIsMember());
                            app.startActivity(ContactsActivity.this, OtherUserInfoActivity.class, bundle);
                        }

                    }

                }
            });

            return convertView;
        }

    }

    // 读取通讯录中有号码的联系人
    public void printContacts() {
        ContentResolver cr = getContentResolver();

        // Sorted by sort_key ascending, so rows come in phone-book order; an empty result skips
        // the loop and leaves list unchanged.
        Cursor cur = cr.query(Contacts.CONTENT_URI, null, null, null, " sort_key  asc ");
        if (cur.moveToFirst()) {

            int idColumn = cur.getColumnIndex(Contacts._ID);
            int displayNameColumn = cur.getColumnIndex(Contacts.DISPLAY_NAME);
            // SORT_KEY_PRIMARY is saved as firstLetter; getAlpha later reduces it to a single
            // section letter.
            int sortKey = cur.getColumnIndex(Contacts.SORT_KEY_PRIMARY);
            int Photoname = cur.getColumnIndex(Contacts.PHOTO_ID);

            do {
                ContactLocal cl = new ContactLocal();

                String contactId = cur.getString(idColumn);
                cl.setName(cur.getString(displayNameColumn));
                cl.setFirstLetter(cur.getString(sortKey));
                long photoid = cur.getLong(Photoname);
                // The contact and photo ids are stored only when the contact has a photo.
                if (photoid > 0) {
                    cl.setContactId(Long.valueOf(contactId));
                    cl.setPhotoId(photoid);
                    cl.setHasPhoto(1);
                }

                // Only contacts with HAS_PHONE_NUMBER set are queried for numbers and added to
                // list.
                int phoneCount = cur.getInt(cur.getColumnIndex(Contacts.HAS_PHONE_NUMBER));

                if (phoneCount > 0) {
                    // One number query per contact, filtered by its contact id.
                    Cursor phones = getContentResolver().query(
                            Phone.CONTENT_URI,
                            null,
                            Phone.CONTACT_ID + "=" + contactId, null, null);

                    if (phones != null) {
                        // Both arrays are sized by the row count, so each number fills slot i in
                        // cursor order.
                        String[] phoneNums = new String[phones.getCount()];
                        PhoneState[] phoneStates = new PhoneState[phones.getCount()];
                        if (phones.moveToFirst()) {
                            int i = 0;
                            do {
                                String phoneNumber = phones
                                        .getString(phones
                                                .getColumnIndex(Phone.NUMBER));
                                // Drops a leading +86 country code, e.g. "+86 138 0000" becomes "
                                // 138 0000" here and "1380000" after StringFilter.
                                if (phoneNumber.startsWith("+86")) {
                                    phoneNumber = phoneNumber.substring(3);

                                }
                                phoneNums[i] = StringFilter(phoneNumber);
                                // Each number starts with show 0 and state 0 until updataLoaclList
                                // finds it in the reply.
                                phoneStates[i] = new PhoneState(StringFilter(phoneNumber), 0, 0);
                                i++;
                            } while (phones.moveToNext());
                        }
                        phones.close();
                        cl.setPhone(phoneNums);
                        cl.setPhoneState(phoneStates);
                        // The contact is added even when the number cursor has no rows, and then
                        // carries zero-length arrays.
                        list.add(cl);
                    }

                }
            } while (cur.moveToNext());
            cur.close();
        }
    }

    // 过滤特殊字符
    public String StringFilter(String str) throws PatternSyntaxException {
        // The class covers ASCII and full-width punctuation, ASCII letters and the space, and
        // every match is removed, so "(010) 1234-5678" becomes "01012345678"; the pattern is
        // compiled again on every call.
        String regEx = "[`~!@#$%^&*()+=|{}':;\\-_'\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。、？a-z A-Z]";
        Pattern p = Pattern.compile(regEx);

        Matcher m = p.matcher(str);

        return m.replaceAll("").trim();
    }

    // 更新远端
    private void updataRemoteList() {
        System.err.println("list" + list.size());
        System.err.println("numList" + numList.size());

        int numListSize = numList.size();
        int listSize = list.size();

        for (int i = 0; i < numListSize; i++) {
            NumImportInfo ni = (NumImportInfo) numList.get(i);
            String num1 = ni.getNum();
            for (int j = 0; j < listSize; j++) {
                ContactLocal cl = (ContactLocal) list.get(j);
                String[] numArray = cl.getPhone();
                for (int k = 0; k < numArray.length; k++) {

                    if (num1.equals(numArray[k])) {
                        cl.setId(ni.getId());
                        if (cl.getIsFriend() == 0) {
                            cl.setIsFriend(ni.getIsFriend());
                        }
                        if (cl.getIsMember() == 0) {

                            cl.setIsMember(ni.getIsMember());
                        }

                    }
                }
            }
        }
    }

    // 更新本地
    private void updataLoaclList() {

        // Compares every server number with every number of every contact, so the cost grows with
        // numList size times list size times numbers per contact.
        int numListSize = numList.size();
        int listSize = list.size();

        for (int i = 0; i < numListSize; i++) {
            NumImportInfo ni = (NumImportInfo) numList.get(i);
            String num1 = ni.getNum();
            for (int j = 0; j < listSize; j++) {
                ContactLocal cl = (ContactLocal) list.get(j);
                String[] numArray = cl.getPhone();
                PhoneState[] phoneStates = cl.getPhoneState();
                // Marks the matching PhoneState as shown and copies the server's follow state into
                // it.
                for (int l = 0; l < phoneStates.length; l++) {
                    PhoneState ps = phoneStates[l];
                    if (num1.equals(ps.phone)) {
                        ps.show = 1;
                        ps.state = ni.getIsFollowing();
                    }
                }

                // On a match the contact is flagged as found on the server and takes the member
                // uid; the friend flag changes only while it is 0, so a contact already marked as
                // followed stays followed.
                for (int k = 0; k < numArray.length; k++) {
                    if (num1.equals(numArray[k])) {
                        cl.setId(ni.getId());
                        cl.setIsUnicom(1);
                        cl.setIsMember(ni.getIsMember());
                        if (cl.getIsFriend() == 0) {
                            cl.setIsFriend(ni.getIsFollowing());
                        }
                    }
                }
                Collections.sort(list, contactCompar);
            }

        }
    }

    /**
     * Loads the phone book into list through printContacts, then joins all numbers into one
     * string. The argument is the same list field that printContacts appends to, so the loop sees
     * the freshly loaded contacts. E.g. contacts with [123, 456] and [789] give "123,456,789,":
     * Arrays.toString gives "[123, 456]", the brackets are cut off, and StringFilter removes the
     * space.
     */
    private String getStringPhone(ListData<SociaxItem> list) {
        printContacts();

        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            ContactLocal cl = (ContactLocal) list.get(i);
            // Contacts without numbers add nothing to the string.
            if (cl.getPhone() != null && cl.getPhone().length > 0) {
                String[] phoneArray = cl.getPhone();
                String phoneText = Arrays.toString(phoneArray);
                int strl = phoneText.length();

                sb.append(StringFilter(phoneText.substring(1, strl - 1)) + ",");
            }
        }

        return sb.toString();
    }

    /**
     * Keeps the phone-book read and the network call off the main thread. The handler gets
     * IMPORT_NUMBER_LIST with what 1 and the JSON text. It gets what 2 when the reply is null, at
     * most one character long, or an ApiException is thrown.
     */
    private void checkPhoneNumState() {
        new Thread(new Runnable() {

            @Override
            public void run() {
                Message msg = resultHandler.obtainMessage();
                msg.arg2 = IMPORT_NUMBER_LIST;

                try {
                    String result = app.getUsers().importPhoneNumbers(
                            getStringPhone(list));
                    if (result != null
                            && result.length() > 1) {
                        msg.obj = result;
                        msg.what = 1;
                    } else {
                        msg.what = 2;
                    }
                    msg.sendToTarget();
                } catch (ApiException e) {
                    msg.what = 2;
                    msg.sendToTarget();
                }
            }
        }).start();
    }

    /**
     * Follows, on a worker thread, the user whose uid is stored in isMember; on success
     * ResultHandler sets the friend flag and relabels v, and on ApiException it shows an error
     * toast.
     */
    private void followCreate(final ContactLocal ci, final View v) {
        new Thread(new Runnable() {

            @Override
            public void run() {
                Message msg = resultHandler.obtainMessage();
                msg.arg2 = IMPORT_MEMBER;

                try {

                    Object result = app.getFriendships().followCreate(ci.getIsMember() + "");
                    System.err.println("result" + result);

                    msg.what = 1;
                    msg.obj = new Object[]{ci, v, result};
                    msg.sendToTarget();

                } catch (ApiException e) {

                    msg.what = 2;
                    msg.sendToTarget();
                }
            }
        }).start();
    }

    private void followDestroy(final ContactLocal ci, final View v) {
        new Thread(new Runnable() {

            @Override
            public void run() {
                Message msg = resultHandler.obtainMessage();
                msg.arg2 = DEL_FRIEND;

                try {
                    Object result = app.getFriendships().followDestroy(ci.getIsMember() + "");
                    System.err.println("result" + result);
                    msg.what = 1;
                    msg.obj = new Object[]{ci, v, result};
                    msg.sendToTarget();

                } catch (ApiException e) {

                    msg.what = 2;
                    msg.sendToTarget();
                }
            }
        }).start();
    }

    /**
     * Both title hooks return null, since onCreate builds the screen with onCreateNoTitle.
     */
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
        return R.layout.weichat_contact;
    }

    // 已关注的排在前面，其次是会员
    Comparator contactCompar = new Comparator() {

        @Override
        public int compare(Object lhs, Object rhs) {

            // The friend flag decides first, higher first, and ties fall back to isMember, higher
            // first; because isMember holds the uid, larger uids come first among members. E.g.
            // lhs friend 1 and rhs friend 0 give followFlag 1 and a result of -1, putting lhs
            // ahead.
            int memberFlag = ((ContactLocal) lhs).getIsMember() - ((ContactLocal) rhs).getIsMember();
            int followFlag = ((ContactLocal) lhs).getIsFriend() - ((ContactLocal) rhs).getIsFriend();

            return followFlag > 0 ? -1 :
                    followFlag == 0 ? memberFlag > 0 ? -1 :
                            memberFlag < 0 ? 1 : 0 :
                            followFlag < 0 ? 1 : 0;

        }
    };

    /**
     * Records where each section letter starts by comparing each row's letter with the previous
     * row's. E.g. letters A, A, B give sections {A, null, B} and alphaIndexer {A=0, B=2}. The
     * map's values are overwritten, so a letter that reappears after another keeps its later
     * start.
     */
    private void getFirstLetter(ListData<SociaxItem> adapterList) {
        sections = new String[adapterList.size()];
        for (int i = 0; i < adapterList.size(); i++) {

            // 当前汉语拼音首字母
            String currentStr = getAlpha(((ContactLocal) adapterList.get(i)).getFirstLetter());
            // 上一个汉语拼音首字母，如果不存在为" "
            String previewStr = (i - 1) >= 0 ? getAlpha(((ContactLocal) adapterList
                    .get(i - 1)).getFirstLetter()) : " ";
            if (!previewStr.equals(currentStr)) {
                String name = getAlpha(((ContactLocal) adapterList.get(i)).getFirstLetter());
                alphaIndexer.put(name, i);
                sections[i] = name;
            }

        }

    }

    /**
     * Reduces a sort key to one uppercase ASCII letter, or "#" for a null, blank or non-letter
     * key; e.g. "zhang san" gives "Z" and "3com" gives "#".
     */
    private String getAlpha(String str) {
        String letter = "#";
        if (str == null) {
            return letter;
        }
        if (str.trim().length() == 0) {
            return letter;
        }

        char c = str.trim().substring(0, 1).charAt(0);
        // 正则表达式，判断首字母是否是英文字母
        Pattern pattern = Pattern.compile("^[A-Za-z]+$");
        if (pattern.matcher(c + "").matches()) {
            letter = (c + "").toUpperCase();
        }

        return letter;
    }

    /**
     * 检测通讯录
     */
    private void checkContacts() {
        ContentResolver cr = getContentResolver();
        // Queries all contacts only to test whether at least one row exists.
        Cursor cur = cr.query(Contacts.CONTENT_URI, null, null, null, null);
        if (!cur.moveToFirst()) {
            Toast.makeText(this, "没有联系人", Toast.LENGTH_LONG).show();
            finish();
        }
    }

    /**
     * Opens the SMS composer addressed to phoneNum with a prefilled invite text that carries the
     * current user's uid; the message is sent from the SMS app.
     */
    private void sendInviteMsg(String phoneNum) {
        Uri uri = Uri.parse("smsto:" + phoneNum);
        Intent it = new Intent(Intent.ACTION_SENDTO, uri);
        it.putExtra("sms_body", "“哈哈哈，我们家孩子太搞笑了，来星光俱乐部就能看到。http://club.example/app.php?uid=" + Thinksns.getMy().getUid() + "”");
        startActivity(it);
    }
}
