/*
 * Lets the user pick a province, city and region through three dialogs and returns the choice as
 * JSON. newInstance takes the current address as JSON, and initView shows its parts in three
 * labels. The labels are the only state: each dialog writes the chosen name into its label.
 * Choosing a higher level clears the labels below it back to the placeholder. On commit the label
 * texts are copied into a new Address and validated. A valid address is returned under EXTRA_OUT
 * with RESULT_OK and the screen finishes; otherwise the validation message is shown.
 */
package com.dordania.android.meiliao.saler.ui.view.fragment.shop;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravolor.tool.ui.base.InjectView;
import com.bravolor.tool.ui.base.model.CheckModel;
import com.bravolor.tool.util.bossonz.TextUtils;
import com.bravolor.tool.util.bossonz.json.JsonUtil;
import com.dordania.android.meiliao.saler.R;
import com.dordania.android.meiliao.saler.domain.vo.shop.Address;
import com.dordania.android.meiliao.saler.ui.view.fragment.base.BaseFragment;
import com.dordania.android.meiliao.saler.util.data.CityUtil;

public class AddressSelectFragment extends BaseFragment {

    /**
     * Argument key for the incoming address JSON.
     */
    public static String EXTRA_DATA = "addressSelectFragment.data";
    /**
     * Result key under which the chosen address JSON is returned.
     */
    public static String EXTRA_OUT = "addressSelectFragment.out";

    @InjectView(id = R.id.lyt_province)
    private LinearLayout lytProvince;
    @InjectView(id = R.id.tv_province)
    private TextView tvProvince;
    @InjectView(id = R.id.lyt_city)
    private LinearLayout lytCity;
    @InjectView(id = R.id.tv_city)
    private TextView tvCity;
    @InjectView(id = R.id.lyt_region)
    private LinearLayout lytRegion;
    @InjectView(id = R.id.tv_region)
    private TextView tvRegion;
    @InjectView(id = R.id.btn_commit)
    private Button btnCommit;

    /**
     * Shows the three selection dialogs. It is created in initView, so onClick relies on initView
     * having run.
     */
    private CityUtil cityUtil;

    public static AddressSelectFragment newInstance(String jsonAddress) {
        Bundle args = new Bundle();
        args.putString(EXTRA_DATA, jsonAddress);

        AddressSelectFragment fragment = new AddressSelectFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.address_select;
    }

    @Override
    public String getTvBarTitle() {
        return "选择地址";
    }

    @Override
    public void initView() {
        lytProvince.setOnClickListener(this);
        lytCity.setOnClickListener(this);
        lytRegion.setOnClickListener(this);
        btnCommit.setOnClickListener(this);

        cityUtil = new CityUtil(getActivity());

        // When the parsed address is null, the labels keep whatever text the layout gives them.
        Address address = JsonUtil.fromJson(getArguments().getString(EXTRA_DATA), Address.class);
        if (address != null) {
            // "选择" stands in for an empty field. On commit the labels are read back as the values,
            // so onCheckSelect alone decides whether that placeholder is accepted.
            tvProvince.setText(TextUtils.isEmpty(address.getProvinceName()) ? "选择" : address.getProvinceName());
            tvCity.setText(TextUtils.isEmpty(address.getCityName()) ? "选择" : address.getCityName());
            tvRegion.setText(TextUtils.isEmpty(address.getCounty()) ? "选择" : address.getCounty());
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lyt_province:
                // The id passed to onSelect is ignored in all three dialogs; only the chosen name
                // reaches a label.
                cityUtil.showProvinceDg(new CityUtil.OnItemSelect() {
                    @Override
                    public void onSelect(Integer id, String name) {
                        tvProvince.setText(name);
                        // A new province makes the earlier city and region stale, so both go back
                        // to the placeholder. For example, after "A / B / C", picking province X
                        // leaves "X / 选择 / 选择".
                        tvCity.setText("选择");
                        tvRegion.setText("选择");
                    }
                });
                break;

            case R.id.lyt_city:
                cityUtil.showCityDg(new CityUtil.OnItemSelect() {
                    @Override
                    public void onSelect(Integer id, String name) {
                        tvCity.setText(name);
                        // A new city invalidates only the region; the province stays.
                        tvRegion.setText("选择");
                    }
                });
                break;

            case R.id.lyt_region:
                cityUtil.showRegionDg(new CityUtil.OnItemSelect() {
                    @Override
                    public void onSelect(Integer id, String name) {
                        tvRegion.setText(name);
                    }
                });
                break;

            case R.id.btn_commit:
                // The address is rebuilt only from the label texts and carries none of the dialog
                // ids. A placeholder label therefore arrives as the literal text "选择".
                Address address = new Address();
                address.setProvinceName(tvProvince.getText().toString());
                address.setCityName(tvCity.getText().toString());
                address.setCounty(tvRegion.getText().toString());

                CheckModel checkModel = address.onCheckSelect();
                if (checkModel.isCheck()) {
                    Bundle args = new Bundle();
                    args.putString(EXTRA_OUT, JsonUtil.toJson(address));
                    // The result is set before onFinish, so it is in place by the time the screen
                    // closes.
                    setResult(RESULT_OK, args);
                    onFinish();
                } else {
                    // Failed validation keeps the screen open, so the user can correct the
                    // selection.
                    showMessage(checkModel.getMsg());
                }
                break;
        }
    }

}
