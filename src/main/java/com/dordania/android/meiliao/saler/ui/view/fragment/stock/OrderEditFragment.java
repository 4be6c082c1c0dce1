/*
 * Shows and edits the reply to one order: a supply type, a typed or negotiable price with its
 * unit, a note and a row of pictures. Each user action goes to an OrderEditPresenter built from
 * the stock and order ids in the arguments. The IOrderEditView setters fill the form and the
 * getters read it back. Picture selection and browsing both start activities under REQUEST_PIC,
 * and their results, like the REMOVE_PIC broadcast, go to the presenter before the adapter is
 * refreshed. initView must run before setList, which uses its image loader, and setUnits before
 * the unit row is tapped, since setUnits creates the popup.
 */
package com.dordania.android.meiliao.saler.ui.view.fragment.stock;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravolor.tool.ui.base.InjectView;
import com.bravolor.tool.ui.base.WindowInput;
import com.bravolor.tool.util.bossonz.TextUtils;
import com.bravolor.tool.util.bossonz.collect.CollectsUtil;
import com.bravolor.tool.util.bossonz.json.JsonUtil;
import com.bravolor.tool.util.bossonz.translate.DipUtil;
import com.bravolor.tool.util.widget.view.HorizontalListView;
import com.dordania.android.meiliao.saler.R;
import com.dordania.android.meiliao.saler.app.HLConstant;
import com.dordania.android.meiliao.saler.domain.vo.stock.Unit;
import com.dordania.android.meiliao.saler.ui.model.stock.ImageMd;
import com.dordania.android.meiliao.saler.ui.presenter.stock.OrderEditPresenter;
import com.dordania.android.meiliao.saler.ui.view.activity.stock.ImageSelectActivity;
import com.dordania.android.meiliao.saler.ui.view.activity.system.ImageBrowserActivity;
import com.dordania.android.meiliao.saler.ui.view.adapter.stock.OrderImageAdapter;
import com.dordania.android.meiliao.saler.ui.view.fragment.HLAction;
import com.dordania.android.meiliao.saler.ui.view.fragment.HLIntent;
import com.dordania.android.meiliao.saler.ui.view.fragment.base.BaseFragment;
import com.dordania.android.meiliao.saler.ui.view.fragment.system.ImageBrowserFragment;
import com.dordania.android.meiliao.saler.ui.view.view.stock.IOrderEditView;
import com.dordania.android.meiliao.saler.util.MoneyUtil;
import com.dordania.android.meiliao.saler.widget.TipDialog;
import com.dordania.android.meiliao.saler.widget.popup.PopupMenu;

import in.srain.cube.image.ImageLoader;
import in.srain.cube.image.ImageLoaderFactory;
import in.srain.cube.image.impl.DefaultImageLoadHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * 采购明细页面
 */

public class OrderEditFragment extends BaseFragment implements IOrderEditView {

    /**
     * One request code serves both the image selector and the image browser, so onActivityResult
     * treats their results alike and reads ImageSelectFragment.OUT_DATA for both.
     */
    private static final int REQUEST_PIC = 0x1;
    /**
     * Argument keys written by newInstance and read in initData, where a missing key falls back to
     * HLConstant._ID.
     */
    public static final String EXTRA_ID = "orderEditFragment.stock_id";
    public static final String EXTRA_ORDER_ID  = "orderEditFragment.order_id";

    @InjectView(id = R.id.edt_price)
    private EditText edtPrice;
    @InjectView(id = R.id.btn_book)
    private Button btnBook;
    @InjectView(id = R.id.btn_in)
    private Button btnIn;
    @InjectView(id = R.id.btn_commit)
    private Button btnCommit;
    @InjectView(id = R.id.btn_cancel)
    private Button btnCancel;
    @InjectView(id = R.id.img_price)
    private ImageView imgPrice;
    @InjectView(id = R.id.edt_content)
    private EditText edtContent;
    @InjectView(id = R.id.lst_pics)
    private HorizontalListView lstPics;
    @InjectView(id = R.id.img_negotiable)
    private ImageView imgNegotiable;
    @InjectView(id = R.id.tv_unit)
    private TextView tvUnit;
    @InjectView(id = R.id.lyt_units)
    private LinearLayout lytUnit;
    @InjectView(id = R.id.img_com_down)
    private ImageView imgComDown;
    /**
     * Created by setUnits and replaced on every call; the unit row's click shows it.
     */
    private PopupMenu popupMenu;
    private OrderEditPresenter presenter;
    /**
     * Null until setList runs; the REMOVE_PIC receiver checks for that before refreshing.
     */
    private OrderImageAdapter adapter;
    /**
     * Built in initView with rounded corners and handed to each adapter that setList creates.
     */
    private ImageLoader imageLoader;

