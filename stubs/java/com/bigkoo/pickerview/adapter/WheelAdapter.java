// Small replacement for the wheel picker library (not the library): the items a WheelView
// shows; each is drawn as its toString().
package com.bigkoo.pickerview.adapter;

public interface WheelAdapter<T> {
    int getItemsCount();

    T getItem(int index);
}
