/*
 * Checks the login screen through its fields and button. The registered pair shows the service's
 * success message, opens MainActivity and finishes the screen. Wrong credentials, a malformed
 * address and an empty password each stay with their own message. With no network only the connect
 * message is shown.
 */
package com.dalveren.regulationapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.dalveren.regulationapp.Test.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    @Before
    public void serve() throws Exception {
        StandIn.start();
    }

    /**
     * Types into the real fields and taps the button, so the same click handler a user reaches
     * does the checks; idle() then delivers the task's result.
     */
    static LoginActivity logIn(String email, String password) {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.email_login_id)).setText(email);
        ((EditText) activity.findViewById(R.id.password_login_id)).setText(password);
        activity.findViewById(R.id.login_btn_id).performClick();
        StandIn.idle();
        return activity;
    }

    @Test
    public void registeredPairOpensBrowseScreen() {
        LoginActivity activity = logIn("user@example.com", "secret123");
        assertEquals("Login successful", ShadowToast.getTextOfLatestToast());
        assertEquals(MainActivity.class.getName(), StandIn.nextStarted(activity));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void refusedLogInsStay() {
        // Each row holds an e-mail, a password and the expected toast. The first row is refused by
        // the service, the other two by the screen before any call.
        String[][] cases = {
                {"user@example.com", "wrong", "Invalid e-mail or password"},
                {"user@example", "secret123", "Please enter valid E-mail address"},
                {"user@example.com", "", "Please enter password"},
        };
        for (String[] refused : cases) {
            LoginActivity activity = logIn(refused[0], refused[1]);
            assertEquals(refused[2], ShadowToast.getTextOfLatestToast());
            assertNull(StandIn.nextStarted(activity));
            assertFalse(activity.isFinishing());
        }
        // Placed after the loop because nothing reconnects; the valid pair then shows that the
        // network check comes before everything else.
        StandIn.disconnect();
        logIn("user@example.com", "secret123");
        assertEquals("Please connect to Internet...", ShadowToast.getTextOfLatestToast());
    }
}
