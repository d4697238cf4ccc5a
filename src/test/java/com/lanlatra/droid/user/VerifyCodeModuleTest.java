package com.lanlatra.droid.user;

import static com.lanlatra.droid.user.Flows.click;
import static com.lanlatra.droid.user.Flows.text;
import static com.lanlatra.droid.user.Flows.type;
import static com.lanlatra.droid.user.Flows.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.lanlatra.droid.user.register.RegisterActivity;
import com.truckmaster.customer.R;

import java.time.Duration;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import apistub.ApiServer;

/** The verify-code button as the register screen uses it. */
@RunWith(RobolectricTestRunner.class)
public class VerifyCodeModuleTest {

    @BeforeClass
    public static void startServer() throws Exception {
        Flows.startServer();
    }

    @AfterClass
    public static void stopServer() {
        Flows.stopServer();
    }

    @Test
    public void aSentCodeCountsDownSixtySecondsBeforeItCanBeAskedAgain() {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(register, R.id.etRegisterPhone, "13800000031");
        click(register, R.id.tvVerifyCodeGet);
        waitFor(() -> "验证码已发送，请注意查收短信".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(register.findViewById(R.id.tvVerifyCodeGet).isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("59秒后重新获取", text(register, R.id.tvVerifyCodeGet));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(57));
        assertTrue(text(register, R.id.tvVerifyCodeGet).endsWith("秒后重新获取"));
        assertFalse(register.findViewById(R.id.tvVerifyCodeGet).isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("重新获取", text(register, R.id.tvVerifyCodeGet));
        assertTrue(register.findViewById(R.id.tvVerifyCodeGet).isEnabled());
    }

    @Test
    public void aBadPhoneIsNotSentAndARefusalEnablesTheButtonAgain() {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(register, R.id.etRegisterPhone, "1380000");
        click(register, R.id.tvVerifyCodeGet);
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        assertNull(ApiServer.verifyCode("1380000", 1));

        Flows.serverUser("13800000032", "secret");
        type(register, R.id.etRegisterPhone, "13800000032");
        click(register, R.id.tvVerifyCodeGet);
        assertFalse(register.findViewById(R.id.tvVerifyCodeGet).isEnabled());
        waitFor(() -> "该手机号已注册".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(register.findViewById(R.id.tvVerifyCodeGet).isEnabled());
    }
}
