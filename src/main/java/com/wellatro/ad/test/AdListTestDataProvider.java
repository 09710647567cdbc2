/*
 * Builds a fixed set of advertisement cards from JSON text held in instance fields, one string per
 * display template. getAllCards empties the shared list, then passes each template string, in its
 * own fixed order, to addAdvertisementCardToList. That method parses the text into a JSONObject,
 * asks AdvertisementCard.fromJSON for a card and appends only non-null results. The list field is
 * the only state the two methods share, so the order of the add calls in getAllCards alone decides
 * the order of the cards that callers get.
 */
package com.wellatro.ad.test;

import android.support.annotation.NonNull;

import com.wellatro.ad.data.AdvertisementCard;
import com.wellatro.news.data.card.Card;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The annotation only makes the compiler warn code that uses this class; it does not change what
 * getAllCards builds or returns.
 */
@Deprecated
public class AdListTestDataProvider {

    /**
     * Collects every card built so far and is sized for the twelve templates added in getAllCards.
     * It is cleared at the start of each call to getAllCards, and every caller receives a copy
     * of it.
     */
    private final List<Card> list = new ArrayList<>(12);

            /**
             * Two-image template 8 entry whose three arrays multi_headlines, multi_subtitles and
             * subtitle_urls each hold exactly three strings, so their entries pair up by index if
             * a reader walks them together. It shares dtype 2, the same adsfrom value and empty
             * eid, tid, pn and ex with template19 and both template 7 strings, and it is the only
             * entry that carries position 1 together with an expireTime.
             */
            private String template8 = "" +
                    "{\n" +
                    "    \"ctype\": \"advertisement\",\n" +
                    "    \"adsfrom\": \"lingxi\",\n" +
                    "    \"mtype\": 2,\n" +
                    "    \"dtype\": 2,\n" +
                    "    \"title\": \"奥迪官网，阅览全系车型\",\n" +
                    "    \"source\": \"灵犀平台\",\n" +
                    "    \"image_urls\": [\n" +
                    "        \"http://staticimg.newsapp.example/s/ad/logo.jpg\",\n" +
                    "        \"http://staticimg.newsapp.example/s/ad/pinpaizhuanqu_aodi.jpg\"\n" +
                    "    ],\n" +
                    "    \"multi_headlines\": [\n" +
                    "        \"搭载四轮转向，提升操控灵活性\",\n" +
                    "        \"预约试驾，邀您体验全能产品\",\n" +
                    "        \"全新奥迪Q7，开启伟大历程\"\n" +
                    "    ],\n" +
                    "    \"multi_subtitles\": [\n" +
                    "        \"新车上市\",\n" +
                    "        \"预约试驾\",\n" +
                    "        \"热门活动\"\n" +
                    "    ],\n" +
                    "    \"url\": \"http://www.audi.cn/cn/web/zh.html\",\n" +
                    "    \"subtitle_urls\": [\n" +
                    "        \"http://car.bitauto.com/aodi/\",\n" +
                    "        \"https://www.baidu.com\",\n" +
                    "        \"http://www.sina.com.cn\"\n" +
                    "    ],\n" +
                    "    \"aid\": 99965072,\n" +
                    "    \"eid\": \"\",\n" +
                    "    \"tid\": \"\",\n" +
                    "    \"pn\": \"\",\n" +
                    "    \"template\": \"8\",\n" +
                    "    \"ex\": \"\",\n" +
                    "    \"startAppStore\": 0,\n" +
                    "    \"pageid\": \"homepage\",\n" +
                    "    \"expireTime\": 1650800000000,\n" +
                    "    \"position\": 1,\n" +
                    "    \"tag\": \"推广\"\n" +
                    "}";


