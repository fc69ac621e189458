/*
 * Shows class members in a sticky-header list: teachers first, then students, merged into
 * memberList, with one header per run of equal type and a section index built from those runs.
 * Each row shows an avatar, a real name, a role and a follow icon. Tapping the icon calls
 * addFollow or delFollow on a new thread, chosen by the status seen at bind time. FollowHandler
 * applies a successful reply by setting the status at that position and redrawing. The section
 * arrays are built only when there is at least one member.
 */
package com.melbeno.sociax.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.image.CircleSmartImageView;
import com.pridezo.club.R;
import com.melbeno.sociax.android.Thinksns;
import com.melbeno.sociax.api.Api;
import com.melbeno.sociax.component.stickylistheaders.StickyListHeadersAdapter;
import com.melbeno.sociax.exception.ApiException;
import com.melbeno.sociax.modle.BackMessage;
import com.melbeno.sociax.modle.Teacher;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ClassMemberAdapter extends BaseAdapter implements
		StickyListHeadersAdapter, SectionIndexer {
	private LayoutInflater mInflater;
	private String[] mSectionLetters;
	private int[] mSectionIndices;
	private Context context;
	/**
	 * Teachers followed by students; the list view, the section index and the handler all address
	 * members by their position in this list.
	 */
	private List<Teacher> memberList = new ArrayList<Teacher>();
	private List<Teacher> teacherList; 
	private List<Teacher> studentList;
	private FollowHandler handler;

	private HashMap<String, Integer> alphaIndexer;//member type -> first position of its section

	public ClassMemberAdapter(Context context, List<Teacher> teacher,
			List<Teacher> student) {
		mInflater = LayoutInflater.from(context);
		alphaIndexer = new HashMap<String, Integer>();
		this.context = context;
		
		this.teacherList = teacher;
		this.studentList = student;
		
		// Null or empty inputs add nothing; when both are empty a short toast with the no-data
		// text appears and no section arrays are built.
		if(teacher != null && teacher.size() > 0){
			memberList.addAll(teacher);
		}
		
		if(student != null && student.size() > 0){
			memberList.addAll(student);
		}
		if(memberList.size() == 0){
			Toast.makeText(context, "暂无数据", Toast.LENGTH_SHORT).show();
		}
		if(memberList.size() > 0){
			// Indices must come before letters, because getSectionLetters reads mSectionIndices.
			mSectionIndices = getSectionIndices();  
	        mSectionLetters = getSectionLetters();  
		}
		handler = new FollowHandler();
	}

	/**
	 * Takes the type of the first member of each section, for example {teacher, student};
	 * getSections returns this array.
	 */
	private String[] getSectionLetters() {
		String[] letters = new String[mSectionIndices.length];
		for (int i = 0; i < mSectionIndices.length; i++) {
			letters[i] = memberList.get(mSectionIndices[i]).getType();
		}
		return letters;
	}

	/**
	 * Walks memberList once and records where each run of equal type starts. For the types
	 * teacher, teacher, student, student, student, the result is {0, 2}, and alphaIndexer maps
	 * student to 2. Position 0 is always recorded, under the key teacher.
	 */
	private int[] getSectionIndices() {
		ArrayList<Integer> sectionIndices = new ArrayList<Integer>();
		String lastFirstChar = memberList.get(0).getType();
		sectionIndices.add(0);
		alphaIndexer.put("teacher", 0);
		for (int i = 1; i < memberList.size(); i++) {
			String letter = memberList.get(i).getType();
			if (!letter.equals(lastFirstChar)) {
				lastFirstChar = letter;
				sectionIndices.add(i);
				alphaIndexer.put(lastFirstChar, i);
			}
		}
		int[] sections = new int[sectionIndices.size()];
		for (int i = 0; i < sectionIndices.size(); i++) {
			sections[i] = (int) sectionIndices.get(i);
		}
		return sections;
	}

	@Override
	public int getCount() {
		return memberList.size();
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public Object getItem(int position) {
		return memberList.get(position);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		BodyHolder holder = null;
		if (convertView == null)  
        {  
        	holder = new BodyHolder();
			convertView = mInflater.inflate(R.layout.member_body_item, null);
            holder.ivHead = (CircleSmartImageView) convertView.findViewById(R.id.iv_member_head);
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_member_name);
            holder.tvRole = (TextView) convertView.findViewById(R.id.tv_role);
            holder.ivFollow = (ImageView) convertView.findViewById(R.id.iv_follow);
            convertView.setTag(holder);
        }else{  
        	holder = (BodyHolder) convertView.getTag();
        }  
		final int followingStatus;
		final Teacher user = memberList.get(position);
		// On the signed-in user's own row, the follow icon is hidden but keeps its space.
		if(user.getUid() == Thinksns.getMy().getUid()){
			holder.ivFollow.setVisibility(View.INVISIBLE);
		}else{
			holder.ivFollow.setVisibility(View.VISIBLE);
		}
		holder.ivHead.setImageUrl(user.getHeadUrl());
		holder.tvName.setText(user.getRealName());
        if(user.getRole() != null){
        	holder.tvRole.setText(user.getRole());
        }
        // Status 1 shows btn_att_h and 0 shows btn_att; any other value leaves whatever icon the
        // recycled view already had.
        followingStatus = user.getFollowingStatus();
        if(followingStatus == 1){
        	holder.ivFollow.setImageResource(R.drawable.btn_att_h);
        }else if(followingStatus == 0){
        	holder.ivFollow.setImageResource(R.drawable.btn_att);
        }
        // Because followingStatus is final, the listener captures this bind's value: 0 sends
        // addFollow tagged 1012, and anything else sends delFollow tagged 1027. arg2 carries the
        // position, and an ApiException sets arg1 to 0 so the handler ignores the reply.
        holder.ivFollow.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				new Thread(new Runnable() {
					
					@Override
					public void run() {
						Message message = handler.obtainMessage();
						try {
							message.arg1 = 1;
							if (followingStatus == 0) {
								message.what = 1012;
								message.obj = new Api.Users().addFollow(user
										.getUid());
							} else {
								message.what = 1027;
								message.obj = new Api.Users().delFollow(user
										.getUid());
							}
							message.arg2 = position;
						} catch (ApiException e) {
							message.arg1 = 0;
							e.printStackTrace();
						}
						handler.sendMessage(message);
					}
				}).start();
			}
		});
        if(followingStatus == 1){
        	
        }
        // The divider is hidden on the last teacher row and on every row when there is no teacher
        // list. With 3 teachers, row 2 hides its line while rows 0 and 1 and all student rows show
        // it.
        if(teacherList == null){
    		convertView.findViewById(R.id.line).setVisibility(View.INVISIBLE);
    	}else{
    		if(position == teacherList.size()-1){
    			convertView.findViewById(R.id.line).setVisibility(View.INVISIBLE);
    		}else{
    			convertView.findViewById(R.id.line).setVisibility(View.VISIBLE);
    		}
    	}
		return convertView;
	}
	
	/**
	 * Called from FollowHandler; sets status 0 on the member at position and redraws so the icon
	 * updates.
	 */
	private void delFollow(int position){
		Teacher user = memberList.get(position);
		user.setFollowingStatus(0);
		memberList.set(position, user);
		notifyDataSetChanged();
	}
	
	/**
	 * Counterpart of delFollow: sets status 1 and redraws.
	 */
	private void addFollow(int position){
		Teacher user = memberList.get(position);
		user.setFollowingStatus(1);
		memberList.set(position, user);
		notifyDataSetChanged();
	}
	  
    @Override  
    public Object[] getSections() {  
        return mSectionLetters;  
    }  
  
    @Override  
    public int getPositionForSection(int section) {  
        // Out-of-range sections are clamped: with indices {0, 2}, section 5 gives position 2 and
        // section -1 gives 0.
        if (section >= mSectionIndices.length)  
        {  
            section = mSectionIndices.length - 1;  
        }  
        else if (section < 0)  
        {  
            section = 0;  
        }  
        return mSectionIndices[section];  
    }  
  
    @Override  
    public int getSectionForPosition(int position)  
    {  
        // Returns the section just before the first start that is greater than position: with {0,
        // 2}, position 1 gives 0, and position 4 runs past every start and gives 1.
        for (int i = 0; i < mSectionIndices.length; i++)  
        {  
            if (position < mSectionIndices[i])  
            {  
                return i - 1;  
            }  
        }  
        return mSectionIndices.length - 1;  
    }  
  
    /** 
     * Stick listview 
     */  
    @Override  
    public View getHeaderView(int position, View convertView, ViewGroup parent) {  
        HeaderViewHolder holder;  
        if (convertView == null)  
        {  
            holder = new HeaderViewHolder();  
            convertView = mInflater.inflate(R.layout.member_head_item, parent, false);  
            holder.letter = (TextView) convertView.findViewById(R.id.tv_head_letter);  
            convertView.setTag(holder);  
        }  
        else  
        {  
            holder = (HeaderViewHolder) convertView.getTag();  
        }  
        // The header text comes from the member's type: teacher shows the teacher count and
        // student shows the student count. Any other type leaves the text of a recycled header.
        String headerChar = memberList.get(position).getType();
        if("teacher".equals(headerChar)){
        	holder.letter.setText("老师("+teacherList.size()+")");
        }
		if("student".equals(headerChar)){
			holder.letter.setText("学生("+studentList.size()+")");
        }
        return convertView;  
    }

  
    @Override  
    public long getHeaderId(int position) {  
        // Rows share a header while the first characters of their types match, so teacher ('t')
        // and student ('s') get separate headers.
        return memberList.get(position).getType().charAt(0);  
    }  
    
    static class BodyHolder{ 
		CircleSmartImageView ivHead;
		TextView tvName;
		TextView tvRole;
		ImageView ivFollow;
    } 
  
    static  class HeaderViewHolder {  
        TextView letter;  
    }
    
    class FollowHandler extends Handler{
    	@Override
    	public void handleMessage(Message msg) {
    		super.handleMessage(msg);
    		switch (msg.what) {
			// A completed addFollow reply with status 1 sets the member's status; any other status
			// toasts the server message. A failed call, with arg1 0, changes nothing.
			case 1012:
				if(msg.arg1 == 1){
					BackMessage message = (BackMessage) msg.obj;
					int position = msg.arg2;
					if(message.getStatus() == 1){
						addFollow(position);
					}else{
						Toast.makeText(context, message.getMessage(), Toast.LENGTH_SHORT).show();
					}
				}
				break;
			// Same handling for delFollow, which clears the status instead.
			case 1027:
				if(msg.arg1 == 1){
					BackMessage message = (BackMessage) msg.obj;
					int position = msg.arg2;
					if(message.getStatus() == 1){
						delFollow(position);
					}else{
						Toast.makeText(context, message.getMessage(), Toast.LENGTH_SHORT).show();
					}
				}
				break;
			default:
				break;
			}
    	}
    }
}
