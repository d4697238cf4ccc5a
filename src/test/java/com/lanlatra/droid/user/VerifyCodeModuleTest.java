/*
 * Tests the verify-code button as the register screen uses it. A valid phone gets a code sent, and
 * the button is disabled and counts down sixty seconds with a per-second label before it is
 * enabled again with a retry label. A malformed phone is refused on the screen without a code
 * being issued. A server refusal for an already registered phone enables the button again.
 */
package com.lanlatra.droid.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.lanlatra.droid.StandInSupport;
import com.lanlatra.droid.user.register.RegisterActivity;
import com.truckmaster.customer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import apistub.ApiServer;

/** The verify-code button as the register screen uses it. */
@RunWith(RobolectricTestRunner.class)
public class VerifyCodeModuleTest extends StandInSupport {

    @Test
    public void aSentCodeCountsDownSixtySecondsBeforeItCanBeAskedAgain() {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(register, R.id.etRegisterPhone, "13800000031");
        click(register, R.id.tvVerifyCodeGet);
        // The sent toast appears only after the server answers.
        waitFor(() -> "验证码已发送，请注意查收短信".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(register.findViewById(R.id.tvVerifyCodeGet).isEnabled());
        // One second later the label shows 60 − 1 = 59 seconds.
        idle(1000);
        assertEquals("59秒后重新获取", text(register, R.id.tvVerifyCodeGet));
        // After 58 seconds in all, 2 remain, so the label still counts down and the button stays
        // disabled.
        idle(57000);
        assertTrue(text(register, R.id.tvVerifyCodeGet).endsWith("秒后重新获取"));
        assertFalse(register.findViewById(R.id.tvVerifyCodeGet).isEnabled());
        // Three more seconds bring the total to 61, past 60, so the countdown has ended.
        idle(3000);
        assertEquals("重新获取", text(register, R.id.tvVerifyCodeGet));
        assertTrue(register.findViewById(R.id.tvVerifyCodeGet).isEnabled());
    }

    @Test
    public void aBadPhoneIsNotSentAndARefusalEnablesTheButtonAgain() {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(register, R.id.etRegisterPhone, "1380000");
        click(register, R.id.tvVerifyCodeGet);
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        // Null means the server issued no code for that phone and type.
        assertNull(ApiServer.verifyCode("1380000", VerifyCodeModule.TYPE_REGISTER));

        // Creating the server user makes this phone already registered, so a register-type code is
        // refused.
        serverUser("13800000032", "secret");
        type(register, R.id.etRegisterPhone, "13800000032");
        click(register, R.id.tvVerifyCodeGet);
        // The button is disabled while the request is in flight, before the refusal arrives.
        assertFalse(register.findViewById(R.id.tvVerifyCodeGet).isEnabled());
        waitFor(() -> "该手机号已注册".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(register.findViewById(R.id.tvVerifyCodeGet).isEnabled());
    }
}
