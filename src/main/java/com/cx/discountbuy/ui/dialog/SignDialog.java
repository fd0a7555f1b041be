/*
 * Shows a seven-day sign-in dialog. The constructor inflates the layout into a transparent-themed
 * Dialog and caches seven icon, container and reward-text views by day index, then setData stores
 * a SignUpStatusInfo and restyles each day from its status count and sign date. updateView is
 * where the day views are styled: initViews first calls it with null, which hides all days, and
 * each setData calls it again. diffDayWithCurrent turns the sign date into a whole-day difference
 * from the app's adjusted clock, and that difference decides whether the day after the last signed
 * one is shown as missed. The animation methods drive the text image and post a delayed update.
 */
package com.cx.discountbuy.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cx.discountbuy.MyApplication;
import com.cx.discountbuy.R;
import com.cx.discountbuy.panicbuying.model.SignUpRuleItem;
import com.cx.discountbuy.panicbuying.model.SignUpStatusInfo;
import com.cx.discountbuy.task.TextImage;
import com.cx.tools.loglocal.CXLog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;
import java.util.TimeZone;

import unnamed.SignDialogUpdater;

public class SignDialog {

    private Context context;
    private TextImage signTextImage;
    private Dialog dialog;
    private View contentView;

    /**
     * Indexed 0 to 6 for days 1 to 7; the three arrays are filled in parallel by initViews.
     */
    private ImageView[] dayIcons;
    private LinearLayout[] dayContainers;
    private TextView[] dayRewardTexts;

    private Button confirmButton;

    /**
     * Null until setData; getData returns whatever was last set.
     */
    private SignUpStatusInfo data;

    /**
     * These static accessors take the instance and expose private fields to code outside the
     * class.
     */
    public static Context getContext(SignDialog dialog) {
        return dialog.context;
    }

    public SignDialog(Context context) {
        // The arrays are sized before initViews runs, since it writes indexes 0 to 6 directly.
        dayIcons = new ImageView[7];
        dayContainers = new LinearLayout[7];
        dayRewardTexts = new TextView[7];

        this.context = context;
        this.dialog = new Dialog(this.context, R.style.Theme_Transparent);
        this.contentView = View.inflate(this.context, R.layout.dialog_sign_layout, null);
        // Must run after contentView is inflated; it also sets the dialog's content.
        initViews();
    }

    private void initViews() {
        dayIcons[0] = (ImageView) contentView.findViewById(R.id.day1_iv);
        dayIcons[1] = (ImageView) contentView.findViewById(R.id.day2_iv);
        dayIcons[2] = (ImageView) contentView.findViewById(R.id.day3_iv);
        dayIcons[3] = (ImageView) contentView.findViewById(R.id.day4_iv);
        dayIcons[4] = (ImageView) contentView.findViewById(R.id.day5_iv);
        dayIcons[5] = (ImageView) contentView.findViewById(R.id.day6_iv);
        dayIcons[6] = (ImageView) contentView.findViewById(R.id.day7_iv);

        dayContainers[0] = (LinearLayout) contentView.findViewById(R.id.day1_ly);
        dayContainers[1] = (LinearLayout) contentView.findViewById(R.id.day2_ly);
        dayContainers[2] = (LinearLayout) contentView.findViewById(R.id.day3_ly);
        dayContainers[3] = (LinearLayout) contentView.findViewById(R.id.day4_ly);
        dayContainers[4] = (LinearLayout) contentView.findViewById(R.id.day5_ly);
        dayContainers[5] = (LinearLayout) contentView.findViewById(R.id.day6_ly);
        dayContainers[6] = (LinearLayout) contentView.findViewById(R.id.day7_ly);

        dayRewardTexts[0] = (TextView) contentView.findViewById(R.id.day1_tv);
        dayRewardTexts[1] = (TextView) contentView.findViewById(R.id.day2_tv);
        dayRewardTexts[2] = (TextView) contentView.findViewById(R.id.day3_tv);
        dayRewardTexts[3] = (TextView) contentView.findViewById(R.id.day4_tv);
        dayRewardTexts[4] = (TextView) contentView.findViewById(R.id.day5_tv);
        dayRewardTexts[5] = (TextView) contentView.findViewById(R.id.day6_tv);
        dayRewardTexts[6] = (TextView) contentView.findViewById(R.id.day7_tv);

        confirmButton = (Button) contentView.findViewById(R.id.confirm_btn);
        signTextImage = (TextImage) contentView.findViewById(R.id.textImage);

        signTextImage.setVisibility(View.VISIBLE);

        // data is still null here, so this call hides all seven day containers until setData
        // supplies status info.
        updateView(data);

        dialog.setContentView(contentView);
    }

