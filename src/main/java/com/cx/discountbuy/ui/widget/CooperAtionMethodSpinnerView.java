/*
 * Drop-down selector: tapping the title TextView toggles a PopupWindow that shows a ListView
 * directly under this view, and the arrow icon swaps between up and down to match. The adapter and
 * item click listener are only stored by their setters and are attached to the list each time the
 * popup opens, so changes take effect on the next open. dropDownClosed tracks the popup state;
 * dismiss() resets it, and so does the popup's dismiss listener. notifyDataSetChange throws a
 * NullPointerException until setAdapter has been called.
 */
package com.cx.discountbuy.ui.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cx.discountbuy.R;

public class CooperAtionMethodSpinnerView extends RelativeLayout
        implements View.OnClickListener {
  private static final String TAG = CooperAtionMethodSpinnerView.class.getSimpleName();
  private ImageView arrowView;
  public TextView mTvInput;
  private boolean clickable = true;
  private boolean dropDownClosed = true;

  private BaseAdapter adapter;
  private PopupWindow popupWindow;
  private ListView listView;
  private AdapterView.OnItemClickListener itemClickListener;

  public CooperAtionMethodSpinnerView(Context context) {
    this(context, null);
  }

  public CooperAtionMethodSpinnerView(Context context, AttributeSet attrs) {
    super(context, attrs);

    View rl = View.inflate(context, R.layout.layout_cusspinnerview, this);
    this.arrowView = ((ImageView) rl.findViewById(R.id.tv_arrow));
    this.arrowView.setBackgroundResource(R.drawable.arrow_down);

    this.mTvInput = ((TextView) rl.findViewById(R.id.pet_title_location));
    bindListeners();
  }

  private void bindListeners() {
    this.mTvInput.setOnClickListener(this);
  }

  /**
   * Opening flips the flag here; every way the popup closes resets it through the dismiss listener.
   */
  private void toggle() {
    if (this.dropDownClosed) {
      showPopup();
      // Flipped only after showPopup has been asked to show the window, so the next tap goes to
      // the dismiss branch.
      this.dropDownClosed = (!this.dropDownClosed);
      this.arrowView.setBackgroundResource(R.drawable.arrow_up);
    } else {
      dismiss();
      this.arrowView.setBackgroundResource(R.drawable.arrow_down);
    }
  }

  private void showPopup() {
    if (this.listView == null) {
      this.listView = new ListView(getContext());
      this.listView.setBackgroundResource(R.drawable.white);
    }

    this.listView.setAdapter(this.adapter);
    this.listView.setOnItemClickListener(this.itemClickListener);

    // Read on every open but used only when the popup is first created, so a later change in this
    // view's width does not resize the list.
    int width = getWidth();

    if (this.popupWindow == null) {
      // The list is fixed at this view's width and 230 px high.
      this.popupWindow = new PopupWindow(this.listView, width, 230);
      this.popupWindow.setFocusable(true);
      this.popupWindow.setBackgroundDrawable(new ColorDrawable());
      this.popupWindow.setOutsideTouchable(false);
      // Fires on every dismissal, including ones not started through toggle, so the flag and arrow
      // stay in step with the window.
      this.popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
        @Override
        public void onDismiss() {
          dropDownClosed = true;
          arrowView.setBackgroundResource(R.drawable.arrow_down);
        }
      });
    }

    this.popupWindow.showAsDropDown(this);
  }

  /**
   * Closes the popup and marks the list as closed.
   */
  public void dismiss() {
    // Does nothing before the first showPopup has created the window.
    if (this.popupWindow != null) {
      this.popupWindow.dismiss();
      this.dropDownClosed = true;
      this.arrowView.setBackgroundResource(R.drawable.arrow_down);
    }
  }

  public void notifyDataSetChange() {
    this.adapter.notifyDataSetChanged();
  }

  public final void setText(CharSequence text) {
    this.mTvInput.setText(text);
  }

  public void onClick(View v) {
    if (v == this.mTvInput)
      toggle();
  }

  public void setAdapter(BaseAdapter adapter) {
    this.adapter = adapter;
  }

  public void setOnItemClickListener(AdapterView.OnItemClickListener itemClickListener) {
    this.itemClickListener = itemClickListener;
  }
}
