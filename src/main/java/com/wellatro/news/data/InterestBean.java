package com.wellatro.news.data;

import java.io.Serializable;

public class InterestBean implements Serializable {

}
