package com.dordania.android.meiliao.saler.ui.view.view.shop;

import com.dordania.android.meiliao.saler.domain.vo.shop.GoodsManage;
import com.dordania.android.meiliao.saler.domain.vo.stock.CategoryItem;
import com.dordania.android.meiliao.saler.ui.view.view.base.IXListView;

/**
 * Function:产品结果界面接口
 */
public interface IGoodsResultView extends IXListView<GoodsManage> {

    /**
     * 显示空列表对应布局
     */
    void showEmpty(boolean isShowEmpty);

    /**
     * 设置关键字
     */
    void setKeyWord(String keyWord);

    /**
     * 设置分类名称
     */
    void setCategoryName(String name);

    /**
     * 跳转到分类
     */
    void jumpToCategory(CategoryItem categoryItem);
}
