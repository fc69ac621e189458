/*
 * Lists the users the current user follows, grouped under first-letter headers, with a side letter
 * bar that jumps to a group. refreshNew fetches the list and records, in alphaIndexer and
 * sections, the index where each letter's run begins. getView shows a header on any row whose
 * letter differs from the row before it, and a touch on the letter bar looks the letter up in
 * alphaIndexer and scrolls listView there. Both rely on the fetched list already being ordered by
 * letter, since each row is compared only with its neighbour. The refresh methods use app and
 * alphaIndexer, which only the five-argument constructor sets.
 */
package com.melbeno.sociax.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.pridezo.club.R;
import com.melbeno.sociax.android.Thinksns;
import com.melbeno.sociax.android.ThinksnsAbscractActivity;
import com.melbeno.sociax.component.LetterListBar;
import com.melbeno.sociax.component.SociaxList;
import com.melbeno.sociax.exception.ApiException;
import com.melbeno.sociax.exception.DataInvalidException;
import com.melbeno.sociax.exception.ListAreEmptyException;
import com.melbeno.sociax.exception.VerifyErrorException;
import com.melbeno.sociax.modle.ListData;
import com.melbeno.sociax.modle.SociaxItem;
import com.melbeno.sociax.modle.User;
import com.melbeno.sociax.unit.SociaxUIUtils;

import java.util.HashMap;
import java.util.regex.Pattern;

/**
 * 我的关注列表，按字母顺序
 */
public class WeiboContactAdapter  extends SociaxListAdapter  {
	/**
	 * If one letter appears in two separate runs, the later start index overwrites the earlier
	 * one.
	 */
	private HashMap<String, Integer> alphaIndexer;//存放存在的汉语拼音首字母和与之对应的列表位置
	private LetterListBar letterListView; //快速索引栏
	/**
	 * Sized to the full list length and filled only at indices where a letter run begins; the
	 * other slots stay null.
	 */
	private String[] sections;//存放存在的汉语拼音首字母
	private SociaxList listView;
	private User user;
	private Thinksns app;

	public WeiboContactAdapter(ThinksnsAbscractActivity context, ListData<SociaxItem> list){
        super(context, list);
    }


	public WeiboContactAdapter(ThinksnsAbscractActivity context, ListData<SociaxItem> list,User user, LetterListBar lettBar, SociaxList listView) {
		super(context, list);
		this.user = user;
		this.letterListView = lettBar;
		app = (Thinksns)context.getApplication();
		alphaIndexer = new HashMap<String, Integer>();
		this.letterListView.setOnTouchingLetterChangedListener(new LetterListViewListener());
		this.listView = listView;
	}


	private static class ViewHodler{
		private TextView alpha;
		private TextView tvName;
		private TextView tvDes;
		private Button followButton;
		private ImageView ivHead;
	}


	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHodler viewHodler;
		if (convertView == null) {
			viewHodler = new ViewHodler();
			convertView = View.inflate(context, R.layout.follow_item_contact, null);
			viewHodler.alpha = (TextView) convertView.findViewById(R.id.alpha);
			viewHodler.tvName = (TextView) convertView.findViewById(R.id.username);
			viewHodler.tvDes = (TextView) convertView.findViewById(R.id.tv_official);
			viewHodler.followButton = (Button) convertView.findViewById(R.id.follow_button);
			viewHodler.ivHead = (ImageView) convertView.findViewById(R.id.user_header);
			convertView.setTag(viewHodler);
		}else {
			viewHodler = (ViewHodler) convertView.getTag();
		}

		final User user = (User) getItem(position);
		viewHodler.tvName.setText(user.getUserName());
		// The inherited image fetcher is created on the first bind that finds it still null.
		if(mHeadImageFetcher == null){
            initHeadImageFetcher();
        }
		mHeadImageFetcher.loadImage(user.getUserface(), viewHodler.ivHead);
		viewHodler.tvDes.setText("简介："+SociaxUIUtils.isNullStr(user.getIntro()));
		viewHodler.followButton.setVisibility(View.GONE);
		
