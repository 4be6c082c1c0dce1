/*
 * Base class for service classes that reads a JSON response envelope and manages one loading
 * dialog. isSuccess treats a missing "code" as -1 before comparing it with HLConstant.SUCCESS, and
 * error carries the response's "msg" inside HttpError.LOGIC.
 */
package com.dordania.android.meiliao.saler.domain.service.base;

import android.content.Context;

import com.bravolor.tool.util.widget.dialog.LoadingDialog;
import com.dordania.android.meiliao.saler.app.HLConstant;
import com.dordania.android.meiliao.saler.util.cube.HttpError;

import in.srain.cube.request.JsonData;

public class ServiceBase {

    private LoadingDialog dialog;

    protected boolean isSuccess(JsonData jsonData){
        return jsonData.optInt("code",-1)== HLConstant.SUCCESS;
    }

    protected HttpError error(JsonData jsonData){
        return HttpError.LOGIC.setMsg(jsonData.optString("msg"));
    }

    protected void show(Context context,String message){
        // Each call overwrites the field, so dismiss can close only the most recently shown
        // dialog.
        dialog=new LoadingDialog.Builder(context).setTitle(message).create();
        dialog.show();
    }

    protected void dismiss(){
        if(null!=dialog&&dialog.isShowing()){
            dialog.dismiss();
        }
    }

}
