/*
 * Holds integer constants: request codes 1 and 2, and a base value of 0.
 */
package com.calvotor.app.pay.alipay;

/**
 * 
 *<p>标题：支付宝ID常量</p>
 */
public final class AlixId {

    public static final int RQF_PAY	=	1;
    public static final int RQF_INSTALL_CHECK =	2; 	
     
     
     
     
    /**基数*/
    public static final int BASE_ID	=	0;
    


}
