/*
 * A fragment that shows two cooperation choices in a radio group, with intro and rules text and a
 * submit button. Submitting opens AppCooperationActivity when cooperationType is 1 and
 * ProductCooperateActivity when it is 2. cooperationType starts at 2. The public static helpers
 * let other classes set the type and reach the two layouts of a given instance.
 * CooperationTabCheckListener is given this fragment. onCreateView must call bindViews before
 * bindListeners, because the listeners are attached to views that bindViews looks up.
 */
package com.cx.discountbuy.ui.cooperation;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.cx.discountbuy.R;
import com.cx.discountbuy.ui.AppCooperationActivity;
import com.cx.discountbuy.ui.ProductCooperateActivity;

import unnamed.CooperationTabCheckListener;

public class CooperationFragment extends Fragment implements View.OnClickListener{
    public static final String TAG = CooperationFragment.class.getSimpleName();

    /**
     * 1 opens the app cooperation screen and 2 the product one; with any other value, submit does
     * nothing.
     */
    private int cooperationType = 2;

    private RadioGroup typeGroup;

    private RadioButton firstRadio;
    private RadioButton secondRadio;

    private LinearLayout secondLayout;
    private LinearLayout firstLayout;
    private Button submitButton;

    private TextView introText;
    private TextView rulesText;

    /**
     * Stores the type on the given fragment and returns the same value, so a caller can use it
     * inline.
     */
    public static int setCooperationType(CooperationFragment fragment, int type) {
        fragment.cooperationType = type;
        return type;
    }

    public static LinearLayout getSecondLayout(CooperationFragment fragment) {
        return fragment.secondLayout;
    }

    public static LinearLayout getFirstLayout(CooperationFragment fragment) {
        return fragment.firstLayout;
    }

    // top menu
    private void bindListeners() {
        // The check listener receives this fragment, so it can reach the static helpers above.
        typeGroup.setOnCheckedChangeListener(new CooperationTabCheckListener(this));
        submitButton.setOnClickListener(this);
    }

    private void bindViews(View parent) {
        typeGroup = (RadioGroup)parent.findViewById(R.id.type_group);

        firstRadio = (RadioButton)parent.findViewById(R.id.radio_first);

        secondRadio = (RadioButton)parent.findViewById(R.id.radio_second);

        submitButton = (Button)parent.findViewById(R.id.btn_submit);


        secondLayout = (LinearLayout)parent.findViewById(R.id.second);
        firstLayout = (LinearLayout)parent.findViewById(R.id.first);
        introText = (TextView)parent.findViewById(R.id.intro);
        // Passed through Html.fromHtml so the <br> tags in the string render as line breaks.
        introText.setText(Html.fromHtml("\u5408\u4f5c\u5546\u8d5e\u52a9\u5b9e\u7269\u5546\u54c1,1\u6298\u62a2\u8d2d\u6839\u636e\u5408\u4f5c\u5546\u8d5e\u52a9<br>\u5b9e\u7269\u5546\u54c1\u4ef7\u503c\uff0c\u5236\u5b9a\u5bf9\u5e94\u5468\u671f\u7684\u63a8\u5e7f\u65b9\u6848\u3002<br>\u5e76\u5229\u7528\u81ea\u8eab\u5f3a\u5927\u7684\u6d41\u91cf\u4e0e\u7528\u6237\u8d44\u6e90\uff0c\u628a\u5408\u4f5c\u5546<br>\u54c1\u724c\u53ca\u4ea7\u54c1\u4fe1\u606f\u5c55\u73b0\u7ed9\u7528\u6237\uff0c\u4fc3\u4f7f\u7528\u6237\u5173\u6ce8\u5408<br>\u4f5c\u5546\u54c1\u724c\u53ca\u4ea7\u54c1\uff0c\u6700\u7ec8\u8fbe\u6210\u4ea4\u6613\u3002"));

        rulesText = (TextView)parent.findViewById(R.id.rules);
        rulesText.setText(Html.fromHtml("1.\u5408\u4f5c\u5546\u8d5e\u52a9\u5b9e\u7269\u5546\u54c1\uff0c1\u6298\u62a2\u8d2d\u6839\u636e\u5408\u4f5c\u5546\u8d5e\u52a9\u5b9e\u7269\u5546\u54c1\u4ef7\u503c\uff0c\u5236\u5b9a\u5bf9\u5e94\u5468\u671f\u7684\u63a8\u5e7f\u65b9\u6848\u3002\u5e76\u5229\u7528\u81ea\u8eab\u5f3a\u5927\u7684\u6d41\u91cf\u4e0e\u7528\u6237\u8d44\u6e90\uff0c\u628a\u5408\u4f5c\u5546\u4ea7\u54c1\u53ca\u670d\u52a1\u4fe1\u606f\u5c55\u73b0\u7ed9\u7528\u6237\uff0c\u4fc3\u4f7f\u7528\u6237\u5173\u6ce8\u5408\u4f5c\u5546\u4ea7\u54c1\u53ca\u670d\u52a1\uff0c\u6700\u7ec8\u589e\u52a0\u5408\u4f5c\u5546\u4ea7\u54c1\u7684\u7528\u6237\u91cf\u3002<br>2.\u5408\u4f5c\u5546\u4e0d\u8d5e\u52a9\u5b9e\u7269\u5546\u54c1\uff0c\u6309\u5b9e\u9645\u63a8\u5e7f\u6548\u679c\u4ed8\u8d39\u3002\u53ef\u4ee5\u91c7\u7528CPA\uff0cCPS\u3001CPC\u7b49\u8ba1\u8d39\u6a21\u5f0f\u3002"));

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater,container,savedInstanceState);
        // Inflated with no parent, so the root's layout params are not taken from the container.
        View view = inflater.inflate(R.layout.cooperation_fragment,null);
        bindViews(view);
        bindListeners();
        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_submit:
                // Each screen is started through the fragment with an Intent built on the
                // application context.
                if(cooperationType == 1){

                    startActivity(new Intent(getActivity().getApplicationContext(), AppCooperationActivity.class));

                } else if(cooperationType == 2){

                    startActivity(new Intent(getActivity().getApplicationContext(), ProductCooperateActivity.class));

                }
                break;
            default:
                break;
        }
    }
}
