/*
 * Integer codes for logged online actions, grouped under an annotation with SOURCE retention, so
 * the annotation is discarded at compile time while the constants stay usable. The codes run from
 * 0 to 43.
 */
package wellatro.data.rawlog.online.nano;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface OnlineAction {
    int ACTION_UNKNOWN = 0;
    int VIEW = 1;
    int RVIEW = 2;
    int CLICK = 3;
    int LIKE = 4;
    int DISLIKE = 5;
    int COMMENT = 6;
    int SHARE = 7;
    int STAY = 8;
    int OPEN_APP = 9;
    int CLOSE_APP = 10;
    int SEARCH = 11;
    int THUMB_UP = 12;
    int THUMB_DOWN = 13;
    int ENTER_PAGE = 14;
    int CREATE_UID = 15;
    int THEORY_RVIEW = 16;
    int USER_ACTION_REPORT = 17;
    int LOGIN_AS_GUEST = 18;
    int ACTIVE = 19;
    int STATE = 20;
    int SCROLL = 21;
    int API_REQUEST = 22;
    int API_ANSWER = 23;
    int PLAY = 24;
    int ANTI_SPAM_REPORT = 25;
    int EFF_READ = 26;
    int GET_INFO = 27;
    int LOCAL_PROMOTION_REPORT = 28;
    int SIGN_IN = 29;
    int SIGN_OUT = 30;
    int SCAN_QR_CODE = 31;
    int EXCEPTION_REPORT = 32;
    int VIEW_LIST = 33;
    int CREATE_CHANNEL = 34;
    int DELETE_CHANNEL = 35;
    int VIEW_COMMENT = 36;
    /**
     * No code 37 is defined; the sequence skips from VIEW_COMMENT at 36 to 38.
     */
    int APP_INFO = 38;
    int CREATE_GIUID = 39;
    int GET_IMEI = 40;
    int FEEDBACK_PUSH_DOC = 41;
    int CANCEL_DISLIKE = 42;
    int USER_BUCKET = 43;
}
