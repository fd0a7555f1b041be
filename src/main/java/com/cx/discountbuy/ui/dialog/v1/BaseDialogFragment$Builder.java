/*
 * Base builder that creates a fresh dialog fragment on each show, hands itself to that fragment
 * through setBuilder so the fragment can read its settings, and dismisses it later; subclasses
 * supply the fragment in createDialogFragment.
 */
package com.cx.discountbuy.ui.dialog.v1;

import android.content.Context;
import android.support.v4.app.FragmentManager;

public abstract class BaseDialogFragment$Builder {
    protected Context mContext;
    protected BaseDialogFragment mDialogFragment;

    public BaseDialogFragment$Builder(Context mContext){
        this.mContext = mContext;
    }

    public void show(FragmentManager fragmentManager, String tag){
        mDialogFragment = createDialogFragment();
        if(mDialogFragment != null && !mDialogFragment.isAdded()){
            mDialogFragment.setBuilder(this);
            mDialogFragment.show(fragmentManager, tag);
        }
    }

    public void dismiss(){
        if(mDialogFragment != null && mDialogFragment.isAdded()){
            mDialogFragment.dismiss();
        }
    }

    public abstract BaseDialogFragment createDialogFragment();
}
