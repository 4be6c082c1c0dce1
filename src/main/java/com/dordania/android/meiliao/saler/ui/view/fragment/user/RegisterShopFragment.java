/*
 * Runs the shop-details step after registration: the user fills in shop name, contact phone,
 * address and main categories, each edited in another activity started for a result. Results come
 * back in onActivityResult, keyed by request code, are decoded from plain strings or JSON and
 * handed to ShopRegisterPresenter, while the IRegisterShopView setters write display text into the
 * rows. Commit is enabled only while the agreement box is ticked, and it refuses to submit while
 * the name, address or main row still shows its placeholder. A successful submit broadcasts the
 * register event and opens the main screen.
 */
package com.dordania.android.meiliao.saler.ui.view.fragment.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravolor.tool.ui.base.InjectView;
import com.bravolor.tool.util.bossonz.TextUtils;
import com.bravolor.tool.util.bossonz.collect.CollectsUtil;
import com.bravolor.tool.util.bossonz.json.JsonUtil;
import com.dordania.android.meiliao.saler.R;
import com.dordania.android.meiliao.saler.domain.vo.shop.Address;
import com.dordania.android.meiliao.saler.domain.vo.stock.CategoryItem;
import com.dordania.android.meiliao.saler.ui.presenter.user.ShopRegisterPresenter;
import com.dordania.android.meiliao.saler.ui.view.activity.shop.CategoryActivity;
import com.dordania.android.meiliao.saler.ui.view.activity.shop.ShopAddressActivity;
import com.dordania.android.meiliao.saler.ui.view.activity.shop.ShopUpdateActivity;
import com.dordania.android.meiliao.saler.ui.view.activity.system.AgreementActivity;
import com.dordania.android.meiliao.saler.ui.view.activity.system.MainActivity;
import com.dordania.android.meiliao.saler.ui.view.fragment.HLIntent;
import com.dordania.android.meiliao.saler.ui.view.fragment.base.BaseFragment;
import com.dordania.android.meiliao.saler.ui.view.fragment.shop.ShopAddressFragment;
import com.dordania.android.meiliao.saler.ui.view.fragment.shop.ShopUpdateFragment;
import com.dordania.android.meiliao.saler.ui.view.fragment.stock.CategoryFragment;
import com.dordania.android.meiliao.saler.ui.view.view.user.IRegisterShopView;
import com.dordania.android.meiliao.saler.util.html.HtmlUtil;

import java.util.List;

public class RegisterShopFragment extends BaseFragment implements IRegisterShopView{


    /**
     * Argument key for the phone of the account just created; Register2Fragment sends it and
     * initData passes it to the presenter.
     */
    public static final String EXTRA_PHONE = "registerShopFragment.phone";

    private ShopRegisterPresenter presenter;
    /**
     * Request codes must stay distinct, since onActivityResult tells results apart only by them;
     * the name and phone results both use the same ShopUpdateFragment.EXTRA_OUT key.
     */
    private static final int REQUEST_NAME = 0x02;

    private static final int REQUEST_MAIN = 0x04;
    private static final int REQUEST_ADDRESS = 0x03;
    private static final int REQUEST_PHONE = 0x05;

    @InjectView(id = R.id.lyt_name)
    private LinearLayout lytName;

    @InjectView(id = R.id.lyt_phone)
    private LinearLayout lytPhone;

    @InjectView(id = R.id.lyt_address)
    private LinearLayout lytAddress;

    @InjectView(id = R.id.lyt_main)
    private LinearLayout lytMain;

    @InjectView(id = R.id.tv_name)
    private TextView tvName;
    @InjectView(id = R.id.tv_phone)
    private TextView tvPhone;
    @InjectView(id = R.id.tv_main)
    private TextView tvMain;
    @InjectView(id = R.id.tv_address)
    private TextView tvAddress;

    /**
     * Holds the raw string from the most recent name, address or phone result.
     */
    private String param = null;

