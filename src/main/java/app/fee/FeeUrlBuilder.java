/*
 * Builds the encoded parameter string that FeeQueryTask posts as a fee query body. Chapter ids are
 * joined with commas. Unless the auth flag is set, device, account and id fields are added for the
 * request type and signed. programId is added in every case.
 */
package app.fee;

import android.support.v4.util.ArrayMap;

import com.torbedor.iReader.account.AccountRequestBase;
import com.torbedor.iReader.account.Account;
import com.torbedor.iReader.app.DeviceInfor;
import com.torbedor.iReader.tools.Util;

import java.util.ArrayList;
import java.util.Map;

public class FeeUrlBuilder {

    /**
     * Single-chapter form: auth is passed as false, so the parameters are signed.
     */
    public static String buildSingleQuery(int reqType, int albumId, int chapterId, int mediaType) {
        ArrayList<Integer> chapters = new ArrayList<Integer>();
        chapters.add(chapterId);
        return buildQuery(reqType, albumId, chapters, false, mediaType);
    }

    public static String buildQuery(int reqType, int albumId, ArrayList<Integer> chapters, boolean auth, int mediaType) {
        StringBuilder sb = new StringBuilder();
        // Example: chapters [12, 15, 18] give "12,15,18"; an empty list gives an empty string.
        for (int i = 0; i < chapters.size(); i++) {
            sb.append(chapters.get(i));
            if (i < chapters.size() - 1) sb.append(",");
        }
        Map<String, String> param = new ArrayMap<String, String>();
        if (!auth) {
            // Only request types 27 and 26 add fields. For any other type, signParams runs on an
            // empty map.
            if (reqType == 27) {
                param.put("devId", DeviceInfor.getOriginIMEI());
                param.put("albumId", String.valueOf(albumId));
                param.put("programId", sb.toString());
                param.put("usrName", Account.getInstance().getUserName());
            } else if (reqType == 26) {
                param.put("devId", DeviceInfor.getOriginIMEI());
                param.put("bookId", String.valueOf(albumId));
                param.put("chapterId", sb.toString());
                param.put("usrName", Account.getInstance().getUserName());
                param.put("quality", String.valueOf(mediaType));
            }
            AccountRequestBase.signParams(param);
        }
        // programId is put after signParams, so for types other than 27 it is not in the map that
        // signParams saw. For type 27 it overwrites the same value.
        param.put("programId", sb.toString());
        return Util.getUrledParamStr(param);
    }
}
