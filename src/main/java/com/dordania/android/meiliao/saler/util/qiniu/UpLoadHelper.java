/*
 * Uploads an image or voice file to Qiniu storage using a server-issued upload token. upImage and
 * upVoice both go through upload. upload first asks the server, through getToken, for a token, an
 * object key and a public domain for the current bucket, then puts the data with the Qiniu
 * UploadManager. Images are decoded and scaled by a width of 480 and re-encoded as JPEG; other
 * content goes up as the file itself. On success the caller gets an UpRet holding the local path
 * and domain/key as the remote URL, and failures are reported as HttpError.LOGIC with a message.
 */
package com.dordania.android.meiliao.saler.util.qiniu;

import android.graphics.Bitmap;

import com.bravolor.tool.util.bossonz.PopUtil;
import com.bravolor.tool.util.bossonz.TextUtils;
import com.bravolor.tool.util.bossonz.image.ImgUtil;
import com.dordania.android.meiliao.saler.app.HLConstant;
import com.dordania.android.meiliao.saler.app.HLRsp;
import com.dordania.android.meiliao.saler.util.cube.HttpError;
import com.dordania.android.meiliao.saler.util.cube.JsonRequest;
import com.dordania.android.meiliao.saler.util.cube.RequestParams;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;

import in.srain.cube.request.FailData;
import in.srain.cube.request.JsonData;
import in.srain.cube.request.RequestJsonHandler;
import in.srain.cube.request.RequestMethod;

