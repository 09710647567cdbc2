/*
 * Mirrors the program-list reply: detail holds pageInfo and programList. fastjson leaves any
 * missing part null, and the runnables treat that as empty.
 */
package audiobook;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class ProgramResponse {

    @JSONField(name = "detail")
    public ProgramDetail detail;

    public static class ProgramDetail {

        @JSONField(name = "pageInfo")
        public PageInfo pageInfo;

        @JSONField(name = "programList")
        public List<ProgramItem> programList;

    }

    /**
     * Paging counters; missing keys stay 0.
     */
    public static class PageInfo {

        @JSONField(name = "totalRecord")
        public int totalRecord;

        @JSONField(name = "totalPage")
        public int totalPage;

        @JSONField(name = "currentPage")
        public int currentPage;

        @JSONField(name = "everyCount")
        public int everyCount;
    }
}
