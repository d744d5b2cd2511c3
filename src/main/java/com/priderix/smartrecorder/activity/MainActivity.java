/*
 * Runs the main screen of a voice recorder. It keeps the recording UI hidden until storage and
 * microphone access are granted, lists recordings in a RecyclerView, and drives
 * VoiceRecorderService through start intents and a shared RxJava publish bus. Without permissions
 * at creation it only listens on the behaviour bus for RequestPermission. After access is granted,
 * the list loads on an io thread, and subscribeRecordEvents handles level samples, pause and
 * resume, save, cancel and encoding events from the bus. Starting a recording expands the bottom
 * panel, and the service starts only when the expansion reaches full height. The audioFiles list
 * is shared by the adapter, the dialogs and the bus handlers, and each completed load replaces it.
 */
package com.priderix.smartrecorder.activity;

import android.Manifest;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.github.florent37.viewanimator.AnimationListener;
import com.github.florent37.viewanimator.ViewAnimator;
import com.orhanobut.hawk.Hawk;
import com.priderix.smartrecorder.R;
import com.priderix.smartrecorder.adapter.AudioFileAdapter;
import com.priderix.smartrecorder.dialog.EditDeleteSaveDialog;
import com.priderix.smartrecorder.dialog.InfoDialog;
import com.priderix.smartrecorder.dialog.RecordErrorDialog;
import com.priderix.smartrecorder.events.CreateProgressEncodeM4a;
import com.priderix.smartrecorder.events.RecordIsRunning;
import com.priderix.smartrecorder.events.RequestCancelRecord;
import com.priderix.smartrecorder.events.RequestContinueRecord;
import com.priderix.smartrecorder.events.RequestDeleteItemWhenCancel;
import com.priderix.smartrecorder.events.RequestDoneRecord;
import com.priderix.smartrecorder.events.RequestHandlerOnpause;
import com.priderix.smartrecorder.events.RequestLoadFile;
import com.priderix.smartrecorder.events.RequestPauseRecord;
import com.priderix.smartrecorder.events.RequestPermission;
import com.priderix.smartrecorder.events.RequestRecordState;
import com.priderix.smartrecorder.events.StatusProgressEncodeM4a;
import com.priderix.smartrecorder.events.UpdateAudioFileWhenRecordDone;
import com.priderix.smartrecorder.events.UpdateAudioState;
import com.priderix.smartrecorder.events.UpdateProgressEncodeM4a;
import com.priderix.smartrecorder.model.AudioFile;
import com.priderix.smartrecorder.model.BehRxBus;
import com.priderix.smartrecorder.model.DBModel;
import com.priderix.smartrecorder.model.PubRxBus;
import com.priderix.smartrecorder.services.VoiceRecorderService;
import com.priderix.smartrecorder.views.CustomLinearLayoutManager;
import com.priderix.smartrecorder.views.PitchView;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

import unnamed.DialogDismissListener;
import unnamed.FileListListener;
import unnamed.InfoDialogListener;
import unnamed.LayoutAnimations;
import unnamed.PermissionUtils;
import unnamed.PrefFlags;
import unnamed.RecordItemListener;
import unnamed.RecordingFiles;
import unnamed.StatusBarTinter;
import unnamed.StoragePaths;
import unnamed.TimeFormat;
import unnamed.WindowSetup;
import unnamed.AndroidUtils;

public class MainActivity extends AppCompatActivity implements RecordItemListener {

    @BindView(R.id.recycler_view_file)
    RecyclerView rcFileList;
    @BindView(R.id.img_recording)
    ImageView imgRecord;
    @BindView(R.id.view_center)
    View viewCenter;
    @BindView(R.id.pitch_view)
    PitchView pitchView;
    @BindView(R.id.txt_recording_time)
    TextView txtTimeRecord;
    @BindView(R.id.rl_blur)
    RelativeLayout rlBlur;
    @BindView(R.id.img_cancel)
    ImageView imgCancel;
    @BindView(R.id.rl_cancel_layout)
    RelativeLayout rlCancel;
    @BindView(R.id.rl_done)
    RelativeLayout rlDone;
    @BindView(R.id.img_done)
    ImageView imgDone;
    @BindView(R.id.img_pause)
    ImageView imgPause;
    @BindView(R.id.rl_top)
    RelativeLayout rlTop;
    @BindView(R.id.rl_bottom)
    RelativeLayout rlBottom;
    @BindView(R.id.rl_permission)
    RelativeLayout rlPermission;
    @BindView(R.id.txt_allow_goto_settings)
    TextView txtAllowOrGotoSetting;
    @BindView(R.id.img_setting)
    ImageView imgSetting;
    @BindView(R.id.rl_control)
    RelativeLayout rlControlRecord;
    @BindView(R.id.img_permission)
    ImageView imgRecordPermission;
    @BindView(R.id.view_status_bar)
    View viewStatusBar;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeContainer;
    @BindView(R.id.txt_no_file)
    TextView txtNoFile;
    @BindView(R.id.txt_title_permission)
    TextView txtTitlePermission;
    @BindView(R.id.img_resume)
    ImageView imgResume;
    @BindView(R.id.view_state_pause)
    RelativeLayout viewStatePause;
    @BindView(R.id.txt_caution)
    TextView textCaution;
    @BindView(R.id.rl_container_img)
    RelativeLayout rlContainImagePermission;
    @BindView(R.id.img_trigger)
    LottieAnimationView imgTrigger;

    /**
     * Created fresh on every CreateProgressEncodeM4a event, filled by UpdateProgressEncodeM4a and
     * cancelled by a "done" StatusProgressEncodeM4a, so it holds only the latest encoding dialog.
     */
    private ProgressDialog encodeProgressDialog;
    /**
     * Handles every event on the publish bus once the recording UI is active; eventDisposable
     * guards against subscribing it a second time.
     */
    private DisposableObserver<Object> eventObserver;

    /**
     * Subscribed only when onCreate finds permissions missing, and used only to react to
     * RequestPermission.
     */
    private DisposableObserver behEventObserver;

    /**
     * Rebuilt by setupRecyclerView after each completed load, because the load replaces the
     * audioFiles reference and the adapter was built around the previous list object.
     */
    private AudioFileAdapter audioFileAdapter;
    private Observable<List<AudioFile>> audioFileListObservable;
    /**
     * Holds the disposable of the most recent load only; each load overwrites it in onSubscribe,
     * and onDestroy disposes whatever it holds last.
     */
    private Disposable audioFileListDisposable;
    /**
     * Newest recording sits at index 0: a saved recording is inserted there, and
     * removeCancelledItem looks only at that slot. A completed load replaces this reference with
     * the list the scan returned.
     */
    private List<AudioFile> audioFiles = new ArrayList<>();
    private Disposable eventDisposable;
    /**
     * Set in startRecordingService from the recording_name string and the zero-padded recording
     * code, then passed to the service as the "file_name" extra.
     */
    private String recordFileName;