    private String template3 = "" +
            "{  \n" +
            "   \"ctype\":\"advertisement\",\n" +
            "   \"adsfrom\":\"xiaomi\",\n" +
            "   \"mtype\":2,\n" +
            "   \"dtype\":1,\n" +
            "   \"title\":\"[3]靠工资不如理财赚收益，注册送10000元，投资即可收利息\",\n" +
            "   \"source\":\"模型店\",\n" +
            "   \"image\":\"http://static.newsapp.example/media/2d92a9362ff8c584a009457ace6b5e2f.jpg\",\n" +
            "   \"summary\":\"hangban\",\n" +
            "   \"url\":\"http://e.cn.miaozhen.com/r/k=2008344&p=6viXe&dx=0&rt=2&vo=36f328235&o=http://m.suning.com/v3/channel_P1400_0.html?utm_source=yd-xiaomi&utm_medium=xxldt&utm_campaign=414\",\n" +
            "   \"aid\":734,\n" +
            "   \"eid\":\"7^1^18\",\n" +
            "   \"tid\":\"14624412764c22089429636786a47556\",\n" +
            "   \"actionUrl\":\"http:\\/\\/m.app.mi.com\\/download\\/1\",\n" +
            "   \"actionIcon\":\"list_download_small.png\",\n" +
            "   \"actionName\":\"立即下载\",\n" +
            "   \"actionDesc\":\"500人下载\",\n" +
            "   \"pn\":\"com.flightmanager.view\",\n" +
            "   \"template\":\"3\",\n" +
            "   \"viewMonitorUrls\":[ \n" +
            "       \"http://fw4.me/c/a63197,b958105,c3149,i0,0a__OS__,0d__ANDROIDID__,0c__IMEI__,f__IP__,t__TS__,r__TERM__,0u__APP__,n__MAC__,uhttp://www.baidu.com\",\n" +
            "       \"http://fw4.me/c/a63198,b958105,c3149,i0,uhttp://www.baidu.com\",\n" +
            "       \"http://fw4.me/c/a63199,b958105,c3149,i0,\",\n" +
            "       \"http://e.cn.miaozhen.com/r/k=2014297&p=6xnAt1&ro=sm1&dx=1&rt=2&ns=__IP__&nos=__OS__&nandroid=__AndroidID__&nterm=__TERM__&nmac=__MAC__&nn=__APP__&nts=__TS__&o=http://www.baidu.com\",\n" +
            "       \"http://e.cn.miaozhen.com/r/k=2014298&p=6xnAt2&ro=sm2&dx=2&rt=3&o=http://www.baidu.com\",\n" +
            "       \"http://e.cn.miaozhen.com/r/k=2014299&p=6xnAt3&ro=sm3&dx=3&rt=4\"\n" +
            "   ],\n" +
            "   \"ex\":\"lWUYe7gZESo=\"\n" +
            "}";

    /**
     * Same single-image shape and action fields as template3, but with no monitor URL array and
     * with actionDesc set to the empty string, so the resulting card carries a blank action
     * description.
     */
    private String template4 = "" +
            "{  \n" +
            "   \"ctype\":\"advertisement\",\n" +
            "   \"adsfrom\":\"xiaomi\",\n" +
            "   \"mtype\":2,\n" +
            "   \"dtype\":1,\n" +
            "   \"title\":\"[AD] 航班管家Template4\",\n" +
            "   \"source\":\"推广\",\n" +
            "   \"image\":\"http://static.newsapp.example/media/f0f8296d218c918b4413e59679b6f900.png\",\n" +
            "   \"summary\":\"hangban\",\n" +
            "   \"url\":\"http:\\/\\/m.app.mi.com\\/detail\\/1\",\n" +
            "   \"aid\":734,\n" +
            "   \"eid\":\"7^1^18\",\n" +
            "   \"tid\":\"14624412764c22089429636786a47556\",\n" +
            "   \"actionUrl\":\"http:\\/\\/m.app.mi.com\\/download\\/1\",\n" +
            "   \"actionIcon\":\"list_download_small.png\",\n" +
            "   \"actionName\":\"立即下载\",\n" +
            "   \"actionDesc\":\"\",\n" +
            "   \"pn\":\"com.flightmanager.view\",\n" +
            "   \"template\":\"4\",\n" +
            "   \"ex\":\"lWUYe7gZESo=\"\n" +
            "}";

