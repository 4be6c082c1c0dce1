package com.dordania.android.meiliao.saler.ui.view.receiver;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * The JSON extra of a push message. module is one of the NoticeModule values; businessId is the
 * id of the shop, goods or requirement, or the URL for the web module.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class NoticeMsg {

    private String msgContent;
    private String businessId;
    private String module;

    public String getMsgContent() {
        return msgContent;
    }

    public void setMsgContent(String msgContent) {
        this.msgContent = msgContent;
    }

    public String getBusinessId() {
        return businessId;
    }

    public void setBusinessId(String businessId) {
        this.businessId = businessId;
    }

    public String getModule() {
        return module;
    }

    public void setModule(String module) {
        this.module = module;
    }
}