    private int defaultLimit = 5;
    AudioFile pendingAudioFile = null;

    /**
     * Kept so that handleRecordStatus can cancel the fade-ins still running when the service
     * reports an error.
     */
    private ViewAnimator pitchAnimator;
    private ViewAnimator timeAnimator;

    /**
     * ButterKnife.bind must run before any bound view is touched. The layout starts with the
     * permission panel in place, and the granted branch swaps it for the recorder controls.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarTinter.setStatusBarColor(this, getResources().getColor(R.color.status_bar), 0);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        WindowSetup.apply(this);
        // The extra status-bar spacer is shown on API 21 and lower only, because the comparison is
        // <= LOLLIPOP.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP) {
            viewStatusBar.setVisibility(View.VISIBLE);
        }
        setupSwipeRefresh();
        setupRecyclerView();
        boolean hasPermission = PermissionUtils.hasPermissions(this);
        // Without permissions only the behaviour bus is wired; loading, bus events and the list
        // listener wait until a grant arrives through onRequestPermissionsResult or
        // onActivityResult.
        if(!hasPermission){
            subscribeBehEvents();
        } else {
            rlPermission.setVisibility(View.GONE);
            rlBottom.setVisibility(View.VISIBLE);
            rlControlRecord.setVisibility(View.VISIBLE);
            loadAudioFiles();
            // subscribeRecordEvents runs before RequestRecordState is posted, so any
            // UpdateAudioState reply on the same bus finds eventObserver already listening and can
            // restore a recording that is in progress.
            subscribeRecordEvents();
            PubRxBus.getSubject().onNext(new RequestRecordState());
            registerListListener();
            Log.d("Oncreate", "oncreate");
        }
    }

    /**
     * Reloads only while permissions are held and RecordingFiles reports a folder change, so
     * returning from another screen does not rescan an unchanged folder.
     */
    @Override
    public void onResume() {
        super.onResume();
        if(PermissionUtils.hasPermissions(this)){
            if(RecordingFiles.hasFolderChanged()){
                loadAudioFiles();
                Log.d("MainActivity_Class", "load file again");
            } else {
                Log.d("MainActivity_Class", "no change");
            }
        }

    }

    /**
     * Watches the "_ad_file_list" flag through PrefFlags and only redraws the existing adapter; it
     * does not reload. refreshFileList calls this again on every swipe.
     */
    private void registerListListener() {
        PrefFlags.registerListener(this, "_ad_file_list", new FileListListener() {
            @Override
            public void onListChanged() {
                if(audioFileAdapter != null){

                    audioFileAdapter.notifyDataSetChanged();
                }
            }
        });

    }

    /**
     * Clears the flags that pauseAndNotify ("it_pause") and a completed save ("it_done") set,
     * before a new recording starts.
     */
    private void clearRecordFlags(){
        PrefFlags.clearFlag(this, "it_done");
        PrefFlags.clearFlag(this, "it_pause");
    }