    /**
     * Two-entry image_urls array and startAppStore set to 1, where the other entries that have
     * this key set it to 0. The keys eid, tid and ex repeat template3's values exactly.
     */
    private String template10 = "" +
            "{  \n" +
            "   \"ctype\":\"advertisement\",\n" +
            "   \"adsfrom\":\"xiaomi\",\n" +
            "   \"mtype\":2,\n" +
            "   \"dtype\":1,\n" +
            "   \"title\":\"[AD]Template 10\",\n" +
            "   \"source\":\"推广毛啊\",\n" +
            "   \"image_urls\":[  \n" +
            "      \"http://file.market.xiaomi.com/thumbnail/PNG/l96/AppStore/5f6e8b9a-b0ad-431b-9e85-4b55bcb1cce9\",\n" +
            "      \"http://static.newsapp.example/media/2d92a9362ff8c584a009457ace6b5e2f.jpg\"\n" +
            "   ],\n" +
            "   \"summary\":\"hangban\",\n" +
            "   \"url\":\"http:\\/\\/m.app.mi.com\\/detail\\/1?ref=123445\",\n" +
            "   \"aid\":734,\n" +
            "   \"eid\":\"7^1^18\",\n" +
            "   \"tid\":\"14624412764c22089429636786a47556\",\n" +
            "   \"actionUrl\":\"http:\\/\\/m.app.mi.com\\/download\\/2\",\n" +
            "   \"actionIcon\":\"list_download_small.png\",\n" +
            "   \"actionName\":\"立即下载\",\n" +
            "   \"actionDesc\":\"无数人下载\",\n" +
            "   \"pn\":\"com.haodou.recipe\",\n" +
            "   \"template\":\"10\",\n" +
            "   \"startAppStore\":1,\n" +
            "   \"ex\":\"lWUYe7gZESo=\",\n" +
            "   \"url\": \"http:\\/\\/clk.gentags.net\\/imei=__IMEI__&mac=__MAC__&android=__ANDROIDID__&idfa=__IDFA__&opid=__OPENUDID__&os=__OS__\\/http:\\//dc2.jd.com\\/auto.php?service=transfer&type=dmp&from=dmp&kid=1628&klid=92469&to=http:\\/\\/sale.jd.com\\/m\\/act\\/oWXnMGOrZzJL.html\"\n" +
            "}";

    /**
     * Three-entry image_urls array with actionDesc present but no actionUrl, actionIcon,
     * actionName or pn. That makes it the multi-image entry with the fewest action fields, which
     * suits checking how a card copes when those keys are absent.
     */
    private String template40 = "" +
            "{  \n" +
            "   \"ctype\":\"advertisement\",\n" +
            "   \"adsfrom\":\"xiaomi\",\n" +
            "   \"mtype\":2,\n" +
            "   \"dtype\":1,\n" +
            "   \"title\":\"[AD] Lexus不出suv Template 40\",\n" +
            "   \"source\":\"LEXUS\",\n" +
            "   \"image_urls\":[  \n" +
            "      \"http://static.newsapp.example/media/6c77cfea90dcb3f11305185ad085dca8.png\",\n" +
            "      \"http://static.newsapp.example/media/f6bfd186c365fa809da7df715320060a.png\",\n" +
            "      \"http://static.newsapp.example/media/2033768ed2f029cd4d0a1b223ac88b54.png\"\n" +
            "   ],\n" +
            "   \"summary\":\"[40]hangban\",\n" +
            "   \"url\":\"http:\\/\\/m.app.mi.com\\/detail\\/4\",\n" +
            "   \"aid\":735,\n" +
            "   \"actionDesc\":\"x人下载\",\n" +
            "   \"eid\":\"7^1^18\",\n" +
            "   \"tid\":\"14624412764c22089429636786a47556\",\n" +
            "   \"template\":\"40\",\n" +
            "   \"ex\":\"lWUYe7gZESo=\"\n" +
            "}";

