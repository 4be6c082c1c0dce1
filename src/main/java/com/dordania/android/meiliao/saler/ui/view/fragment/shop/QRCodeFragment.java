/*
 * Shows the shop's picture, its title and a QR code image generated once in initView, and lets the
 * user save that image as a JPEG on external storage. The bitmap is kept in a field so the save
 * button reuses it. If generation failed, both the display and the save button report failure.
 * initData sizes the code image to a square based on the screen width.
 */
package com.dordania.android.meiliao.saler.ui.view.fragment.shop;

import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravolor.tool.ui.base.InjectView;
import com.bravolor.tool.util.bossonz.TextUtils;
import com.bravolor.tool.util.bossonz.image.ImgUtil;
import com.bravolor.tool.util.bossonz.sd.SdUtil;
import com.bravolor.tool.util.bossonz.translate.DipUtil;
import com.facebook.drawee.view.SimpleDraweeView;
import com.dordania.android.meiliao.saler.R;
import com.dordania.android.meiliao.saler.app.HLApplication;
import com.dordania.android.meiliao.saler.app.HLConstant;
import com.dordania.android.meiliao.saler.ui.view.fragment.base.BaseFragment;
import com.dordania.android.meiliao.saler.util.QRImageUtil;

import in.srain.cube.image.impl.DefaultImageLoadHandler;

import java.io.File;

public class QRCodeFragment extends BaseFragment {

  @InjectView(id = R.id.img_head)
  private SimpleDraweeView imgHead;

  @InjectView(id = R.id.img_qr_code)
  private ImageView imgCode;

  @InjectView(id = R.id.btn_save)
  private Button btnSave;

  @InjectView(id = R.id.tv_name)
  private TextView tvName;

  /**
   * Stays null until initView generates the code, and remains null if generation failed; the save
   * handler checks it.
   */
  private Bitmap bitmap = null;

  @Override
  public int getLayoutResId() {
    return R.layout.shop_qr_code;
  }

  @Override
  public String getTvBarTitle() {
    return "店铺二维码";
  }

  @Override
  public void initView() {
    new DefaultImageLoadHandler(context);
    // When shopPic() is empty, the view is given an empty URI instead of the shop picture value.
    imgHead.setImageURI(Uri.parse(TextUtils.isNotEmpty(HLApplication.shopPic()) ?
        HLApplication.shopPic() : ""));
    tvName.setText(HLApplication.shopTitle());

    bitmap = QRImageUtil.createQRImage("http://www.shop.example");
    if (bitmap != null) {
      imgCode.setImageBitmap(bitmap);
    } else {
      showMessage("二维码生成失败");
    }

    btnSave.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        if (bitmap != null) {
          // The target folder is the storage root plus the app folder and the image folder, and it
          // is created if it is absent; the file name is fixed.
          String path = SdUtil.getRootPath() + HLConstant.APP_ABRIDGE + File.separator +
              HLConstant.IMAGE_FOLDER + File.separator;
          File file = new File(path);
          if (!file.exists()) {
            file.mkdir();
            file.mkdirs();
          }
          path = path + "shopQRCode.jpg";

          ImgUtil.getInstance().saveJpg(bitmap, path);
          // Success is judged by whether the file exists after saveJpg returns, and the message
          // includes the full path.
          if (new File(path).exists()) {
            showMessage("保存成功" + path);
          } else {
            showMessage("保存二维码失败");
          }

        } else {
          showMessage("保存二维码失败");
        }
      }
    });
  }

  @Override
  public void initData() {
    // The square side is the screen width minus 92dp of horizontal margins (32dp and 14dp on each
    // side). For example, 1080px at 3x density leaves 1080 - 276 = 804px.
    int codeSize = screenWidth - DipUtil.dip2px(context, 32*2 + 14*2);
    imgCode.getLayoutParams().height = codeSize;
    imgCode.getLayoutParams().width = codeSize;
  }
}
