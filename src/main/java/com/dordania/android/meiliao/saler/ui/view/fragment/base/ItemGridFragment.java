/*
 * Base for paged grid screens with pull-to-refresh and load-more. initView takes the pull layout
 * and the load-more container from the subclass, sends a pull to refresh() and reaching the end of
 * the grid to loadMore(), and starts a first automatic refresh. Subclasses fetch data in those
 * methods and report back. onGetItems builds and installs a fresh adapter, and onPostEvent ends
 * the refresh, finishes the load-more state and redraws the grid. The click handler and the redraw
 * methods share the adapter field.
 */
package com.dordania.android.meiliao.saler.ui.view.fragment.base;

import android.view.View;
import android.widget.AdapterView;

import com.bravolor.tool.ui.base.adapter.BaseArrayAdapter;
import com.dordania.android.meiliao.saler.ui.view.view.base.IXListView;

import in.srain.cube.views.GridViewWithHeaderAndFooter;
import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreGridViewContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.List;

public abstract class ItemGridFragment<T> extends BaseFragment implements IXListView<T> {

    private LoadMoreGridViewContainer loadMoreContainer;
    private PtrFrameLayout ptrFrameLayout;
    private BaseArrayAdapter<T> adapter;

    /**
     * initView calls these three getters, so they must return this fragment's views by then; the
     * grid getter is also called again on later events.
     */
    public abstract GridViewWithHeaderAndFooter getGridView();

    public abstract PtrFrameLayout getPtrLayout();

    public abstract LoadMoreGridViewContainer getLoadMoreContainer();

    @Override
    public void initView() {

        ptrFrameLayout = getPtrLayout();
        loadMoreContainer = getLoadMoreContainer();

        // The refresh header stays visible for at least 500 ms, even if the data returns sooner.
        ptrFrameLayout.setLoadingMinTime(500);
        ptrFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, getGridView(), header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                refresh();
            }
        });
        loadMoreContainer.useDefaultHeader();
        loadMoreContainer.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                loadMore();
            }
        });

        // Starts the first load 500 ms after initView, without a user pull.
        ptrFrameLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                ptrFrameLayout.autoRefresh(false);
            }
        }, 500);
        getGridView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // adapter is set only by onGetItems. Each click position is looked up directly in
                // the adapter, and null items are ignored.
                T item = adapter.getItem(position);
                if(item!= null){
                    ItemGridFragment.this.onItemClick(item);
                }
            }
        });
    }

    public abstract void refresh();

    public abstract void loadMore();

    public abstract BaseArrayAdapter<T> createAdapter(List<T> data);

    public abstract void onItemClick(T t);

    @Override
    public void onGetItems(List<T> list) {
        // Each call replaces the adapter with a new one over the given list instead of adding to
        // the old one.
        adapter = createAdapter(list);
        getGridView().setAdapter(adapter);
    }

    @Override
    public void onPostEvent(boolean hasMore) {
        // Closes both the pull refresh and the load-more state; hasMore tells the container
        // whether another page remains.
        ptrFrameLayout.refreshComplete();
        loadMoreContainer.loadMoreFinish(true, hasMore);
        if(adapter!= null){
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Ends any refresh in progress and schedules a new automatic one 500 ms later. It is ignored
     * until initView has set the layout.
     */
    public void onARefresh() {
        if (ptrFrameLayout != null) {
            ptrFrameLayout.refreshComplete();
            ptrFrameLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ptrFrameLayout.autoRefresh(false);
                }
            }, 500);
        }
    }

    public void onRefreshComplete() {
        if (ptrFrameLayout != null) {
            ptrFrameLayout.refreshComplete();
        }
    }

    public void notifyDataSetChanged() {
        if(adapter!= null){
            adapter.notifyDataSetChanged();
        }
    }
}
