/*
 * Tests chat with a buyer through the RongIM client. After login, the stock detail's contact
 * button must start the conversation screen for the buyer's id. A delivered message must light the
 * message dot until the message tab is opened, and a link message must open a goods detail. A
 * kicked-offline status must show a relogin dialog. login and calm are static; calm lets refresh
 * headers finish before later screens start.
 */
package com.dordania.android.meiliao.saler.infra;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.dordania.android.meiliao.saler.AppTest;
import com.dordania.android.meiliao.saler.R;
import com.dordania.android.meiliao.saler.ui.view.activity.message.ConversationActivity;
import com.dordania.android.meiliao.saler.ui.view.activity.shop.GoodsDetailActivity;
import com.dordania.android.meiliao.saler.ui.view.activity.stock.StockDetailActivity;
import com.dordania.android.meiliao.saler.ui.view.activity.system.MainActivity;
import com.dordania.android.meiliao.saler.ui.view.activity.user.LoginActivity;
import com.dordania.android.meiliao.saler.ui.view.fragment.stock.StockDetailFragment;
import com.dordania.android.meiliao.saler.ui.view.fragment.system.MainFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.RichContentMessage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J31: chat with a buyer from a requirement, the message dot, the list, and the "another device" dialog. */
public class ChatTest extends AppTest {

    /** Logs the seed seller in through the login screen and waits for the chat connection. */
    static MainActivity login() {
        LoginActivity login = start(LoginActivity.class, null);
        type(login, R.id.edt_phone, "13900000001");
        type(login, R.id.edt_pwd, "123456");
        click(login, R.id.btn_commit);
        until(() -> shadowOf(login).peekNextStartedActivity() != null);
        MainActivity main = next(login);
        // The client instance is awaited so the delivery and status calls below reach a set-up
        // chat connection.
        until(() -> RongIMClient.getInstance() != null);
        // calm follows so the main screen's refresh header is back before the test starts other
        // screens.
        calm();
        return main;
    }

    /**
     * A few seconds of app time, so a pull-to-refresh header is back before another screen starts (starting
     * one idles the looper, which a moving header keeps busy for ever).
     */
    static void calm() {
        // Four settle calls make the few seconds of app time named above.
        for (int i = 0; i < 4; i++) settle();
    }

    @Test
    public void chatWithBuyerShowsDotListAndReloginOnKick() {
        MainActivity main = login();
        // Logging in must have given the seller a chat token at the backend.
        assertNotNull(backend.user("13900000001").get("imToken"));

        // The first requirement's owner is the buyer, and that user id becomes the chat target.
        Map<String, Object> require = backend.requirements().get(0);
        String buyerId = String.valueOf(require.get("userId"));
        StockDetailActivity detail = start(StockDetailActivity.class, new Intent()
                .putExtra(StockDetailFragment.EXTRA_ID, (Integer) require.get("requireId")));
        until(() -> texts(detail.getWindow().getDecorView()).contains("王采购"));
        find(detail.getWindow().getDecorView(), "联系买家").performClick();
        settle();
        // The contact button starts an intent without a class, so its target is found by resolving
        // it through the package manager.
        Intent chat = shadowOf(detail).getNextStartedActivity();
        String target = detail.getPackageManager().resolveActivity(chat, 0).activityInfo.name;
        assertEquals(ConversationActivity.class.getName(), target);
        assertEquals(buyerId, chat.getData().getQueryParameter("targetId"));
        // The intent is given the resolved class so start can launch it; the title bar must show
        // the buyer's name.
        Activity conversation = start(ConversationActivity.class, chat.setClassName(detail, target));
        assertEquals("王采购", ((TextView) conversation.findViewById(R.id.tv_bar_title)).getText().toString());
        conversation.finish();

        View dot = main.findViewById(R.id.img_notice);
        assertEquals(View.GONE, dot.getVisibility());
        // A link message from the buyer whose extra is "MC-001", reused below for the tap on the
        // link.
        RichContentMessage link = RichContentMessage.obtain("纯棉现货", "", "");
        link.setExtra("MC-001");
        RongIMClient.getInstance().deliverMessage(Message.obtain(buyerId, Conversation.ConversationType.PRIVATE, link));
        // Delivery lights the dot on the main screen; opening the message tab shows the
        // conversation line and hides the dot again.
        until(() -> dot.getVisibility() == View.VISIBLE);
        MainFragment.rgMenu.findViewById(R.id.rb_message).performClick();
        until(() -> texts(main.findViewById(R.id.fyt_main)).contains("王采购: 纯棉现货"));
        assertEquals(View.GONE, dot.getVisibility());

        // Tapping the link whose extra is no goods id opens the goods detail all the same.
        Activity again = start(ConversationActivity.class, chat);
        // The row found by its text sits in the message list, so clicking it through its parent at
        // position 0 opens the link.
        View row = find(again.getWindow().getDecorView(), "纯棉现货");
        ((ListView) row.getParent()).performItemClick(row, 0, 0);
        assertEquals(GoodsDetailActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        again.finish();

        // A kicked-offline status must raise the relogin dialog; answering "是" connects again, so
        // the last wait ends once the client exists.
        RongIMClient.getInstance().reportConnectionStatus(
                RongIMClient.ConnectionStatusListener.ConnectionStatus.KICKED_OFFLINE_BY_OTHER_CLIENT);
        settle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("您的账号在另一台设备登陆，是否重新登陆?"));
        find(dialog.getWindow().getDecorView(), "是").performClick();
        until(() -> RongIMClient.getInstance() != null);
    }
}
