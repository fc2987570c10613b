/*
 * Callback handed the same SearchPersonAndCompanyBean type that JSPersionAndCompanyListener takes,
 * to run the search.
 */
package com.library.jssdk.listener;

import com.library.jssdk.beans.SearchPersonAndCompanyBean;

/**
 * 搜索人名和企业名
 */

public interface JSSearchPersonAndCompanyListener {

    void searchPersonAndCompany(SearchPersonAndCompanyBean bean);
}
