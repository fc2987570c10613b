/*
 * Callback handed a SearchPersonAndCompanyBean to go to the person and company search.
 */
package com.library.jssdk.listener;

import com.library.jssdk.beans.SearchPersonAndCompanyBean;

/**
 * 去搜索人名和企业名
 */

public interface JSPersionAndCompanyListener {

    void gotoSearchPersonAndCompany(SearchPersonAndCompanyBean searchPersonAndCompanyBean);
}
