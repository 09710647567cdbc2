package cn.zenbedex.android.shell.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Environment;

import cn.zenbedex.android.shell.common.CollectorError;

import java.io.File;
import java.io.FileInputStream;
import java.util.HashMap;
import java.util.Map;

public class StorageInfo {
    private final static String UNUSED_TEXT = StringDecryptor.decrypt("", "", "");
    private final static String SPARE_TEXT = StringDecryptor.decrypt("", "", "");
    private final static String EXTRA_TEXT = StringDecryptor.decrypt("", "", "");
    private static int lookupCount = 0;

    public static String getSdcardId() {
        return scanSdcardIdentifier();
    }

    public static String getStorageId(Context c) {
        if (c == null) {
            return null;
        }
        return resolveStorageId(c);
    }

    private static String readFileHead(File idfile) {
        try {
            if (idfile.exists() && idfile.canRead()) {
                FileInputStream stream = new FileInputStream(idfile);
                byte[] headbyte = new byte[1024];
                int headlen = stream.read(headbyte);
                stream.close();
                if (headlen == -1) {
                    return null;
                }
                return new String(headbyte, 0, headlen, StringDecryptor.decrypt("", "", ""));
            }
        } catch (Exception e) {
            CollectorError.catchErr(e);
        }
        return null;
    }

    private static String readIdFromPrefs(Context context) {
        String id = (String) SharedPrefsHelper.getPref(context, StringDecryptor.decrypt("", "", ""), StringDecryptor.decrypt("", "", ""));
        if (id.equals(StringDecryptor.decrypt("", "", ""))) {
            return null;
        }
        return id;
    }

    private static String scanSdcardIdentifier() {
        try {
            Map<String, Integer> m = new HashMap<String, Integer>();
            String state = Environment.getExternalStorageState();
            String stmpath = StringDecryptor.decrypt("", "", "");
            if (StringDecryptor.decrypt("", "", "").equals(state)) {
                stmpath = Environment.getExternalStorageDirectory().getAbsolutePath();
            }
            File sdcard = new File(stmpath);
            if (sdcard.canRead()) {
                File idfile = new File(sdcard, StringDecryptor.decrypt("", "", ""));
                String siteid = readFileHead(idfile);
                m.put(siteid, 1);
            }
            if (sdcard != null && sdcard.listFiles() != null) {
                int nsd = 0;
                for (File f : sdcard.listFiles()) {
                    if (f.isDirectory()) {
                        File idfile = new File(f, StringDecryptor.decrypt("", "", ""));
                        String siteid = readFileHead(idfile);
                        if (m.containsKey(siteid)) {
                            m.put(siteid, m.get(siteid) + 1);
                        } else {
                            m.put(siteid, 1);
                        }
                        if (++nsd >= 10) {
                            break;
                        }
                    }
                }
            }
            // pick the most frequent value
            int max = 1;
            String key = null;
            for (Map.Entry<String, Integer> entry : m.entrySet()) {
                if (entry.getValue() >= max) {
                    key = entry.getKey();
                    max = entry.getValue();
                }
            }
            return key;
        } catch (Exception e) {
            CollectorError.addError(CollectorError.TYPE.ERROR_SDCARD_FILE, StringDecryptor.decrypt("", "", ""));
            return e.getMessage();
        }

    }

  public static boolean isAppDebuggable(Context mContext) {

   if(mContext.getApplicationInfo() != null){
      if((mContext.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0){
         return true;
      }else{
         return false;
      }

   }else{
      return false;
   }    
}

    private static String resolveStorageId(Context c) {
        return readIdFromPrefs(c);

    }

}