    /**
     * Single-image entry that holds the same six monitor addresses as template3, but under
     * clickMonitorUrls instead of viewMonitorUrls. The spaces after some commas sit outside the
     * quoted strings, so the parsed addresses match template3's character for character.
     */
    private String template20 = "" +
            "{  \n" +
            "   \"ctype\":\"advertisement\",\n" +
            "   \"adsfrom\":\"xiaomi\",\n" +
            "   \"mtype\":2,\n" +
            "   \"dtype\":1,\n" +
            "   \"title\":\"[AD] 易到用车 专车服务 Template 20\",\n" +
            "   \"source\":\"易到用车\",\n" +
            "   \"image\":\"http://static.newsapp.example/media/0afb53e05163904d6c51153ac2af4bed.png\",\n" +
            "   \"clickMonitorUrls\":[ \n" +
            "       \"http://fw4.me/c/a63197,b958105,c3149,i0,0a__OS__,0d__ANDROIDID__,0c__IMEI__,f__IP__,t__TS__,r__TERM__,0u__APP__,n__MAC__,uhttp://www.baidu.com\", \n" +
            "       \"http://fw4.me/c/a63198,b958105,c3149,i0,uhttp://www.baidu.com\", \n" +
            "       \"http://fw4.me/c/a63199,b958105,c3149,i0,\", \n" +
            "       \"http://e.cn.miaozhen.com/r/k=2014297&p=6xnAt1&ro=sm1&dx=1&rt=2&ns=__IP__&nos=__OS__&nandroid=__AndroidID__&nterm=__TERM__&nmac=__MAC__&nn=__APP__&nts=__TS__&o=http://www.baidu.com\", \n" +
            "       \"http://e.cn.miaozhen.com/r/k=2014298&p=6xnAt2&ro=sm2&dx=2&rt=3&o=http://www.baidu.com\",\n" +
            "       \"http://e.cn.miaozhen.com/r/k=2014299&p=6xnAt3&ro=sm3&dx=3&rt=4\"\n" +
            "   ],\n" +
            "   \"summary\":\"[20]hangban\",\n" +
            "   \"url\":\"http:\\/\\/m.app.mi.com\\/detail\\/1\",\n" +
            "   \"aid\":736,\n" +
            "   \"eid\":\"7^1^18\",\n" +
            "   \"tid\":\"14624412764c22089429636786a47556\",\n" +
            "   \"actionUrl\":\"http:\\/\\/m.app.mi.com\\/download\\/7\",\n" +
            "   \"actionIcon\":\"list_download_small.png\",\n" +
            "   \"actionName\":\"立即下载\",\n" +
            "   \"actionDesc\":\"谁会下载\",\n" +
            "   \"pn\":\"com.duomi.android\",\n" +
            "   \"template\":\"20\",\n" +
            "   \"ex\":\"lWUYe7gZESo=\",\n" +
            "   \"url\": \"http:\\/\\/clk.gentags.net\\/imei=__IMEI__&mac=__MAC__&android=__ANDROIDID__&idfa=__IDFA__&opid=__OPENUDID__&os=__OS__\\/http:\\//dc2.jd.com\\/auto.php?service=transfer&type=dmp&from=dmp&kid=1628&klid=92469&to=http:\\/\\/sale.jd.com\\/m\\/act\\/oWXnMGOrZzJL.html\"\n" +
            "}";

    /**
     * Single-image entry like template20, but without a monitor URL array. Its image address has
     * no file extension, and its aid is 738, unlike the neighbouring entries.
     */
    private String template21 = "" +
            "{  \n" +
            "   \"ctype\":\"advertisement\",\n" +
            "   \"adsfrom\":\"xiaomi\",\n" +
            "   \"mtype\":2,\n" +
            "   \"dtype\":1,\n" +
            "   \"title\":\"[AD] 易到用车 专车服务  Baby Template 21\",\n" +
            "   \"source\":\"易到用车\",\n" +
            "   \"image\":\"http://file.market.xiaomi.com/thumbnail/jpeg/w0/AdCenter/05a914301bb4282cbc6963a4fb774f56c9c40153c\",\n" +
            "   \"summary\":\"[21]hangban\",\n" +
            "   \"url\":\"http:\\/\\/m.app.mi.com\\/detail\\/1\",\n" +
            "   \"aid\":738,\n" +
            "   \"eid\":\"7^1^18\",\n" +
            "   \"tid\":\"14624412764c22089429636786a47556\",\n" +
            "   \"actionUrl\":\"http:\\/\\/m.app.mi.com\\/download\\/11\",\n" +
            "   \"actionIcon\":\"list_download_small.png\",\n" +
            "   \"actionName\":\"立即下载\",\n" +
            "   \"actionDesc\":\"1人下载\",\n" +
            "   \"pn\":\"com.flightmanager.view\",\n" +
            "   \"template\":\"21\",\n" +
            "   \"ex\":\"lWUYe7gZESo=\",\n" +
            "   \"url\": \"http:\\/\\/clk.gentags.net\\/imei=__IMEI__&mac=__MAC__&android=__ANDROIDID__&idfa=__IDFA__&opid=__OPENUDID__&os=__OS__\\/http:\\//dc2.jd.com\\/auto.php?service=transfer&type=dmp&from=dmp&kid=1628&klid=92469&to=http:\\/\\/sale.jd.com\\/m\\/act\\/oWXnMGOrZzJL.html\"\n" +
            "},";

