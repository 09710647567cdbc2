/*
 * Provides the current group id and group-from id that StayReportElement.Builder falls back to.
 */
package com.wellatro.news.report;

import com.wellatro.beehive.api.ApiService;

public interface TmpGroupInfoApiService extends ApiService {
    String getCurrentGroupId();

    String getCurrentGroupFromId();
}
