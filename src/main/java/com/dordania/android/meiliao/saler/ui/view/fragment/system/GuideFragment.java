/*
 * Shows one full-screen guide image per entry of GUIDES in a ViewPager, with a row of dot
 * indicators below it. initView builds the dots and initData builds the pages, so both have
 * GUIDES.length entries, and initData relies on points already existing. onPageSelected highlights
 * the matching dot and shows the experience button only on the last page. That button opens the
 * not-logged-in screen and closes this one.
 */
package com.dordania.android.meiliao.saler.ui.view.fragment.system;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bravolor.tool.ui.base.InjectView;
import com.bravolor.tool.util.bossonz.translate.DipUtil;
import com.dordania.android.meiliao.saler.R;
import com.dordania.android.meiliao.saler.ui.view.activity.system.NotLoginActivity;
import com.dordania.android.meiliao.saler.ui.view.fragment.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 引导页
 */
public class GuideFragment extends BaseFragment implements ViewPager.OnPageChangeListener {

    private ArrayList<View> views;
    private ViewPagerAdapter adapter;
    /**
     * Sets the page count: each entry here adds both a page and a dot.
     */
    private static final int[] GUIDES = {R.mipmap.guide1, R.mipmap.guide2, R.mipmap.guide3, R.mipmap.guide4};
    private ImageView[] points;

    @InjectView(id = R.id.guide_pager)
    private ViewPager guidePager;
    @InjectView(id = R.id.img_experience)
    private ImageView imgExperience;
    @InjectView(id = R.id.lyt_point)
    private LinearLayout lytPoint;

    @Override
    public int getLayoutResId() {
        return R.layout.sys_guide;
    }

    @Override
    public void initView() {
        points = new ImageView[GUIDES.length];
        for (int i = 0; i < GUIDES.length; i++) {
            points[i] = new ImageView(context);
            points[i].setBackgroundResource(R.mipmap.guide_point_normal);

            // Each dot is 8 dp square with a 4 dp margin on either side, so neighbouring dots sit
            // 8 dp apart.
            LinearLayout.LayoutParams pm = new LinearLayout.LayoutParams(DipUtil.dip2px(context, 8), DipUtil.dip2px(context, 8));
            pm.leftMargin = DipUtil.dip2px(context, 4);
            pm.rightMargin = DipUtil.dip2px(context, 4);

            lytPoint.addView(points[i], pm);
        }

        imgExperience.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpToAct(NotLoginActivity.class, null);
                // Closes the guide after the next screen has been started.
                onFinish();
            }
        });

        // The button stays hidden until onPageSelected reaches the last page.
        imgExperience.setVisibility(View.GONE);
    }

    @Override
    public void initData() {
        views = new ArrayList<>();
        // One MATCH_PARENT params object is shared by every page image.
        LinearLayout.LayoutParams pm = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        for (int i = 0; i < GUIDES.length; i++) {

            ImageView img = new ImageView(context);
            img.setLayoutParams(pm);
            img.setImageResource(GUIDES[i]);
            img.setScaleType(ImageView.ScaleType.FIT_XY);
            views.add(img);
        }

        adapter = new ViewPagerAdapter(views);
        guidePager.setAdapter(adapter);
        guidePager.setOnPageChangeListener(this);

        guidePager.setCurrentItem(0);

        // Marks the first dot directly. From the first page change on, onPageSelected recolours
        // the dots.
        points[0].setImageResource(R.mipmap.guide_point_select);

    }

    // 适配器
    class ViewPagerAdapter extends PagerAdapter {

        /**
         * Holds the prebuilt page views. The same instance is added and removed for its position,
         * so each page key is the view itself, and isViewFromObject compares by identity.
         */
        private List<View> list = null;

        public ViewPagerAdapter(List<View> list) {
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(list.get(position));
            return list.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(list.get(position));
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // For example, at position 2 only dot 2 is selected. At position 3, which is GUIDES.length
        // - 1, the experience button also appears.
        for (int i = 0; i < GUIDES.length; i++) {
            if (i == position) {
                points[i].setImageResource(R.mipmap.guide_point_select);
            } else {
                points[i].setImageResource(R.mipmap.guide_point_normal);
            }
        }

        if (position == GUIDES.length - 1) {
            imgExperience.setVisibility(View.VISIBLE);
        } else {
            imgExperience.setVisibility(View.GONE);
        }

    }
}
