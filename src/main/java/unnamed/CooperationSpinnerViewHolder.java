/*
 * Holds the single text view of a cooperation spinner row with the adapter that created it. The
 * public constructor ignores its marker argument and delegates to the private one.
 */
package unnamed;

import android.widget.TextView;

import com.cx.discountbuy.ui.adapter.CooperationSpinnerViewAdapter;

public class CooperationSpinnerViewHolder {
    final CooperationSpinnerViewAdapter adapter;
    public TextView spinnerText;

    private CooperationSpinnerViewHolder(CooperationSpinnerViewAdapter cooperationSpinnerViewAdapter) {
        this.adapter = cooperationSpinnerViewAdapter;
    }

    public CooperationSpinnerViewHolder(CooperationSpinnerViewAdapter cooperationSpinnerViewAdapter, CooperationSpinnerAccessMarker marker) {
        this(cooperationSpinnerViewAdapter);
    }
}
