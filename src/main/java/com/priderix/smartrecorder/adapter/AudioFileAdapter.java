/*
 * Lists recorded audio files in a RecyclerView and lets one row at a time expand into an inline
 * player with a seek bar, play/pause, and 15-second back and forward skips. All rows share one
 * MediaPlayer, one Handler that polls playback every 30 ms, and openedPosition, the index of the
 * expanded row (-1 for none). Click and seek-bar listeners set up in setData, setActionListener
 * and setSeekBarListener change this shared state and call notifyItemChanged, so onBindViewHolder
 * redraws rows from it. Each bound row also subscribes to PubRxBus, so a RequestHandlerOnpause
 * event pauses the open row's playback. Owners call releasePlayer() and disposeSubscription() when
 * finished with the list.
 */
package com.priderix.smartrecorder.adapter;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.priderix.smartrecorder.R;
import com.priderix.smartrecorder.events.RequestHandlerOnpause;
import com.priderix.smartrecorder.model.AudioFile;
import com.priderix.smartrecorder.model.PubRxBus;
import com.priderix.smartrecorder.views.seekbar.CustomSeekBar;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;

import java.io.File;
import java.util.List;

import unnamed.OnValueChangedListener;
import unnamed.OnValueSetListener;
import unnamed.PrefFlags;
import unnamed.RecordItemListener;
import unnamed.TimeFormat;

public class AudioFileAdapter extends RecyclerView.Adapter {

    /**
     * Shared by all rows; it is null while no file is loaded, and opening or closing a row stops,
     * releases and nulls it before another can be created.
     */
    private MediaPlayer mediaPlayer = null;
    /**
     * Runs the progress loop that startProgressUpdates posts; the loop reposts itself until its
     * callbacks are removed.
     */
    private Handler progressHandler = new Handler();
    /**
     * Last playback position in ms read by the progress loop; it restores the seek bar when a
     * paused open row is rebound.
     */
    private long currentPosition = 0;
    private int openedPosition = -1;
    /**
     * Holds the bus subscription of each bound holder; a rebind replaces its holder's one, and
     * disposeSubscription() ends them all.
     */
    private final CompositeDisposable busSubscription = new CompositeDisposable();
    private Context context;
    private List<AudioFile> audioFiles;
    private RecordItemListener actionListener;


    public AudioFileAdapter(Context context, List<AudioFile> audioFiles, RecordItemListener actionListener) {
        this.context = context;
        this.audioFiles = audioFiles;
        this.actionListener = actionListener;

    }