    public static OrderEditFragment newInstance(int stockId, int orderId) {
        Bundle args = new Bundle();
        args.putInt(EXTRA_ID, stockId);
        args.putInt(EXTRA_ORDER_ID, orderId);
        OrderEditFragment fragment = new OrderEditFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.stock_order_edit;
    }

    @Override
    public String getTvBarTitle() {
        return "接单";
    }

    @Override
    public void initView() {
        // The unit row gets a fixed width of seven times what DipUtil.dip2px_16 returns and fills
        // the parent's height.
        int width = DipUtil.dip2px_16(getActivity()) * 7;
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams
                (width, LinearLayout.LayoutParams.MATCH_PARENT);
        lytUnit.setLayoutParams(layoutParams);
        // All these views share onClick, which switches on the view id.
        btnBook.setOnClickListener(this);
        btnIn.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        btnCommit.setOnClickListener(this);
        imgNegotiable.setOnClickListener(this);
        imgPrice.setOnClickListener(this);
        lytUnit.setOnClickListener(this);
        // Thumbnails load with corners rounded by 5 dp converted to pixels.
        DefaultImageLoadHandler handler = new DefaultImageLoadHandler(context);
        handler.setImageRounded(true, DipUtil.dip2px(context, 5.0F));
        imageLoader = ImageLoaderFactory.create(context, handler);
        // The root layout stays hidden until showEmpty(false) is called.
        showEmpty(true);
        lstPics.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tile whose sdk path ends with ImageMd.ADD opens the selector to add pictures;
                // any other tile opens the browser at that grid position.
                ImageMd md = adapter.getItem(position);
                if (TextUtils.isNotEmpty(md.getSdkPath()) && md.getSdkPath().endsWith(ImageMd.ADD)) {
                    presenter.jumpToSelectImage();
                } else {
                    presenter.jumpToImageBrowser(position);
                }
            }
        });
    }

    @Override
    public void initData() {
        presenter = new OrderEditPresenter(context,this,
                getArguments().getInt(EXTRA_ID, HLConstant._ID),
                getArguments().getInt(EXTRA_ORDER_ID, HLConstant._ID));
    }

    @Override
    public void initBroadReceiver() {
        putBroadcastReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
               // Only a broadcast carrying a non-empty path under the extra named
               // HLAction.REMOVE_PIC changes anything.
               String url = intent.getStringExtra(HLAction.REMOVE_PIC);
                if (TextUtils.isNotEmpty(url)) {
                    presenter.removeImg(url);
                    if (null != adapter) {
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        }, HLAction.REMOVE_PIC);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results are ignored. The JSON goes to the presenter, and then the adapter
        // redraws the list it already holds.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_PIC:
                    String json = data.getStringExtra(ImageSelectFragment.OUT_DATA);
                    presenter.setJsonImage(json);
                    adapter.notifyDataSetChanged();
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_in: //现货
                // The supply codes "IN" and "BOOK" are the same strings that setSupply switches
                // on.
                presenter.setSupply("IN");
                break;
            case R.id.btn_book: //预定
                presenter.setSupply("BOOK");
                break;
            // Commit and delete both go through the presenter, but delete first asks for
            // confirmation in deleteOrder.
            case R.id.btn_commit:
                presenter.onRequest();
                break;
            case R.id.img_negotiable: //议价
                // The negotiable and typed-price icons act as a radio pair. Negotiable only
                // disables the field and keeps its text, and getPrice then gives "0".
                edtPrice.setEnabled(false);
                imgNegotiable.setImageResource(R.mipmap.ic_select_down);
                imgPrice.setImageResource(R.mipmap.ic_select_up);
                break;
            case R.id.img_price: //打字报价
                edtPrice.setEnabled(true);
                imgPrice.setImageResource(R.mipmap.ic_select_down);
                imgNegotiable.setImageResource(R.mipmap.ic_select_up);
                break;
            case R.id.lyt_units:
                // The keyboard is closed before the unit popup drops down under the row. The arrow
                // flips up here and back down in the popup's onDismiss, which is set in setUnits.
                WindowInput.closeKeyboard(lytUnit, activity);
                popupMenu.showAsDropDown(lytUnit, 0, 0);
                imgComDown.setImageResource(R.mipmap.ic_com_up);
                break;
            case R.id.btn_cancel:
                deleteOrder();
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
    public void setSupply(String supply) {
        // The chosen button turns red with white text, and the other gets a white bordered
        // background with light text. Any value other than "IN" or "BOOK" leaves both buttons as
        // they are. A null supply throws, since a String switch calls hashCode.
        switch (supply) {
            case "IN": //现货
                btnIn.setTextColor(getResources().getColor(R.color.white));
                btnBook.setTextColor(getResources().getColor(R.color.text_light));
                btnIn.setBackgroundResource(R.drawable.bg_radius_5_red);
                btnBook.setBackgroundResource(R.drawable.bg_border_1_radius_5_white);
                break;
            case "BOOK": //预定
                btnIn.setTextColor(getResources().getColor(R.color.text_light));
                btnBook.setTextColor(getResources().getColor(R.color.white));
                btnIn.setBackgroundResource(R.drawable.bg_border_1_radius_5_white);
                btnBook.setBackgroundResource(R.drawable.bg_radius_5_red);
                break;
        }
    }

    @Override
    public void setPrice(String price, String unit) {
        // performClick goes through onClick, so the icons and the field's enabled state change
        // together; this needs the listeners set in initView. When MoneyUtil.parseMoney rejects
        // the price, the field's text is left as it was and the page switches to negotiable.
        if (MoneyUtil.parseMoney(price)) {
            this.edtPrice.setText(price);
            imgPrice.performClick();
        } else {
            imgNegotiable.performClick();
        }
        // The unit is stored with a "元/" prefix so that getPriceUnit can strip two characters: "米"
        // becomes "元/米", while "元/米" is kept as given. An empty unit keeps the current label.
        if (TextUtils.isNotEmpty(unit)) {
            if (unit.contains("元/")) {
                tvUnit.setText(unit);
            } else {
                tvUnit.setText("元/" + unit);
            }
        }
    }

    @Override
    public String getPrice() {
        // An empty or blank field, or 议价 (the field disabled), yields "0".
        String price = "0";
        if (edtPrice.isEnabled() && TextUtils.isNotEmpty(edtPrice.getText().toString().trim())) {
            price = edtPrice.getText().toString().trim();
        }
        return price;
    }

    @Override
    public String getPriceUnit() {
        // Drops the two-character "元/" prefix, so "元/米" yields "米". The label must be at least two
        // characters long, or substring throws.
        return tvUnit.getText().toString().substring(2, tvUnit.length());
    }

    @Override
    public void setNote(String note) {
        edtContent.setText(note);
    }

    @Override
    public String getNote() {
        return edtContent.getText().toString().trim();
    }

    @Override
    public void setUnits(List<Unit> units) {
        // Each unit becomes a label such as "元/米", and the first one is shown as the default. A
        // null or empty list still builds a popup, with no entries, and leaves the label as it
        // was.
        List<String> uts = new ArrayList<>();
        if (CollectsUtil.isNotEmpty(units)) {
            for (Unit unit : units) {
                uts.add("元/" + unit.getUnitName());
            }
        }
        if (CollectsUtil.isNotEmpty(uts)) {
            tvUnit.setText(uts.get(0));
        }
        // On every call a new popup replaces any earlier one; its onDismiss resets the arrow that
        // onClick turned up.
        popupMenu = new PopupMenu(context, uts) {
            @Override
            public void onDismiss() {
                imgComDown.setImageResource(R.mipmap.ic_com_down);
            }
        };
        // Picking an entry copies its whole label, prefix included, into the unit text that
        // getPriceUnit reads.
        popupMenu.setMenuClickListener(new PopupMenu.OnMenuClickListener() {
            @Override
            public void onMenuClick(String unit) {
                tvUnit.setText(unit);
            }
        });
    }

    @Override
    public void onRequestSuccess() {
        context.sendBroadcast(HLIntent.onRequestSuccess());
        onFinish();
    }

    @Override
    public void onDeleteSuccess(Integer orderId) {
        // The removed order's id goes in the broadcast built by HLIntent.onRemoveOrder, and then
        // the page closes.
        context.sendBroadcast(HLIntent.onRemoveOrder(orderId));
        onFinish();
    }

    @Override
    public void setList(List<ImageMd> items) {
        // Each call makes a new adapter over the given list object. Later refreshes call
        // notifyDataSetChanged on it, so they show changes made to that same list.
        adapter = new OrderImageAdapter(context, items ,imageLoader);
        lstPics.setAdapter(adapter);
    }

    @Override
    public void jumpToSelectImage(List<ImageMd> mds) {
        Bundle args = new Bundle();
        // Copies every item except the add tile, whose path equals ImageMd.ADD, so the selector
        // gets only real pictures as JSON. The caller's list is not modified.
        List<ImageMd> list = new ArrayList<>();
        if (CollectsUtil.isNotEmpty(mds)) {
            for (int i = 0; i < mds.size(); i ++) {
                if (TextUtils.isNotEmpty(mds.get(i).getSdkPath())
                        && mds.get(i).getSdkPath().equals(ImageMd.ADD)) {
                } else {
                    list.add(mds.get(i));
                }
            }
        }
        args.putString(ImageSelectFragment.EXTRA_DATA, JsonUtil.toJson(list));
        jumpToActForResult(ImageSelectActivity.class, args, REQUEST_PIC);

    }

    @Override
    public void jumpToImageBrowser(List<ImageMd> mds, int position) {
        Bundle args = new Bundle();
        // Builds the same filtered copy as jumpToSelectImage and lowers position by one for each
        // add tile found. For [ADD, a, b] and position 2, the browser gets [a, b] and position 1,
        // which is b.
        List<ImageMd> list = new ArrayList<>();
        if (CollectsUtil.isNotEmpty(mds)) {
            for (int i = 0; i < mds.size(); i ++) {
                if (TextUtils.isNotEmpty(mds.get(i).getSdkPath())
                        && mds.get(i).getSdkPath().equals(ImageMd.ADD)) {
                    position --;
                } else {
                    list.add(mds.get(i));
                }
            }
        }
        args.putString(ImageBrowserFragment.EXTRA_DATA, JsonUtil.toJson(list));
        args.putInt(ImageBrowserFragment.EXTRA_POSITION, position);
        // The browser is started under REQUEST_PIC, so its result is read in onActivityResult just
        // like a selection.
        jumpToActForResult(ImageBrowserActivity.class, args, REQUEST_PIC);
    }

    @Override
    public void showBtnCancel(boolean show) {
        if (show) {
            btnCancel.setVisibility(View.VISIBLE);
        } else {
            btnCancel.setVisibility(View.GONE);
        }
    }

    private void deleteOrder() {
        // Asks for confirmation first. Only the confirm button calls presenter.deleteOrder, and
        // both buttons dismiss the dialog.
        new TipDialog.Builder(context)
                .setTitle("系统提示")
                .setMsg("确定删除此订单")
                .setConfirmButton("确定").setConfirmBackground(R.drawable.bg_radius_5_red)
                .setConfirmColor(getResources().getColor(R.color.white))
                .setCancelButton("取消")
                .setTipClickListener(new TipDialog.Builder.TipClickListener() {
                    @Override
                    public void onCancel(Dialog dialog) {
                        dialog.dismiss();
                    }
                    @Override
                    public void onSure(Dialog dialog) {
                        presenter.deleteOrder();
                        dialog.dismiss();
                    }
                }).create().show();
    }
}
