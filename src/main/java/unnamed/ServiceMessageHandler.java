/*
 * Handler that carries out the background service's periodic check when the check message arrives.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.cx.discountbuy.notice.NoticesMgr;
import com.cx.discountbuy.services.CXActService;
import com.cx.discountbuy.task.PreDownloadResourceMgr;

public class ServiceMessageHandler extends Handler
{
    final CXActService service;

    public ServiceMessageHandler(CXActService service)
    {
        this.service = service;
    }

    public void handleMessage(Message msg)
    {
        switch (msg.what)
        {
        default:
            return;
        case 257:
            // Code 257, as posted by ServiceCheckTask, runs the activation check, the pre-download
            // resource check and the notice fetch, in that order. Any other code does nothing.
            this.service.clientActivation.checkActivation();
            PreDownloadResourceMgr.cycleCheckPreDownRes(this.service.getApplicationContext());
            NoticesMgr.getInstance(this.service.getApplicationContext()).getNotice();
        }
    }
}
