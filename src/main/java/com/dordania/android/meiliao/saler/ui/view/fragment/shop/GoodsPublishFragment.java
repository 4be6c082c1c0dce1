/*
 * A form for describing a goods item before publishing it: model, weight, width, a fixed or
 * negotiable price, a price unit, public or private visibility, and a description. newInstance
 * stores picture and category JSON as arguments, and initData passes them to
 * GoodsPublishPresenter. The presenter fills the form through the set* methods and reads it
 * through the get* methods when commit is pressed. The unit dropdown is only created in
 * setPriceUnit, so the unit row depends on that call having happened. On success a broadcast is
 * sent and the screen closes.
 */
package com.dordania.android.meiliao.saler.ui.view.fragment.shop;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravolor.tool.ui.base.InjectView;
import com.bravolor.tool.ui.base.WindowInput;
import com.bravolor.tool.util.bossonz.TextUtils;
import com.bravolor.tool.util.bossonz.collect.CollectsUtil;
import com.dordania.android.meiliao.saler.R;
import com.dordania.android.meiliao.saler.domain.vo.stock.Unit;
import com.dordania.android.meiliao.saler.ui.presenter.shop.GoodsPublishPresenter;
import com.dordania.android.meiliao.saler.ui.view.fragment.HLIntent;
import com.dordania.android.meiliao.saler.ui.view.fragment.base.BaseFragment;
import com.dordania.android.meiliao.saler.ui.view.view.shop.IGoodsPublishView;
import com.dordania.android.meiliao.saler.util.MoneyUtil;
import com.dordania.android.meiliao.saler.widget.popup.PopupMenu;

import java.util.ArrayList;
import java.util.List;

public class GoodsPublishFragment extends BaseFragment implements IGoodsPublishView {


    /**
     * Argument keys written by newInstance and read back in initData.
     */
    public static final String EXTRA_PIC      = "goodsPublishFragment.pic";
    public static final String EXTRA_CATEGORY = "goodsPublishFragment.category";

    @InjectView(id = R.id.lyt_weight)
    private LinearLayout lytWeight;
    @InjectView(id = R.id.lyt_width)
    private LinearLayout lytWidth;
    @InjectView(id = R.id.lyt_units)
    private LinearLayout lytUnit;
    @InjectView(id = R.id.btn_public)
    private Button       btnPublic;
    @InjectView(id = R.id.btn_private)
    private Button       btnPrivate;
    @InjectView(id = R.id.edt_content)
    private EditText     edtDesc;
    @InjectView(id = R.id.btn_commit)
    private Button       btnCommit;
    @InjectView(id = R.id.tv_unit)
    private TextView     tvUnit;
    @InjectView(id = R.id.img_price)
    private ImageView    imgPrice;
    @InjectView(id = R.id.img_negotiable)
    private ImageView    imgNegotiable;
    @InjectView(id = R.id.edt_price)
    private EditText     edtPrice;
    @InjectView(id = R.id.edt_model)
    private EditText     edtModel;
    @InjectView(id = R.id.edt_weight)
    private EditText     edtWeight;
    @InjectView(id = R.id.edt_width)
    private EditText     edtWidth;
    @InjectView(id = R.id.img_com_down)
    private ImageView    imgComDown;
    @InjectView(id = R.id.lyt_size)
    private LinearLayout lytSize;
    @InjectView(id = R.id.edt_size_end)
    private EditText     edtSizeEnd;
    @InjectView(id = R.id.edt_size_end)
    private EditText     edtSizeStart;
    @InjectView(id = R.id.lyt_more)
    private LinearLayout lytMore;
    @InjectView(id = R.id.lyt_content)
    private LinearLayout lytDesc;

    private GoodsPublishPresenter presenter;
    private PopupMenu popupMenu;

