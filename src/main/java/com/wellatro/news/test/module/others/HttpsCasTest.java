/*
 * On click, uses reflection to reach the default ApplicationConfig of the platform network
 * security config and append a CertificatesEntryRef built on UserCertificateSource to its
 * certificate entry list. Each lookup stops the method without a message when it yields null or a
 * non-List, and a toast reports whether the entry was added or already present.
 */
package com.wellatro.news.test.module.others;

import android.content.Context;
import android.os.Build;
import android.view.View;

import com.wellatro.news.common.util.ToastUtils;
import com.wellatro.news.test.module.ClickableTest;
import com.wellatro.news.util.LogUtils;
import com.wellatro.news.util.ReflectUtil;

import java.lang.reflect.Constructor;
import java.util.List;

public class HttpsCasTest extends ClickableTest {
    private static final long serialVersionUID = -8167421434310539261L;

    @Override
    protected void onClick(View view) {
        Context context = view.getContext();
        // Network security config classes exist from Android N (API 24), so at level M or below
        // the method only toasts and returns.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
            ToastUtils.showShort(context, "Build.VERSION.SDK_INT < M");
            return;
        }
        Object instance = ReflectUtil.invokeStaticMethod("android.security.net.config.ApplicationConfig", "getDefaultInstance", null);
        if (instance == null) {
            return;
        }

        Object defaultConfig = ReflectUtil.getFieldValue(instance, "mDefaultConfig");
        if (defaultConfig == null) {
            return;
        }

        Object certificatesEntryRefs = ReflectUtil.getFieldValue(defaultConfig, "mCertificatesEntryRefs");
        if (!(certificatesEntryRefs instanceof List)) {
            return;
        }


        // The entry is added to this list object itself, the one held in the
        // mCertificatesEntryRefs field, not to a new list.
        List certificates = (List) certificatesEntryRefs;

        // user证书未添加，添加一下
        if (certificates.size() < 2) {
            Object userCertificateSource = ReflectUtil.invokeStaticMethod("android.security.net.config.UserCertificateSource", "getInstance", null);

            try {
                Class certificateSourceClass = ReflectUtil.classForName("android.security.net.config.CertificateSource");
                Class certificatesEntryRefClass = ReflectUtil.classForName("android.security.net.config.CertificatesEntryRef");
                // Looks up the CertificatesEntryRef constructor taking a CertificateSource and a
                // boolean, and passes false for the boolean.
                Constructor constructor = certificatesEntryRefClass.getConstructor(certificateSourceClass, boolean.class);
                Object certificateUser = constructor.newInstance(userCertificateSource, false);

                certificates.add(certificateUser);
                ToastUtils.showShort(context, "user证书添加成功！");
            } catch (Exception e) {
                LogUtils.printStackTrace(e);
            }

        } else {
            ToastUtils.showShort(context, "user证书已经添加！");
        }
    }

    @Override
    public String id() {
        return "https cas";
    }

    @Override
    public String name() {
        return "HTTPS CAS";
    }
}
