package com.dordania.android.meiliao.saler.domain.service.user;

import android.content.Context;

import com.dordania.android.meiliao.saler.app.HLRsp;
import com.dordania.android.meiliao.saler.domain.vo.user.PushSet;
import com.dordania.android.meiliao.saler.domain.vo.user.User;
import com.dordania.android.meiliao.saler.domain.vo.user.UserInfo;

public interface IAccountService {

  /**
   * 登录
   * 
   * @param showLoading : 显示
   * @param name :
   * @param pwd :
   * @param rsp :
   */
  void login(Context context, boolean showLoading, String name, String pwd,
      final HLRsp<UserInfo> rsp);

  void autoLogin(Context context);

  /**
   * 检查手机号码是否已经存在
   * 
   * @param phone :
   * @param rsp :
   */
  void existsPhone(String phone, HLRsp<Boolean> rsp);

  /**
   * 发送短信
   * 
   * @param phone :
   * @param domain :
   * @param rsp :
   */
  void sendSmsCode(String phone, String domain, HLRsp<Boolean> rsp);

  /**
   * 验证短信
   * 
   * @param context
   * @param phone :
   * @param checkCode :
   * @param domain :
   * @param rsp :
   */
  void validateSmsCode(Context context, String phone, String checkCode, String domain,
      HLRsp<Boolean> rsp);

  /**
   * 注册用户
   * 
   * @param name
   * @param pwd
   * @param rsp
   */
  void register(String province, String city, String county, String mobileIMei,
      String mobileModel, String name, String pwd, HLRsp<User> rsp);

  /**
   * 忘记密码
   * 
   * @param phone :
   * @param pwdNew :
   * @param rsp :
   */
  void resetPwd(String phone, String pwdNew, HLRsp<Boolean> rsp);


  void updateCompany(Context context, Integer userId, String companyName, HLRsp<Boolean> rsp);

  /**
   * 修改密码
   * 
   * @param context
   * @param userId :
   * @param pwdOld :
   * @param pwdNew :
   * @param rsp :
   */
  void updatePwd(Context context, Integer userId, String pwdOld, String pwdNew, HLRsp<Boolean> rsp);

  /**
   * 修改手机号码
   * 
   * @param context
   * @param userId :
   * @param phone :
   * @param rsp :
   */
  void updatePhone(Context context, Integer userId, String phone, HLRsp<Boolean> rsp);

  /**
   * 修改昵称
   * 
   * @param context
   * @param userId :
   * @param nickName :
   * @param rsp :
   */
  void updateNick(Context context, Integer userId, String nickName, HLRsp<Boolean> rsp);

  /**
   * 修改头像
   * 
   * @param userId :
   * @param headPath :
   * @param rsp :
   */
  void updateHead(Integer userId, String headPath, HLRsp<Boolean> rsp);

  /**
   * 意见反馈
   * 
   * @param context
   * @param userId :
   * @param content:
   * @param contact:
   * @param rsp :
   */
  void createFeedBack(Context context, Integer userId, String content, String contact,
      HLRsp<Boolean> rsp);

  /**
   * 推送消息设置
   * 
   * @param userId
   * @param push
   * @param rsp
   */
  void setPush(Integer userId, PushSet push, HLRsp<Boolean> rsp);

  /**
   * 获得用户信息 by userId
   * 
   * @param userId
   * @return
   */
  UserInfo getUserInfoByUserId(Integer userId);

}
