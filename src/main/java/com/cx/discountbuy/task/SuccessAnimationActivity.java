/*
 * Full-screen reward tip that shows a text line as a TextImage. The view starts hidden, and 200 ms
 * after creation a SuccessTextRunnable is posted with this activity. startTipAnimation moves the
 * text up while fading it in, and its listener receives the activity when the animation ends. The
 * static accessor lets helper classes reach the view.
 */
package com.cx.discountbuy.task;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;

import unnamed.SuccessAnimationListener;
import unnamed.SuccessTextRunnable;

/**
 * 任务完成的奖励提示：文字上浮淡入，停留一秒后关闭
 * <p>extra_tips 提示文字，extra_font_size 字号（sp，默认 33）</p>
 */
public class SuccessAnimationActivity extends Activity {

	private TextImage textImage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		textImage = new TextImage(this);
		// Hidden until the delayed runnable runs, so nothing shows before the tip is ready.
		textImage.setVisibility(View.INVISIBLE);
		setContentView(textImage);
		textImage.postDelayed(new SuccessTextRunnable(this), 200);
	}

	/**
	 * Static accessor that gives helper classes outside this activity the tip view.
	 */
	public static TextImage getTextImage(SuccessAnimationActivity activity) {
		return activity.textImage;
	}

	/**
	 * 提示文字上移 100 px 并淡入，历时 1 秒，结束后由 SuccessAnimationListener 关闭页面
	 */
	public static void startTipAnimation(SuccessAnimationActivity activity) {
		TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, 0, -100);
		translateAnimation.setDuration(1000);
		AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
		alphaAnimation.setDuration(1000);
		// true makes both animations share one interpolator.
		AnimationSet animationSet = new AnimationSet(true);
		animationSet.addAnimation(translateAnimation);
		animationSet.addAnimation(alphaAnimation);
		// Keeps the final position and full opacity after the animation ends instead of snapping
		// back.
		animationSet.setFillAfter(true);
		animationSet.setAnimationListener(new SuccessAnimationListener(activity));
		activity.textImage.startAnimation(animationSet);
	}
}
