// Stand-in for the app's backend: its reference data (brands, series, models, cities, oil prices, news, help,
// banners...), small and plain. Field names are those of the app's reply classes.
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;

final class RefData {

    private RefData() {
    }

    static JSONArray arr(String json) {
        return JSON.parseArray(json);
    }

    static final String IMG = "http://mb.app-backend.example/czsapp/img/";

    static final JSONArray ADVS = arr("[{id:1,sort:1,image:'" + IMG + "banner1.png',url:'http://web.appsite.example/act/1.html'},"
            + "{id:2,sort:2,image:'" + IMG + "banner2.png',url:'http://web.appsite.example/act/2.html'}]");

    /** Weather kinds: code, text, wash index. */
    static final String[][] WEATHER = {{"00", "晴", "适宜"}, {"01", "多云", "较适宜"}, {"02", "阴", "较适宜"}, {"07", "小雨", "不宜"}};

    static final JSONArray OIL_PRICES = arr("[{city:'上海',b90:'6.95',b93:'7.41',b97:'7.88',b0:'7.08'},"
            + "{city:'北京',b90:'6.97',b93:'7.44',b97:'7.92',b0:'7.12'},"
            + "{city:'广东',b90:'6.99',b93:'7.46',b97:'8.08',b0:'7.05'},"
            + "{city:'江苏',b90:'6.94',b93:'7.42',b97:'7.89',b0:'7.06'},"
            + "{city:'浙江',b90:'6.95',b93:'7.42',b97:'7.89',b0:'7.07'}]");

    /** Oil card products: three face values for each card kind (chargeType 1 中国石化, 2 中国石油). */
    static final JSONArray OIL_GOODS = arr("[{id:101,chargeType:1,worth:'100',price:'99.00',discount_rate:'9.9'},"
            + "{id:102,chargeType:1,worth:'500',price:'495.00',discount_rate:'9.9'},"
            + "{id:103,chargeType:1,worth:'1000',price:'985.00',discount_rate:'9.85'},"
            + "{id:201,chargeType:2,worth:'100',price:'99.00',discount_rate:'9.9'},"
            + "{id:202,chargeType:2,worth:'500',price:'495.00',discount_rate:'9.9'},"
            + "{id:203,chargeType:2,worth:'1000',price:'985.00',discount_rate:'9.85'}]");

    static final JSONArray HELP = arr("[{hid:1,title:'如何添加车辆',content_uri:'http://web.appsite.example/help/1.html'},"
            + "{hid:2,title:'违章数据多久更新',content_uri:'http://web.appsite.example/help/2.html'},"
            + "{hid:3,title:'罚款代缴多久办完',content_uri:'http://web.appsite.example/help/3.html'},"
            + "{hid:4,title:'如何给账户充值',content_uri:'http://web.appsite.example/help/4.html'}]");

    static final JSONArray INSURERS = arr("['中国平安','中国人保','太平洋保险','中华联合']");

    static final JSONArray TREASURES = arr("[{type:0,name:'洗车优惠',link:'http://web.appsite.example/t/wash.html',img_path:'" + IMG + "t_wash.png'},"
            + "{type:1,name:'道路救援',link:'http://web.appsite.example/t/help.html',img_path:'" + IMG + "t_help.png'}]");

    /** Violation query cities: 99 as a length means the whole number. */
    static final JSONArray WZ_CITIES = arr("[{all_id:1,city_id:310100,all_name:'上海',initial:'S',spell:'shanghai',car_code_len:6,car_engine_len:6},"
            + "{all_id:2,city_id:110100,all_name:'北京',initial:'B',spell:'beijing',car_code_len:0,car_engine_len:99},"
            + "{all_id:3,city_id:440100,all_name:'广州',initial:'G',spell:'guangzhou',car_code_len:6,car_engine_len:0},"
            + "{all_id:4,city_id:320100,all_name:'南京',initial:'N',spell:'nanjing',car_code_len:99,car_engine_len:6},"
            + "{all_id:5,city_id:330100,all_name:'杭州',initial:'H',spell:'hangzhou',car_code_len:6,car_engine_len:6}]");

    static final JSONArray BRANDS = arr("[{brand_id:'1',brand_name:'奥迪',initial:'A'},{brand_id:'2',brand_name:'本田',initial:'B'},"
            + "{brand_id:'3',brand_name:'大众',initial:'D'},{brand_id:'4',brand_name:'丰田',initial:'F'}]");

    /** Series by brand id; price is the new-car price of its models in 万元. */
    static final JSONArray SERIES = arr("[{brand:'1',series_id:'11',series_name:'奥迪A4L',first:'A',group:'一汽-大众奥迪',price:30},"
            + "{brand:'1',series_id:'12',series_name:'奥迪Q5',first:'A',group:'一汽-大众奥迪',price:40},"
            + "{brand:'2',series_id:'21',series_name:'雅阁',first:'Y',group:'广汽本田',price:18},"
            + "{brand:'2',series_id:'22',series_name:'思域',first:'S',group:'东风本田',price:12},"
            + "{brand:'3',series_id:'31',series_name:'帕萨特',first:'P',group:'上汽大众',price:20},"
            + "{brand:'3',series_id:'32',series_name:'朗逸',first:'L',group:'上汽大众',price:11},"
            + "{brand:'4',series_id:'41',series_name:'卡罗拉',first:'K',group:'一汽丰田',price:12},"
            + "{brand:'4',series_id:'42',series_name:'凯美瑞',first:'K',group:'广汽丰田',price:20}]");

