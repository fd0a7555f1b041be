/*
 * Newbie task screen. It sets the title and back button and adds an inflated header to the list.
 * It creates a UnifyTaskExcutor with itself as the callback, so any request it starts reports back
 * to onError and onSuccess. refresh is called from onStart, so it runs each time the screen
 * becomes visible.
 */
package com.cx.discountbuy.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cx.discountbuy.CXActivity;
import com.cx.discountbuy.R;
import com.cx.discountbuy.callback.NetCallback;
import com.cx.discountbuy.net.NetErrorException;
import com.cx.discountbuy.net.UnifyTaskExcutor;

/**
 * 新手任务页面
 */
public class NewbileTaskActivity extends CXActivity implements View.OnClickListener,NetCallback {

 
    private ListView listView;

    private UnifyTaskExcutor taskExecutor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.newbile_task_activity);
        // Created before initViews, so the executor exists before refresh can first run from
        // onStart.
        taskExecutor =new UnifyTaskExcutor(this);
        initViews();
    }

    private void initViews(){
        TextView mContenTitle = (TextView) findViewById(R.id.tv_conten_center);
        mContenTitle.setText(R.string.v_newbile_task_title);
        findViewById(R.id.img_left).setOnClickListener(this);
        listView = (ListView) findViewById(R.id.lv_list);
        addListHeader();
    }

    private void addListHeader(){
        View view = LayoutInflater.from(this).inflate(R.layout.newbile_task_heard,null);
        // The header is added before any adapter is set, which older Android versions require for
        // addHeaderView.
        listView.addHeaderView(view);
    }

    private void refresh(){

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on first display and again on every return to this screen.
        refresh();
    }

    @Override
    public void onError(int requestCode, NetErrorException errorException) {

    }

    @Override
    public void onSuccess(Object object, int requestCode) {

    }

    @Override
    public void onClick(View view) {
        // Only the back image is handled. Clicks from any other view do nothing.
        switch (view.getId()){
            case R.id.img_left:
                finish();
                break;
        }
    }
}
