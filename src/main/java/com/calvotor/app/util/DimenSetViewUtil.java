/*
 * Converts numeric format and language codes into display text. getFilmDimenString picks a code
 * table by setter type. The film and detail tables are identical, while the hall table numbers
 * formats differently, so 1 means 3D for films but 2D for halls. getHallDimenString decodes a flag
 * word and getLanguageLevel ranks language names.
 */
package com.calvotor.app.util;

public class DimenSetViewUtil {
	public static final int DIMEN_FILM_TYPE = 1; //维度为影片推荐
	public static final int DIMEN_HALL_TYPE = 2; //维度为影厅类型
	public static final int DIMEN_FILM_DETIAL_TYPE = 3; //维度为详情页面
	private static final String CHINESE = "国语";
	private static final String ENGLISH = "英语";
	private static final String FRENCH = "法语";
	private static final String CANTONESE = "粤语";
	private static final String JAPANESE = "日语";
	private static final String KOREAN = "韩语";
	private static final String RUSSIAN = "俄语";
	private static final String INDIA = "印度语";
	public static String getFilmDimenString(int DimenType, int DimenSetterType){
		// Unknown codes give "" in every table, but an unknown DimenSetterType leaves result null.
		String result = null;
		if(DimenSetterType == DIMEN_FILM_TYPE){
			switch (DimenType) {
			case 0:
				result = "2D";
				break;
			case 1:
				result = "3D";
				break;
			case 4:
				result = "3D"+"  " +"2D";
				break;
			case 5:
				result = "IMAX-2D"+"  " +"2D";
				break;
			case 6:
				result = "IMAX-3D"+"  " +"3D";
				break;
			case 7:
				result = "IMAX-3D"+"  " +"3D"+"  " +"2D";
				break;
			case 8:
				result = "IMAX-2D"+"  " +"3D";
				break;
			case 9:
				result = "IMAX-2D"+"  " +"3D"+"  " +"2D";
				break;
			default:
				result = "";
				break;
			}
		}else if(DimenSetterType == DIMEN_HALL_TYPE){
			switch (DimenType) {
			case 1:
				result = "2D";
				break;
			case 2:
				result = "3D";
				break;
			case 5:
				result = "IMAX-2D";
				break;
			case 6:
				result = "IMAX-3D";
				break;
			default:
				result = "";
				break;
			}
		}else if(DimenSetterType == DIMEN_FILM_DETIAL_TYPE){
			switch (DimenType) {
			case 0:
				result = "2D";
				break;
			case 1:
				result = "3D";
				break;
			case 4:
				result = "3D"+"  " +"2D";
				break;
			case 5:
				result = "IMAX-2D"+"  " +"2D";
				break;
			case 6:
				result = "IMAX-3D"+"  " +"3D";
				break;
			case 7:
				result = "IMAX-3D"+"  " +"3D"+"  " +"2D";
				break;
			case 8:
				result = "IMAX-2D"+"  " +"3D";
				break;
			case 9:
				result = "IMAX-2D"+"  " +"3D"+"  " +"2D";
				break;
			default:
				result = "";
				break;
			}
			
		}
		
		return result;
	}
	
	// 影厅标识位：bit0 IMAX，bit1 3D，bit2 VIP
	public static String getHallDimenString(int DimenType){
		// Tests the low bit, then shifts right, three times. 3 (binary 011) gives "IMAX 3D " with
		// a trailing space, 4 gives "VIP ", and higher bits are never read, so 8 gives "". A
		// negative value gives "" because its remainder is -1, never 1.
		String temp = "";
		int offset = 0;
		String[] array = new String[]{"IMAX", "3D", "VIP"};
		while( offset < array.length ){
			if(( DimenType % 2 ) == 1 ){
				temp += array[ offset ] + " ";
			}
			DimenType = DimenType >> 1;
			offset++;
		}
		return temp;
	}
	
	public static int getLanguageLevel(String name){
		// Unlisted names fall back to 1, the same rank as 国语, and a null name throws
		// NullPointerException from equals.
		int result = 1;
		
		if(name.equals(CHINESE)){
			result = 1;
		}else if(name.equals(ENGLISH)){
			result = 2;
		}else if(name.equals(FRENCH)){
			result = 3;
		}else if(name.equals(CANTONESE)){
			result = 4;
		}else if(name.equals(JAPANESE)){
			result = 5;
		}else if(name.equals(KOREAN)){
			result = 6;
		}else if(name.equals(RUSSIAN)){
			result = 7;
		}else if(name.equals(INDIA)){
			result = 8;
		}
		return result;
	}
}
