/*
 * Walks the user through two chained list dialogs. The first lists the province names taken from
 * AREAS; tapping one opens a second list of that province's cities, and tapping a city passes the
 * province and the city to the listener. Nothing is kept between calls, so each showDialog builds
 * both lists afresh from the static table. Dismissing either list without a pick never reaches the
 * listener.
 */
package com.solratix.syk.widget.dialog;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.solratix.syk.utils.xp.XPBaseUtil;

/**
 * 开户行所在地：先选省份，再选城市
 */
public class SelectBankAddressDialog extends XPBaseUtil {
    /** Each entry: the province, then its cities. */
    private static final String[][] AREAS = {
            {"北京市", "北京市"}, {"天津市", "天津市"}, {"上海市", "上海市"}, {"重庆市", "重庆市"},
            {"河北省", "石家庄市", "唐山市", "保定市", "邯郸市"}, {"山西省", "太原市", "大同市", "长治市"},
            {"内蒙古自治区", "呼和浩特市", "包头市", "赤峰市"}, {"辽宁省", "沈阳市", "大连市", "鞍山市"},
            {"吉林省", "长春市", "吉林市", "四平市"}, {"黑龙江省", "哈尔滨市", "齐齐哈尔市", "大庆市"},
            {"江苏省", "南京市", "苏州市", "无锡市", "常州市"}, {"浙江省", "杭州市", "宁波市", "温州市", "绍兴市"},
            {"安徽省", "合肥市", "芜湖市", "蚌埠市"}, {"福建省", "福州市", "厦门市", "泉州市"},
            {"江西省", "南昌市", "九江市", "赣州市"}, {"山东省", "济南市", "青岛市", "烟台市", "潍坊市"},
            {"河南省", "郑州市", "洛阳市", "开封市"}, {"湖北省", "武汉市", "宜昌市", "襄阳市"},
            {"湖南省", "长沙市", "株洲市", "衡阳市"}, {"广东省", "广州市", "深圳市", "东莞市", "佛山市"},
            {"广西壮族自治区", "南宁市", "柳州市", "桂林市"}, {"海南省", "海口市", "三亚市"},
            {"四川省", "成都市", "绵阳市", "德阳市"}, {"贵州省", "贵阳市", "遵义市"}, {"云南省", "昆明市", "曲靖市", "大理市"},
            {"西藏自治区", "拉萨市"}, {"陕西省", "西安市", "宝鸡市", "咸阳市"}, {"甘肃省", "兰州市", "天水市"},
            {"青海省", "西宁市"}, {"宁夏回族自治区", "银川市"}, {"新疆维吾尔自治区", "乌鲁木齐市", "克拉玛依市"},
            {"香港特别行政区", "香港"}, {"澳门特别行政区", "澳门"}, {"台湾省", "台北市", "高雄市"}};

    public SelectBankAddressDialog(Activity activity) {
        super(activity);
    }

    public void showDialog(final OnSelectStateListener onSelectStateListener) {
        // Column 0 of each row is the province, so the top list has one entry per row in table
        // order, and the which index it returns maps straight back to a row of AREAS.
        String[] provinces = new String[AREAS.length];
        for (int i = 0; i < AREAS.length; i++) {
            provinces[i] = AREAS[i][0];
        }
        new AlertDialog.Builder(getContext()).setTitle("选择省份").setItems(provinces, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                final String[] area = AREAS[which];
                // The cities are everything after column 0. For the 河北省 row, area.length is 5, so
                // the copy from index 1 fills a 4-element array. A row holding only its province
                // would give an empty second list.
                final String[] cities = new String[area.length - 1];
                System.arraycopy(area, 1, cities, 0, cities.length);
                new AlertDialog.Builder(getContext()).setTitle("选择城市").setItems(cities, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int city) {
                        onSelectStateListener.onSelect(area[0], cities[city]);
                    }
                }).show();
            }
        }).show();
    }

    public interface OnSelectStateListener {
        void onSelect(String sheng, String quyu);
    }
}
