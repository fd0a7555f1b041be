// Small replacement for the wheel picker library (not the library): a bottom panel with Cancel
// and OK over up to three linked wheels; OK reports the three indices, then both buttons close it.
package com.bigkoo.pickerview;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.bigkoo.pickerview.view.BasePickerView;
import com.bigkoo.pickerview.view.WheelOptions;

import java.util.ArrayList;

public class OptionsPickerView<T> extends BasePickerView implements View.OnClickListener {

    private final WheelOptions<T> wheelOptions;
    private final Button btnSubmit;
    private OnOptionsSelectListener optionsSelectListener;

    /**
     * This bar holds only Cancel and OK, built in code. The library's picker inflates a layout
     * that also has a title view, set through setTitle.
     */
    public OptionsPickerView(Context context) {
        super(context);
        LinearLayout topBar = new LinearLayout(context);
        topBar.setBackgroundColor(Color.rgb(0xf5, 0xf5, 0xf5));
        Button btnCancel = new Button(context);
        btnCancel.setText(android.R.string.cancel);
        btnCancel.setOnClickListener(this);
        btnSubmit = new Button(context);
        btnSubmit.setText(android.R.string.ok);
        btnSubmit.setOnClickListener(this);
        topBar.addView(btnCancel);
        topBar.addView(new View(context), new LinearLayout.LayoutParams(0, 1, 1));
        topBar.addView(btnSubmit);
        contentContainer.addView(topBar);
        LinearLayout wheels = new LinearLayout(context);
        contentContainer.addView(wheels);
        wheelOptions = new WheelOptions<T>(wheels);
    }

    public void setPicker(ArrayList<T> options1Items, ArrayList<ArrayList<T>> options2Items,
            ArrayList<ArrayList<ArrayList<T>>> options3Items, boolean linkage) {
        wheelOptions.setPicker(options1Items, options2Items, options3Items, linkage);
    }

    public void setSelectOptions(int option1, int option2, int option3) {
        wheelOptions.setCurrentItems(option1, option2, option3);
    }

    public void setCyclic(boolean cyclic1, boolean cyclic2, boolean cyclic3) {
        wheelOptions.setCyclic(cyclic1, cyclic2, cyclic3);
    }

    public void setOnoptionsSelectListener(OnOptionsSelectListener optionsSelectListener) {
        this.optionsSelectListener = optionsSelectListener;
    }

    @Override
    public void onClick(View v) {
        if (v == btnSubmit && optionsSelectListener != null) {
            int[] items = wheelOptions.getCurrentItems();
            optionsSelectListener.onOptionsSelect(items[0], items[1], items[2]);
        }
        dismiss();
    }

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int option2, int options3);
    }
}
