/*
 * Popup for one recommended hot product. The constructor inflates the layout, binds the views and
 * installs it as the content of a Dialog. setData then fills the images, prices, name, discount,
 * coupon count, countdown and provider row. setOnClickListener attaches the caller's handlers for
 * confirm and close. Static getters expose the context and the current product to listener classes
 * that are built with this dialog.
 */
package com.cx.discountbuy.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cx.discountbuy.R;
import com.cx.discountbuy.panicbuying.model.ImageURLItem;
import com.cx.discountbuy.panicbuying.model.RecommendHotProInfo;
import com.cx.discountbuy.ui.widget.ImageCycleView;
import com.cx.discountbuy.ui.widget.RushBuyCountDownTimerView;

import java.util.ArrayList;

import unnamed.RecommendHotClickListener;
import unnamed.RecommendImageCycleListener;

/**
 * 推荐热点弹框。
 */
public class RecommendHotDialog {

    private View view;
    private Dialog dialog;
    private ImageCycleView imageCycle;
    private Button confirmButton;
    private ImageView closeButton;
    private TextView marketPrice, oldPrice, discountPrice, discountRate, goodsName, couponNum, providerName;
    private LinearLayout providerLayout;
    private RushBuyCountDownTimerView countDown;
    /**
     * Product last passed to setData; null until then, and read by listeners through getProInfo.
     */
    private RecommendHotProInfo proInfo;
    private Context mContext;

    /**
     * Views are bound here, so setData and setOnClickListener may be called before show.
     */
    public RecommendHotDialog(Context context) {
        mContext = context;
        dialog = new Dialog(mContext, R.style.dialog_popwindow);
        view = View.inflate(mContext, R.layout.dialog_main_recommend, null);

        initViews();
    }

    /**
     * Static accessor that gives listener classes built with this dialog access to its context.
     */
    public static Context getContext(RecommendHotDialog dialog) {
        return dialog.mContext;
    }

    private void initViews() {
        confirmButton = (Button) view.findViewById(R.id.dialog_main_recommend_confirm);
        goodsName = (TextView) view.findViewById(R.id.dialog_main_recommend_name);
        marketPrice = (TextView) view.findViewById(R.id.dialog_main_recommend_market_price);
        oldPrice = (TextView) view.findViewById(R.id.dialog_main_recommend_old_price);
        discountPrice = (TextView) view.findViewById(R.id.dialog_main_recommend_price);
        discountRate = (TextView) view.findViewById(R.id.dialog_main_recommend_discount);
        couponNum = (TextView) view.findViewById(R.id.dialog_main_recent_recommend_coupon_num);
        providerName = (TextView) view.findViewById(R.id.dialog_main_recommend_provider_name);
        closeButton = (ImageView) view.findViewById(R.id.dialog_main_recommend_close);
        countDown = (RushBuyCountDownTimerView) view.findViewById(R.id.dialog_main_recommend_count_down);
        imageCycle = (ImageCycleView) view.findViewById(R.id.dialog_main_recommend_img);
        providerLayout = (LinearLayout) view.findViewById(R.id.dialog_main_recommend_provider_layout);
        // A tap on the provider row goes to a listener that receives this dialog, and so can read
        // the product through getProInfo.
        providerLayout.setOnClickListener(new RecommendHotClickListener(this));

        dialog.setContentView(view);
    }

    public static RecommendHotProInfo getProInfo(RecommendHotDialog dialog) {
        return dialog.proInfo;
    }

    // 图片轮转监听
    private ImageCycleView.ImageCycleViewListener imageListener = new RecommendImageCycleListener(this);

    public void cancel() {
        if (dialog != null && dialog.isShowing()) {
            dialog.cancel();
        }
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Unlike the other methods this one has no null check; the constructor always assigns dialog
     * and nothing reassigns it.
     */
    public boolean isShowing() {
        return dialog.isShowing();
    }

    /**
     * A null product, or one with a null item, is stored but leaves the views unchanged.
     */
    public void setData(RecommendHotProInfo proInfo) {
        this.proInfo = proInfo;
        if (this.proInfo != null && this.proInfo.item != null) {
            ArrayList<ImageURLItem> goods_images = proInfo.item.goods_images;
            // 图片数据
            ArrayList<String> imageUrls = new ArrayList<String>();
            // Concatenating with an empty string turns each URL into a String, so a null URL
            // becomes the text 'null'.
            for (int i = 0; i < goods_images.size(); i++) {
                imageUrls.add(goods_images.get(i).img_url + "");
            }

            // Images are passed on only when at least one exists, so an empty list leaves the
            // cycle view as it was.
            if (goods_images.size() > 0) {
                // 设置数据源
                imageCycle.setImageResources(imageUrls, imageListener);
            }

            marketPrice.setText("" + this.proInfo.item.market_price);
            discountPrice.setText("" + this.proInfo.item.discount_price);
            goodsName.setText(this.proInfo.item.goods_name);
            discountRate.setText(this.proInfo.item.discount_rate + "折");
            couponNum.setText("" + this.proInfo.item.coupon_num);

            // 倒计时
            int seconds = this.proInfo.item.close_time - this.proInfo.unix_time;
            int hour = seconds / 3600;
            int minutes = (seconds - hour * 3600) / 60;
            int second = (seconds - hour * 3600) % 60;
            countDown.setTime(hour, minutes, second, true);
            countDown.start();

            // 添加删除线
            oldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); // 给原价加删除线
            // setFlags replaces every paint flag, so anti-aliasing has to be switched back on
            // right after the strike-through.
            oldPrice.getPaint().setAntiAlias(true);// 抗锯齿
            marketPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); // 给原价加删除线
            marketPrice.getPaint().setAntiAlias(true);// 抗锯齿

            // The provider row is shown only when the item carries a provider; the same setFlags
            // and anti-alias pairing then underlines the name.
            if (proInfo.item.provider != null) {
                providerLayout.setVisibility(View.VISIBLE);

                providerName.setText(proInfo.item.provider.compay_name);
                // 添加下划线
                providerName.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                providerName.getPaint().setAntiAlias(true);// 抗锯齿
            } else {
                providerLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The first listener goes to the confirm button and the second to the close icon. Both views
     * exist from the constructor, so this can be called at any time.
     */
    public void setOnClickListener(View.OnClickListener l, View.OnClickListener close) {
        closeButton.setOnClickListener(close);
        confirmButton.setOnClickListener(l);
    }

    public void show() {
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }
}
