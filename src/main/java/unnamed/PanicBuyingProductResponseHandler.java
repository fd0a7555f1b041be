/*
 * Handles the network reply for a panic-buying product request. A successful JSON body is turned
 * into a ProductInfo through Gson and given to the listener. A failed request reports its status
 * code and error string through onNetError. Both paths do nothing when the listener is null.
 */
package unnamed;

import com.cx.discountbuy.manager.ReturnDatasListener;
import com.cx.discountbuy.panicbuying.PanicBuyingManager;
import com.cx.discountbuy.panicbuying.model.ProductInfo;
import com.cx.tools.net.MyResponseError;
import com.cx.tools.net.NetDataManager;
import com.google.gson.Gson;

import org.json.JSONObject;

public class PanicBuyingProductResponseHandler
        implements NetDataManager.IVolleyResponseListener
{
    final ReturnDatasListener listener;
    final PanicBuyingManager manager;

    public PanicBuyingProductResponseHandler(PanicBuyingManager manager, ReturnDatasListener listener)
    {
        this.manager = manager;
        this.listener = listener;
    }

    public void parseNetWorkData(boolean isSuccess, JSONObject response, MyResponseError error, int requestType)
    {
        if (isSuccess)
        {
            ProductInfo productInfo = new Gson().fromJson(response.toString(), ProductInfo.class);
            if (this.listener != null) {
                // requestType goes back unchanged so the receiver can match the reply to its
                // request.
                this.listener.returnDatas(productInfo, requestType);
            }
        }
        else if (this.listener != null)
        {
            this.listener.onNetError(requestType, error.statusCode, error.errorStr);
        }
    }
}
