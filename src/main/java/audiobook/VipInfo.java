package audiobook;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * Flags are kept as ints exactly as sent. svip may be null when absent.
 */
public class VipInfo implements Serializable
{
    @JSONField(name = "isVipUser")   
    public int isVipUser;
    @JSONField(name = "isComicBook") 
    public int isComicBook;
    @JSONField(name = "isVipBook") 
    public int isVipBook;
    @JSONField(name = "vBuy") 
    public int vBuy;
    
    /** The two values the reader's ad delay is shown with (as in SvipInfo). */
    @JSONField(name = "label")
    public int label;
    @JSONField(name = "value")
    public int value;

    @JSONField(name = "svip") 
    public SvipInfo svip;
}
