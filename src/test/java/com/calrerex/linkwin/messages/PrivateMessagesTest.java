package com.calrerex.linkwin.messages;

import static com.calrerex.linkwin.AppDriver.waitFor;
import static com.calrerex.linkwin.messages.Me.shows;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.calrerex.linkwin.AppDriver;
import com.calrerex.linkwin.R;
import com.calrerex.linkwin.ui.activity.PrivateMessageActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Private messages as the code has them. Nothing in the app starts PrivateMessageActivity
 * (the Me tab's rows hold no such item), so its screen is opened as the manifest declares it; it
 * lists the rows the code fills in itself.
 */
@RunWith(RobolectricTestRunner.class)
public class PrivateMessagesTest {

    @After
    public void closeScreens() {
        AppDriver.closeAll();
    }

    @Test
    public void declaredScreenListsItsOwnRows() {
        final PrivateMessageActivity screen = AppDriver.open(new Intent(RuntimeEnvironment.getApplication(), PrivateMessageActivity.class));
        final View list = screen.findViewById(R.id.list_view);
        waitFor("the rows", () -> shows(list, "张三0"));
        assertTrue(shows(list, "哈哈1"));
        assertTrue(shows(screen.findViewById(R.id.title_bar), "我的私信"));
    }
}
