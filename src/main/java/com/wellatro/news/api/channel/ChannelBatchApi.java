package com.wellatro.news.api.channel;



public class ChannelBatchApi  {

}
