/*
 * Declares two string formatters: a film-name shortener and a code spacer.
 */
package com.calvotor.app.business.taketicket;

/**
 * 我的票夹-customInterface
 * 
 */
public interface TakeTicketMainBusiness {

	public String filmNamrSub(String name);

	public String codeAddSpace(String code);

}
