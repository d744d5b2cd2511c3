/*
 * Records mono 16-bit microphone audio and feeds it straight to an MP3 encoder, with no
 * intermediate file. start sets up LameUtil, an Mp3Encoder and the AudioRecord, then a worker
 * thread runs recordLoop, which meters each unpaused frame and passes it to the encoder, and then
 * finishRecording, which either deletes the output on cancel or publishes it with its length. The
 * volatile flags recording, paused and cancelled are shared between the caller's thread and the
 * worker, and a main-looper Handler counts unpaused seconds.
 */
package unnamed;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.media.audiofx.AcousticEchoCanceler;
import android.media.audiofx.NoiseSuppressor;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.czt.mp3recorder.util.LameUtil;
import com.orhanobut.hawk.Hawk;
import com.priderix.smartrecorder.events.RecordIsRunning;
import com.priderix.smartrecorder.events.RequestDeleteItemWhenCancel;
import com.priderix.smartrecorder.events.StartNotification;
import com.priderix.smartrecorder.events.UpdateAudioFileWhenRecordDone;
import com.priderix.smartrecorder.model.DBModel;
import com.priderix.smartrecorder.model.PubRxBus;

import java.io.File;
import java.io.IOException;

public class Mp3Recorder implements Recorder {


    private AudioRecord audioRecord;

    /**
     * Volatile so the worker sees changes made by stop, pause and cancel on the caller's thread.
     */
    private volatile boolean recording;
    private volatile boolean paused;
    private volatile boolean cancelled;
    private Integer sampleRate;
    Mp3Encoder encoder;
    Thread recordThread;
    private int elapsedSeconds = 0;
    /**
     * Main-looper handler carrying the one-second ticker; removeCallbacksAndMessages(null) on it
     * stops counting.
     */
    private Handler handler;

    File outputFile;
    private short[] pcmBuffer;
    private int frameSize;

    public Mp3Recorder(File outputFile) {
        handler = new Handler(Looper.getMainLooper());
        this.outputFile = outputFile;
    }

