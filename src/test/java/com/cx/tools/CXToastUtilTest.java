/*
 * Checks under Robolectric that a tip given as a string resource is shown with that resource's
 * text. It then checks that a second tip given as plain text reuses the same Toast object, with
 * its text replaced.
 */
package com.cx.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.widget.Toast;

import com.cx.discountbuy.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The screens' tips: a string resource shown in the one shared toast, whose text a later tip replaces. */
@RunWith(RobolectricTestRunner.class)
public class CXToastUtilTest {

    @Test
    public void tipShowsResourceTextAndReusesTheToast() {
        Context context = RuntimeEnvironment.getApplication();
        CXToastUtil.showToast(context, R.string.txt_conectnetwork);
        // Runs the work queued on the main looper so that any toast it shows is registered before
        // ShadowToast is read.
        ShadowLooper.idleMainLooper();
        Toast first = ShadowToast.getLatestToast();
        assertEquals(context.getString(R.string.txt_conectnetwork), ShadowToast.getTextOfLatestToast());

        CXToastUtil.showToast(context, "again");
        ShadowLooper.idleMainLooper();
        assertSame(first, ShadowToast.getLatestToast());
        assertEquals("again", ShadowToast.getTextOfLatestToast());
    }
}
