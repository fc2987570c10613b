/*
 * Holds the smiley set as two parallel arrays, where index i of the texts and of the resource ids
 * describe one smiley, plus a text-to-id map built from them. setSmileyTextsAndResourceIds must
 * run before any lookup, since the map and arrays stay null until then. Lookups by panel position
 * use the arrays; lookups by text use the map.
 */
package com.mirero.uicomp.widget.face;

import java.util.HashMap;

public class SmileyResource {

	private String [] SMILEY_TEXTS ;
	
	private int[] SMILEY_RES_IDS ;
	
	private HashMap<String, Integer> mSmileyToRes;;

	private static SmileyResource instance;
	
	public static SmileyResource getInstance(){
		
		if(instance == null)
		{
			instance = new SmileyResource();
		}
		
		return instance;
	}
	
	/**
	 * 设置表情
	 * @param smileyTexts  表情文本
	 * @param smileyResIds 表情文本对应的表情图片的id
	 */
	public void setSmileyTextsAndResourceIds(String[] smileyTexts,int[] smileyResIds){
		
		SMILEY_TEXTS = smileyTexts;
		SMILEY_RES_IDS = smileyResIds;
		
		buildSmileyToRes();
	}
	
	/**
	 * Pairs entries up to the shorter array's length. A repeated text keeps the id of its last
	 * occurrence.
	 */
	private void buildSmileyToRes() {

		mSmileyToRes = new HashMap<String, Integer>();
		int i = 0;
		int size = SMILEY_TEXTS.length;
		for (; i < size;) {
			String eachSmileyText = SMILEY_TEXTS[i];
			//保护 如果SMILEY_RES_IDS数组中个数少于SMILEY_TEXTS 则不进行放置
			if(i<SMILEY_RES_IDS.length)
			{
				// The index advances only here, so the loop ends either at size or at the break.
				mSmileyToRes.put(eachSmileyText, SMILEY_RES_IDS[i++]);
			}else{
				break;
			}
		}
	}
	
	 /**
	  * 获取表情个数
	  * @return 表情个数
	  */
	public int getSmileySize(){
		
		// The count comes from the id array, not the text array.
		return SMILEY_RES_IDS==null ? 0 : SMILEY_RES_IDS.length;
	}
	
	/**
	 * 通过表情在表情面板上位置(下标)获取表情的资源id
	 * @param position 表情在表情面板上位置(下标)
	 * @return
	 */
	public int getSmileyResourceIdByPosition(int position){
		if(SMILEY_RES_IDS==null)
		{
			return 0;
		}
		// A position past the end falls back to the first id.
		if(position>SMILEY_RES_IDS.length-1)
		{
			position = 0;
		}
		return SMILEY_RES_IDS[position];
	}

	/**
	 * 判断是否包括指定的表情文本
	 * @param smileyText
	 * @return
	 */
	public boolean containsSimleyText(CharSequence smileyText){
		
		return mSmileyToRes.containsKey(smileyText);
	}
	
	/**
	 * 通过表情文本 获取表情的资源id
	 * @param smileyText 表情文本
	 * @return
	 */
	public int  getSmileyResourceIdBySmileyText(String smileyText){
		// Stays -1 when the text is absent, because unboxing the null from get throws and is
		// caught, or when the map has not been built.
		int result = -1;
		try {
			result = mSmileyToRes.get(smileyText);
		} catch (Exception ex) {
		}
		return result;
	}

	/**
	 * 通过表情在表情面板上位置(下标)获取表情的表情文本
	 * @param position 表情在表情面板上位置(下标)
	 * @return
	 */
	public String getSmileyTextByPosition(int position){
		
		// There is no bounds check, so an out-of-range position throws
		// ArrayIndexOutOfBoundsException.
		return SMILEY_TEXTS[position];
	}
	
	/**
	 * 获取表情文本数组
	 * @return 表情文本数组
	 */
	public String [] getSmileyTexts(){
		return SMILEY_TEXTS;
	}
}
