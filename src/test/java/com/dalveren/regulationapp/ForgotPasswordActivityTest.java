/*
 * Checks the password reset screen from end to end. It is reached from the login link, and a
 * registered e-mail gets the service's message and goes back to login. An unregistered or
 * malformed address stays on the screen, and the back image returns to login. With no network only
 * the connect message appears.
 */
package com.dalveren.regulationapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ForgotPasswordActivityTest {
    @Before
    public void serve() throws Exception {
        StandIn.start();
    }

    /**
     * Each attempt builds a new screen, so an activity started or a finishing state from an
     * earlier attempt cannot leak into the next check.
     */
    static ForgotPasswordActivity reset(String email) {
        ForgotPasswordActivity activity = Robolectric.buildActivity(ForgotPasswordActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.email_edittxt_id)).setText(email);
        activity.findViewById(R.id.forgot_pass_btn_id).performClick();
        StandIn.idle();
        return activity;
    }

    @Test
    public void resetFromLogInReturnsToLogIn() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.forgot_txt_id).performClick();
        assertEquals(ForgotPasswordActivity.class.getName(), StandIn.nextStarted(login));

        ForgotPasswordActivity activity = reset("user@example.com");
        assertEquals("A new password has been sent to your e-mail", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), StandIn.nextStarted(activity));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void refusedResetsStayAndBackReturns() {
        ForgotPasswordActivity activity = reset("nobody@example.com");
        assertEquals("This e-mail is not registered", ShadowToast.getTextOfLatestToast());
        assertNull(StandIn.nextStarted(activity));

        activity = reset("not an address");
        // The malformed address is refused before any call is made, so this message comes from the
        // screen rather than from the service.
        assertEquals("Please enter valid E-mail address", ShadowToast.getTextOfLatestToast());
        assertNull(StandIn.nextStarted(activity));

        activity.findViewById(R.id.forgot_img_intent_id).performClick();
        assertEquals(LoginActivity.class.getName(), StandIn.nextStarted(activity));
        assertTrue(activity.isFinishing());

        // Disconnecting comes last because nothing in the test reconnects.
        StandIn.disconnect();
        reset("user@example.com");
        assertEquals("Please connect to Internet...", ShadowToast.getTextOfLatestToast());
    }
}
