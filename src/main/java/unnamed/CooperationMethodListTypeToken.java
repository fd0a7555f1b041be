/*
 * Subclassing TypeToken fixes List<CooperationMethodBean> as the type argument, which Gson reads
 * at runtime to parse the cooperation-method list.
 */
package unnamed;

import com.cx.discountbuy.model.CooperationMethodBean;
import com.cx.discountbuy.ui.AppCooperationActivity;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * 用于合作方式列表数据解析
 */
public class CooperationMethodListTypeToken extends TypeToken<List<CooperationMethodBean>> {
    final AppCooperationActivity activity;

    public CooperationMethodListTypeToken(AppCooperationActivity activity) {
        super();
        this.activity = activity;
    }
}
