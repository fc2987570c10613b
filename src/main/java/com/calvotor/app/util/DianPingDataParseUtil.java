/*
 * Parses three JSON response bodies into bean lists: businesses, reviews and coupons. Each method
 * proceeds only when the top-level status equals "OK", then walks its array and builds one bean
 * per entry that is a JSON object. The result is null when the status differs, the array is
 * missing or empty, or a JSONException occurs before the list exists. An exception inside the loop
 * is caught and the list built so far is returned. Missing optional fields fall back to the
 * org.json defaults: "" for optString, 0 for optInt and NaN for optDouble.
 */
package com.calvotor.app.util;

import com.calvotor.app.model.BusinessBean;
import com.calvotor.app.model.CouponsBean;
import com.calvotor.app.model.ReviewBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DianPingDataParseUtil {
	public static List<BusinessBean> parseBusinessBeanData(String result) {
		// Stays null unless the status is OK and the businesses array has at least one entry.
		List<BusinessBean> tempMap = null;
		JSONObject tempObj = null;
		String status = null;
		try {
			tempObj = new JSONObject(result);
			status = tempObj.optString("status");
			if ("OK".equals(status)) {
				JSONArray tempArray = tempObj.optJSONArray("businesses");
				if(tempArray != null && tempArray.length() > 0){
					tempMap = new ArrayList<BusinessBean>();
					BusinessBean temp;
					int i;
					JSONObject jsonObject;
					// Entries that are not JSON objects are skipped, so the list can be shorter
					// than the array.
					for(i = 0; i < tempArray.length(); i++){
						jsonObject = tempArray.optJSONObject(i);
						if(jsonObject != null){
							temp = new BusinessBean();
							temp.setAddress(jsonObject.optString("address"));
							temp.setAvgRating(jsonObject.optString("avg_rating"));
							temp.setBranchName(jsonObject.optString("branch_name"));
							temp.setBusinessId(jsonObject.optString("business_id"));
							JSONArray category = jsonObject.optJSONArray("categories");
							// Categories are joined with commas and no trailing comma:
							// ["cinema","food"] becomes "cinema,food"; when the array is absent or
							// empty, setCategories is never called.
							StringBuffer categoryBuffer = new StringBuffer();
							if(category != null && category.length() > 0){
								for(int j = 0; j<category.length();j++){
									// String.valueOf turns non-string elements, such as numbers,
									// into text.
									String cat = String.valueOf(category.get(j));
									categoryBuffer.append(cat);
									if(j!=(category.length() - 1)){
										categoryBuffer.append(",");
									}
								}
								temp.setCategories(categoryBuffer.toString());
							}
							// Regions are joined the same way as categories.
							JSONArray regions = jsonObject.optJSONArray("regions");
							StringBuffer regionBuffer = new StringBuffer();
							if(regions != null && regions.length() > 0){
								for(int m = 0; m < regions.length(); m++){
									String reg = String.valueOf(regions.get(m));
									regionBuffer.append(reg);
									if(m!=(regions.length() - 1)){
										regionBuffer.append(",");
									}
								}
								temp.setRegions(regionBuffer.toString());
							}
							temp.setCity(jsonObject.optString("city"));
							temp.setDistance(jsonObject.optInt("distance"));
							temp.setLatitude(jsonObject.optDouble("latitude"));
							temp.setLongitude(jsonObject.optDouble("longitude"));
							temp.setName(jsonObject.optString("name"));
							temp.setsPhotoUrl(jsonObject.optString("s_photo_url"));
							temp.setTelephone(jsonObject.optString("telephone"));
							temp.setAvgPrice(jsonObject.optString("avg_price"));
							temp.setProductGrade(jsonObject.optInt("product_grade"));
							temp.setDecorationGrade(jsonObject.optInt("decoration_grade"));
							temp.setServiceGrade(jsonObject.optInt("service_grade"));
							tempMap.add(temp);
						}
					}
				}
			}
		}catch (JSONException e) {
			e.printStackTrace();
		}
		return tempMap;
	}
	
	public static List<ReviewBean> parseReviewBeanData(String result) {
		List<ReviewBean> tempList = null;
		JSONObject tempObj = null;
		String status = null;
		try {
			tempObj = new JSONObject(result);
			status = tempObj.optString("status");
			if ("OK".equals(status)) {
				JSONArray tempArray = tempObj.optJSONArray("reviews");
				if(tempArray != null && tempArray.length() > 0){
					tempList = new ArrayList<ReviewBean>();
					int i;
					JSONObject jsonObject;
					for(i = 0; i < tempArray.length(); i++){
						jsonObject = tempArray.optJSONObject(i);
						// Review entries follow the same rules as businesses; a non-object entry
						// is skipped with continue.
						if(jsonObject == null) continue;
						ReviewBean reviewBean = new ReviewBean();
						reviewBean.setCreatedTime(jsonObject.optString("created_time"));
						reviewBean.setDecorationRating(jsonObject.optInt("decoration_rating"));
						reviewBean.setProductRating(jsonObject.optInt("product_rating"));
						reviewBean.setReviewId(jsonObject.optString("review_id"));
						reviewBean.setReviewRating(jsonObject.optString("review_rating"));
						reviewBean.setReviewUrl(jsonObject.optString("review_url"));
						reviewBean.setServiceRating(jsonObject.optInt("service_rating"));
						reviewBean.setTextExcerpt(jsonObject.optString("text_excerpt"));
						reviewBean.setUserNickname(jsonObject.optString("user_nickname"));
						tempList.add(reviewBean);
					}
				}
			}
		}catch (JSONException e) {
			e.printStackTrace();
		}
		return tempList;
	}
	
	public static List<CouponsBean> parseCouponsBeanData(String result) {
		List<CouponsBean> tempMap = null;
		JSONObject tempObj = null;
		String status = null;
		try {
			tempObj = new JSONObject(result);
			status = tempObj.optString("status");
			if ("OK".equals(status)) {
				JSONArray tempArray = tempObj.optJSONArray("coupons");
				if(tempArray != null && tempArray.length() > 0){
					tempMap = new ArrayList<CouponsBean>();
					CouponsBean temp;
					int i;
					JSONObject jsonObject;
					for(i = 0; i < tempArray.length(); i++){
						jsonObject = tempArray.optJSONObject(i);
						if(jsonObject != null){
							temp = new CouponsBean();
							temp.setCouponId(jsonObject.optInt("coupon_id"));
							temp.setTitle(jsonObject.optString("title"));
							temp.setDescription(jsonObject.optString("description"));
							// Unlike the other fields, regions, categories and businesses are read
							// with get methods. A missing or empty array throws JSONException,
							// which ends the loop and returns only the coupons parsed before this
							// one. Only the first element of each array is kept.
							temp.setRegions(jsonObject.getJSONArray("regions").getString(0));
							temp.setCategories(jsonObject.getJSONArray("categories").getString(0));
							temp.setDownloadCount(jsonObject.optInt("download_count"));
							temp.setPublishDate(jsonObject.optString("publish_date"));
							temp.setExpirationDate(jsonObject.optString("expiration_date"));
							temp.setDistance(jsonObject.optInt("distance"));
							temp.setLogoImgUrl(jsonObject.optString("logo_img_url"));
							temp.setCouponUrl(jsonObject.optString("coupon_url"));
							temp.setCouponH5Url(jsonObject.optString("coupon_h5_url"));
							// The businesses array is looked up again for each of the four fields,
							// all taken from its first object; a missing key inside that object
							// falls back to 0 or "".
							temp.setBusinessesId(jsonObject.getJSONArray("businesses").getJSONObject(0).optInt("id"));
							temp.setBusinessesName(jsonObject.getJSONArray("businesses").getJSONObject(0).optString("name"));
							temp.setBusinessesUrl(jsonObject.getJSONArray("businesses").getJSONObject(0).optString("url"));
							temp.setBusinessesH5Url(jsonObject.getJSONArray("businesses").getJSONObject(0).optString("h5_url"));
							tempMap.add(temp);
						}
					}
				}
			}
		}catch (JSONException e) {
			e.printStackTrace();
		}
		return tempMap;
	}
}
