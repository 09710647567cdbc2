/*
 * Pairs a user name with a login type decoded from its integer code; unknown codes give Unkonw.
 */
package com.torbedor.iReader.account;

public class LoginTarget
{
    public String userName;
    public LoginType loginType;

    public LoginTarget(String userName, int type)
    {
        this.userName = userName;
        loginType = LoginType.fromCode(type);
    }
}
