/*
 * Writes the stored user straight through SharedPreferencesUtil1 and checks how UserHolderUtil1
 * reads and clears it.
 */
package com.syviza.app.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.syviza.app.listener.UserSessionListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Session checks and logout on the stored user, without a request. */
@RunWith(RobolectricTestRunner.class)
public class UserHolderUtil1Test {

    @Test
    public void withoutStoredSessionTheCheckAnswersFalseAtOnce() {
        final List<Boolean> answers = new ArrayList<>();
        UserHolderUtil1.checkUser_session(new UserSessionListener() {
            @Override
            public void onLoginChecked(boolean isLogin) {
                answers.add(isLogin);
            }
        });
        // A single answer right after the call shows the listener is called synchronously when
        // nothing is stored; Robolectric gives each test fresh preferences.
        assertEquals(1, answers.size());
        assertFalse(answers.get(0));
    }

    @Test
    public void logoutForgetsTheSessionAndPasswordButKeepsTheAccount() {
        SharedPreferencesUtil1.saveStringData("user_session", "s1");
        SharedPreferencesUtil1.saveStringData("encodePwd", "cGFzcw==");
        SharedPreferencesUtil1.saveStringData("tel", "13800000000");
        // Precondition: with the three keys written, the stored session counts as logged in.
        assertTrue(UserHolderUtil1.checkLoginSession());

        UserHolderUtil1.logoutUser();

        assertFalse(UserHolderUtil1.checkLoginSession());
        // The value may have been cleared to empty or removed; either way it reads back through
        // the "" default.
        assertEquals("", SharedPreferencesUtil1.getStringData("encodePwd", ""));
        assertEquals("13800000000", SharedPreferencesUtil1.getStringData("tel", ""));
    }
}
