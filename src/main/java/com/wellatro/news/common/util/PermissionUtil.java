package com.wellatro.news.common.util;



public class PermissionUtil  {

}
