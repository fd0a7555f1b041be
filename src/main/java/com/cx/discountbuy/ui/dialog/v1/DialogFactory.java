/*
 * Maps a dialog type constant to a new fragment; only DIALOG_PROMPT is handled, and any other
 * type, including the progress and choice constants, returns null.
 */
package com.cx.discountbuy.ui.dialog.v1;

public class DialogFactory {
    public static final int DIALOG_PROMPT =
            1;
    public static final int DIALOG_PROGRESS =
            2;
    public static final int DIALOG_SINGLE_CHOICE =
            3;
    public static final int DIALOG_MULTI_CHOICE =
            4;

    public static BaseDialogFragment createDialog(int type) {
        BaseDialogFragment mDialog = null;
        switch (type) {
            case DIALOG_PROMPT:
                mDialog = new PromptDialogFragment();
                break;
        }
        return mDialog;
    }
}
