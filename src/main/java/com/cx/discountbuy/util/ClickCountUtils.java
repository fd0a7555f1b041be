/*
 * Detects bursts of rapid calls. A clickCount call within interval ms of the previous call raises
 * count, and a slower call resets it to 1. Once count reaches threshold (by default 1000 ms and 10
 * calls), the runnable runs on every further fast call.
 */
package com.cx.discountbuy.util;

public class ClickCountUtils {

    private long interval = 1000;
    private long lastClickTime;
    private int count;
    private int threshold = 10;
    
    public ClickCountUtils(){
        
    }
    
    public ClickCountUtils(long interval, int threshold){
        this.interval = interval;
        this.threshold = threshold;
    }
    
    public void clickCount(Runnable runnable){
        if (System.currentTimeMillis() - lastClickTime < interval) {
            count++;
        } else {
            count = 1;
        }   
        lastClickTime = System.currentTimeMillis();
        if(count >= threshold && runnable != null){
            runnable.run();
        }
    }
}
