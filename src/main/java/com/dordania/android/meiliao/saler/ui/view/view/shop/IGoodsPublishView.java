package com.dordania.android.meiliao.saler.ui.view.view.shop;

import com.bravolor.tool.ui.base.view.IBaseView;
import com.dordania.android.meiliao.saler.domain.vo.stock.Unit;

import java.util.List;

/**
 * Function: 商品发布视图
 */
public interface IGoodsPublishView extends IBaseView {

    /**
     * 设置权限
     */
    void setAuthority(int authority);

    /**
     * 获取型号
     */
    String getModel();

    /**
     * 设置型号
     */
    void setModel(String model);


    /**
     * 获取宽度
     */
    Integer getWidth();

    /**
     * 设置宽度
     */
    void setWidth(int width);

    /**
     * 获取重量
     */
    Integer getWeight();

    /**
     *设置重量
     */
    void setWeight(int weight);

    /**
     * 获取价格
     */
    String getPrice();

    /**
     * 设置价格
     */
    void setPrice(String price);


    /**
     * 获取单位
     */
    String getPriceUnit();

    /**
     * 设置单位及单位列表
     */
    void setPriceUnit(String selectUnit, List<Unit> listUnit);

    /**
     * 获取简介
     */
    String getDesc();

    /**
     * 设置简介
     */
    void setDesc(String desc);

    /**
     * 发布成功
     */
    void onPublishSuccess();

}
