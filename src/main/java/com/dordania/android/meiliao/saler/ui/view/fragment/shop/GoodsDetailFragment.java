/*
 * Shows one product's detail screen: a swipeable picture pager with a thumbnail tab strip, name,
 * price, description, property rows, a shop card, a strip of liked goods, view and collect counts,
 * and edit, delete and share actions. initData builds a GoodsDetailPresenter from the item id in
 * the arguments. The presenter fills the screen through the IGoodsDetailView callbacks such as
 * setGoodsInfo, setShopInfo, setCollects and setViews. Clicks, the share popup and picture taps
 * are handed back to that presenter. A PUBLISH_GOODS_SUCCESS broadcast makes the presenter fetch
 * the detail again. The FROM_PUSH argument changes back navigation so the screen finishes and
 * opens MainActivity.
 */
package com.dordania.android.meiliao.saler.ui.view.fragment.shop;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravolor.tool.ui.base.InjectView;
import com.bravolor.tool.util.bossonz.TextUtils;
import com.bravolor.tool.util.bossonz.collect.CollectsUtil;
import com.bravolor.tool.util.bossonz.json.JsonUtil;
import com.bravolor.tool.util.bossonz.translate.DipUtil;
import com.bravolor.tool.util.widget.view.HorizontalListView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.dordania.android.meiliao.saler.R;
import com.dordania.android.meiliao.saler.app.HLConstant;
import com.dordania.android.meiliao.saler.domain.vo.shop.GoodsEditDetail;
import com.dordania.android.meiliao.saler.domain.vo.shop.GoodsPic;
import com.dordania.android.meiliao.saler.domain.vo.shop.LikeGoods;
import com.dordania.android.meiliao.saler.domain.vo.stock.Property;
import com.dordania.android.meiliao.saler.ui.model.stock.ImageMd;
import com.dordania.android.meiliao.saler.ui.presenter.shop.GoodsDetailPresenter;
import com.dordania.android.meiliao.saler.ui.view.activity.shop.GoodsDetailActivity;
import com.dordania.android.meiliao.saler.ui.view.activity.shop.ShopEditActivity;
import com.dordania.android.meiliao.saler.ui.view.activity.shop.ShopPicEditActivity;
import com.dordania.android.meiliao.saler.ui.view.activity.system.ImageBrowserActivity;
import com.dordania.android.meiliao.saler.ui.view.activity.system.MainActivity;
import com.dordania.android.meiliao.saler.ui.view.adapter.shop.LikeGoodsAdapter;
import com.dordania.android.meiliao.saler.ui.view.fragment.HLAction;
import com.dordania.android.meiliao.saler.ui.view.fragment.HLIntent;
import com.dordania.android.meiliao.saler.ui.view.fragment.base.BaseFragment;
import com.dordania.android.meiliao.saler.ui.view.fragment.system.ImageBrowserFragment;
import com.dordania.android.meiliao.saler.ui.view.view.shop.IGoodsDetailView;
import com.dordania.android.meiliao.saler.widget.PopShare;
import com.dordania.android.meiliao.saler.widget.TipDialog;

import in.srain.cube.views.pager.TabPageIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * Each listener set up here calls into presenter, so none of them must fire before initData has
 * assigned it.
 */
public class GoodsDetailFragment extends BaseFragment implements IGoodsDetailView {

    /**
     * Each view field below is bound to the layout id named in its InjectView annotation.
     */
    @InjectView(id = R.id.tv_goods_name)
    private TextView        tvGoodsName;
    @InjectView(id = R.id.tv_price)
    private TextView        tvPrice;
    @InjectView(id = R.id.tv_note)
    private TextView        tvNote;
    @InjectView(id = R.id.vp_goods_pic)
    private ViewPager       vpGoodsPic;
    @InjectView(id = R.id.tab_goods_pic)
    private TabPageIndicator tabGoodsPic;

    @InjectView(id = R.id.img_shop_head)
    private SimpleDraweeView imgShopHead;
    @InjectView(id = R.id.lyt_shop)
    private LinearLayout    lytShop;

    @InjectView(id = R.id.tv_shop_name)
    private TextView        tvShopName;
    @InjectView(id = R.id.tv_shop_main)
    private TextView        tvShopMain;
    @InjectView(id = R.id.lst_goods_like)
    private HorizontalListView lstLike;

    @InjectView(id = R.id.lyt_edit)
    private LinearLayout lytEdit;
    @InjectView(id = R.id.lyt_del)
    private LinearLayout lytDel;
    @InjectView(id = R.id.lyt_property)
    private LinearLayout lytProperty;
    @InjectView(id = R.id.tv_city)
    private TextView tvCity;
    @InjectView(id = R.id.tv_num_views)
    private TextView tvNumViews;
    @InjectView(id = R.id.tv_num_collect)
    private TextView tvNumCollects;

