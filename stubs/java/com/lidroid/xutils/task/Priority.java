// Small replacement for the xUtils HTTP library (not the library): the priority the app hands
// to a download. The app only ever asks for DEFAULT, so requests run in the order they came.
package com.lidroid.xutils.task;

public enum Priority {
    DEFAULT
}
