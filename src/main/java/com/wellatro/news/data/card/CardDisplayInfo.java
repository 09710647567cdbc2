package com.wellatro.news.data.card;

import java.io.Serializable;

public class CardDisplayInfo implements Serializable {

}
