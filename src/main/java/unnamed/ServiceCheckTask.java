/*
 * Periodic timer task that does no work itself. Each run posts message code 257 to the service's
 * handler, so the work runs where that handler processes its messages.
 */
package unnamed;

import com.cx.discountbuy.services.CXActService;

import java.util.TimerTask;

public class ServiceCheckTask extends TimerTask
{
    final CXActService service;

    private ServiceCheckTask(CXActService service)
    {
        this.service = service;
    }

    public ServiceCheckTask(CXActService service, ServiceMessageHandler unused)
    {
        this(service);
    }

    public void run()
    {
        this.service.handler.sendEmptyMessage(257);
    }
}
