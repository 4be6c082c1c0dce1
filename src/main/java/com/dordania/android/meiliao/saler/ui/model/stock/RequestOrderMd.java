/*
 * Holds the form state for answering a purchase request (pictures, note, price, price unit, stock
 * status and ids) and validates it before submission. The picture list holds uploaded entries
 * (with an HTTP path), local picks (SDK path only) and an ADD placeholder, which the methods put
 * back at index 0. hasPics, uploadSuccess and getPics all read the list by those rules, and
 * onCheck relies on hasPics.
 */
package com.dordania.android.meiliao.saler.ui.model.stock;

import com.bravolor.tool.ui.base.model.CheckModel;
import com.bravolor.tool.util.bossonz.TextUtils;
import com.bravolor.tool.util.bossonz.collect.CollectsUtil;
import com.dordania.android.meiliao.saler.app.HLConstant;
import com.dordania.android.meiliao.saler.domain.vo.stock.OrderDetail;

import java.util.ArrayList;
import java.util.List;

public class RequestOrderMd {
	private List<ImageMd> imgMds = new ArrayList<>();
	private String note;
	//求购编号
	private Integer requireId;
	private Integer userId;

	private Integer orderId;

	private String price;
	private String priceUnit;
	private Integer shopId;
	private String shopPic;
	private String shopTitle;
	private String storeStatus;
	//详情状态
	private OrderDetail orderDetail;

	public RequestOrderMd() {
		// start with the "add picture" placeholder
		imgMds.add(new ImageMd(null, ImageMd.ADD));
	}

	/**
	 * Drops every entry without an HTTP path (local picks and the placeholder) before appending
	 * mds, so neither is duplicated. The placeholder returns only while the size stays below
	 * HLConstant.numGoodsPic: one uploaded plus two new gives [ADD, up, new1, new2] if the limit
	 * exceeds 3.
	 */
	public void addImage(List<ImageMd> mds) {
		removeLocal();
		imgMds.addAll(mds);
		if (imgMds.size() < HLConstant.numGoodsPic) {
			imgMds.add(0, new ImageMd(null, ImageMd.ADD));
		}
	}

	/**
	 * Joins HTTP paths in list order with '|' and cuts the trailing separator, so uploads a and b
	 * give a|b; local entries and the placeholder are skipped, and no uploads give an empty
	 * string.
	 */
	public String getPics() {
		String pics = "";
		if (CollectsUtil.isNotEmpty(imgMds)) {
			for (ImageMd e : imgMds) {
				if (TextUtils.isNotEmpty(e.getHttpPath())) {
					pics += e.getHttpPath() + "|";
				}
			}
			if (pics.length() > 0) {
				pics = pics.substring(0, pics.length() - 1);
			}
		}
		return pics;
	}

	private void removeLocal() {
		List<ImageMd> items = new ArrayList<>();
		for (ImageMd e : imgMds) {
			if (TextUtils.isNotEmpty(e.getHttpPath())) {
				items.add(e);
			}
		}
		imgMds.clear();
		imgMds.addAll(items);
	}

	/**
	 * Removes only the first entry whose key equals path, the key being the HTTP path if set, else
	 * the SDK path; path must not be null. A placeholder is then restored at index 0 if none is
	 * left, even at the limit. An empty list is left untouched.
	 */
	public void removeImg(String path) {
		if (CollectsUtil.isNotEmpty(imgMds)) {
			for (ImageMd e : imgMds) {
				if (path.equals(TextUtils.isEmpty(e.getHttpPath()) ? e.getSdkPath() : e.getHttpPath())) {
					imgMds.remove(e);
					break;
				}
			}
			if (CollectsUtil.isNotEmpty(imgMds)) {
				boolean has = false;
				for (ImageMd e : imgMds) {
					if (TextUtils.isNotEmpty(e.getSdkPath())) {
						if (e.getSdkPath().equals(ImageMd.ADD)) {
							has = true;
							break;
						}
					}
				}
				if (!has) {
					imgMds.add(0, new ImageMd(null, ImageMd.ADD));
				}
			} else {
				imgMds.add(new ImageMd(null, ImageMd.ADD));
			}
		}
	}

