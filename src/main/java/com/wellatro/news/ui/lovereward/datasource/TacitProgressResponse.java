/*
 * Plain holder that getTacitNodeList fills from the server's progress payload; success marks
 * whether a result object came back.
 */
package com.wellatro.news.ui.lovereward.datasource;

import com.wellatro.apidatasource.api.lovereward.response.TacitNode;

import java.util.List;

public class TacitProgressResponse {
  public boolean success;
  public List<TacitNode> tacitNodeList;
  public String activityUrl;
  public String startTime;
  public String endTime;
  public int tacit;
  public int activeStatus;
}
