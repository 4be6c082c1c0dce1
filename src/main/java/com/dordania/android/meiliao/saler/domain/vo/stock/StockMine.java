/*
 * Carries one stock list entry, bound by Jackson through its accessors with unknown JSON
 * properties ignored. It also offers a static factory that builds a fixed list of entries.
 */
package com.dordania.android.meiliao.saler.domain.vo.stock;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class StockMine {
	
	
	private String categoryName;
	private int orders;
	private String productPic;
	private String props;
	private Integer requireId;
	private Integer requireNum;
	private String requireUnit;
	private int status;
	public String getCategoryName() {
		return categoryName;
	}
	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}
	public int getOrders() {
		return orders;
	}
	public void setOrders(int orders) {
		this.orders = orders;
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
	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	
	/**
	 * Returns a new list of exactly 20 entries filled with fixed values. Only orders and
	 * requireNum vary, with the index i running from 0 to 19.
	 */
	public static List<StockMine> create(){
		List<StockMine> list = new ArrayList<StockMine>();
		
		for (int i = 0; i < 20; i++) {
			StockMine e = new StockMine();
			e.setCategoryName("jhs");
			// orders is i + 100, giving 100 through 119.
			e.setOrders(i+100);
			e.setProductPic("http://imgsrc.baidu.com/forum/pic/item/7669d5628535e5ddab84941c76c6a7efcc1b62f7.jpg");
			e.setProps("bhdjbhsbcjhsbjbcjh");
			// Every entry shares requireId 100 and status 1, so the ids do not tell entries apart.
			e.setRequireId(100);
			// requireNum is i * 100 + 10; for example, i = 3 gives 310, so values run from 10 to
			// 1910.
			e.setRequireNum(i * 100 + 10);
			e.setRequireUnit("件");
			e.setStatus(1);
			list.add(e);
		}
		
		return list;
	}
}
