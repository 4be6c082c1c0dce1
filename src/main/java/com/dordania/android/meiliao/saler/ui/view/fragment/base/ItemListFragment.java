/*
 * Base for paged list screens with pull-to-refresh and load-more over a ListView. initView takes
 * the pull layout and the load-more container from the subclass, routes a pull to refresh() and
 * reaching the end of the list to loadMore(), and schedules a first automatic refresh. Results
 * come back through onGetItems, which installs a new adapter, and through onPostEvent, which
 * closes the refresh and load-more states and redraws the list.
 */
package com.dordania.android.meiliao.saler.ui.view.fragment.base;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.bravolor.tool.ui.base.adapter.BaseArrayAdapter;
import com.dordania.android.meiliao.saler.ui.view.view.base.IXListView;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;
import in.srain.cube.views.loadmore.LoadMoreListViewContainer;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.List;

public abstract class ItemListFragment<T> extends BaseFragment implements IXListView<T> {

    private LoadMoreListViewContainer loadMoreContainer;
    private PtrFrameLayout ptrFrameLayout;
    private BaseArrayAdapter<T> adapter;

    /**
     * initView calls these getters, so each must return this fragment's views by then.
     */
    public abstract ListView getListView();

    public abstract PtrFrameLayout getPtrLayout();

    public abstract LoadMoreListViewContainer getLoadMoreContainer();

    @Override
    public void initView() {

        ptrFrameLayout = getPtrLayout();
        loadMoreContainer = getLoadMoreContainer();

        // The refresh header shows for at least 1000 ms, twice the minimum that ItemGridFragment
        // uses.
        ptrFrameLayout.setLoadingMinTime(1000);
        ptrFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, getListView(), header);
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
        getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // adapter is set only by onGetItems, and null items are ignored.
                T item = adapter.getItem(position);
                if(item!= null){
                    ItemListFragment.this.onItemClick(item);
                }
            }
        });
    }

    public abstract void refresh();

    public abstract void loadMore();

    public abstract BaseArrayAdapter<T> createAdapter(List<T> data);

    public abstract void onItemClick(T t);

    /**
     * Closes any running refresh, then starts a new automatic one 500 ms later. It does nothing
     * before initView has run.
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

    public void notifyDataSetChanged() {
        if(adapter!= null){
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onGetItems(List<T> list) {
        // Replaces the adapter on every call instead of adding to the old list.
        adapter = createAdapter(list);
        getListView().setAdapter(adapter);
    }

    @Override
    public void onPostEvent(boolean hasMore) {
        ptrFrameLayout.refreshComplete();
        // Passes hasMore to the container so it knows whether to offer another loadMore.
        loadMoreContainer.loadMoreFinish(true, hasMore);
        if(adapter!= null){
            adapter.notifyDataSetChanged();
        }
    }
}