    /**
     * Uses the same three image_urls as template40 and template31. It differs from template31 only
     * in the title, summary, the detail and download URL numbers (78 and 78), aid 800 and
     * actionDesc.
     */
    private String template30 = "" +
            "{  \n" +
            "   \"ctype\":\"advertisement\",\n" +
            "   \"adsfrom\":\"xiaomi\",\n" +
            "   \"mtype\":2,\n" +
            "   \"dtype\":1,\n" +
            "   \"title\":\"[AD] TISSOT天梭 Template 30\",\n" +
            "   \"source\":\"易到用车\",\n" +
            "   \"image_urls\":[  \n" +
            "      \"http://static.newsapp.example/media/6c77cfea90dcb3f11305185ad085dca8.png\",\n" +
            "      \"http://static.newsapp.example/media/f6bfd186c365fa809da7df715320060a.png\",\n" +
            "      \"http://static.newsapp.example/media/2033768ed2f029cd4d0a1b223ac88b54.png\"\n" +
            "   ],\n" +
            "   \"summary\":\"[30]hangban\",\n" +
            "   \"url\":\"http:\\/\\/m.app.mi.com\\/detail\\/78\",\n" +
            "   \"aid\":800,\n" +
            "   \"eid\":\"7^1^18\",\n" +
            "   \"tid\":\"14624412764c22089429636786a47556\",\n" +
            "   \"actionUrl\":\"http:\\/\\/m.app.mi.com\\/download\\/78\",\n" +
            "   \"actionIcon\":\"list_download_small.png\",\n" +
            "   \"actionName\":\"立即下载\",\n" +
            "   \"actionDesc\":\"1兆人下载\",\n" +
            "   \"pn\":\"com.flightmanager.view\",\n" +
            "   \"template\":\"30\",\n" +
            "   \"ex\":\"lWUYe7gZESo=\",\n" +
            "   \"url\": \"http:\\/\\/clk.gentags.net\\/imei=__IMEI__&mac=__MAC__&android=__ANDROIDID__&idfa=__IDFA__&opid=__OPENUDID__&os=__OS__\\/http:\\//dc2.jd.com\\/auto.php?service=transfer&type=dmp&from=dmp&kid=1628&klid=92469&to=http:\\/\\/sale.jd.com\\/m\\/act\\/oWXnMGOrZzJL.html\"\n" +
            "}";

    /**
     * Same image set and field layout as template30. Only the template number 31, aid 801,
     * summary, the download path ending in 90 and actionDesc set it apart.
     */
    private String template31 = "" +
            "{  \n" +
            "   \"ctype\":\"advertisement\",\n" +
            "   \"adsfrom\":\"xiaomi\",\n" +
            "   \"mtype\":2,\n" +
            "   \"dtype\":1,\n" +
            "   \"title\":\"[AD] TISSOT天梭 Template 31\",\n" +
            "   \"source\":\"易到用车\",\n" +
            "   \"image_urls\":[  \n" +
            "      \"http://static.newsapp.example/media/6c77cfea90dcb3f11305185ad085dca8.png\",\n" +
            "      \"http://static.newsapp.example/media/f6bfd186c365fa809da7df715320060a.png\",\n" +
            "      \"http://static.newsapp.example/media/2033768ed2f029cd4d0a1b223ac88b54.png\"\n" +
            "   ],\n" +
            "   \"summary\":\"[31]hangban\",\n" +
            "   \"url\":\"http:\\/\\/m.app.mi.com\\/detail\\/1\",\n" +
            "   \"aid\":801,\n" +
            "   \"eid\":\"7^1^18\",\n" +
            "   \"tid\":\"14624412764c22089429636786a47556\",\n" +
            "   \"actionUrl\":\"http:\\/\\/m.app.mi.com\\/download\\/90\",\n" +
            "   \"actionIcon\":\"list_download_small.png\",\n" +
            "   \"actionName\":\"立即下载\",\n" +
            "   \"actionDesc\":\"100亿人下载\",\n" +
            "   \"pn\":\"com.flightmanager.view\",\n" +
            "   \"template\":\"31\",\n" +
            "   \"ex\":\"lWUYe7gZESo=\",\n" +
            "   \"url\": \"http:\\/\\/clk.gentags.net\\/imei=__IMEI__&mac=__MAC__&android=__ANDROIDID__&idfa=__IDFA__&opid=__OPENUDID__&os=__OS__\\/http:\\//dc2.jd.com\\/auto.php?service=transfer&type=dmp&from=dmp&kid=1628&klid=92469&to=http:\\/\\/sale.jd.com\\/m\\/act\\/oWXnMGOrZzJL.html\"\n" +
            "}";


