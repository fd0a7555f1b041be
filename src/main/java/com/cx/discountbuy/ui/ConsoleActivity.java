package com.cx.discountbuy.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.cx.discountbuy.CXActivity;
import com.cx.discountbuy.R;
import com.cx.discountbuy.ui.widget.DialogFactory;
import com.cx.tools.log.ShareLog;

/**
 * 控制台 显示开关日志调试
 */
public class ConsoleActivity extends CXActivity {
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_console);
        
        // 返回按钮
        ImageView ivBack = (ImageView) findViewById(R.id.backBtn);
        // The back listener gets this activity rather than being an anonymous class.
        ivBack.setOnClickListener(new BackClickListener(this));

        TextView mTitle =(TextView) findViewById(R.id.headerTitle);
        mTitle.setText(R.string.console);

        // Each entry gets its own listener class, one for each of the two address dialogs below.
        findViewById(R.id.tv_modify_ip).setOnClickListener(new ModifyIpClickListener(this));
        findViewById(R.id.tv_modify_cnf_ip).setOnClickListener(new ConfirmIpClickListener(this));

        CheckBox checkBox = (CheckBox) findViewById(R.id.checkBox);
        // The box shows the current debug flag each time the screen is created, before the change
        // listener is attached.
        checkBox.setChecked(ShareLog.debugEnabled);
        checkBox.setOnCheckedChangeListener(new CheckedChangeListener(this));
    }

    final void showModifyIpDialog() {
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        // Inflated with a null parent because the dialog, not this activity's layout, hosts the
        // view.
        final View viewModifyIp = layoutInflater.inflate(R.layout.dialog_modify_ip, null);
        AutoCompleteTextView etIpPort = (AutoCompleteTextView) viewModifyIp.findViewById(R.id.et_ip_port);
        // Three fixed base URLs are offered as autocomplete suggestions.
        String[] autoCompleteTvs = new String[]{"http://buy.discount.example", "http://buy.test.discount.example", "http://192.168.11.121:8080"};
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,android.R.layout.simple_dropdown_item_1line, autoCompleteTvs);
        etIpPort.setAdapter(adapter);
        // The item listener gets the field too, so a picked suggestion can be handled together
        // with its text.
        etIpPort.setOnItemClickListener(new IpItemClickListener(this,etIpPort));
        // The dialog has an empty title. The confirm listener gets the text field so it can read
        // what was typed when OK is pressed.
        DialogFactory.createThemeDialog(this, R.style.Dialog_Tips, "", viewModifyIp,
                getString(R.string.my_confirm), new ConfirmIpDialogListener(this,etIpPort),
                getString(R.string.cancel),new CancelIpDialogListener2(this)).show();
        etIpPort.setText("http://");
        etIpPort.setSelection(7);
    }

    /**
     * Same dialog as showModifyIpDialog, but with the second set of item and confirm listeners and
     * the other cancel listener class.
     */
    final void showModifyCnfIpDialog() {
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        final View viewModifyIp = layoutInflater.inflate(R.layout.dialog_modify_ip, null);
        AutoCompleteTextView etIpPort = (AutoCompleteTextView) viewModifyIp.findViewById(R.id.et_ip_port);
        String[] autoCompleteTvs = new String[]{"http://buy.discount.example", "http://buy.test.discount.example", "http://192.168.11.121:8080"};
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,android.R.layout.simple_dropdown_item_1line, autoCompleteTvs);
        etIpPort.setAdapter(adapter);
        // This item listener is the counterpart of IpItemClickListener, used for the second
        // address.
        etIpPort.setOnItemClickListener(new IpItemClickListener2(this,etIpPort));
        DialogFactory.createThemeDialog(this, R.style.Dialog_Tips, "", viewModifyIp,
                getString(R.string.my_confirm), new ConfirmIpDialogListener2(this,etIpPort),
                getString(R.string.cancel),new CancelIpDialogListener(this)).show();
        etIpPort.setText("http://");
        etIpPort.setSelection(7);
    }
}
