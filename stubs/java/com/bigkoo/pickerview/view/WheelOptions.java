// Small replacement for the wheel picker library (not the library): three wheels side by side.
// When linked, the second wheel shows the list under the first one's item and the third the
// list under the first two (unnamed.WheelOptionsItemSelectedListener and option2Listener).
package com.bigkoo.pickerview.view;

import android.view.View;
import android.widget.LinearLayout;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bigkoo.pickerview.lib.WheelView;
import com.bigkoo.pickerview.listener.OnItemSelectedListener;

import java.util.ArrayList;

import unnamed.WheelOptionsItemSelectedListener;

public class WheelOptions<T> {

    private final WheelView wv_option1;
    private final WheelView wv_option2;
    private final WheelView wv_option3;
    private ArrayList<ArrayList<T>> mOptions2Items;
    private ArrayList<ArrayList<ArrayList<T>>> mOptions3Items;
    private boolean linkage;
    private final OnItemSelectedListener option1Listener = new WheelOptionsItemSelectedListener(this);
    private final OnItemSelectedListener option2Listener = new OnItemSelectedListener() {
        @Override
        public void onItemSelected(int index) {
            if (mOptions3Items != null) {
                ArrayList<T> items = mOptions3Items.get(wv_option1.getCurrentItem()).get(index);
                int option3 = Math.max(0, Math.min(wv_option3.getCurrentItem(), items.size() - 1));
                wv_option3.setAdapter(new ArrayWheelAdapter<T>(items));
                wv_option3.setCurrentItem(option3);
            }
        }
    };

    public WheelOptions(LinearLayout view) {
        wv_option1 = addWheel(view);
        wv_option2 = addWheel(view);
        wv_option3 = addWheel(view);
    }

    private static WheelView addWheel(LinearLayout view) {
        WheelView wheel = new WheelView(view.getContext());
        view.addView(wheel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        return wheel;
    }

    public void setPicker(ArrayList<T> options1Items, ArrayList<ArrayList<T>> options2Items,
            ArrayList<ArrayList<ArrayList<T>>> options3Items, boolean linkage) {
        this.linkage = linkage;
        mOptions2Items = options2Items;
        mOptions3Items = options3Items;
        wv_option1.setAdapter(new ArrayWheelAdapter<T>(options1Items));
        wv_option1.setCurrentItem(0);
        wv_option2.setVisibility(options2Items == null ? View.GONE : View.VISIBLE);
        if (options2Items != null) {
            wv_option2.setAdapter(new ArrayWheelAdapter<T>(options2Items.get(0)));
            wv_option2.setCurrentItem(0);
        }
        wv_option3.setVisibility(options3Items == null ? View.GONE : View.VISIBLE);
        if (options3Items != null) {
            wv_option3.setAdapter(new ArrayWheelAdapter<T>(options3Items.get(0).get(0)));
            wv_option3.setCurrentItem(0);
        }
        wv_option1.setOnItemSelectedListener(linkage ? option1Listener : null);
        wv_option2.setOnItemSelectedListener(linkage ? option2Listener : null);
    }

    public void setCyclic(boolean cyclic1, boolean cyclic2, boolean cyclic3) {
        wv_option1.setCyclic(cyclic1);
        wv_option2.setCyclic(cyclic2);
        wv_option3.setCyclic(cyclic3);
    }

    /** Shows the given items; when linked, the lower wheels are rebuilt and out-of-range items clamped. */
    public void setCurrentItems(int option1, int option2, int option3) {
        wv_option1.setCurrentItem(option1);
        wv_option2.setCurrentItem(option2);
        if (linkage) {
            option1Listener.onItemSelected(option1);
        }
        wv_option3.setCurrentItem(option3);
    }

    public int[] getCurrentItems() {
        return new int[] {wv_option1.getCurrentItem(), wv_option2.getCurrentItem(), wv_option3.getCurrentItem()};
    }

    public static <T> ArrayList<ArrayList<T>> a(WheelOptions<T> options) {
        return options.mOptions2Items;
    }

    public static WheelView b(WheelOptions<?> options) {
        return options.wv_option2;
    }

    public static <T> ArrayList<ArrayList<ArrayList<T>>> c(WheelOptions<T> options) {
        return options.mOptions3Items;
    }

    public static OnItemSelectedListener d(WheelOptions<?> options) {
        return options.option2Listener;
    }
}
