/*
 * Routes a tap on the recharge result screen's primary button. The recharge-record page opens when
 * the stored amount is "error" or when the user's login_type is non-zero. The account binding
 * screen opens otherwise.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.cx.discountbuy.ui.BindAccountActivity;
import com.cx.discountbuy.ui.RechargeResultActivity;

class BindAccountClickListener2 implements View.OnClickListener {
	final LoginCheckClickListener host;

	BindAccountClickListener2(LoginCheckClickListener loginCheckClickListener) {
		this.host = loginCheckClickListener;
	}

	@Override
	public void onClick(View v) {
		if ("error".equals(RechargeResultActivity.getRechargeAmount(host.resultActivity))) {// 充值记录
			RechargeResultActivity.openRechargeRecordFor(host.resultActivity);
		} else {
			// login_type 0 is the only value that opens BindAccountActivity; every other value
			// falls through to the record page.
			if (0 == host.userInfo.login_type) {
				// 其他 未绑卡
				Intent intent = new Intent(RechargeResultActivity.getContext(host.resultActivity),
						BindAccountActivity.class);
				host.resultActivity.startActivity(intent);
			} else {
				// 充值记录
				RechargeResultActivity.openRechargeRecordFor(host.resultActivity);
			}
		}
	}
}
