/*
 * Collects title, subtitle, content view, button texts and click listeners for a prompt dialog,
 * with each setter returning the builder for chaining. The base class show creates a new
 * PromptDialogFragment, which reads these fields when it builds its view.
 */
package com.cx.discountbuy.ui.dialog.v1;

import android.content.Context;
import android.view.View;

public class PromptDialogFragment$PromptDialogBuilder extends BaseDialogFragment$Builder {

    /**
     * Package-private so PromptDialogFragment.onCreateView can read them directly; unset fields
     * stay null.
     */
    String title;
    String subTitle;
    View contentView;
    String cancelBtnText;
    String confirmBtnText;
    View.OnClickListener cancelListener;
    View.OnClickListener confirmListener;

    public PromptDialogFragment$PromptDialogBuilder(Context mContext) {
        super(mContext);
    }

    @Override
    public BaseDialogFragment createDialogFragment() {
        return new PromptDialogFragment();
    }

    /**
     * The resource-id overloads resolve the string at once through mContext, so the id must exist
     * in that context's resources.
     */
    public PromptDialogFragment$PromptDialogBuilder setCancelBtnText(int cancelBtnTextId){
        cancelBtnText = mContext.getString(cancelBtnTextId);

        return this;
    }

    public PromptDialogFragment$PromptDialogBuilder setCancelBtnText(String cancelBtnText){
        this.cancelBtnText = cancelBtnText;

        return this;
    }

    public PromptDialogFragment$PromptDialogBuilder setConfirmBtnText(int confirmBtnTextId){
        confirmBtnText = mContext.getString(confirmBtnTextId);

        return this;
    }

    public PromptDialogFragment$PromptDialogBuilder setConfirmBtnText(String confirmBtnText){
        this.confirmBtnText = confirmBtnText;

        return this;
    }

    /**
     * Required before show: onCreateView adds this view to the fragment's content container
     * without a null check.
     */
    public PromptDialogFragment$PromptDialogBuilder setContentView(View contentView){
        this.contentView = contentView;

        return this;
    }

    /**
     * Listeners are set on the buttons as given; a null one leaves that button with no click
     * handling.
     */
    public PromptDialogFragment$PromptDialogBuilder setOnCancelClickListener(View.OnClickListener cancelListener){
        this.cancelListener = cancelListener;
        return this;
    }

    public PromptDialogFragment$PromptDialogBuilder setOnConfirmClickListener(View.OnClickListener confirmListener){
        this.confirmListener = confirmListener;
        return this;
    }

    public PromptDialogFragment$PromptDialogBuilder setSubTitle(int subTitleId){
        subTitle = mContext.getString(subTitleId);

        return this;
    }

    public PromptDialogFragment$PromptDialogBuilder setSubTitle(String subTitle){
        this.subTitle = subTitle;

        return this;
    }

    public PromptDialogFragment$PromptDialogBuilder setTitle(int titleId){
        title = mContext.getString(titleId);

        return this;
    }

    public PromptDialogFragment$PromptDialogBuilder setTitle(String title){
        this.title = title;

        return this;
    }
}
