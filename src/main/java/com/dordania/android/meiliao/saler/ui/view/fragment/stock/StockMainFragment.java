/*
 * Hosts four stock list pages in a ViewPager under a RadioGroup tab bar with a sliding indicator
 * image. Checking a tab moves the pager, and selecting a page recolours and checks its tab and
 * moves the indicator, so tabs and pages stay in sync. Page positions are fixed: 0 ALL, 1 the
 * user's own orders, 2 RECOMMEND, 3 COLLECT.
 */
package com.dordania.android.meiliao.saler.ui.view.fragment.stock;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.bravolor.tool.ui.base.InjectView;
import com.bravolor.tool.util.bossonz.translate.DipUtil;
import com.dordania.android.meiliao.saler.R;
import com.dordania.android.meiliao.saler.ui.view.fragment.base.BaseFragment;

public class StockMainFragment extends BaseFragment implements ViewPager.OnPageChangeListener {
    
    /**
     * Mode values. StockListAllFragment compares its argument against ALL, RECOMMEND and COLLECT.
     */
    public final static String MINE = "order";
    public final static String ALL = "all";
    public final static String RECOMMEND = "recommended";
    public final static String COLLECT = "collect";

    @InjectView(id = R.id.img_switch)
    private ImageView imgSwitch;
    @InjectView(id = R.id.vp_stock)
    private ViewPager vpStock;
    @InjectView(id = R.id.rg_menu)
    private RadioGroup rgMenu;
    
    private FragmentManager fm;
    private int width;
    
    @Override
    public int getLayoutResId() {
        return R.layout.stock_main;
    }
    
    @Override
    public void initView() {
        fm = activity.getSupportFragmentManager();
        // The array index is the page position. The listener below and onPageSelected hard-code
        // this order, so a reordering must change all three together.
        Fragment[] fragments = new Fragment[] {StockListAllFragment.newInstance(ALL)
        		, new StockListMineFragment() 
                , StockListAllFragment.newInstance(RECOMMEND)
                , StockListAllFragment.newInstance(COLLECT)};
        vpStock.setAdapter(new StockPagerAdapter(fm, fragments));
        vpStock.setOnPageChangeListener(this);
        // A limit of four keeps every other page's fragment alive, so a page is not rebuilt when
        // the user swipes away from it.
        vpStock.setOffscreenPageLimit(fragments.length);
    }
    
    @Override
    public void initData() {
        // A tenth of the screen width. Tab centres sit at 2 × width × index, which is 20%, 40%,
        // 60% and 80% of the screen for positions 1 to 4.
        width = screenWidth / 10;
        final ViewGroup.LayoutParams pm = imgSwitch.getLayoutParams();
        // The indicator is 50dp wide, so subtracting 25dp in moveImageSwitch centres it under a
        // tab.
        pm.width = DipUtil.dip2px(context, 50f);
        imgSwitch.setLayoutParams(pm);
        // Sets the first tab before the change listener is attached, so the setChecked calls here
        // do not move the pager.
        moveImageSwitch(1);
        updateButtonColor(R.id.rb_all);
        vpStock.setCurrentItem(0);
        rgMenu.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_mine:
                        vpStock.setCurrentItem(1);
                        break;
                    case R.id.rb_all:
                        vpStock.setCurrentItem(0);
                        break;
                    case R.id.rb_recommend:
                        vpStock.setCurrentItem(2);
                        break;
                    case R.id.rb_collect:
                        vpStock.setCurrentItem(3);
                        break;
                }
            }
        });
    }
    
    @Override
    public void onPageScrolled(int position, float offset, int offsetPx) {
    }
    
    @Override
    public void onPageSelected(int position) {
        switch (position) {
            case 0:
                updateButtonColor(R.id.rb_all);
                break;
            case 1:
                updateButtonColor(R.id.rb_mine);
                break;
            case 2:
                updateButtonColor(R.id.rb_recommend);
                break;
            case 3: 
                updateButtonColor(R.id.rb_collect);
                break;
        }
        // Converts the 0-based page to the 1-based index that moveImageSwitch expects.
        moveImageSwitch(position + 1);
    }
    
    @Override
    public void onPageScrollStateChanged(int state) {
    }
    
    // Slides the tab indicator under the tab at the given 1-based position
    private void moveImageSwitch(int index) {
        // The start and end x are equal, so the indicator jumps rather than glides, and fillAfter
        // keeps it there. For example, with a 1080px screen, width is 108, so page 2 (index 3)
        // puts its left edge at 648px minus 25dp.
        TranslateAnimation mov = new TranslateAnimation(width * index * 2 - DipUtil.dip2px(context, 25f),
                                                        width * index * 2 - DipUtil.dip2px(context, 25f), 0, 0);
        mov.setInterpolator(new LinearInterpolator());
        mov.setDuration(100);
        mov.setFillAfter(true);
        imgSwitch.startAnimation(mov);
    }
    
    private void updateButtonColor(int id) {
        View view;
        // Skips children that are not RadioButtons. Only the button whose id matches turns red and
        // is checked; every other button is reset.
        for (int i = 0; i < rgMenu.getChildCount(); i++) {
            view = rgMenu.getChildAt(i);
            if (view instanceof RadioButton) {
                if (view.getId() == id) {
                    ((RadioButton) view).setTextColor(getResources().getColor(R.color.red));
                    ((RadioButton) view).setChecked(true);
                } else {
                    ((RadioButton) view).setTextColor(getResources().getColor(R.color.text_normal));
                    ((RadioButton) view).setChecked(false);
                }
            }
        }
    }
    
    /**
     * Serves the prebuilt fragments by position, and the array length is the page count.
     */
    class StockPagerAdapter extends FragmentPagerAdapter {
    
        private Fragment[] fragments;
        
        public StockPagerAdapter(FragmentManager fm, Fragment[] fragments) {
            super(fm);
            this.fragments = fragments;
        }
        
        @Override
        public Fragment getItem(int position) {
            return fragments[position];
        }
        
        @Override
        public int getCount() {
            return fragments.length;
        }
    
    }

}
