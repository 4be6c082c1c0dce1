/*
 * Fragment that shows one purchase request (stock) and the shops that took orders on it, acting as
 * the passive view for StockDetailPresenter. newInstance stores the stock id and a from-push flag
 * in the arguments. initView wires the buttons and share popup and hides the root layout, and
 * initData builds the presenter from the stored id. The presenter then fills the screen through
 * setStockInfo, setOrders, setCustomerInfo and setCollects, and every click, broadcast and page
 * tap is handed back to it. Both back paths check the from-push flag and, when it is set, finish
 * and open MainActivity instead of the default back.
 */
package com.dordania.android.meiliao.saler.ui.view.fragment.stock;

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
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bravolor.tool.ui.base.InjectView;
import com.bravolor.tool.util.bossonz.ListViewHeightUtil;
import com.bravolor.tool.util.bossonz.TextUtils;
import com.bravolor.tool.util.bossonz.collect.CollectsUtil;
import com.bravolor.tool.util.bossonz.json.JsonUtil;
import com.bravolor.tool.util.bossonz.translate.DipUtil;
import com.bravolor.tool.util.widget.view.DLitButton;
import com.bravolor.tool.util.widget.view.HorizontalListView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.dordania.android.meiliao.saler.R;
import com.dordania.android.meiliao.saler.app.HLConstant;
import com.dordania.android.meiliao.saler.domain.vo.shop.GoodsPic;
import com.dordania.android.meiliao.saler.domain.vo.stock.Property;
import com.dordania.android.meiliao.saler.domain.vo.stock.RequireOrder;
import com.dordania.android.meiliao.saler.ui.constant.StockState;
import com.dordania.android.meiliao.saler.ui.model.stock.ImageMd;
import com.dordania.android.meiliao.saler.ui.presenter.stock.StockDetailPresenter;
import com.dordania.android.meiliao.saler.ui.view.activity.shop.ShopViewActivity;
import com.dordania.android.meiliao.saler.ui.view.activity.stock.OrderEditActivity;
import com.dordania.android.meiliao.saler.ui.view.activity.system.ImageBrowserActivity;
import com.dordania.android.meiliao.saler.ui.view.activity.system.MainActivity;
import com.dordania.android.meiliao.saler.ui.view.adapter.stock.OrderAdapter;
import com.dordania.android.meiliao.saler.ui.view.adapter.stock.SalerImageAdapter;
import com.dordania.android.meiliao.saler.ui.view.fragment.HLAction;
import com.dordania.android.meiliao.saler.ui.view.fragment.base.BaseFragment;
import com.dordania.android.meiliao.saler.ui.view.fragment.shop.ShopViewFragment;
import com.dordania.android.meiliao.saler.ui.view.fragment.system.ImageBrowserFragment;
import com.dordania.android.meiliao.saler.ui.view.view.stock.IStockDetailView;
import com.dordania.android.meiliao.saler.util.html.HtmlUtil;
import com.dordania.android.meiliao.saler.util.meadia.MediaUtil;
import com.dordania.android.meiliao.saler.util.rong.IM;
import com.dordania.android.meiliao.saler.widget.PopShare;

import in.srain.cube.views.pager.TabPageIndicator;

import java.util.ArrayList;
import java.util.List;

public class StockDetailFragment extends BaseFragment implements IStockDetailView {
    /**
     * Argument keys read throughout the fragment's life via getArguments(), so the Bundle from
     * newInstance must stay attached.
     */
    public static final String EXTRA_ID = "stockDetailFragment.id";
    public static final String FROM_PUSH = "stockDetailFragment.from_push";

    @InjectView(id = R.id.tv_stock_state)
    private TextView tvState;

    @InjectView(id = R.id.tv_stock_name)
    private TextView tvStockName;

    @InjectView(id = R.id.tv_stock_num)
    private TextView tvStockNum;

    @InjectView(id = R.id.tv_time)
    private TextView tvTime;

    @InjectView(id = R.id.vp_stock_pic)
    private ViewPager vpStockPic;

    @InjectView(id = R.id.tab_stock_pic)
    private TabPageIndicator tabStockPic;

    @InjectView(id = R.id.lyt_property)
    private LinearLayout lytProperty;

    @InjectView(id = R.id.tv_note)
    private TextView tvNote;

