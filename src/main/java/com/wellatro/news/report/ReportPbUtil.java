/*
 * Maps cards and source types to the integer codes used in report messages. fromCardToPBCardType
 * first checks for the exact, case-sensitive content type news and then uses the display type; any
 * other non-empty content type is matched case-insensitively against a long chain of names, with
 * display type or card action refining a few of them. fromSourceTypeToPBSourceType passes most
 * source types through unchanged and folds a few onto 0 or 11. Unknown input to either method
 * yields 0.
 */
package com.wellatro.news.report;

import android.text.TextUtils;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.newslist.data.FunctionCard;

public class ReportPbUtil {
    /**
     * Returns 0 for a null card, a null or empty content type, an unlisted news display type, or
     * an unlisted content type; none of these throws.
     */
    public static int fromCardToPBCardType(Card data) {
        if (data != null) {
            // TextUtils.equals is null-safe and case-sensitive, so a content type of News skips
            // this branch and, since news is not in the later chain, ends as 0.
            if (TextUtils.equals(data.cType, "news")) {
                // Display types 0 to 3 map to 1 to 4 and 4 to 6 map to 9 to 11, so the codes are
                // not contiguous; for example display type 41 gives 5 and 20 gives 13.
                switch (data.displayType) {
                    case 0:
                        return 1;
                    case 1:
                        return 2;
                    case 2:
                        return 3;
                    case 3:
                        return 4;
                    case 4:
                        return 9;
                    case 5:
                        return 10;
                    case 6:
                        return 11;
                    case 10:
                        return 12;
                    case 20:
                        return 13;
                    case 41:
                        return 5;
                    case 43:
                        return 6;
                    case 47:
                        return 7;
                    case 48:
                        return 8;
                    // An unlisted display type such as 7 breaks out of the switch and falls
                    // through to the final return 0, because the other content-type branch is an
                    // else-if.
                    default:
                        break;
                }
            } else if (!TextUtils.isEmpty(data.cType)) {
                if ("channellist".equalsIgnoreCase(data.cType)) {
                    return 15;
                } else if ("newslist".equalsIgnoreCase(data.cType)) {
                    return 16;
                } else if ("guessmore_newslist".equalsIgnoreCase(data.cType)) {
                    return 17;
                } else if ("yesnoquestion".equalsIgnoreCase(data.cType)) {
                    return 18;
                } else if ("listquestion".equalsIgnoreCase(data.cType)) {
                    return 19;
                } else if ("searchlist".equalsIgnoreCase(data.cType)) {
                    return 20;
                } else if ("feature".equalsIgnoreCase(data.cType)) {
                    // A feature card is coded only when it is a FunctionCard whose action exactly
                    // matches explore, group or browser; any other action, or a plain Card, gives
                    // 0.
                    if (data instanceof FunctionCard) {
                        String action = ((FunctionCard) data).action;
                        if ("explore".equals(action)) {
                            return 21;
                        } else if ("group".equals(action)) {
                            return 22;
                        } else if ("browser".equals(action)) {
                            return 23;
                        } else {
                            return 0;
                        }
                    } else {
                        return 0;
                    }
                } else if ("picture".equalsIgnoreCase(data.cType)) {
                    return 24;
                } else if ("baike".equalsIgnoreCase(data.cType)) {
                    return 25;
                } else if ("externalsearch".equalsIgnoreCase(data.cType)) {
                    return 26;
                } else if ("searchchannellist".equalsIgnoreCase(data.cType)) {
                    return 27;
                } else if ("stockindex".equalsIgnoreCase(data.cType)) {
                    return 28;
                } else if ("card58".equalsIgnoreCase(data.cType)) {
                    return 29;
                } else if ("individualstock".equalsIgnoreCase(data.cType)) {
                    return 30;
                } else if ("audio".equalsIgnoreCase(data.cType)) {
                    return 31;
                } else if ("qalist".equalsIgnoreCase(data.cType)) {
                    return 32;
                } else if ("qa".equalsIgnoreCase(data.cType)) {
                    return 33;
                } else if ("recommend_channellist".equalsIgnoreCase(data.cType)) {
                    return 34;
                } else if ("interest_navigation".equalsIgnoreCase(data.cType)) {
                    return 35;
                } else if ("forum".equalsIgnoreCase(data.cType)) {
                    return 36;
                } else if ("anti_ambiguity".equalsIgnoreCase(data.cType)) {
                    return 37;
                } else if ("refresh_position".equalsIgnoreCase(data.cType)) {
                    return 38;
                } else if ("weibo".equalsIgnoreCase(data.cType)) {
                    return 39;
                } else if ("video".equalsIgnoreCase(data.cType)) {
                    return 40;
                } else if ("joke".equalsIgnoreCase(data.cType)) {
                    // Joke cards with display type 13 get their own code 90; every other joke
                    // display type gives 41.
                    if (data.displayType == 13) {
                        return 90;
                    }
                    return 41;
                } else if ("itinerary".equalsIgnoreCase(data.cType)) {
                    return 42;
                } else if ("wholenet_navigation".equalsIgnoreCase(data.cType)) {
                    return 43;
                } else if ("sports_matchlist".equalsIgnoreCase(data.cType)) {
                    return 44;
                } else if ("knowledge".equalsIgnoreCase(data.cType)) {
                    return 45;
                } else if ("weather".equalsIgnoreCase(data.cType)) {
                    return 46;
                } else if ("appcard".equalsIgnoreCase(data.cType)) {
                    return 47;
                } else if ("music_card".equalsIgnoreCase(data.cType)) {
                    return 48;
                } else if ("video_live".equalsIgnoreCase(data.cType)) {
                    // Live video with display type 28 gives 59 instead of the general 49.
                    if (data.displayType == 28) {
                        return 59;
                    }
                    return 49;
                } else if ("column".equalsIgnoreCase(data.cType)) {
                    return 50;
                } else if ("gallery".equalsIgnoreCase(data.cType)) {
                    return 51;
                } else if ("appcard_with_news".equalsIgnoreCase(data.cType)) {
                    // appcard_with_news is a separate name from appcard; equalsIgnoreCase needs
                    // the whole string to match, so there is no prefix matching.
                    return 61;
                } else if ("recommend_appcard_view_newslike".equalsIgnoreCase(data.cType)) {
                    return 62;
                } else if ("recommend_appcard_add_newslike".equalsIgnoreCase(data.cType)) {
                    return 65;
                } else if ("movie_review".equalsIgnoreCase(data.cType)) {
                    // Codes are not ordered by position in the chain: movie_review gives 602 while
                    // the neighbouring picture_gallery gives 71.
                    return 602;
                } else if ("picture_gallery".equalsIgnoreCase(data.cType)) {
                    return 71;
                } else if ("car_quoted_price".equalsIgnoreCase(data.cType)) {
                    return 77;
                } else if ("channel_promotion".equalsIgnoreCase(data.cType)) {
                    return 73;
                } else if ("fenda".equalsIgnoreCase(data.cType)) {
                    return 75;
                } else if ("small_weather".equalsIgnoreCase(data.cType)) {
                    return 81;
                } else if ("yidianhao_promotion".equalsIgnoreCase(data.cType)) {
                    return 705;
                } else if ("governAffair_newslist".equalsIgnoreCase(data.cType)) {
                    return 84;
                } else if ("welfare_suicide".equalsIgnoreCase(data.cType)) {
                    return 1023;
                } else if ("yesnoquestion".equalsIgnoreCase(data.cType)) {
                    return 18;
                } else if ("baike".equalsIgnoreCase(data.cType)) {
                    return 25;
                } else if ("governAffair_newslist".equalsIgnoreCase(data.cType)) {
                    return 1045;
                } else if ("duanneirong".equalsIgnoreCase(data.cType)) {
                    return 1033;
                }
            }
        }

        // Reached for null cards, empty content types, unmatched news display types and content
        // types not named in the chain.
        return 0;
    }

