/*
 * Click handler that sends a view tap to the browser activity's onBackPressed, so the tap acts
 * like the system back key.
 */
package unnamed;

import android.view.View;

import com.cx.discountbuy.mycenter.CommonBrowserActivity;

public class BrowserBackClickListener
        implements View.OnClickListener
{
    final CommonBrowserActivity activity;

    public BrowserBackClickListener(CommonBrowserActivity activity)
    {
        this.activity = activity;
    }

    public void onClick(View v)
    {
        this.activity.onBackPressed();
    }
}
