/*
 * Turns raw sensor vectors into a 0–359 degree device orientation and tells a Callback whether the
 * screen may rotate. Each event computes the angle, reads the system USER_ROTATION setting, and
 * places the angle in a portrait band or one of two landscape bands. The isLand flag remembers the
 * last band, so the callback fires only when the band changes.
 */
package com.xh.acldtch.utils;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.provider.Settings;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldtch.module.XhTchApplication;

public class OrientationSensorListener implements SensorEventListener {
    public static final int ORIENTATION_UNKNOWN = -1;

    private static final int _DATA_X = 0;
    private static final int _DATA_Y = 1;
    private static final int _DATA_Z = 2;

    private Callback callback;
    private boolean isLand = true;
    private long lastTime = 0;

    public interface Callback {
        void checkScreenCanRotate(boolean canRotate);
    }

    public OrientationSensorListener(Callback callback) {
        this.callback = callback;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        AppMethodBeat.i(13936);
        if(callback == null) {
            AppMethodBeat.o(13936);
            return;
        }

        // clean up the event data
        float x = -event.values[_DATA_X];
        float y = -event.values[_DATA_Y];
        float z = -event.values[_DATA_Z];

        // calculate the orientation
        int orientation = ORIENTATION_UNKNOWN;
        // This is the squared horizontal magnitude. The test below keeps the angle only when
        // sqrt(x²+y²) is at least half of |z|, so a device lying flat stays ORIENTATION_UNKNOWN.
        float magnitude = x * x + y * y;
        // don't trust the angle if the magnitude is small compared to the z value
        if (magnitude * 4 >= z * z) {
            float oneEightyOverPi = 57.29577957855f;
            // Example: x = 0 and y = -9.8 after negation give atan2(9.8, 0) = 90 degrees, so
            // orientation is 90 - 90 = 0.
            float angle = (float) Math.atan2(-y, x) * oneEightyOverPi;
            orientation = 90 - Math.round(angle);

            // normalize to 0 - 359 range
            while (orientation >= 360) {
                orientation -= 360;
            }
            while (orientation < 0) {
                orientation += 360;
            }
        }

        //防止抖动的处理
        if(System.currentTimeMillis() - lastTime > 1000){
            int rotation = Settings.System.getInt(XhTchApplication.getXhApplication().getContentResolver(), Settings.System.USER_ROTATION, 0);
            // USER_ROTATION values 1 and 3 are the 90 and 270 degree rotations, so canRotate is
            // true only while the locked rotation is landscape.
            boolean canRotate = (rotation == 1 || rotation ==3);

            int def=45;//角度扩展值
            // With def = 45, the bands 45–135 and 225–315 set isLand, and 315–360 or 0–45 clear
            // it. All bounds are exclusive, so 0, the boundaries, the 135–225 range and -1 change
            // nothing.
            if((orientation > 90-def) && (orientation < 180-def)){
                if(!isLand && !canRotate){
                    lastTime=System.currentTimeMillis();
                    callback.checkScreenCanRotate(false);
                }
                isLand=true;
            }else if((orientation > 270-def) && (orientation < 360-def)){
                if(!isLand && !canRotate){
                    lastTime=System.currentTimeMillis();
                    callback.checkScreenCanRotate(false);
                }
                isLand=true;
            }else if(((orientation > 360-def) && (orientation < 360)) || ((orientation > 0) && (orientation < 0+def))){
                if(isLand && canRotate){
                    callback.checkScreenCanRotate(true);
                }
                isLand=false;
            }
        }
        AppMethodBeat.o(13936);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

}
