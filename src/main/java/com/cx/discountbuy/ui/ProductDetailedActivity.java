/*
 * Shows one discount-buy product, fetched by its discount sn, and lets the user buy, browse
 * related pages, or page through participation records. onCreate runs initViews and then
 * loadProductDetail, which shows the loading view and asks PanicBuyingManager for the detail.
 * Every reply arrives in returnDatas, keyed by request type. A detail reply is bound to the header
 * by bindProductDetail, then triggers the first page of join records and posts the discount-rate
 * refresh task. Later pages come through onGetMore, and rate refreshes through updateDiscountRate.
 * Helper listener classes reach private state through the static accessors.
 */
package com.cx.discountbuy.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.cx.discountbuy.CXActivity;
import com.cx.discountbuy.R;
import com.cx.discountbuy.conf.UrlConfig;
import com.cx.discountbuy.manager.ReturnDatasListener;
import com.cx.discountbuy.mycenter.model.PassedLotteryAllItem;
import com.cx.discountbuy.panicbuying.PanicBuyingManager;
import com.cx.discountbuy.panicbuying.model.DiscountRateRefreshInfo;
import com.cx.discountbuy.panicbuying.model.GoodsInfo;
import com.cx.discountbuy.panicbuying.model.ImageURLItem;
import com.cx.discountbuy.panicbuying.model.JoinRecordInfo;
import com.cx.discountbuy.panicbuying.model.JoinRecordItem;
import com.cx.discountbuy.panicbuying.model.ProDetailInfo;
import com.cx.discountbuy.panicbuying.model.ProductItem;
import com.cx.discountbuy.ui.adapter.CoupouBalAdapter;
import com.cx.discountbuy.ui.adapter.JoinRecordAdapter;
import com.cx.discountbuy.ui.widget.CircleImageView;
import com.cx.discountbuy.ui.widget.GetMoreListView;
import com.cx.discountbuy.ui.widget.GetMoreListView.OnGetMoreListener;
import com.cx.discountbuy.ui.widget.ImageCycleView;
import com.cx.discountbuy.ui.widget.ImageCycleView.ImageCycleViewListener;
import com.cx.discountbuy.ui.widget.RiseNumberTextView;
import com.cx.tools.CXImageLoaderUtil;
import com.cx.tools.CXPreferencesUtil;
import com.cx.tools.CXTimeUtil;
import com.cx.tools.loglocal.CXLog;

import java.util.ArrayList;

import unnamed.CouponBalsClickListener;
import unnamed.CouponCountDownClickListener;
import unnamed.CouponItemClickListener2;
import unnamed.CountDownRefreshRunnable;
import unnamed.ProductImageCycleListener;
import unnamed.ProductToOrderClickListener;

/**
 * Serves as the click listener for every button wired in initViews, as the data listener for
 * PanicBuyingManager, and as the get-more listener of the join-record list.
 */
public class ProductDetailedActivity extends CXActivity implements View.OnClickListener, ReturnDatasListener, OnGetMoreListener
{
    /**
     * Log tag taken from the simple class name, so it follows any rename of the class.
     */
    public static final String TAG = ProductDetailedActivity.class.getSimpleName();

    /**
     * Set only when the starting intent carries a PassedLotteryAllItem extra, and used as the
     * second source of the discount sn.
     */
    private PassedLotteryAllItem passedLotteryItem;
    /**
     * Set from the "panicBuyList" extra. It is the first source of the sn, and the
     * btn_show_cal_detail click reads it.
     */
    private ProductItem productItem;
    /**
     * When true, Back just finishes instead of reopening MainFragmentActivity; read from the
     * "fromBuyRecode" extra.
     */
    private boolean fromBuyRecord;

    /**
     * Read from preferences in loadProductDetail. Requests need it alongside discountSn.
     */
    private String userToken = null;
    /**
     * Key of the product being shown. Detail, join-record and rate-refresh requests, and the
     * share-orders page, all use it.
     */
    private String discountSn = null;
    /**
     * Replaced with a new instance at the start of every loadProductDetail call, so a retry gets a
     * fresh manager.
     */
    private PanicBuyingManager panicBuyingManager;
    /**
     * Page size for join records; a page of exactly this many rows is taken to mean more may
     * follow.
     */
    public static final int LOADING_NUM = 10;
    /**
     * Intent extra name used both to receive an sn and to pass one to CalDetailedActivity,
     * IShareOrdersActivity and new instances of this activity.
     */
    public static final String DISCOUNT_SN_KEY = "discount_sn";

    private ImageButton backButton;
    private TextView titleText;
    private TextView descriptionText;
    private TextView discountPriceText;
    private RiseNumberTextView discountRateView;
    private TextView marketPriceText;
    private TextView couponNumText;
    private TextView startTimeText;
    private TextView strikePriceText;
    RelativeLayout lotteryResultLayout;
    RelativeLayout shareOrderLayout;
    private Button shareOrdersButton;
    private ScrollView scrollView;
    private ImageCycleView imageCycleView;

    private GetMoreListView joinRecordList;
    private View loadingView;
    private View errorView;
    private Button bottomActionButton;
    Button buyButton;

    private RelativeLayout bottomBarLayout;
    private LinearLayout contentLayout;
    private RelativeLayout discountLayout;
    private LinearLayout noCouponLayout;
    private LinearLayout couponSectionLayout;
    private LinearLayout winnerLayout;
    private LinearLayout winnerSectionLayout;
    private CircleImageView winnerHeadView;
    private TextView winnerNickText;
    private TextView winnerCityText;
    private TextView winnerUserNoText;
    private TextView discountSnText;
    private TextView endTimeText;
    private TextView luckyCodeText;
    private Button calDetailButton;

    private Button calDetailButtonTop;
    private TextView couponQtyText;
    private LinearLayout detailInfoLayout;
    private TextView discountSnCodeText;
    private TextView endTimeCountdownText;
    private LinearLayout couponListLayout;
    private LinearLayout providerLayout;

    private GridView couponGrid;
    private RelativeLayout imageTextDetailLayout;
    private TextView couponQtyCountText;
    private GridView couponGridSecond;
    private GridView couponGridThird;
    private ArrayList<JoinRecordItem> joinRecords;
    private JoinRecordAdapter joinRecordAdapter;
    private CoupouBalAdapter coupouBalAdapter;
    private ArrayList<String> couponDatas;
    private ArrayList<String> couponDisplayList;
    private TextView providerNameText;
    private TextView discountSnHeadText;