    private void updateView(SignUpStatusInfo signUpStatusInfo) {

        // Requires list to hold at least seven items, since get(i) runs for every index 0 to 6.
        if (signUpStatusInfo != null && signUpStatusInfo.list != null) {
            ArrayList<SignUpRuleItem> signUpRuleInfos = signUpStatusInfo.list;

            for (int i = 0; i < 7; i++) {
                dayContainers[i].setVisibility(View.VISIBLE);
                dayRewardTexts[i].setText("" + signUpRuleInfos.get(i).coupon_reward);

                try {
                    // The difference does not depend on i, so every iteration gets the same
                    // result; a ParseException skips only this day's styling, and its reward text
                    // is already set.
                    int result = diffDayWithCurrent(signUpStatusInfo.signdate);

                    // Days 1 through status count as signed. Example: status 3 with a sign date of
                    // yesterday (result -1) gives icons on days 1 to 3 with day 3 fading in, day 4
                    // styled as missed, and days 5 to 7 on the selector background.
                    if ((i + 1) <= signUpStatusInfo.status) {//签到
                        dayIcons[i].setVisibility(View.VISIBLE);
                        CXLog.d("signUpStatusInfo.status", "signUpStatusInfo.status = " + signUpStatusInfo.status + "-----i + 1 = " + (i + "" + 1));
                        // Only the most recent signed day, index status minus one, fades its icon
                        // in over one second.
                        if (signUpStatusInfo.status == (i + 1)) {

                            AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
                            alphaAnimation.setDuration(1000);

                            dayIcons[i].startAnimation(alphaAnimation);
                        }

                        dayContainers[i].setBackgroundResource(R.drawable.item_wall_sign_bg);
                    } else if (((i + 1) == (signUpStatusInfo.status + 1)) && result <= -1) {// 漏签
                        // Reached only for the day right after the last signed one when the sign
                        // date is before today; it gets the signed background but no icon.
                        dayIcons[i].setVisibility(View.GONE);
                        dayContainers[i].setBackgroundResource(R.drawable.item_wall_sign_bg);
                    } else {
                        dayIcons[i].setVisibility(View.GONE);
                        // Days not yet reached use the selector background.
                        dayContainers[i].setBackgroundResource(R.drawable.selector_wall_sign_bg);
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        } else {

            for (int i = 0; i < 7; i++) {
                // Without status info or a list, every day container is hidden.
                dayContainers[i].setVisibility(View.GONE);
            }
        }
    }

    public static TextImage getSignTextImage(SignDialog signDialog) {
        return signDialog.signTextImage;
    }

    public static Button getConfirmButton(SignDialog signDialog) {
        return signDialog.confirmButton;
    }

    public void cancel() {
        // Checking isShowing makes cancel and dismiss no-ops on a dialog that is not on screen.
        if (dialog != null && dialog.isShowing()) {
            dialog.cancel();
        }
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public SignUpStatusInfo getData() {
        return data;
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }


    public void setData(SignUpStatusInfo data) {
        this.data = data;
        // Storing and then redrawing means each call restyles all seven days from the new info;
        // passing null hides them.
        updateView(this.data);
    }

    public void setOnClickListener(View.OnClickListener listener) {
        // Only the confirm button is wired here; closing the dialog is left to the listener.
        confirmButton.setOnClickListener(listener);
    }

    public void show() {
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    public void startAnimation(Animation.AnimationListener listener) {
        // The text image rises 100 pixels while fading in, both over one second; with fill-after
        // off it returns to its layout position when done, and the listener receives the set's
        // start, end and repeat callbacks.
        TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, 0, -100);
        translateAnimation.setDuration(1000);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
        alphaAnimation.setDuration(1000);
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.addAnimation(translateAnimation);
        animationSet.addAnimation(alphaAnimation);
        animationSet.setFillEnabled(true);
        animationSet.setFillAfter(false);
        animationSet.setAnimationListener(listener);

        signTextImage.setVisibility(View.VISIBLE);
        signTextImage.startAnimation(animationSet);
    }

    public void tvAnimation(final SignUpStatusInfo signUpStatusInfo) {
        // The Handler binds to the calling thread's looper, so this must be called from a thread
        // that has one; the SignDialogUpdater runs one second later with this dialog and the given
        // info.
        Handler handler = new Handler();

        handler.postDelayed(new SignDialogUpdater(this, signUpStatusInfo), 1000);
    }

    /**
     * 与当前时间相差的天数，负数表示早于今天
     */
    public static int diffDayWithCurrent(String date) throws ParseException {
        // An empty or null date falls back to the epoch, so the result is a large negative count
        // and updateView treats the day after the last signed one as missed.
        if (TextUtils.isEmpty(date)) {
            date = "1970-01-01 00:00:00";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        try {
            long sd = sdf.parse(date).getTime();
            // The current time is shifted by the application's time interval before the day counts
            // are taken.
            long cd = System.currentTimeMillis() + MyApplication.mAppContext.getTimeInterval();
            // Both values, shifted into the default time zone, become local whole-day counts by
            // integer division of milliseconds. For
            // example, day 19000 minus day 19001 gives -1, meaning the date was yesterday.
            int v = (int) (((sd + TimeZone.getDefault().getOffset(sd)) / (1000 * 60 * 60 * 24))
                    - ((cd + TimeZone.getDefault().getOffset(cd)) / (1000 * 60 * 60 * 24)));
            return v;
        } catch (ParseException e) {
            // Rethrown unchanged; in updateView this skips only that day's styling.
            throw e;
        }
    }
}