    /**
     * A previous worker is interrupted before being replaced, but its loop tests only recording,
     * not the interrupt flag. Exceptions from startRecording are only printed, so the worker still
     * starts and finds out from its probe read.
     */
    @Override
    public void start() throws IOException {
        recording = true;
        Log.d("Mp3Recorder", "name = " + outputFile.getName());
        initRecorder();
        try {
            audioRecord.startRecording();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (recordThread != null) {
            recordThread.interrupt();
        }
        recordThread = new Thread() {
            @Override
            public void run() {
                recordLoop();
                finishRecording();
            }
        };
        recordThread.start();
    }

    /**
     * Order is device, then PCM buffer, LameUtil and encoder; the sample rate is passed as both
     * rate arguments of LameUtil.init, with 1 as the channel count. A device failure runs
     * finishRecording on this thread and still continues into encoder setup. An encoder failure
     * only sets the flags, so the worker reports it through its null check or probe read.
     */
    private void initRecorder() {
        sampleRate = Hawk.get("sample_rate", 44100);
        // samples read per 100 ms
        frameSize = sampleRate * 100 / 1000;
        // sizes the AudioRecord buffer and the encoder
        int bufferSize = AudioRecord.getMinBufferSize(sampleRate, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        if (bufferSize <= 0) {
            throw new RuntimeException("Unable to initialize AudioRecord: Bad audio values");
        }
        // At least half a second of 16-bit mono in whole frames: 44100 bytes at 44100 Hz.
        bufferSize = Math.max(sampleRate / 2 * PcmFileReader.BYTES_PER_SAMPLE, bufferSize);
        try {
            audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, sampleRate, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize);
            if(Hawk.get("nosie",false)) {
                if(NoiseSuppressor.isAvailable()) {
                    final NoiseSuppressor noiseSuppressor = NoiseSuppressor.create(audioRecord.getAudioSessionId());
                    if (noiseSuppressor != null) {
                        noiseSuppressor.setEnabled(true);
                    }
                }
            }
            if(Hawk.get("echo",false)) {
                if(AcousticEchoCanceler.isAvailable()) {
                    final AcousticEchoCanceler echoCancler = AcousticEchoCanceler.create(audioRecord.getAudioSessionId());
                    if (echoCancler != null) {
                        echoCancler.setEnabled(true);
                    }
                }
            }
        } catch (Exception e) {
            recording = false;
            setCancelled(true);
            finishRecording();
        }
        // One read's worth of samples, frameSize long: 4410 at 44100 Hz.
        pcmBuffer = new short[frameSize];
        LameUtil.init(this.sampleRate, 1, this.sampleRate, 32, 7);
        try {
            // The encoder is sized with the device buffer size, not frameSize.
            encoder = new Mp3Encoder(outputFile, bufferSize);
            encoder.start();
            // The encoder is registered as the record position listener, with callbacks on its own
            // handler every 160 frames, about every 3.6 ms at 44100 Hz. If the device was never
            // built, this call throws and lands in the catch below.
            audioRecord.setRecordPositionUpdateListener(encoder, encoder.getHandler());
            audioRecord.setPositionNotificationPeriod(160);
        } catch (Exception e) {
            e.printStackTrace();
            recording = false;
            setCancelled(true);
        }
        Log.d("VoiceMp3", "init success");
    }

    /**
     * A null device posts an error and returns without cleanup. Otherwise a probe read checks for
     * audio, the ticker starts, and each unpaused read of up to frameSize samples is metered and
     * passed to encoder.encodeData; when the loop ends the device is stopped and released, the
     * encoder flushed and the ticker removed.
     */
    private void recordLoop() {
        // check status audio record
        if(audioRecord == null) {
            recording = false;
            setCancelled(true);
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    PubRxBus.getSubject().onNext(new RecordIsRunning("error"));
                }
            });
            return;
        }
        // The probe's samples are neither metered nor encoded; a result of zero or less cancels
        // the recording, so finishRecording deletes the output.
        int status = audioRecord.read(pcmBuffer, 0, pcmBuffer.length);
        if(status > 0) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    PubRxBus.getSubject().onNext(new StartNotification());
                }
            });
        }else {
            recording = false;
            setCancelled(true);
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    PubRxBus.getSubject().onNext(new RecordIsRunning("error"));
                }
            });
        }
        // counts recorded seconds, skipping the time spent paused
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!paused) {
                    elapsedSeconds++;
                }
                handler.postDelayed(this, 1000);
            }
        }, 1000);
        if(audioRecord != null) {
            // Each pass blocks for up to frameSize samples; stop ends the loop after the pending
            // read returns.
            while (recording) {
                int number = audioRecord.read(pcmBuffer, 0, pcmBuffer.length);
                Log.d("ReadSizeMp3", "value = " + number);
                // Zero is treated like the error codes here, so an empty read both ends the loop
                // and posts RecordIsRunning("error").
                if (number == AudioRecord.ERROR_INVALID_OPERATION || number == AudioRecord.ERROR_BAD_VALUE || number == 0) {
                    recording = false;
                    Log.d("VoiceMp3Record","record error");
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            PubRxBus.getSubject().onNext(new RecordIsRunning("error"));
                        }
                    });
                    continue;
                }
                if (number > 0) {
                    // Paused frames are neither metered nor encoded; the loop goes straight back
                    // to reading.
                    if (!paused) {
                        // i steps by the whole count, so one decibel value per read is published
                        // from the worker thread.
                        for (int i = 0; i < number; i += number) {
                            double db = PcmFileReader.getDecibels(pcmBuffer, i, number);
                            Log.d("VoiceMp3", " db = " + db);
                            Log.d("RecordTime", " time = " + elapsedSeconds);
                            PubRxBus.getSubject().onNext(new DBModel(db, elapsedSeconds));
                        }
                        // Only the first number samples of the shared buffer are handed to the
                        // encoder.
                        encoder.encodeData(pcmBuffer, number);
                        continue;
                    }
                } else {
                    recording = false;
                }

            }

            // One try covers every step, so an exception from stop or release skips the flush and
            // leaves the ticker running; otherwise the encoder is flushed only after the device
            // has stopped supplying frames.
            try {
                audioRecord.stop();
                audioRecord.release();
                audioRecord = null;
                encoder.flush();
                handler.removeCallbacksAndMessages(null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Does not wait for the worker; the loop exits after its current read and then runs cleanup
     * and finishRecording.
     */
    @Override
    public void stop() {
        paused = false;
        recording = false;
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public boolean isPausedState() {
        return isPaused();
    }

    @Override
    public void pause(boolean flag) {
        setPaused(flag);
    }

    @Override
    public boolean isRecordingState() {
        return isRecording();
    }

    /**
     * The argument is ignored and cancelled is always set; capture continues until stop.
     */
    @Override
    public void cancel(boolean flag) {
        setCancelled(true);
    }

    @Override
    public int getElapsedSeconds() {
        return elapsedSeconds;
    }

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }

    public boolean isPaused() {
        return paused;
    }

    private void setPaused(boolean paused) {
        this.paused = paused;
    }

    public boolean isRecording() {
        return recording;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    /**
     * On cancel the MP3 is deleted and, only if it existed, the flag is reset and
     * RequestDeleteItemWhenCancel published from the current thread. Otherwise
     * UpdateAudioFileWhenRecordDone with elapsedSeconds is posted to the main thread; no encoding
     * happens here, since frames were encoded during capture.
     */
    private void finishRecording() {
        try {

            if (isCancelled()) {
                if (outputFile.exists()) {
                    outputFile.delete();
                    Log.d("Mp3Audio", " is delete = " + outputFile.exists());
                    setCancelled(false);
                    PubRxBus.getSubject().onNext(new RequestDeleteItemWhenCancel(outputFile));
                }
            } else {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        Log.d("Update", "success");
                        PubRxBus.getSubject().onNext(new UpdateAudioFileWhenRecordDone(outputFile, elapsedSeconds));
                    }
                });
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
