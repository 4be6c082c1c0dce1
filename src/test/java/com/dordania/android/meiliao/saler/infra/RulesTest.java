/*
 * Checks app helpers the other tests build on, under Robolectric. They fix the mobile, landline
 * and password-length rules, how a request reaches a local HTTP server, JSON parsing of broken
 * text, saving and reading back the stored login, and the full-page rule for paging.
 */
package com.dordania.android.meiliao.saler.infra;

import android.content.Context;

import com.bravolor.tool.util.bossonz.PopUtil;
import com.bravolor.tool.util.bossonz.json.JsonUtil;
import com.bravolor.tool.util.bossonz.validate.Validator;
import com.dordania.android.meiliao.saler.AppTest;
import com.dordania.android.meiliao.saler.domain.vo.user.SimpleUser;
import com.dordania.android.meiliao.saler.ui.presenter.CheckUtil;
import com.dordania.android.meiliao.saler.ui.view.receiver.NoticeMsg;
import com.dordania.android.meiliao.saler.util.cube.JsonRequest;
import com.dordania.android.meiliao.saler.util.cube.RequestParams;
import com.dordania.android.meiliao.saler.util.cube.enent.HasMore;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Properties;

import in.srain.cube.request.JsonData;
import in.srain.cube.request.RequestJsonHandler;
import in.srain.cube.request.RequestMethod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The rules the jobs rest on: input checks, requests, JSON, the saved login and paging. */
public class RulesTest extends AppTest {

    @Test
    public void checksOfMobileLandlineAndLength() {
        // Empty input gets the enter-phone message; 12900000001 differs from the accepted
        // 13900000001 only in its second digit, and 1390000000 has ten digits, and both are
        // rejected as invalid.
        assertEquals("请输入手机号", CheckUtil.checkMobile("").getMsg());
        assertEquals("手机号不合法", CheckUtil.checkMobile("12900000001").getMsg());
        assertEquals("手机号不合法", CheckUtil.checkMobile("1390000000").getMsg());
        assertTrue(CheckUtil.checkMobile("13900000001").isCheck());
        // An area code is accepted with or without a hyphen, and a bare eight-digit number also
        // passes.
        assertTrue(Validator.checkPhone("020-88886666") && Validator.checkPhone("02088886666"));
        assertTrue(Validator.checkPhone("88886666"));
        // A mobile number does not pass as a landline, and neither does 020-0888666, whose local
        // part starts with 0 and has seven digits.
        assertFalse(Validator.checkPhone("13900000001") || Validator.checkPhone("020-0888666"));
        // null gets the enter-password message, not a length error.
        assertEquals("请输入密码", CheckUtil.checkPwd(null, 6, 20).getMsg());
        // The bounds are inclusive: with min 6 and max 20, lengths 6 and 20 pass while 5 and 21
        // fail.
        assertEquals("密码长度有误，请输入6-20位密码", CheckUtil.checkPwd("12345", 6, 20).getMsg());
        assertTrue(CheckUtil.checkPwd("123456", 6, 20).isCheck());
        assertTrue(CheckUtil.checkPwd("12345678901234567890", 6, 20).isCheck());
        assertFalse(CheckUtil.checkPwd("123456789012345678901", 6, 20).isCheck());
    }

