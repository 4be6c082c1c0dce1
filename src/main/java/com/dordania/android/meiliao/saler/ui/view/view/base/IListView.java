package com.dordania.android.meiliao.saler.ui.view.view.base;

import com.bravolor.tool.ui.base.view.IBaseView;

import java.util.List;

/**
 * Function:列表视图接口
 * @param <T>
 */
public interface IListView<T> extends IBaseView {

    /**
     * 刷新完成
     */
    void onRefreshFinish();

    /**
     * 加载更多显示
     */
    void onLoadMore(List<T> list);

    /**
     * 刷新显示
     * @param list
     */
    void onRefresh(List<T> list);

}
