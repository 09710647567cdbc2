/*
 * Enumerates the kinds of login and maps integer codes to them.
 */
package com.torbedor.iReader.account;

public enum LoginType
{
    Unkonw, 
    Phone, 
    TorbedorId, 
    Forget, 
    AuthCode, 
    ThirdPlatformWeixin, 
    ThirdPlatformQQ, 
    ThirdPlatformWeibo, 
    ChangePwd, 
    BundPhone, 
    NeedBindPhone, 
    NeedVerify;

    /**
     * Codes 0 to 11 follow declaration order, so fromCode(n) equals values()[n] in that range; for
     * example 9 gives BundPhone. Negative or larger codes fall back to Unkonw instead of throwing.
     */
    public static LoginType fromCode(int code)
    {
        switch (code)
        {
        case 0:
            return Unkonw;
        case 1:
            return Phone;
        case 2:
            return TorbedorId;
        case 3:
            return Forget;
        case 4:
            return AuthCode;
        case 5:
            return ThirdPlatformWeixin;
        case 6:
            return ThirdPlatformQQ;
        case 7:
            return ThirdPlatformWeibo;
        case 8:
            return ChangePwd;
        case 9:
            return BundPhone;
        case 10:
            return NeedBindPhone;
        case 11:
            return NeedVerify;
        default:
            return Unkonw;

        }
    }
}
