package com.renrilin.receiver.protocol.u;

import android.content.Context;
import android.content.Intent;
import android.media.AudioFormat;
import android.media.AudioManager;

import java.util.Arrays;

/**
 * Audio encodings and channel count the output takes, as the HDMI audio plug broadcast reports
 * them. Equal values compare equal, so a repeated broadcast changes nothing.
 */
public final class AudioCapabilities {
    public static final AudioCapabilities DEFAULT_CAPABILITIES =
            new AudioCapabilities(new int[]{AudioFormat.ENCODING_PCM_16BIT}, 8);
    /** What an external surround sound system takes. */
    public static final AudioCapabilities SURROUND_CAPABILITIES = new AudioCapabilities(
            new int[]{AudioFormat.ENCODING_PCM_16BIT, AudioFormat.ENCODING_AC3, AudioFormat.ENCODING_E_AC3}, 8);

    public final int[] encodings;
    public final int maxChannelCount;

    public AudioCapabilities(int[] encodings, int maxChannelCount) {
        this.encodings = encodings.clone();
        Arrays.sort(this.encodings);
        this.maxChannelCount = maxChannelCount;
    }

    /** intent is an ACTION_HDMI_AUDIO_PLUG broadcast, or null; unplugged gives the default. */
    public static AudioCapabilities getCapabilities(Context context, Intent intent) {
        if (intent == null || intent.getIntExtra(AudioManager.EXTRA_AUDIO_PLUG_STATE, 0) == 0) {
            return DEFAULT_CAPABILITIES;
        }
        int[] encodings = intent.getIntArrayExtra(AudioManager.EXTRA_ENCODINGS);
        return new AudioCapabilities(encodings == null ? new int[0] : encodings,
                intent.getIntExtra(AudioManager.EXTRA_MAX_CHANNEL_COUNT, 8));
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof AudioCapabilities
                && Arrays.equals(encodings, ((AudioCapabilities) other).encodings)
                && maxChannelCount == ((AudioCapabilities) other).maxChannelCount;
    }

    @Override
    public int hashCode() {
        return maxChannelCount + 31 * Arrays.hashCode(encodings);
    }
}
