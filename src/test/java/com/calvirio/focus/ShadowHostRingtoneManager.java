/*
 * Shadows RingtoneManager.getRingtone in tests that install this shadow: every call builds a new,
 * non-null Ringtone carrying the given uri.
 */
package com.calvirio.focus;

import android.content.Context;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** The host's part: Robolectric's RingtoneManager gives no Ringtone, so this gives a plain one for the uri. */
@Implements(RingtoneManager.class)
public class ShadowHostRingtoneManager {

    @Implementation
    protected static Ringtone getRingtone(Context context, Uri uri) {
        Ringtone ringtone = new Ringtone(context, false);
        ringtone.setUri(uri);
        return ringtone;
    }
}
