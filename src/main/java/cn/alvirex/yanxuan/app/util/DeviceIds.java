/*
 * Builds a device identifier that starts with "alvirex_" from the phone's IMEI, or else the SIM
 * serial, or else a random UUID. The UUID is generated once and kept in shared preferences, so
 * later calls return the same value. getDeviceId falls back to getUuid both at the end of the
 * normal chain and when any telephony call throws.
 */
package cn.alvirex.yanxuan.app.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.UUID;

public class DeviceIds {

  /**
   * Last UUID read or generated by getUuid, rewritten on every call that has a context; with a
   * null context the value from an earlier call is returned unchanged, or "" if there was none.
   */
  private static String uuid;

  /**
   * The id is "alvirex_" followed by the first source that yields a value: IMEI ("imei_"), SIM
   * serial ("sim_"), then the stored UUID ("id"). For example: "alvirex_sim_<serial>". Any
   * exception, such as a denied phone permission, skips straight to the UUID.
   */
  @SuppressLint("MissingPermission") public static String getDeviceId(Context context){


    StringBuilder sb =
        new StringBuilder();
    sb.append("alvirex_");
    try {
      TelephonyManager telephonyManager =
          (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
      String deviceId = "";
      // When getDeviceId() yields null or "", API 23+ retries with slot 0, while older versions
      // keep "" and move on to the SIM serial.
      if (telephonyManager.getDeviceId() != null && !telephonyManager.getDeviceId().equals("")) {
        deviceId = telephonyManager.getDeviceId();
      } else {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
          deviceId = telephonyManager.getDeviceId(0);
        }
      }
      if (deviceId != null && !TextUtils.isEmpty(deviceId)) {
        return sb.append("imei_")
            .append(deviceId)
            .toString();
      }
      String simSerial = telephonyManager.getSimSerialNumber();
      if (!TextUtils.isEmpty(simSerial)) {
        return sb.append("sim_")
            .append(simSerial)
            .toString();
      }
      String uuid = getUuid(context);
      if (!TextUtils.isEmpty(uuid)) {
        return sb.append("id")
            .append(uuid)
            .toString();
      }
    } catch (Exception e) {
      e.printStackTrace();
      // A null context also lands here, because the service lookup throws; getUuid(null) then
      // returns the cached static value or "".
      sb.append("id")
          .append(getUuid(context));
      return sb.toString();
    }
    // Reached only when getUuid returns an empty string, which leaves the bare "alvirex_" prefix.
    return sb.toString();
  }

  public static String getUuid(Context context){
    SharedPreferences mShare = null;
    if (context != null) {
      mShare = context.getSharedPreferences("uuid", Context.MODE_PRIVATE);
    }
    if (mShare != null) {
      uuid = mShare.getString("uuid_", "");
    }

    // The first call on an install finds no stored value and writes a new random UUID with a
    // synchronous commit, so later calls read back the same one.
    if (mShare != null && TextUtils.isEmpty(uuid)) {
      uuid = UUID.randomUUID()
          .toString();
      mShare.edit()
          .putString("uuid_", uuid)
          .commit();
    }

    if (uuid == null) {
      uuid = "";
    }
    return uuid;
  }

}
