/*
 * Parses one of three JSON shapes into a single record. If "phase" is a string, it is a stage
 * entry; if "birthday" is present, a birthday entry; otherwise a growth item. A growth item with
 * "feed_id" also carries feed data such as time, text, image links, an optional video, and like
 * and repost counts. Without "feed_id", only its grow_id string is kept. Fields outside the chosen
 * shape keep their defaults.
 */
package com.melbeno.sociax.modle;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * @Description: 班级成长和note  的weiboid grow_time grow_id content 
 *
 */
public class Growth extends SociaxItem {

	private int id;
	private int birthdayStatus;
	private String birthday;
	/**
	 * Becomes true only when the feed JSON has a "flashvar" key.
	 */
	private boolean hasVideo=false;
	private String videoUrl;
	private String videoImg;
	private int flower;
	private int flowerCount;
	private String phase;

	/**
	 * Holds grow_id as text for items without feed_id; feed items store it as an int in
	 * growIdWeibo instead.
	 */
	private String growId;
	private int pId;
	private String growName;
	private String des;
	private String award;
	private int sort;
	private int cando;
	
	
	//weibo
	private int feedId;
	private String time;
	private int growIdWeibo;//weibo中的
	private String content;
	/**
	 * Shared by getImgUrls/setImgUrls and getImgUrl/setImgUrl, which read and write the same list.
	 */
	private List<String> imgUrls;
	private int isDig;
	private int digCount;
	private int repostCount;
	


	
	
	
	
	
	

	
	public Growth(){}
	public Growth(JSONObject object)throws JSONException {
		// Because of the instanceof check, a phase that is a number or null falls through to the
		// birthday and growth-item branches.
		if(object.has("phase")&&object.get("phase") instanceof String ){
			this.setPhase(object.getString("phase"));
		}
		else if(object.has("birthday")){
			// birthday_time is read without a has() check, so a birthday key without it throws
			// JSONException to the caller.
			this.setBirthdayStatus(object.getInt("birthday"));
			this.setBirthday(object.getString("birthday_time"));
		}
		else{
			if(object.has("pid")){
				this.setPId(object.getInt("pid"));
			}
			
			if(object.has("grow_name")){
				this.setGrowName(object.getString("grow_name"));
			}
			
			if(object.has("des")){
				this.setDes(object.getString("des"));
			}
			
			if(object.has("award")){
				this.setAward(object.getString("award"));
			}
			
			if(object.has("sort")){
				this.setSort(object.getInt("sort"));
			}
			
			if(object.has("cando")){
				this.setCando(object.getInt("cando"));
			}
			
			if(object.has("flower")){
				this.setFlower(object.getInt("flower"));
			}
			
			if(object.has("flower_count")){
				this.setFlowerCount(object.getInt("flower_count"));
			
			}
			
			// feed_id decides the sub-shape: feed items read the keys below, while plain items
			// read only grow_id as a string.
			if(object.has("feed_id")){
				this.setFeedId(object.getInt("feed_id"));
				
				
				if(object.has("grow_time")){
					this.setTime(object.getString("grow_time"));
				}
				if(object.has("grow_id")){
					// Read as an int here, so a non-numeric grow_id in a feed item throws
					// JSONException.
					this.setGrowIdWeibo(object.getInt("grow_id"));
					
				}
				if(object.has("content")){
					this.setContent(object.getString("content"));
				}
				
				//设置图片链接
				if(object.has("attach_info")){
					// Each element is read with getString, so the list keeps the server's order
					// with one entry per array element.
					List<String> str = new ArrayList<String>();
					JSONArray array = object.getJSONArray("attach_info");
					for(int i=0;i<array.length();i++){
						str.add(array.getString(i));
					}
					this.setImgUrl(str);
				}
				
	
				if(object.has("flashvar")){
					this.setHasVideo(true);
					this.setVideoUrl(object.getString("flashvar"));
					// The thumbnail is optional; a video without flashimg keeps videoImg null.
					if(object.has("flashimg")){
						this.setVideoImg(object.getString("flashimg"));//视频的缩略图
					}
				}				
				if(object.has("is_digg")){
					this.setIsDig(object.getInt("is_digg"));
				}
				if(object.has("digg_count")){
					this.setDigCount(object.getInt("digg_count"));
				}
				if(object.has("repost_count")){
					this.setRepostCount(object.getInt("repost_count"));
				}
				
			}else if(object.has("grow_id")){
				this.setGrowId(object.getString("grow_id"));
			}
		}
		
		
	}
	

