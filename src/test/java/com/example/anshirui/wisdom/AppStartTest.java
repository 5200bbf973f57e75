package com.example.anshirui.wisdom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.CheckBox;

import com.example.anshirui.wisdom.activity.Loginactivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The app's start: the launcher shows the login form. */
public class AppStartTest extends AppTestBase {

    @Test
    public void launcherShowsLoginFormAndAsksForThePhone() {
        Loginactivity login = launch();
        assertFalse(login.isFinishing());
        assertEquals(View.VISIBLE, login.findViewById(R.id.et_user).getVisibility());
        assertEquals(View.VISIBLE, login.findViewById(R.id.button_textview).getVisibility());
        assertNull(shadowOf(login).getNextStartedActivity());

        ((CheckBox) login.findViewById(R.id.text_colros_eprs)).setChecked(true);
        click(login, R.id.button_textview);
        assertEquals("请输入用户名！", ShadowToast.getTextOfLatestToast());
    }
}
