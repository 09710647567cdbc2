package com.wellatro.protocal.service;

import android.text.TextUtils;

import com.wellatro.protocal.ServiceManager;
import com.wellatro.protocal.ServiceRequest;
import com.wellatro.protocal.ServiceResponse;
import com.wellatro.report.Report;

import io.reactivex.Observable;

/**
 * 上报Service
 */
public class ReportService implements IService {

    private static volatile ReportService service;

    public static ReportService getInstance() {
        if (service == null) {
            synchronized (ReportService.class) {
                if (service == null) {
                    service = new ReportService();
                }
            }
        }
        return service;
    }

    private ReportService() {
    }

    /*
     * action:
     *   - report
     * params:
     *   - actionMethod: the report's action id (required)
     *   - page, card: where it happened
     *   - rawJson: text passed back as it is
     */
    @Override
    public Observable<ServiceResponse> call(ServiceRequest request) {
        if (!TextUtils.equals(request.action, "report")) {
            return Observable.error(new ServiceManager.ActionNotFoundException());
        }
        if (request.params == null || !request.params.has("actionMethod")) {
            return Observable.just(ServiceConstants.FAIL_RESULT);
        }
        new Report.Builder(request.params.optInt("actionMethod"))
                .page(request.params.optInt("page"))
                .card(request.params.optInt("card"))
                .rawJson(request.params.optString("rawJson"))
                .submit();
        return Observable.just(ServiceConstants.SUCCESS_RESULT);
    }
}
