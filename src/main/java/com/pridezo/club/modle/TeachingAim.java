/*
 * Parses a JSON object of teaching steps into a list of step titles and a map from step title to
 * that step's lessons. Each top-level value must have a "title" and a "child". When child is an
 * object, each of its values becomes a one-key map from the lesson's title to a map of its
 * "content" and "advise". The lesson list is sorted by the numeric value of those titles.
 */
package com.pridezo.club.modle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

//侧滑菜单实体类
public class TeachingAim {
	
	//侧滑一级目录步骤名称
     private  List<String> stepName = new ArrayList<String>();
     //侧滑二级目录课时列表项
     private Map<String ,List<Map<String, Object>>> period = new HashMap<String,List<Map<String, Object>>>();
     
     public TeachingAim(JSONObject resultObj) throws JSONException{
    	
    	 JSONObject jsonObj_stepName;//侧滑一级目录步骤名称对象
    	 JSONObject periodObj;//侧滑一级目录下的二级目录对象
    	 JSONObject jsonObj_period;//侧滑二级目录对象
    	 // stepName follows the order this iterator yields the keys, not the order of any field in
    	 // the values.
    	 Iterator<String> it_stepName =  resultObj.keys();//侧滑一级目录的迭代器
    	 Iterator<String> it_period;//侧滑二级目录的迭代器
    	 List<Map<String, Object>> periodMap;//侧滑二级目录对应的map
    	 Map<String,String> innerMapObj;//侧滑二级目录对应的map
    	 Map<String,Object> outMapObj;//侧滑二级目录对应的map
    	 
    	

    	
    	  //解析侧滑的一级目录list
  		while(it_stepName.hasNext()){
  			
  			//获取 侧滑一级目录下的具体步骤名称的实体对象
  			 jsonObj_stepName = resultObj.getJSONObject(it_stepName.next());
  			//获取侧滑一级目录下的步骤名称
  			stepName.add(jsonObj_stepName.getString("title"));
  			
  			// org.json's get throws JSONException when "child" is missing, so every step needs
  			// that key. A child that is not an object, such as an array, leaves the step without
  			// an entry in period.
  			if(jsonObj_stepName.get("child")!= null&&jsonObj_stepName.get("child") instanceof JSONObject){
  				
  				 periodObj = jsonObj_stepName.getJSONObject("child");

  		    	 it_period = periodObj.keys();
  		    	
  		  		 periodMap = new ArrayList<Map<String, Object>>();
  		 
  		  		while(it_period.hasNext()){
  		  			
  		  			//获取 侧滑二级目录下的具体课时内容的实体对象
  		  			jsonObj_period = periodObj.getJSONObject(it_period.next());
  		  			
  		  			//组装  侧滑二级目录下的具体课时内容的map对象
  		  			innerMapObj = new HashMap<String, String>();
  		  			innerMapObj.put("content", jsonObj_period.getString("content"));
  		  			innerMapObj.put("advise", jsonObj_period.getString("advise"));
  		  			
  		  			//组装  侧滑二级目录的map对象
  		  			outMapObj = new HashMap<String, Object>();
  		  			// Each lesson map holds exactly one key, its title. Callers rely on that to
  		  			// read the title back with keySet().
  		  			outMapObj.put(jsonObj_period.getString("title"), innerMapObj);
  		  			
  		  			periodMap.add(outMapObj);	
  		  			// Re-sorted after each add, comparing titles as integers, so every title must
  		  			// be a numeric string or Integer.valueOf throws NumberFormatException. For
  		  			// example, titles "10" and "2" end up ordered 2, 10.
  		  			Collections.sort(periodMap,new Comparator<Map<String, Object>>() {
  						@Override
  						public int compare(Map<String, Object> o1,
  								Map<String, Object> o2) {
  							return Integer.valueOf(o1.keySet().iterator().next())-Integer.valueOf(o2.keySet().iterator().next());
  						}});
  		  		}
  		  		// Two steps with the same title both appear in stepName, but the later lesson list
  		  		// replaces the earlier one here.
  		  		period.put(jsonObj_stepName.getString("title"), periodMap);
  			}	  			
  		}
  		
		// Both fields are set again to the same objects they already hold.
		this.setPeriod(period);
		this.setStepName(stepName);

     }

	/**
	 * Returns the live list, so changes by callers show up here.
	 */
	public List<String> getStepName() {
		return stepName;
	}

	public void setStepName(List<String> stepName) {
		this.stepName = stepName;
	}

	public Map<String ,List<Map<String, Object>>> getPeriod() {
		return period;
	}

	public void setPeriod(Map<String ,List<Map<String, Object>>> period) {
		this.period = period;
	}
    
    
    
}
