package com.wellatro.news.data;

import java.io.Serializable;

public class PushData implements Serializable {

}
