/*
 * Logs a seller in and opens the main screen with an update pending, then walks through it: the
 * update dialog, tab switches through the menu MainFragment holds, the unread dot shown for a new
 * chat message, and the back key. The back key first returns to the stock tab and then asks
 * whether to quit.
 */
package com.dordania.android.meiliao.saler.user;

import android.app.Dialog;
import android.view.View;
import android.widget.RadioGroup;

import com.dordania.android.meiliao.saler.AppTest;
import com.dordania.android.meiliao.saler.R;
import com.dordania.android.meiliao.saler.ui.view.activity.system.MainActivity;
import com.dordania.android.meiliao.saler.ui.view.fragment.shop.ShopMainFragment;
import com.dordania.android.meiliao.saler.ui.view.fragment.system.MainFragment;
import com.dordania.android.meiliao.saler.ui.view.fragment.user.UserCenterFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.RichContentMessage;

import static com.dordania.android.meiliao.saler.user.LoginTest.press;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J13: the main screen's tabs, its back key and its update check on open. */
public class MainTest extends AppTest {

    /**
     * Looks only inside the given menu, because another menu holds buttons with the same ids.
     */
    static void tab(RadioGroup menu, int id) {
        menu.findViewById(id).performClick();
        settle();
    }

    @Test
    public void tabsBackKeyAndUpdateCheck() {
        LoginTest.login("13900000001", "123456");
        // The main screen is started only once the IM client exists, since the message delivery
        // later in the test needs it.
        until(() -> RongIM.getInstance().getRongIMClient() != null);
        MainActivity m;
        // The property is set only while the screen is created; finally clears it even when start
        // throws, so it cannot reach later tests.
        System.setProperty("baidu-autoupdate.has_update", "true");
        try {
            m = start(MainActivity.class, null);
        } finally {
            System.clearProperty("baidu-autoupdate.has_update");
        }
        Dialog update = ShadowDialog.getLatestDialog();
        assertTrue(texts(update.getWindow().getDecorView()).contains("美料卖家->1.1.0"));
        update.dismiss();

        // The stock tab has a menu of its own with the same id: the main menu is the one MainFragment holds.
        RadioGroup menu = MainFragment.rgMenu;
        assertEquals(R.id.rb_stock, menu.getCheckedRadioButtonId());
        tab(menu, R.id.rb_shop);
        assertTrue(MainFragment.currFragment instanceof ShopMainFragment);
        View dot = m.findViewById(R.id.img_notice);
        // A private chat message that arrives while the shop tab is open lights the dot, and
        // opening the message tab hides it.
        RongIM.getInstance().getRongIMClient().deliverMessage(Message.obtain("1",
                Conversation.ConversationType.PRIVATE, RichContentMessage.obtain("布料", "你好", null)));
        settle();
        assertEquals(View.VISIBLE, dot.getVisibility());
        tab(menu, R.id.rb_message);
        assertEquals(View.GONE, dot.getVisibility());
        tab(menu, R.id.rb_mine);
        assertTrue(MainFragment.currFragment instanceof UserCenterFragment);
        assertTrue(texts(MainFragment.currFragment.getView()).contains("张老板"));

        // The first back press, from the mine tab, returns to the stock tab; only the second, from
        // there, asks whether to quit.
        m.onBackPressed();
        settle();
        assertEquals(R.id.rb_stock, menu.getCheckedRadioButtonId());
        m.onBackPressed();
        settle();
        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(texts(exit.getWindow().getDecorView()).contains("是否退出美料?"));
        assertTrue(press(exit.getWindow().getDecorView(), "是"));
        assertTrue(m.isFinishing());
    }
}
