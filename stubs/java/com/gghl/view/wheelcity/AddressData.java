// Stand-in for the gghl city wheel's AddressData: a small set of provinces, their cities and counties, and their ids
// (administrative division codes; a municipality's one city has the 2-digit id). The indices of all six arrays line
// up: COUNTIES[p][c][k] is a county of CITIES[p][c], a city of PROVINCES[p]. P_ID is in ascending order.
package com.gghl.view.wheelcity;

public class AddressData {

    public static final String[] PROVINCES = {"北京市", "上海市", "浙江省", "广东省"};

    public static final int[] P_ID = {11, 31, 33, 44};

    public static final String[][] CITIES = {
            {"北京市"},
            {"上海市"},
            {"杭州市", "宁波市"},
            {"广州市", "深圳市"}};

    public static final int[][] C_ID = {
            {11},
            {31},
            {3301, 3302},
            {4401, 4403}};

    public static final String[][][] COUNTIES = {
            {{"东城区", "西城区", "朝阳区", "海淀区"}},
            {{"黄浦区", "徐汇区", "浦东新区"}},
            {{"上城区", "西湖区", "滨江区"}, {"海曙区", "江北区", "鄞州区"}},
            {{"越秀区", "海珠区", "天河区"}, {"罗湖区", "福田区", "南山区"}}};

    public static final int[][][] C_C_ID = {
            {{110101, 110102, 110105, 110108}},
            {{310101, 310104, 310115}},
            {{330102, 330106, 330108}, {330203, 330205, 330212}},
            {{440104, 440105, 440106}, {440303, 440304, 440305}}};
}
