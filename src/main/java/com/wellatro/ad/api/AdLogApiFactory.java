/*
 * Chooses which log upload task matches an ad's source, then maps that task to the matching
 * Retrofit call. createApi builds the task, and getObservable uses the task's class to pick the
 * endpoint and sends its request object as the body.
 */
package com.wellatro.ad.api;

import android.support.annotation.Nullable;

import com.wellatro.ad.AdvertisementModule;
import com.wellatro.ad.data.AdvertisementCard;
import com.wellatro.ad.thirdad.ThirdAdData;
import com.wellatro.network.ApiGenerator;
import com.wellatro.news.common.CommonModule;
import com.wellatro.news.tasks.BaseTaskListener;

import io.reactivex.Observable;

import org.json.JSONObject;

public class AdLogApiFactory {
    public static BaseAdReportAPI createApi(BaseTaskListener listener, @Nullable AdvertisementCard ad) {
        BaseAdReportAPI api;
        // Without an ad, the choice depends on the build: a zixun build uploads to xiaomi, and any
        // other build uploads to lingxi.
        if (ad == null) {
            if (AdvertisementModule.getInstance().isZixunBuild()) {
                api = new UploadXiaomiLogApi(listener);
            } else {
                api = new UploadLingxiLogApi(listener);
            }
        } else if ("xiaomi".equals(ad.getAdsFrom())) {
            api = new UploadXiaomiLogApi(listener);
        } else if ("lingxi".equals(ad.getAdsFrom()) || ThirdAdData.isThirdAd(ad)) {
            api = new UploadLingxiLogApi(listener);
        } else {
            api = new UploadWellatroAdLogApi(listener);
        }

        return api;
    }

    public static Observable<JSONObject> getObservable(BaseAdReportAPI api) {
        // The endpoint is chosen by the task's class, not by the ad. Any task that is neither
        // lingxi nor xiaomi posts to the appx log. UseHttps is false only in debug builds.
        if (api instanceof UploadLingxiLogApi) {
            return ApiGenerator.createApi(AdReportApi.class)
                    .uploadLingXiLog(api.getRequestObj(), !CommonModule.isDebugBuild());
        } else if (api instanceof UploadXiaomiLogApi) {
            return ApiGenerator.createApi(AdReportApi.class)
                    .uploadXiaoMiLog(api.getRequestObj(), !CommonModule.isDebugBuild());
        } else {
            return ApiGenerator.createApi(AdReportApi.class)
                    .uploadWellatroAdLog(api.getRequestObj(), !CommonModule.isDebugBuild());
        }
    }
}
