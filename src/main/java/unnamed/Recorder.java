/*
 * The lifecycle contract for the recording types: start may throw IOException, the two state flags
 * feed the service's state replies, and elapsed time is counted in whole seconds.
 */
package unnamed;

import java.io.IOException;

/**
 * A recording to one file, made by VoiceRecorderService: Mp3Recorder, WavRecorder or M4aRecorder.
 */
public interface Recorder {
    void start() throws IOException;

    void stop();

    boolean isPausedState();

    void pause(boolean flag);

    boolean isRecordingState();

    void cancel(boolean flag);

    int getElapsedSeconds();
}
