/*
 * Registers a new seller through the three screens and checks what the backend stored, then checks
 * the first screen's refusals. The shop step opens screens for a result: answer replies for them
 * instead of driving them, except for the name screen, whose own result intent is handed back.
 * getCode is also used by the password reset test.
 */
package com.dordania.android.meiliao.saler.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.dordania.android.meiliao.saler.AppTest;
import com.dordania.android.meiliao.saler.R;
import com.dordania.android.meiliao.saler.app.HLApplication;
import com.dordania.android.meiliao.saler.ui.view.activity.system.MainActivity;
import com.dordania.android.meiliao.saler.ui.view.activity.user.Register1Activity;
import com.dordania.android.meiliao.saler.ui.view.activity.user.Register2Activity;
import com.dordania.android.meiliao.saler.ui.view.activity.user.RegisterShopActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Map;

import static com.dordania.android.meiliao.saler.user.LoginTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J4: registering a seller in three steps (phone and SMS code, password, shop) ends on the main screen. */
public class RegisterTest extends AppTest {

    /** Hands the given result to the screen that asked for it last, as if the asked screen had returned it. */
    static void answer(Activity from, Intent data) {
        // Consumes the recorded start-for-result, so a second call reads a different request; the
        // call fails when the screen asked for nothing.
        ShadowActivity.IntentForResult asked = shadowOf(from).getNextStartedActivityForResult();
        // receiveResult matches the request by its intent and calls the screen's onActivityResult
        // with OK and the data.
        shadowOf(from).receiveResult(asked.intent, Activity.RESULT_OK, data);
        settle();
    }

    /** Asks for the SMS code on a screen with a phone field and a code button (register or reset). */
    static void getCode(Activity a, String phone) {
        type(a, R.id.edt_phone, phone);
        click(a, R.id.btn_code);
        // Any toast ends the wait, so a toast left over from earlier would end it at once; the
        // refusals test resets toasts before its second getCode for this reason.
        until(() -> ShadowToast.getTextOfLatestToast() != null);
    }

    @Test
    public void registersSellerWithShop() {
        String phone = "13700000001";
        Register1Activity r1 = start(Register1Activity.class, null);
        getCode(r1, phone);
        assertEquals("验证码已发送", ShadowToast.getTextOfLatestToast());
        Button code = r1.findViewById(R.id.btn_code);
        // Moves the main looper's clock forward one second: the resend countdown then reads 59 and
        // the button stays disabled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("59秒后，再次发送", code.getText().toString());
        assertFalse(code.isEnabled());
        type(r1, R.id.edt_code, backend.smsCode(phone));
        ((CheckBox) r1.findViewById(R.id.ck_agree)).setChecked(true);
        click(r1, R.id.btn_commit);
        until(() -> shadowOf(r1).peekNextStartedActivity() != null);

        Register2Activity r2 = next(r1);
        type(r2, R.id.edt_pwd, "abc12345");
        type(r2, R.id.edt_pwd_affirm, "abc12345");
        click(r2, R.id.btn_commit);
        // Step 2 closes itself and step 1, and by then the backend holds the chosen password.
        until(r2::isFinishing);
        assertEquals("abc12345", backend.user(phone).get("pwd"));
        assertTrue(r1.isFinishing());

        RegisterShopActivity shop = next(r2);
        assertEquals(phone, ((TextView) shop.findViewById(R.id.tv_phone)).getText().toString());
        click(shop, R.id.lyt_name);
        Activity name = next(shop);
        type(name, R.id.edt_content, "新布行");
        click(name, R.id.btn_commit);
        // The name screen's own result intent goes back to the shop screen, as if that screen had
        // returned it.
        answer(shop, shadowOf(name).getResultIntent());
        click(shop, R.id.lyt_address);
        // The address screen is not driven; its result is built by hand as JSON under the extra
        // key the shop screen reads.
        answer(shop, new Intent().putExtra("shopAddressFragment.out", "{\"provinceName\":\"广东省\","
                + "\"cityName\":\"广州市\",\"county\":\"海珠区\",\"detail\":\"中大布匹市场1号\"}"));
        click(shop, R.id.lyt_main);
        answer(shop, new Intent().putExtra("categoryFragment.out", "[{\"categoryId\":11,\"categoryName\":\"棉布\","
                + "\"props\":[{\"propertyId\":101,\"values\":[{\"keyId\":1001,\"keyName\":\"红色\"}]}]}]"));
        // The address line joins province, city, county and detail: 广东省 + 广州市 + 海珠区 + 中大布匹市场1号.
        assertEquals("广东省广州市海珠区中大布匹市场1号", ((TextView) shop.findViewById(R.id.tv_address)).getText().toString());
        assertEquals("棉布", ((TextView) shop.findViewById(R.id.tv_main)).getText().toString());
        ((CheckBox) shop.findViewById(R.id.ck_agree)).setChecked(true);
        click(shop, R.id.btn_commit);
        until(shop::isFinishing);

        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        assertEquals(MainActivity.class.getName(), started(shop));
        Map<String, Object> s = backend.shop((Integer) backend.user(phone).get("shopId"));
        assertEquals("新布行", s.get("shopTitle"));
        // Only the detail is stored as the shop address, and the shop phone is the phone that
        // registered.
        assertEquals("中大布匹市场1号", s.get("shopAddress"));
        assertEquals(phone, s.get("shopTel"));
        assertTrue(HLApplication.isLogin());
    }

    @Test
    public void firstStepChecksNumberAgreementAndCode() {
        Register1Activity r1 = start(Register1Activity.class, null);
        getCode(r1, "13900000001");
        assertEquals("该号码已注册", ShadowToast.getTextOfLatestToast());
        // An already registered number is refused before any code is made.
        assertNull(backend.smsCode("13900000001"));

        String phone = "13700000002";
        ShadowToast.reset();
        getCode(r1, phone);
        type(r1, R.id.edt_code, "");
        // With no code and the agreement unchecked, the commit button is disabled; once the
        // agreement is checked, a click is answered by the empty-code refusal.
        assertFalse(r1.findViewById(R.id.btn_commit).isEnabled());
        ((CheckBox) r1.findViewById(R.id.ck_agree)).setChecked(true);
        click(r1, R.id.btn_commit);
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        // Picks a code that differs from the one sent: 111111 when the sent code is 000000, and
        // 000000 otherwise.
        type(r1, R.id.edt_code, backend.smsCode(phone).equals("000000") ? "111111" : "000000");
        click(r1, R.id.btn_commit);
        until(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("验证失败", ShadowToast.getTextOfLatestToast());
        // A failed code check opens no step 2.
        assertNull(shadowOf(r1).peekNextStartedActivity());
    }
}
