/*
 * Turns form input into CheckModel results: a failed check carries a message for the user, and a
 * passed check carries a null message. Each method tests for empty input first, so an empty value
 * gets the "please enter" message rather than a format error.
 */
package com.dordania.android.meiliao.saler.ui.presenter;

import com.bravolor.tool.ui.base.model.CheckModel;
import com.bravolor.tool.util.bossonz.TextUtils;
import com.bravolor.tool.util.bossonz.validate.Validator;

public class CheckUtil {

    public static CheckModel checkMobile(String mobile) {
        if (TextUtils.isEmpty(mobile)) {
            return new CheckModel(false, "请输入手机号");
        } else if (!Validator.checkMobile(mobile)) {
            return new CheckModel(false, "手机号不合法");
        } else {
            return new CheckModel(true, null);
        }
    }

    public static CheckModel checkPwd(String pwd, int min, int max) {
        if (TextUtils.isEmpty(pwd)) {
            return new CheckModel(false, "请输入密码");
        } else if (!Validator.checkLength(pwd, min, max)) {
            // The message quotes the limits; for example, min 6 and max 16 gives
            // "密码长度有误，请输入6-16位密码".
            return new CheckModel(false, String.format("密码长度有误，请输入%d-%d位密码", min, max));
        } else {
            return new CheckModel(true, null);
        }
    }

    public static CheckModel checkNull(String check, String msg) {
        if (TextUtils.isEmpty(check)) {
            return new CheckModel(false, msg);
        } else {
            return new CheckModel(true, null);
        }
    }
}