    private LinearLayout purchaseInfoLayout;
    public Button btnPurchaseImmi;
    public TextView tvCoupouBalNumToBuy;

    /**
     * Stays null until the first detail reply. onNetError uses that to tell whether the page has
     * loaded yet, and several click cases skip work while it is null.
     */
    private ProDetailInfo detailInfo = null;

    private View headerView;

    /**
     * Last discount rate shown, as the raw string from the server; updateDiscountRate compares
     * against it to skip repeated animations.
     */
    private String discountRate;

    /**
     * Created on the thread that builds the activity, the main thread, so posted tasks can touch
     * views.
     */
    private Handler uiHandler = new Handler();
    /**
     * Posted to uiHandler after a detail loads and removed in onStop. getRefreshTask hands it to
     * outside code.
     */
    private CountDownRefreshRunnable discountRateRefreshTask = new CountDownRefreshRunnable(this);

    /**
     * Static accessor that lets helper classes in other packages read the private detail; it
     * returns null before the detail arrives.
     */
    public static ProDetailInfo getDetailInfo(ProductDetailedActivity activity)
    {
        return activity.detailInfo;
    }

    /**
     * Set from the intent item when one exists, then overwritten by the detail's goods id in
     * returnDatas. It stays 0 until then when only an sn extra was given.
     */
    private int goodsId;

    /**
     * 获奖公布部分
     */
    public TextView tvEeadline;
    /**
     * Same meaning as fromBuyRecord for launches from a notification; read from the
     * "comeBackNotifaction" extra.
     */
    private boolean fromNotification;
    public TextView tvProNameToBuy;
    public TextView tvDiscountPriceToBuy;
    public TextView tvDeadline;

    public TextView tvExpires;


    /**
     * Listener passed to the image carousel each time bindProductDetail sets its images.
     */
    private ImageCycleViewListener imageCycleListener = new ProductImageCycleListener(this);