import java.net.URI;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class UpLoadHelper {

    /**
     * Bucket names for getInstance; the chosen one is sent to the server's CreateUploadToken call
     * as bucketName.
     */
    public static final String BUCKET_USER_HEAD="userface";
    public static final String BUCKET_MEDIA="requiremedia";
    public static final String BUCKET_STOCK="require";
    public static final String BUCKET_GOODS="product";
    public static final String BUCKET_SHOP="shop";

    /**
     * upload compares these by reference only, to pick the image path; neither value is sent with
     * the upload.
     */
    private static final String CONTENT_IMAGE = "image/*";
    private static final String CONTENT_VOICE = "arm/*";



    private static UpLoadHelper instance;

    /**
     * Private; instances come only from getInstance.
     */
    private UpLoadHelper(String bucketName){
        this.bucketName = bucketName;
    }

    // Uploads go over plain http to the host:port of base_url.
    private UploadManager uploadManager = new UploadManager(new Configuration.Builder()
            .zone(new FixedZone(new String[]{URI.create(PopUtil.get("base_url")).getAuthority()})).build());

    //上传空间
    private String bucketName;

    private ImgUtil imgUtil = ImgUtil.getInstance();

    /**
     * One shared instance; each call sets the bucket that the upload started next goes to.
     */
    public static UpLoadHelper getInstance(String bucketName){
        if(instance == null){
            instance = new UpLoadHelper(bucketName);
        }
        instance.bucketName = bucketName;
        return instance;
    }

    /**
     * Image upload to the bucket set by the latest getInstance call; rsp receives an UpRet on
     * success.
     */
    public void upImage(String filePath,HLRsp<UpRet> rsp){
        upload(filePath, bucketName, CONTENT_IMAGE, rsp);
    }

    /**
     * Voice upload; the file is sent as it is, without compression.
     */
    public void upVoice(String filePath,HLRsp<UpRet> rsp){
        upload(filePath, bucketName, CONTENT_VOICE, rsp);
    }

    /**
     * The bucket is read when getToken is called, so the token is issued for the bucket current at
     * that moment; the file upload itself runs inside the token callback.
     */
    private void upload(final String filePath,String bucket,final String contentType,final HLRsp<UpRet> rsp){
        getToken(bucket, new HLRsp<Map<String, String>>() {
            @Override
            public void onSuccess( JsonData responseOriginData, Map<String, String> tokenKey) {
                if(tokenKey!=null){
                    // The keys come from the map getToken builds: token, key and domain.
                    final String token = tokenKey.get("token");
                    final String key = tokenKey.get("key");
                    final String domain = tokenKey.get("domain");
                    if(TextUtils.isNotEmpty(tokenKey.get("token"))){
                        if(contentType==CONTENT_IMAGE){
                            Bitmap bmp = imgUtil.compressBitmapFromResByWidth(filePath.replace("file://",""), 480);

                            if(bmp==null){
                                rsp.onFailure(HttpError.LOGIC.setMsg("图片无效，请重新选择"));
                            }else{
                                uploadManager.put(imgUtil.bitmap2Bytes_JPG(bmp), key,
                                        token, new UpCompletionHandler() {
                                            @Override
                                            public void complete(String s, ResponseInfo info,
                                                                 JSONObject jsonObject) {
                                                if(info.isOK()){
                                                    rsp.onSuccess( null,new UpRet(filePath,domain+"/"+key));
                                                }else{
                                                    rsp.onFailure(HttpError.LOGIC.setMsg("上传失败"));
                                                }
                                            }
                                        },new UploadOptions(
                                        null, null,
                                        false, null,
                                        null));
                                // put was handed the JPEG bytes encoded above, so the bitmap is no
                                // longer needed once put returns.
                                bmp.recycle();
                            }
                        }else{
                            uploadManager.put(filePath.replace("file://",""), key,
                                    token, new UpCompletionHandler() {
                                        @Override
                                        public void complete(String s, ResponseInfo info,
                                                             JSONObject jsonObject) {
                                            if(info.isOK()){
                                                rsp.onSuccess(null,new UpRet(filePath,domain+"/"+key));
                                            }else{
                                                rsp.onFailure(HttpError.LOGIC.setMsg("上传失败"));
                                            }
                                        }
                                    },new UploadOptions(
                                    null, null,
                                    false, null,
                                    null));
                        }

                    }
                }else{
                    rsp.onFailure(HttpError.LOGIC.setMsg("获取凭证失败"));
                }

            }

            @Override
            public void onFailure(HttpError error) {
                // Token request failures reach the caller with the same message, whatever the
                // cause.
                rsp.onFailure(HttpError.LOGIC.setMsg("获取凭证失败"));
            }
        });
    }

    /**
     * Success requires code equal to HLConstant.SUCCESS, and a missing code counts as -1. The
     * server's upToken, fileKey and domain are renamed to token, key and domain.
     */
    private void getToken(String bucket,final HLRsp<Map<String,String>> rsp){
        RequestParams q = new RequestParams();
        q.add("bucketName", bucket);
        new JsonRequest("qiNiu/CreateUploadToken", new RequestJsonHandler() {
            @Override
            public void onRequestFinish(JsonData data) {
                int code = data.optInt("code", -1);
                if(code == HLConstant.SUCCESS){
                    String token = data.optString("upToken");
                    String key = data.optString("fileKey");
                    String domain = data.optString("domain");
                    Map<String,String> map = new HashMap<String, String>();
                    map.put("token",token);
                    map.put("key",key);
                    map.put("domain",domain);
                    rsp.onSuccess(data,map);
                }else{
                    rsp.onFailure(HttpError.LOGIC.setMsg("获取凭证失败"));
                }
            }

            @Override
            public void onRequestFail(FailData failData) {
                rsp.onFailure(HttpError.LOGIC.setMsg("获取凭证失败"));
            }
        }).setMethod(RequestMethod.POST)
                .setParams(q)
                .send();
    }

    /**
     * Result of a successful upload: filePath is the path the caller passed in, and httpPath is
     * the domain/key URL of the stored object.
     */
    public class UpRet{
        public String filePath;
        public String httpPath;

        public UpRet(String filePath, String httpPath) {
            this.filePath = filePath;
            this.httpPath = httpPath;
        }
    }
}
