/*
 * Small read-side helpers: naming a book format code, reading two layout flags from the read
 * config, and testing an image URL string for an empty or zero value.
 */
package app.reader;

import android.text.TextUtils;

import com.torbedor.iReader.read.Config.ConfigMgr;

public class ReadFormatHelper {
    /**
     * Unlisted codes give "other"; codes 9 and 10 both give "ebk3".
     */
    public static String getFormatName(int formatType){
        String formatName = "other";
        switch (formatType){
            case 1:
                formatName = "txt";
                break;
            case 5:
                formatName = "epub";
                break;
            case 8:
                formatName = "ebk2";
                break;
            case 9:
                formatName = "ebk3";
                break;
            case 10:
                formatName = "ebk3";
                break;
            case 24:
                formatName = "zyepub";
                break;
            case 2:
                formatName = "umd";
                break;
            case 25:
                formatName = "mobi";
                break;
            default:
                break;
        }
        return formatName;
    }



    public static boolean isVerticalLayout() {
        return ConfigMgr.getInstance().getReadConfig().mIsVLayout;
    }

    public static boolean isLandscapeDirection() {
        // Only a screen direction of 1 counts as landscape; any other value gives false.
        return ConfigMgr.getInstance().getReadConfig().mScreenDirection == 1;
    }

    public static boolean isEmptyOrZero(String imgUrl){
        // Null, empty and the string "0" all return true.
        return TextUtils.isEmpty(imgUrl) || imgUrl.equals("0");
    }
}