    /**
     * Switches from the loading or error state to the content state. It runs at the top of
     * returnDatas for every reply type.
     */
    private void showContent()
    {
        scrollView.setVisibility(View.VISIBLE);
        joinRecordList.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.GONE);
        errorView.setVisibility(View.GONE);
        contentLayout.setVisibility(View.VISIBLE);
    }


    /**
     * Fills the header for a published lottery from a PassedLotteryAllItem. Nothing happens
     * without a winner. If the viewer has an offer with act_pay set, the purchase panel replaces
     * the winner and coupon sections. Otherwise the winner details appear, but only when publish
     * is true.
     */
    private void showWinnerInfo(PassedLotteryAllItem tmpLotteryAllItem)
    {
        if (null != tmpLotteryAllItem.winner)
        {
            // The purchase case is checked first, so a viewer who may pay sees the purchase panel
            // rather than the winner card, even when the result is published.
            if (tmpLotteryAllItem.user_offer != null && tmpLotteryAllItem.user_offer.act_pay)
            {
                purchaseInfoLayout.setVisibility(View.VISIBLE);
                winnerLayout.setVisibility(View.GONE);
                couponSectionLayout.setVisibility(View.GONE);
                tvDiscountPriceToBuy.setText("" + tmpLotteryAllItem.discount_price);
                tvDeadline.setText("" + tmpLotteryAllItem.user_offer.deadline);
                tvExpires.setText("" + tmpLotteryAllItem.user_offer.expires);
                String tip = getString(R.string.purchase_tip, tmpLotteryAllItem.goods_name);
                tvProNameToBuy.setText(Html.fromHtml(tip));
                // The listener gets the whole item so the order page can be built from its fields.
                btnPurchaseImmi.setOnClickListener(new ProductToOrderClickListener(this, tmpLotteryAllItem));
            }
            else if (tmpLotteryAllItem.publish)
            {
                // Each winner field is copied into its view as is; end_time goes through
                // CXTimeUtil to become a year-to-second string.
                winnerLayout.setVisibility(View.VISIBLE);
                couponSectionLayout.setVisibility(View.VISIBLE);
                String headUrl = tmpLotteryAllItem.winner.head_url;
                CXImageLoaderUtil.getInstance(getApplicationContext()).displayImageForUrlHeadIcon(winnerHeadView, headUrl);

                String winnerNickname = tmpLotteryAllItem.winner.nickname;
                winnerNickText.setText(winnerNickname);
                String winnerCity = tmpLotteryAllItem.winner.user_city;
                winnerCityText.setText(winnerCity);
                String user_no = tmpLotteryAllItem.winner.user_no;
                winnerUserNoText.setText(user_no);
                String discountSn = tmpLotteryAllItem.discount_sn;
                discountSnText.setText(discountSn);
                String luckeCode = tmpLotteryAllItem.winner.lucky_code;
                luckyCodeText.setText(luckeCode);
                String endTime = CXTimeUtil.getTimeYMDHMS(tmpLotteryAllItem.end_time);
                endTimeText.setText("" + endTime);
            }
        }
    }

    /**
     * Animates the rate view to a refreshed value, but only when the value changed. Example: shown
     * "8.5", refresh "8.5" skips; refresh "9.0" counts up over 2000 ms to 9.0 and stores "9.0". On
     * the first refresh, discountRate is null, so it always animates.
     */
    private void updateDiscountRate(DiscountRateRefreshInfo info)
    {
        CXLog.d(TAG, "setDiscountRateInfo");
        if (TextUtils.isEmpty(discountRate) || !discountRate.equals(info.discount_rate))
        { //刷新discount_rate
            CXLog.d(TAG, "TextUtils.isEmpty mRefreshDiscountRate" + discountRate);
            // Float.parseFloat throws NumberFormatException when discount_rate is not a number.
            discountRateView.withNumber(Float.parseFloat(info.discount_rate));
            discountRateView.setDuration(2000L);
            discountRateView.start();
            discountRate = info.discount_rate;
        }
    }

    /**
     * Pushes joinRecords, which returnDatas set just before this call, into the adapter and
     * decides paging. Example: a 10-row reply enables get-more; a 7-row reply ends paging.
     */
    private void onJoinRecordLoaded(JoinRecordInfo info)
    {
        // Clears the list's loading-more state first, so a later scroll can trigger onGetMore
        // again.
        joinRecordList.getMoreComplete();
        joinRecordAdapter.setDatas(joinRecords);
        if (null != joinRecords && joinRecords.size() == LOADING_NUM)
        {
            joinRecordList.setHasMore();
        }
        else
        {
            joinRecordList.setNoMore();
        }
    }

    /**
     * Binds a detail reply to the header in one of three states. Closed and unpublished shows the
     * publish background, bottom bar and coupon list. Not closed shows the buy button and coupon
     * list. Closed and published shows the winner and purchase info. Coupon ranges are expanded
     * into couponDatas and capped for display by addCoupouBalDatas.
     */
    private void bindProductDetail(ProDetailInfo detailInfo)
    {
        // Clears the coupon lists left by an earlier bind, but only when both already hold
        // entries.
        if (couponDatas != null && couponDatas.size() > 0 && couponDisplayList != null && couponDisplayList.size() > 0)
        {
            couponDatas.clear();
            couponDisplayList.clear();
        }
        // Collects every image URL for the carousel. The carousel is only set when there is at
        // least one image, so an empty list leaves the earlier images in place.
        ArrayList<ImageURLItem> imageUrlList = detailInfo.goods.goods_images;

        GoodsInfo singleGoodItem = detailInfo.goods;

        ArrayList<String> product_image = new ArrayList<String>();

        for (int i = 0; i < imageUrlList.size(); i++)
        {
            String product_image_url = imageUrlList.get(i).img_url;
            product_image.add(product_image_url + "");
        }

        if (imageUrlList.size() > 0)
        {
            imageCycleView.setImageResources(product_image, imageCycleListener);
        }

        discountPriceText.setText(detailInfo.discount_price + "");
        marketPriceText.setText(detailInfo.market_price + "");
        discountSnHeadText.setText(detailInfo.discount_sn + "");
        // setFlags replaces all paint flags, anti-aliasing included. setAntiAlias must therefore
        // come after it, or the struck-through price renders jagged.
        marketPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        marketPriceText.getPaint().setAntiAlias(true);
        strikePriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        strikePriceText.getPaint().setAntiAlias(true);
        couponNumText.setText(detailInfo.coupon_num + "");

        String startTime = CXTimeUtil.getTimeYMDHMS(detailInfo.start_time);
        startTimeText.setText(startTime);

        // Unlike updateDiscountRate, this animates on every bind and does not update discountRate.
        // The first refresh therefore animates again even when the value is unchanged.
        discountRateView.withNumber(Float.parseFloat(detailInfo.discount_rate));
        discountRateView.setDuration(2000L);
        discountRateView.start(); //从0开始到左边的值

        // A missing provider hides the whole provider row; otherwise the name is underlined to
        // show it is clickable (see the tv_provider_name click).
        if (detailInfo.provider != null)
        {
            providerNameText.setText(detailInfo.provider.compay_name);
            providerNameText.getPaint().setFlags((Paint.UNDERLINE_TEXT_FLAG));
            providerNameText.getPaint().setAntiAlias(true);
        }
        else
        {
            providerLayout.setVisibility(View.GONE);
        }

        // Despite the name, this shows the formatted end time once; it does not tick.
        String endTimeCountdown = CXTimeUtil.getTimeYMDHMS(detailInfo.end_time);
        endTimeCountdownText.setText(endTimeCountdown);

        // 关闭订单
        if (detailInfo.close && !detailInfo.publish)
        {
            // State: closed but result not yet published.
            contentLayout.setVisibility(View.GONE);
            contentLayout.setBackgroundResource(R.drawable.bg_product_detial_publish);
            buyButton.setVisibility(View.GONE);
            bottomBarLayout.setVisibility(View.VISIBLE);
            detailInfoLayout.setVisibility(View.VISIBLE);
            // Each coupon_arr entry holds one number or an inclusive range of two. Example:
            // [[5],[3,6]] yields "5  ","3  ","4  ","5  ","6  ". Entries of any other size are
            // skipped, and every value gets two trailing spaces.
            if (detailInfo.user_coupon != null && detailInfo.user_coupon.coupon_arr != null && detailInfo.user_coupon.coupon_arr.size() > 0)
            {
                couponListLayout.setVisibility(View.VISIBLE);
                couponQtyCountText.setText("" + detailInfo.user_coupon.coupon_qty);
                for (int i = 0; i < detailInfo.user_coupon.coupon_arr.size(); i++)
                {
                    if (detailInfo.user_coupon.coupon_arr.get(i).size() == 1)
                    {
                        couponDatas.add(detailInfo.user_coupon.coupon_arr.get(i).get(0) + "  ");
                    }
                    else if (detailInfo.user_coupon.coupon_arr.get(i).size() == 2)
                    {
                        int startNum = detailInfo.user_coupon.coupon_arr.get(i).get(0);
                        int endNum = detailInfo.user_coupon.coupon_arr.get(i).get(1);
                        for (int j = startNum; j <= endNum; j++)
                        {
                            couponDatas.add(j + "  ");
                        }
                    }
                }
                // The full expanded list goes in, and addCoupouBalDatas appends at most eight
                // cells for display.
                addCoupouBalDatas(couponDatas);
                noCouponLayout.setVisibility(View.GONE);
            }
            else
            {
                couponListLayout.setVisibility(View.GONE);
                noCouponLayout.setVisibility(View.VISIBLE);
            }
            setProDeatiledDec(detailInfo, R.drawable.icon_publish_lottery);
        }
        else if (!detailInfo.close){// 未关闭 认为是正常可用商品
            // State: still open for buying. The buy button replaces the bottom bar, and the
            // discount block is hidden.
            detailInfoLayout.setVisibility(View.VISIBLE);
            discountLayout.setVisibility(View.GONE);
            contentLayout.setVisibility(View.VISIBLE);
            buyButton.setVisibility(View.VISIBLE);
            bottomBarLayout.setVisibility(View.GONE);
            // The quantity is shown whenever user_coupon exists, even with an empty coupon_arr,
            // while the list below needs a non-empty array.
            if (detailInfo.user_coupon != null)
            {
                couponQtyCountText.setText(detailInfo.user_coupon.coupon_qty + "");
            }

            if (detailInfo.user_coupon != null && detailInfo.user_coupon.coupon_arr != null && detailInfo.user_coupon.coupon_arr.size() > 0)
            {
                couponListLayout.setVisibility(View.VISIBLE);
                noCouponLayout.setVisibility(View.GONE);
                for (int i = 0; i < detailInfo.user_coupon.coupon_arr.size(); i++)
                {
                    if (detailInfo.user_coupon.coupon_arr.get(i).size() == 1)
                    {
                        couponDatas.add(detailInfo.user_coupon.coupon_arr.get(i).get(0) + "  ");
                    }
                    else if (detailInfo.user_coupon.coupon_arr.get(i).size() == 2)
                    {
                        int startNum = detailInfo.user_coupon.coupon_arr.get(i).get(0);
                        int endNum = detailInfo.user_coupon.coupon_arr.get(i).get(1);
                        for (int j = startNum; j <= endNum; j++)
                        {
                            couponDatas.add(j + "  ");
                        }
                    }
                }
                addCoupouBalDatas(couponDatas);
            }
            else
            {
                couponListLayout.setVisibility(View.GONE);
                noCouponLayout.setVisibility(View.VISIBLE);
            }
            discountSnCodeText.setText(detailInfo.discount_sn);
            // Each state puts its own icon drawable in front of the description text.
            setProDeatiledDec(detailInfo, R.drawable.icon_publish_inprogress);
        }
        else if(detailInfo.publish){
            // State: closed and published. The buy button and bottom bar are switched only when
            // the viewer has coupon data.
            if (detailInfo.user_coupon != null)
            {
                buyButton.setVisibility(View.GONE);
                bottomBarLayout.setVisibility(View.VISIBLE);
                contentLayout.setBackgroundResource(R.drawable.bg_product_detial_publish);
            }
            // 中奖用户信息
            if (null != detailInfo.winner && null != detailInfo.goods)
            {
                // Copies the detail into a PassedLotteryAllItem so showWinnerInfo can serve this
                // page and lottery-history items alike. winner and user_offer are shared objects,
                // not copies, so the per-field assignments below write values back onto
                // themselves.
                PassedLotteryAllItem tmpLotteryAllItem = new PassedLotteryAllItem();
                tmpLotteryAllItem.winner = detailInfo.winner;
                tmpLotteryAllItem.winner.head_url = detailInfo.winner.head_url;
                tmpLotteryAllItem.winner.nickname = detailInfo.winner.nickname;
                tmpLotteryAllItem.winner.user_city = detailInfo.winner.user_city;
                tmpLotteryAllItem.winner.user_no = detailInfo.winner.user_no;
                tmpLotteryAllItem.discount_sn = detailInfo.discount_sn;
                tmpLotteryAllItem.winner.lucky_code = detailInfo.winner.lucky_code;
                tmpLotteryAllItem.publish = detailInfo.publish;
                tmpLotteryAllItem.discount_rate = detailInfo.discount_rate;
                if (null != detailInfo.goods.goods_images && detailInfo.goods.goods_images.size() > 0)
                {
                    tmpLotteryAllItem.goods_img_url = detailInfo.goods.goods_images.get(0).img_url;
                }
                tmpLotteryAllItem.goods_name = detailInfo.goods.goods_name;
                tmpLotteryAllItem.market_price = detailInfo.market_price;
                tmpLotteryAllItem.discount_price = detailInfo.discount_price;
                tmpLotteryAllItem.end_time = detailInfo.end_time;
                if (null != detailInfo.user_offer)
                {
                    tmpLotteryAllItem.user_offer = detailInfo.user_offer;
                    tmpLotteryAllItem.user_offer.act_pay = detailInfo.user_offer.act_pay;
                    tmpLotteryAllItem.user_offer.act_show = detailInfo.user_offer.act_show;
                    tmpLotteryAllItem.user_offer.deadline = detailInfo.user_offer.deadline;
                    tmpLotteryAllItem.user_offer.expires = detailInfo.user_offer.expires;
                    tmpLotteryAllItem.user_offer.my_price = detailInfo.user_offer.my_price;
                }
                // Runs after the purchase-info fields are set, since showWinnerInfo reads
                // user_offer.act_pay to choose between the purchase panel and the winner card.
                showWinnerInfo(tmpLotteryAllItem);
            }
            // The coupon section shows only when the viewer holds at least one coupon entry.
            if (detailInfo != null && detailInfo.user_coupon != null && detailInfo.user_coupon.coupon_arr != null
                && detailInfo.user_coupon.coupon_arr.size() > 0)
            {
                couponSectionLayout.setVisibility(View.VISIBLE);
            }
            else
            {
                couponSectionLayout.setVisibility(View.GONE);
            }
            setProDeatiledDec(detailInfo, R.drawable.icon_publish_result);
            if (detailInfo != null && detailInfo.user_coupon != null)
            {
                couponQtyText.setText(detailInfo.user_coupon.coupon_qty + "");
            }
            // Expands the viewer's coupons for the grids the same way as the other two states.
            if (detailInfo != null && detailInfo.user_coupon != null && detailInfo.user_coupon.coupon_arr != null
                && detailInfo.user_coupon.coupon_arr.size() > 0)
            {
                for (int i = 0; i < detailInfo.user_coupon.coupon_arr.size(); i++)
                {
                    if (detailInfo.user_coupon.coupon_arr.get(i).size() == 1)
                    {
                        couponDatas.add(detailInfo.user_coupon.coupon_arr.get(i).get(0) + "  ");
                    }
                    else if (detailInfo.user_coupon.coupon_arr.get(i).size() == 2)
                    {
                        int startNum = detailInfo.user_coupon.coupon_arr.get(i).get(0);
                        int endNum = detailInfo.user_coupon.coupon_arr.get(i).get(1);
                        for (int j = startNum; j <= endNum; j++)
                        {
                            couponDatas.add(j + "  ");
                        }
                    }
                }
                addCoupouBalDatas(couponDatas);
            }
            // When the viewer has a pending payment and holds coupons, the coupon section is
            // hidden and the coupon quantity moves to the purchase panel's counter.
            if (detailInfo != null && detailInfo.user_offer != null && detailInfo.user_offer.act_pay && detailInfo.user_coupon != null
                && detailInfo.user_coupon.coupon_arr != null && detailInfo.user_coupon.coupon_arr.size() > 0)
            {
                for (int i = 0; i < detailInfo.user_coupon.coupon_arr.size(); i++)
                {
                    if (detailInfo.user_coupon.coupon_arr.get(i).size() == 1)
                    {
                        couponDatas.add(detailInfo.user_coupon.coupon_arr.get(i).get(0) + "  ");
                    }
                    else if (detailInfo.user_coupon.coupon_arr.get(i).size() == 2)
                    {
                        int startNum = detailInfo.user_coupon.coupon_arr.get(i).get(0);
                        int endNum = detailInfo.user_coupon.coupon_arr.get(i).get(1);
                        for (int j = startNum; j <= endNum; j++)
                        {
                            couponDatas.add(j + "  ");
                        }
                    }
                }
                couponSectionLayout.setVisibility(View.GONE);
                tvCoupouBalNumToBuy.setText("" + detailInfo.user_coupon.coupon_qty);
            }
        }
    }

    /**
     * Loading state: hides the list, the scroll content and the error view. It runs before every
     * detail request.
     */
    private void showLoading()
    {
        joinRecordList.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
        errorView.setVisibility(View.GONE);
        scrollView.setVisibility(View.GONE);
        contentLayout.setVisibility(View.GONE);
    }

    /**
     * Static entry point for outside code, such as the refresh task, to start a discount-rate
     * request on this activity.
     */
    public static void refreshDiscountRate(ProductDetailedActivity activity)
    {
        activity.requestDiscountRateRefresh2();
    }

    /**
     * Lets outside code reach the private refresh task, for example to post it again through
     * getUiHandler.
     */
    public static CountDownRefreshRunnable getRefreshTask(ProductDetailedActivity activity)
    {
        return activity.discountRateRefreshTask;
    }

    /**
     * Error state. Its retry button (btn_retry) goes back through showLoading and
     * loadProductDetail.
     */
    private void showError()
    {
        joinRecordList.setVisibility(View.GONE);
        errorView.setVisibility(View.VISIBLE);
        scrollView.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);
        contentLayout.setVisibility(View.GONE);
    }

    /**
     * Exposes the main-thread handler that the refresh task is posted on.
     */
    public static Handler getUiHandler(ProductDetailedActivity activity)
    {
        return activity.uiHandler;
    }

    /**
     * Resolves the discount sn from the starting intent and sends the detail request. Its reply,
     * or a network error, comes back through returnDatas or onNetError. Views must already exist,
     * since showLoading runs first.
     */
    private void loadProductDetail()
    {
        showLoading();
        panicBuyingManager = new PanicBuyingManager(this);
        userToken = CXPreferencesUtil.readString(getApplicationContext(), "user_token", "");
        // 获取传递过来的参数
        Intent panicBuyListIntent = getIntent();
        if (panicBuyListIntent != null)
        {
            productItem = (ProductItem) panicBuyListIntent.getSerializableExtra("panicBuyList");
            passedLotteryItem = (PassedLotteryAllItem) panicBuyListIntent.getSerializableExtra("PassedLotteryAllItem");
            // The product sn comes, in order of precedence, from a ProductItem, then a
            // PassedLotteryAllItem, then a plain discount_sn string extra. In the last case
            // goodsId comes with the detail. If none supplies an sn, no request is sent and the
            // loading view stays up.
            if (productItem != null)
            {
                discountSn = productItem.discount_sn;
                goodsId = productItem.goods_id;
            }
            else if (passedLotteryItem != null)
            {
                discountSn = passedLotteryItem.discount_sn;
                goodsId = passedLotteryItem.goods_id;
            }
            else
            {
                discountSn = panicBuyListIntent.getStringExtra(DISCOUNT_SN_KEY);
            }
        }
        // The request needs both values; goodsId may still be unset here and is filled from the
        // reply.
        if (userToken != null && discountSn != null)
        {
            CXLog.d(TAG, "requestProDetail requestdiscount_sn = " + discountSn + " user_token = " + userToken);
            panicBuyingManager.requestProDetail(discountSn, userToken);
        }
    }

    /**
     * requestWindowFeature must come before setContentView; Android refuses window features once
     * content is set. initViews must run before loadProductDetail, because showLoading touches the
     * views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_goods_detailed);
        // Get params from another intent
        fromBuyRecord = getIntent().getBooleanExtra("fromBuyRecode",false);
        fromNotification = getIntent().getBooleanExtra("comeBackNotifaction", false);
        // Init the view about activity
        initViews();
        loadProductDetail();
    }

    /**
     * Looks up and wires every view. Most detail widgets live in headerView, which scrolls as the
     * join-record list's header, so they are found through headerView rather than the activity. It
     * also creates the shared coupon adapter and the join-record adapter.
     */
    private void initViews()
    {
        // Inflated without a parent, because addHeaderView below attaches it to the list.
        headerView = LayoutInflater.from(mContext).inflate(R.layout.header_product_detailed, null);

        backButton = (ImageButton) findViewById(R.id.back_btn);

        loadingView = findViewById(R.id.loading_layout);
        errorView = findViewById(R.id.error_layout);

        errorView.findViewById(R.id.btn_retry).setOnClickListener(this);
        joinRecordList = (GetMoreListView) findViewById(R.id.lv_join_record);
        joinRecordList.setOnGetMoreListener(this);
        joinRecordList.addHeaderView(headerView);
        contentLayout = (LinearLayout) findViewById(R.id.ll_product_info);

        scrollView = (ScrollView) findViewById(R.id.sv_product_info);

        lotteryResultLayout = (RelativeLayout) headerView.findViewById(R.id.rl_lottery_result);
        shareOrderLayout = (RelativeLayout) headerView.findViewById(R.id.rl_share_orders);
        lotteryResultLayout.setOnClickListener(this);
        shareOrderLayout.setOnClickListener(this);

        buyButton = (Button) findViewById(R.id.btn_buy);
        buyButton.setOnClickListener(this);

        imageCycleView = (ImageCycleView) headerView.findViewById(R.id.icv_product);
        descriptionText = (TextView) headerView.findViewById(R.id.tv_product_description);
        discountPriceText = (TextView) headerView.findViewById(R.id.tv_product_discount_price);
        discountRateView = (RiseNumberTextView) headerView.findViewById(R.id.tv_discount_rate);
        marketPriceText = (TextView) headerView.findViewById(R.id.tv_product_market_price);
        couponNumText = (TextView) headerView.findViewById(R.id.tv_product_coupon_num);
        startTimeText = (TextView) headerView.findViewById(R.id.tv_product_start_time);
        strikePriceText = (TextView) headerView.findViewById(R.id.tv_product_strike_price);

        //中奖公布
        discountLayout = (RelativeLayout) headerView.findViewById(R.id.rl_pro_discount);
        noCouponLayout = (LinearLayout) headerView.findViewById(R.id.ll_no_coupon);
        winnerSectionLayout = (LinearLayout) headerView.findViewById(R.id.ll_section_user_detail_info);
        winnerLayout = (LinearLayout) headerView.findViewById(R.id.ll_winner_info);
        couponSectionLayout = (LinearLayout) headerView.findViewById(R.id.ll_section_coupon_require);
        winnerHeadView = (CircleImageView) headerView.findViewById(R.id.iv_winner_photo);
        winnerNickText = (TextView) headerView.findViewById(R.id.tv_winner_nick);
        winnerCityText = (TextView) headerView.findViewById(R.id.tv_winner_city);
        winnerUserNoText = (TextView) headerView.findViewById(R.id.tv_winner_user_no);
        discountSnText = (TextView) headerView.findViewById(R.id.tv_winner_product_sn);
        endTimeText = (TextView) headerView.findViewById(R.id.tv_winner_win_time);
        luckyCodeText = (TextView) headerView.findViewById(R.id.tv_winner_lucky_code);
        calDetailButton = (Button) headerView.findViewById(R.id.btn_cal_detail);
        calDetailButton.setOnClickListener(this);
        couponQtyText = (TextView) headerView.findViewById(R.id.tv_coupon_num);

        detailInfoLayout = (LinearLayout) headerView.findViewById(R.id.ll_product_detail_info);
        discountSnCodeText = (TextView) headerView.findViewById(R.id.tv_pro_discount_sn_code);
        endTimeCountdownText = (TextView) headerView.findViewById(R.id.tv_endtime_countdown);
        couponListLayout = (LinearLayout) headerView.findViewById(R.id.ll_section_coupon_day);
        calDetailButtonTop = (Button) headerView.findViewById(R.id.btn_show_cal_detail);
        calDetailButtonTop.setOnClickListener(this);
        imageTextDetailLayout = (RelativeLayout) headerView.findViewById(R.id.rl_image_text_detail);
        imageTextDetailLayout.setOnClickListener(this);
        shareOrdersButton = (Button) headerView.findViewById(R.id.btn_share_orders);
        shareOrdersButton.setOnClickListener(this);
        couponQtyCountText = (TextView) headerView.findViewById(R.id.tv_coupon_qty);

        backButton.setOnClickListener(this);
        providerLayout = (LinearLayout) headerView.findViewById(R.id.ll_provider);
        providerNameText = (TextView) headerView.findViewById(R.id.tv_provider_name);
        providerNameText.setOnClickListener(this);

        purchaseInfoLayout = (LinearLayout) headerView.findViewById(R.id.ll_purchase_info);
        tvDiscountPriceToBuy = (TextView) headerView.findViewById(R.id.tv_price);
        tvDeadline = (TextView) headerView.findViewById(R.id.tv_dead_line);
        tvExpires = (TextView) headerView.findViewById(R.id.tv_expirse);
        tvProNameToBuy = (TextView) headerView.findViewById(R.id.tv_pro_name);
        btnPurchaseImmi = (Button) headerView.findViewById(R.id.btn_purchase_immediately);
        tvCoupouBalNumToBuy = (TextView) headerView.findViewById(R.id.tv_coupou_bal_num);

        discountSnHeadText = (TextView) headerView.findViewById(R.id.tv_pro_discount_sn);
        bottomBarLayout = (RelativeLayout) findViewById(R.id.rl_bottom_bar);
        bottomActionButton = (Button) findViewById(R.id.btn_bottom_action);
        bottomActionButton.setOnClickListener(this);

        couponGrid = (GridView) findViewById(R.id.grid_view);
        couponGridSecond = (GridView) findViewById(R.id.grid_view_second_line);
        couponGridThird = (GridView) findViewById(R.id.grid_view_thrid_line);
        // The three coupon grids have separate click listeners but share one adapter, so all three
        // show the same cells.
        couponGrid.setOnItemClickListener(new CouponItemClickListener2(this));
        couponGridSecond.setOnItemClickListener(new CouponBalsClickListener(this));
        couponGridThird.setOnItemClickListener(new CouponCountDownClickListener(this));

        // Created here so bindProductDetail can append to them without null checks.
        couponDatas = new ArrayList<String>();
        couponDisplayList = new ArrayList<String>();
        coupouBalAdapter = new CoupouBalAdapter(this.mContext);
        couponGrid.setAdapter(coupouBalAdapter);
        couponGridSecond.setAdapter(coupouBalAdapter);
        couponGridThird.setAdapter(coupouBalAdapter);

        // This manager is replaced by loadProductDetail right after initViews.
        panicBuyingManager = new PanicBuyingManager(this);

        joinRecordAdapter = new JoinRecordAdapter(getApplicationContext());
        joinRecordList.setAdapter(joinRecordAdapter);

        //title
        titleText = (TextView) findViewById(R.id.title);
        titleText.setText("商品详情");
    }

    /**
     * Sends a rate-refresh request through a new local manager, so the detail manager's state is
     * untouched. Nothing is sent until both token and sn are known.
     */
    private void requestDiscountRateRefresh2()
    {
        if (userToken != null && discountSn != null)
        {
            PanicBuyingManager panicBuyingManager = new PanicBuyingManager(this);
            panicBuyingManager.requestDiscountRateRefresh(userToken, discountSn);
        }
    }


    /**
     * 添加代金券显示信息
     */
    public void addCoupouBalDatas(ArrayList<String> couponIdList)
    {
        // Caps the grid at eight cells. Example: 5 ids show all 5; 12 ids show the first 7
        // followed by a "查看更多" cell, 8 in total. Cells are appended to couponDisplayList, which is
        // cleared only at the start of bindProductDetail.
        int listSize = couponIdList.size();
        if (listSize <= 8)
        {
            for (int i = 0; i < couponIdList.size(); i++)
            {
                couponDisplayList.add(couponIdList.get(i));
            }

        }
        else
        {
            // 只显示前7个，最后一格为"查看更多"
            for (int i = 0; i < 7; i++)
            {
                couponDisplayList.add(couponIdList.get(i));
            }
            couponDisplayList.add("查看更多");
        }

        // The whole accumulated display list is handed to the shared adapter that feeds all three
        // grids.
        coupouBalAdapter.addDatas(couponDisplayList);
    }

    /**
     * One switch dispatches every click wired in initViews by view id.
     */
    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.back_btn://返回的上级页面
                // Unless opened from the buy record or a notification, leaving goes back to
                // MainFragmentActivity with flags asking it to refresh user info and the panic-buy
                // list; onKeyDown repeats this for the hardware Back key.
                if (!fromBuyRecord && !fromNotification)
                {
                    Intent i = new Intent(this, MainFragmentActivity.class);
                    i.putExtra("updateUserInfo", true);
                    i.putExtra("isRefreshPanicBuy", true);
                    startActivity(i);
                    finish();
                }
                else
                {
                    finish();
                }
                break;

            // The sn extra is added only when the page was opened with a ProductItem, so other
            // launch routes open CalDetailedActivity without one.
            case R.id.btn_show_cal_detail:
                Intent i = new Intent(this, CalDetailedActivity.class);
                if (productItem != null)
                {
                    i.putExtra(DISCOUNT_SN_KEY, productItem.discount_sn);
                }
                startActivity(i);
                break;

            // Buying needs a ProductItem and a login token. The item comes from the intent, or
            // failing that is built from the loaded detail.
            case R.id.btn_buy:
                CXLog.d(TAG, "R.id.btn_buy ");
                Intent intent = getIntent();
                ProductItem productItemFromList = null;
                if (intent != null)
                {
                    productItemFromList = (ProductItem) intent.getSerializableExtra("panicBuyList");
                }

                if (productItemFromList == null)
                {

                    // 没有传入商品时由商品详情组装
                    if (detailInfo != null && detailInfo.goods != null && detailInfo.goods.goods_images != null)
                    {
                        // Only the fields listed here are set. single_min is logged because the
                        // quantity chooser depends on it.
                        productItemFromList = new ProductItem();
                        if (detailInfo.goods.goods_images.size() > 0)
                        {
                            productItemFromList.goods_img_url = detailInfo.goods.goods_images.get(0).img_url;
                        }
                        productItemFromList.goods_id = detailInfo.goods.goods_id;
                        productItemFromList.goods_name = detailInfo.goods.goods_name;
                        productItemFromList.market_price = detailInfo.market_price;
                        productItemFromList.discount_price = detailInfo.discount_price;
                        productItemFromList.discount_rate = detailInfo.discount_rate;
                        productItemFromList.discount_sn = detailInfo.discount_sn;
                        productItemFromList.single_min = detailInfo.single_min;
                        productItemFromList.end_time = detailInfo.end_time;
                        CXLog.d(TAG, "detailInfo.single_min =" + detailInfo.single_min);
                        CXLog.d(TAG, "productItem.single_min =" + productItemFromList.single_min);
                    }
                }

                Intent params = new Intent(this, ProductNumberChooseActivity.class);
                String userToken = CXPreferencesUtil.readString(this, "user_token", "");
                // With a token but no item, for example before the detail loads, the click does
                // nothing.
                if (productItemFromList != null && !TextUtils.isEmpty(userToken))
                {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("productItem", productItemFromList);
                    params.putExtras(bundle);
                    startActivity(params);
                }
                else if (TextUtils.isEmpty(userToken))
                {//进购买界面，没有登陆的处理
                    // This activity is finished after sending the user to log in, so the product
                    // page is not kept behind the login screen.
                    Intent i_login = new Intent(this, LoginActivity.class);
                    startActivity(i_login);
                    finish();

                }
                break;
            case R.id.btn_bottom_action:
                // Opens another instance of this activity for the hot item's sn. Without a hot
                // item, no sn extra is passed and that instance has no sn to request with.
                Intent intentToProDetail = new Intent(this, ProductDetailedActivity.class);
                if (detailInfo != null && detailInfo.hot_item != null)
                {
                    intentToProDetail.putExtra(DISCOUNT_SN_KEY, detailInfo.hot_item.discount_sn);
                }
                startActivity(intentToProDetail);
                break;

            // Unlike btn_show_cal_detail, this takes the sn from the loaded detail and does
            // nothing before it arrives.
            case R.id.btn_cal_detail://计算详情
                Intent intentPlus = new Intent(this, CalDetailedActivity.class);
                if (null != detailInfo)
                {
                    CXLog.d(TAG, "allItem != null");
                    intentPlus.putExtra(DISCOUNT_SN_KEY, detailInfo.discount_sn);
                    startActivity(intentPlus);
                }
                break;

            case R.id.btn_share_orders:
                Intent iShareOrders = new Intent(this, IShareOrdersActivity.class);
                if (!TextUtils.isEmpty(discountSn))
                {
                    iShareOrders.putExtra(DISCOUNT_SN_KEY, discountSn);
                }
                startActivity(iShareOrders);
                break;

            case R.id.rl_lottery_result://公布结果

                Intent i_result = new Intent(this, PassedLotteryResultActivity.class);
                // goodsId defaults to 0, so this check passes even before a detail has set it; the
                // id is sent as a string.
                if (goodsId >= 0)
                {
                    Log.i(TAG, "goods_id =" + goodsId);
                    i_result.putExtra("goods_id", goodsId + "");
                    startActivity(i_result);
                }
                break;

            case R.id.rl_share_orders://晒单分享

                Intent intentShareOrder = new Intent(this, ShareOrderActivity.class);
                intentShareOrder.putExtra("extra_show_all", true);
                intentShareOrder.putExtra("is_from_panicbuy_record", false);
                startActivity(intentShareOrder);
                break;

            case R.id.rl_image_text_detail://图文详情
                if (getIntent() != null)
                {
                    ProductItem extraItem = (ProductItem) getIntent().getSerializableExtra("panicBuyList");
                }
                Intent intentImagetxtDetail = new Intent(this, ImageTextDetailedActivity.class);
                if (detailInfo.goods.goods_desc_url != null)
                {
                    intentImagetxtDetail.putExtra("goods_desc_url", detailInfo.goods.goods_desc_url);
                }
                startActivity(intentImagetxtDetail);
                break;

            // Reruns the full load, including the intent parsing, after a failed detail request.
            case R.id.btn_retry://商品详情失败重新加载
                showLoading();
                loadProductDetail();
                break;
            // The website URL is passed only when the detail has a provider; the row is hidden
            // otherwise.
            case R.id.tv_provider_name://供应商详情
                Intent providerIntent = new Intent(this, ProviderDetailedActivity.class);
                if (null != detailInfo && detailInfo.provider != null)
                {
                    providerIntent.putExtra("webUrl", detailInfo.provider.website_url);
                }
                startActivity(providerIntent);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();

    }

    @Override
    protected void onResume()
    {
        super.onResume();
    }

    /**
     * Asks for the next page, using the adapter's row count as the offset. Example: 10 rows shown
     * request rows 10 to 19. The reply comes back as a join-record type in returnDatas.
     */
    @Override
    public void onGetMore()
    {
        if (!TextUtils.isEmpty(discountSn))
        {
            panicBuyingManager.requestJoinRecord(discountSn, joinRecordAdapter.getCount(), LOADING_NUM);
        }
    }

    /**
     * Mirrors the back_btn click for the hardware Back key: a buy-record or notification launch
     * just finishes, and any other launch reopens MainFragmentActivity with its refresh flags
     * first.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Only Back behaves like the back button; other keys go to default handling. Returning
        // false also leaves the key to default handling.
        if (keyCode != KeyEvent.KEYCODE_BACK)
        {
            return super.onKeyDown(keyCode, event);
        }
        if (fromBuyRecord || this.fromNotification)
        {
            finish();
        }
        else
        {
            Intent i = new Intent(this, MainFragmentActivity.class);
            i.putExtra("updateUserInfo", true);
            i.putExtra("isRefreshPanicBuy", true);
            startActivity(i);
            finish();
        }
        return false;
    }

    /**
     * Shows the error view only when no detail has been loaded yet. Failures of later join-record
     * or rate requests leave the shown content in place.
     */
    @Override
    public void onNetError(int requestType, int errCatalog, String message)
    {
        CXLog.d(TAG, "onNetError");
        if (detailInfo == null)
        {
            showError();
        }
    }

    /**
     * Removes any pending run of the refresh task so it stops while the activity is not visible.
     * Within this class the task is posted only in returnDatas, after a detail reply.
     */
    @Override
    protected void onStop()
    {
        super.onStop();
        uiHandler.removeCallbacks(discountRateRefreshTask);
    }

    /**
     * Handles every manager reply. A null object is ignored for every type, though showContent has
     * already run.
     */
    @Override
    public void returnDatas(Object object, int order)
    {
        // Switches to content even for a null reply, replacing the loading view.
        showContent();
        // 1005: 商品详情, 1006: 参与记录, 1027: 折扣率刷新
        if (PanicBuyingManager.PANIC_BUYING_PRODUCT_DETAIL_TYPE == order && object != null)
        {
            detailInfo = (ProDetailInfo) object;
            // Overrides any goods id taken from the intent, which also covers launches that passed
            // only an sn extra.
            goodsId = detailInfo.goods.goods_id;
            Log.i(TAG, "requestType = " + order + "productInfo = " + detailInfo.discount_sn);
            bindProductDetail(detailInfo);

            if (userToken != null && discountSn != null)
            {
                // The first join-record page starts at offset 0. The refresh task is then posted
                // once, so rate refreshing starts only after the page has content.
                panicBuyingManager.requestJoinRecord(discountSn, 0, LOADING_NUM);
            }
            // 页面加载完成 开启更新折扣率的倒计时更新
            uiHandler.post(discountRateRefreshTask);
        }
        else if (PanicBuyingManager.PANIC_BUYING_JOIN_RECORD_TYPE == order && object != null)
        {
            JoinRecordInfo recordInfo = (JoinRecordInfo) object;
            Log.i(TAG, "PANIC_BUYING_JOIN_RECORD_TYPE recordInfo.list.size() = " + (recordInfo.list == null ? 0 : recordInfo.list.size()));
            // A missing list becomes an empty one, so onJoinRecordLoaded sees size 0 and marks
            // that there are no more rows.
            joinRecords = recordInfo.list == null ? new ArrayList<JoinRecordItem>() : recordInfo.list;
            onJoinRecordLoaded(recordInfo);
        }
        else if (UrlConfig.DISCOUNT_RATE_REFRESH_TYPE == order && object != null)
        {
            // Hands the new rate to updateDiscountRate, which animates only when the value differs
            // from the one shown.
            DiscountRateRefreshInfo refreshInfo = (DiscountRateRefreshInfo) object;
            updateDiscountRate(refreshInfo);
        }


    }

    /**
     * Builds the description as an inline state icon followed by the goods name and intro. Callers
     * pass the drawable for the product's state, and the result replaces the text view's content.
     */
    public void setProDeatiledDec(ProDetailInfo info, int lotteryResourceId)
    {
        // The tab before the goods name indents it after the icon; the template formats the name
        // and intro, which are then parsed as HTML below.
        String desText = getString(R.string.product_desc_info , "\t"+info.goods.goods_name,info.goods.goods_intro);
        Bitmap bitmap =  BitmapFactory.decodeResource(getResources(),lotteryResourceId);
        ImageSpan imageSpan = new ImageSpan(this , bitmap,  DynamicDrawableSpan.ALIGN_BASELINE);
        // The four-character placeholder "icon" is fully covered by the span (indices 0 to 4), so
        // only the bitmap is drawn, aligned to the text baseline.
        SpannableString spannableString = new SpannableString("icon");
        spannableString.setSpan(imageSpan, 0,4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        descriptionText.setText(spannableString);
        // setText first, then append keeps the icon span as the leading part of the text.
        descriptionText.append(Html.fromHtml(desText));
    }
}
