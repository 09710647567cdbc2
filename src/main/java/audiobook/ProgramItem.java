/*
 * Holds one program entry, mapped by fastjson from the programList array, with each field named
 * after its JSON key.
 */
package audiobook;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * Serializable, so entries can go wherever Java serialization is used.
 */
public class ProgramItem implements Serializable {

    @JSONField(name = "programId")
    public int programId;

    @JSONField(name = "programName")
    public String programName;

    //时长
    @JSONField(name = "programDuration")
    public String programDuration;

    /*** 0,未购买，1表示已购买 */
    @JSONField(name = "isBuy")
    public int isBuy;

    /** 是否已下载 true已下载 */
    @JSONField(name = "isDownload")
    public boolean isDownload = false;
    @JSONField(name = "updatedTime")
    public String updatedTime;

    @JSONField(name = "isFree")
    public int isFree;
    @JSONField(name = "programSize")
    public String programSize;
}