    @Test
    public void requestGoesToBaseUrlPathWithGetQueryOrPostForm() throws Exception {
        // Synchronized because the server's handler thread appends while the test thread reads.
        List<String> seen = Collections.synchronizedList(new ArrayList<String>());
        // Port 0 lets the system pick a free port, read back from getAddress() when base_url is
        // set.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            // Each request is recorded as method, path, decoded query, Content-Type and decoded
            // body, separated by spaces; a missing query or header becomes the text null through
            // String.valueOf and concatenation.
            seen.add(ex.getRequestMethod() + " " + ex.getRequestURI().getPath() + " "
                    + URLDecoder.decode(String.valueOf(ex.getRequestURI().getRawQuery()), "UTF-8") + " "
                    + ex.getRequestHeaders().getFirst("Content-Type") + " " + URLDecoder.decode(body, "UTF-8"));
            // Every request gets code 1, so the handler sees a successful reply.
            byte[] reply = "{\"code\":1,\"msg\":\"ok\"}".getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, reply.length);
            ex.getResponseBody().write(reply);
            ex.close();
        });
        server.start();
        // base_url sits in a static Properties of PopUtil, reached by reflection and pointed at
        // the local server; the finally block restores the previous value so later tests use the
        // usual base.
        Field f = PopUtil.class.getDeclaredField("properties");
        f.setAccessible(true);
        Properties settings = (Properties) f.get(null);
        String base = settings.getProperty("base_url");
        settings.setProperty("base_url", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
        List<Integer> codes = new ArrayList<>();
        // Collects each finished reply's code, -1 if absent; the until waits count entries to know
        // each request has completed.
        RequestJsonHandler handler = new RequestJsonHandler() {
            @Override
            public void onRequestFinish(JsonData data) {
                codes.add(data.optInt("code", -1));
            }
        };
        try {
            // The GET sends its params as a query and has no body or Content-Type, so its record
            // ends in null and an empty body.
            new JsonRequest("product/getList", handler).setMethod(RequestMethod.GET)
                    .setParams(new RequestParams().add("keyWord", "纯棉 & 布")).send();
            until(() -> codes.size() == 1);
            // The POST sends a url-encoded form and no query; the null face param is still sent,
            // as an empty face= value.
            new JsonRequest("userBase/login", handler).setParams(new RequestParams().add("name", "13900000001")
                    .add("face", null)).setMethod(RequestMethod.POST).send();
            until(() -> codes.size() == 2);
        } finally {
            settings.setProperty("base_url", base);
            server.stop(0);
        }
        assertEquals("GET /product/getList keyWord=纯棉 & 布 null ", seen.get(0));
        assertTrue(seen.get(1), seen.get(1).startsWith("POST /userBase/login null application/x-www-form-urlencoded"));
        assertTrue(seen.get(1), seen.get(1).contains("name=13900000001") && seen.get(1).contains("face="));
        assertEquals(Integer.valueOf(1), codes.get(1));
    }

    @Test
    public void jsonOfNullEmptyOrBadTextIsNull() {
        // For null, blank or truncated text fromJson returns null instead of throwing, and
        // fromJsonList does the same for a broken array.
        assertNull(JsonUtil.fromJson(null, NoticeMsg.class));
        assertNull(JsonUtil.fromJson(" ", NoticeMsg.class));
        assertNull(JsonUtil.fromJson("{\"module\":", NoticeMsg.class));
        assertNull(JsonUtil.fromJsonList("[{]", NoticeMsg.class));
        // Unknown keys such as other are ignored while known ones are read.
        assertEquals("shopView", JsonUtil.fromJson("{\"module\":\"shopView\",\"other\":1}", NoticeMsg.class).getModule());
    }

    @Test
    public void savedLoginIsReadBackAndNullWhenNone() {
        Context ctx = RuntimeEnvironment.getApplication();
        // With nothing saved yet, onGet returns null.
        assertNull(SimpleUser.onGet(ctx));
        // Saved with phone, password, shop id 7 and a null fourth value; the read-back must return
        // the first three unchanged.
        new SimpleUser("13900000001", "123456", 7, null).onSave(ctx);
        SimpleUser saved = SimpleUser.onGet(ctx);
        assertEquals("13900000001 123456 7", saved.getPhone() + " " + saved.getPwd() + " " + saved.getShopId());
    }

    @Test
    public void onlyAFullPageHasMore() {
        // A list of 20 counts as a full page with more to load; 19 items, an empty list and null
        // do not.
        assertTrue(HasMore.hasMore(Collections.nCopies(20, "x")));
        assertFalse(HasMore.hasMore(Collections.nCopies(19, "x")));
        assertFalse(HasMore.hasMore(Collections.emptyList()));
        assertFalse(HasMore.hasMore(null));
    }
}
