/*
 * Holds the full detail of one stock request as read by Jackson, including its property list, its
 * orders and its poster, with unknown JSON properties ignored. It also derives a list of GoodsPic
 * objects from a packed picture string.
 */
package com.dordania.android.meiliao.saler.domain.vo.stock;

import com.bravolor.tool.util.bossonz.TextUtils;
import com.bravolor.tool.util.bossonz.collect.CollectsUtil;
import com.dordania.android.meiliao.saler.domain.vo.shop.GoodsPic;
import com.dordania.android.meiliao.saler.domain.vo.user.UserInfo;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class StockDetail {

	private Integer orderId;
	private int categoryId;
	private String categoryName;
	private String memo;
	private String postTime;
	private String province;
	private String city;
	private Integer requireId;
	private String requireName;
	/**
	 * Primitive fields such as requireNum, categoryId and status read as 0 when absent, while
	 * orderId and requireId read as null.
	 */
	private int requireNum;
	/**
	 * Several picture URLs joined with '|'; getPics is the only place in this class that unpacks
	 * them.
	 */
	private String requirePics;
	private String requireUnit;
	private int status;
	private String voiceUrl;
	/**
	 * Not filled from voiceUrl by this class; it stays null until setDownLoadVoice stores a
	 * result.
	 */
	private DownLoadVoice downLoadVoice;
	private List<Property> requireProps;
	private List<RequireOrder> requireOrders;
	private UserInfo userBase;
	/**
	 * Package-private, so it is set only through setIsCollect or by code in the same package.
	 */
	boolean isCollect;
	
	public Integer getOrderId() {
		return orderId;
	}
	public void setOrderId(Integer orderId) {
		this.orderId = orderId;
	}
	public int getCategoryId() {
		return categoryId;
	}
	public void setCategoryId(int categoryId) {
		this.categoryId = categoryId;
	}
	public String getCategoryName() {
		return categoryName;
	}
	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}
	public String getMemo() {
		return memo;
	}
	public void setMemo(String memo) {
		this.memo = memo;
	}
	public String getPostTime() {
		return postTime;
	}
	public void setPostTime(String postTime) {
		this.postTime = postTime;
	}
	public Integer getRequireId() {
		return requireId;
	}
	public void setRequireId(Integer requireId) {
		this.requireId = requireId;
	}
	public String getRequireName() {
		return requireName;
	}
	public void setRequireName(String requireName) {
		this.requireName = requireName;
	}
	public int getRequireNum() {
		return requireNum;
	}
	public void setRequireNum(int requireNum) {
		this.requireNum = requireNum;
	}
	public String getRequirePics() {
		return requirePics;
	}
	public void setRequirePics(String requirePics) {
		this.requirePics = requirePics;
	}
	public String getRequireUnit() {
		return requireUnit;
	}
	public void setRequireUnit(String requireUnit) {
		this.requireUnit = requireUnit;
	}
	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public String getVoiceUrl() {
		return voiceUrl;
	}
	public void setVoiceUrl(String voiceUrl) {
		this.voiceUrl = voiceUrl;
	}
	public List<Property> getRequireProps() {
		return requireProps;
	}
	public void setRequireProps(List<Property> requireProps) {
		this.requireProps = requireProps;
	}
	public List<RequireOrder> getRequireOrders() {
		return requireOrders;
	}
	public void setRequireOrders(List<RequireOrder> requireOrders) {
		this.requireOrders = requireOrders;
	}
	public String getProvince() {
		return province;
	}
	public void setProvince(String province) {
		this.province = province;
	}
	public String getCity() {
		return city;
	}
	public void setCity(String city) {
		this.city = city;
	}
	public DownLoadVoice getDownLoadVoice() {
		return downLoadVoice;
	}
	public void setDownLoadVoice(DownLoadVoice downLoadVoice) {
		this.downLoadVoice = downLoadVoice;
	}
	/**
	 * Builds a new list on each call from requirePics. A null or empty string gives an empty list,
	 * never null. Each piece fills both picture URLs and gets productId 0.
	 */
	public List<GoodsPic> getPics() {
		
		List<GoodsPic> pics = new ArrayList<GoodsPic>();
		if(TextUtils.isNotEmpty(requirePics)){
			// The bar is escaped because split takes a regex, and a bare | would split between
			// every character. For "a.jpg|b.jpg" this yields two entries. split drops trailing
			// empty pieces, so "a.jpg|" gives one entry, while "a.jpg||b.jpg" keeps an empty
			// middle entry.
			String[] strs = requirePics.split("\\|");
			if (CollectsUtil.isNotEmpty(strs)) {
				for (String s : strs) {
					GoodsPic pic = new GoodsPic();
					pic.setProductId(0);
					pic.setProductPic40x40(s);
					pic.setProductPicUrl(s);
					pics.add(pic);
				}
			}
		}
		return pics;
	}
	public UserInfo getUserBase() {
		return userBase;
	}
	public void setUserBase(UserInfo userBase) {
		this.userBase = userBase;
	}
	public boolean isCollect() {
		return isCollect;
	}
	public void setIsCollect(boolean isCollect) {
		this.isCollect = isCollect;
	}
}
