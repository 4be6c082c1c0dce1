/*
 * Collects a purchase request to publish: a category picked in another activity, a quantity, a
 * unit from a fixed spinner, a note, a contact phone, pictures and a voice note recorded while a
 * button is held. User actions go to a PublishPresenter created in initData. The IPublishView
 * setters fill the form and the getters read it back for publishing. The picture and category
 * pickers are started for results under separate request codes, and their results and the
 * REMOVE_PIC broadcast go to the presenter before the picture adapter refreshes. The voice path is
 * kept in a field for playback and as the recorder button's tag for getVoiceUrl.
 */
package com.dordania.android.meiliao.saler.ui.view.fragment.stock;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.bravolor.tool.ui.base.InjectView;
import com.bravolor.tool.util.bossonz.TextUtils;
import com.bravolor.tool.util.bossonz.collect.CollectsUtil;
import com.bravolor.tool.util.bossonz.json.JsonUtil;
import com.bravolor.tool.util.bossonz.translate.DipUtil;
import com.bravolor.tool.util.widget.view.HorizontalListView;
import com.dordania.android.meiliao.saler.R;
import com.dordania.android.meiliao.saler.domain.vo.stock.Category;
import com.dordania.android.meiliao.saler.domain.vo.stock.Values;
import com.dordania.android.meiliao.saler.ui.model.stock.ImageMd;
import com.dordania.android.meiliao.saler.ui.presenter.stock.PublishPresenter;
import com.dordania.android.meiliao.saler.ui.view.activity.shop.CategoryActivity;
import com.dordania.android.meiliao.saler.ui.view.activity.stock.ImageSelectActivity;
import com.dordania.android.meiliao.saler.ui.view.activity.system.ImageBrowserActivity;
import com.dordania.android.meiliao.saler.ui.view.adapter.stock.OrderImageAdapter;
import com.dordania.android.meiliao.saler.ui.view.fragment.HLAction;
import com.dordania.android.meiliao.saler.ui.view.fragment.base.BaseFragment;
import com.dordania.android.meiliao.saler.ui.view.fragment.system.ImageBrowserFragment;
import com.dordania.android.meiliao.saler.ui.view.view.stock.IPublishView;
import com.dordania.android.meiliao.saler.util.meadia.MediaUtil;

import in.srain.cube.image.ImageLoaderFactory;
import in.srain.cube.image.impl.DefaultImageLoadHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * 发布页面
 */
public class PublishFragment extends BaseFragment implements IPublishView {

    /**
     * Picture selection and browsing share this code, while category picking uses
     * REQUEST_CATEGORY, so onActivityResult can tell them apart.
     */
    private static final int REQUEST_PIC = 0x1;
    private static final int REQUEST_CATEGORY = 0x2;
    private OrderImageAdapter adapter;
    private PublishPresenter presenter;
    @InjectView(id = R.id.tv_stock_type)
    private TextView tvType;
    @InjectView(id = R.id.edt_stock_num)
    private EditText edtStockNum;
    @InjectView(id = R.id.edt_stock_note)
    private EditText edtStockNote;
    @InjectView(id = R.id.edt_stock_phone)
    private EditText edtStockPhone;
    @InjectView(id = R.id.sp_unit)
    private Spinner spUnit;
    @InjectView(id = R.id.lst_pics)
    private HorizontalListView lstPics;

    @InjectView(id = R.id.btn_recoding)
    private Button btnRecorder;
    @InjectView(id = R.id.btn_play)
    private Button btnPlayer;
    @InjectView(id = R.id.btn_del_record)
    private Button btnDel;
    @InjectView(id = R.id.btn_commit)
    private Button btnCommit;

    /**
     * Created in initView; it records, plays and stops voice notes.
     */
    private MediaUtil mediaUtil;
    /**
     * Path of the last recording. It is set when the record button is released, cleared by delete
     * and used for playback.
     */
    private String path;

    @Override
    public int getLayoutResId() {
        return R.layout.stock_publish;
    }

