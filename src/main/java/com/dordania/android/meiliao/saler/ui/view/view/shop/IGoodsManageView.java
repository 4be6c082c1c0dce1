package com.dordania.android.meiliao.saler.ui.view.view.shop;

import com.dordania.android.meiliao.saler.domain.vo.shop.GoodsEditDetail;
import com.dordania.android.meiliao.saler.domain.vo.shop.GoodsManage;
import com.dordania.android.meiliao.saler.ui.view.view.base.IXListView;

/**
 * Function:产品管理界面接口
 */
public interface IGoodsManageView extends IXListView<GoodsManage> {

    /**
     * 获取关键字
     */
    String getKey();

    /**
     * 成功删除
     */
    void onDeleteSuccess();

    /**
     * 设置置顶成功
     */
    void onSetTopSuccess();

    /**
     * 跳转到编辑图片
     */
    void jumpToEditPic(GoodsEditDetail goodsEditDetail);
}
