/*
 * Exercises the feedback screen against the backend replacement. One test sends feedback and
 * checks the record the backend stored. The other submits three invalid inputs and checks each
 * toast and that nothing reached the backend. Both open the screen from the Me tab after logging
 * in.
 */
package com.dordania.android.meiliao.saler.account;

import com.dordania.android.meiliao.saler.R;
import com.dordania.android.meiliao.saler.ui.view.activity.user.FeedBackActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** J11: feedback from the Me tab, and the checks on its content and contact. */
public class FeedBackTest extends Account {

    /**
     * Resets the toast record before submitting, so the returned text belongs to this attempt; it
     * is null if no toast appeared.
     */
    private static String commit(FeedBackActivity a, String content, String contact) {
        type(a, R.id.edt_content, content);
        type(a, R.id.edt_contact, contact);
        ShadowToast.reset();
        click(a, R.id.btn_commit);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void feedbackIsSentWithThePrefilledMobile() {
        FeedBackActivity a = open(login("13900000001", "123456"), R.id.lyt_feed_back);
        assertTrue(texts(a.findViewById(R.id.edt_contact)).contains("13900000001"));
        type(a, R.id.edt_content, "希望增加按颜色筛选");
        // Clicked directly rather than through click(), so that until() waits for the reply
        // instead of a fixed settle.
        a.findViewById(R.id.btn_commit).performClick();
        until(() -> "反馈成功".equals(ShadowToast.getTextOfLatestToast()));

        assertTrue(a.isFinishing());
        // Index 0 is this test's feedback, as the other test in this class asserts that it sends
        // none.
        Map<String, Object> f = backend.feedbacks().get(0);
        assertEquals("希望增加按颜色筛选", f.get("content"));
        assertEquals("13900000001", f.get("contactInfo"));
        assertEquals(backend.user("13900000001").get("userId"), f.get("userId"));
    }

    @Test
    public void invalidFeedbackIsNotSent() {
        FeedBackActivity a = open(login("13900000001", "123456"), R.id.lyt_feed_back);
        // Counted first so the last assertion shows the three refused attempts added nothing.
        int sent = backend.feedbacks().size();
        assertEquals("请输入反馈内容", commit(a, "   ", "13900000001"));
        // 501 characters, one past the 500 the message allows.
        assertEquals("反馈内容长度有误，请输入1~500反馈内容", commit(a, String.join("", Collections.nCopies(501, "布")), "13900000001"));
        assertEquals("请输入合法联系方式", commit(a, "好用", "0571-8888"));
        assertFalse(a.isFinishing());
        assertEquals(sent, backend.feedbacks().size());
    }
}
