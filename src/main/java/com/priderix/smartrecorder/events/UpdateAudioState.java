/*
 * Mutable snapshot of three values: an int record time and two flags, one for recording and one
 * for paused. The constructor sets all three, and each setter overwrites one value. Nothing ties
 * the two flags together, so any combination can be stored, including paused while not recording.
 */
package com.priderix.smartrecorder.events;

public class UpdateAudioState {
    private int recordTime;
    private boolean isRecording;
    private boolean isPause;

    public UpdateAudioState(int recordTime, boolean isRecording, boolean isPause) {
        this.recordTime = recordTime;
        this.isRecording = isRecording;
        this.isPause = isPause;
    }

    public int getRecordTime() {
        return recordTime;
    }

    public void setRecordTime(int recordTime) {
        this.recordTime = recordTime;
    }

    public boolean isRecording() {
        return isRecording;
    }

    public void setRecording(boolean recording) {
        isRecording = recording;
    }

    public boolean isPause() {
        return isPause;
    }

    public void setPause(boolean pause) {
        isPause = pause;
    }
}
