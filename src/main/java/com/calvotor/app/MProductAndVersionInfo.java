/*
 * Holds build-time constants: a product code and a version number whose integer value MApplication
 * compares with the stored version.
 */
package com.calvotor.app;

public class MProductAndVersionInfo{
	
	/**产品信息*/
	public class Product {
		public static final String code = "YOUR_PRODUCT_CODE";
	}

	/**版本信息*/
	public class Version { 
		public static final String num = "26";
		public static final String name = "2.0.6";//最终版本号需要手动去改动
	}
	
}
