/*
 * Static rules screen. It sets the title and back button, then fills five text views from string
 * resources run through Html.fromHtml, so markup in those strings shows as styled text. View and
 * resource numbers don't line up: view 3 shows msg3, while views 4 to 7 show msg6 to msg9. Only
 * the back button responds to clicks.
 */
package com.cx.discountbuy.ui;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.cx.discountbuy.CXActivity;
import com.cx.discountbuy.R;

/**
 * 规则介绍
 *
 */
public class RuleReferralActivity extends CXActivity implements View.OnClickListener{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rule_referral_activity);
        TextView mContenTitle = (TextView) findViewById(R.id.tv_conten_center);
        // The title goes into the shared header's center text view.
        mContenTitle.setText(R.string.rule_refrrall_title);
        ((ImageButton) findViewById(R.id.img_left)).setOnClickListener(this);
        ((TextView)findViewById(R.id.tv_rule_referral_3)).setText(Html.fromHtml(getString(R.string.rule_referral_msg3)));
        ((TextView)findViewById(R.id.rule_referral_4)).setText(Html.fromHtml(getString(R.string.rule_referral_msg6)));
        ((TextView)findViewById(R.id.rule_referral_5)).setText(Html.fromHtml(getString(R.string.rule_referral_msg7)));
        ((TextView)findViewById(R.id.rule_referral_6)).setText(Html.fromHtml(getString(R.string.rule_referral_msg8)));
        ((TextView)findViewById(R.id.rule_referral_7)).setText(Html.fromHtml(getString(R.string.rule_referral_msg9)));
    }

    @Override
    public void onClick(View v) {
        // Only the back image is handled. Clicks from any other view do nothing.
        switch (v.getId()){
            case R.id.img_left:
                finish();
                break;
        }
    }
}
