/*
 * A mutable view model for one payment option in a list. It holds the display name, icon URL,
 * numeric id and method type, the two finance codes, the activity text, and an isSelect flag for
 * the current choice. Every accessor reads or writes its field directly, with no validation.
 */
package com.calvotor.app.pay.viewbean;

/**
 * 支付选项Bean
 */
public class PayItemViewBean {

	public String getCmcPayTGypeCode() {
		return cmcPayTGypeCode;
	}

	public void setCmcPayTGypeCode(String cmcPayTGypeCode) {
		this.cmcPayTGypeCode = cmcPayTGypeCode;
	}

	public String getPayActivityCode() {
		return payActivityCode;
	}

	public void setPayActivityCode(String payActivityCode) {
		this.payActivityCode = payActivityCode;
	}

	/**
	 * 财务支付类型编码
	 */
	private String cmcPayTGypeCode;

	/**
	 * 财务支付方式编码
	 */
	private String payActivityCode;


	/**
	 * 是否为选中状态
	 */
	private boolean isSelect;
	/**
	 * 图标路径
	 */
	private String payIconUrl;

	public boolean isSelect() {
		return isSelect;
	}

	/**
	 * The bean property is named select, but it writes the isSelect field.
	 */
	public void setSelect(boolean select) {
		isSelect = select;
	}

	public String getPayIconUrl() {
		return payIconUrl;
	}

	public void setPayIconUrl(String payIconUrl) {
		this.payIconUrl = payIconUrl;
	}

	/**
	 * An int with no setter call yet reads as 0, so 0 cannot be told apart from an unset type.
	 */
	public int getPayMethodType() {
		return payMethodType;
	}

	public void setPayMethodType(int payMethodType) {
		this.payMethodType = payMethodType;
	}

	/**
	 * Like payMethodType, this reads as 0 until it is set.
	 */
	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getPayName() {
		return payName;
	}

	public void setPayName(String payName) {
		this.payName = payName;
	}

	public String getPayActivity() {
		return payActivity;
	}

	public void setPayActivity(String payActivity) {
		this.payActivity = payActivity;
	}

	/**
	 * 支付方式类型
	 */
	private int payMethodType;
	/**
	 * 支付Id
	 */
	private int id;
	/**
	 * 支付名称
	 */
	private String payName;
	/**
	 * 支付活动
	 */
	private String payActivity;
}