    /**
     * Creating the fragment through this factory is what puts the arguments in place; initData
     * reads them without checking for null.
     */
    public static GoodsPublishFragment newInstance(String jsonPic, String jsonCategory) {
        Bundle args = new Bundle();
        args.putString(EXTRA_PIC, jsonPic);
        args.putString(EXTRA_CATEGORY, jsonCategory);
        GoodsPublishFragment fragment = new GoodsPublishFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public int getLayoutResId() {
        return R.layout.goods_publish;
    }

    @Override
    public String getTvBarTitle() {
        return "添加商品";
    }

    @Override
    public void initView() {
        btnCommit.setOnClickListener(this);
        btnPrivate.setOnClickListener(this);
        btnPublic.setOnClickListener(this);
        lytMore.setOnClickListener(this);
        imgPrice.setOnClickListener(this);
        imgNegotiable.setOnClickListener(this);
        lytUnit.setOnClickListener(this);
    }

    @Override
    public void initData() {
        presenter = new GoodsPublishPresenter(this, getArguments().getString(EXTRA_PIC),
                getArguments().getString(EXTRA_CATEGORY));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_commit:
                // The presenter gathers every field through this view's getters.
                presenter.onPublish(context);
                break;
            case R.id.img_negotiable:
                // Negotiable mode disables the price field, and getPrice then returns "0" whatever
                // text is left in it. The two selector icons are swapped to mark the chosen mode.
                edtPrice.setEnabled(false);
                imgNegotiable.setImageResource(R.mipmap.ic_select_down);
                imgPrice.setImageResource(R.mipmap.ic_select_up);
                break;
            case R.id.img_price:
                edtPrice.setEnabled(true);
                imgPrice.setImageResource(R.mipmap.ic_select_down);
                imgNegotiable.setImageResource(R.mipmap.ic_select_up);
                break;
            case R.id.lyt_units:
                // The keyboard is closed before the dropdown opens. The arrow flips up here and
                // back down in the popup's onDismiss.
                WindowInput.closeKeyboard(lytUnit, activity);
                popupMenu.showAsDropDown(lytUnit, 0, 0);
                imgComDown.setImageResource(R.mipmap.ic_com_up);
                break;
            case R.id.btn_public:
                // Public is sent as 1 and private as 0, matching the two cases handled in
                // setAuthority.
                presenter.setAuthority(1);
                break;
            case R.id.btn_private:
                presenter.setAuthority(0);
                break;
            case R.id.lyt_more:
                // The "more" row toggles the description section between shown and hidden.
                if (lytDesc.getVisibility() == View.GONE) {
                    lytDesc.setVisibility(View.VISIBLE);
                } else {
                    lytDesc.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }
    }


    @Override
    public void setModel(String model) {
        edtModel.setText(model);
    }

    @Override
    public String getModel() {
        return edtModel.getText().toString().trim();
    }

    @Override
    public void setWeight(int weight) {
        // The int is turned into text by concatenation, so 25 shows as "25".
        edtWeight.setText(weight + "");
    }

    @Override
    public Integer getWeight() {
        // Blank or non-numeric text ends in 0, because the parse exception is swallowed; for
        // example "" or "12a" gives 0, while " 40 " gives 40 after the trim.
        Integer weight = 0;
        try {
            weight = Integer.valueOf(edtWeight.getText().toString().trim());
        } catch (Exception e) {
        }
        return weight;
    }

    @Override
    public void setWidth(int width) {
        edtWidth.setText(width + "");
    }

    @Override
    public Integer getWidth() {
        // Same rule as getWeight: any unparseable width reads as 0.
        Integer width = 0;
        try {
            width = Integer.valueOf(edtWidth.getText().toString().trim());
        } catch (Exception e) {
        }
        return width;
    }

    @Override
    public void setPrice(String price) {
        // A price accepted by MoneyUtil is filled in and selects fixed-price mode. Any other value
        // selects negotiable mode and leaves the field's text as it was. performClick runs
        // onClick, so the listeners set in initView must already be attached.
        if (MoneyUtil.parseMoney(price)) {
            edtPrice.setText(price);
            imgPrice.performClick();
        } else {
            imgNegotiable.performClick();
        }
    }

    @Override
    public String getPrice() {
        // An empty field, or negotiable (field disabled), yields "0".
        String price = "0";
        if (edtPrice.isEnabled() && TextUtils.isNotEmpty(edtPrice.getText().toString().trim())) {
            price = edtPrice.getText().toString().trim();
        }
        return price;
    }

    @Override
    public void setPriceUnit(String priceUnit, List<Unit> units) {
        // Each dropdown option is the unit name after the prefix "元/", the same two characters
        // that getPriceUnit later strips.
        List<String> uts = new ArrayList<String>();
        if (CollectsUtil.isNotEmpty(units)) {
            for (Unit unit : units) {
                uts.add("元/" + unit.getUnitName());
            }
        }
        // A given unit wins and gets the prefix if it lacks one, so "kg" is shown as "元/kg".
        // Without one, the first list option is shown, and only in that case is it also stored as
        // the tag.
        if (TextUtils.isNotEmpty(priceUnit)) {
            if (priceUnit.contains("元/")) {
                tvUnit.setText(priceUnit);
            } else {
                tvUnit.setText("元/" + priceUnit);
            }
        } else if (CollectsUtil.isNotEmpty(uts)) {
            tvUnit.setText(uts.get(0));
            tvUnit.setTag(uts.get(0));
        }
        // The menu is rebuilt on every call, replacing any earlier one. Its dismiss handler puts
        // the arrow back to its down state.
        popupMenu = new PopupMenu(context, uts) {
            @Override
            public void onDismiss() {
                imgComDown.setImageResource(R.mipmap.ic_com_down);
            }
        };
        popupMenu.setMenuClickListener(new PopupMenu.OnMenuClickListener() {
            @Override
            public void onMenuClick(String unit) {
                // The chosen option already carries the prefix, so it is shown as it is.
                tvUnit.setText(unit);
            }
        });

    }

    @Override
    public String getPriceUnit() {
        // Drops the first two characters, the prefix, so "元/kg" returns "kg". This relies on the
        // text having been set by setPriceUnit or by the dropdown.
        return tvUnit.getText().toString()
                .substring(2, tvUnit.getText().toString().length());
    }

    @Override
    public void setAuthority(int authority) {
        // 0 highlights the private button and 1 the public one, by swapping text colours and
        // backgrounds. Any other value leaves both buttons as they are.
        switch (authority) {
            case 0:
                btnPrivate.setTextColor(getResources().getColor(R.color.white));
                btnPublic.setTextColor(getResources().getColor(R.color.text_light));
                btnPrivate.setBackgroundResource(R.drawable.bg_radius_5_red);
                btnPublic.setBackgroundResource(R.drawable.bg_border_1_radius_5_white);
                break;
            case 1:
                btnPrivate.setTextColor(getResources().getColor(R.color.text_light));
                btnPublic.setTextColor(getResources().getColor(R.color.white));
                btnPrivate.setBackgroundResource(R.drawable.bg_border_1_radius_5_white);
                btnPublic.setBackgroundResource(R.drawable.bg_radius_5_red);
                break;
            default:
                break;
        }
    }

    @Override
    public void setDesc(String desc) {
        edtDesc.setText(desc);
    }

    @Override
    public String getDesc() {
        return edtDesc.getText().toString().trim();
    }

    @Override
    public void onPublishSuccess() {
        // Announces the new item through a broadcast so screens that listen for it can reload,
        // then closes this screen.
        context.sendBroadcast(HLIntent.publishGoods());
        onFinish();
    }
}
