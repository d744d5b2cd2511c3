/*
 * Start intents choose the action, and the bus subscription made in onCreate and disposed in
 * onDestroy carries everything else. At most one Recorder lives in the recorder field:
 * startRecording replaces it, done or cancel stop it and then clear it through
 * stopRecordingService, and pause and resume act only while it is set. Replies to state requests
 * are posted back on the same bus from inside the bus callback, so they reach the other
 * subscribers synchronously, on the thread that asked. The service gets its own replies as well
 * and ignores them.
 */
package com.priderix.smartrecorder.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.orhanobut.hawk.Hawk;
import com.priderix.smartrecorder.events.RequestCancelRecord;
import com.priderix.smartrecorder.events.RequestContinueRecord;
import com.priderix.smartrecorder.events.RequestDoneRecord;
import com.priderix.smartrecorder.events.RequestPauseRecord;
import com.priderix.smartrecorder.events.RequestRecordState;
import com.priderix.smartrecorder.events.StartNotification;
import com.priderix.smartrecorder.events.UpdateAudioState;
import com.priderix.smartrecorder.model.PubRxBus;

import java.io.File;
import java.io.IOException;

import io.reactivex.disposables.Disposable;

import unnamed.AndroidUtils;
import unnamed.M4aRecorder;
import unnamed.Mp3Recorder;
import unnamed.Recorder;
import unnamed.StoragePaths;
import unnamed.WavRecorder;

/**
 * Runs the recording. "action_play" with extra "file_name" records to that name, in the type
 * stored under "audio_file_type", in the folder stored under "location_of_recorder";
 * "action_pause" and "action_resume" pause and resume it. The rest comes over PubRxBus: a state
 * request is answered with UpdateAudioState, done stops the recording, cancel deletes it, and the
 * recorder's first good read puts the service in the foreground.
 */
public class VoiceRecorderService extends Service {
    private Recorder recorder;
    private Disposable busDisposable;

    @Override
    public void onCreate() {
        super.onCreate();
        busDisposable = PubRxBus.getSubject().subscribe(this::onBusEvent);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The intent is null when the system restarts the service; it then matches no action and
        // nothing happens.
        String action = intent == null ? null : intent.getAction();
        if ("action_play".equals(action)) {
            startRecording(intent.getStringExtra("file_name"));
        } else if ("action_pause".equals(action) && recorder != null) {
            recorder.pause(true);
            // The pause is also posted on the bus after the recorder has paused, so the other
            // subscribers hear of it.
            PubRxBus.getSubject().onNext(new RequestPauseRecord());
        } else if ("action_resume".equals(action) && recorder != null) {
            recorder.pause(false);
            PubRxBus.getSubject().onNext(new RequestContinueRecord());
        }
        return START_NOT_STICKY;
    }

    private void startRecording(String fileName) {
        // When nothing is stored, the defaults are MP3 and StoragePaths.RECORDINGS_DIR. The folder
        // string is joined straight to the name, so it must end with a separator: "/x/rec/" + "a"
        // + ".mp3" gives /x/rec/a.mp3.
        String type = Hawk.get("audio_file_type", ".mp3");
        File file = new File(Hawk.get("location_of_recorder", StoragePaths.RECORDINGS_DIR) + fileName + type);
        // mkdirs creates any missing parent folders; a folder that already exists is left as it
        // is.
        file.getParentFile().mkdirs();
        // Any type other than .wav and .m4a, including an unknown stored value, records MP3.
        if (".wav".equals(type)) {
            recorder = new WavRecorder(file);
        } else if (".m4a".equals(type)) {
            recorder = new M4aRecorder(this, file);
        } else {
            recorder = new Mp3Recorder(file);
        }
        // A failed start is only logged, and the recorder field stays set, so later state requests
        // still ask this recorder for its state.
        try {
            recorder.start();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void onBusEvent(Object event) {
        if (event instanceof RequestRecordState) {
            // Without a recorder, the reply is 0 seconds, not recording and not paused; paused can
            // be true only while recording is.
            boolean recording = recorder != null && recorder.isRecordingState();
            PubRxBus.getSubject().onNext(new UpdateAudioState(recording ? recorder.getElapsedSeconds() : 0,
                    recording, recording && recorder.isPausedState()));
        } else if (event instanceof RequestDoneRecord && recorder != null) {
            // The stop runs before stopRecordingService, which clears the field that the stop is
            // called on.
            recorder.stop();
            stopRecordingService();
        } else if (event instanceof RequestCancelRecord && recorder != null) {
            // cancel(true) comes before stop, so the stop already finds the recording cancelled.
            recorder.cancel(true);
            recorder.stop();
            stopRecordingService();
        } else if (event instanceof StartNotification) {
            // The foreground notification starts only when this event arrives, not when the
            // recording starts.
            AndroidUtils.startForegroundNotification(this);
        }
    }

    private void stopRecordingService() {
        // Once the field is cleared, pause, resume, done and cancel do nothing, and state requests
        // are answered with "not recording".
        recorder = null;
        // true also removes the foreground notification.
        stopForeground(true);
        stopSelf();
    }

    @Override
    public void onDestroy() {
        // Disposing removes this service from the static bus, which would otherwise keep a
        // reference to it after destroy.
        busDisposable.dispose();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The service is only started, never bound; returning null refuses binding.
        return null;
    }
}
