/*
 * Wraps the seller account endpoints as asynchronous JSON requests: each method builds
 * RequestParams, sends a JsonRequest and turns the reply into one call on the caller's HLRsp,
 * either onSuccess with a parsed object or boolean, or onFailure with an HttpError. Login is the
 * one chained flow: after the server accepts the credentials it fetches the shop summary, and only
 * when a shop comes back does it store user and shop in HLApplication, save the credentials, fetch
 * shop coordinates, set the push alias and connect to IM. autoLogin replays login with the saved
 * credentials. validateSmsCode, updateCompany, updatePwd, updatePhone, updateNick and
 * createFeedBack call show before sending and dismiss in both callbacks. getUserInfoByUserId is
 * the only call that returns its result directly instead of through a callback.
 */
package com.dordania.android.meiliao.saler.domain.service.user;

import android.content.Context;
import android.util.Log;

import com.bravolor.tool.util.bossonz.json.JsonUtil;
import com.dordania.android.meiliao.saler.app.HLApplication;
import com.dordania.android.meiliao.saler.app.HLRsp;
import com.dordania.android.meiliao.saler.domain.service.base.ServiceBase;
import com.dordania.android.meiliao.saler.domain.service.shop.IShopService;
import com.dordania.android.meiliao.saler.domain.service.shop.ShopService;
import com.dordania.android.meiliao.saler.domain.vo.shop.ShopInfo;
import com.dordania.android.meiliao.saler.domain.vo.shop.SimpleShop;
import com.dordania.android.meiliao.saler.domain.vo.user.PushSet;
import com.dordania.android.meiliao.saler.domain.vo.user.SimpleUser;
import com.dordania.android.meiliao.saler.domain.vo.user.User;
import com.dordania.android.meiliao.saler.domain.vo.user.UserInfo;
import com.dordania.android.meiliao.saler.util.cube.HttpError;
import com.dordania.android.meiliao.saler.util.cube.JsonRequest;
import com.dordania.android.meiliao.saler.util.cube.RequestParams;
import com.dordania.android.meiliao.saler.util.http.HttpResult;
import com.dordania.android.meiliao.saler.util.http.HttpService;
import com.dordania.android.meiliao.saler.util.jpush.JPushHelper;
import com.dordania.android.meiliao.saler.util.rong.IM;

import in.srain.cube.request.FailData;
import in.srain.cube.request.JsonData;
import in.srain.cube.request.RequestJsonHandler;
import in.srain.cube.request.RequestMethod;

public class AccountService extends ServiceBase implements IAccountService {

  /**
   * Prefix for most endpoint paths; the trailing slash matters because names are appended
   * directly, giving for example "userBase/login".
   */
  private static final String USER_BASE = "userBase/";

  /**
   * Domain strings offered to callers; sendSmsCode and validateSmsCode only forward whatever
   * domain they receive.
   */
  public static final String DOMAIN_REG = "regseller";

  public static final String DOMAIN_FIND = "findseller";

  /**
   * One shop service per AccountService instance, used by login for the shop summary and by
   * getShopInfo for the coordinates.
   */
  private IShopService shopService = new ShopService();

