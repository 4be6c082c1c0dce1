/*
 * Carries one entry of a stock list, bound by Jackson through its getters and setters. Unknown
 * JSON properties are ignored rather than failing the read.
 */
package com.dordania.android.meiliao.saler.domain.vo.stock;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class StockAll {
	
	
	private String requireName;
	private String city;
	private String province;
	/**
	 * Primitive int fields such as orders and status read as 0 when the JSON omits them, while the
	 * Integer fields below read as null.
	 */
	private int orders;
	/**
	 * postTime is stored as the text received; nothing here parses it as a date.
	 */
	private String postTime;
	private String requirePic;
	private Integer requireId;
	private Integer requireNum;
	private String requireUnit;
	private String voiceUrl;
	private int status;
	/**
	 * Starts at 0, so getOrderId returns 0 rather than null when the payload has no orderId. An
	 * explicit JSON null still passes through the setter and sets it to null.
	 */
	private Integer orderId = 0;
	public String getRequireName() {
		return requireName;
	}
	public void setRequireName(String requireName) {
		this.requireName = requireName;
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
	public String getPostTime() {
		return postTime;
	}
	public void setPostTime(String postTime) {
		this.postTime = postTime;
	}
	public String getRequirePic() {
		return requirePic;
	}
	public void setRequirePic(String requirePic) {
		this.requirePic = requirePic;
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
	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public Integer getOrderId() {
		return orderId;
	}
	public void setOrderId(Integer orderId) {
		this.orderId = orderId;
	}
}
