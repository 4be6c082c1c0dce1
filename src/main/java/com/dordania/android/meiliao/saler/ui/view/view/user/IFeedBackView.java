/*
 * Feedback form: the presenter reads contact and content, then calls onSuccess.
 */
package com.dordania.android.meiliao.saler.ui.view.view.user;

import com.bravolor.tool.ui.base.view.IBaseView;

public interface IFeedBackView extends IBaseView {
    void onSuccess();

    String getContact();

    String getContent();
}