    /**
     * The only entry with no title key. Instead it carries multi_titles and multi_urls, three
     * strings each, beside three image_urls, so all three arrays have equal length. Apart from
     * those arrays and the template value, its remaining fields copy template8, except that it has
     * no position.
     */
    private String template19 = "" +
            "{\n" +
            "    \"ctype\": \"advertisement\",\n" +
            "    \"adsfrom\": \"lingxi\",\n" +
            "    \"mtype\": 2,\n" +
            "    \"dtype\": 2,\n" +
            "    \"source\": \"灵犀平台\",\n" +
            "    \"image_urls\": [\n" +
            "        \"http://staticimg.newsapp.example/s/ad/jiaodiantu1.jpg\",\n" +
            "        \"http://staticimg.newsapp.example/s/ad/jiaodiantu2.jpg\",\n" +
            "        \"http://staticimg.newsapp.example/s/ad/jiaodiantu3.jpg\"\n" +
            "    ],\n" +
            "    \"multi_titles\": [\n" +
            "        \"AD Template 19 新车上市，等你来约\",\n" +
            "        \"AD Template 19 预约试驾，等你来战\",\n" +
            "        \"AD Template 19 热门活动，等你来看\"\n" +
            "    ],\n" +
            "    \"multi_urls\": [\n" +
            "        \"http://car.bitauto.com/aodi/\",\n" +
            "        \"https://www.baidu.com\",\n" +
            "        \"http://www.sina.com.cn\"\n" +
            "    ],\n" +
            "    \"aid\": 99965072,\n" +
            "    \"eid\": \"\",\n" +
            "    \"tid\": \"\",\n" +
            "    \"pn\": \"\",\n" +
            "    \"template\": \"19\",\n" +
            "    \"ex\": \"\",\n" +
            "    \"startAppStore\": 0,\n" +
            "    \"pageid\": \"homepage\",\n" +
            "    \"expireTime\": 1650800000000,\n" +
            "    \"tag\": \"推广\"\n" +
            "}";

    /**
     * The first of two template 7 entries. They match in every field except title, source and the
     * scheme of videoUrl, so the card's template value alone cannot tell them apart. Both carry
     * position 4 and videoDuration 15, and both have a single image string.
     */
    private String template7_mp4 = "{\n" +
            "   \"ctype\": \"advertisement\",\n" +
            "   \"adsfrom\": \"lingxi\",\n" +
            "   \"mtype\": 2,\n" +
            "   \"dtype\": 2,\n" +
            "   \"title\": \"mp4视频广告\",\n" +
            "   \"source\": \"x平台\",\n" +
            "   \"image\": \"http:\\/\\/staticimg.newsapp.example\\/s\\/ad\\/201512\\/3n0z2l6Ba.jpg\",\n" +
            "   \"videoUrl\": \"http:\\/\\/imedia-video.kssws.ks-cdn.com\\/ads\\/wzhk_c.mp4\",\n" +
            "   \"url\": \"http:\\/\\/toptest.newsapp.example\\/LocalService\\/mobile\\/index.php\",\n" +
            "   \"aid\": 99965072,\n" +
            "   \"eid\": \"\",\n" +
            "   \"tid\": \"\",\n" +
            "   \"pn\": \"\",\n" +
            "   \"template\": \"7\",\n" +
            "   \"ex\": \"\",\n" +
            "   \"startAppStore\": 0,\n" +
            "   \"position\": 4,\n" +
            "   \"tag\": \"推广\",\n" +
            "   \"videoDuration\": 15\n" +
            "}";

