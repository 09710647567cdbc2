/*
 * A single coin slot: its value as a string, defaulting to "0", and whether the user owns it.
 * CoinCache builds seven of these from stored values.
 */
package com.wellatro.news.data;

public class Coin
{
    private String value = "0";
    private boolean own;
    public Coin()
    {
    }
    public Coin(String value,boolean own)
    {
        this.value=value;
        this.own=own;
    }
    public String getValue()
    {
        return value;
    }
    public void setValue(String value)
    {
        this.value = value;
    }

    public boolean isOwn()
    {
        return own;
    }

    public void setOwn(boolean own)
    {
        this.own = own;
    }
}
