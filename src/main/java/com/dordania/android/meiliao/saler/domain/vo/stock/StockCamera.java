/*
 * Carries one stock entry with its category, properties and picture, bound by Jackson through its
 * accessors. Unknown JSON properties are skipped instead of failing deserialization.
 */
package com.dordania.android.meiliao.saler.domain.vo.stock;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class StockCamera {
	
	private String categoryName;
	private String city;
	private String province;
	/**
	 * orders is a primitive, so a missing value reads as 0. The Integer fields requireId and
	 * requireNum read as null instead, so callers that unbox them must handle that.
	 */
	private int orders;
	/**
	 * postTimeSpan is stored as the text received, with no parsing.
	 */
	private String postTimeSpan;
	private String productPic;
	/**
	 * props arrives as one string; this class does not split or parse it.
	 */
	private String props;
	/**
	 * status is a String here, unlike the int status in StockAll and StockMine, so comparisons
	 * must use string values.
	 */
	private String status;
	private String requireName;
	private Integer requireId;
	private Integer requireNum;
	private String requireUnit;
	private String voiceUrl;
	
	public String getCategoryName() {
		return categoryName;
	}
	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}
	public String getCity() {
		return city;
	}
	public void setCity(String city) {
		this.city = city;
	}
	public String getProvince() {
		return province;
	}
	public void setProvince(String province) {
		this.province = province;
	}
	public int getOrders() {
		return orders;
	}
	public void setOrders(int orders) {
		this.orders = orders;
	}
	public String getPostTimeSpan() {
		return postTimeSpan;
	}
	public void setPostTimeSpan(String postTimeSpan) {
		this.postTimeSpan = postTimeSpan;
	}
	public String getProductPic() {
		return productPic;
	}
	public void setProductPic(String productPic) {
		this.productPic = productPic;
	}
	public String getProps() {
		return props;
	}
	public void setProps(String props) {
		this.props = props;
	}
	public Integer getRequireId() {
		return requireId;
	}
	public void setRequireId(Integer requireId) {
		this.requireId = requireId;
	}
	public Integer getRequireNum() {
		return requireNum;
	}
	public void setRequireNum(Integer requireNum) {
		this.requireNum = requireNum;
	}
	public String getRequireUnit() {
		return requireUnit;
	}
	public void setRequireUnit(String requireUnit) {
		this.requireUnit = requireUnit;
	}
	public String getVoiceUrl() {
		return voiceUrl;
	}
	public void setVoiceUrl(String voiceUrl) {
		this.voiceUrl = voiceUrl;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getRequireName() {
		return requireName;
	}
	public void setRequireName(String requireName) {
		this.requireName = requireName;
	}
}
