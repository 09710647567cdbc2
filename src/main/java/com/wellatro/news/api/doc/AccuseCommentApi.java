/*
 * Reports a comment or a reply on a document with a reason, and records whether the server
 * answered with status success. setParams stores the values for the getters and adds docid, reason
 * and one id parameter whose name depends on the report type. parseResponseContent then sets the
 * flag that isSuccess returns.
 */
package com.wellatro.news.api.doc;

import com.wellatro.news.api.APIRequest;
import com.wellatro.news.api.BaseAPITask;
import com.wellatro.news.tasks.BaseTaskListener;

import org.json.JSONObject;

@Deprecated
public class AccuseCommentApi extends BaseAPITask {
    public enum ReportType {
        COMMENT, REPLY
    }

    private ReportType type;
    private String docid, reason, itemId;
    private boolean success;

    public AccuseCommentApi(BaseTaskListener listener) {
        super(listener);
        mApiRequest = new APIRequest("interact/report-comment");
        mApiName = "report-comment";

    }

    public void setParams(ReportType type, String itemId, String docid, String reason) {
        this.docid = docid;
        this.reason = reason;
        this.type = type;
        this.itemId = itemId;
        mApiRequest.addPara("docid", docid);
        mApiRequest.addPara("reason", reason);
        // COMMENT sends the item id as comment_id and REPLY sends it as reply_id, so a request
        // carries exactly one of the two.
        switch (type) {
            case COMMENT:
                mApiRequest.addPara("comment_id", itemId);
                break;
            case REPLY:
                mApiRequest.addPara("reply_id", itemId);
                break;
        }
    }

    @Override
    protected void parseResponseContent(JSONObject json) {
        // A missing status reads as an empty string, so any status other than success leaves the
        // flag false.
        String succ = json.optString("status");
        this.success = "success".equals(succ);
    }

    public ReportType getType() {
        return type;
    }

    public String getDocid() {
        return docid;
    }

    public String getReason() {
        return reason;
    }

    public String getItemId() {
        return itemId;
    }

    public boolean isSuccess() {
        return success;
    }
}
