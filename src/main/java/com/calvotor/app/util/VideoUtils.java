/*
 * Builds a video address by appending the given path to a fixed server base.
 */
package com.calvotor.app.util;

public class VideoUtils {
		private static String url = "http://images.cinema.example/uploadServer/";
		
		public static String getVideoUrl(String videoStr){
			return  new StringBuilder(url).append(videoStr).toString();
		}
}
