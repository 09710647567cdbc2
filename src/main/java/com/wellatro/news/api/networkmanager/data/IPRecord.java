package com.wellatro.news.api.networkmanager.data;



public class IPRecord  {

}
