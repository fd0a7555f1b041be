/*
 * Runnable that cycles the fragment's notice switcher through its notice texts. It advances
 * pageIndex and reschedules fragment.noticeRunnable every 12 seconds while texts exist.
 */
package unnamed;

import com.cx.discountbuy.ui.PanicBuyingFragment;

public class TextRotationRunnable implements Runnable {

    final PanicBuyingFragment fragment;

    public TextRotationRunnable(PanicBuyingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (PanicBuyingFragment.getNoticeTexts(fragment) != null && PanicBuyingFragment.getNoticeTexts(fragment).size() > 0) { // 没有获取到数据，不进行更新
            fragment.pageIndex++;
            // Wraps the index; for example, with 3 texts, index 2 becomes 3, and 3 % 3 gives 0.
            fragment.pageIndex = fragment.pageIndex % PanicBuyingFragment.getNoticeTexts(fragment).size();
            // Rescheduling happens only here, so an empty or null list stops the rotation.
            fragment.handler.postDelayed(fragment.noticeRunnable, 12000);
            PanicBuyingFragment.getNoticeSwitcher(fragment).setText((CharSequence) PanicBuyingFragment.getNoticeTexts(fragment).get(fragment.pageIndex));
        }
    }
}
