/*
 * Feeds 16-bit samples through a MediaCodec encoder and writes its output into an MPEG-4 file with
 * MediaMuxer. A subclass builds the format and calls open, then onData is called with sample
 * blocks, and finish once at the end. Each block is split to fit codec input buffers and the
 * encoder is drained after each one; the muxer track is added and started when the codec reports
 * its output format. Timestamps come from the count of sample frames queued so far.
 */
package unnamed;

import android.annotation.TargetApi;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.media.MediaMuxer;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * PcmListener that encodes 16-bit PCM with MediaCodec and muxes the result into an MPEG-4 file.
 */
@TargetApi(21)
public class MediaEncoder implements PcmListener {
    AudioConfig audioConfig;
    MediaCodec codec;
    /**
     * Muxer track for the encoded stream, set when the codec reports its output format.
     */
    int trackIndex;
    MediaMuxer muxer;
    /**
     * Sample frames (samples per channel) queued so far; every timestamp is derived from it.
     */
    long presentationSamples;
    /**
     * Set from each drained buffer's flags; finish loops until it becomes true.
     */
    boolean endOfStream;

    public MediaEncoder() {
    }

    /**
     * Must run before onData; an IOException from codec or muxer creation is rethrown unchecked.
     */
    public void open(AudioConfig audioConfig, MediaFormat outFormat, final File output) {
        this.audioConfig = audioConfig;
        try {
            // The encoder is chosen by the format's MIME type, so the format must carry KEY_MIME.
            codec = MediaCodec.createEncoderByType(outFormat.getString(MediaFormat.KEY_MIME));
            codec.configure(outFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            codec.start();
            muxer = new MediaMuxer(output.getAbsolutePath(), MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onData(short[] buffer) {
        int off = 0;
        while (off < buffer.length) {
            int len = buffer.length - off;
            // A timeout of -1 blocks until an input buffer frees up.
            int input = codec.dequeueInputBuffer(-1);
            if (input < 0)
                throw new RuntimeException("unable to open encoder input buffer");
            ByteBuffer bb = codec.getInputBuffer(input);
            bb.clear();
            // After clear the limit is the buffer's capacity in bytes; halving it gives how many
            // shorts fit, so a large block is split across several input buffers.
            len = Math.min(len, bb.limit() / 2);
            for (int i = 0; i < len; i++)
                bb.putShort(buffer[off + i]);
            // The timestamp is taken before presentationSamples grows, so it marks the first frame
            // of this buffer.
            codec.queueInputBuffer(input, 0, len * 2, computePresentationTimeUs(), 0);
            // len counts interleaved samples; dividing by the channel count gives frames, so 2048
            // stereo samples advance the clock by 1024.
            presentationSamples += len / audioConfig.channelCount;
            off += len;
            while (drainEncoder()) ;
        }
    }

    boolean drainEncoder() {
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        // A timeout of 0 polls without waiting; INFO_TRY_AGAIN_LATER returns false and ends the
        // drain loop in onData.
        int outIndex = codec.dequeueOutputBuffer(info, 0);
        switch (outIndex) {
            case MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED:
                break;
            case MediaCodec.INFO_OUTPUT_FORMAT_CHANGED:
                // The muxer can start only after its track is added, and the track format is known
                // only at this event, so no sample is written before it.
                trackIndex = muxer.addTrack(codec.getOutputFormat());
                muxer.start();
                break;
            case MediaCodec.INFO_TRY_AGAIN_LATER:
                return false;
        }
        // Other negative status codes return true so the caller polls again.
        if (outIndex < 0)
            return true;
        ByteBuffer encoderOutputBuffer = codec.getOutputBuffer(outIndex);
        // Position and limit are narrowed to the valid bytes, since writeSampleData writes what
        // lies between them.
        encoderOutputBuffer.position(info.offset);
        encoderOutputBuffer.limit(info.offset + info.size);
        muxer.writeSampleData(trackIndex, encoderOutputBuffer, info);
        codec.releaseOutputBuffer(outIndex, false);
        // Recomputed for each buffer, so it reflects only the latest one.
        endOfStream = (info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0;
        return true;
    }

    @Override
    public void finish() {
        try {
            // End of stream must be queued before the last drain, which goes on until the codec
            // hands back its end-of-stream buffer. The codec is stopped before the muxer, all
            // errors are dropped, and both are released either way.
            signalEndOfStream();
            // drainEncoder never waits, so this spins until the flagged buffer comes back.
            while (!endOfStream) {
                drainEncoder();
            }
            codec.stop();
            muxer.stop();
        } catch (Exception e) {
        } finally {
            codec.release();
            muxer.release();
        }
    }

    long computePresentationTimeUs() {
        // Frames to microseconds, multiplying before dividing to keep precision in long
        // arithmetic: 44100 frames at 44100 Hz give 1,000,000 us.
        return presentationSamples * 1000l * 1000l / audioConfig.sampleRate;
    }

    /**
     * Queues an empty input buffer flagged as end of stream, stamped with the current time; errors
     * are swallowed so finish still drains and releases.
     */
    void signalEndOfStream() {
        try {
            // Waits without limit for a free input buffer.
            int input = codec.dequeueInputBuffer(-1);
            if (input >= 0) {
                ByteBuffer bb = codec.getInputBuffer(input);
                bb.clear();
                codec.queueInputBuffer(input, 0, 0, computePresentationTimeUs(), MediaCodec.BUFFER_FLAG_END_OF_STREAM);
            }
        } catch (Exception e) {
        }
    }
}
