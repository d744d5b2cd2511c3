/*
 * Records mono 16-bit microphone audio to a temporary PCM file, then copies it into outputFile
 * behind a 44-byte WAV header. start prepares the temp file's directory and the AudioRecord and,
 * only if startRecording succeeds, launches a worker that runs recordLoop, convertPcmToWav and
 * finishRecording in that order. stop, pause and cancel set the volatile flags recording, paused
 * and cancelled from the caller's thread, and the worker reads them between reads. A main-looper
 * Handler counts unpaused seconds, and results go out as events on the PubRxBus subject.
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

import com.orhanobut.hawk.Hawk;
import com.priderix.smartrecorder.events.RecordIsRunning;
import com.priderix.smartrecorder.events.RequestDeleteItemWhenCancel;
import com.priderix.smartrecorder.events.StartNotification;
import com.priderix.smartrecorder.events.UpdateAudioFileWhenRecordDone;
import com.priderix.smartrecorder.model.DBModel;
import com.priderix.smartrecorder.model.PubRxBus;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class WavRecorder implements Recorder {
    /**
     * Directory prefix from Hawk, defaulting to StoragePaths.RECORDINGS_DIR; createTempFile adds
     * no separator, so the value must end in one for the temp file to land inside the directory.
     */
    String recordLocation = Hawk.get("location_of_recorder",StoragePaths.RECORDINGS_DIR);
    private Handler handler;
    /**
     * Temp file of raw samples at one fixed path for every instance; finishRecording deletes it
     * whatever the outcome.
     */
    File pcmFile;
    File outputFile;
    short[] pcmBuffer;

    private AudioRecord audioRecord;
    private OutputStream outputStream;

    /**
     * Volatile so the worker sees changes made by stop, pause and cancel on the caller's thread.
     */
    private volatile boolean paused;
    private volatile boolean cancelled;
    private volatile boolean recording;

    private Thread recordThread;

    private int channelConfig;
    private int sampleRate;
    private int audioFormat;

    /**
     * Samples per read and bytes per copy chunk: sampleRate / 10, 4410 at 44100 Hz.
     */
    private int frameSize;
    private int elapsedSeconds = 0;

    public WavRecorder(File outputFile) {
        handler = new Handler(Looper.getMainLooper());
        this.outputFile = outputFile;
    }

    /**
     * recording is set before initRecorder because its catch turns it off and runs finishRecording
     * at once; a non-positive minimum buffer size throws out of start instead.
     */
    @Override
    public void start() throws IOException {
        createTempFile();
        recording = true;
        initRecorder();
        try {
            audioRecord.startRecording();
        } catch (Exception e) {
            e.printStackTrace();
            // When startRecording throws, no thread starts, so neither the conversion nor
            // finishRecording runs: the device is released and the error reported here.
            recording = false;
            // After a failed initRecorder the device is null, so startRecording's
            // NullPointerException also arrives here and only the error event is sent.
            if (audioRecord != null) {
                audioRecord.release();
            }
            // Published directly on the calling thread, not posted to the main looper like the
            // worker's events.
            PubRxBus.getSubject().onNext(new RecordIsRunning("error"));
            return;
        }
        // The conversion must run before finishRecording, which deletes the temp file, and it runs
        // even after a cancel, so the WAV is written and then removed.
        recordThread = new Thread() {
            @Override
            public void run() {
                recordLoop();
                convertPcmToWav();
                finishRecording();
            }
        };
        recordThread.start();
    }

    /**
     * The temp file is deleted first in every case. On cancel the WAV just written is removed, and
     * only if it existed is the flag reset and RequestDeleteItemWhenCancel published from the
     * worker thread; otherwise UpdateAudioFileWhenRecordDone with elapsedSeconds is posted to the
     * main thread.
     */
    private void finishRecording() {
        try {
            if (pcmFile.exists()) {
                pcmFile.delete();
            }
            if (isCancelled()) {
                if (outputFile.exists()) {
                    outputFile.delete();
                    setCancelled(false);
                    PubRxBus.getSubject().onNext(new RequestDeleteItemWhenCancel(outputFile));
                }
            } else {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        PubRxBus.getSubject().onNext(new UpdateAudioFileWhenRecordDone(outputFile, elapsedSeconds));
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Header sizes come from the temp file's length before copying: 10 s at 44100 Hz mono gives
     * 882000 data bytes, a RIFF size of 882036 and a byteRate of 88200. The data is then copied
     * unchanged in frameSize-byte chunks; exceptions are only printed.
     */
    private void convertPcmToWav() {
        long totalAudioLen;
        long totalDataLen;
        long longSampleRate = sampleRate;
        int channels = 1;
        long byteRate = sampleRate * 16 * channels / 8;
        // The copy buffer is frameSize bytes, the 100 ms frame count (4410 at 44100 Hz), not the
        // AudioRecord buffer size.
        byte[] data = new byte[frameSize];
        try {

            FileInputStream in = new FileInputStream(pcmFile);
            FileOutputStream out = new FileOutputStream(outputFile);
            totalAudioLen = in.getChannel().size();
            // 36 is the 44-byte header less the 8 bytes of the RIFF id and size fields that the
            // RIFF size does not count.
            totalDataLen = totalAudioLen + 36;
            writeWavHeader(out, totalAudioLen, totalDataLen, longSampleRate, channels, byteRate);
            int read;
            while ((read = in.read(data)) != -1) {
                out.write(data, 0, read);
            }
            in.close();
            out.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e2) {
            e2.printStackTrace();
        }
    }


    /**
     * Opens the temp file, makes one probe read, starts the ticker, then writes each unpaused read
     * of up to frameSize samples. If the directory could not be made, the open fails, an error is
     * posted and the flags turn off, so the loop is skipped but the device is still stopped and
     * released.
     */
    private void recordLoop() throws UnsupportedOperationException {
        // Sized by frameSize, so 4410 samples per read at 44100 Hz.
        pcmBuffer = new short[frameSize];
        Log.d("WriteData", "write data");
        try {
            outputStream = new BufferedOutputStream(new FileOutputStream(pcmFile));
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
        if (audioRecord == null) {
            return;
        }
       // The probe's samples are not written; a result of zero or less cancels the recording, so
       // finishRecording deletes the output.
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
                // Posted first with no delay, so one second counts immediately: after 2.5 s
                // unpaused the count is 3. It reschedules itself until the handler is cleared.
                handler.postDelayed(this, 1000);
            }
        });
        // Each pass blocks for up to frameSize samples, about 100 ms; stop ends the loop after the
        // pending read returns.
        while (recording) {
            int numberOfShort = audioRecord.read(pcmBuffer, 0, pcmBuffer.length);
            if(numberOfShort == AudioRecord.ERROR_INVALID_OPERATION || numberOfShort==AudioRecord.ERROR_BAD_VALUE){
                recording = false;
                continue;
            }
            if (numberOfShort > 0) {
                try {
                    if (!paused) {
                        Log.d("VoiceWav", "os write");
                        if (pcmBuffer != null) {
                            // The samples read are written little-endian, the byte order WAV data
                            // uses.
                            outputStream.write(AndroidUtils.toLittleEndianBytes(pcmBuffer), 0, numberOfShort * 2);
                        }
                        // i steps by the whole count, so one decibel value per read is published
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
                recording = false;
            }
        }

        // The ticker is removed only after close, stop and release finish; an IOException from
        // close skips the remaining steps.
        try {
            if (outputStream != null) {
                outputStream.close();
            }
            audioRecord.stop();
            audioRecord.release();
            audioRecord = null;
            handler.removeCallbacksAndMessages(null);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Makes the parent directories only when the file is missing; the file itself is created by
     * the FileOutputStream in recordLoop, which also truncates any leftover from an earlier run.
     */
    private void createTempFile() {
        String pcmName = recordLocation +"tempRecorder.pcm";
        this.pcmFile = new File(pcmName);
        if (!this.pcmFile.exists()) {
            this.pcmFile.getParentFile().mkdirs();
            Log.d("CreateFile", "create Pcm mp3File success");
        }
    }


    /**
     * Reads the sample rate from Hawk (44100 by default), derives frameSize and the buffer size,
     * creates a mono 16-bit microphone AudioRecord, and enables noise suppression and echo
     * cancellation when their flags are true and the device offers them. Any exception here
     * cancels and runs finishRecording on the calling thread.
     */
    private void initRecorder() {
        sampleRate = Hawk.get("sample_rate", 44100);
        // samples read per 100 ms
        frameSize = sampleRate * 100 / 1000;
        // sizes the AudioRecord buffer only
        int bufferSize = AudioRecord.getMinBufferSize(sampleRate, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        // getMinBufferSize reports an unsupported rate or format as a negative code, so zero or
        // less cannot size a buffer.
        if (bufferSize <= 0) {
            throw new RuntimeException("Unable to initialize AudioRecord: Bad audio values");
        }
        // At least half a second of 16-bit samples per channel, in whole frames: 44100 bytes at
        // 44100 Hz.
        bufferSize = Math.max(sampleRate / 2 * PcmFileReader.BYTES_PER_SAMPLE, bufferSize);
        channelConfig = AudioFormat.CHANNEL_IN_MONO;
        audioFormat = AudioFormat.ENCODING_PCM_16BIT;
        try {
            audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, sampleRate, channelConfig, audioFormat, bufferSize);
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
     * Does not wait for the worker; conversion and finishRecording run after its current read
     * returns.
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

    public boolean isRecording() {
        return recording;
    }

    public boolean isPaused() {
        return paused;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }

    /**
     * Fills the standard 44-byte RIFF/WAVE header. Each 32-bit field is stored little-endian,
     * lowest byte first, so a byteRate of 88200 is written as 0x88, 0x58, 0x01, 0x00. Block align
     * (2) and bits per sample (16) are constants, so the header matches only 16-bit mono data,
     * whatever channels is.
     */
    private void writeWavHeader(FileOutputStream out, long pcmAudioByteCount, long longSizeWithoutHeader, long longSampleRate, int channels, long byteRate) throws IOException {
        byte[] header = new byte[44];
        header[0] = 'R';
        header[1] = 'I';
        header[2] = 'F';
        header[3] = 'F';
        header[4] = (byte) (longSizeWithoutHeader & 255);
        header[5] = (byte) ((longSizeWithoutHeader >> 8) & 255);
        header[6] = (byte) ((longSizeWithoutHeader >> 16) & 255);
        header[7] = (byte) ((longSizeWithoutHeader >> 24) & 255);
        header[8] = 'W';
        header[9] = 'A';
        header[10] = 'V';
        header[11] = 'E';
        header[12] = 'f';
        header[13] = 'm';
        header[14] = 't';
        header[15] = ' ';
        // The fmt chunk size is 16, and the audio format 1 at offset 20 marks uncompressed PCM.
        header[16] = (byte) 16;
        header[17] = (byte) 0;
        header[18] = (byte) 0;
        header[19] = (byte) 0;
        header[20] = (byte) 1;
        header[21] = (byte) 0;
        header[22] = (byte) channels;
        header[23] = (byte) 0;
        header[24] = (byte) (longSampleRate & 255);
        header[25] = (byte) ((longSampleRate >> 8) & 255);
        header[26] = (byte) ((longSampleRate >> 16) & 255);
        header[27] = (byte) ((longSampleRate >> 24) & 255);
        header[28] = (byte) (byteRate & 255);
        header[29] = (byte) ((byteRate >> 8) & 255);
        header[30] = (byte) ((byteRate >> 16) & 255);
        header[31] = (byte) ((byteRate >> 24) & 255);
        // Block align is bytes per sample frame: 1 channel times 2 bytes.
        header[32] = (byte) 2;
        header[33] = (byte) 0;
        header[34] = (byte) 16;
        header[35] = (byte) 0;
        header[36] = 'd';
        header[37] = 'a';
        header[38] = 't';
        header[39] = 'a';
        // Only the low 32 bits of the data size are stored, so above 4 GiB the field wraps.
        header[40] = (byte) (pcmAudioByteCount & 255);
        header[41] = (byte) ((pcmAudioByteCount >> 8) & 255);
        header[42] = (byte) ((pcmAudioByteCount >> 16) & 255);
        header[43] = (byte) ((pcmAudioByteCount >> 24) & 255);
        out.write(header, 0, 44);
    }
}
