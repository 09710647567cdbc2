/*
 * Reads identifiers by loading a class by name, creating it with its no-argument constructor, and
 * invoking one named method per identifier that takes a Context and returns a String. The
 * constructor also starts an IdLoaderThread with this instance. If the class cannot be loaded,
 * target stays null and every getter returns null.
 */
package cn.zenbedex.android.bind;

import android.content.Context;

import java.lang.reflect.Method;

import cn.zenbedex.android.core.deviceid.BaseIdReader;
import cn.zenbedex.android.core.deviceid.ServiceParams;
import cn.zenbedex.android.shell.util.StringDecryptor;

public class ReflectiveIdReader extends BaseIdReader {

    /**
     * Both fields stay null when loadTarget fails; the getters test only target.
     */
    private Class targetClass;
    private Object target;

    public ReflectiveIdReader(Context context, ServiceParams serviceParams) {
        super(context, serviceParams);
        loadTarget();
        // loadTarget runs first, so the thread starts after the target fields are set or left
        // null.
        new IdLoaderThread(this, serviceParams).start();
    }

    private void loadTarget() {
        try {
            targetClass = Class.forName(StringDecryptor.decrypt("", "", ""));
            target = targetClass.newInstance();
        } catch (Exception e) {
            log(StringDecryptor.decrypt("", "", ""));
        }
    }

    @Override
    public String getOaid() {
        String id = null;

        if (target != null) {
            try {
                Method getOaidMethod = targetClass.getDeclaredMethod(StringDecryptor.decrypt("", "", ""), Context.class);
                // A missing method, a failed invocation or a non-String result is caught here and
                // leaves id null; of the three getters, only getAaid logs it.
                id = (String) getOaidMethod.invoke(target, context);
            } catch (Exception e) {

            }
        }

        return id;
    }

    @Override
    public String getVaid() {
        String id = null;

        if (target != null) {
            try {
                Method getVaidMethod = targetClass.getDeclaredMethod(StringDecryptor.decrypt("", "", ""), Context.class);
                id = (String) getVaidMethod.invoke(target, context);
            } catch (Exception e) {

            }
        }

        return id;
    }


    @Override
    public String getAaid() {
        String id = null;

        if (target != null) {
            try {
                Method getAaidMethod = targetClass.getDeclaredMethod(StringDecryptor.decrypt("", "", ""), Context.class);
                id = (String) getAaidMethod.invoke(target, context);
            } catch (Exception e) {
                log(StringDecryptor.decrypt("", "", ""));
            }
        }

        return id;
    }


}