    @InjectView(id = R.id.btn_play)
    private Button btnPlay;

    @InjectView(id = R.id.lyt_saler)
    private LinearLayout lytSaler;

    @InjectView(id = R.id.tv_saler)
    private TextView tvSaler;

    @InjectView(id = R.id.lst_saler)
    private HorizontalListView lstSaler;

    @InjectView(id = R.id.lst_order)
    private ListView lstOrder;

    @InjectView(id = R.id.img_customer_head)
    private SimpleDraweeView imgCusHead;

    @InjectView(id = R.id.tv_customer_name)
    private TextView tvCusName;

    @InjectView(id = R.id.tv_customer_phone)
    private TextView tvCusPhone;

    @InjectView(id = R.id.tv_city)
    private TextView tvCity;

    @InjectView(id = R.id.btn_message)
    private Button btnChat;

    @InjectView(id = R.id.btn_collect)
    private DLitButton btnCollect;

    @InjectView(id = R.id.btn_order)
    private Button btnOrder;


    /**
     * Share popup created in initView; its listener forwards the chosen platform to the presenter.
     */
    private PopShare popShare;


    private OrderAdapter orderAdapter;

    /**
     * Created in initView and stopped in onDestroy, so a voice note played through play() never
     * outlives the screen.
     */
    private MediaUtil mediaUtil;

    /**
     * Assigned only in initData, so every listener and receiver below that calls it relies on
     * initData having run first.
     */
    private StockDetailPresenter presenter;

    /**
     * stockId is unboxed by putInt, so a null id throws NullPointerException here rather than
     * later.
     */
    public static StockDetailFragment newInstance(final Integer stockId, final boolean fromPush) {
        Bundle args = new Bundle();
        args.putInt(EXTRA_ID, stockId);
        args.putBoolean(FROM_PUSH, fromPush);
        StockDetailFragment fragment = new StockDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.stock_detail;
    }

    @Override
    protected int getImgRightResId() {
        return R.mipmap.ic_share;
    }

    @Override
    public String getTvBarTitle() {
        return "采购详情";
    }

    @Override
    public void initView() {
        btnChat.setOnClickListener(this);
        btnCollect.setOnClickListener(this);
        btnOrder.setOnClickListener(this);
        btnPlay.setOnClickListener(this);

        // Sizes the picture pager to the full screen width at a 750:498 ratio using integer math,
        // e.g. width 1080 gives height 1080*498/750 = 717.
        vpStockPic.getLayoutParams().width = screenWidth;
        vpStockPic.getLayoutParams().height = screenWidth * 498 / 750;

        mediaUtil = new MediaUtil();
        // The order list is made non-focusable.
        lstOrder.setFocusable(false);
        // The whole screen starts hidden; it shows again only when showEmpty(false) is called.
        showEmpty(true);
        popShare = new PopShare(context, new PopShare.OnShareListener() {
            @Override
            public void onShare(PopShare.SharePlat share) {
                // The popup closes itself after every pick, so the presenter only receives the
                // platform name.
                presenter.onShare(share.getName());
                popShare.dismiss();
            }
        });

    }

    @Override
    public void initData() {
        // A missing id falls back to 0 before it reaches the presenter.
        Integer stockId = getArguments().getInt(EXTRA_ID, 0);
        presenter = new StockDetailPresenter(context, this, stockId);
    }