    /** Model variants made for every series: year, name suffix, gearbox, price factor. */
    static final String[][] MODEL_KINDS = {{"2015", "1.6L 手动 舒适型", "手动", "0.9"}, {"2016", "1.8T 自动 豪华型", "自动", "1.1"}};

    static final JSONArray VAL_CITIES = arr("[{city_name:'北京',initial:'B'},{city_name:'广州',initial:'G'},{city_name:'杭州',initial:'H'},"
            + "{city_name:'南京',initial:'N'},{city_name:'上海',initial:'S'},{city_name:'深圳',initial:'S'}]");

    static final JSONArray CHE_BRANDS = arr("[{brand_id:1,brand_name:'奥迪',first_num:'A'},{brand_id:2,brand_name:'本田',first_num:'B'},"
            + "{brand_id:3,brand_name:'大众',first_num:'D'},{brand_id:4,brand_name:'丰田',first_num:'F'}]");

    static final JSONArray NEWS_CLASSES = arr("[{classifyId:1,classifyName:'新车'},{classifyId:2,classifyName:'用车'},{classifyId:3,classifyName:'视频'}]");

    static final JSONArray NEWS = arr("[{id:1,classifyId:1,type:0,title:'新款紧凑型轿车上市',resource:'车资讯',addTime:'2024-05-06',clicktimes:1203,"
            + "cover:'" + IMG + "n1.png',detail_url:'http://web.appsite.example/news/1.html',imgList:['" + IMG + "n1.png'],carTagList:[{tagName:'新车'}]},"
            + "{id:2,classifyId:1,type:1,title:'五款家用SUV对比',resource:'车资讯',addTime:'2024-05-05',clicktimes:860,"
            + "cover:'" + IMG + "n2.png',detail_url:'http://web.appsite.example/news/2.html',imgList:['" + IMG + "n2a.png','" + IMG + "n2b.png','" + IMG + "n2c.png'],carTagList:[{tagName:'SUV'},{tagName:'对比'}]},"
            + "{id:3,classifyId:2,type:0,title:'夏季用车保养要点',resource:'用车指南',addTime:'2024-05-04',clicktimes:512,"
            + "cover:'" + IMG + "n3.png',detail_url:'http://web.appsite.example/news/3.html',imgList:['" + IMG + "n3.png'],carTagList:[{tagName:'保养'}]},"
            + "{id:4,classifyId:2,type:0,title:'违章处理流程一览',resource:'用车指南',addTime:'2024-05-03',clicktimes:377,"
            + "cover:'" + IMG + "n4.png',detail_url:'http://web.appsite.example/news/4.html',imgList:['" + IMG + "n4.png'],carTagList:[{tagName:'违章'}]},"
            + "{id:5,classifyId:3,type:2,title:'试驾视频：城市通勤',resource:'车视频',addTime:'2024-05-02',clicktimes:2210,"
            + "cover:'" + IMG + "n5.png',detail_url:'http://web.appsite.example/news/5.html',imgList:['" + IMG + "n5.png'],carTagList:[{tagName:'试驾'}]}]");

    static final JSONArray APP_INFOS = arr("[{nid:3,author:'车助手',title:'雨天行车注意事项',imgs:'" + IMG + "a3.png',content_uri:'http://web.appsite.example/info/3.html?a=1',zanCount:25,pub_date:20240503},"
            + "{nid:2,author:'车助手',title:'如何查询违章',imgs:'" + IMG + "a2.png," + IMG + "a2b.png',content_uri:'http://web.appsite.example/info/2.html?a=1',zanCount:14,pub_date:20240420},"
            + "{nid:1,author:'车助手',title:'新手上路指南',imgs:'" + IMG + "a1.png',content_uri:'http://web.appsite.example/info/1.html?a=1',zanCount:9,pub_date:20240401}]");

    /** Violation kinds: location, detail, deduct points, fee. */
    static final String[][] FINES = {
            {"中山北路与长寿路路口", "机动车违反禁止标线指示的", "3", "200"},
            {"延安高架路西向东", "机动车行驶超过规定时速10%未达20%的", "3", "200"},
            {"南京西路", "机动车违反规定停放、临时停车的", "0", "200"},
            {"外环高速", "驾驶机动车不按规定车道行驶的", "2", "100"},
            {"世纪大道", "驾驶机动车违反道路交通信号灯通行的", "6", "200"}};

    static final String[] NEAR_KINDS = {"4S店", "保养店", "维修店", "洗车店", "配件店", "停车场"};

    static final String[] WZ_POINTS = {"长寿路普陀路口", "延安西路高架下匝道", "南京东路河南中路"};
}