    /**
     * Translates a source type to its report code. Most values map to themselves; 9, 9999 and
     * 10000 become 0, 30 becomes 11, and any value without a case, such as 23 or a negative
     * number, falls to the default 0.
     */
    public static int fromSourceTypeToPBSourceType(int sourceType) {
        int pbSourceType;
        switch (sourceType) {
            // Each case assigns the code and breaks, so no case falls through into the next.
            case 0: {
                pbSourceType = 0;
                break;
            }
            case 1: {
                pbSourceType = 1;
                break;
            }
            case 2: {
                pbSourceType = 2;
                break;
            }
            case 3: {
                pbSourceType = 3;
                break;
            }
            case 4: {
                pbSourceType = 4;
                break;
            }
            case 5: {
                pbSourceType = 5;
                break;
            }
            case 6: {
                pbSourceType = 6;
                break;
            }
            case 7: {
                pbSourceType = 7;
                break;
            }
            case 8: {
                pbSourceType = 8;
                break;
            }
            // Source type 9 does not keep its value: 9 in gives 0 out.
            case 9: {
                pbSourceType = 0;
                break;
            }
            case 10: {
                pbSourceType = 10;
                break;
            }
            // Both 11 and 30 collapse to 11, so the report cannot tell them apart.
            case 11:
            case 30: {
                pbSourceType = 11;
                break;
            }
            case 12: {
                pbSourceType = 12;
                break;
            }
            case 13: {
                pbSourceType = 13;
                break;
            }
            case 14: {
                pbSourceType = 14;
                break;
            }
            case 15: {
                pbSourceType = 15;
                break;
            }
            case 16: {
                pbSourceType = 16;
                break;
            }
            case 17: {
                pbSourceType = 17;
                break;
            }
            case 18: {
                pbSourceType = 18;
                break;
            }
            case 19: {
                pbSourceType = 19;
                break;
            }
            case 20: {
                pbSourceType = 20;
                break;
            }
            case 21: {
                pbSourceType = 21;
                break;
            }
            case 22: {
                pbSourceType = 22;
                break;
            }
            // There is no case 23, so source type 23 reaches the default and reports 0.
            case 24: {
                pbSourceType = 24;
                break;
            }
            case 25: {
                pbSourceType = 25;
                break;
            }
            case 26: {
                pbSourceType = 26;
                break;
            }
            // These two values are listed explicitly but give the same 0 as the default.
            case 9999:
            case 10000: {
                pbSourceType = 0;
                break;
            }
            default:
                pbSourceType = 0;
                break;

        }
        // The switch assigns pbSourceType on every path, including default, so it is always
        // initialised here.
        return pbSourceType;
    }
}