    @Override
    public void initBroadReceiver() {
        putBroadcastReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Only a positive id in the REMOVE_ORDER extra triggers onRemove; a missing extra
                // yields HLConstant._ID and goes through the same check.
                Integer id = intent.getIntExtra(HLAction.REMOVE_ORDER, HLConstant._ID);
                if (id > 0) {
                    presenter.onRemove();
                }
            }
        }, HLAction.REMOVE_ORDER);

        putBroadcastReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Any REQUEST_SUCCESS broadcast reloads the detail for the same stock id stored in
                // the arguments.
                presenter.getDetail(getArguments().getInt(EXTRA_ID, HLConstant._ID));
            }
        }, HLAction.REQUEST_SUCCESS);
    }

    @Override
    protected void onAction() {
        // The popup is anchored to the root layout and slides in at the bottom edge.
        popShare.showAtLocation(findViewById(R.id.lyt_root), Gravity.BOTTOM, 0, 0);
    }

    @Override
    protected void onKeyBack() {
        // The hardware back key first closes an open share popup, then applies the from-push rule,
        // and only otherwise falls through to the base behaviour.
        if (popShare != null && popShare.isShowing()) {
            popShare.dismiss();
        } else if (getArguments().getBoolean(FROM_PUSH, false)) {
            onFinish();
            jumpToAct(MainActivity.class, null);
        } else {
            super.onKeyBack();
        }
    }

    @Override
    protected void onBack() {
        // Same from-push rule as onKeyBack, but without the popup step, so an open popup does not
        // stop this path.
        if (getArguments().getBoolean(FROM_PUSH, false)) {
            onFinish();
            jumpToAct(MainActivity.class, null);
        } else {
            super.onBack();
        }
    }

    @Override
    public void onClick(View v) {
        // Each button's id maps to one presenter call; clicks from any other view are ignored.
        switch (v.getId()) {
            case R.id.btn_message:
                presenter.jumpToChat(context);
                break;
            case R.id.btn_collect:
                presenter.collect();
                break;
            case R.id.btn_play:
                presenter.play();
                break;
            case R.id.btn_order:
                presenter.jumpToEditOrder();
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
    public void onLoadFailure() {

    }

    @Override
    public void setStockInfo(String stockName, int stockNum, String stockUnit, String voiceUrl, List<GoodsPic> pics, List<Property>
            props, String time, int state, String city, String note) {
        tvStockName.setText(stockName);
        // The count is passed through HtmlUtil.parseRed and Html.fromHtml, so only the number gets
        // that markup, e.g. 5 units gives "采购 " + marked "5" + " " + unit.
        tvStockNum.setText(Html.fromHtml("采购 " + HtmlUtil.parseRed(stockNum + "") + " " + stockUnit));
        tvTime.setText(time);
        // The state is shifted by one before indexing, so state -1 reads STATE[0] and state 0
        // reads STATE[1].
        tvState.setText(StockState.STATE[state + 1]);
        tvCity.setText(city);
        // A null or empty note leaves just the label instead of printing "null".
        tvNote.setText("具体需求：" + (TextUtils.isEmpty(note) ? "" : note));

        // The play button is shown only when the presenter sends a non-empty voice URL.
        if (TextUtils.isNotEmpty(voiceUrl)) {
            btnPlay.setVisibility(View.VISIBLE);
        } else {
            btnPlay.setVisibility(View.GONE);
        }

        //受控属性
        if (CollectsUtil.isNotEmpty(props)) {
            // A null or empty list skips this call, so rows from an earlier setStockInfo call stay
            // on screen.
            setProps(props);
        }

        // Every thumbnail holder gets the same pics list, and the pager pages below are built from
        // that list in the same order, so tab index and page index point to the same picture.
        tabStockPic.setViewHolderCreator(new TabPageIndicator.ViewHolderCreator() {
            @Override
            public TabPageIndicator.ViewHolderBase createViewHolder() {
                return new TabViewHolder(pics);
            }
        });

        List<SimpleDraweeView> imageViews = new ArrayList<>();
        if (CollectsUtil.isNotEmpty(pics)) {
            for (GoodsPic pic : pics) {
                // The image is inflated without a parent; BigImageAdapter attaches it to the pager
                // in instantiateItem.
                SimpleDraweeView view = (SimpleDraweeView) LayoutInflater.from(context).inflate(R.layout.item_image_big, null);
                // A null picture URL becomes an empty string so Uri.parse never receives null.
                view.setImageURI(Uri.parse(pic.getProductPicUrl() == null ? "" : pic.getProductPicUrl()));
                imageViews.add(view);
            }
        }

        // A null or empty pics list yields an empty adapter with a page count of 0.
        BigImageAdapter adapter = new BigImageAdapter(imageViews);
        vpStockPic.setAdapter(adapter);
        // The indicator is bound after the adapter is set, starting on page 0.
        tabStockPic.setViewPager(vpStockPic, 0);

        vpStockPic.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Stops the parent from taking over the gesture so horizontal swipes reach the
                // pager; returning false leaves the event for the pager to handle.
                v.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });
    }

    private void setProps(List<Property> props) {
        // Clearing first keeps repeated calls from stacking duplicate rows.
        lytProperty.removeAllViews();
        for (int i = 0; i < props.size(); i++) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_stock_property, null);
            TextView tvKey = (TextView) view.findViewById(R.id.tv_key);
            TextView tvValue = (TextView) view.findViewById(R.id.tv_value);
            // Every row except the first gets an 8dp top padding, which spaces the rows apart.
            if (i != 0) {
                view.setPadding(0, DipUtil.dip2px_8(context), 0, 0);
            }
            tvKey.setText(props.get(i).getPropertyName() + "：");
            tvValue.setText(props.get(i).getValuesName());
            lytProperty.addView(view);
        }
    }

    @Override
    public void setOrders(List<RequireOrder> orders) {
        // The count text and both saler views are driven by the same emptiness check, e.g. 3
        // orders shows "3个商家接单" and keeps both views visible.
        if (CollectsUtil.isNotEmpty(orders)) {
            tvSaler.setText(orders.size() + "个商家接单");
            lstSaler.setVisibility(View.VISIBLE);
            lytSaler.setVisibility(View.VISIBLE);
        } else {
            tvSaler.setText("暂无商家接单");
            lstSaler.setVisibility(View.GONE);
            lytSaler.setVisibility(View.GONE);
        }

        // A new adapter is built on every call, so a refreshed order list fully replaces the old
        // one.
        orderAdapter = new OrderAdapter(context, orders, new OrderAdapter.OnBtnClickListener() {
            @Override
            public void onClick(OrderAdapter.OP op, RequireOrder order) {
                switch (op) {
                    case MSH:
                        // Each action checks the field it needs and does nothing when it is
                        // missing: a null user id, an empty phone number or a null shop id.
                        if (order.getUserId() != null) {
                            IM.getInstance().startConversation(context, String.valueOf(order.getUserId()), order.getShopTitle());
                        }
                        break;
                    case CALL:
                        if (TextUtils.isNotEmpty(order.getShopTel())) {
                            // ACTION_DIAL only opens the dialer with the number filled in; the
                            // user still has to place the call.
                            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + order.getShopTel()));
                            jumpToAct(intent);
                        }
                        break;
                    case HEAD:
                        if (order.getShopId() != null) {
                            Bundle args = new Bundle();
                            args.putInt(ShopViewFragment.EXTRA_ID, order.getShopId());
                            jumpToAct(ShopViewActivity.class, args);
                        }
                        break;
                }
            }

            @Override
            public void onPicClick(List<String> pics, int pos) {
                if (CollectsUtil.isNotEmpty(pics)) {
                    // Each picture URL is wrapped as an ImageMd with a null second field, then the
                    // browser opens at the tapped index.
                    List<ImageMd> list = new ArrayList<ImageMd>();
                    for (String pic : pics) {
                        list.add(new ImageMd(pic, null));
                    }
                    jumpToImgBrowser(list, pos);
                }

            }
        });
        lstOrder.setAdapter(orderAdapter);
        // The list height is recomputed from its rows after the new adapter is attached, so it
        // must follow setAdapter.
        ListViewHeightUtil.setListViewHeightBasedOnChildren(lstOrder);

        List<String> urls = new ArrayList<>();
        if (CollectsUtil.isNotEmpty(orders)) {
            for (RequireOrder e : orders) {
                // Shop pictures are collected in order-list order, one per order, including any
                // null values.
                urls.add(e.getShopPic());
            }
        }

        // A null or empty order list still sets an adapter, built over an empty URL list.
        lstSaler.setAdapter(new SalerImageAdapter(context, urls));
    }

    @Override
    public void setCustomerInfo(String userFace, String userName, String userPhone) {
        tvCusName.setText(userName);
        tvCusPhone.setText(userPhone);
        // A null or empty avatar becomes an empty URI instead of a null one.
        imgCusHead.setImageURI(Uri.parse(TextUtils.isEmpty(userFace) ? "" : userFace));
    }

    @Override
    public void setCollects(boolean isCollect) {
        // The label and the top drawable switch together, so the button always reflects the state
        // last sent by the presenter.
        if (isCollect) {
            btnCollect.setText("已收藏");
            btnCollect.setDw(DLitButton.Position.TOP, R.mipmap.ic_collect_down);
        } else {
            btnCollect.setText("收藏");
            btnCollect.setDw(DLitButton.Position.TOP, R.mipmap.ic_collect_up);
        }
    }

    @Override
    public void play(String path) {
        mediaUtil.play(path);
    }

    @Override
    public void onDestroy() {
        // Leaving the screen ends a voice note still playing.
        mediaUtil.stopPlay();
        super.onDestroy();
    }

    @Override
    public void jumpToSendMessage(Integer userId) {
    }

    @Override
    public void jumpToEditOrder(Integer stockId, Integer orderId) {
        Bundle args = new Bundle();
        // Both ids are unboxed, so neither may be null.
        args.putInt(OrderEditFragment.EXTRA_ID, stockId);
        args.putInt(OrderEditFragment.EXTRA_ORDER_ID, orderId);
        jumpToAct(OrderEditActivity.class, args);
    }

    @Override
    public void jumpToImgBrowser(List<ImageMd> imageMds, int pos) {
        Bundle args = new Bundle();
        args.putInt(ImageBrowserFragment.EXTRA_POSITION, pos);
        // The image list is passed as a JSON string, and EXTRA_DEL false tells the browser it is
        // opened without delete rights.
        args.putString(ImageBrowserFragment.EXTRA_DATA, JsonUtil.toJson(imageMds));
        args.putBoolean(ImageBrowserFragment.EXTRA_DEL, false);
        jumpToAct(ImageBrowserActivity.class, args);
    }

    /**
     * Holder for one thumbnail tab. createView stores the views it builds in fields that
     * updateView later reads, so updateView needs createView to have run first on the same holder.
     */
    private class TabViewHolder extends TabPageIndicator.ViewHolderBase {
        private SimpleDraweeView imageView;
        private LinearLayout lytBg;
        private List<GoodsPic> pics;

        public TabViewHolder(List<GoodsPic> pics) {
            this.pics = pics;
        }

        @Override
        public View createView(LayoutInflater layoutInflater, int position) {
            View view = layoutInflater.inflate(R.layout.item_image_tab, null);
            imageView = (SimpleDraweeView) view.findViewById(R.id.img_head);
            lytBg = (LinearLayout) view.findViewById(R.id.lyt_parent);
            // Thumbnails are forced to 40dp square regardless of the tab layout's own sizing.
            imageView.getLayoutParams().height = DipUtil.dip2px(context, 40.0F);
            imageView.getLayoutParams().width = DipUtil.dip2px(context, 40.0F);
            return view;
        }

        @Override
        public void updateView(int position, boolean isCurrent) {
            GoodsPic pic = pics.get(position);
            // Prefers the 40x40 thumbnail URL, falls back to the full picture URL, and uses an
            // empty string when both are empty.
            String productPicUrl = TextUtils.isEmpty(pic.getProductPic40x40()) ? pic.getProductPicUrl() : pic.getProductPic40x40();
            imageView.setImageURI(Uri.parse(TextUtils.isEmpty(productPicUrl) ? "" : productPicUrl));
            // The selected tab gets the down border and the others get the up border, so exactly
            // the current page's tab is highlighted.
            if (isCurrent) {
                lytBg.setBackgroundResource(R.drawable.bg_border_img_down);
            } else {
                lytBg.setBackgroundResource(R.drawable.bg_border_img_up);
            }
        }
    }

    /**
     * Pager over views that were all built in advance: instantiateItem attaches the stored view
     * for a position and destroyItem detaches it again, so no page is ever rebuilt.
     */
    private class BigImageAdapter extends PagerAdapter {
        private List<SimpleDraweeView> views;


        public BigImageAdapter(List<SimpleDraweeView> views) {
            this.views = views;
        }

        @Override
        public int getCount() {
            return CollectsUtil.isEmpty(views) ? 0 : views.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The page object returned by instantiateItem is the view itself, so an identity check
            // is enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            SimpleDraweeView view = views.get(position);
            // The captured position is sent to the presenter, which resolves it to the matching
            // picture for the image browser.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    presenter.jumpToImgBrowser(position);
                }
            });
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            if (getCount() > 0) {
                // The position is reduced modulo the count before lookup, e.g. with 3 views
                // position 4 removes index 1, while in-range positions are unchanged.
                container.removeView(views.get(position % getCount()));
            }
        }
    }
}
