package com.wellatro.news.data.card;



public class ContentCard extends Card {

}
