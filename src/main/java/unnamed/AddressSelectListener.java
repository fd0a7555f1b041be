/*
 * Turns the three wheel indexes chosen in an options picker into a region name and id on the
 * address screen. Provinces are a flat list, cities are nested by province, and areas are nested
 * by province and then by city, so each index selects one level. The built text and region id are
 * written back through the activity's static accessors and logged.
 */
package unnamed;

import com.bigkoo.pickerview.OptionsPickerView;
import com.cx.discountbuy.R;
import com.cx.discountbuy.model.AreaBean;
import com.cx.discountbuy.model.CityBean;
import com.cx.discountbuy.model.DistrictProvinceBean;
import com.cx.discountbuy.ui.AddressMessageActivity;
import com.cx.tools.loglocal.CXLog;

import java.util.ArrayList;

/**
 * 创建对象的时候需要传入三个ArrayList（省、市、区），用户每次选择省市县后，
 * 再去ArrayList中利用get方法找到Item使用。
 */
public class AddressSelectListener implements OptionsPickerView.OnOptionsSelectListener {
    final ArrayList cities;
    final ArrayList provinces;
    final ArrayList areas;
    final AddressMessageActivity activity;

    public AddressSelectListener(AddressMessageActivity activity,
                                    ArrayList provinces,
                                    ArrayList cities,
                                    ArrayList areas) {
        super();
        this.activity = activity;
        this.provinces = provinces;
        this.cities = cities;
        this.areas = areas;
    }

    @Override
    public void onOptionsSelect(int options1, int option2, int options3) {
        DistrictProvinceBean distocrt = (DistrictProvinceBean) provinces.get(options1);
        // cities[options1] is the city list of the chosen province, and option2 picks within it.
        CityBean city = ((ArrayList<CityBean>) (cities.get(options1))).get(option2);
        AreaBean area;
        String tx;
        // When the chosen city has no areas, options3 is ignored and the city's region id is used.
        // For example, indexes (0, 2, 1) read provinces[0] and cities[0][2], and read
        // areas[0][2][1] only if areas[0][2] is non-empty.
        if (((ArrayList<AreaBean>) ((ArrayList) (areas.get(options1))).get(option2)).size() > 0) {
            area = ((ArrayList<AreaBean>) ((ArrayList) (areas.get(options1))).get(option2)).get(options3);
            tx = distocrt.name + city.name + area.name;
            AddressMessageActivity.setRegionId(activity, area.regionId);

        } else {
            tx = distocrt.name + city.name;
            AddressMessageActivity.setRegionId(activity, city.regionId);
        }
        AddressMessageActivity.getAreaText(activity).setText(tx);
        // Every selection also switches the field to the uesrinfo_text_color resource color.
        AddressMessageActivity.getAreaText(activity).setTextColor(AddressMessageActivity.getContext(activity).getResources().getColor(R.color.uesrinfo_text_color));
        CXLog.d(AddressMessageActivity.getTag(), "收获区域：" + tx + "id=" + AddressMessageActivity.getRegionId(activity));
    }
}
