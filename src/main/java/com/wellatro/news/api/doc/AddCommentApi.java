package com.wellatro.news.api.doc;



public class AddCommentApi  {

}