    /**
     * Only RequestPermission triggers anything; every other event on this bus, and any error or
     * completion, is ignored.
     */
    private void subscribeBehEvents(){
        behEventObserver = BehRxBus.getSubject().subscribeWith(new DisposableObserver() {
            @TargetApi(Build.VERSION_CODES.M)
            @Override
            public void onNext(Object o) {
                if (o instanceof RequestPermission) {
                    requestWritePermission();
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * First step of a two-step chain: storage is requested with code 100, and its grant moves on
     * to microphone access with code 200. After a permanent denial is stored in Hawk, the button
     * label switches to go-to-settings instead, since the system dialog would no longer appear.
     * Below API 23 nothing happens.
     */
    @TargetApi(Build.VERSION_CODES.M)
    public void requestWritePermission(){
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            if(checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED){
                if(Hawk.get("never_show_again_write", false)){
                    txtAllowOrGotoSetting.setText(getString(R.string.go_to_settings));
                } else {
                    requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 100);
                }
            } else {
                // Storage is already granted, so the chain moves straight to the microphone step.
                requestRecordPermission();
            }
        }
    }

    /**
     * Second step of the chain. When RECORD_AUDIO is already granted it returns without changing
     * the UI, and a stored "never_show_again_record" flag only changes the button label.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private void requestRecordPermission(){
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            if(checkSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED){
                if(Hawk.get("never_show_again_record", false)){
                    txtAllowOrGotoSetting.setText(getString(R.string.go_to_settings));
                } else {
                    requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO}, 200);
                }

            }
        }
    }

    /**
     * All handling is inside the M check, including the default branch that calls super. An empty
     * grantResults, as when a request is interrupted, fails both length tests and takes the final
     * else.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            switch (requestCode){
                case 100:
                    // Example for code 100: on a first denial,
                    // shouldShowRequestPermissionRationale returns true, so the toast branch runs.
                    // If the user also ticked "don't ask again", it returns false, and the flag is
                    // stored so later taps open settings instead.
                    if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                        requestRecordPermission();
                    }else if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_DENIED
                                && !shouldShowRequestPermissionRationale(permissions[0])){
                        Hawk.put("never_show_again_write", true);
                        txtAllowOrGotoSetting.setText(getString(R.string.go_to_settings));
                    }
                    else {
                        Toast.makeText(this, "Permission Denied", Toast.LENGTH_SHORT).show();
                    }
                    break;
                // A microphone grant runs the same setup as the granted branch of onCreate, except
                // that the list listener is not registered here.
                case 200:
                    if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                        rlPermission.setVisibility(View.GONE);
                        rlBottom.setVisibility(View.VISIBLE);
                        rlControlRecord.setVisibility(View.VISIBLE);
                        loadAudioFiles();
                        subscribeRecordEvents();
                        PubRxBus.getSubject().onNext(new RequestRecordState());

                    } else if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_DENIED
                                && !shouldShowRequestPermissionRationale(permissions[0])){
                        Hawk.put("never_show_again_record", true);
                        txtAllowOrGotoSetting.setText(getString(R.string.go_to_settings));
                    } else {
                        // An ordinary denial resets the label to the allow text, so the next tap
                        // in onViewClickedAlloworGotoSettings asks again.
                        txtAllowOrGotoSetting.setText(getString(R.string.allow_permission));
                    }
                    break;
                    default:
                        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                        break;
            }
        }
    }

    /**
     * The mode is read from the label text: an exact match with allow_permission restarts the
     * request chain, and any other text opens the app's system settings page with request code
     * 300.
     */
    @OnClick(R.id.txt_allow_goto_settings)
    public void onViewClickedAlloworGotoSettings() {
                if(txtAllowOrGotoSetting.getText().toString().equals(getString(R.string.allow_permission))){
                    requestWritePermission();
                } else {
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    Uri uri = Uri.fromParts("package", this.getPackageName(), null);
                    intent.setData(uri);
                    startActivityForResult(intent, 300);
                }


    }

    /**
     * Any result other than an OK from the rate screen rechecks permissions. This covers returning
     * from settings (code 300) and a non-OK rate result. subscribeRecordEvents is guarded, so
     * repeated calls here never add a second bus subscriber.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d("ActivityResult", "ActivityResult");
        // The rate screen asked to leave the app
        if(requestCode == 1000 && resultCode == RESULT_OK){
            finish();
            return;
        }
        if(PermissionUtils.hasPermissions(this)){
            rlPermission.setVisibility(View.GONE);
            rlControlRecord.setVisibility(View.VISIBLE);
            rlBottom.setVisibility(View.VISIBLE);
            loadAudioFiles();
            subscribeRecordEvents();
            PubRxBus.getSubject().onNext(new RequestRecordState());

        } else {
            txtAllowOrGotoSetting.setText(getString(R.string.go_to_settings));
        }
    }

    private void setupSwipeRefresh() {
        swipeContainer.setOnRefreshListener(this::refreshFileList);
    }

    /**
     * Player release comes before the clear so nothing keeps playing an entry that is about to
     * vanish. Clearing and notifying empties the list on screen at once, and loadAudioFiles then
     * fills a new list and rebuilds the adapter when it completes.
     */
    private void refreshFileList() {
        registerListListener();
        txtNoFile.setVisibility(View.INVISIBLE);
        if(audioFileAdapter != null){
            audioFileAdapter.releasePlayer();
        }
        audioFiles.clear();
        if(audioFileAdapter != null){
            audioFileAdapter.notifyDataSetChanged();
        }
        loadAudioFiles();
    }

    /**
     * Runs in onCreate and after every completed load. The adapter is constructed with the current
     * audioFiles object, so it must be rebuilt whenever that reference changes.
     */
    private void setupRecyclerView() {
        rcFileList.setHasFixedSize(true);
        CustomLinearLayoutManager mLayoutManager = new CustomLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rcFileList.setLayoutManager(mLayoutManager);
        // The adapter it replaces stops listening to the bus.
        if (audioFileAdapter != null) {
            audioFileAdapter.disposeSubscription();
        }
        audioFileAdapter = new AudioFileAdapter(this, audioFiles, this);
        rcFileList.setAdapter(audioFileAdapter);
    }

    /**
     * Stops any playback and collapses the opened list row before recording. The name uses format
     * %03d, which pads to at least three digits: code 7 gives "<recording_name> 007", and 1234
     * stays "1234". The Hawk read defaults to 1 and runs after updateRecordingCode.
     */
    private void startRecordingService() {
        Log.d("startService", "height = " + rlBottom.getHeight());

        if (audioFileAdapter != null) {
            audioFileAdapter.releasePlayer();
            audioFileAdapter.clearOpenedPosition();
            audioFileAdapter.notifyDataSetChanged();
        }
        Intent intent = new Intent(MainActivity.this, VoiceRecorderService.class);
        RecordingFiles.updateRecordingCode(this);
        recordFileName = getString(R.string.recording_name) + " " + String.format("%03d", Hawk.get("recording_code", 1));
        Log.d("MainActivity_Class", "file name = " + recordFileName);
        intent.putExtra("file_name", recordFileName);

        intent.setAction("action_play");

        // ContextCompat.startForegroundService uses startForegroundService on API 26 and above,
        // and plain startService below that.
        ContextCompat.startForegroundService(this, intent);
    }


    /**
     * Resets the clock text, fades in the level view and clock over 400 ms, keeping their
     * animators, then swaps the record button for pause. Cancel, done and pause pop in over 300
     * ms.
     */
    private void animateRecordStart(){
        txtTimeRecord.setText("00 : 00 : 00");
        pitchAnimator = ViewAnimator
                .animate(pitchView)
                .alpha(0, 1)
                .duration(400)
                .start();
        timeAnimator = ViewAnimator
                .animate(txtTimeRecord)
                .alpha(0, 0.5f, 1)
                .duration(400)
                .start();
        rlCancel.setVisibility(View.VISIBLE);
        rlDone.setVisibility(View.VISIBLE);
        imgRecord.setVisibility(View.INVISIBLE);
        imgPause.setVisibility(View.VISIBLE);

        ViewAnimator
                .animate(rlCancel, rlDone, imgPause)
                .alpha(0, 1)
                .scale(0, 1)
                .duration(300)
                .interpolator(new DecelerateInterpolator())
                .start();
    }


    /**
     * The null check on eventDisposable makes this idempotent. onCreate,
     * onRequestPermissionsResult and onActivityResult can all call it, but only the first call
     * subscribes.
     */
    private void subscribeRecordEvents() {
        if (eventDisposable == null) {
            Log.d("disposable", "run");
            eventObserver = new DisposableObserver<Object>() {
                @Override
                public void onError(Throwable e) {
                    Log.d("MainActivity_Class", "onError: ");
                }

                @Override
                public void onComplete() {
                    Log.d("onComplete", "complete");
                }

                @Override
                public void onNext(Object event) {
                    Log.e("DisposableObserver", "onNext: " + event.getClass().toString());
                    // Level samples go straight into pitchView, while the clock text is set
                    // through runOnUiThread. getTime is in seconds: 75 becomes 75000 ms before
                    // formatting.
                    if (event instanceof DBModel) {
                        DBModel model = (DBModel) event;
                        pitchView.addSample(model.getDb());
                        String timeText = TimeFormat.formatSpacedTime(model.getTime() * 1000L);

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                txtTimeRecord.setText(timeText);
                            }
                        });

                    } else if (event instanceof RequestDeleteItemWhenCancel) {
                        // Posted on the recorder's thread; the list is changed on the UI thread.
                        RequestDeleteItemWhenCancel requestDelete = (RequestDeleteItemWhenCancel) event;
                        runOnUiThread(() -> removeCancelledItem(requestDelete));
                    } else if (event instanceof UpdateAudioFileWhenRecordDone) {
                        if (audioFileAdapter != null) {
                            audioFileAdapter.clearOpenedPosition();
                        }
                        UpdateAudioFileWhenRecordDone sendAudioToConvert =
                                (UpdateAudioFileWhenRecordDone) event;
                        File recordFile = sendAudioToConvert.getFile();
                        long recordTime = sendAudioToConvert.getRecordTime() * 1000L;
                        resetRecordingUi();
                        showSaveDialog(recordFile, recordTime);
                    } else if (event instanceof RequestLoadFile) {
                        Log.d("MainActivity_Class", "load file");
                        loadAudioFiles();
                    } else if (event instanceof CreateProgressEncodeM4a) {
                        showEncodeProgress();
                    } else if (event instanceof UpdateProgressEncodeM4a) {
                        UpdateProgressEncodeM4a updateProgressEncodeM4a = (UpdateProgressEncodeM4a) event;
                        updateEncodeProgress(updateProgressEncodeM4a.getProgress());
                    } else if (event instanceof StatusProgressEncodeM4a) {
                        StatusProgressEncodeM4a statusProgressEncodeM4a = (StatusProgressEncodeM4a) event;
                        handleEncodeStatus(statusProgressEncodeM4a.getStatus());
                    } else if (event instanceof RecordIsRunning) {
                        RecordIsRunning recordIsRunning = (RecordIsRunning) event;
                        handleRecordStatus(recordIsRunning.getStatus());
                    } else if (event instanceof RequestPauseRecord) {
                        imgPause.setVisibility(View.GONE);
                        imgResume.setAlpha(1f);
                        imgResume.setVisibility(View.VISIBLE);
                        pitchView.cancelTasks();
                        viewStatePause.setVisibility(View.VISIBLE);
                    } else if (event instanceof RequestContinueRecord) {
                        imgPause.setVisibility(View.VISIBLE);
                        imgResume.setVisibility(View.GONE);
                        viewStatePause.setVisibility(View.GONE);
                        pitchView.restartRedraw();
                    } else if (event instanceof UpdateAudioState){
                        UpdateAudioState audioState = (UpdateAudioState) event;
                        applyAudioState(audioState);
                    }
                }
            };

            // subscribeWith returns the observer it was given, so eventDisposable and
            // eventObserver refer to the same object.
            eventDisposable = PubRxBus.getSubject().subscribeWith(eventObserver);
        }
    }

