// Small replacement for the wheel picker library (not the library): a panel that slides up
// over the bottom of the activity's content on a dimmed backdrop; a touch on the backdrop or
// dismiss() slides it out (unnamed.PickerAnimationListener, PickerDismissRunnable).
package com.bigkoo.pickerview.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.bigkoo.pickerview.listener.OnDismissListener;

import unnamed.PickerAnimationListener;
import unnamed.PickerDismissTouchListener;

public class BasePickerView {

    protected final Context context;
    protected final LinearLayout contentContainer;
    private final ViewGroup decorView;
    private final ViewGroup rootView;
    /**
     * This stub has no setter, so nothing ever assigns this field and c() gives null. The
     * library's BasePickerView sets it through setOnDismissListener.
     */
    private OnDismissListener onDismissListener;
    private boolean dismissing;

    public BasePickerView(Context context) {
        this.context = context;
        decorView = (ViewGroup) ((Activity) context).findViewById(android.R.id.content);
        rootView = new FrameLayout(context);
        rootView.setBackgroundColor(0x60000000);
        rootView.setOnTouchListener(new PickerDismissTouchListener(this));
        contentContainer = new LinearLayout(context);
        contentContainer.setOrientation(LinearLayout.VERTICAL);
        contentContainer.setBackgroundColor(Color.WHITE);
        contentContainer.setClickable(true);
        rootView.addView(contentContainer, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    public void show() {
        if (rootView.getParent() != null) {
            return;
        }
        decorView.addView(rootView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        contentContainer.startAnimation(slide(1, 0));
    }

    public void dismiss() {
        if (dismissing) {
            return;
        }
        dismissing = true;
        Animation out = slide(0, 1);
        out.setAnimationListener(new PickerAnimationListener(this));
        contentContainer.startAnimation(out);
    }

    private static Animation slide(float fromY, float toY) {
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(300);
        return animation;
    }

    public static ViewGroup a(BasePickerView picker) {
        return picker.rootView;
    }

    public static void a(BasePickerView picker, boolean dismissing) {
        picker.dismissing = dismissing;
    }

    public static ViewGroup b(BasePickerView picker) {
        return picker.decorView;
    }

    public static OnDismissListener c(BasePickerView picker) {
        return picker.onDismissListener;
    }
}