	public List<String> getImgUrls() {
		return imgUrls;
	}
	public void setImgUrls(List<String> imgUrls) {
		this.imgUrls = imgUrls;
	}
	/**
	 * Never filled by the parsing constructor; it is set only through setId.
	 */
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public int getBirthdayStatus() {
		return birthdayStatus;
	}
	public void setBirthdayStatus(int birthdayStatus) {
		this.birthdayStatus = birthdayStatus;
	}
	public String getBirthday() {
		return birthday;
	}
	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}
	
	public boolean isHasVideo() {
		return hasVideo;
	}

	public void setHasVideo(boolean hasVideo) {
		this.hasVideo = hasVideo;
	}

	public String getVideoUrl() {
		return videoUrl;
	}
	public void setVideoUrl(String videoUrl) {
		this.videoUrl = videoUrl;
	}
	public String getVideoImg() {
		return videoImg;
	}
	public void setVideoImg(String videoImg) {
		this.videoImg = videoImg;
	}
	public int getFlower() {
		return flower;
	}
	public void setFlower(int flower) {
		this.flower = flower;
	}
	public int getFlowerCount() {
		return flowerCount;
	}
	public void setFlowerCount(int flowerCount) {
		this.flowerCount = flowerCount;
	}
	public String getPhase() {
		return phase;
	}
	public void setPhase(String phase) {
		this.phase = phase;
	}
	
	
	public String getGrowId() {
		return growId;
	}
	public void setGrowId(String growId) {
		this.growId = growId;
	}
	public int getPId() {
		return pId;
	}
	public void setPId(int pId) {
		this.pId = pId;
	}
	public String getGrowName() {
		return growName;
	}
	public void setGrowName(String growName) {
		this.growName = growName;
	}
	public String getDes() {
		return des;
	}
	public void setDes(String des) {
		this.des = des;
	}
	public String getAward() {
		return award;
	}
	public void setAward(String award) {
		this.award = award;
	}
	public int getSort() {
		return sort;
	}
	public void setSort(int sort) {
		this.sort = sort;
	}
	
	public int getCando() {
		return cando;
	}
	public void setCando(int cando) {
		this.cando = cando;
	}
	
	
	public int getFeedId() {
		return feedId;
	}


	public void setFeedId(int feedId) {
		this.feedId = feedId;
	}


	public String getTime() {
		return time;
	}


	public void setTime(String time) {
		this.time = time;
	}


	public int getGrowIdWeibo() {
		return growIdWeibo;
	}


	public void setGrowIdWeibo(int growIdWeibo) {
		this.growIdWeibo = growIdWeibo;
	}


	public String getContent() {
		return content;
	}


	public void setContent(String content) {
		this.content = content;
	}


	public int getIsDig() {
		return isDig;
	}


	public void setIsDig(int isDig) {
		this.isDig = isDig;
	}


	public int getDigCount() {
		return digCount;
	}


	public void setDigCount(int digCount) {
		this.digCount = digCount;
	}


	public int getRepostCount() {
		return repostCount;
	}


	public void setRepostCount(int repostCount) {
		this.repostCount = repostCount;
	}


	
	

	/**
	 * Same list as getImgUrls; the constructor fills it through setImgUrl.
	 */
	public List<String> getImgUrl() {
		return imgUrls;
	}


	public void setImgUrl(List<String> imgUrl) {
		this.imgUrls = imgUrl;
	}


	@Override
	public boolean checkValid() {
		return false;
	}

	@Override
	public String getUserface() {
		return null;
	}

}
