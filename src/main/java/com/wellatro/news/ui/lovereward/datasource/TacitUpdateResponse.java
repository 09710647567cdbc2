package com.wellatro.news.ui.lovereward.datasource;

/**
 * The answer to a tacit task report: the server's code, the points this report added and the
 * user's total after it.
 */
public class TacitUpdateResponse {
  private int code = -1;
  private int addAmount;
  private int currentAmount;

  public int getCode() {
    return code;
  }

  public void setCode(int code) {
    this.code = code;
  }

  public int getAddAmount() {
    return addAmount;
  }

  public void setAddAmount(int addAmount) {
    this.addAmount = addAmount;
  }

  public int getCurrentAmount() {
    return currentAmount;
  }

  public void setCurrentAmount(int currentAmount) {
    this.currentAmount = currentAmount;
  }
}