    @InjectView(id = R.id.btn_commit)
    private Button btnCommit;
    @InjectView(id = R.id.tv_agreement)
    private TextView tvAgreement;
    @InjectView(id = R.id.ck_agree)
    private CheckBox ckAgree;
    public static RegisterShopFragment newInstance(String phone){
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_PHONE,phone);
        RegisterShopFragment fragment = new RegisterShopFragment();
        fragment.setArguments(bundle);
        return fragment;

    }

    @Override
    public int getLayoutResId() {
        return R.layout.shop_info_add;
    }

    @Override
    public String getTvBarTitle() {
        return "完善店铺信息";
    }

    @Override
    public void initView() {
        lytName.setOnClickListener(this);
        lytAddress.setOnClickListener(this);
        lytPhone.setOnClickListener(this);
        lytMain.setOnClickListener(this);
        btnCommit.setOnClickListener(this);
        tvAgreement.setText(Html.fromHtml("阅读并接受"+ HtmlUtil.parseRed("《美料注册用户协议》")));
        tvAgreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpToAct(AgreementActivity.class,null);

            }
        });
        // Same gating as the first registration step: disabled until the agreement box is ticked.
        btnCommit.setEnabled(false);
        btnCommit.setBackgroundResource(R.drawable.bg_border_radius_5_disable);
        btnCommit.setTextColor(getResources().getColor(R.color.white));
        ckAgree.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    btnCommit.setEnabled(true);
                    btnCommit.setBackgroundResource(R.drawable.bg_radius_5_red);
                    btnCommit.setTextColor(getResources().getColor(R.color.white));
                }else {
                    btnCommit.setEnabled(false);
                    btnCommit.setBackgroundResource(R.drawable.bg_border_radius_5_disable);
                    btnCommit.setTextColor(getResources().getColor(R.color.white));
                }
            }
        });

        ckAgree.setChecked(false);
    }

    @Override
    public void initData() {
        // The phone argument is read once here and given to the presenter, so the fragment must
        // carry EXTRA_PHONE, as newInstance sets it.
        presenter = new ShopRegisterPresenter(context,this,getArguments().getString(EXTRA_PHONE));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other result code, such as a cancelled edit, leaves the presenter unchanged.
        if (resultCode == RESULT_OK){
            switch (requestCode){
                case REQUEST_NAME:
                    param = data.getStringExtra(ShopUpdateFragment.EXTRA_OUT);
                    presenter.setShopTitle(param);
                     break;
                case REQUEST_ADDRESS: {
                    param = data.getStringExtra(ShopAddressFragment.EXTRA_OUT);
                    // The address comes back as JSON, the same form jumpToUpdateAddress sends, and
                    // is parsed into an Address before it reaches the presenter.
                    Address ads = JsonUtil.fromJson(param,Address.class);
                    presenter.setAddress(ads);
                    break;
                }
                case REQUEST_MAIN: {
                    // This branch declares its own local param, so the field keeps its earlier
                    // value; the JSON is parsed into a list of CategoryItem.
                    String param = data.getStringExtra(CategoryFragment.EXTRA_OUT);
                    List<CategoryItem> items = JsonUtil.fromJsonList(param, CategoryItem.class);
                    presenter.setShopMain(items);
                    break;
                }
                case REQUEST_PHONE:
                    param = data.getStringExtra(ShopUpdateFragment.EXTRA_OUT);
                    presenter.setShopPhone(param);
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        // A new bundle on each click; only the name and phone rows fill it here, while address and
        // main go through the presenter, and jumpToUpdateAddress and jumpToEditMain below are the
        // view methods that start those editors.
        Bundle bundle = new Bundle();
        switch (v.getId()){
            case R.id.lyt_name:
                // The current row text goes out as the starting value under the UpdateFragment
                // keys, with the shop-specific REGISTER_NAME type telling the editor what it
                // edits.
                bundle.putString(UpdateFragment.EXTRA_TYPE, ShopUpdateFragment.REGISTER_NAME);
                bundle.putString(UpdateFragment.EXTRA_DATA,tvName.getText().toString());
                jumpToActForResult(ShopUpdateActivity.class,bundle,REQUEST_NAME);
                break;
            case R.id.lyt_phone:
                bundle.putString(UpdateFragment.EXTRA_TYPE, ShopUpdateFragment.REGISTER_PHONE);
                bundle.putString(UpdateFragment.EXTRA_DATA,tvPhone.getText().toString());
                jumpToActForResult(ShopUpdateActivity.class, bundle, REQUEST_PHONE);
                break;
            case R.id.lyt_address:
                presenter.jumpToUpdateAddress();
                break;
            case R.id.lyt_main:
                presenter.jumpToEditMain();
                break;
            case R.id.btn_commit:
                // Phone is not among the checked rows, so an unset phone row does not block
                // submit.
                String name = tvName.getText().toString();
                String address = tvAddress.getText().toString();
                String main = tvMain.getText().toString();
                // "请输入" is the placeholder text shown while a field is still unset
                if (TextUtils.isEqual(name,"请输入") || TextUtils.isEqual(address,"请输入") || TextUtils.isEqual(main,"请输入")){
                    showErrorMessage(TextUtils.isEqual(name, "请输入"), TextUtils.isEqual(address, "请输入"), TextUtils.isEqual(main, "请输入"));
                }else {
                    presenter.onRegister();
                }
                break;


        }
    }

    /**
     * Shows only the first missing field, checked in the order name, address, main; for example,
     * with the name filled but address and main still at the placeholder, only the address message
     * appears.
     */
    private void showErrorMessage(boolean name, boolean address, boolean main) {
        if (name){
            showMessage("请填写店铺名称");
            return;
        }
        if (address){
            showMessage("请填写店铺地址");
            return;
        }
        if (main){
            showMessage("请填写店铺主营");
            return;
        }
    }

    @Override
    public void setShopName(String shopName) {
        tvName.setText(shopName);
    }

    @Override
    public void setShopPhone(String shopPhone) {
        tvPhone.setText(shopPhone);
    }

    @Override
    public void setShopMain(String shopMain) {
        tvMain.setText("");
        tvMain.setText(shopMain);
    }

    @Override
    public void setShopAddress(Address address) {
        // Parts are joined with no separator, so province "P", city "C", county "X" and detail "D"
        // give "PCXD"; a null part prints as "null".
        String addressStr = address.getProvinceName()+address.getCityName()+address.getCounty()+address.getDetail();
        tvAddress.setText(addressStr);
    }

    @Override
    public void onRegisterSuccess() {
        // The same register broadcast Register2Fragment sends; then MainActivity opens and this
        // screen closes.
        context.sendBroadcast(HLIntent.register());
        jumpToAct(MainActivity.class,null);
        onFinish();
    }

    @Override
    public void jumpToUpdateAddress(Address address) {
        Bundle bundle = new Bundle();
        // The address goes out as JSON and returns the same way under
        // ShopAddressFragment.EXTRA_OUT; FROM_REGISTER tells the editor it was opened from this
        // flow.
        bundle.putString(ShopAddressFragment.EXTRA_ADDRESS, JsonUtil.toJson(address));
        bundle.putBoolean(ShopAddressFragment.FROM_REGISTER,true);
        jumpToActForResult(ShopAddressActivity.class, bundle, REQUEST_ADDRESS);
    }

    @Override
    public void jumpToEditMain(List<CategoryItem> items) {
        Bundle bundle = new Bundle();
        // When CollectsUtil reports the list empty, an empty string is sent in place of JSON;
        // otherwise the items go as JSON and come back under REQUEST_MAIN.
        if(CollectsUtil.isEmpty(items)){
            bundle.putString(CategoryFragment.EXTRA_ITEM,"");
        }else{
            bundle.putString(CategoryFragment.EXTRA_ITEM, JsonUtil.toJson(items));
        }
        // The value 7 is passed unchanged as the category screen's type.
        bundle.putInt(CategoryFragment.EXTRA_TYPE, 7);
        jumpToActForResult(CategoryActivity.class,bundle,REQUEST_MAIN);
    }
}
