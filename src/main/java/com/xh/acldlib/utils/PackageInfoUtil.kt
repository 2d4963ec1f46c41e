/*
 * Reads the version data of an installed package and the device battery level through Android
 * system services. Both version getters share getPackageInfo, which returns null when the lookup
 * throws. They turn that null into an empty name or -1. The battery level comes from
 * BatteryManager's capacity property on Lollipop and later, and otherwise from the sticky
 * battery-changed broadcast; -1 means it could not be read.
 */
package com.xh.acldlib.utils

import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageInfo
import android.os.BatteryManager
import android.os.Build
import com.xh.xhcore.common.util.XHLog

class PackageInfoUtil {
    companion object {
        private const val TAG = "PackageInfoUtil"
        fun getVersionName(packageName: String, context: Context): String {
            return getPackageInfo(packageName, context)?.versionName ?: ""
        }

        fun getVersionCode(packageName: String, context: Context): Int {
            return getPackageInfo(packageName, context)?.versionCode ?: -1
        }

        private fun getPackageInfo(packageName: String, context: Context): PackageInfo? {
            var packageInfo: PackageInfo? = null
            try {
                // Any exception, such as one for a package that is not installed, is printed and
                // leaves null.
                packageInfo = context.packageManager.getPackageInfo(packageName, 16384)
                XHLog.i(TAG, "获取包名：${packageName}的信息，versionCode：${packageInfo?.versionCode}，versionName：${packageInfo?.versionName}")
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return packageInfo
        }

        /**
         * 获取当前设备电量（电池电量）
         */
        fun getCurrentElectricity(context: Context?): Int {
            //获取当前电量（电池电量）
            var currentElectricity = -1
            if (context == null) {
                return currentElectricity
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                val manager = context.getSystemService(Context.BATTERY_SERVICE) as BatteryManager
                currentElectricity = manager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY)
            } else {
                // 获取电池当前的状态intent
                val batteryInfoIntent = ContextWrapper(context.applicationContext)
                    .registerReceiver(null, IntentFilter(Intent.ACTION_BATTERY_CHANGED))
                // A null receiver only returns the last sticky battery intent. That can be null,
                // and then -1 is returned.
                if (batteryInfoIntent == null) {
                    return currentElectricity
                }
                // 获取当前电量
                val level = batteryInfoIntent.getIntExtra("level", -1)
                // 获取电量的scale
                val scale = batteryInfoIntent.getIntExtra("scale", -1)
                // 把它转成百分比
                currentElectricity = level * 100 / scale
            }
            // On the older path, level 45 with scale 50 gives 45 * 100 / 50 = 90. Integer division
            // truncates any fraction.
            return currentElectricity
        }
    }
}
