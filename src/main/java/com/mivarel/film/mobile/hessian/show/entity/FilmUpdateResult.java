/*
 * Holds the result of a film update as plain data: a result code, description, date and state
 * string, plus two groups of lists, hot and will. Each group has a list of string keys and two
 * lists of FilmUpdateBean. Callers fill it through the setters and read it back through the
 * getters. The only logic is toString, which renders each list through HessianUtil.
 */
package com.mivarel.film.mobile.hessian.show.entity;

import com.mivarel.film.mobile.util.HessianUtil;

import java.io.Serializable;
import java.util.List;

public class FilmUpdateResult implements Serializable{
	 /**
	  * Java serialization accepts older serialized forms only while this value stays the same, so
	  * keep it fixed across compatible field changes.
	  */
	 private static final long serialVersionUID = 5213132095815932871L;
	
	 private String resultCode;
	 private String resultDesc;
	 private String date;
	 private String state;
	 /**
	  * The hot group keeps string keys here and FilmUpdateBean entries in the next two lists. The
	  * three will fields below repeat the same shape.
	  */
	 private List<String> delhotfilmPks;
	 private List<FilmUpdateBean> upHotFilms;
	 private List<FilmUpdateBean> insertHotFilms;
	 private List<String> delwillfilmPks;
	 private List<FilmUpdateBean> upWillFilms;
	 private List<FilmUpdateBean> insertWillFilms;
	 
	/**
	 * None of the accessors check or copy anything. Unset fields stay null, and a list getter
	 * returns the very list that was passed to its setter.
	 */
	public String getResultCode() {
		return resultCode;
	}
	public void setResultCode(String resultCode) {
		this.resultCode = resultCode;
	}
	public String getResultDesc() {
		return resultDesc;
	}
	public void setResultDesc(String resultDesc) {
		this.resultDesc = resultDesc;
	}
	public String getDate() {
		return date;
	}
	public void setDate(String date) {
		this.date = date;
	}
	public String getState() {
		return state;
	}
	public void setState(String state) {
		this.state = state;
	}
	public List<String> getDelhotfilmPks() {
		return delhotfilmPks;
	}
	public void setDelhotfilmPks(List<String> delhotfilmPks) {
		this.delhotfilmPks = delhotfilmPks;
	}
	public List<FilmUpdateBean> getUpHotFilms() {
		return upHotFilms;
	}
	public void setUpHotFilms(List<FilmUpdateBean> upHotFilms) {
		this.upHotFilms = upHotFilms;
	}
	public List<FilmUpdateBean> getInsertHotFilms() {
		return insertHotFilms;
	}
	public void setInsertHotFilms(List<FilmUpdateBean> insertHotFilms) {
		this.insertHotFilms = insertHotFilms;
	}
	public List<String> getDelwillfilmPks() {
		return delwillfilmPks;
	}
	public void setDelwillfilmPks(List<String> delwillfilmPks) {
		this.delwillfilmPks = delwillfilmPks;
	}
	public List<FilmUpdateBean> getUpWillFilms() {
		return upWillFilms;
	}
	public void setUpWillFilms(List<FilmUpdateBean> upWillFilms) {
		this.upWillFilms = upWillFilms;
	}
	public List<FilmUpdateBean> getInsertWillFilms() {
		return insertWillFilms;
	}
	public void setInsertWillFilms(List<FilmUpdateBean> insertWillFilms) {
		this.insertWillFilms = insertWillFilms;
	}

	@Override
	public String toString(){
		// Builds one string from resultCode, resultDesc, date and the six lists, each list
		// rendered by HessianUtil.listToString. The state field is not written.
		return "FilmUpdateResult:[resultCode="+resultCode
				+",resultDesc="+resultDesc
				+",date="+date
				+"delhotfilmPks="+HessianUtil.listToString(delhotfilmPks)
				+"upHotFilms="+HessianUtil.listToString(upHotFilms)
				+"insertHotFilms="+HessianUtil.listToString(insertHotFilms)
				+"delwillfilmPks="+HessianUtil.listToString(delwillfilmPks)
				+"upWillFilms="+HessianUtil.listToString(upWillFilms)
				+"insertWillFilms="+HessianUtil.listToString(insertWillFilms)
				+"]";
	}
}
