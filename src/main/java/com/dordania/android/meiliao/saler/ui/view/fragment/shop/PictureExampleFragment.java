/*
 * Shows one example image under the picture-example title, sized from the device width.
 */
package com.dordania.android.meiliao.saler.ui.view.fragment.shop;

import android.widget.ImageView;

import com.bravolor.tool.ui.base.InjectView;
import com.dordania.android.meiliao.saler.R;
import com.dordania.android.meiliao.saler.ui.view.fragment.base.BaseFragment;

public class PictureExampleFragment extends BaseFragment{
  @InjectView(id = R.id.img_example)
  private ImageView imgExample;


  @Override
  public int getLayoutResId() {
    return R.layout.shop_picture_example;
  }

  @Override
  public String getTvBarTitle() {
    return "图片范例";
  }

  @Override
  public void initView() {
    imgExample.getLayoutParams().width = screenWidth;
    // Height is the width scaled by 2404/750, multiplied before dividing to keep integer
    // precision; for example, a width of 1080 gives 1080*2404/750 = 3461 pixels.
    imgExample.getLayoutParams().height = screenWidth*2404/750;
  }

  @Override
  public void initData() {
    
  }
}