    /**
     * Removes only the first entry, and only when its name equals the cancelled file's name. An
     * empty list, a missing adapter or a different first name leaves the list untouched, which
     * relies on new recordings being inserted at index 0.
     */
    private void removeCancelledItem(RequestDeleteItemWhenCancel requestDelete) {
        String deleteFileName = requestDelete.getFile().getName();
        if (audioFiles != null && audioFileAdapter != null && !audioFiles.isEmpty()) {
            String firstFileName = audioFiles.get(0).getFileName();
            if (deleteFileName.equals(firstFileName)) {
                Log.d("MainActivity_Class", "delete file");
                audioFiles.remove(0);
                audioFileAdapter.notifyItemRemoved(0);
            }
        }
    }

    /**
     * Restores the recording layout without visible animation. A zero-duration ValueAnimator jumps
     * rlBottom to 270 dp, and the update carrying exactly targetHeight runs the restore. ofInt
     * ends on its end value, so the equality check is met.
     */
    private void applyAudioState(UpdateAudioState audioState) {
        boolean isRecording = audioState.isRecording();
        boolean isPause = audioState.isPause();
        int recordTime = audioState.getRecordTime();
        if(isRecording){
            txtTimeRecord.setText(TimeFormat.formatSpacedTime(recordTime*1000L));
            Log.d("updateView", " is record ing = " + isRecording);
            rlBlur.setVisibility(View.VISIBLE);
            rlBlur.setClickable(true);
            final int targetHeight = AndroidUtils.dpToPx(this, 270);
            ValueAnimator anim = ValueAnimator.ofInt(rlBottom.getHeight(), targetHeight);
            anim.setDuration(0);

            // Paused state: resume shows and pause hides. Non-paused state: pause shows. The 1 ms
            // ViewAnimator calls make cancel, done and the active control appear at full size at
            // once.
            if(isPause){
                anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        LayoutAnimations.updateLayoutHeight(animation, rlBottom);
                        int val = (Integer) animation.getAnimatedValue();
                        if (val == targetHeight){
                            animateRecordingUi();
                            viewStatePause.setVisibility(View.VISIBLE);
                            imgResume.setVisibility(View.VISIBLE);
                            imgPause.setVisibility(View.INVISIBLE);
                            imgPause.setAlpha(1f);
                            ViewAnimator.animate(rlCancel, rlDone, imgResume)
                                    .alpha(0, 1)
                                    .scale(0, 1)
                                    .duration(1)
                                    .interpolator(new DecelerateInterpolator())
                                    .start();
                            pitchView.restartRedraw();
                        }

                    }
                });
                anim.start();
            } else {
                anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        LayoutAnimations.updateLayoutHeight(animation, rlBottom);
                        int val = (Integer) animation.getAnimatedValue();
                        if (val == targetHeight){
                            animateRecordingUi();
                            viewStatePause.setVisibility(View.GONE);
                            imgPause.setVisibility(View.VISIBLE);
                            ViewAnimator.animate(rlCancel, rlDone, imgPause)
                                    .alpha(0, 1)
                                    .scale(0, 1)
                                    .duration(1)
                                    .interpolator(new DecelerateInterpolator())
                                    .start();
                            pitchView.restartRedraw();
                        }

                    }
                });
                anim.start();
            }


        } else {
            // When no recording is running, only the level view is stopped and cleared; the panel
            // and controls are left as they are.
            Log.d("isRecording", "recording false");
            pitchView.cancelTasks();
            pitchView.reset(0);
        }
    }


    /**
     * Instant version of the fade-in in animateRecordStart. It leaves the pause and resume icons
     * to its callers, which set them by paused state.
     */
    private void animateRecordingUi(){
        pitchAnimator = ViewAnimator
                .animate(pitchView)
                .alpha(0, 1)
                .duration(1)
                .start();
        timeAnimator = ViewAnimator
                .animate(txtTimeRecord)
                .alpha(0, 1)
                .duration(1)
                .start();
        rlCancel.setVisibility(View.VISIBLE);
        rlDone.setVisibility(View.VISIBLE);
        imgRecord.setVisibility(View.INVISIBLE);

    }

    /**
     * On "error" the panel returns to idle: fades are cancelled, the controls reset, the clock and
     * level view are hidden through alpha, and the panel snaps to 110 dp. The blur fades after 300
     * ms and becomes GONE when the fade stops.
     */
    private void handleRecordStatus(String status) {
        if ("error".equals(status)) {
            if(pitchAnimator != null){
                pitchAnimator.cancel();
            }
            if(timeAnimator != null){
                timeAnimator.cancel();
            }
            rlCancel.setVisibility(View.GONE);
            rlDone.setVisibility(View.GONE);
            imgRecord.setVisibility(View.VISIBLE);
            imgPause.setVisibility(View.GONE);
            imgResume.setVisibility(View.GONE);
            pitchView.cancelTasks();
            pitchView.reset(0);
            txtTimeRecord.setAlpha(0);
            pitchView.setAlpha(0);
            Log.d("errorrecord", "error");

            final int collapsedHeight = AndroidUtils.dpToPx(this, 110);
            LayoutAnimations.animateHeight(rlBottom, rlBottom.getHeight(), collapsedHeight, 0);
            ViewAnimator
                    .animate(rlBlur)
                    .alpha(1, 0)
                    .duration(300)
                    .startDelay(300)
                    .onStop(new AnimationListener.Stop() {
                        @Override
                        public void onStop() {
                            if (rlBlur != null) {
                                rlBlur.setVisibility(View.GONE);
                            }
                        }
                    })
                    .start();
        }
        // This part runs whatever the status is. The dialog's dismiss callback calls
        // startRecordingAnimation, which runs the full start sequence again.
        RecordErrorDialog errorDialog = new RecordErrorDialog(this);

        try {
            errorDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

        errorDialog.setCallback(new DialogDismissListener() {
            @Override
            public void onDismiss() {
                startRecordingAnimation();
                errorDialog.dismiss();

            }
        });
    }

    /**
     * A null status throws on equals and is swallowed by the catch. A "done" status cancels the
     * dialog only if it is still showing.
     */
    private void handleEncodeStatus(String status) {
        try {
            if (status.equals("done")) {
                if (encodeProgressDialog != null && encodeProgressDialog.isShowing()) {
                    encodeProgressDialog.cancel();
                }
            } else if (status.equals("error")) {
                Toast.makeText(this, "Oops...Something error, Try again !!!", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Progress is on the 0 to 100 scale set in showEncodeProgress; values are dropped once the
     * dialog is gone or hidden.
     */
    private void updateEncodeProgress(int progress) {
        try {
            if (encodeProgressDialog != null && encodeProgressDialog.isShowing()) {
                encodeProgressDialog.setProgress(progress);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The dialog cannot be cancelled by the user, so it stays up until a "done" status cancels it.
     * A new event replaces the field with a new dialog.
     */
    private void showEncodeProgress() {
        try {
            encodeProgressDialog = new ProgressDialog(MainActivity.this);
            encodeProgressDialog.setTitle("Encoding...");
            encodeProgressDialog.setMessage("Please wait until encoding task finishes");
            encodeProgressDialog.setMax(100);
            encodeProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            encodeProgressDialog.setIndeterminate(false);
            encodeProgressDialog.setCancelable(false);
            encodeProgressDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Dialog mode 4 handles saving a fresh recording. The listener validates the typed name,
     * renames the file if needed, then puts the entry at the top of the list.
     */
    private void showSaveDialog(File recordFile, long timeDuration) {
        EditDeleteSaveDialog saveDialog = new EditDeleteSaveDialog(MainActivity.this,
                4, recordFile);
        saveDialog.setListener(new EditDeleteSaveDialog.OnYesClickedListener() {
            @Override
            public void onBtnYesClicked(String fileName, String extension,
                                        LinearLayout layoutErrorIssue, TextView txtErrorIssue) {
                String name = recordFile.getName();
                if (TextUtils.isEmpty(fileName)) {
                    layoutErrorIssue.setVisibility(View.VISIBLE);
                    txtErrorIssue.setText(getString(R.string.error_empty_file_name));
                    return;

                } else {
                    // After Java unescaping, the class matches any of | \ ? * < " : > /, so "a:b"
                    // or "x/y" is rejected while "Memo 2" passes.
                    if (fileName.matches(".*[|\\\\?*<\":>/]+.*")) {
                        layoutErrorIssue.setVisibility(View.VISIBLE);
                        txtErrorIssue.setText(getString(R.string.error_invalid_file_name));
                        return;
                    } else {
                        // Typing the current name, such as "Memo" plus ".wav" for a file named
                        // Memo.wav, skips both the duplicate check and the rename.
                        if ((fileName + extension).equals(recordFile.getName())) {

                        } else {
                            if (RecordingFiles.containsFile(audioFiles, fileName + extension)) {
                                layoutErrorIssue.setVisibility(View.VISIBLE);
                                txtErrorIssue.setText(getString(R.string.error_file_name_exists));
                                return;

                            } else {
                                boolean result = RecordingFiles.renameFile(MainActivity.this, fileName, extension, recordFile.getPath());
                                if (result) {
                                    name = fileName + extension;
                                    RecordingFiles.saveModifyTime();
                                } else {
                                    Toast.makeText(MainActivity.this, "Oops...Something error !!!, Try again", Toast.LENGTH_SHORT).show();
                                }
                            }

                        }
                    }
                }
                // The path is plain concatenation of the Hawk directory, which defaults to
                // RECORDINGS_DIR, and the final name. Size and timestamp are read from that file.
                String location = Hawk.get("location_of_recorder", StoragePaths.RECORDINGS_DIR) + name;
                Log.d("location", "location  = " + location);
                long fileCreateTime = new File(location).lastModified();
                String fileSize = RecordingFiles.formatFileSize(new File(location));
                AudioFile file = new AudioFile(name, location, fileSize, fileCreateTime, timeDuration);
                Log.d("MainActivity_Class", "before audio list = " + audioFiles.size());

                // Any entry already listed under this name is removed first, so the insert at
                // index 0 does not duplicate it. The index is used only when containsFile confirms
                // a match.
                int indexOfFile = RecordingFiles.indexOfFile(audioFiles, name);
                if (RecordingFiles.containsFile(audioFiles, name)) {
                    audioFiles.remove(indexOfFile);
                    Log.d("MainActivity_Class", "TAB Record delete item After audio list size = " + audioFiles.size());

                }

                // The duration in ms is stored in Hawk keyed by full path; onEditClicked later
                // moves this key when a file is renamed.
                Hawk.put(location, timeDuration);
                audioFiles.add(0, file);
                Log.d("MainActivity_Class", "after audio list = " + audioFiles.size());
                audioFileAdapter.notifyDataSetChanged();
                rcFileList.setVisibility(View.VISIBLE);
                txtNoFile.setVisibility(View.GONE);
                rcFileList.scrollToPosition(0);
                saveDialog.dismiss();
                PrefFlags.setFlag(MainActivity.this, "it_done");
            }
        });
        try {
            saveDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }




    }

    /**
     * position is captured by every listener below, so each callback reads audioFiles at that
     * index when it fires, not when the dialog opened.
     */
    @Override
    public void onInfoClicked(int position) {
        final AudioFile file = audioFiles.get(position);
        if(file == null){
            return;
        }
        final InfoDialog infoDialog = new InfoDialog(MainActivity.this, audioFiles.get(position));
        infoDialog.setListener(new InfoDialogListener() {
            @Override
            public void onDeleteClicked() {
                // Mode 2 is the delete confirmation. Deletion, visibility update and player
                // release run in the same order as deleteAndRefresh, then the info dialog closes
                // too.
                EditDeleteSaveDialog saveDialog =
                        new EditDeleteSaveDialog(MainActivity.this,
                                2, audioFiles.get(position));
                saveDialog.setListener(new EditDeleteSaveDialog.OnYesClickedListener() {
                    @Override
                    public void onBtnYesClicked(String fileName,String extension,
                                                LinearLayout layoutErrorIssue, TextView txtErrorIssue) {
                        if(audioFiles != null){
                            RecordingFiles.deleteRecording(MainActivity.this, audioFiles, audioFileAdapter, position);
                            refreshListVisibility();
                            audioFileAdapter.releasePlayer();
                            audioFileAdapter.notifyDataSetChanged();
                            saveDialog.dismiss();
                            infoDialog.dismiss();
                        }
                    }
                });
                try {
                    saveDialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // The share path is built from the Hawk directory plus the entry name, in the same way
            // as in showSaveDialog.
            @Override
            public void onShareClicked() {
                AudioFile file = audioFiles.get(position);
                String filePath = Hawk.get("location_of_recorder", StoragePaths.RECORDINGS_DIR) + file.getFileName();
                RecordingFiles.shareFile(MainActivity.this, filePath);
            }



            @Override
            public void onEditClicked() {
                // Mode 1 is rename. The dialog is shown before its listener is set, and the
                // listener is in place by the time the user can tap yes.
                final EditDeleteSaveDialog saveDialog =
                        new EditDeleteSaveDialog(MainActivity.this,
                                1, audioFiles.get(position));
                try {
                    saveDialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                saveDialog.setListener(new EditDeleteSaveDialog.OnYesClickedListener() {
                    @Override
                    public void onBtnYesClicked(String fileName, String extension, LinearLayout layoutErrorIssue, TextView txtErrorIssue) {

                        if (!TextUtils.isEmpty(fileName)) {
                            // An unchanged name just closes the dialog. Unlike the save flow, this
                            // check comes before the character check.
                            if ((fileName + extension).equals(audioFiles.get(position).getFileName())) {
                                saveDialog.dismiss();
                                return;
                            } else if (fileName.matches(".*[|\\\\?*<\":>/]+.*")) {
                                layoutErrorIssue.setVisibility(View.VISIBLE);
                                txtErrorIssue.setText(getString(R.string.error_invalid_file_name));
                                return;
                            } else {
                                // A duplicate shows the error and leaves the dialog open; nothing
                                // else in this branch runs.
                                if (RecordingFiles.containsFile(audioFiles, fileName + extension)) {
                                    Log.d("EditFileName", "dulicate");
                                    layoutErrorIssue.setVisibility(View.VISIBLE);
                                    txtErrorIssue.setText(getString(R.string.error_file_name_exists));

                                } else {
                                    String filePathName = Hawk.get("location_of_recorder", StoragePaths.RECORDINGS_DIR) + audioFiles.get(position).getFileName();
                                    String newPath = Hawk.get("location_of_recorder", StoragePaths.RECORDINGS_DIR) + fileName + extension;
                                    Log.d("MainActivity_Class", "Change name  filePath = " + filePathName + "/n    New name = " + newPath);

                                    final File from = new File(filePathName);
                                    final File to = new File(newPath);
                                    // When the old file does not exist, nothing happens and the
                                    // dialog stays open.
                                    if (from.exists()) {
                                        Log.d("MainActivity_Class", "From exis");
                                        boolean isSuccess = from.renameTo(to);

                                        // saveModifyTime runs whether or not renameTo succeeded.
                                        RecordingFiles.saveModifyTime();

                                        // On success the Hawk duration key moves from the old path
                                        // to the new one, and the list entry is replaced while
                                        // keeping its size and creation time. The open info dialog
                                        // then shows the new name.
                                        if (isSuccess) {
                                            AudioFile oldAudioFile = audioFiles.get(position);
                                            String newName = fileName + extension;
                                            long timeDuration = oldAudioFile.getTimeDuration();
                                            Hawk.delete(filePathName);
                                            Hawk.put(newPath, timeDuration);
                                            String fileSize = oldAudioFile.getFileSize();
                                            long createTime = oldAudioFile.getCreateTime();

                                            AudioFile newAudioFile = new AudioFile(newName, newPath,
                                                    fileSize, createTime, timeDuration);
                                            audioFiles.set(position, newAudioFile);
                                            audioFileAdapter.clearOpenedPosition();
                                            audioFileAdapter.notifyItemChanged(position);
                                            saveDialog.dismiss();

                                            Log.d("updateDialog", " file name = " + oldAudioFile.getFileName());
                                            infoDialog.refresh(new AudioFile(newName, newPath,
                                                    fileSize, createTime, timeDuration));

                                        } else {
                                            Toast.makeText(MainActivity.this, "Oops...Something error !!!, Try again", Toast.LENGTH_SHORT).show();
                                            saveDialog.dismiss();
                                            infoDialog.dismiss();
                                        }

                                    }
                                }

                            }

                        } else {
                            layoutErrorIssue.setVisibility(View.VISIBLE);
                            txtErrorIssue.setText(getString(R.string.error_empty_file_name));

                        }
                    }
                });

            }
        });

        try {
            infoDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Mode 2 confirmation; the lambda passes through the dialog's name and error views, which
     * deleteAndRefresh does not use.
     */
    @Override
    public void onDeleteClicked(int position) {
        final EditDeleteSaveDialog saveDialog =
                new EditDeleteSaveDialog(MainActivity.this,
                        2, audioFiles.get(position));
        saveDialog.setListener((fileName, extension, layout, errorView) ->
                deleteAndRefresh(position, saveDialog, fileName, extension, layout, errorView));

        try {
            saveDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * RecordingFiles.deleteRecording receives the list, the adapter and the position. The
     * visibility update follows so that an emptied list shows the no-file text.
     */
    private void deleteAndRefresh(int position, EditDeleteSaveDialog saveDialog, String fileName, String extension, LinearLayout layoutErrorIssue, TextView txtErrorIssue) {
        RecordingFiles.deleteRecording(MainActivity.this, audioFiles, audioFileAdapter, position);
        refreshListVisibility();
        audioFileAdapter.releasePlayer();
        audioFileAdapter.notifyDataSetChanged();
        saveDialog.dismiss();
    }

    /**
     * Click routing by view id. d3 and d_ pulse their icon and act only when the 300 ms pulse
     * stops, while d_ clears the "it_pause" flag immediately. dh opens settings only while
     * permissions are held.
     */
    @OnClick({R.id.d7, R.id.fa, R.id.cv, R.id.d3, R.id.d_, R.id.dh})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.d7:
                startRecordingAnimation();
                clearRecordFlags();
                break;
            case R.id.fa:
                handleCancelClick();
                break;

            case R.id.cv:
                finishRecording();
                break;
            case R.id.d3:
                ViewAnimator.animate(imgPause)
                        .scale(1.0f, 1.2f, 1.0f)
                        .duration(300)
                        .onStop(() -> pauseAndNotify())
                        .start();
                break;
            case R.id.d_:
                ViewAnimator.animate(imgResume)
                        .scale(1.0f, 1.2f, 1.0f)
                        .duration(300)
                        .onStop(() -> resumeRecordingService())
                        .start();
                PrefFlags.clearFlag(this, "it_pause");
                break;
            case R.id.dh:
                if(PermissionUtils.hasPermissions(this)) {
                    Intent goToSetting = new Intent(MainActivity.this, SettingActivity.class);
                    startActivity(goToSetting);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Sends the pause intent to the service and records the paused state in the "it_pause" flag.
     */
    private void pauseAndNotify(){
        sendPauseIntent();
        PrefFlags.setFlag(this, "it_pause");
    }

    /**
     * The confirmation opens 200 ms later, matching the pulse length. The Handler is created on
     * the UI thread, so the post runs there.
     */
    private void handleCancelClick(){
        ViewAnimator.animate(rlCancel)
                .scale(1.0f, 1.2f, 1.0f)
                .duration(200)
                .start();
        new Handler().postDelayed(() -> showCancelConfirm(), 200);
    }

    /**
     * Mode 3 takes no file; the confirm callback ignores the name arguments and cancels the
     * recording.
     */
    private void showCancelConfirm() {
        EditDeleteSaveDialog dialog = new EditDeleteSaveDialog(this,
                3);
        try {
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

        dialog.setListener((name, ext, layout, error) ->
                cancelRecording(dialog, name, ext, layout, error));
    }

    /**
     * Cancel is requested over the bus rather than by intent. Removal of the list entry waits for
     * a RequestDeleteItemWhenCancel event, handled in removeCancelledItem.
     */
    private void cancelRecording(EditDeleteSaveDialog dialog
            , String name, String ext, LinearLayout layout, TextView error) {
        if (dialog != null) {
            dialog.dismiss();
        }
        PubRxBus.getSubject().onNext(new RequestCancelRecord());
        RecordingFiles.saveModifyTime();
        resetRecordingUi();
    }

    /**
     * Returns the screen to idle. The clock and level view fade out over 100 ms, the controls
     * reset, and rlBottom animates to 110 dp over 300 ms. The blur fade is scheduled after a 300
     * ms delay, and a Handler sets rlBlur GONE at 300 ms.
     */
    private void resetRecordingUi() {
        if (pitchView != null && txtTimeRecord != null) {
            Log.d("RecorDone", "run");
            ViewAnimator
                    .animate(pitchView)
                    .alpha(1, 0)
                    .duration(100)
                    .start();

            ViewAnimator
                    .animate(txtTimeRecord)
                    .alpha(1, 0)
                    .duration(100)
                    .start();
            rlCancel.setVisibility(View.GONE);
            rlDone.setVisibility(View.GONE);
            imgRecord.setVisibility(View.VISIBLE);
            imgPause.setVisibility(View.GONE);
            imgResume.setVisibility(View.GONE);
            viewStatePause.setVisibility(View.GONE);
            pitchView.cancelTasks();
            pitchView.reset(0);

            final int collapsedHeight = AndroidUtils.dpToPx(this, 110);
            LayoutAnimations.animateHeight(rlBottom, rlBottom.getHeight(), collapsedHeight, 300);

            ViewAnimator
                    .animate(rlBlur)
                    .alpha(1, 0)
                    .duration(300)
                    .startDelay(300)
                    .start();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (rlBlur != null) {
                        rlBlur.setVisibility(View.GONE);
                    }
                }
            },300);
        }
    }

    /**
     * Counterpart of sendPauseIntent; it sends "action_resume" to the same service through the
     * foreground start.
     */
    private void resumeRecordingService(){
        Intent intent = new Intent(MainActivity.this, VoiceRecorderService.class);
        intent.setAction("action_resume");
        ContextCompat.startForegroundService(this, intent);
    }


    /**
     * Done is signalled over the bus after the 200 ms pulse. The save dialog opens later, when
     * UpdateAudioFileWhenRecordDone arrives.
     */
    private void finishRecording(){

        ViewAnimator.animate(rlDone)
                .scale(1.0f, 1.2f, 1.0f)
                .duration(200)
                .onStop(new AnimationListener.Stop() {
                    @Override
                    public void onStop() {
                        PubRxBus.getSubject().onNext(new RequestDoneRecord());
                    }
                })
                .start();
    }

    private void sendPauseIntent(){
        Intent intent = new Intent(MainActivity.this, VoiceRecorderService.class);

        intent.setAction("action_pause");
        ContextCompat.startForegroundService(this, intent);
    }

    /**
     * The start sequence: imgRecord is disabled for the 300 ms pulse while the blur fades in.
     * After 300 ms the panel grows to 270 dp over 500 ms, and the service starts only on the
     * update that reaches full height, about 800 ms after the tap.
     */
    private void startRecordingAnimation() {
        imgRecord.setEnabled(false);

        ViewAnimator.animate(viewCenter)
                .scale(1.0f, 1.2f, 1.0f)
                .duration(300)
                .onStop(new AnimationListener.Stop() {
                    @Override
                    public void onStop() {
                        if (imgRecord != null) {

                            imgRecord.setEnabled(true);
                        }
                    }
                })
                .start();
        rlBlur.setAlpha(0);
        rlBlur.setVisibility(View.VISIBLE);

        ViewAnimator
                .animate(rlBlur)
                .alpha(0, 1)
                .duration(300)
                .start();


        (new Handler()).postDelayed(new Runnable() {
            @Override
            public void run() {
                // The delayed task returns early if the bound views are null by then.
                if (rlBlur == null || pitchView == null){
                    return;
                }
                rlBlur.setClickable(true);
                final int targetHeight = AndroidUtils.dpToPx(MainActivity.this, 270);
                ValueAnimator anim = ValueAnimator.ofInt(rlBottom.getHeight(), targetHeight);
                anim.setDuration(500);
                anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        Log.e("Start_record", "onAnimationUpdate: ");
                        int val = (Integer) animation.getAnimatedValue();
                        LayoutAnimations.updateLayoutHeight(animation, rlBottom);
                        // Start recording once the bottom panel is fully expanded
                        if (val == targetHeight) {
                            animateRecordStart();
                            pitchView.restartRedraw();
                            startRecordingService();
                        }

                    }
                });
                anim.start();
            }
        }, 300);
    }


    /**
     * An empty list shows only the no-file text. A non-empty list also hides the permission panel
     * and shows the recorder controls, since having files listed implies the grant flow finished.
     */
    void refreshListVisibility(){
        if(audioFiles.size() == 0){
            txtNoFile.setVisibility(View.VISIBLE);
            rcFileList.setVisibility(View.GONE);
        } else {
            rcFileList.setVisibility(View.VISIBLE);
            txtNoFile.setVisibility(View.GONE);

            rlPermission.setVisibility(View.GONE);
            rlControlRecord.setVisibility(View.VISIBLE);
            rlBottom.setVisibility(View.VISIBLE);

            Log.d("MainActivity_Class", "audio size = " + audioFiles.size());
        }
    }


    /**
     * Calligraphy wraps the base context so its font handling applies to views inflated by this
     * activity.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }


    /**
     * Until Hawk holds "rate_clicked" as true, back opens RateUsActivity with code 1000 instead of
     * leaving. An OK result from that screen finishes this activity in onActivityResult.
     */
    @Override
    public void onBackPressed() {
        if(!Hawk.<Boolean>get("rate_clicked", false)) {
            final Intent intent = new Intent(MainActivity.this, RateUsActivity.class);
            startActivityForResult(intent, 1000);

            return;
        }
        super.onBackPressed();
    }

    /**
     * Releases the adapter's bus subscription and every subscription this activity holds. Any
     * exception inside the block is swallowed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            audioFileAdapter.disposeSubscription();
            if (eventObserver != null) eventObserver.dispose();
            if (behEventObserver != null) behEventObserver.dispose();
            if (eventDisposable != null) eventDisposable.dispose();
            if (audioFileListDisposable != null) audioFileListDisposable.dispose();
        } catch (Exception e){

        }

    }

    /**
     * RequestHandlerOnpause is posted on the publish bus only after the adapter exists, before the
     * superclass pause runs.
     */
    @Override
    public void onPause() {
        if(audioFileAdapter != null){
            PubRxBus.getSubject().onNext(new RequestHandlerOnpause());
        }
        super.onPause();
    }

    @OnClick(R.id.img_trigger)
    public void onViewClickedTrigger() {
        startActivity(new Intent(MainActivity.this, TriggerActivity.class));
    }

    /**
     * Each call builds a new observable and subscription, and onSubscribe overwrites
     * audioFileListDisposable with the new one.
     */
    private void loadAudioFiles(){
        audioFileListObservable = createFileListObservable();
        Observer<List<AudioFile>> audioFileObserver = createFileObserver();
        // The subscribe work runs on an io thread, so emitFileList, and the recordings scan
        // inside it, run there and hand swipeContainer to the UI thread. Observer callbacks arrive
        // on the main thread, where the list is swapped and the UI refreshed.
        audioFileListObservable.
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(audioFileObserver);
    }



    /**
     * onNext only swaps the audioFiles reference. The UI catches up in onComplete, where refreshUi
     * rebuilds the adapter around the new list. An error only logs.
     */
    private Observer<List<AudioFile>> createFileObserver() {
        return new Observer<List<AudioFile>>() {
            @Override
            public void onSubscribe(Disposable d) {
                audioFileListDisposable = d;
            }

            @Override
            public void onNext(List<AudioFile> audioFileList) {
                setAudioFiles(audioFileList);
            }

            public void setAudioFiles(List<AudioFile> audioFilelist){
                audioFiles = audioFilelist;
            }

            @Override
            public void onError(Throwable e) {
                Log.e("MainActivity_Class", "onError: " + e.getMessage());
            }

            @Override
            public void onComplete() {
                Log.d("MainActivity_Class", "onComplete");
                // Callbacks already arrive on the main thread through observeOn, so runOnUiThread
                // runs refreshUi at once.
                runOnUiThread(() -> refreshUi());

            }

            // Stops the swipe spinner that emitFileList turned on, rebuilds the adapter on the new
            // list and updates the empty or non-empty views.
            private void refreshUi(){
                swipeContainer.setRefreshing(false);
                setupRecyclerView();
                refreshListVisibility();
            }
        };
    }

    private Observable<List<AudioFile>> createFileListObservable() {

        return Observable.create(this::emitFileList);
    }

    /**
     * This runs on an io thread because of subscribeOn(io). Each emit is skipped once the observer
     * has disposed, so a disposed load neither delivers a list nor completes.
     */
    private void emitFileList(ObservableEmitter emitter) throws Exception {
        if(swipeContainer != null){
            runOnUiThread(() -> swipeContainer.setRefreshing(true));
        }

        if (!emitter.isDisposed()) {
            // A single list comes from the recordings scan, with the activity passed as the
            // Context.
            emitter.onNext(RecordingFiles.loadRecordings(this));
        }
        // Skipping onComplete after a dispose also means refreshUi never runs, so the adapter
        // stays on the previous list.
        if (!emitter.isDisposed()) {
            emitter.onComplete();
        }
    }


}