    @Override
    public String getTvBarTitle() {
        return "发布采购";
    }

    @Override
    public void initView() {
        mediaUtil = new MediaUtil();
        btnPlayer.setOnClickListener(this);
        btnDel.setOnClickListener(this);
        btnCommit.setOnClickListener(this);
        tvType.setOnClickListener(this);
        // Holding the button records: pressing starts it, and releasing stops it and shows the
        // returned path. Returning false does not consume the touch event.
        btnRecorder.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: //按下
                        mediaUtil.startRecord();
                        break;
                    case MotionEvent.ACTION_UP: //松开
                        path = mediaUtil.stopRecord();
                        setVoiceUrl(path);
                        break;
                }
                return false;
            }
        });
    }

    @Override
    public void initData() {
        presenter = new PublishPresenter(this);
        // The spinner offers three fixed units, and getUnit returns the chosen one.
        spUnit.setAdapter(new ArrayAdapter<String>(context
                , android.R.layout.simple_spinner_item, new String[] {
                "双",
                "米",
                "个"
        }));
    }

    @Override
    public void initBroadReceiver() {
        // A picture deleted in the image browser comes back as its path, like in the order edit page.
        putBroadcastReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                presenter.removeImg(intent.getStringExtra(HLAction.REMOVE_PIC));
                adapter.notifyDataSetChanged();
            }
        }, HLAction.REMOVE_PIC);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_PIC:
                    // The selector's or browser's JSON goes to the presenter, and then the adapter
                    // redraws the list it holds.
                    String json = data.getStringExtra(ImageSelectFragment.OUT_DATA);
                    presenter.setJsonImage(json);
                    adapter.notifyDataSetChanged();
                    break;
                case REQUEST_CATEGORY:
                    // The stock picker (type 0) returns the category under the search result key.
                    presenter.setCategory(data.getStringExtra(StockResultFragment.EXTRA_CATEGORY));
                    break;
            }
        }
    }

    @Override
    public void onDestroy() {
        // Leaving the screen ends a voice note still playing.
        mediaUtil.stopPlay();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_play:
                // Plays the path of the last recording; the play button is visible only while a
                // path is set.
                mediaUtil.play(path);
                break;
            case R.id.btn_del_record:
                // Clearing the field and the tag together keeps playback and getVoiceUrl in step,
                // and hides the play and delete buttons.
                path = null;
                setVoiceUrl(path);
                break;
            case R.id.btn_commit:
                // Publishing is handed to the presenter along with the context, and
                // onPublishSuccess closes the page.
                presenter.onPublish(context);
                break;
            case R.id.tv_stock_type:
                // Opens the category picker with type 0; its result comes back under
                // REQUEST_CATEGORY.
                Bundle args = new Bundle();
                args.putInt(CategoryFragment.EXTRA_TYPE, 0);
                jumpToActForResult(CategoryActivity.class, args, REQUEST_CATEGORY);
                break;
        }
    }

    @Override
    public void setCategory(Category category, List<Values> values) {
        // Shown as "category：value、value".
        String name = category.getCategoryName() + "：";
        for (Values v : values) {
            name += v.getKeyName() + "、";
        }
        // Drops the last character, which is the trailing "、", or the "：" when there are no
        // values. For category "Cotton" with values "red" and "blue", "Cotton：red、blue、" becomes
        // "Cotton：red、blue"; with no values, "Cotton：" becomes "Cotton".
        tvType.setText(name.substring(0, name.length() - 1));
    }

    @Override
    public void setRequireNum(int requireNum) {
        // Concatenating with "" turns the number into text, so 12 becomes "12".
        edtStockNum.setText("" + requireNum);
    }

    @Override
    public void setUnit(String unit) {
        // Only the spinner's prompt changes. The selection, which getUnit reads, stays as it was.
        spUnit.setPrompt(unit);
    }

    @Override
    public void setNote(String note) {
        edtStockNote.setText(note);
    }

    @Override
    public void setContact(String phone) {
        edtStockPhone.setText(phone);
    }

    @Override
    public void setVoiceUrl(String voiceUrl) {
        // The path is stored as the recorder button's tag, which getVoiceUrl returns, so a deleted
        // recording is not published. An empty path also hides the buttons.
        btnRecorder.setTag(voiceUrl);
        if (TextUtils.isNotEmpty(voiceUrl)) {
            btnDel.setVisibility(View.VISIBLE);
            btnPlayer.setVisibility(View.VISIBLE);
        } else {
            btnDel.setVisibility(View.GONE);
            btnPlayer.setVisibility(View.GONE);
        }
    }

    @Override
    public void setPicUrl(List<ImageMd> mds) {
        // Each call builds a fresh loader with 5 dp rounded corners and a new adapter over the
        // given list. It then sets the tap rule: a tile whose path ends with ImageMd.ADD opens the
        // selector, and any other tile opens the browser.
        DefaultImageLoadHandler defaultImageLoadHandler = new DefaultImageLoadHandler(context);
        defaultImageLoadHandler.setImageRounded(true, DipUtil.dip2px(context, 5.0F));
        adapter = new OrderImageAdapter(context, mds, ImageLoaderFactory.create(context, defaultImageLoadHandler));
        lstPics.setAdapter(adapter);
        lstPics.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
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
    public int getRequireNum() {
        // Empty or non-numeric text, or a number beyond the int range, throws and leaves the
        // result at 0. The text "12 " gives 12 after trimming.
        int i = 0;
        try {
            i = Integer.valueOf(edtStockNum.getText().toString().trim());
        } catch (Exception e) {

        }
        return i;
    }

    @Override
    public String getNote() {
        return edtStockNote.getText().toString().trim();
    }

    @Override
    public String getUnit() {
        // Returns the chosen one of the three spinner entries as text.
        return spUnit.getSelectedItem().toString();
    }

    @Override
    public String getPhone() {
        return edtStockPhone.getText().toString().trim();
    }

    @Override
    public String getPicUrl() {
        // Reads the picture list's view tag as a String.
        return (String)lstPics.getTag();
    }

    @Override
    public String getVoiceUrl() {
        // The tag holds the path last given to setVoiceUrl, or null after delete.
        return (String) btnRecorder.getTag();
    }

    @Override
    public void jumpToSelectImage(List<ImageMd> mds) {
        Bundle args = new Bundle();
        // Removes add tiles from a copy, like the order edit page, so md keeps its tile.
        mds = new ArrayList<ImageMd>(mds);
        removeDef(mds);
        args.putString(ImageSelectFragment.EXTRA_DATA, JsonUtil.toJson(mds));
        jumpToActForResult(ImageSelectActivity.class, args, REQUEST_PIC);
    }

    @Override
    public void jumpToImageBrowser(List<ImageMd> mds, int position) {
        Bundle args = new Bundle();
        mds = new ArrayList<ImageMd>(mds);
        removeDef(mds);
        args.putString(ImageBrowserFragment.EXTRA_DATA, JsonUtil.toJson(mds));
        // The position is the grid index, passed on without change.
        args.putInt(ImageBrowserFragment.EXTRA_POSITION, position);
        jumpToActForResult(ImageBrowserActivity.class, args, REQUEST_PIC);
    }

    @Override
    public void onPublishSuccess() {
        onFinish();
    }

    private void removeDef(List<ImageMd> mds) {
        if (CollectsUtil.isNotEmpty(mds)) {
            // Removes by index each item whose path equals ImageMd.ADD, changing the given list in
            // place; a null or empty list is left alone.
            for (int i = 0; i < mds.size(); i++) {
                ImageMd md = mds.get(i);
                if (TextUtils.isNotEmpty(md.getSdkPath()) && md.getSdkPath().equals(ImageMd.ADD)) {
                    mds.remove(i);
                }
            }
        }
    }
}
