/*
 * Dialog fragment base that builds its Dialog with the app's Dialog style and keeps it in mDialog,
 * along with the content view and the builder that subclasses read when creating their views.
 */
package com.cx.discountbuy.ui.dialog.v1;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;

import com.cx.discountbuy.R;

public class BaseDialogFragment extends DialogFragment{

    protected Dialog mDialog;
    protected View mContentView;

    protected BaseDialogFragment$Builder mBuilder;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        mDialog = new Dialog(getActivity(), R.style.Dialog);
        return mDialog;
    }

    public void setBuilder(BaseDialogFragment$Builder builder){
        mBuilder = builder;
    }


}