  /**
   * 登录
   * 
   * @param showLoading : 显示
   * @param phone :
   * @param pwd :
   * @param rsp :
   */
  @Override
  public void login(final Context context, boolean showLoading, final String phone,
      final String pwd, final HLRsp<UserInfo> rsp) {
    RequestParams params = new RequestParams();
    // The phone number is sent under the key "name", not "phone".
    params.add("name", phone).add("pwd", pwd);
    String file = USER_BASE + "login";
    new JsonRequest(file, new RequestJsonHandler() {

      @Override
      public void onRequestFinish(JsonData jdRsp) {
        if (isSuccess(jdRsp)) {
          // The user object arrives as a JSON string inside the "userBase" field; the next check
          // tolerates a null result.
          final UserInfo userInfo =
              JsonUtil.fromJson(jdRsp.optString("userBase"), UserInfo.class);
          // Only a seller with a positive shop id goes through the shop fetch; any other case,
          // including a null userInfo or a shop id of 0, goes straight to onSuccess without
          // storing anything in HLApplication.
          if (userInfo != null && userInfo.isSaler() && userInfo.getShopId() != null
              && userInfo.getShopId() > 0) {

            // 获取最新的店铺信息
            shopService.getSimpleShopInfo(userInfo.getUserId(), userInfo.getShopId(),
                new HLRsp<SimpleShop>() {
                  @Override
                  public void onSuccess(JsonData jdRsp, SimpleShop shop) {
                    // A null shop turns an accepted login into an HTTP failure, so the caller
                    // never receives a user without a shop.
                    if (shop != null) {
                      // User and shop must be stored before getShopInfo runs, because getShopInfo
                      // reads the user and shop ids back from HLApplication.
                      HLApplication.setUser(userInfo);
                      HLApplication.setShop(shop);

                      // 保存登录信息
                      SimpleUser user = new SimpleUser(phone, pwd, userInfo.getShopId(),
                          userInfo.getUserFace());
                      // Saving the credentials here is what lets autoLogin find them on a later
                      // start.
                      user.onSave(context);

                      // 请求商铺信息
                      getShopInfo(null);

                      // 极光推送设置别名
                      JPushHelper.setAlias(context, "saler" + user.getPhone());

                      // 连接融云服务器
                      IM.getInstance().connect(userInfo.getUserId(), new HLRsp<Boolean>() {
                        @Override
                        public void onSuccess(JsonData jdRsp, Boolean connected) {
                          Log.d("AccountService", "融云登陆成功");
                          // 同步当前用户的用户信息
                          IM.getInstance().setCurrentUserInfo();
                        }

                        @Override
                        public void onFailure(HttpError error) {
                          Log.d("AccountService", "融云登陆失败");
                        }
                      });

                      // jdRsp here is the shop summary's response, because the inner parameter
                      // shadows the login response of the same name.
                      rsp.onSuccess(jdRsp, userInfo);
                    } else {
                      rsp.onFailure(HttpError.HTTP);
                    }
                  }

                  @Override
                  public void onFailure(HttpError error) {
                    // Any shop fetch error is reported as HTTP, whatever its actual type.
                    rsp.onFailure(HttpError.HTTP);
                  }
                });

          } else {
            // userInfo may be null here, for example when the userBase field could not be parsed.
            rsp.onSuccess(jdRsp, userInfo);
          }
        } else {
          // The server's "msg" text is put on the LOGIC error so the caller can show the reason
          // for the rejection.
          rsp.onFailure(HttpError.LOGIC.setMsg(jdRsp.optString("msg")));
        }
      }

      @Override
      public void onRequestFail(FailData failData) {
        rsp.onFailure(HttpError.HTTP);
      }

    }).setMethod(RequestMethod.POST).setParams(params).send();
  }

  /**
   * 获取店铺信息
   * 
   * @param context:
   */
  private void getShopInfo(Context context) {
    // Called from login with a null context; user and shop ids come from HLApplication, so they
    // must already be set.
    shopService.getShopView(context, HLApplication.userId(), HLApplication.shopId(),
        new HLRsp<ShopInfo>() {
          @Override
          public void onSuccess(JsonData jdRsp, ShopInfo view) {
            if (view != null) {
              // Only a non-null view updates the stored coordinates; on failure the previous
              // coordinates stay as they were.
              HLApplication.setLatLng(view.getLatitude(), view.getLongitude());
            }
          }

          @Override
          public void onFailure(HttpError error) {}
        });
  }

  /**
   * 自动登录
   * 
   * @param context
   */
  @Override
  public void autoLogin(Context context) {
    // With no saved credentials nothing is sent.
    SimpleUser user = SimpleUser.onGet(context);
    if (user != null) {
      // Both callbacks are empty because the useful results of login are its side effects: the
      // HLApplication state, the saved user, the push alias and the IM connection. No progress
      // display is requested here.
      login(context, false, user.getPhone(), user.getPwd(), new HLRsp<UserInfo>() {
        @Override
        public void onSuccess(JsonData jdRsp, UserInfo userInfo) {}

        @Override
        public void onFailure(HttpError error) {}
      });
    }
  }

