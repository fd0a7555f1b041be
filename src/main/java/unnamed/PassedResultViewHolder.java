package unnamed;

import android.widget.TextView;

import com.cx.discountbuy.ui.adapter.PassedLotteryResultAdapter;
import com.cx.discountbuy.ui.widget.CircleImageView;

/**
 * Views of one past lottery result row: the goods, the round and its winner.
 */
public class PassedResultViewHolder {
    final PassedLotteryResultAdapter adapter;
    public TextView goodsNameText;
    public TextView discountSnText;
    public TextView timeText;
    public TextView nicknameText;
    public TextView cityText;
    public TextView userNoText;
    public TextView luckyCodeText;
    public CircleImageView avatarImage;

    public PassedResultViewHolder(PassedLotteryResultAdapter adapter) {
        this.adapter = adapter;
    }
}
