/*
 * Builds an HE-AAC encoder format from the AudioConfig's sample rate and channel count at a fixed
 * 64 kbit/s, then opens it on the output file through the MediaEncoder base.
 */
package unnamed;

import android.annotation.TargetApi;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;

import java.io.File;

@TargetApi(21)
public class AacEncoder extends MediaEncoder {

    public AacEncoder(AudioConfig audioConfig, File output) {
        MediaFormat inFormat = new MediaFormat();
        inFormat.setString(MediaFormat.KEY_MIME, MediaFormat.MIMETYPE_AUDIO_AAC);
        inFormat.setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectHE);
        inFormat.setInteger(MediaFormat.KEY_SAMPLE_RATE, audioConfig.sampleRate);
        inFormat.setInteger(MediaFormat.KEY_CHANNEL_COUNT, audioConfig.channelCount);
        inFormat.setInteger(MediaFormat.KEY_BIT_RATE, 64 * 1000);
        // open must run after every key is set, since it configures the codec from this format.
        open(audioConfig, inFormat, output);
    }
}
