/*
 * Passes a MovieDetailBean.MovieDetail from the page to the listener's movieDetail method. With no
 * listener the call is ignored, and the movie object is not checked for null.
 */
package com.library.jssdk.jsobj;

import com.library.jssdk.beans.MovieDetailBean;
import com.library.jssdk.listener.JSMovieDetailListener;

public class JSMovieDetailObj {
	private JSMovieDetailListener listener;

	public JSMovieDetailListener getListener() {
		return listener;
	}

	public void setListener(JSMovieDetailListener listener) {
		this.listener = listener;
	}
	
	public void setMovieDetail(MovieDetailBean.MovieDetail movie){
		if(listener != null){
			listener.movieDetail(movie);
		}
	}
}
