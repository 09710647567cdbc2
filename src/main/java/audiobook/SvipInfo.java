package audiobook;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * The super-VIP part of VipInfo. vBuy is 1 when the super-VIP user may skip the ad; label and
 * value are the two values the reader's ad delay is shown with.
 */
public class SvipInfo implements Serializable
{
    @JSONField(name = "vBuy")
    public int vBuy;
    @JSONField(name = "label")
    public int label;
    @JSONField(name = "value")
    public int value;
}
