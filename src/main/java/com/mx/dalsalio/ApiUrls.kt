package com.mx.dalsalio

/**
 * The endpoints some screens read as ApiUrls are those of ServiceUrls.ApiUrls.
 */
typealias ApiUrls = ServiceUrls.ApiUrls
