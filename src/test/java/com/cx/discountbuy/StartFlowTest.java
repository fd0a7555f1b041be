/*
 * Tests the app's start-up and main tabs against the backend, with app state reset by setUp before
 * every test. Robolectric only records the intents that an activity starts, so each test reads
 * them with TestBackend.nextStarted and builds the next activity from them by hand. Server answers
 * arrive on other threads and are awaited with TestBackend.waitUntil. State passes between screens
 * through the preferences of the shared application context. texts() flattens a view tree into its
 * text so that assertions can search it.
 */
package com.cx.discountbuy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.cx.discountbuy.manager.AccountManager;
import com.cx.discountbuy.model.UserInfo;
import com.cx.discountbuy.services.UpdateDialogService;
import com.cx.discountbuy.ui.GuideActivity;
import com.cx.discountbuy.ui.MainFragmentActivity;
import com.cx.discountbuy.ui.StartActivity;
import com.cx.discountbuy.ui.widget.EllipsisProgressButton;
import com.cx.tools.CXPreferencesUtil;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The app's start: splash, guide on the first launch, the main tabs with the server's products. */
@RunWith(RobolectricTestRunner.class)
public class StartFlowTest {

    private Context app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Resets the app's singletons and points it at the backend, so every test behaves like a
        // new process.
        TestBackend.start();
    }

    @Test
    public void firstLaunchGetsDefaultAccountShowsGuideThenMainTabsWithProducts() {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        // The token preference turns non-empty only once the server has answered.
        TestBackend.waitUntil("the default account", () -> !CXPreferencesUtil.readString(app, "user_token", "").isEmpty());
        // Runs tasks due within 3 s on the looper's clock, so the splash hands off before its
        // started intent is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        Intent guideIntent = TestBackend.nextStarted(start);
        assertEquals(GuideActivity.class.getName(), guideIntent.getComponent().getClassName());
        // The default of true means a missing flag counts as a first launch, so this passes only
        // if StartActivity stored false.
        assertFalse(CXPreferencesUtil.readBoolean(app, "is_first_open", true));

        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, guideIntent).setup().get();
        ViewPager pager = guide.findViewById(R.id.vp_guide);
        assertEquals(2, pager.getAdapter().getCount());
        // Index 1 is the last of the 2 pages checked above.
        pager.setCurrentItem(1, false);
        shadowOf(Looper.getMainLooper()).idle();
        View startButton = null;
        // If no page shows the button, startButton stays null and the click throws, which fails
        // the test.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View button = pager.getChildAt(i).findViewById(R.id.btnStart);
            if (button.getVisibility() == View.VISIBLE) {
                startButton = button;
            }
        }
        startButton.performClick();
        Intent mainIntent = TestBackend.nextStarted(guide);
        assertEquals(MainFragmentActivity.class.getName(), mainIntent.getComponent().getClassName());
        // The guide finishes itself as it opens the tabs, so Back does not return to it.
        assertTrue(guide.isFinishing());

        MainFragmentActivity main = Robolectric.buildActivity(MainFragmentActivity.class, mainIntent).setup().get();
        ListView list = main.findViewById(R.id.fragment_panic_buying_list);
        TestBackend.waitUntil("the hot list", () -> list.getAdapter() != null && list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());
        // A ListView creates child views only for rows that fit, so a height of 4000 makes room
        // for every product row that texts() should find.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        assertTrue(texts(list).contains("Bluetooth headphones"));
        // Clearing the static cache means getUserInfo cannot hand back the object held in memory.
        MyApplication.mUserInfo = null;
        UserInfo saved = MyApplication.mAppContext.getUserInfo();
        assertTrue(saved.success);
        assertFalse(saved.nickname.isEmpty());
    }

    @Test
    public void mainTabsOpenedWhileTheDefaultAccountIsMadeStopTheLoginButtonsDotsWhenClosed() throws InterruptedException {
        // The activity is created and started before the account request begins, and resumed only
        // after it, so the tab sees the request still running.
        ActivityController<MainFragmentActivity> tabs = Robolectric.buildActivity(MainFragmentActivity.class).create().start();
        AccountManager.getMe().getDefaultAccount();
        tabs.resume().visible();
        // the account's answer lands on the main looper: the tab's waiting task finds it pending
        Thread.sleep(300);
        EllipsisProgressButton login = tabs.get().findViewById(R.id.button_register);
        // The login button runs a dots timer while it waits for the account.
        TestBackend.waitUntil("the dots", () -> EllipsisProgressButton.getTimer(login) != null);
        // The button is hidden once the account's details arrive.
        TestBackend.waitUntil("the new account's details", () -> !login.isShown());
        tabs.pause().stop().destroy();
        // Destroying the activity must leave the button with no timer running.
        assertNull(EllipsisProgressButton.getTimer(login));
    }

    @Test
    public void laterLaunchWithValidTokenGoesStraightToMainTabs() {
        CXPreferencesUtil.saveBoolean(app, "is_first_open", false);
        CXPreferencesUtil.saveString(app, "user_token", "saved-token");
        // An expiry one hour ahead (3,600,000 ms) marks the saved token as valid.
        CXPreferencesUtil.saveLong(app, "token_expires", System.currentTimeMillis() + 3600000L);

        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        Intent next = TestBackend.nextStarted(start);
        assertEquals(MainFragmentActivity.class.getName(), next.getComponent().getClassName());
        // A default of -1 tells a missing extra apart from tab 0.
        assertEquals(0, next.getIntExtra("extra_show_tab_index", -1));
        // A valid token must be kept as it is, not replaced by a new account.
        assertEquals("saved-token", CXPreferencesUtil.readString(app, "user_token", ""));
    }

    @Test
    public void expiredTokenIsClearedWithATip() {
        CXPreferencesUtil.saveBoolean(app, "is_first_open", false);
        CXPreferencesUtil.saveString(app, "user_token", "old-token");
        // An expiry 1000 ms in the past marks the token as expired.
        CXPreferencesUtil.saveLong(app, "token_expires", System.currentTimeMillis() - 1000L);
        CXPreferencesUtil.saveString(app, "nickname", "old nick");

        Robolectric.buildActivity(StartActivity.class).setup();
        // Idling runs the posted work that clears the preferences and shows the toast.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", CXPreferencesUtil.readString(app, "user_token", ""));
        assertEquals("", CXPreferencesUtil.readString(app, "nickname", ""));
        // readLong returns its default of 0 for a removed key, so both a removed key and a stored
        // 0 pass.
        assertEquals(0L, CXPreferencesUtil.readLong(app, "token_expires", 0L));
        assertEquals(app.getString(R.string.toast_account_login_expired), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void mainTabsSwitchByTheirButtonsStartTheUpdateCheckAndBackTwiceLeaves() {
        // An account exists before the tabs open, so they load without fetching one.
        TestBackend.defaultAccount();
        MainFragmentActivity main = Robolectric.buildActivity(MainFragmentActivity.class).setup().get();
        String services = "";
        // Drains every service start the activity recorded; the update check has to be among them.
        for (Intent service; (service = shadowOf(main).getNextStartedService()) != null; ) {
            services += service.getComponent().getClassName() + " ";
        }
        assertTrue(services.contains(UpdateDialogService.class.getName()));

        ViewPager pager = main.findViewById(R.id.viewpager);
        main.findViewById(R.id.my_center_rb).performClick();
        // The tab buttons map to pager pages, so my_center_rb gives page 2 and cooperation_rb
        // gives page 1.
        assertEquals(2, pager.getCurrentItem());
        main.findViewById(R.id.cooperation_rb).performClick();
        assertEquals(1, pager.getCurrentItem());

        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // onKeyDown is called directly, so no key dispatch or view focus is involved.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        shadowOf(Looper.getMainLooper()).idle();
        // The first Back only shows a toast and leaves the activity open.
        assertFalse(main.isFinishing());
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        // A second Back straight after the first one finishes the activity.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(main.isFinishing());
    }

    /**
     * Walks the tree depth-first, adding each TextView's text (Buttons included) followed by a
     * newline, whether or not the view is visible. For example, a layout holding TextView "a" and
     * Button "b" gives "a\nb\n".
     */
    static String texts(View view) {
        StringBuilder out = new StringBuilder();
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }
}
