package com.wellatro.news.data;

import java.io.Serializable;

public class Channel implements Serializable {

}
