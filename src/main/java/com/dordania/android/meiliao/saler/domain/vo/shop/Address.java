/*
 * Holds a picked address (province, city, county, detail) and validates it, returning a CheckModel
 * with a pass flag and, on failure, the message to show.
 */
package com.dordania.android.meiliao.saler.domain.vo.shop;

import com.bravolor.tool.ui.base.model.CheckModel;
import com.bravolor.tool.util.bossonz.TextUtils;

public class Address {
	
	private String provinceName;
	private String cityName;
	private String county;
	private String detail;
	
	public String getProvinceName() {
		return provinceName;
	}
	public void setProvinceName(String provinceName) {
		this.provinceName = provinceName;
	}
	public String getCityName() {
		return cityName;
	}
	public void setCityName(String cityName) {
		this.cityName = cityName;
	}
	public String getDetail() {
		return detail;
	}
	public void setDetail(String detail) {
		this.detail = detail;
	}
	/**
	 * Checks province, then city, then detail, and returns only the first failure. County is not
	 * checked here, and a passing result carries a null message.
	 */
	public CheckModel onCheck() {
		
		if(TextUtils.isEmpty(this.provinceName)){
			return new CheckModel(false,"请选择省份");
		}
		if(TextUtils.isEmpty(this.cityName)){
			return new CheckModel(false,"请选择城市");
		}
		if(TextUtils.isEmpty(this.detail)){
			return new CheckModel(false, "详细地址不能为空");
		}
		
		return new CheckModel(true,null);
	}
	
	/**
	 * Like onCheck, but it also treats the picker text "选择" as unset and does not check detail. It
	 * can rewrite county as a side effect: an empty county or one equal to "选择" becomes the empty
	 * string, but only once province and city have passed.
	 */
	public CheckModel onCheckSelect() {
		
		CheckModel checkModel = null;
		if(TextUtils.isEmpty(this.provinceName) || this.provinceName.equals("选择")){
			checkModel = new CheckModel(false,"请选择省份");
		}else if(TextUtils.isEmpty(this.cityName) || this.cityName.equals("选择")){
			checkModel = new CheckModel(false,"请选择城市");
		}else{
			if(TextUtils.isEmpty(this.county) || this.county.equals("选择")){
				this.county = "";
			}
			checkModel = new CheckModel(true,null);
		}
		
		return checkModel;
	}
	public String getCounty() {
		return county;
	}
	public void setCounty(String county) {
		this.county = county;
	}
}
