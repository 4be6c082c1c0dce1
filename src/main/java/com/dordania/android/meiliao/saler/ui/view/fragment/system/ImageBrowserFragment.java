/*
 * Shows a set of images in a swipeable pager with dot indicators and an "n/size" title; the images
 * arrive as a JSON string together with a starting index. The presenter, created in initData from
 * the arguments, supplies the page and dot views through setViewList and the current page through
 * setImageSize. Each page change calls setImageSize again. The bar action asks the presenter to
 * remove the current image, onRemoveSuccess closes the screen once none remain, and a tap on an
 * image also closes it.
 */
package com.dordania.android.meiliao.saler.ui.view.fragment.system;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bravolor.tool.ui.base.InjectView;
import com.bravolor.tool.util.bossonz.collect.CollectsUtil;
import com.bravolor.tool.util.widget.view.CircleImageView;
import com.dordania.android.meiliao.saler.R;
import com.dordania.android.meiliao.saler.ui.presenter.system.ImageBrowserPresenter;
import com.dordania.android.meiliao.saler.ui.view.fragment.base.BaseFragment;
import com.dordania.android.meiliao.saler.ui.view.view.system.IImageBrowserView;
import com.dordania.android.meiliao.saler.widget.photoview.PhotoViewAttacher;

import java.util.List;

/**
 * 图片浏览界面
 */
public class ImageBrowserFragment extends BaseFragment implements PhotoViewAttacher.OnViewTapListener, IImageBrowserView {

    public static String EXTRA_DATA = "imageBrowserFragment.data";
    public static String EXTRA_POSITION = "imageBrowserFragment.position";
    public static String EXTRA_DEL = "imageBrowserFragment.del";

    @InjectView(id = R.id.vp_pic)
    private ViewPager vpPic;
    @InjectView(id = R.id.lyt_point)
    private LinearLayout lytPoint;

    private ViewPagerAdapter adapter;

    private ImageBrowserPresenter presenter;

    /**
     * 创建ImageBrowserFragment
     *
     * @param position 当前显示图片下标
     * @param json     图片json
     */
    public static ImageBrowserFragment newInstance(int position, String json, boolean isDel) {
        Bundle args = new Bundle();
        args.putString(EXTRA_DATA, json);
        args.putInt(EXTRA_POSITION, position);
        args.putBoolean(EXTRA_DEL, isDel);

        ImageBrowserFragment fragment = new ImageBrowserFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.image_browser;
    }

    @Override
    protected int getImgRightResId() {
        return R.mipmap.ic_close;
    }

    @Override
    public String getTvBarTitle() {
        return "浏览图片";
    }

    @Override
    public void initView() {
        // The bar is shown only when the delete flag was passed as true; a missing flag hides it.
        if (getArguments().getBoolean(EXTRA_DEL, false)) findViewById(R.id.lyt_bar).setVisibility(View.VISIBLE);
        else findViewById(R.id.lyt_bar).setVisibility(View.GONE);

        vpPic.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false leaves each touch unconsumed, so the pager still handles swipes.
                return false;
            }
        });

    }

    @Override
    public void initData() {
        int position = getArguments().getInt(EXTRA_POSITION, 0);
        presenter = new ImageBrowserPresenter(context, this, getArguments().getString(EXTRA_DATA), position);
    }

    @Override
    protected void onAction() {
        // The page currently in view is the one removed.
        int pos = vpPic.getCurrentItem();
        presenter.onRemove(pos);
    }

    @Override
    public void setImageSize(int position, int size) {
        // Moves the pager, highlights the matching dot and sets a title that counts from 1:
        // position 2 of size 5 shows "3/5". Every child of lytPoint is cast to CircleImageView,
        // matching the views that setViewList adds.
        vpPic.setCurrentItem(position);

        int count = lytPoint.getChildCount();
        for (int i = 0; i < count; i++) {
            CircleImageView view = (CircleImageView) lytPoint.getChildAt(i);
            if (i == position) view.setImageResource(R.mipmap.guide_point_select);
            else view.setImageResource(R.mipmap.guide_point_normal);
        }

        setTvBarTitle("" + (position + 1) + "/" + size);
    }

    @Override
    public void setViewList(final List<ImageView> views, List<CircleImageView> points) {
        adapter = new ViewPagerAdapter(views);
        vpPic.setAdapter(adapter);

        // Existing dots are replaced only by a non-empty list; a null or empty list keeps them.
        if (CollectsUtil.isNotEmpty(points)) {
            lytPoint.removeAllViews();
            for (CircleImageView view : points) lytPoint.addView(view);
        }

        // views.size() is read at each selection, not once when the listener is made, so the title
        // follows the list's current size.
        vpPic.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageSelected(int pos) {

                if (CollectsUtil.isNotEmpty(views)) {
                    setImageSize(pos, views.size());
                }
            }
        });
    }

    @Override
    public void onRemoveSuccess(int size) {
        // Closes the browser when the remaining count is zero or negative; a positive count leaves
        // it open.
        if (size == 0 || size < 0) {
            onFinish();
            return;
        }
    }

    // 适配器
    class ViewPagerAdapter extends PagerAdapter {

        private List<ImageView> list = null;

        public ViewPagerAdapter(List<ImageView> list) {
            this.list = list;
        }

        @Override
        public int getCount() {
            // A null or empty list counts as zero pages rather than failing.
            return CollectsUtil.isEmpty(list) ? 0 : list.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            ImageView view = list.get(position);

            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The page's own view is removed, which stays right after the list shrinks.
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    @Override
    public void onViewTap(View view, float x, float y) {
        onFinish();
    }

}
