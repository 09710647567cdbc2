package com.wellatro.localabtest;

import static org.junit.Assert.assertEquals;

import com.wellatro.data.DataProviderManager;
import com.wellatro.news.data.provider.DeviceInfoDataProvider;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/**
 * Devices are put in test buckets by the digits of their android id's hash, as the app's device
 * data provider gives it.
 */
@RunWith(RobolectricTestRunner.class)
public class LocalAbtestManagerTest {

    @Test
    public void bucketsFollowTheHashDigits() {
        DataProviderManager.register(DeviceInfoDataProvider.class, (DeviceInfoDataProvider) Proxy.newProxyInstance(
                LocalAbtestManagerTest.class.getClassLoader(), new Class<?>[]{DeviceInfoDataProvider.class},
                new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) {
                        // "device-b".hashCode() is 1109190315.
                        return "getMD5AndroidId".equals(method.getName()) ? "device-b" : null;
                    }
                }));
        // The app's instance, made once a process, may already hold the real device's id.
        LocalAbtestManager manager = ReflectionHelpers.callConstructor(LocalAbtestManager.class);
        // Last digit 5 is odd; second-to-last digit 1 is in the lowest bucket.
        assertEquals(1, manager.fakedAbTestForShortcutStyle());
        assertEquals(-1, manager.fakeOppoHomeInterestUIType());
        assertEquals(-1, manager.fakeOppoRebootInterestUIType());
    }
}