  /**
   * 检查手机号码是否存在
   * 
   * @param phone :
   * @param rsp :
   */
  @Override
  public void existsPhone(String phone, final HLRsp rsp) {
    RequestParams params = new RequestParams();
    params.add("phone", phone);
    // The phone is also part of the path, for example "userBase/checkPhone/123".
    String file = USER_BASE + "checkPhone/" + phone;
    new JsonRequest(file, new RequestJsonHandler() {

      @Override
      public void onRequestFinish(JsonData jdRsp) {
        // A rejection by the server still arrives through onSuccess, as false; only a transport
        // failure reaches onFailure.
        rsp.onSuccess(jdRsp, isSuccess(jdRsp));
      }

      @Override
      public void onRequestFail(FailData failData) {
        rsp.onFailure(HttpError.HTTP);
      }

    }).setMethod(RequestMethod.GET).send();
  }

  /**
   * 发送短信
   * 
   * @param phone :手机号码
   * @param domain :验证码的领域名称
   * @param rsp :
   */
  @Override
  public void sendSmsCode(String phone, String domain, final HLRsp rsp) {
    RequestParams params = new RequestParams();
    params.add("phone", phone).add("domain", domain);
    new JsonRequest(USER_BASE + "sendSmsVercode", new RequestJsonHandler() {

      @Override
      public void onRequestFinish(JsonData jdRsp) {
        // As in existsPhone, the result is the boolean from isSuccess; onFailure means only that
        // the request itself failed.
        rsp.onSuccess(jdRsp, isSuccess(jdRsp));
      }

      @Override
      public void onRequestFail(FailData failData) {
        rsp.onFailure(HttpError.HTTP);
      }

    }).setMethod(RequestMethod.POST).setParams(params).send();
  }

  /**
   * 检查短信验证码
   * 
   * @param phone :
   * @param checkCode :
   * @param rsp :
   */
  @Override
  public void validateSmsCode(Context context, String phone, String checkCode, String domain,
      final HLRsp rsp) {
    RequestParams params = new RequestParams();
    // phone用户手机号码，domain领域名称，checkCode验证码
    params.add("phone", phone).add("domain", domain).add("checkCode", checkCode);
    // The matching dismiss runs after the callback in both the finish and fail handlers.
    show(context, "验证中 ...");
    new JsonRequest(USER_BASE + "checkSmsVercode", new RequestJsonHandler() {

      @Override
      public void onRequestFinish(JsonData jdRsp) {
        rsp.onSuccess(jdRsp, isSuccess(jdRsp));
        dismiss();
      }

      @Override
      public void onRequestFail(FailData failData) {
        rsp.onFailure(HttpError.HTTP);
        dismiss();
      }

    }).setMethod(RequestMethod.POST).setParams(params).send();
  }

  /**
   * 注册
   * 
   * @param province :
   * @param city :
   * @param county :
   * @param mobileIMei :
   * @param mobileModel :
   * @param phone :
   * @param pwd :
   * @param rsp :
   */
  @Override
  public void register(String province, String city, String county , String mobileIMei, String mobileModel, String  phone,
      String pwd, final HLRsp<User> rsp) {
    RequestParams params = new RequestParams();
    // The phone goes under "name", as in login, and the handset identifier under "mobileImei".
    params.add("province",province).add("city", city).add("county", county)
        .add("mobileImei", mobileIMei).add("mobileModel", mobileModel)
        .add("name", phone).add("pwd", pwd);

    new JsonRequest(USER_BASE + "seller/reg", new RequestJsonHandler() {
      @Override
      public void onRequestFinish(JsonData jdRsp) {
        if (isSuccess(jdRsp)) {
          // Registration parses a User, not a UserInfo, and neither stores anything in
          // HLApplication nor logs in.
          User user = JsonUtil.fromJson(jdRsp.optString("userBase"), User.class);
          rsp.onSuccess(jdRsp, user);
        } else {
          rsp.onFailure(HttpError.LOGIC.setMsg(jdRsp.optString("msg")));
        }
      }

      @Override
      public void onRequestFail(FailData failData) {
        rsp.onFailure(HttpError.HTTP);
      }
    }).setMethod(RequestMethod.POST).setParams(params).send();
  }

