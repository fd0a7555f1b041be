/*
 * Full-screen recommended-product screen. It reads a RecommendHotProInfo from the
 * "recommend_hot_pro" extra and shows it only if the product's HD image is already in the image
 * loader's disk cache. Otherwise it finishes at once. When the image is found, it decodes it and
 * starts a Timer that runs a CountdownTask. It fills the price, discount and name views, and
 * fetches the user's info through HotProPresenter if a token is stored. onCreate's order matters:
 * the views must exist before bindData, and initData must set proInfo and the bitmap before
 * bindData reads them.
 */
package com.cx.discountbuy.ui;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.cx.discountbuy.MyApplication;
import com.cx.discountbuy.R;
import com.cx.discountbuy.callback.NetCallback;
import com.cx.discountbuy.net.NetErrorException;
import com.cx.discountbuy.panicbuying.HotProPresenter;
import com.cx.discountbuy.panicbuying.model.RecommendHotProInfo;
import com.cx.tools.ImageLoaderManager;
import com.cx.tools.SpUtils;

import java.io.File;
import java.util.Timer;

public class RecommendHotProActivity extends Activity implements View.OnClickListener,NetCallback{
    
    public static final String TAG = RecommendHotProActivity.class.getSimpleName();
    private TextView marketPriceView;
    private TextView marketPriceHintView;
    private TextView discountPriceView;
    private TextView discountRateView;
    TextView gotoView;
    private ImageView imageView;
    private Button buyButton;
    private TextView shortNameView;
    /**
     * Created only when the cached image is found, and cancelled when the skip text is clicked.
     */
    Timer countdownTimer;
    /**
     * Starts at 3, matching the 3-second delay before the first timer tick.
     */
    int countdown = 3 ;
    RecommendHotProInfo proInfo;
    /**
     * Decoded from the disk-cache file in initData and shown by bindData.
     */
    private Bitmap bitmap;
    
    /**
     * Skipped when no user token is stored. The presenter gets this activity, which is also a
     * NetCallback.
     */
    private void loadUserInfo(){
        String token = SpUtils.getValue(MyApplication.getInstance(), "user_token", "");
        if(!TextUtils.isEmpty(token)){
            new HotProPresenter(this).fetchInfo(token);
        }
    }

    private void initViews() {
        marketPriceView = (TextView) findViewById(R.id.tv_market_price);
        marketPriceHintView = (TextView) findViewById(R.id.tv_market_price_hint);
        discountPriceView = (TextView) findViewById(R.id.tv_dicount_price);
        discountRateView = (TextView) findViewById(R.id.tv_dicount_rate);
        gotoView= (TextView) findViewById(R.id.tv_goto);
        gotoView.setOnClickListener(this);
        imageView = (ImageView) findViewById(R.id.img_hot_pro);
        buyButton = (Button) findViewById(R.id.btn_buy);
        shortNameView = (TextView) findViewById(R.id.tv_pro_short_name);
        // The buy button's handler is its own class holding this activity.
        buyButton.setOnClickListener(new BuyClickListener(this));
    }

    private void initData() {
        // Null when the extra is absent, which the checks below catch.
        proInfo = (RecommendHotProInfo) getIntent().getSerializableExtra("recommend_hot_pro");
        File file= null;
        if(proInfo!=null && proInfo.item != null && proInfo.item.goods_hd_img_url !=null){
            file = ImageLoaderManager.getInstance(this).getImageLoader().getDiskCache().get(proInfo.item.goods_hd_img_url);
        }
        // finish does not return from onCreate, so bindData and loadUserInfo still run after it.
        if(file==null){
            finish();
        }else{
            // Decoded at full size with no sampling, unlike the image helpers in the crop screen.
            bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
            countdownTimer = new Timer();
            // The first run comes after 3000 ms and then one every 1000 ms, all on the Timer's own
            // thread, not the main thread.
            countdownTimer.schedule(new CountdownTask(this), 3 * 1000, 1000);
        }
    }

    
    private void bindData() {
        // With no info, nothing is bound and the views keep their layout defaults.
        if(proInfo==null || proInfo.item ==null){
            //错误
        }else{
            imageView.setImageBitmap(bitmap);
            // Appending "" turns the price into its text form for setText.
            String marketPrice = proInfo.item.market_price+"";
            String discountPrice = proInfo.item.discount_price+"";
            String discountRate = proInfo.item.discount_rate;
            marketPriceView.setText(marketPrice);
            discountPriceView.setText(discountPrice);
            discountRateView.setText(discountRate);
            shortNameView.setText(proInfo.item.goods_short_name);
            // setFlags replaces all paint flags, which clears anti-aliasing, so it is turned back
            // on right after for both views.
            marketPriceHintView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            marketPriceHintView.getPaint().setAntiAlias(true);
            marketPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            marketPriceView.getPaint().setAntiAlias(true);
        }
    }
    
    


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommend_hot_pro);
        initViews();
        initData();
        bindData();
        loadUserInfo();
    }
    
    public void closeActivity(){
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_goto:
                closeActivity();
                // The timer is cancelled and cleared so no further tick runs after the screen
                // closes. A second click then skips the cancel.
                if(countdownTimer != null){
                    countdownTimer.cancel();
                }
                countdownTimer = null;
                break;
            default:
                break;
        }
    }

    @Override
    public void onError(int requestCode, NetErrorException errorException) {

    }

    @Override
    public void onSuccess(Object object, int requestCode) {

    }

}
