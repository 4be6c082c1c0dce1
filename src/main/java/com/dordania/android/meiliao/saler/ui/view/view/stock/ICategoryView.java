/*
 * Declares what a category-picking screen must offer its presenter: it shows parent categories
 * with their child lists, shows an empty state and holds a chosen CategoryItem. It then closes
 * toward keyword search, camera search, shop info or goods publishing, carrying that choice along.
 */
package com.dordania.android.meiliao.saler.ui.view.view.stock;

import com.bravolor.tool.ui.base.view.IBaseView;
import com.dordania.android.meiliao.saler.domain.vo.stock.Category;
import com.dordania.android.meiliao.saler.domain.vo.stock.CategoryItem;

import java.util.List;

/**
 * Child categories come as one list of lists beside the parent list, and shop info takes several
 * CategoryItem values rather than the single item the other exits take.
 */
public interface ICategoryView extends IBaseView {
    /**
     * 使用类别结果封装查搜索
     * @param category
     */
    void finishToSearch(CategoryItem category);

    /**
     * 直接封装相机搜索结果
     * @param image
     */
    void finishToCameraSearch(String image, CategoryItem category);

    /**
     * 设置子类数据
     */
    void setCategory(List<Category> parents, List<List<Category>> subs);

    /**
     * 带所选类别返回店铺信息
     * @param categoryItems
     */
    void finishToShopInfo(List<CategoryItem> categoryItems);

    /**
     * 发布供应跳转
     * @param category
     */
    void jumpToGoodsPublish(CategoryItem category);

    /**
     * 设置null的回调显示
     * @param isShow
     */
    void showEmpty(boolean isShow);

    /**
     * 赋值data
     * @param category
     */
    void setCategoryItem(CategoryItem category);
}