	/**
	 * Returns the first failure, checking stock status, then pictures, then price unit; price and
	 * note are not checked.
	 */
	public CheckModel onCheck() {
		if (TextUtils.isEmpty(storeStatus)) {
			return new CheckModel(false, "请选择货源状态");
		}
		if (!hasPics()) {
			return new CheckModel(false, "请至少选择一张图片");
		}
		if (TextUtils.isEmpty(priceUnit)) {
			return new CheckModel(false, "请选择价格单位");
		}
		return new CheckModel(true, null);
	}

	public boolean hasPics() {
		if (CollectsUtil.isNotEmpty(imgMds)) {
			for (ImageMd e : imgMds) {
				if (TextUtils.isNotEmpty(e.getHttpPath()) || (TextUtils.isNotEmpty(e.getSdkPath()) && !e.getSdkPath().equals(ImageMd.ADD))) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * True when every entry other than the placeholder has an HTTP path, and for an empty list.
	 */
	public boolean uploadSuccess() {
		if (CollectsUtil.isNotEmpty(imgMds)) {
			for (ImageMd e : imgMds) {
				if (TextUtils.isNotEmpty(e.getSdkPath()) && e.getSdkPath().equals(ImageMd.ADD)) {
					continue;
				}
				if (TextUtils.isEmpty(e.getHttpPath())) {
					return false;
				}
			}
		}
		return true;
	}

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getPriceUnit() {
		return priceUnit;
	}

	public void setPriceUnit(String priceUnit) {
		this.priceUnit = priceUnit;
	}

	public Integer getRequireId() {
		return requireId;
	}

	public void setRequireId(Integer requireId) {
		this.requireId = requireId;
	}

	public Integer getShopId() {
		return shopId;
	}

	public void setShopId(Integer shopId) {
		this.shopId = shopId;
	}

	public String getShopPic() {
		return shopPic;
	}

	public void setShopPic(String shopPic) {
		this.shopPic = shopPic;
	}

	public String getShopTitle() {
		return shopTitle;
	}

	public void setShopTitle(String shopTitle) {
		this.shopTitle = shopTitle;
	}

	public String getStoreStatus() {
		return storeStatus;
	}

	public void setStoreStatus(String storeStatus) {
		this.storeStatus = storeStatus;
	}

	public List<ImageMd> getImgMds() {
		return imgMds;
	}

	public void setImgMds(List<ImageMd> imgMds) {
		this.imgMds = imgMds;
	}

	public Integer getUserId() {
		return userId;
	}

	public void setUserId(Integer userId) {
		this.userId = userId;
	}

	public Integer getOrderId() {
		return orderId;
	}

	public void setOrderId(Integer orderId) {
		this.orderId = orderId;
	}

	public OrderDetail getOrderDetail() {
		return orderDetail;
	}

	/**
	 * Only a detail with non-empty pics replaces the list: each non-empty '|'-separated path
	 * becomes an entry, so a||b gives a and b, then the placeholder is prepended if below the
	 * limit. Otherwise the current pictures stay.
	 */
	public void setOrderDetail(OrderDetail orderDetail) {
		this.orderDetail = orderDetail;
		if (orderDetail != null && TextUtils.isNotEmpty(orderDetail.getPics())) {
			// The separator is escaped because split takes a regex. A string of only separators
			// gives an empty array and leaves just the placeholder.
			String[] items = orderDetail.getPics().split("\\|");
			imgMds.clear();
			if (CollectsUtil.isNotEmpty(items)) {
				for (String e : items) {
					if (TextUtils.isNotEmpty(e)) {
						imgMds.add(new ImageMd(e,null));
					}
				}
			}
			if (imgMds.size() < HLConstant.numGoodsPic) {
				imgMds.add(0, new ImageMd(null, ImageMd.ADD));
			}
		}
	}
}