    /**
     * Same as template7_mp4 except for its title, its source and a videoUrl that uses the rtsp
     * scheme instead of http. The address uses a numeric host instead of a name.
     */
    private String template7_rtsp = "{\n" +
            "   \"ctype\": \"advertisement\",\n" +
            "   \"adsfrom\": \"lingxi\",\n" +
            "   \"mtype\": 2,\n" +
            "   \"dtype\": 2,\n" +
            "   \"title\": \"[rtsp]视频广告\",\n" +
            "   \"source\": \"平台\",\n" +
            "   \"image\": \"http:\\/\\/staticimg.newsapp.example\\/s\\/ad\\/201512\\/3n0z2l6Ba.jpg\",\n" +
            "   \"videoUrl\": \"rtsp:\\/\\/203.0.113.10\\/vod\\/mp4:BigBuckBunny_115k.mov\",\n" +
            "   \"url\": \"http:\\/\\/toptest.newsapp.example\\/LocalService\\/mobile\\/index.php\",\n" +
            "   \"aid\": 99965072,\n" +
            "   \"eid\": \"\",\n" +
            "   \"tid\": \"\",\n" +
            "   \"pn\": \"\",\n" +
            "   \"template\": \"7\",\n" +
            "   \"ex\": \"\",\n" +
            "   \"startAppStore\": 0,\n" +
            "   \"position\": 4,\n" +
            "   \"tag\": \"推广\",\n" +
            "   \"videoDuration\": 15\n" +
            "}";

    /**
     * The field declaration order plays no part here; the sequence of add calls below is what
     * fixes the order of the returned cards.
     */
    public List<Card> getAllCards() {
        // Without this reset, a second call on the same instance would append to the earlier
        // results. It would then return 24 cards, with each template appearing twice.
        list.clear();
        // template8 is added first, so when it parses it becomes index 0 of the result, even
        // though template3 is declared after it in the class.
        addAdvertisementCardToList(template8);
        addAdvertisementCardToList(template3);
        addAdvertisementCardToList(template4);
        addAdvertisementCardToList(template10);
        // template19 goes in fifth, between template10 and template20, which does not follow
        // numeric order. Anyone who relies on index positions must keep this sequence in step.
        addAdvertisementCardToList(template19);
        addAdvertisementCardToList(template20);
        addAdvertisementCardToList(template21);
        addAdvertisementCardToList(template30);
        addAdvertisementCardToList(template31);
        addAdvertisementCardToList(template40);
        // When all twelve parse, the mp4 entry lands at index 10 and the rtsp entry at index 11.
        // Any template skipped earlier moves both of them down by one per skip.
        addAdvertisementCardToList(template7_mp4);
        addAdvertisementCardToList(template7_rtsp);
        // Returns a copy of the shared field. It holds at most twelve cards, fewer if any
        // template is skipped.
        return new ArrayList<>(list);
    }

    // Parses one JSON template and adds the resulting card, skipping malformed data.
    private void addAdvertisementCardToList(@NonNull String data) {
        // Only JSONException is caught. Any other exception from parsing or fromJSON leaves this
        // method and getAllCards, and the list keeps whatever cards were added before it.
        try {
            // Malformed text fails here, before fromJSON runs, so a bad template never reaches the
            // card factory.
            JSONObject jsonObject = new JSONObject(data);
            // fromJSON decides whether the object makes a usable card. A null result is handled
            // separately below, rather than as an exception.
            AdvertisementCard card = AdvertisementCard.fromJSON(jsonObject);
            // A null card is dropped with no output, unlike a parse error, which prints a stack
            // trace. So a silently shorter result points to fromJSON rejecting an entry.
            if (card != null) {
                list.add(card);
            }
        } catch (JSONException e) {
            // The trace goes to standard error and the method then returns normally, so
            // getAllCards continues with the next template instead of aborting the whole set.
            e.printStackTrace();
        }
    }

}
