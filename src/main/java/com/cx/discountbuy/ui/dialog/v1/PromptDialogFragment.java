/*
 * Prompt dialog fragment whose view is built from the builder handed over by show. onCreateView
 * inflates the prompt layout, fills the title, subtitle and button texts, mounts the builder's
 * content view and wires the two button listeners. showMessageDialog wraps a message in a text
 * view, wraps the caller's listeners and shows the dialog at once. It returns the builder so the
 * caller can dismiss the dialog later.
 */
package com.cx.discountbuy.ui.dialog.v1;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cx.discountbuy.R;

import unnamed.PromptDialogClickListener;
import unnamed.PromptDialogDismissClickListener;

public class PromptDialogFragment extends BaseDialogFragment {
    protected TextView mTitleTv;
    protected TextView mSubTitleTv;

    protected LinearLayout mContentContainer;

    protected Button mCancelBtn;
    protected Button mConfirmBtn;

    protected LinearLayout mTitleContainer;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Keeps the base dialog with the app's Dialog style.
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent; the fragment attaches the returned view to its dialog.
        mContentView =  inflater.inflate(R.layout.prompt_dialog_layout, null);
        mTitleTv = (TextView) mContentView.findViewById(R.id.title_tv);
        mSubTitleTv = (TextView) mContentView.findViewById(R.id.sub_title_tv);
        mContentContainer = (LinearLayout) mContentView.findViewById(R.id.content_container_ll);
        mTitleContainer = (LinearLayout) mContentView.findViewById(R.id.title_container_ll);
        mCancelBtn = (Button) mContentView.findViewById(R.id.cancel_btn);
        mConfirmBtn = (Button) mContentView.findViewById(R.id.confirm_btn);

        // Without a prompt builder, as with a fragment made by DialogFactory, the views keep their
        // layout defaults and the buttons get no listeners.
        if( mBuilder != null && mBuilder instanceof PromptDialogFragment$PromptDialogBuilder){
            PromptDialogFragment$PromptDialogBuilder promptDialogBuilder =(PromptDialogFragment$PromptDialogBuilder)mBuilder;
            mTitleTv.setText(promptDialogBuilder.title);

            mSubTitleTv.setText(promptDialogBuilder.subTitle);
            // The title area is hidden only when both title and subtitle are empty; either one is
            // enough to show it.
            if(TextUtils.isEmpty(promptDialogBuilder.title) && TextUtils.isEmpty(promptDialogBuilder.subTitle)){
                mTitleContainer.setVisibility(View.GONE);
            }else{
                mTitleContainer.setVisibility(View.VISIBLE);
            }

            mCancelBtn.setText(promptDialogBuilder.cancelBtnText);
            mConfirmBtn.setText(promptDialogBuilder.confirmBtnText);

            // contentView must be non-null; a parent left from an earlier show is detached first.
            if (promptDialogBuilder.contentView.getParent() != null) {
                ((ViewGroup) promptDialogBuilder.contentView.getParent()).removeView(promptDialogBuilder.contentView);
            }
            mContentContainer.addView(promptDialogBuilder.contentView);

            mCancelBtn.setOnClickListener(promptDialogBuilder.cancelListener);
            mConfirmBtn.setOnClickListener(promptDialogBuilder.confirmListener);
        }


        return mContentView;
    }

    /**
     * The message goes into a fresh text view used as the content; title and subtitle stay unset,
     * so the title area is hidden.
     */
    public static PromptDialogFragment$PromptDialogBuilder showMessageDialog(FragmentActivity activity, String msg, String confirmBtnText, String cancelBtnText,
                                                                             View.OnClickListener confirmListener,
                                                                             View.OnClickListener cancelListener) {
        PromptDialogFragment$PromptDialogBuilder builder = new PromptDialogFragment$PromptDialogBuilder(activity);
        TextView tv  = (TextView) LayoutInflater.from(activity).inflate(R.layout.prompt_dialog_msg_content_layout,  null);
        tv.setText(msg);
        builder.setContentView(tv);
        builder.setCancelBtnText(cancelBtnText);
        builder.setConfirmBtnText(confirmBtnText);
        // The caller's listeners are wrapped together with the builder rather than set on the
        // buttons directly.
        builder.setOnCancelClickListener(new PromptDialogClickListener(builder, cancelListener));
        builder.setOnConfirmClickListener(new PromptDialogDismissClickListener(builder, confirmListener));
        // The dialog is shown with an empty tag through the activity's support fragment manager;
        // the returned builder holds the fragment, so its dismiss closes this dialog.
        builder.show(activity.getSupportFragmentManager(), "");

        return builder;
    }
}
