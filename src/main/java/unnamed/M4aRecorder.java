/*
 * Records 16-bit mono microphone audio into a raw .data file next to the target file, then, unless
 * cancelled, hands that file to an AAC encoder that writes the target. start prepares the .data
 * file and builds the AudioRecord, then launches a worker thread that runs recordLoop followed by
 * finishRecording. The volatile flags recording, paused and cancelled are the shared state: stop,
 * pause and cancel set them from the caller's thread, and the worker checks them between reads. A
 * main-looper Handler counts unpaused seconds. Start, error, progress and done events go out on
 * the PubRxBus subject, most of them posted to the main thread.
 */
package unnamed;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.media.audiofx.AcousticEchoCanceler;
import android.media.audiofx.NoiseSuppressor;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.orhanobut.hawk.Hawk;
import com.priderix.smartrecorder.events.CreateProgressEncodeM4a;
import com.priderix.smartrecorder.events.RecordIsRunning;
import com.priderix.smartrecorder.events.RequestDeleteItemWhenCancel;
import com.priderix.smartrecorder.events.StartNotification;
import com.priderix.smartrecorder.events.StatusProgressEncodeM4a;
import com.priderix.smartrecorder.events.UpdateAudioFileWhenRecordDone;
import com.priderix.smartrecorder.events.UpdateProgressEncodeM4a;
import com.priderix.smartrecorder.model.DBModel;
import com.priderix.smartrecorder.model.PubRxBus;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class M4aRecorder implements Recorder {
    String recordLocation = Hawk.get("location_of_recorder",StoragePaths.RECORDINGS_DIR);
    /**
     * Seconds recorded while not paused; only the main-thread ticker posted in recordLoop
     * increments it, and the done event and getElapsedSeconds read it.
     */
    int elapsedSeconds = 0;
    /**
     * Main-looper handler that carries the one-second ticker; stop and the end of recordLoop clear
     * it with removeCallbacksAndMessages(null), which removes every pending callback.
     */
    private Handler handler;
    /**
     * Raw sample file named from outputFile by prepareDataFile; it is deleted on cancel or after a
     * successful encode.
     */
    File dataFile;
    File outputFile;
    short[] pcmBuffer;
    private OutputStream outputStream;
    private AudioRecord audioRecord;
    private FileEncoder encoder;
    /**
     * Volatile so that writes made through stop, pause and cancel on the caller's thread are seen
     * by the worker thread spinning in recordLoop.
     */
    private volatile boolean paused;
    private volatile boolean cancelled;
    private volatile boolean recording;
    private Thread recordThread;
    private int sampleRate;
    private int channelConfig;
    private int audioFormat;

    /**
     * Samples per read, one tenth of sampleRate: 4410 at 44100 Hz.
     */
    private int frameSize;
    private Context context;


    /**
     * The handler is bound to the main looper, so the ticker runs there whatever thread builds the
     * recorder; no audio resources are taken until start.
     */
    public M4aRecorder(Context context, File file) {
        this.context = context;
        this.outputFile = file;
        handler = new Handler(Looper.getMainLooper());
    }

    /**
     * The .data file must exist before the worker opens it. recording is set before initRecorder
     * because a failure there turns it off again and runs finishRecording on this thread, while a
     * non-positive minimum buffer size throws out of start before any thread exists. An exception
     * from startRecording is only printed, so the worker still starts and learns of a dead device
     * from its first read.
     */
    @Override
    public void start() throws IOException {
        prepareDataFile();
        recording = true;
        initRecorder();
        try {
            audioRecord.startRecording();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The worker runs capture and then finishRecording, so encoding or deletion begins only
        // after recordLoop has closed the stream and released the device.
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
     * Runs on the worker after recordLoop, or on the caller's thread when initRecorder fails. When
     * cancelled, both files are removed; only if the target existed is the flag reset and
     * RequestDeleteItemWhenCancel published, directly from the current thread rather than through
     * the main looper. Otherwise the .data contents go to the encoder.
     */
    private void finishRecording() {
        if (isCancelled()) {
            Log.d("VoiceM4aRecord", "is cancel = " + isCancelled());
            if (dataFile.exists()) {
                dataFile.delete();
            }
            if (outputFile.exists()) {
                outputFile.delete();
                // The flag is reset only inside this branch, so if the target file is absent
                // cancelled stays true.
                setCancelled(false);
                PubRxBus.getSubject().onNext(new RequestDeleteItemWhenCancel(outputFile));
            }
        } else {
            startEncoding();
        }
    }

    /**
     * Builds an AacEncoder that writes outputFile from the config, wraps it with the .data file in
     * a FileEncoder, and runs encodeAsync with three callbacks: progress, done and error. Each
     * callback reposts its event to the main looper, so listeners receive them on the main thread.
     */
    private void startEncoding() {
        AudioConfig audioConfig = createEncoderConfig();
        final AacEncoder aacEncoder = new AacEncoder(audioConfig, outputFile);
        this.encoder = new FileEncoder(context, dataFile, aacEncoder);
        if (this.encoder != null) {
            // CreateProgressEncodeM4a is queued before encoding starts; because the main looper
            // runs posts in order, it reaches listeners before any UpdateProgressEncodeM4a posted
            // later.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    PubRxBus.getSubject().onNext(new CreateProgressEncodeM4a());
                }
            });
            this.encoder.encodeAsync(new Runnable() {
                @Override
                public void run() {
                    Log.d("Encoder", "progress =  " + M4aRecorder.this.encoder.getProgress());
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            // getProgress is read when this runnable runs on the main thread, not
                            // when the callback fired, so the published value can be newer than
                            // the logged one.
                            PubRxBus.getSubject().onNext(new UpdateProgressEncodeM4a(M4aRecorder.this.encoder.getProgress()));
                        }
                    });
                }
            }, new Runnable() {
                @Override
                public void run() {
                    Log.d("Encoder", "done ");
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            // Both events go out in one main-thread runnable, so the done status
                            // always precedes the file update that carries elapsedSeconds.
                            PubRxBus.getSubject().onNext(new StatusProgressEncodeM4a("done"));
                            PubRxBus.getSubject().onNext(new UpdateAudioFileWhenRecordDone(outputFile, elapsedSeconds));
                        }
                    });
                    // The .data file is removed only in the done callback; the error callback
                    // leaves it in place.
                    try {
                        if (dataFile.exists()) {
                            dataFile.delete();
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }, new Runnable() {
                @Override
                public void run() {
                    Log.d("Encoder", "error ");
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            PubRxBus.getSubject().onNext(new StatusProgressEncodeM4a("error"));
                        }
                    });
                }
            });
        }
    }

    /**
     * Mono, the sampleRate chosen in initRecorder and 16 bits per sample, the same layout the
     * AudioRecord writes into the .data file.
     */
    private AudioConfig createEncoderConfig() {
        return new AudioConfig(1, sampleRate, 16);
    }

    /**
     * Opens the .data stream, makes one probe read to check that the device delivers audio, starts
     * the ticker, then reads frameSize samples at a time until recording is false. A failed open
     * or a probe result of zero or less sets cancelled and posts RecordIsRunning("error"); with
     * recording off the while loop is skipped, but the cleanup below still runs. The probe's
     * samples are not written.
     */
    private void recordLoop() {
        pcmBuffer = new short[frameSize];
        try {
            outputStream = new BufferedOutputStream(new FileOutputStream(dataFile));
        } catch (IOException e) {
            e.printStackTrace();
            recording = false;
            cancelled = true;
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    PubRxBus.getSubject().onNext(new RecordIsRunning("error"));
                }
            });
        }
        // A null device, left by a failed initRecorder, ends the method at once; finishRecording
        // still runs afterwards on the worker.
        if (audioRecord == null) {
            return;
        }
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
            cancelled = true;
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    PubRxBus.getSubject().onNext(new RecordIsRunning("error"));
                }
            });
        }
        // counts recorded seconds, skipping the time spent paused
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!paused) {
                    elapsedSeconds++;
                }
                // The ticker reschedules itself every 1000 ms until the handler is cleared. It is
                // first posted with no delay, so one second is counted immediately: after 2.5 s of
                // unpaused recording the count is 3.
                handler.postDelayed(this, 1000);
            }
        });
        // Each pass blocks in read for up to frameSize samples, about 100 ms of audio; a stop from
        // another thread ends the loop after the pending read returns.
        while (recording) {
            int numberOfShort = audioRecord.read(pcmBuffer, 0, pcmBuffer.length);
            // The two error codes end the loop; continue only re-tests the flag, which is now
            // false.
            if(numberOfShort == AudioRecord.ERROR_INVALID_OPERATION || numberOfShort==AudioRecord.ERROR_BAD_VALUE){
                recording = false;
                continue;
            }
            if (numberOfShort > 0) {
                try {
                    // While paused the device is still read but the samples are dropped, so paused
                    // time is cut out of the file and no meter events are sent.
                    if (!paused) {
                        Log.d("VoiceWav", "os write");
                        // The whole buffer is converted, but only the first numberOfShort * 2
                        // bytes are written: a full read of 4410 samples gives 8820 bytes.
                        byte[] bytes = AndroidUtils.toBigEndianBytes(pcmBuffer);
                        if (bytes != null) {
                            outputStream.write(bytes, 0, numberOfShort * 2);
                        }
                        // i steps by the whole count, so the body runs once per read and publishes
                        // one decibel value for the frame, tagged with elapsedSeconds, straight
                        // from the worker thread.
                        for (int i = 0; i < numberOfShort; i += numberOfShort) {
                            double db = PcmFileReader.getDecibels(pcmBuffer, i, numberOfShort);
                            PubRxBus.getSubject().onNext(new DBModel(db, elapsedSeconds));
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }else {
                // A count of zero stops the loop too, as does any negative code other than the two
                // checked above.
                recording = false;
            }
        }

        try {
            if (outputStream != null) {
                outputStream.close();
            }
            // The device is stopped and released here, even when the stream did not open, if the
            // AudioRecord is initialised; the seconds stop with the loop.
            if (audioRecord.getState() == AudioRecord.STATE_INITIALIZED) {
                audioRecord.stop();
                audioRecord.release();
                audioRecord = null;
            }
            // Clearing the handler stops the ticker, fixing elapsedSeconds at the value the done
            // event will carry.
            handler.removeCallbacksAndMessages(null);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the sample rate from Hawk (44100 by default), derives frameSize and the device buffer
     * size, creates a mono 16-bit microphone AudioRecord, and enables noise suppression and echo
     * cancellation when their stored flags are true and the device offers them. Any exception
     * while building the device or effects marks the recording cancelled and runs finishRecording
     * at once on the calling thread.
     */
    private void initRecorder() {
        sampleRate = Hawk.get("sample_rate", 44100);
        // samples read per 100 ms
        frameSize = sampleRate * 100 / 1000;
        int bufferSize = AudioRecord.getMinBufferSize(sampleRate, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        // getMinBufferSize returns a negative error code when the rate or format is unsupported,
        // so a value of zero or less cannot size a buffer.
        if (bufferSize <= 0) {
            throw new RuntimeException("Unable to initialize AudioRecord: Bad audio values");
        }
        // The buffer is at least half a second of 16-bit samples per channel, in whole frames:
        // 44100 bytes at 44100 Hz.
        bufferSize = Math.max(sampleRate / 2 * PcmFileReader.BYTES_PER_SAMPLE, bufferSize);
        channelConfig = AudioFormat.CHANNEL_IN_MONO;
        audioFormat = AudioFormat.ENCODING_PCM_16BIT;
        try {
            audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, sampleRate, channelConfig, audioFormat, bufferSize);
            // Both effects stay off unless their Hawk flag was stored as true; the key is read
            // exactly as "nosie".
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
    }

    /**
     * Replaces the last four characters of the output path with .data, so /x/rec.m4a becomes
     * /x/rec.data; a path shorter than four characters makes substring throw. A failure to create
     * the file is only printed, and recordLoop's FileOutputStream creates or truncates it anyway.
     */
    private void prepareDataFile() {
        String dataName = outputFile.getPath().substring(0,outputFile.getPath().length()-4) + ".data";
        Log.d("VoiceRecordM4a", "Path = " + dataName);
        this.dataFile = new File(dataName);
        if (!this.dataFile.exists()) {
            try {
                this.dataFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
            Log.d("CreateFile", "create Pcm mp3File success");
        }
    }

    /**
     * Only changes flags and stops the ticker, without waiting for the worker; the worker sees
     * recording is false after its current read, then cleans up and encodes.
     */
    @Override
    public void stop() {
        paused = false;
        recording = false;
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public boolean isPausedState() {
        return paused;
    }

    /**
     * Takes effect on the next read: while the flag is true samples are discarded and the ticker
     * skips its increment.
     */
    @Override
    public void pause(boolean flag) {
        setPaused(flag);
    }

    @Override
    public boolean isRecordingState() {
        return isRecording();
    }

    /**
     * The argument is ignored and cancelled is always set; the recording keeps running until stop
     * clears recording, after which finishRecording deletes the files instead of encoding.
     */
    @Override
    public void cancel(boolean flag) {
        setCancelled(true);
    }

    @Override
    public int getElapsedSeconds() {
        return elapsedSeconds;
    }

    public boolean isRecording() {
        return recording;
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }


}
