/*
 * Grid adapter that shows each item of a ListData as a text cell with the item's question title.
 * setList must be called before the grid uses the adapter, because it sets both the data and the
 * inflater. On a fresh instance, getCount and getView would dereference null. Two private helpers
 * choose a local icon for a MobileApp and load a drawable asynchronously into an ImageView.
 */
package com.melbeno.sociax.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pridezo.club.R;
import com.melbeno.sociax.gimgutil.AsyncImageLoader;
import com.melbeno.sociax.modle.ListData;
import com.melbeno.sociax.modle.MobileApp;
import com.melbeno.sociax.modle.Question;
import com.melbeno.sociax.modle.SociaxItem;

/**
 * GridView布局的数据适配器适配器
 * 
 * 
 */
public class QuesCateGridAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private ListData<SociaxItem> quesCateList;
	private Context context;// 上下文
	private AsyncImageLoader asyncImageLoader3 = new AsyncImageLoader();

	public QuesCateGridAdapter(Context c) {
		this.context = c;
	}

	/**
	 * 设置问答分类数据源
	 * 
	 * @param quesCateList
	 *            问答分类数据源
	 */
	public void setList(ListData<SociaxItem> quesCateList) {
		this.quesCateList = quesCateList;
		// The inflater is obtained only here, which is why setList has to come first.
		mInflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return quesCateList.size();
	}

	@Override
	public Object getItem(int index) {

		return quesCateList.get(index);
	}

	@Override
	public long getItemId(int index) {
		return index;
	}

	@Override
	public View getView(int index, View convertView, ViewGroup parent) {
		final GridHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.ques_cate_grid_item, null);
			holder = new GridHolder();
			holder.quesCateTxt = (TextView) convertView.findViewById(R.id.ques_cate_name_txt);
			convertView.setTag(holder);
		} else {
			holder = (GridHolder) convertView.getTag();

		}
		// Every item is cast to Question, so the list must hold Question objects even though it is
		// typed as SociaxItem.
		Question question = (Question) quesCateList.get(index);
		holder.quesCateTxt.setText(question.getqTitle());
		return convertView;
	}

	public class GridHolder {
		public MobileApp mApp;
		public TextView quesCateTxt;
	}

	/**
	 * A non-zero getAppIconId wins. Otherwise the app name is matched against four fixed labels,
	 * and an unmatched name keeps the img_weibo_news default. A null name throws, because equals
	 * is called on it.
	 */
	private int getLocalIcon(MobileApp mApp) {
		int iconId = R.drawable.img_weibo_news;
		if (mApp.getAppIconId() == 0) {
			String name = mApp.getAppName();
			if (name.equals("内部发言")) {
				iconId = R.drawable.img_weibo_news;
			} else if (name.equals("我的档案")) {
				iconId = R.drawable.img_my_info;
			} else if (name.equals("聊天")) {
				iconId = R.drawable.img_im_chat;
			} else if (name.equals("应用管理")) {
				iconId = R.drawable.img_app_center;
			}
		} else {
			iconId = mApp.getAppIconId();
		}
		return iconId;
	}

	/**
	 * When loadDrawable returns a drawable it is applied at once. Otherwise imageLoaded sets the
	 * image later through the callback. The return value is exactly what loadDrawable returned.
	 */
	private Drawable loadImage4(String imageUrl, final ImageView imageView) {
		Drawable cacheImage = asyncImageLoader3.loadDrawable(imageUrl, new AsyncImageLoader.ImageCallback() {
			@Override
			public void imageLoaded(Drawable imageDrawable) {
				imageView.setImageDrawable(imageDrawable);
			}

			// 重载方法
			@Override
			public Drawable returnImageLoaded(Drawable imageDrawable) {
				return imageDrawable;
			}
		});
		if (cacheImage != null) {
			imageView.setImageDrawable(cacheImage);
		}
		return cacheImage;

	}

}
