/*
 * Shows one image full size from a URL passed as an argument; a missing URL becomes an empty
 * string before it is parsed.
 */
package com.dordania.android.meiliao.saler.ui.view.fragment.shop;

import android.net.Uri;
import android.os.Bundle;

import com.bravolor.tool.ui.base.InjectView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.dordania.android.meiliao.saler.R;
import com.dordania.android.meiliao.saler.ui.view.fragment.base.BaseFragment;

public class BigImageFragment extends BaseFragment {

    public static String EXTRA_URL = "bigImageFragment.url";

    @InjectView(id = R.id.img_head)
    private SimpleDraweeView imgHead;

    public static BigImageFragment newInstance(String imgUrl) {
        Bundle args = new Bundle();
        args.putString(EXTRA_URL, imgUrl);

        BigImageFragment fragment = new BigImageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.goods_big_image;
    }

    @Override
    public void initView() {
        String url = getArguments().getString(EXTRA_URL);
        // Uri.parse throws NullPointerException on null, so a missing argument is replaced with an
        // empty string before parsing.
        if (url == null) {
            url = "";
        }
        imgHead.setImageURI(Uri.parse(url));
    }

    @Override
    public void initData() {

    }

}
