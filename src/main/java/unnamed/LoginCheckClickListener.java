/*
 * When userInfo is non-null, a click installs a BindAccountClickListener2 on the primary button.
 * When userInfo is null, the user sees a login toast and is sent to the login screen.
 */
package unnamed;

import android.view.View;

import com.cx.discountbuy.model.UserInfo;
import com.cx.discountbuy.ui.RechargeResultActivity;
import com.cx.tools.CXToastUtil;

public class LoginCheckClickListener implements View.OnClickListener {
	final RechargeResultActivity resultActivity;
	final UserInfo userInfo;

	public LoginCheckClickListener(final RechargeResultActivity resultActivity,
			final UserInfo userInfo) {
		this.resultActivity = resultActivity;
		this.userInfo = userInfo;
	}

	@Override
	public void onClick(View v) {
		if (userInfo != null) {
			// This tap only installs the listener. The navigation happens when the primary button
			// is tapped after that.
			RechargeResultActivity.getPrimaryButton(resultActivity).setOnClickListener(
					new BindAccountClickListener2(this));
		} else {
			CXToastUtil.showToast(RechargeResultActivity.getActivityContext(resultActivity), "请先登陆");
			resultActivity.jump2Login();
		}
	}

}
