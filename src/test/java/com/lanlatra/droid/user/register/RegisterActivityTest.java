/*
 * Checks registration. The form is filled with a code fetched from ApiServer and submitted, and
 * then a dialog asks for personal or company. Each choice sets the server account's type ("1" for
 * personal, "2" for company), logs the user in and opens the matching verification screen. fill
 * also checks the protocol box. The two tests differ only in where they start and which dialog
 * option they press.
 */
package com.lanlatra.droid.user.register;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.CheckBox;

import com.lanlatra.droid.StandInSupport;
import com.lanlatra.droid.user.UserManager;
import com.lanlatra.droid.user.VerifyCodeModule;
import com.lanlatra.droid.user.auth.company.CompanyAuthActivity;
import com.lanlatra.droid.user.auth.person.PersonAuthActivity;
import com.lanlatra.droid.user.login.LoginActivity;
import com.truckmaster.customer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import apistub.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest extends StandInSupport {

    /** Fills the form with the code the stand-in sent and presses next. */
    private static void fill(RegisterActivity register, String phone) {
        type(register, R.id.etRegisterPhone, phone);
        click(register, R.id.tvVerifyCodeGet);
        waitFor(() -> ApiServer.verifyCode(phone, VerifyCodeModule.TYPE_REGISTER) != null);
        type(register, R.id.etVerifyCode, ApiServer.verifyCode(phone, VerifyCodeModule.TYPE_REGISTER));
        type(register, R.id.etRegisterPassword, "secret21");
        type(register, R.id.etRegisterPasswordConfirm, "secret21");
        ((CheckBox) register.findViewById(R.id.cbRegisterProtocol)).setChecked(true);
        click(register, R.id.tvRegisterButton);
    }

    @Test
    public void registersAPersonFromTheLoginScreenAndIsLoggedIn() {
        UserManager.getInstance().clearUser();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.tvLoginRegister);
        RegisterActivity register = next(login, RegisterActivity.class);
        fill(register, "13800000021");
        // The personal-or-company dialog is the latest dialog shown after the next button is
        // pressed.
        Dialog select = ShadowDialog.getLatestDialog();
        select.findViewById(R.id.tvRegisterSelectPersonal).performClick();
        started(register, PersonAuthActivity.class);
        ApiServer.State.User server = ApiServer.state().userByMobile("13800000021");
        // Personal registration stores type "1"; the company test below expects "2", the same type
        // the company verification test sets.
        assertEquals("1", server.type);
        assertEquals(server.id, ApiServer.state().tokens.get(UserManager.getInstance().getToken()));
        assertEquals("13800000021", UserManager.getInstance().getUser().getMobile());
    }

    @Test
    public void registersACompanyAndOpensCompanyAuthentication() {
        UserManager.getInstance().clearUser();
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        fill(register, "13800000022");
        ShadowDialog.getLatestDialog().findViewById(R.id.tvRegisterSelectCompany).performClick();
        started(register, CompanyAuthActivity.class);
        assertEquals("2", ApiServer.state().userByMobile("13800000022").type);
        assertTrue(UserManager.getInstance().isLogin());
    }
}
