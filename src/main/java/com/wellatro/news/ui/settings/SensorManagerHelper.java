package com.wellatro.news.ui.settings;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Listens to the accelerometer from its creation until stop(), and calls the shake listener when
 * the phone is shaken hard: a jump in acceleration between two readings, at most once in a while.
 */
public class SensorManagerHelper implements SensorEventListener {

    public interface OnShakeListener {
        void onShake();
    }

    /**
     * Speed of the change, in (m/s²) per second, above which a reading counts as a shake.
     */
    private static final int SPEED_SHRESHOLD = 5000;
    private static final int UPTATE_INTERVAL_TIME = 50;
    private static final int SHAKE_QUIET_TIME = 2000;

    private final SensorManager mSensorManager;
    private OnShakeListener mOnShakeListener;
    private float mLastX;
    private float mLastY;
    private float mLastZ;
    private long mLastUpdateTime;
    private long mLastShakeTime;

    public SensorManagerHelper(Context context) {
        mSensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        start();
    }

    private void start() {
        if (mSensorManager == null) {
            return;
        }
        Sensor sensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (sensor != null) {
            mSensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
        }
    }

    public void stop() {
        if (mSensorManager != null) {
            mSensorManager.unregisterListener(this);
        }
    }

    public void setOnShakeListener(OnShakeListener listener) {
        mOnShakeListener = listener;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        onAcceleration(event.values[0], event.values[1], event.values[2], System.currentTimeMillis());
    }

    void onAcceleration(float x, float y, float z, long now) {
        long interval = now - mLastUpdateTime;
        if (interval < UPTATE_INTERVAL_TIME) {
            return;
        }
        float deltaX = x - mLastX;
        float deltaY = y - mLastY;
        float deltaZ = z - mLastZ;
        boolean first = mLastUpdateTime == 0;
        mLastUpdateTime = now;
        mLastX = x;
        mLastY = y;
        mLastZ = z;
        if (first) {
            return;
        }
        double speed = Math.sqrt(deltaX * deltaX + deltaY * deltaY + deltaZ * deltaZ) / interval * 10000;
        if (speed >= SPEED_SHRESHOLD && now - mLastShakeTime > SHAKE_QUIET_TIME) {
            mLastShakeTime = now;
            if (mOnShakeListener != null) {
                mOnShakeListener.onShake();
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
