/*
 * Subclassing TypeToken fixes List<DistrictProvinceBean> as the type argument, which Gson reads at
 * runtime to parse the province, city and area data.
 */
package unnamed;

import com.cx.discountbuy.model.DistrictProvinceBean;
import com.cx.discountbuy.ui.AddressMessageActivity;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * 用于解析收货地址的省市区数据
 */
public class DistrictListTypeToken extends TypeToken<List<DistrictProvinceBean>> {
    final AddressMessageActivity activity;

    public DistrictListTypeToken(AddressMessageActivity activity) {
        super();
        this.activity = activity;
    }
}
