/*
 * Edits the shop address. A city picker supplies the province, city and county, a text field holds
 * the street detail, and the commit button hands the update to UpdateAddressPresenter. The
 * presenter is built from the incoming address string and the from-register flag, and it gets this
 * fragment as its IAddressView; setAddress, getDetail and onUpdateSuccess are reached through that
 * view. On success, the address goes back to the caller as JSON under EXTRA_OUT and the screen
 * closes. The map button is shown only when the screen is not reached from registration.
 */
package com.dordania.android.meiliao.saler.ui.view.fragment.shop;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravolor.tool.ui.base.InjectView;
import com.bravolor.tool.util.bossonz.TextUtils;
import com.bravolor.tool.util.bossonz.json.JsonUtil;
import com.dordania.android.meiliao.saler.R;
import com.dordania.android.meiliao.saler.domain.vo.shop.Address;
import com.dordania.android.meiliao.saler.ui.presenter.shop.UpdateAddressPresenter;
import com.dordania.android.meiliao.saler.ui.view.activity.shop.AddressSelectActivity;
import com.dordania.android.meiliao.saler.ui.view.activity.system.MapActivity;
import com.dordania.android.meiliao.saler.ui.view.fragment.base.BaseFragment;
import com.dordania.android.meiliao.saler.ui.view.view.shop.IAddressView;

public class ShopAddressFragment extends BaseFragment implements IAddressView {
    public static final String EXTRA_OUT = "shopAddressFragment.out";        //返回
    public static final String EXTRA_ADDRESS = "shopAddressFragment.address";        //传入
    public static final String FROM_REGISTER = "shopAddressFragment.from_register";        //传入
    /**
     * Identifies the result that comes back from the city picker.
     */
    private static final int REQUEST_CITY = 1;


    @InjectView(id = R.id.edt_address)
    private EditText edtAddress;

    @InjectView(id = R.id.lyt_city)
    private LinearLayout lytCity;

    @InjectView(id = R.id.tv_city)
    private TextView tvCity;

    @InjectView(id = R.id.btn_commit)
    private Button btnCommit;

    @InjectView(id = R.id.btn_map)
    private Button btnMap;
    private UpdateAddressPresenter presenter;

    public static ShopAddressFragment newInstance(String address, Boolean isFromRegister) {
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_ADDRESS, address);
        bundle.putBoolean(FROM_REGISTER, isFromRegister);
        ShopAddressFragment fragment = new ShopAddressFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public String getTvBarTitle() {
        return "店铺地址";
    }


    @Override
    public int getLayoutResId() {
        return R.layout.shop_address;
    }

    @Override
    public void initView() {
        lytCity.setOnClickListener(this);
        btnCommit.setOnClickListener(this);
        btnMap.setOnClickListener(this);

        // A missing flag counts as registration here and hides the map button, while initData
        // reads a missing flag as false. newInstance always sets the flag, so these defaults only
        // matter for other callers.
        if (getArguments().getBoolean(FROM_REGISTER,true)){
           btnMap.setVisibility(View.GONE);
        }else {
            btnMap.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initData() {
        // The address argument is passed through as the raw string it arrived as.
        presenter = new UpdateAddressPresenter(context,getArguments().getBoolean(FROM_REGISTER,false),
                this, getArguments().getString(EXTRA_ADDRESS));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CITY) {
                // The picker returns its address as JSON; if parsing gives null, the result is
                // ignored and the shown city does not change.
                String json = data.getStringExtra(AddressSelectFragment.EXTRA_OUT);
                Address address = JsonUtil.fromJson(json, Address.class);
                if (address != null) {
                    presenter.setAddress(address);
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.lyt_city:
                Bundle bundle = new Bundle();
                // The picker starts from the address passed into this screen, not from any pick
                // made since.
                bundle.putString(AddressSelectFragment.EXTRA_DATA, getArguments().getString(EXTRA_ADDRESS));
                jumpToActForResult(AddressSelectActivity.class, bundle, REQUEST_CITY);
                break;
            case R.id.btn_commit:

                String detailAddress = edtAddress.getText().toString().trim();
                // The trimmed detail must be 1 to 199 characters; an empty field or 200 characters
                // shows the error instead of submitting. Only the context is passed, and the
                // presenter can read the text through getDetail.
                if (detailAddress.length() > 0 && detailAddress.length() < 200) {
                    presenter.onUpdateAddress(context);
                } else {
                    showMessage("请填写正确地址");
                }
                break;
            case R.id.btn_map:
                // The map screen opens with no extras, and no result is awaited from it.
                jumpToAct(MapActivity.class, null);
                break;
        }
    }

    @Override
    public void setAddress(Address address) {
        // The city line is shown only when the province, city and county are all non-empty, joined
        // without separators; for example, "A", "B" and "C" show as "ABC". Otherwise a
        // right-aligned placeholder is shown.
        if (TextUtils.isNotEmpty(address.getProvinceName())
                && TextUtils.isNotEmpty(address.getCityName())
                && TextUtils.isNotEmpty(address.getCounty())) {
            tvCity.setText(address.getProvinceName() + address.getCityName() + address.getCounty());
            tvCity.setGravity(Gravity.START);

        } else {
            tvCity.setText("去填写");
            tvCity.setGravity(Gravity.RIGHT);
        }
        // The detail text is replaced in every case, even when the city line falls back to the
        // placeholder.
        edtAddress.setText(address.getDetail());
    }

    @Override
    public String getDetail() {
        return edtAddress.getText().toString().trim();
    }

    @Override
    public void onUpdateSuccess(Address address) {
        Bundle bundle = new Bundle();
        // The caller gets the saved address as JSON under EXTRA_OUT before this screen finishes.
        bundle.putString(EXTRA_OUT, JsonUtil.toJson(address));
        setResult(RESULT_OK, bundle);
        onFinish();
    }
}
