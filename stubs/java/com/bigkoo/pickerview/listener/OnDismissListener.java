// Small replacement for the wheel picker library (not the library): told when a picker has
// left the screen.
package com.bigkoo.pickerview.listener;

public interface OnDismissListener {
    void onDismiss(Object picker);
}