    /**
     * Created in initView and shown by onAction; onKeyBack checks it for null before asking
     * whether it is showing.
     */
    private PopShare popShare;
    /**
     * Replaced by a new adapter on every setGoodsInfo call; the like-list click listener reads
     * items from whichever adapter is current.
     */
    private LikeGoodsAdapter adapter;
    private GoodsDetailPresenter presenter;

    /**
     * Argument keys; EXTRA_ID is also the key used when opening another detail screen from the
     * like list.
     */
    public final static String  EXTRA_ID         = "goodsDetailFragment.id";
    public final static String  FROM_PUSH        = "goodsDetailFragment.from_push";

    /**
     * itemId must not be null, because putInt unboxes it to an int.
     */
    public static GoodsDetailFragment newInstance(Integer itemId,boolean push) {
        Bundle bundle = new Bundle();
        bundle.putInt(EXTRA_ID,itemId);
        bundle.putBoolean(FROM_PUSH,push);
        GoodsDetailFragment fragment = new GoodsDetailFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.goods_detail;
    }

    @Override
    protected int getImgRightResId() {
        return R.mipmap.ic_share;
    }

    @Override
    public String getTvBarTitle() {
        return "商品详情";
    }

    @Override
    public void initView() {
        showEmpty(true);
        lytEdit.setOnClickListener(this);
        lytDel.setOnClickListener(this);
        lytShop.setOnClickListener(this);
        // The pager fills the screen width and keeps a 750:498 aspect ratio; multiplying before
        // dividing keeps precision, e.g. a width of 1080 gives 1080 * 498 / 750 = 717 after
        // integer division.
        vpGoodsPic.getLayoutParams().width = screenWidth;
        vpGoodsPic.getLayoutParams().height = screenWidth * 498 / 750;
        // The chosen platform's name goes to the presenter, then the popup closes.
        popShare = new PopShare(context, new PopShare.OnShareListener() {
            @Override
            public void onShare(PopShare.SharePlat sharePlat) {
                presenter.onShare(sharePlat.getName());
                popShare.dismiss();
            }
        });
        // Opens a fresh detail screen for the tapped item with only EXTRA_ID in the bundle, so
        // FROM_PUSH is not set there; a null item is ignored.
        lstLike.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                LikeGoods goods = adapter.getItem(position);
                if ( goods != null){
                    Bundle bundle = new Bundle();
                    bundle.putInt(EXTRA_ID,goods.getProductId());
                    jumpToAct(GoodsDetailActivity.class,bundle);
                }
            }
        });
    }

    @Override
    public void initData() {
        // Falls back to 0 when the argument is missing.
        Integer itemId = getArguments().getInt(EXTRA_ID,0);
        presenter = new GoodsDetailPresenter(context,this,itemId);
    }

    @Override
    protected void onAction() {
        // Shows the share popup pinned to the bottom of the root layout.
        popShare.showAtLocation(findViewById(R.id.lyt_root), Gravity.BOTTOM, 0, 0);
    }

    /**
     * The hardware back key first closes an open share popup. Otherwise a screen opened from a
     * push finishes and opens MainActivity instead of just closing, and any other screen uses the
     * default back handling.
     */
    @Override
    protected void onKeyBack() {
        if (popShare != null && popShare.isShowing()){
            popShare.dismiss();
        } else {
            boolean push = getArguments().getBoolean(FROM_PUSH,false);
            if ( push ){
                onFinish();
                jumpToAct(MainActivity.class,null);
            } else {
                super.onKeyBack();
            }
        }
    }

    /**
     * Same push rule as onKeyBack, but without the popup check.
     */
    @Override
    protected void onBack() {
        boolean push = getArguments().getBoolean(FROM_PUSH,false);
        if ( push ){
            onFinish();
            jumpToAct(MainActivity.class,null);
        } else {
            super.onBack();
        }
    }

    @Override
    public void initBroadReceiver() {
        // Each successful publish refetches this product; the fallback id here is HLConstant._ID,
        // not the 0 that initData uses.
        putBroadcastReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                presenter.getDetail(getArguments().getInt(GoodsDetailFragment.EXTRA_ID,HLConstant._ID));
            }
        }, HLAction.PUBLISH_GOODS_SUCCESS);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.lyt_shop:
                presenter.jumpToShopMain();
                break;
            case R.id.lyt_edit:
                // Asks the presenter for the editable detail instead of opening an editor
                // directly.
                presenter.getGoodsEditDetail();
                break;
            case R.id.lyt_del:
                // Deletion only happens through onSure; cancelling just closes the dialog.
                new TipDialog.Builder(context).setTitle("系统提示").setMsg("确认删除此商品")
                        .setConfirmButton("确认")
                        .setConfirmColor(getResources().getColor(R.color.white))
                        .setConfirmBackground(R.drawable.bg_radius_5_red)
                        .setCancelButton("取消")

                        .setTipClickListener(new TipDialog.Builder.TipClickListener() {
                            @Override
                            public void onCancel(Dialog dialog) {
                                dialog.dismiss();
                            }

                            @Override
                            public void onSure(Dialog dialog) {
                                // The presenter call is made before the dialog is dismissed.
                                presenter.onDelete();
                                dialog.dismiss();
                            }
                        }).create().show();
                break;
        }
    }

    @Override
    public void showEmpty(boolean show) {
        if (show) {
            findViewById(R.id.lyt_root).setVisibility(View.GONE);
        } else {
            findViewById(R.id.lyt_root).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onLoadFailure() {}

    /**
     * Toggles only the footer block and leaves the rest of the screen alone.
     */
    @Override
    public void showFooter(boolean show) {
        if ( show ){
            findViewById(R.id.lyt_footer).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.lyt_footer).setVisibility(View.GONE);
        }
    }

    @Override
    public void setGoodsInfo(String city,String goodsName, String price, String note, final List<GoodsPic> pics,List<LikeGoods> likes,List<Property> props) {
        tvCity.setText(city);
        tvGoodsName.setText(goodsName);
        tvPrice.setText(Html.fromHtml(price));
        tvNote.setText("商品描述："+note);
        // Like-item sizes are 9 and 6 times the 12dp pixel value, so both scale with screen
        // density.
        adapter = new LikeGoodsAdapter(context,likes, DipUtil.dip2px_12(context) * 9, DipUtil.dip2px_12(context) * 6);
        lstLike.setAdapter(adapter);
        // Each tab holder reads its thumbnail from the same pics list by position, so tab indexes
        // line up with pager pages.
        tabGoodsPic.setViewHolderCreator(new TabPageIndicator.ViewHolderCreator() {
            @Override
            public TabPageIndicator.ViewHolderBase createViewHolder() {
                return new TabViewHolder(pics);
            }
        });
        List<SimpleDraweeView> imageViews = new ArrayList<>();
        // One big-image view is built per picture, in list order; an empty or null list leaves the
        // pager with no pages.
        if (CollectsUtil.isNotEmpty(pics)){
            for (GoodsPic pic:pics) {
                SimpleDraweeView simpleDraweeView = (SimpleDraweeView) LayoutInflater.from(context).inflate(R.layout.item_image_big,null);
                // Prefers the full picture URL and falls back to the 40x40 picture URL when it is
                // empty.
                String url = TextUtils.isEmpty(pic.getProductPicUrl()) ? pic.getProductPic40x40() : pic.getProductPicUrl();
                // A missing URL becomes an empty string, so Uri.parse never receives null.
                url = url == null ? "" : url;
                simpleDraweeView.setImageURI(Uri.parse(url));
                imageViews.add(simpleDraweeView);
            }
        }
        BigImageAdapter bigImageAdapter = new BigImageAdapter(imageViews);
        vpGoodsPic.setAdapter(bigImageAdapter);
        // Binds the tab strip to the pager starting on page 0, then tells it the pages changed so
        // it rebuilds its tabs.
        tabGoodsPic.setViewPager(vpGoodsPic, 0);
        tabGoodsPic.notifyDataSetChanged();
        // keep parent views from stealing horizontal swipes on the picture pager
        vpGoodsPic.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                view.getParent().requestDisallowInterceptTouchEvent(true);
                // Returning false leaves the event unconsumed, so the pager still scrolls and page
                // click listeners still fire.
                return false;
            }
        });
        // Earlier property rows are cleared, so a reload does not repeat them.
        lytProperty.removeAllViews();
        if ( CollectsUtil.isNotEmpty(props))
            setProps(props);
    }

    private void setProps(List<Property> props){
        // Each property becomes a key/value row; every row after the first gets an 8dp top
        // padding, and the key is followed by a full-width colon.
        for (int i=0;i< props.size();i++){
            View v = LayoutInflater.from(context).inflate(R.layout.item_stock_property,null);
            TextView tvKey = (TextView) v.findViewById(R.id.tv_key);
            TextView tvValue = (TextView) v.findViewById(R.id.tv_value);
            if ( i!= 0 ){
                v.setPadding(0, DipUtil.dip2px_8(context),0,0);
            }
            tvKey.setText(props.get(i).getPropertyName()+"：");
            tvValue.setText(props.get(i).getValuesName());
            lytProperty.addView(v);
        }
    }

    @Override
    public void setShopInfo(String head, String name, String main) {
        tvShopName.setText(name);
        tvShopMain.setText(main);
        // An empty head URL is swapped for an empty string before parsing.
        head = TextUtils.isEmpty(head) ? "" : head;
        imgShopHead.setImageURI(Uri.parse(head));
    }

    @Override
    public void setCollects(int num) {
        // The collect count is shown inside a fixed label.
        tvNumCollects.setText("收藏 "+num+" 次");
    }

    @Override
    public void setViews(int num) {
        // The view count is shown the same way as the collect count.
        tvNumViews.setText("浏览 "+num+" 次");
    }

    @Override
    public void onDeleteSuccess(Integer productId) {
        // Broadcasts the removed product's id so other screens can react, then closes this screen.
        context.sendBroadcast(HLIntent.onRemoveGoods(productId));
        onFinish();
    }

    @Override
    public void jumpToShopMain(Integer shopId) {
        Bundle bundle = new Bundle();
        bundle.putInt(ShopEditFragment.EXTRA_ID,shopId);
        jumpToAct(ShopEditActivity.class,bundle);
    }

    @Override
    public void jumpToImgBrowser(List<ImageMd> paths, int currentPosition) {
        Bundle bundle = new Bundle();
        bundle.putInt(ImageBrowserFragment.EXTRA_POSITION,currentPosition);
        bundle.putString(ImageBrowserFragment.EXTRA_DATA, JsonUtil.toJson(paths));
        bundle.putBoolean(ImageBrowserFragment.EXTRA_DEL,false);
        jumpToAct(ImageBrowserActivity.class,bundle);
    }

    @Override
    public void jumpToEditPic(GoodsEditDetail detail) {
        Bundle bundle = new Bundle();
        bundle.putBoolean(ShopPicEditFragment.EXTRA_FROM_ADD,true);
        bundle.putInt(ShopPicEditFragment.EXTRA_ID,detail.getProductId());
        bundle.putString(ShopPicEditFragment.EXTRA_DATA, JsonUtil.toJson(detail));
        jumpToAct(ShopPicEditActivity.class,bundle);
    }

    /**
     * Pages over views that are built ahead of time in setGoodsInfo rather than inflated on
     * demand.
     */
    private class BigImageAdapter extends PagerAdapter{

        private List<SimpleDraweeView> views;

        public BigImageAdapter(List<SimpleDraweeView> views){
            this.views = views;
        }
        @Override
        public int getCount() {
            // An empty or null list reports zero pages.
            return CollectsUtil.isEmpty(views) ? 0 : views.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the view itself, so a page key matches its view only by
            // identity.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // Reuses the prebuilt view for this position, so each position always shows the same
            // view instance.
            SimpleDraweeView view = views.get(position);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A tap reports the page position to the presenter, which picks the image to
                    // open in the browser.
                    presenter.jumpToImgBrowser(position);
                }
            });
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Skips removal when there are no pages; the modulo keeps the index inside the list.
            if (getCount() > 0) {
                container.removeView(views.get(position % getCount()));
            }
        }
    }

    /**
     * Draws one thumbnail tab per picture and swaps its border for the selected state.
     */
    private class TabViewHolder extends TabPageIndicator.ViewHolderBase{

        private List<GoodsPic> pics;

        /**
         * createView stores the views for this tab here, and updateView then fills them.
         */
        private SimpleDraweeView imageView;
        private LinearLayout lytBg;

        public TabViewHolder(List<GoodsPic> pics){
            this.pics = pics;
        }

        @Override
        public View createView(LayoutInflater inflater, int position) {
            View root = inflater.inflate(R.layout.item_image_tab, null);
            imageView = (SimpleDraweeView) root.findViewById(R.id.img_head);
            lytBg = (LinearLayout) root.findViewById(R.id.lyt_parent);
            // Each tab thumbnail is fixed at 48dp by 48dp.
            imageView.getLayoutParams().height = DipUtil.dip2px(context, 48.0F);
            imageView.getLayoutParams().width = DipUtil.dip2px(context, 48.0F);
            return root;
        }

        @Override
        public void updateView(int position, boolean isSelect) {
            GoodsPic pic = pics.get(position);
            // The fallback order is the reverse of the pager's: the 40x40 URL comes first and the
            // full URL is used only when it is empty.
            String url = TextUtils.isEmpty(pic.getProductPic40x40()) ? pic.getProductPicUrl() : pic.getProductPic40x40();
            imageView.setImageURI(Uri.parse(TextUtils.isEmpty(url)?"":url));
            // The selected tab gets the down border and the others get the up border.
            if (isSelect) {
                lytBg.setBackgroundResource(R.drawable.bg_border_img_down);
            } else {
                lytBg.setBackgroundResource(R.drawable.bg_border_img_up);
            }
        }
    }

}
