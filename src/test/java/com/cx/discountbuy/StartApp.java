/*
 * Drives the app from its launcher activity to the main screen the way a user would. Each screen
 * is built from the intent the previous one recorded through TestBackend.nextStarted, so the steps
 * must run in this order. The main screen is then laid out at a fixed 720×1280, its texts are
 * printed and it is drawn into a PNG.
 */
package com.cx.discountbuy;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import com.cx.discountbuy.ui.GuideActivity;
import com.cx.discountbuy.ui.MainFragmentActivity;
import com.cx.discountbuy.ui.StartActivity;
import com.cx.tools.CXPreferencesUtil;

import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (README), not a test: Robolectric hosts the app. It starts the stand-in backend,
 * launches StartActivity as the launcher would, follows the screens the app opens (pressing the
 * guide's start button on a first launch) to the main screen, prints what that screen shows and
 * saves a PNG of it to target/main-screen.png. The pom leaves it out of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void run() throws Exception {
        TestBackend.start();
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        // StartActivity fetches a default account off the main thread, and a non-empty user_token
        // preference is the sign that it has arrived.
        TestBackend.waitUntil("the default account", () -> !CXPreferencesUtil.readString(RuntimeEnvironment.getApplication(), "user_token", "").isEmpty());
        // Runs main-looper tasks due within the next 3 s of the looper's clock, so work that
        // StartActivity schedules with a delay has run before its started intent is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent next = TestBackend.nextStarted(start);
        System.out.println("StartActivity opened " + next.getComponent().getShortClassName());
        // Any screen other than the main tabs is handled as the guide.
        if (!MainFragmentActivity.class.getName().equals(next.getComponent().getClassName())) {
            GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, next).setup().get();
            ViewPager pager = guide.findViewById(R.id.vp_guide);
            // Jumps straight to the last page without a smooth scroll, so no animation is pending;
            // with 2 pages this is item 1.
            pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
            // Idling lets the pager create and attach the page it moved to.
            shadowOf(Looper.getMainLooper()).idle();
            // The pager keeps neighbouring pages as children, so every page is searched and only a
            // visible start button is pressed.
            for (int i = 0; i < pager.getChildCount(); i++) {
                View button = pager.getChildAt(i).findViewById(R.id.btnStart);
                if (button.getVisibility() == View.VISIBLE) {
                    button.performClick();
                }
            }
            next = TestBackend.nextStarted(guide);
            System.out.println("the guide's start button opened " + next.getComponent().getShortClassName());
        }
        // visible() attaches the window, so the decor view has something to draw.
        MainFragmentActivity main = Robolectric.buildActivity(MainFragmentActivity.class, next).setup().visible().get();
        ListView list = main.findViewById(R.id.fragment_panic_buying_list);
        // The adapter counts header and footer views as well, so only a count above those two
        // means at least one product row has loaded.
        TestBackend.waitUntil("the hot list", () -> list.getAdapter() != null && list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        View screen = main.getWindow().getDecorView();
        // EXACTLY specs force this size whatever the emulated display is.
        screen.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 720, 1280);
        System.out.println("The main screen shows:\n" + StartFlowTest.texts(screen));
        Bitmap shot = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(shot));
        // The path is relative to the working directory, which must already contain target/.
        try (FileOutputStream out = new FileOutputStream("target/main-screen.png")) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved target/main-screen.png");
    }
}
