/*
 * Holds the amount, date and status text views of one recharge record row, with the adapter that
 * created it. The fields are private and are read and written only through static accessors that
 * take the holder as their first argument. Each setter hands back the view it stored.
 */
package unnamed;

import android.widget.TextView;

import com.cx.discountbuy.ui.adapter.RechargeRecodeAdapter;

public class RechargeRecordViewHolder {
    final RechargeRecodeAdapter adapter;
    private TextView amountText;
    private TextView dateText;
    private TextView statusText;

    public RechargeRecordViewHolder(RechargeRecodeAdapter rechargeRecodeAdapter) {
        this.adapter = rechargeRecodeAdapter;
    }

    /**
     * Every accessor dereferences the holder directly, so passing null throws
     * NullPointerException.
     */
    public static TextView getStatusText(RechargeRecordViewHolder rechargeRecordViewHolder) {
        return rechargeRecordViewHolder.statusText;
    }

    public static TextView setDateText(RechargeRecordViewHolder rechargeRecordViewHolder, TextView dateText) {
        rechargeRecordViewHolder.dateText = dateText;
        return dateText;
    }

    public static TextView getDateText(RechargeRecordViewHolder rechargeRecordViewHolder) {
        return rechargeRecordViewHolder.dateText;
    }

    public static TextView setStatusText(RechargeRecordViewHolder rechargeRecordViewHolder, TextView statusText) {
        rechargeRecordViewHolder.statusText = statusText;
        return statusText;
    }

    public static TextView getAmountText(RechargeRecordViewHolder rechargeRecordViewHolder) {
        return rechargeRecordViewHolder.amountText;
    }

    public static TextView setAmountText(RechargeRecordViewHolder rechargeRecordViewHolder, TextView amountText) {
        rechargeRecordViewHolder.amountText = amountText;
        return amountText;
    }
}
