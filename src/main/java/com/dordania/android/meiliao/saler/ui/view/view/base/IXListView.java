package com.dordania.android.meiliao.saler.ui.view.view.base;

import com.bravolor.tool.ui.base.view.IBaseView;

import java.util.List;

/**
 * Function:XListView数据处理接口
 * @param <T>
 */
public interface IXListView<T> extends IBaseView {

    /**
     * 提交事件结束
     */
    void onPostEvent(boolean hasMore);

    /**
     * 获取适配器数据
     *
     * @param list
     */
    void onGetItems(List<T> list);

}
