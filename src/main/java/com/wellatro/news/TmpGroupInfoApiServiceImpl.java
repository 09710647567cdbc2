/*
 * Reads the current group id and group-from id from CommonBusinessModule's singleton fields on
 * every call, keeping no copy here.
 */
package com.wellatro.news;

import com.wellatro.news.report.TmpGroupInfoApiService;

public class TmpGroupInfoApiServiceImpl implements TmpGroupInfoApiService {
    @Override
    public String getCurrentGroupId() {
        return CommonBusinessModule.getInstance().currentGroupId;
    }

    @Override
    public String getCurrentGroupFromId() {
        return CommonBusinessModule.getInstance().currentGroupFromId;
    }
}
