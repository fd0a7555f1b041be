/*
 * Does what IpItemClickListener does: once a drop-down suggestion is chosen, the caret of the
 * address field moves to the end of the text.
 */
package com.cx.discountbuy.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;

/**
 * 选中提示地址后光标移至末尾
 */
public class IpItemClickListener2 implements AdapterView.OnItemClickListener {
    final ConsoleActivity activity;
    final AutoCompleteTextView etIpPort;

    public IpItemClickListener2(ConsoleActivity activity, AutoCompleteTextView etIpPort) {
        this.activity = activity;
        this.etIpPort = etIpPort;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // An empty field gives length 0, which places the caret at the start.
        etIpPort.setSelection(etIpPort.getText().length());
    }
}