    @NonNull
    @Override
    public AudioFileHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int position) {
        return new AudioFileHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.b0, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        // The cast holds because onCreateViewHolder only ever returns AudioFileHolder.
        AudioFileHolder holder = (AudioFileHolder) viewHolder;
        AudioFile entry = audioFiles.get(position);
        Log.d("AudioFileAdapter", "position = " + entry.getFileName());
        setData(holder, entry, position);
        setSeekBarListener(holder, holder.customSeekBar, position, 200);
        // CompositeDisposable.remove also disposes the observer, so a recycled holder stops
        // reacting for the row it showed before.
        if (holder.pauseObserver != null) {
            busSubscription.remove(holder.pauseObserver);
        }
        // The observer captures this bind's position. A pause event resets the buttons on every
        // bound row, but only the open row's player is paused.
        holder.pauseObserver = new DisposableObserver<Object>() {
            @Override
            public void onNext(Object o) {
                if (o instanceof RequestHandlerOnpause) {
                    holder.imgPause.setVisibility(View.GONE);
                    holder.imgPlay.setVisibility(View.VISIBLE);
                    if (openedPosition != -1) {
                        if (openedPosition == position) {
                            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                                mediaPlayer.pause();
                            }
                        }
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {

            }
        };
        // subscribeWith returns the observer itself, so the object added here is the same one
        // removed on the next rebind.
        busSubscription.add(PubRxBus.getSubject().subscribeWith(holder.pauseObserver));
        showAd(holder, position);
        // Only the last row shows bottomView; with 5 files, that is position 4.
        if (position == audioFiles.size() - 1) {
            holder.bottomView.setVisibility(View.VISIBLE);
        } else {
            holder.bottomView.setVisibility(View.GONE);
        }
    }

    /**
     * Disposes the bus subscriptions of all bound holders and swallows any exception.
     */
    public void disposeSubscription() {
        try {
            if (busSubscription != null && !busSubscription.isDisposed()) {
                busSubscription.dispose();
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * With one file its only row gets the ad slot; with two or more, only position 1 does, and
     * every other row hides its container. For example, 3 files give the ad to the middle row.
     */
    private void showAd(AudioFileHolder holder, int position) {
        if (audioFiles.size() == 0) {
            return;
        }

        if (audioFiles.size() < 2) {
            loadAd(holder);
        } else {
            if (position == 1) {
                loadAd(holder);
            } else {
                holder.adContainer.setVisibility(View.GONE);
            }
        }

    }

    public void loadAd(AudioFileHolder holder) {
        // The ad is shown only when the "_ad_file_list" flag is enabled; otherwise the slot is
        // hidden, so a recycled row never keeps a stale ad.
        boolean isEnableAd = PrefFlags.isEnabled(context, "_ad_file_list");
        if (isEnableAd) {
            holder.adContainer.setVisibility(View.VISIBLE);
            PrefFlags.showAd(context, "_ad_file_list", holder.adContainer, R.layout.as);
        } else {
            holder.adContainer.setVisibility(View.GONE);
        }

    }

    private void setData(final AudioFileHolder holder, final AudioFile entry, final int position) {

        // Concatenating with an empty string turns a null name into the text "null" instead of
        // throwing.
        holder.txtFileName.setText("" + entry.getFileName());
        holder.txtTimeDuration.setText(TimeFormat.formatDuration(entry.getTimeDuration()));
        holder.txtEndTime.setText(TimeFormat.formatDuration(entry.getTimeDuration()));
        holder.txtStartTime.setText(TimeFormat.formatDuration(0L));
        Log.d("AudioFileAdapter", "path = " + entry.getLocation());

        // The open row is drawn in one of three states: playing (pause button shown and the
        // progress loop restarted on this holder's views), paused (seek bar restored from
        // currentPosition), or no player (seek bar at zero). Every other row is collapsed.
        if (openedPosition != -1) {
            if (openedPosition == position) {
                holder.rlContainSekkbar.setVisibility(View.VISIBLE);
                holder.rlContainControlMusic.setVisibility(View.VISIBLE);
                holder.imgPause.setVisibility(View.GONE);
                holder.imgPlay.setVisibility(View.VISIBLE);
                if (mediaPlayer != null) {
                    if (mediaPlayer.isPlaying()) {
                        holder.imgPlay.setVisibility(View.GONE);
                        holder.imgPause.setVisibility(View.VISIBLE);
                        // The loop is restarted so it writes to this holder's views, since the
                        // views it held before may now belong to a recycled row.
                        startProgressUpdates(entry, holder.customSeekBar, holder.txtStartTime, holder.txtEndTime);


                    } else {
                        holder.customSeekBar.setMaxValue(mediaPlayer.getDuration());
                        Log.d("timeElapsed", "time = " + currentPosition);
                        holder.customSeekBar.setValue((int) currentPosition).apply();
                        holder.imgPlay.setVisibility(View.VISIBLE);
                        holder.imgPause.setVisibility(View.GONE);
                    }


                } else {
                    holder.customSeekBar.setValue(0.0f).apply();
                    holder.imgPlay.setVisibility(View.VISIBLE);
                    holder.imgPause.setVisibility(View.GONE);
                }
            } else {
                holder.rlContainSekkbar.setVisibility(View.GONE);
                holder.rlContainControlMusic.setVisibility(View.GONE);
                holder.imgPause.setVisibility(View.GONE);
                holder.imgPlay.setVisibility(View.VISIBLE);

            }
        } else {
            holder.rlContainSekkbar.setVisibility(View.GONE);
            holder.rlContainControlMusic.setVisibility(View.GONE);
            holder.imgPause.setVisibility(View.GONE);
            holder.imgPlay.setVisibility(View.VISIBLE);
        }

        // onClick contain view file name && time duration
        holder.rlContainFileNameAndDuration.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the open row collapses it and releases the player. Tapping another row
                // moves the expansion there and also releases the player, so audio never keeps
                // playing for a collapsed row.
                if (openedPosition == position) {
                    openedPosition = -1;
                    if (mediaPlayer != null) {
                        mediaPlayer.stop();
                        mediaPlayer.reset();
                        mediaPlayer.release();
                        mediaPlayer = null;
                    }

                    holder.customSeekBar.setValue(0.0f);
                    holder.imgPause.setVisibility(View.GONE);
                    holder.imgPlay.setVisibility(View.VISIBLE);
                    notifyItemChanged(position);
                } else {
                    // This is called before openedPosition is reassigned, so the previously open
                    // row is the one redrawn as collapsed.
                    notifyItemChanged(openedPosition);
                    Log.d("Position", "openedPos = " + openedPosition);
                    openedPosition = position;
                    if (mediaPlayer != null) {
                        mediaPlayer.stop();
                        mediaPlayer.reset();
                        mediaPlayer.release();
                        mediaPlayer = null;
                    }
                    holder.customSeekBar.setValue(0.0f).apply();
                    holder.imgPause.setVisibility(View.GONE);
                    holder.imgPlay.setVisibility(View.VISIBLE);
                    notifyItemChanged(position);
                }
            }
        });
        // All six buttons share one listener body, which tells them apart by view id.
        setActionListener(holder, holder.imgDelete, position, 200);
        setActionListener(holder, holder.imgInfo, position, 200);
        setActionListener(holder, holder.imgPlay, position, 200);
        setActionListener(holder, holder.imgPause, position, 200);
        setActionListener(holder, holder.imgNext, position, 200);
        setActionListener(holder, holder.imgPrev, position, 200);
    }

    private void setActionListener(final AudioFileHolder holder, View view, final int position, int duration) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The switch dispatches on the clicked view's id, which matches the ids the
                // holder's buttons are bound to.
                switch (view.getId()) {
                    case R.id.cu:
                        actionListener.onDeleteClicked(position);
                        break;
                    case R.id.d0:
                        actionListener.onInfoClicked(position);
                        break;
                    case R.id.d4:
                        holder.imgPlay.setVisibility(View.GONE);
                        holder.imgPause.setVisibility(View.VISIBLE);
                        // Play resumes an existing player, or creates one for this row and starts
                        // the progress loop against this holder's views.
                        if (mediaPlayer != null) {
                            if (!mediaPlayer.isPlaying()) {
                                mediaPlayer.start();
                            }
                        } else {
                            if (mediaPlayer == null) {
                                playAudio(audioFiles.get(position), holder.customSeekBar, holder.imgPause, holder.imgPlay);
                                startProgressUpdates(audioFiles.get(position), holder.customSeekBar, holder.txtStartTime, holder.txtEndTime);
                            }
                        }


                        break;
                    case R.id.d3:
                        holder.imgPlay.setVisibility(View.VISIBLE);
                        holder.imgPause.setVisibility(View.GONE);
                        if (mediaPlayer != null && audioFiles.get(position) != null && !audioFiles.isEmpty()) {
                            if (mediaPlayer.isPlaying()) {
                                mediaPlayer.pause();
                            }
                        }
                        break;
                    // Skips back 15 s, clamped at the start. At 40000 ms it seeks to 25000; at
                    // 10000 ms, 10000 - 15000 = -5000 is not positive, so it seeks to 0.
                    case R.id.d5:
                        if (mediaPlayer != null) {
                            long timePrev = mediaPlayer.getCurrentPosition() - 15000;
                            if (timePrev > 0) {
                                holder.customSeekBar.setValue((int) timePrev).apply();
                                mediaPlayer.seekTo((int) timePrev);
                                holder.txtStartTime.setText(TimeFormat.formatShortTime(timePrev));
                            } else {
                                Log.d("AudioFileAdapter", "Time prev < 0");
                                holder.customSeekBar.setValue(0.0f).apply();
                                mediaPlayer.seekTo(0);
                                holder.txtStartTime.setText(TimeFormat.formatShortTime(0));
                            }
                        }
                        break;
                    // Skips forward 15 s, clamped at the end. For a 60000 ms file at 50000 ms,
                    // 65000 is past the duration, so it seeks to 60000.
                    case R.id.d2:
                        if (mediaPlayer != null) {
                            long timeNext = mediaPlayer.getCurrentPosition() + 15000;
                            if (timeNext < mediaPlayer.getDuration()) {
                                holder.customSeekBar.setValue((int) timeNext).apply();
                                mediaPlayer.seekTo((int) timeNext);
                                holder.txtStartTime.setText(TimeFormat.formatShortTime(timeNext));
                            } else {
                                holder.customSeekBar.setValue(mediaPlayer.getDuration()).apply();
                                mediaPlayer.seekTo(mediaPlayer.getDuration());
                                holder.txtStartTime.setText(TimeFormat.formatShortTime(mediaPlayer.getDuration()));
                            }
                        }
                        break;
                    default:
                        break;
                }
            }
        });
    }

    private void playAudio(final AudioFile audioFile, final CustomSeekBar seekBar, final ImageView pauseButton, final ImageView playButton) {
        String path = audioFile.getLocation();
        File file = new File(path);
        // Nothing happens if the file is missing. MediaPlayer.create returns null when it cannot
        // prepare the file, leaving mediaPlayer null so the next play tap tries again.
        if (file.exists()) {
            Uri uri = Uri.parse(path);
            mediaPlayer = MediaPlayer.create(context, uri);
            if (mediaPlayer != null) {
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                // When file audio playing finished.
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mediaPlayer) {
                        try {
                            if (progressHandler != null && mediaPlayer != null) {
                                seekBar.setValue(seekBar.getMaxValue()).apply();
                                pauseButton.setVisibility(View.GONE);
                                playButton.setVisibility(View.VISIBLE);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

                mediaPlayer.start();
            }
        }
    }

    private void startProgressUpdates(final AudioFile audioFile, final CustomSeekBar seekBar, final TextView txtStartTime, final TextView txtEndTime) {
        if (audioFile != null) {
            try {
                // Earlier callbacks are removed first, so only one progress loop runs at a time.
                progressHandler.removeCallbacksAndMessages(null);
                progressHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // When nothing is playing the tick changes nothing, but it still reposts;
                        // the loop keeps running through pauses until its callbacks are removed.
                        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                            if (seekBar != null) {
                                seekBar.setMaxValue(mediaPlayer.getDuration());
                                currentPosition = mediaPlayer.getCurrentPosition();
                                txtStartTime.setText(TimeFormat.formatTime(currentPosition));
                                // Remaining time is duration minus position; a 90000 ms file at
                                // 30000 ms shows 60000 ms left.
                                long durationAfter = mediaPlayer.getDuration() - mediaPlayer.getCurrentPosition();
                                if (durationAfter >= 0) {
                                    txtEndTime.setText(TimeFormat.formatTime(durationAfter));
                                }
                                seekBar.setValue((int) currentPosition).apply();
                                Log.d("progress", "time elap = " + currentPosition);
                            }
                        }

                        progressHandler.postDelayed(this, 30);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public int getItemCount() {
        return audioFiles.size();
    }

    /**
     * Resets only the index; no row is redrawn until the next bind.
     */
    public void clearOpenedPosition() {
        openedPosition = -1;
    }

    /**
     * Stops the progress loop before releasing the player. openedPosition is left as it is.
     */
    public void releasePlayer() {
        if (mediaPlayer != null) {
            progressHandler.removeCallbacksAndMessages(null);
            mediaPlayer.stop();
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * The maximum starts from the stored file duration; the progress loop later replaces it with
     * the player's own duration.
     */
    private void setSeekBarListener(final AudioFileHolder holder, final CustomSeekBar seekBar, final int position, int duration) {
        final AudioFile audioFile = audioFiles.get(position);
        seekBar.setMaxValue(audioFile.getTimeDuration());
        // When value changed
        seekBar.setOnSeekbarChangeListener(new OnValueChangedListener() {
            @Override
            public void onValueChanged(Number number, boolean isDrag) {
                Log.d("OnSeekbar", " isDrag =  " + isDrag);
                try {
                    if (audioFile != null) {
                        // Dragging stops the progress loop, so its updates don't fight the finger;
                        // onValueSet restarts it.
                        if (isDrag) {
                            // pause progress handler when dragged
                            progressHandler.removeCallbacksAndMessages(null);
                        }

                        // Labels are computed from the stored duration and skipped when that is 0.
                        // A 120000 ms file at 45000 ms shows 75000 ms remaining.
                        if (audioFile.getTimeDuration() != 0) {
                            holder.txtStartTime.setText(TimeFormat.formatShortTime(number.longValue()));
                            long durationAfter = audioFile.getTimeDuration() - number.longValue();
                            holder.txtEndTime.setText(TimeFormat.formatTime(durationAfter));
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // when user stopped drag progress bar
        seekBar.setOnSeekbarFinalValueListener(new OnValueSetListener() {
            @Override
            public void onValueSet(Number seekBarFinalValue) {
                Log.d("OnSeekbar", "finalValue = " + seekBarFinalValue.intValue());
                if (audioFile != null) {
                    // Releasing the bar seeks and resumes an existing player, or creates one
                    // starting at the chosen point. Either way the progress loop is restarted; if
                    // the player could not be created, the loop has nothing to update.
                    if (mediaPlayer != null) {
                        // when media player was created
                        mediaPlayer.seekTo(seekBarFinalValue.intValue());
                        mediaPlayer.start();
                        holder.imgPlay.setVisibility(View.GONE);
                        holder.imgPause.setVisibility(View.VISIBLE);
                        startProgressUpdates(audioFile, holder.customSeekBar, holder.txtStartTime, holder.txtEndTime);

                    } else {
                        playAudioFrom(audioFile, holder.customSeekBar, holder, 200, seekBarFinalValue.intValue());
                        startProgressUpdates(audioFile, holder.customSeekBar, holder.txtStartTime, holder.txtEndTime);
                    }

                }
            }
        });

    }

    /**
     * Works like playAudio, but seeks to position (a time in ms, not a row index) before starting,
     * and switches the holder's buttons to the playing state itself.
     */
    private void playAudioFrom(final AudioFile audioFile, final CustomSeekBar seekBar, final AudioFileHolder holder, int duration, int position) {
        String path = audioFile.getLocation();
        File file = new File(path);
        if (file.exists()) {
            Uri uri = Uri.parse(path);
            mediaPlayer = MediaPlayer.create(context, uri);
            if (mediaPlayer != null) {
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                // When file audio playing finished.
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mediaPlayer) {
                        try {
                            if (progressHandler != null && mediaPlayer != null) {
                                seekBar.setValue(seekBar.getMaxValue()).apply();
                                holder.imgPause.setVisibility(View.GONE);
                                holder.imgPlay.setVisibility(View.VISIBLE);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                mediaPlayer.seekTo(position);
                mediaPlayer.start();
                holder.imgPause.setVisibility(View.VISIBLE);
                holder.imgPlay.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The constructor fills these fields through ButterKnife. pauseObserver is the holder's
     * current bus subscription, which onBindViewHolder replaces on every bind.
     */
    class AudioFileHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.bg)
        CustomSeekBar customSeekBar;
        @BindView(R.id.f7)
        ViewGroup adContainer;
        @BindView(R.id.iu)
        TextView txtFileName;
        @BindView(R.id.jh)
        TextView txtTimeDuration;
        @BindView(R.id.fm)
        RelativeLayout rlContainFileNameAndDuration;
        @BindView(R.id.j_)
        TextView txtStartTime;
        @BindView(R.id.it)
        TextView txtEndTime;
        @BindView(R.id.fs)
        RelativeLayout rlContainSekkbar;
        @BindView(R.id.cu)
        ImageView imgDelete;
        @BindView(R.id.d0)
        ImageView imgInfo;
        @BindView(R.id.d4)
        ImageView imgPlay;
        @BindView(R.id.d3)
        ImageView imgPause;
        @BindView(R.id.fr)
        RelativeLayout rlContainPlayOrPause;
        @BindView(R.id.d5)
        ImageView imgPrev;
        @BindView(R.id.d2)
        ImageView imgNext;
        @BindView(R.id.fi)
        RelativeLayout rlContainControlMusic;
        @BindView(R.id.gj)
        RelativeLayout rootView;
        @BindView(R.id.h_)
        ImageView simpleWaveView;
        @BindView(R.id.aq)
        View bottomView;
        DisposableObserver<Object> pauseObserver;

        AudioFileHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
