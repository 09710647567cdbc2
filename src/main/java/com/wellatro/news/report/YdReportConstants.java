/*
 * Maps a numeric list source code to the action-source name string used in reports.
 */
package com.wellatro.news.report;

public class YdReportConstants {

    /**
     * Example: 7 returns "relateNewsListView", and any code without a case returns the default.
     */
    public static String getActionSrcByTypeForList(int source) {
        String actionSrc;
        switch (source) {
            case 1:
                actionSrc = "newsListView";
                break;
            case 2:
                actionSrc = "topNewsListView";
                break;
            // Codes 3 and 4 map to the same name, "wordNewsListView".
            case 3:
                actionSrc = "wordNewsListView";
                break;
            case 4:
                actionSrc = "wordNewsListView";
                break;
            case 5:
                actionSrc = "hotNewsListView";
                break;
            case 6:
                actionSrc = "topicNewsListView";
                break;
            case 7:
                actionSrc = "relateNewsListView";
                break;
            case 8:
                actionSrc = "sourceNewsListView";
                break;
            case 9:
                actionSrc = "favoriteNewsListView";
                break;
            case 10:
                actionSrc = "recommendNewsListView";
                break;
            // 11 and 30 share one name, while 16 below maps to the different "pushNewsList".
            case 11:
            case 30:
                actionSrc = "pushNewsListView";
                break;
            case 14:
                actionSrc = "messageList";
                break;
            case 15:
                actionSrc = "readingHistoryListView";
                break;
            case 16:
                actionSrc = "pushNewsList";
                break;
            case 18:
                actionSrc = "jokeList";
                break;
            case 20:
                actionSrc = "widgetNewsList";
                break;
            case 21:
                actionSrc = "beaturyList";
                break;
            case 22:
                actionSrc = "groupNewsList";
                break;
            case 23:
                actionSrc = "audio";
                break;
            // Codes 23 to 25 return short names without the ListView suffix.
            case 24:
                actionSrc = "vertical";
                break;
            case 25:
                actionSrc = "circle";
                break;
            case 26:
                actionSrc = "pushRecommendChannelNewsListView";
                break;
            // Unlisted codes, such as 12, 13, 17, 19, 27 or negatives, get "newsListView", the
            // same result as code 1.
            default:
                actionSrc = "newsListView";
                break;
        }
        return actionSrc;

    }

}
