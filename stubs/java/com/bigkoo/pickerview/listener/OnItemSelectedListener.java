// Small replacement for the wheel picker library (not the library): told the index a wheel
// came to rest on.
package com.bigkoo.pickerview.listener;

public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