		String currentStr = getAlpha(user.getFirstLetter());//当前指定位置的汉语拼音首字母
		// Position 0 compares against a single space, which getAlpha never returns, so the first
		// row always shows its header. For example, letters A, A, B put headers on rows 0 and 2.
		String previewStr = (position - 1) >= 0?
				getAlpha(((User) list.get(position - 1)).getFirstLetter()):" ";//前一个item的汉语拼音首字母
		if (!previewStr.equals(currentStr)) {//如果不同显示首字母
			viewHodler.alpha.setVisibility(View.VISIBLE);
			viewHodler.alpha.setText(currentStr);
		} else {
			viewHodler.alpha.setVisibility(View.GONE);
		}
		return convertView;
	}

	@Override
	public ListData<SociaxItem> refreshHeader(SociaxItem obj)
			throws VerifyErrorException, ApiException, ListAreEmptyException,
			DataInvalidException {
		return refreshNew(20);
	}

	@Override
	public ListData<SociaxItem> refreshFooter(SociaxItem obj)
			throws VerifyErrorException, ApiException, ListAreEmptyException,
			DataInvalidException {
		// Footer refresh requests the same letter-ordered list, with argument 0, as refreshNew.
		return app.getStatuses().userFollowingByLetter(0);
	}

	@Override
	public ListData<SociaxItem> refreshNew(int count)
			throws VerifyErrorException, ApiException, ListAreEmptyException,
			DataInvalidException {
		ListData<SociaxItem> refList = app.getStatuses().userFollowingByLetter(0);
		
		if (refList != null) {
			alphaIndexer.clear();
			sections = new String[refList.size()];
			// Example: users whose first letters are li, liu and wang give alphaIndexer entries L
			// to 0 and W to 2, and sections holding L, null, W.
			for (int i = 0; i < refList.size(); i++) {
				//当前汉语拼音首字母
				String currentStr = getAlpha(((User) refList.get(i)).getFirstLetter());
				//上一个汉语拼音首字母，如果不存在为" "
				String previewStr = (i - 1) >= 0? getAlpha(((User) refList.get(i - 1)).getFirstLetter()):" ";
				if (!previewStr.equals(currentStr)) {
					String name = getAlpha(((User) refList.get(i)).getFirstLetter());
					alphaIndexer.put(name, i);
					sections[i] = name;
				}
			}
		}
		
		
		return refList;
	}

	@Override
	public void addHeader(ListData<SociaxItem> list) {
		// A non-empty result replaces the list wholesale and toasts success. An empty result keeps
		// the current list, cutting it to its first 20 rows when it is longer, and toasts an
		// error.
		if (list != null) {
			if (list.size() > 0) {
				this.list.clear();//清空列表
				this.list.addAll(list);
				notifyDataSetChanged();
				Toast.makeText(context, R.string.refresh_success, Toast.LENGTH_SHORT).show();
			} else if (list.size() == 0) {
				if (this.list.size() > 20) {
					ListData<SociaxItem> temp = new ListData<SociaxItem>();
					for (int i = 0; i < (20 - list.size()); i++) {
						temp.add(this.list.get(i));
					}
					this.list.clear();
					this.list.addAll(temp);
				}
				Toast.makeText(context, R.string.refresh_error, Toast.LENGTH_SHORT).show();
			} else {
				ListData<SociaxItem> temp = new ListData<SociaxItem>();
				for (int i = 0; i < (20 - list.size()) && i < this.list.size(); i++) {
					temp.add(this.list.get(i));
				}
				this.list.clear();
				for (int i = 1; i <= list.size(); i++) {
					this.list.add(0, list.get(list.size() - i));
				}
				this.list.addAll(this.list.size(), temp);
				notifyDataSetChanged();
				Toast.makeText(context, R.string.refresh_success, Toast.LENGTH_SHORT).show();
			}
			
		}
	}

	/**
	 * 获取汉语拼音首字母
	 * 
	 * @param str
	 * @return
	 */
	private String getAlpha(String str) {
		if (str == null) {
			return "#";
		}
		if (str.trim().length() == 0) {
			return "#";
		}
		// Only the first non-blank character counts. For example, zhang gives Z and "  li" gives
		// L, while 3d, blank or null give #.
		char c = str.trim().substring(0, 1).charAt(0);
		Pattern pattern = Pattern.compile("^[A-Za-z]+$");//正则表达式
		if (pattern.matcher(c + "").matches()) {
			return (c + "").toUpperCase(); 
		} else {
			return "#";
		}
	}

	private class LetterListViewListener implements
	LetterListBar.OnTouchingLetterChangedListener {

		@Override
		public void onTouchingLetterChanged(final String s) {
			// Letters with no followed users have no entry, so touching them does nothing.
			if (alphaIndexer.get(s) != null) {//存在该首字母
				int position = alphaIndexer.get(s);
				listView.setSelection(position);//直接跳转到该首字母开头的位置
				System.err.println(sections[position]);
				System.err.println(position);
			}
		}
	}
}