  /**
   * 修改公司信息
   * 
   * @param context :
   * @param userId :
   * @param companyName :公司名
   * @param rsp :
   */
  @Override
  public void updateCompany(Context context, Integer userId, String companyName,
      final HLRsp<Boolean> rsp) {
    RequestParams params = new RequestParams();
    params.add("userId", userId).add("company", companyName);
    // The progress display is closed after rsp is called, in both paths.
    show(context, "提交中 ...");
    new JsonRequest(USER_BASE + "setCompany", new RequestJsonHandler() {

      @Override
      public void onRequestFinish(JsonData jdRsp) {
        rsp.onSuccess(jdRsp, isSuccess(jdRsp));
        dismiss();
      }

      @Override
      public void onRequestFail(FailData failData) {
        rsp.onFailure(HttpError.HTTP);
        dismiss();
      }

    }).setMethod(RequestMethod.POST).setParams(params).send();
  }

  /**
   * 忘记密码 需要手机验证
   * 
   * @param phone :
   * @param pwdNew :
   * @param rsp :
   */
  @Override
  public void resetPwd(String phone, String pwdNew, final HLRsp rsp) {
    RequestParams params = new RequestParams();
    // Only the phone identifies the account here and no old password is sent, unlike updatePwd.
    params.add("newPwd", pwdNew).add("phone", phone);
    new JsonRequest(USER_BASE + "changePassword", new RequestJsonHandler() {
      @Override
      public void onRequestFinish(JsonData jdRsp) {
        rsp.onSuccess(jdRsp, isSuccess(jdRsp));
      }

      @Override
      public void onRequestFail(FailData failData) {
        rsp.onFailure(HttpError.HTTP);
      }
    }).setMethod(RequestMethod.POST).setParams(params).send();
  }

  /**
   * 修改密码 不需要手机验证
   * 
   * @param context
   * @param userId :
   * @param pwdOld :
   * @param pwdNew :
   * @param rsp :
   */
  @Override
  public void updatePwd(Context context, Integer userId, String pwdOld, String pwdNew,
      final HLRsp rsp) {
    RequestParams params = new RequestParams();
    params.add("newPwd", pwdNew).add("oldPwd", pwdOld).add("userId", userId);
    show(context, "提交中 ...");
    new JsonRequest(USER_BASE + "setNewPassword", new RequestJsonHandler() {

      @Override
      public void onRequestFinish(JsonData jdRsp) {
        // dismiss runs before the callback, so the progress display is already closed when the
        // caller reacts.
        dismiss();
        if (isSuccess(jdRsp)) {
          rsp.onSuccess(jdRsp, true);
        } else {
          // Rejections go to onFailure with an error built from the response by error(jdRsp), not
          // to onSuccess with false.
          rsp.onFailure(error(jdRsp));
        }
      }

      @Override
      public void onRequestFail(FailData failData) {
        dismiss();
        rsp.onFailure(HttpError.HTTP);
      }

    }).setMethod(RequestMethod.POST).setParams(params).send();
  }

  /**
   * 修改手机号
   * 
   * @param context:
   * @param userId :
   * @param phone :
   * @param rsp :
   */
  @Override
  public void updatePhone(Context context, Integer userId, String phone, final HLRsp rsp) {
    RequestParams params = new RequestParams();
    params.add("phone", phone).add("userId", userId);
    show(context, "提交中 ...");
    new JsonRequest(USER_BASE + "setUserPhone", new RequestJsonHandler() {

      @Override
      public void onRequestFinish(JsonData jdRsp) {
        // Same order as updatePwd: close the display, then report true or the error built from the
        // response.
        dismiss();
        if (isSuccess(jdRsp)) {
          rsp.onSuccess(jdRsp, true);

        } else {
          rsp.onFailure(error(jdRsp));
        }
      }

      @Override
      public void onRequestFail(FailData failData) {
        dismiss();
        rsp.onFailure(HttpError.HTTP);
      }

    }).setMethod(RequestMethod.POST).setParams(params).send();
  }

