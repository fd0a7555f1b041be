/*
 * Posts itself on the view's queue. Each run starts one piece's flash, lasting loadingAniDuration,
 * and schedules the next piece.
 */
package com.cx.discountbuy.ui.widget.storehouse;

/**
 * Flashes the pieces of a StoreHouseRefreshView one after another, round and round, until
 * stopped.
 */
public class StoreHouseAnimator implements Runnable {
    private final StoreHouseRefreshView view;
    private int next;

    public StoreHouseAnimator(StoreHouseRefreshView view) {
        this.view = view;
    }

    public void start() {
        next = 0;
        // Removing pending posts first keeps a second start from running two loops.
        view.removeCallbacks(this);
        view.post(this);
    }

    public void stop() {
        view.removeCallbacks(this);
        for (StoreHousePart part : view.pieces) {
            part.stop();
        }
    }

    @Override
    public void run() {
        int count = view.pieces.size();
        if (count == 0) {
            return;
        }
        view.pieces.get(next % count).start(view.loadingAniDuration);
        next = (next + 1) % count;
        // Spreads the pieces over one flash length: 1000 ms and 40 pieces give one start every 25
        // ms. The 1 ms floor applies when there are more pieces than milliseconds.
        view.postDelayed(this, Math.max(1, view.loadingAniDuration / count));
    }
}
