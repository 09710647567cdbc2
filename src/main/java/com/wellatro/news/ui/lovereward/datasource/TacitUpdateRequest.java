/*
 * Chainable holder for a type and doc id that produces an MD5 signature tied to the active user.
 */
package com.wellatro.news.ui.lovereward.datasource;

import com.wellatro.news.data.GlobalDataCache;
import com.wellatro.news.util.EncryptUtil;

public class TacitUpdateRequest {
  private static final String SALT = "YOUR_SIGN_SALT";

  private int type;
  private String docId;

  public int getType() {
    return type;
  }

  public TacitUpdateRequest setType(int type) {
    this.type = type;
    return this;
  }

  public String getDocId() {
    return docId;
  }

  public TacitUpdateRequest setDocId(String docId) {
    this.docId = docId;
    return this;
  }

  public String getUserId() {
    return String.valueOf(GlobalDataCache.getInstance().getActiveAccount().userid);
  }

  public TacitUpdateRequest build() {
    return this;
  }

  /**
   * Hashes the user id, type, doc id (empty when null) and the salt in that order. For example,
   * user 42, type 1 and doc "a" give the string "421a" followed by the salt.
   */
  public String getSign() {
    return EncryptUtil.getMD5_32(getUserId() + type + (docId == null ? "" : docId) + SALT);
  }
}
