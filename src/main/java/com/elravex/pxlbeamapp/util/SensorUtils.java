/*
 * Reports whether the phone would vibrate for an incoming call by combining the AudioManager
 * ringer mode with the vibrate-when-ringing system setting.
 */
package com.elravex.pxlbeamapp.util;

import android.content.Context;
import android.media.AudioManager;
import android.provider.Settings;

public class SensorUtils {

  private static final String VIBRATE_WHEN_RINGING = "vibrate_when_ringing";
  private static final int VIBRATION_ON_RING_TURNED_ON = 1;

  private SensorUtils() {
  }

  public static boolean checkVibrationIsOn(Context context) {
    AudioManager audio = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);

    // True in normal or vibrate ringer mode when the setting is on; silent mode always gives
    // false.
    return (audio.getRingerMode() == AudioManager.RINGER_MODE_NORMAL && isVibrationOnRingTurned(context))
        || audio.getRingerMode() == AudioManager.RINGER_MODE_VIBRATE && isVibrationOnRingTurned(context);
  }

  private static boolean isVibrationOnRingTurned(Context context) {
    // A missing setting reads as 0, so only an explicit 1 counts as on.
    int value = Settings.System.getInt(context.getContentResolver(), VIBRATE_WHEN_RINGING, 0);

    return value == VIBRATION_ON_RING_TURNED_ON;
  }
}