  /**
   * 修改昵称
   * 
   * @param context :
   * @param userId :
   * @param nickName :
   * @param rsp :
   */
  @Override
  public void updateNick(Context context, Integer userId, String nickName, final HLRsp rsp) {
    RequestParams params = new RequestParams();
    params.add("nick", nickName).add("userId", userId);
    show(context, "提交中 ...");
    new JsonRequest(USER_BASE + "setNick", new RequestJsonHandler() {

      @Override
      public void onRequestFinish(JsonData jdRsp) {
        // Same pattern as updatePhone; a rejected nickname reaches onFailure.
        dismiss();
        if (isSuccess(jdRsp)) {
          rsp.onSuccess(jdRsp, true);

        } else {
          rsp.onFailure(error(jdRsp));
        }
      }

      @Override
      public void onRequestFail(FailData failData) {
        dismiss();
        rsp.onFailure(HttpError.HTTP);
      }

    }).setMethod(RequestMethod.POST).setParams(params).send();
  }

  /**
   * 修改头像
   * 
   * @param userId :
   * @param headPath :
   * @param rsp :
   */
  @Override
  public void updateHead(Integer userId, String headPath, final HLRsp rsp) {
    RequestParams params = new RequestParams();
    params.add("userFace", headPath).add("userId", userId);
    new JsonRequest(USER_BASE + "setUserFace", new RequestJsonHandler() {
      @Override
      public void onRequestFinish(JsonData jdRsp) {
        // No progress display is shown for this request; a rejection carries the server's "msg" on
        // the LOGIC error.
        if (isSuccess(jdRsp)) {
          rsp.onSuccess(jdRsp, true);
        } else {
          rsp.onFailure(HttpError.LOGIC.setMsg(jdRsp.optString("msg")));
        }
      }

      @Override
      public void onRequestFail(FailData failData) {
        rsp.onFailure(HttpError.HTTP);
      }
    }).setMethod(RequestMethod.POST).setParams(params).send();
  }

  /**
   * 意见反馈
   * 
   * @param context :
   * @param userId :
   * @param content:
   * @param contact:
   * @param rsp :
   */
  @Override
  public void createFeedBack(Context context, Integer userId, String content, String contact,
      final HLRsp<Boolean> rsp) {
    RequestParams params = new RequestParams();
    params.add("userId", userId).add("content", content).add("contactInfo", contact);
    show(context, "提交中 ...");
    // This path is not under USER_BASE.
    new JsonRequest("feedBack/userBuyer/create", new RequestJsonHandler() {

      @Override
      public void onRequestFinish(JsonData jdRsp) {
        dismiss();
        if (isSuccess(jdRsp)) {
          rsp.onSuccess(jdRsp, true);

        } else {
          rsp.onFailure(error(jdRsp));
        }
      }

      @Override
      public void onRequestFail(FailData failData) {
        dismiss();
        rsp.onFailure(HttpError.HTTP);
      }

    }).setMethod(RequestMethod.POST).setParams(params).send();
  }

  /**
   * 推送消息设置
   * 
   * @param userId
   * @param push
   * @param rsp
   */
  @Override
  public void setPush(Integer userId, PushSet push, final HLRsp<Boolean> rsp) {
    RequestParams params = new RequestParams();
    // Each PushSet field is sent as its own parameter next to the user id.
    params.add("userId", userId).add("dailyRequire", push.getDailyRequire())
        .add("intelliRecommend", push.getIntelliRecommend())
        .add("orderRequire", push.getOrderRequire())
        .add("productCollected", push.getProductCollected())
        .add("shopCollected", push.getShopCollected());
    new JsonRequest("userSetting/set", new RequestJsonHandler() {

      @Override
      public void onRequestFinish(JsonData jdRsp) {
        // Success here means the "code" field equals 0; a missing code defaults to -1 and gives
        // false. Unlike the other methods, isSuccess is not used.
        rsp.onSuccess(jdRsp, jdRsp.optInt("code", -1) == 0);
      }

      @Override
      public void onRequestFail(FailData failData) {
        rsp.onFailure(HttpError.HTTP);
      }
    }).setMethod(RequestMethod.POST).setParams(params).send();
  }

  /**
   * 获得用户信息 by userId
   * 
   * @param userId
   * @return
   */
  @Override
  public UserInfo getUserInfoByUserId(Integer userId) {
    // The request runs on the calling thread and its result is returned directly, with no
    // callback; the path ends with the user id, for example "userBase/getShortInfo/7".
    HttpService service = new HttpService("userBase/getShortInfo/" + userId);
    HttpResult result = service.get(null);
    // The response body is converted to a UserInfo by the HttpResult.
    return result.getObject(UserInfo.class);
  }
}
