/*
 * Plays one entry of the shared video list held by VideoAdaptor, chosen by the "video" intent
 * extra, full screen in a VideoView driven by a MediaController. onCreate wires everything: moving
 * through the list on completion and through the controller's next and previous buttons,
 * ten-second skip buttons, a play/pause overlay, and four touch regions whose GestureDetectors
 * change volume, window brightness, seek position or what is shown. The controls share one
 * pattern: show() brings up the controller, skip buttons and top panel, and a Handler runnable
 * posted 3000 ms later calls hide() to take them down, with each new touch cancelling and
 * reposting it. Leaving the screen goes through an interstitial ad whose close or failed load
 * opens HomeActivity, while the menu's exit path ends the process.
 */
package com.jaltavik.jibra.videoplayer;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.PopupMenu;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.jaltavik.jibra.videoplayer.Adaptor.VideoAdaptor;

public class VideoPlayerActivity extends AppCompatActivity {



    /**
     * Index into VideoAdaptor.arrayListVideo of the video now loaded. Next, previous and
     * completion change it by one before looking the entry up, and detail() reads it for the
     * dialog.
     */
    int position;


    /**
     * Playback time in milliseconds, saved when a pause handler stops the video. The resume
     * branches read it back and seek one second past it.
     */
    int stopPosition;
    VideoView videoView;
    ImageView emenu,backbtn;
    TextView audioSetting;
    ImageView imageView;
    /**
     * Brightness level on a 0 to 15 scale, moved 0.3 per scroll event on the brightness strip and
     * mapped to window brightness bands in BrightnessGestureListener.onScroll. It starts at 0
     * whatever brightness onCreate set, so the first scroll on the strip lands in the lowest band.
     */
    float lightvalue=0;
    GestureDetector volumeGestureDetector;
    GestureDetector brightnessGestureDetector;
    GestureDetector controllerGestureDetector;
    GestureDetector centerGestureDetector;

    LinearLayout volum;
    LinearLayout toppanel;
    LinearLayout centerlayout;
    LinearLayout brigtness;
    LinearLayout backvideo;
    ImageView screenSizee;
    AudioManager audioManager;
    TextView name;
    LinearLayout top;
    SeekBar seekBar;
    MediaController mediaController;
    ImageView back;
    ImageView forward;
    Animation rotateAnimation;
    /**
     * Created in onCreate with no Looper argument, so it posts to the main thread, where the hide
     * runnable may touch views.
     */
    Handler handler;
    /**
     * Built anew on every back, menu exit and end-of-list action, not loaded ahead of time. The
     * listener attached each time decides where the activity goes once the ad closes or fails to
     * load.
     */
    InterstitialAd mInterstitialAd;
    /**
     * True while screenFull has shrunk the video to the small box, false while it fills the
     * display; each call flips it.
     */
    boolean screensize=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_video_player);
        // The fullscreen flag and the hidden action bar leave the whole screen to the video and
        // the overlay panels.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getSupportActionBar().hide();
        emenu=findViewById(R.id.men);
        screenSizee=findViewById(R.id.sizee);
        name=findViewById(R.id.name);
        backbtn=findViewById(R.id.backbtn);
        backvideo=findViewById(R.id.videoback);
        videoView = findViewById(R.id.viewVideo);
        forward=findViewById(R.id.forward);
        back=findViewById(R.id.back);
        // The skip buttons start hidden and appear only through show() or a single tap on one of
        // the gesture regions.
        back.setVisibility(View.GONE);
        forward.setVisibility(View.GONE);
        handler = new Handler();

        // Makes the hardware volume keys act on the music stream, the same stream the volume strip
        // changes.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        // One runnable serves every timer below. Each poster removes it before posting again, so
        // at most one hide is pending and the most recent touch decides when the controls vanish.
        final Runnable mRunnable = new Runnable() {
            public void run() {
                // Hides the controls once the posted delay has passed
                hide();
            }
        };
        centerlayout=findViewById(R.id.centerlayout);
        top=findViewById(R.id.j);
        toppanel=findViewById(R.id.topPanel);
        toppanel.setVisibility(View.GONE);
        // The list index arrives as a string extra. A missing or non-numeric value makes
        // Integer.valueOf throw, and onCreate fails before anything plays.
        String s= getIntent().getStringExtra("video");
        position = Integer.valueOf(s);
        // Needs the adapter's list to be filled already and the index to lie within it; playback
        // starts at once, before the controller is attached.
        videoView.setVideoPath(VideoAdaptor.arrayListVideo.get(position).getStr_path());
        videoView.start();
        name.setText(VideoAdaptor.arrayListVideo.get(position).getStr_title());
        mediaController = new MediaController(this);
        mediaController.setAnchorView(videoView);
        videoView.setMediaController(mediaController);
        // VideoView hands itself to the controller only once its surface has opened the video;
        // the controls show before that too.
        mediaController.setMediaPlayer(videoView);
        // Sets this window's brightness to 65 percent of full, overriding the system setting only
        // while this window is shown.
        WindowManager.LayoutParams layoutpars= getWindow().getAttributes();
        layoutpars.screenBrightness=0.65f;
        getWindow().setAttributes(layoutpars);
        // Finds the progress bar inside the framework controller by its resource name under the
        // "android" package, because MediaController has no getter for it. The seek bar listener
        // below needs this lookup to succeed.
        int progressResId = this.getResources().getIdentifier("mediacontroller_progress", "id", "android");
        seekBar = mediaController.findViewById(progressResId);
        registerForContextMenu(top);
        videoView.requestFocus();
        // When a video ends, the next entry is loaded and started. Any exception from looking it
        // up or starting it, for example an index past the end of the list, leads instead to a
        // "Lastvideo" toast and HomeActivity, with no ad on this path.
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                try {
                    position = (position + 1);
                    videoView.setVideoPath(VideoAdaptor.arrayListVideo.get(position).getStr_path());
                    name.setText(VideoAdaptor.arrayListVideo.get(position).getStr_title());
                    videoView.start();

                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), "Lastvideo", Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(VideoPlayerActivity.this,HomeActivity.class);
                    startActivity(intent);

                }
            }

        });
        // Tapping the video-area back control loads a fresh interstitial and shows it as soon as
        // it has loaded. Either closing the ad or a failed load starts HomeActivity; this activity
        // is not finished, so it stays below HomeActivity on the back stack.
        backvideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mInterstitialAd = new InterstitialAd(VideoPlayerActivity.this);
                mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
                AdRequest adRequest = new AdRequest.Builder().build();
                mInterstitialAd.loadAd(adRequest);
                mInterstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        if (mInterstitialAd.isLoaded()) {
                            mInterstitialAd.show();

                        }
                    }

                    @Override
                    public void onAdClosed() {

                        Intent intent = new Intent(VideoPlayerActivity.this, HomeActivity.class);
                        startActivity(intent);
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        Intent intent = new Intent(VideoPlayerActivity.this, HomeActivity.class);
                        startActivity(intent);
                    }
                });
            }
        });

        // The back button runs the same ad flow as the video-area back control, ending at
        // HomeActivity whether or not an ad appears.
        backbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mInterstitialAd = new InterstitialAd(VideoPlayerActivity.this);
                mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
                AdRequest adRequest = new AdRequest.Builder().build();
                mInterstitialAd.loadAd(adRequest);
                mInterstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        if (mInterstitialAd.isLoaded()) {
                            mInterstitialAd.show();

                        }
                    }

                    @Override
                    public void onAdClosed() {

                        Intent intent = new Intent(VideoPlayerActivity.this, HomeActivity.class);
                        startActivity(intent);
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        Intent intent = new Intent(VideoPlayerActivity.this, HomeActivity.class);
                        startActivity(intent);
                    }
                });
            }
        });



       // The percent label and the overlay icon start hidden. The volume and brightness scrolls
       // share both of them, and hide() takes both down.
       audioSetting=findViewById(R.id.percent);
        audioSetting.setVisibility(View.GONE);
        imageView=findViewById(R.id.iv_image);
        imageView.setVisibility(View.GONE);
        // Each region has its own detector: the volume and brightness strips, the centre area and
        // the media controller.
        volumeGestureDetector = new GestureDetector(this, new VolumeGestureListener());
        brightnessGestureDetector = new GestureDetector(this, new BrightnessGestureListener());
        centerGestureDetector = new GestureDetector(this, new CenterGestureListener());
        controllerGestureDetector = new GestureDetector(this, new ControllerGestureListener());
        brigtness=findViewById(R.id.brigtness);

        // Tapping the overlay icon toggles playback. Pausing saves the position and shows every
        // control without posting a hide of its own, so they stay up unless an earlier timer is
        // still pending. Resuming seeks one second past the saved point and hides everything at
        // once; paused at 42,000 ms, it resumes at 43,000 ms.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (videoView.isPlaying()) {
                    stopPosition = videoView.getCurrentPosition(); //stopPosition is an int
                    videoView.pause();
                    imageView.setImageResource(R.drawable.ic_play_arrow_black_24dp);
                    imageView.setVisibility(View.VISIBLE);
                    forward.setVisibility(View.VISIBLE);
                    back.setVisibility(View.VISIBLE);
                    mediaController.show();
                    toppanel.setVisibility(View.VISIBLE);
                } else {
                    if (!videoView.isPlaying()) {
                        videoView.seekTo(stopPosition + 1000);
                        videoView.start();
                        imageView.setImageResource(R.drawable.ic_pause_black_24dp);
                        hide();

                    }

                }
            }
        });
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only the user's moves: the controller sets the progress inside its own show(),
                // and showing it again from there adds its window twice.
                if (fromUser) {
                    checkvisibility();
                    show();
                }
            }

            // Pressing and releasing the thumb also re-show the controls, so they stay up for the
            // whole drag.
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                checkvisibility();
                show();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                checkvisibility();
                show();
            }
        });

        // setPrevNextListeners takes the next handler first and the previous handler second. Next
        // moves the index up by one. If the lookup or start throws, an ad is loaded first, and
        // only its close or failed load brings the "Lastvideo" toast and HomeActivity.
        mediaController.setPrevNextListeners(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    position = (position + 1);
                    videoView.setVideoPath(VideoAdaptor.arrayListVideo.get(position).getStr_path());
                    name.setText(VideoAdaptor.arrayListVideo.get(position).getStr_title());
                    videoView.start();
                } catch (Exception e) {
                    mInterstitialAd = new InterstitialAd(VideoPlayerActivity.this);
                    mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
                    AdRequest adRequest = new AdRequest.Builder().build();
                    mInterstitialAd.loadAd(adRequest);
                    mInterstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdLoaded() {
                            if (mInterstitialAd.isLoaded()) {
                                mInterstitialAd.show();

                            }
                        }

                        @Override
                        public void onAdClosed() {

                            Toast.makeText(getApplicationContext(), "Lastvideo", Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent(VideoPlayerActivity.this, HomeActivity.class);
                            startActivity(intent);

                        }

                        @Override
                        public void onAdFailedToLoad(int errorCode) {
                            Toast.makeText(getApplicationContext(), "Lastvideo", Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent(VideoPlayerActivity.this, HomeActivity.class);
                            startActivity(intent);
                        }
                    });
                }
            }
        }, new View.OnClickListener() {
            // Previous moves the index down by one. Below zero the lookup throws, which takes the
            // same ad path as above but shows "First Video" instead.
            @Override
            public void onClick(View v) {
                try {
                    position = (position - 1);
                    videoView.setVideoPath(VideoAdaptor.arrayListVideo.get(position).getStr_path());
                    name.setText(VideoAdaptor.arrayListVideo.get(position).getStr_title());
                    videoView.start();
                } catch (Exception e) {
                    mInterstitialAd = new InterstitialAd(VideoPlayerActivity.this);
                    mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
                    AdRequest adRequest = new AdRequest.Builder().build();
                    mInterstitialAd.loadAd(adRequest);
                    mInterstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdLoaded() {
                            if (mInterstitialAd.isLoaded()) {
                                mInterstitialAd.show();

                            }
                        }

                        @Override
                        public void onAdClosed() {

                            Toast.makeText(getApplicationContext(), "First Video", Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent(VideoPlayerActivity.this, HomeActivity.class);
                            startActivity(intent);
                        }

                        @Override
                        public void onAdFailedToLoad(int errorCode) {
                            Toast.makeText(getApplicationContext(), "First Video", Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent(VideoPlayerActivity.this, HomeActivity.class);
                            startActivity(intent);
                        }
                    });

                }
            }
        });

        videoView.setMediaController(mediaController);
        // The back skip shows the controls, seeks ten seconds back, spins the icon and restarts
        // the three-second hide timer.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                show();
                int pos = videoView.getCurrentPosition();
                videoView.seekTo(pos - 10000);

                rotateAnimation();
                checkvisibility();
                handler.removeCallbacks(mRunnable);
                handler.postDelayed(mRunnable, 3000);
            }
        });
        // The forward skip follows the same steps as the back skip, but it limits the jump near
        // the end of the video.
        forward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                show();
                int pos = videoView.getCurrentPosition();
                int dur=videoView.getDuration();
                // The two branches keep any seek at or before the duration. With a duration of
                // 65,000 ms, a position of 50,000 jumps to 60,000; a position of 58,000 gets only
                // +2000, also reaching 60,000; from 60,001 on, no seek happens.
                if (pos<=(dur-10000)) {
                    videoView.seekTo(pos + 10000);
                } else if(pos<=(dur-5000)){
                    videoView.seekTo(pos + 2000);
                }

                rotateAnimationx();
                checkvisibility();
                handler.removeCallbacks(mRunnable);
                handler.postDelayed(mRunnable, 3000);
            }

        });
        mediaController.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
               checkvisibility();
               show();
                handler.removeCallbacks(mRunnable);
                handler.postDelayed(mRunnable, 3000);

                return true;
            }
        });

        // Controller touches go to controllerGestureDetector. Returning true consumes every event,
        // so the detector receives the whole gesture from the down event on, which it needs to
        // recognise presses and scrolls.
        mediaController.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if(controllerGestureDetector.onTouchEvent(motionEvent)){

                    checkvisibility();

                    show();
                    handler.removeCallbacks(mRunnable);
                    handler.postDelayed(mRunnable, 3000);
                }
                return true;
            }
        });
        // In the centre area, a double tap toggles playback and a single tap brings up the
        // overlay. The hide timer restarts only when the detector reports the event handled.
        centerlayout.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if(centerGestureDetector.onTouchEvent(motionEvent)){

                    checkvisibility();

                    handler.removeCallbacks(mRunnable);
                    handler.postDelayed(mRunnable, 3000);
                }
                return true;
            }
        });

        // The brightness strip follows the centre area's pattern, with scrolls changing brightness
        // and a double tap skipping back.
        brigtness.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if(brightnessGestureDetector.onTouchEvent(motionEvent)){

                    checkvisibility();

                    handler.removeCallbacks(mRunnable);
                    handler.postDelayed(mRunnable, 3000);
                }
                return true;
            }
        });

        volum=findViewById(R.id.volume);
        // The audio manager is fetched before the volume listener is attached.
        // VolumeGestureListener.onScroll reads it and can only run once that listener is set.
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        volum.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if(volumeGestureDetector.onTouchEvent(event)){

                    checkvisibility();
                    handler.removeCallbacks(mRunnable);
                    handler.postDelayed(mRunnable, 3000);

                }
                return true;
            }
        });

    }
    /**
     * Each call loads the rotation animation again from resources and spins the back button with
     * it. The field keeps only the most recent instance.
     */
    private void rotateAnimation(){
        rotateAnimation = AnimationUtils.loadAnimation(this,R.anim.rotate);
        back.startAnimation(rotateAnimation);
    }
    /**
     * Mirrors rotateAnimation for the forward button with its own animation resource.
     */
    private void rotateAnimationx(){
        rotateAnimation = AnimationUtils.loadAnimation(this,R.anim.rotatex);
        forward.startAnimation(rotateAnimation);
    }

    /**
     * Handles the volume strip: a double tap skips forward under the same end-of-video limits as
     * the forward button, a single tap reveals the controls, and vertical scrolling changes the
     * music volume by one step per scroll event.
     */
    private class VolumeGestureListener extends GestureDetector.SimpleOnGestureListener implements GestureDetector.OnDoubleTapListener {
        @Override
        public boolean onDoubleTap(MotionEvent e) {
            show();
            int pos = videoView.getCurrentPosition();
            int dur=videoView.getDuration();
            if (pos<=(dur-10000)) {
                videoView.seekTo(pos + 10000);
            } else if(pos<=(dur-5000)){
                videoView.seekTo(pos + 2000);
            }

            rotateAnimationx();
            // SimpleOnGestureListener's default returns false, unlike the true returned by the
            // centre listener's double tap.
            return super.onDoubleTap(e);
        }

        /**
         * The controls come up only when the overlay icon is GONE; an INVISIBLE icon passes the
         * outer check and fails the inner one. The icon then shows pause while the video plays and
         * play while it is stopped.
         */
        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            if (imageView.getVisibility() != View.VISIBLE) {
                if(imageView.getVisibility()== View.GONE) {
                    imageView.setVisibility(View.VISIBLE);
                    forward.setVisibility(View.VISIBLE);
                    back.setVisibility(View.VISIBLE);
                    mediaController.show();
                    toppanel.setVisibility(View.VISIBLE);
                }
            }
            if (videoView.isPlaying()) {
                imageView.setImageResource(R.drawable.ic_pause_black_24dp);
            } else if(!videoView.isPlaying()) {
                imageView.setImageResource(R.drawable.ic_play_arrow_black_24dp);
            }
            return true;
        }



        /**
         * distanceY is the previous y minus the new y, so it is negative when the finger moves
         * down the screen. Dragging down therefore raises the volume and dragging up lowers it,
         * and flag 0 keeps the system volume panel from appearing.
         */
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {

            int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            int cur = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);


            if (distanceY<0) {

                imageView.setVisibility(View.VISIBLE);
                audioSetting.setVisibility(View.VISIBLE);
                // Math.min holds the level at the stream maximum; with a maximum of 15 and a
                // current level of 15, it stays at 15.
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, Math.min(cur + 1, max), 0);
                // Read again, so the label and the icon below show the level this step set.
                cur = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                audioSetting.setText(String.valueOf(cur));

            } else {
                imageView.setVisibility(View.VISIBLE);
                audioSetting.setVisibility(View.VISIBLE);

                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, Math.min((cur - 1), max), 0);
                cur = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                audioSetting.setText(String.valueOf(cur));


            }




            // Icons by level: 0 is mute, 1 to 3 and 4 to 7 each have their own icon, and 8 and
            // above share the full icon. With a maximum of 15 and a level of 5, one downward event
            // sets 6, so the label reads "6" and the icon is ic_down.
            if(cur<1)
            {
                imageView.setImageResource(R.drawable.ic_mute);
            } else if(cur>=1&&cur<4)
            {
                imageView.setImageResource(R.drawable.ic_zerovol);

            } else if(cur>=4&&cur<8)
            {
                imageView.setImageResource(R.drawable.ic_down);

            } else if(cur>=8&&cur<12)
            {
                imageView.setImageResource(R.drawable.ic_full);

            } else if(cur>=12)
            {
                imageView.setImageResource(R.drawable.ic_full);

            }

            return true;
        }


    }

    /**
     * Handles the brightness strip: a double tap seeks 9.5 seconds back and spins the back button,
     * a single tap reveals the controls like the volume strip, and vertical scrolling moves
     * lightvalue.
     */
    private class BrightnessGestureListener extends GestureDetector.SimpleOnGestureListener implements GestureDetector.OnDoubleTapListener {
        @Override
        public boolean onDoubleTap(MotionEvent e) {
            show();
            int pos = videoView.getCurrentPosition();
            videoView.seekTo(pos - 9500);
            rotateAnimation();

            return super.onDoubleTap(e);
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            if (imageView.getVisibility() != View.VISIBLE) {
                if(imageView.getVisibility()== View.GONE) {
                    imageView.setVisibility(View.VISIBLE);
                    forward.setVisibility(View.VISIBLE);
                    back.setVisibility(View.VISIBLE);
                    mediaController.show();
                    toppanel.setVisibility(View.VISIBLE);
                }
            }
            if (videoView.isPlaying()) {
                imageView.setImageResource(R.drawable.ic_pause_black_24dp);
            } else if(!videoView.isPlaying()) {
                imageView.setImageResource(R.drawable.ic_play_arrow_black_24dp);
            }
            return true;
        }




        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {

            // Changes are made on this copy of the window attributes, and they take effect only
            // when setAttributes is called in the chosen band.
            WindowManager.LayoutParams layoutparss= getWindow().getAttributes();

            // Dragging down, where distanceY is negative, adds 0.3 and caps the level at 15.
            // Dragging up subtracts 0.3 and floors it at 0. Starting from 0, seven downward events
            // give about 2.1.
            if(distanceY<0) {
                lightvalue=lightvalue+0.3f;

                imageView.setVisibility(View.VISIBLE);
                audioSetting.setVisibility(View.VISIBLE);
                if (lightvalue > 15) {
                    lightvalue = 15;

                }

            } else {

                    lightvalue = lightvalue-0.3f;

                    imageView.setVisibility(View.VISIBLE);
                    audioSetting.setVisibility(View.VISIBLE);
                    if (lightvalue < 0) {
                        lightvalue=0;
                    }


            }
            // Bands: below 2 gives brightness 0, 2 up to 6 gives 0.25, 6 up to 9 gives 0.5, 9 up
            // to 12 gives 0.75, 12 through 14 gives 0.9, and above 14 up to 15 gives 1.0. The
            // label shows the rounded level, so 2.1 reads "2" at 0.25, and 14.4 reads "14" at full
            // brightness.
            if(lightvalue<2&&lightvalue>=0)
            {
                imageView.setImageResource(R.drawable.ic_brightness_down);
                audioSetting.setText(String.valueOf(Math.round(lightvalue)));
                // screenBrightness runs from 0, the dimmest the window may ask for, to 1 for full;
                // this band sends the window to the bottom of that range.
                layoutparss.screenBrightness=0;
                getWindow().setAttributes(layoutparss);

            } else if(lightvalue>=2&&lightvalue<6)
            {
                imageView.setImageResource(R.drawable.ic_brigtness_inbetween);
                audioSetting.setText(String.valueOf(Math.round(lightvalue)));
                layoutparss.screenBrightness=0.25f;
                getWindow().setAttributes(layoutparss);

            } else if(lightvalue>=6&&lightvalue<9)
            {
                imageView.setImageResource(R.drawable.ic_brigtness_medium);
                audioSetting.setText(String.valueOf(Math.round(lightvalue)));
                layoutparss.screenBrightness=0.50f;
                getWindow().setAttributes(layoutparss);

            } else if(lightvalue>=9&&lightvalue<12)
            {
                imageView.setImageResource(R.drawable.ic_brigtness_high);
                audioSetting.setText(String.valueOf(Math.round(lightvalue)));
                layoutparss.screenBrightness=0.75f;
                getWindow().setAttributes(layoutparss);

            } else if(lightvalue>=12&&lightvalue<=14)
            {
                imageView.setImageResource(R.drawable.ic_brigtness_high);
                audioSetting.setText(String.valueOf(Math.round(lightvalue)));
                layoutparss.screenBrightness=0.90f;
                getWindow().setAttributes(layoutparss);

            } else if(lightvalue<=15)
            {
                imageView.setImageResource(R.drawable.ic_brigtness_high);
                audioSetting.setText(String.valueOf(Math.round(lightvalue)));
                layoutparss.screenBrightness=1.00f;
                getWindow().setAttributes(layoutparss);

            }

            return true;
        }


    }


    /**
     * Handles the centre area: a double tap toggles playback and returns true, so the centre touch
     * listener restarts the hide timer; a single tap reveals the controls like the strips.
     */
    private class CenterGestureListener extends GestureDetector.SimpleOnGestureListener implements GestureDetector.OnDoubleTapListener {
        @Override
        public boolean onDoubleTap(MotionEvent e) {

            // Pausing saves the position and shows the controls, which the restarted timer takes
            // down after three seconds. Resuming seeks one second past the saved time and hides at
            // once.
            if (videoView.isPlaying()) {
                stopPosition = videoView.getCurrentPosition(); //stopPosition is an int
                videoView.setVerticalScrollbarPosition(stopPosition);
                videoView.pause();
                imageView.setImageResource(R.drawable.ic_play_arrow_black_24dp);
                show();
            } else {
                if (!videoView.isPlaying()) {
                    videoView.seekTo(stopPosition + 1000);
                    videoView.start();
                    imageView.setImageResource(R.drawable.ic_pause_black_24dp);
                    hide();

                }

            }
            return true;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            if (imageView.getVisibility() != View.VISIBLE) {
                if(imageView.getVisibility()== View.GONE) {
                    imageView.setVisibility(View.VISIBLE);
                    forward.setVisibility(View.VISIBLE);
                    back.setVisibility(View.VISIBLE);
                    mediaController.show();
                    toppanel.setVisibility(View.VISIBLE);
                }
            }
            if (videoView.isPlaying()) {
                imageView.setImageResource(R.drawable.ic_pause_black_24dp);
            } else if(!videoView.isPlaying()) {
                imageView.setImageResource(R.drawable.ic_play_arrow_black_24dp);
            }
            return true;
        }



    }
    /**
     * Every press, held press and scroll on the controller re-shows the controls. Because onDown
     * returns true, the detector reports each touch as handled, so the controller's touch listener
     * restarts the hide timer on any contact.
     */
    private class ControllerGestureListener extends GestureDetector.SimpleOnGestureListener implements GestureDetector.OnDoubleTapListener {
        @Override
        public boolean onDown(MotionEvent e) {
            show();
            return true;
        }

        @Override
        public void onShowPress(MotionEvent e) {

            show();
        }





        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {

            show();
            return true;
        }

    }
    /**
     * Shows menu1 as a popup anchored on the menu icon. Exit asks for confirmation first: YES
     * loads an interstitial, and its close or failed load finishes the activity and ends the
     * process, while NO only dismisses. Details opens detail(). Returning true marks every menu
     * click as consumed.
     */
    public void changeBackground(View v) {
        PopupMenu popup = new PopupMenu(VideoPlayerActivity.this, emenu);
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.menu1, popup.getMenu());
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener()
        {
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {

                    case R.id.exit:

                        AlertDialog.Builder builder = new AlertDialog.Builder(VideoPlayerActivity.this);
                        builder.setTitle("Confirm");
                        builder.setMessage("Are you sure?");

                        builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                mInterstitialAd = new InterstitialAd(VideoPlayerActivity.this);
                                mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
                                AdRequest adRequest = new AdRequest.Builder().build();
                                mInterstitialAd.loadAd(adRequest);
                                mInterstitialAd.setAdListener(new AdListener() {
                                    @Override
                                    public void onAdLoaded() {
                                        if (mInterstitialAd.isLoaded()) {
                                            mInterstitialAd.show();

                                        }
                                    }

                                    @Override
                                    public void onAdClosed() {

                                        // System.exit(0) right after finish() ends the whole
                                        // process at once rather than returning to an earlier
                                        // screen.
                                        finish();
                                        System.exit(0);
                                    }

                                    @Override
                                    public void onAdFailedToLoad(int errorCode) {

                                        finish();
                                        System.exit(0);
                                    }
                                });
                            }
                        });

                        builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });

                        AlertDialog alertDialog = builder.create();
                        alertDialog.show();
                        break;
                    case  R.id.details :
                        detail();





                }
                return true;
            }
        });
        popup.show();
    }
    /**
     * Builds a dialog from the entry at the current index: id, folder, size and path.
     * Long.parseLong throws on a size string that is not a number, and the two integer divisions
     * drop the remainder, so 5,767,168 bytes, 5.5 MB, shows as 5 MB.
     */
    public void detail() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(VideoAdaptor.arrayListVideo.get(position).getStr_title());
        builder.setMessage("ID : " +VideoAdaptor.arrayListVideo.get(position).getStr_id()+
                "\nFolder : " + VideoAdaptor.arrayListVideo.get(position).getStr_name()+
                "\nSize : " +  Long.parseLong(VideoAdaptor.arrayListVideo.get(position).getSize())/1024/1024+ " MB"+
                "\nPATH : " + VideoAdaptor.arrayListVideo.get(position).getStr_path() );
        // Passing a null listener gives an OK button that only dismisses the dialog.
        builder.setPositiveButton("OK", null);
        builder.show();

    }
    /**
     * Toggles the video between a small box and the full display. The cast needs the VideoView's
     * parent to be a LinearLayout, or it throws. The box size is given in density-independent
     * units, so at density 2.0 it becomes 600 by 500 pixels, while the 30 left margin stays in raw
     * pixels. The other branch takes the default display's full width and height in pixels and
     * clears the margin.
     */
    public void screenFull(View v)
    {
      if(!screensize){
      Toast.makeText(getApplicationContext(),"Zoom out",Toast.LENGTH_SHORT).show();
      DisplayMetrics displayMetrics = new DisplayMetrics();
      getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
      LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) videoView.getLayoutParams();
      lp.width = (int) (300*displayMetrics.density);
      lp.height = (int) (250*displayMetrics.density);
      lp.leftMargin=30;
      videoView.setLayoutParams(lp);
      this.screensize=true;
      screenSizee.setImageResource(R.drawable.ic_fullscreen_black_24dp);
      }
      else {
          Toast.makeText(getApplicationContext(),"Zoom in",Toast.LENGTH_SHORT).show();
          DisplayMetrics displayMetrics = new DisplayMetrics();
          getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
          LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) videoView.getLayoutParams();
          lp.width = displayMetrics.widthPixels;
          lp.height = displayMetrics.heightPixels;
          lp.leftMargin=0;
          videoView.setLayoutParams(lp);
          screenSizee.setImageResource(R.drawable.ic_fullscreen_exit_black_24dp);
          this.screensize=false;
      }
    }
    /**
     * Brings up the controller, both skip buttons and the top panel. It leaves the overlay icon
     * and label alone, so callers that need the icon set it themselves.
     */
    public void show(){
        forward.setVisibility(View.VISIBLE);
        back.setVisibility(View.VISIBLE);
        mediaController.show();
        toppanel.setVisibility(View.VISIBLE);

    }
    /**
     * Takes down everything show() raises, plus the overlay icon and the percent label, so volume
     * and brightness feedback disappears when the timer fires.
     */
    public void hide(){
        imageView.setVisibility(View.GONE);
        mediaController.hide();
        audioSetting.setVisibility(View.GONE);
        forward.setVisibility(View.GONE);
        back.setVisibility(View.GONE);
        toppanel.setVisibility(View.GONE);
    }
    /**
     * The controller hides itself on its own timeout, so this re-shows it while the top panel is
     * up. That keeps the two in step until hide() takes the panel down.
     */
    public void checkvisibility(){
        if(toppanel.getVisibility()==View.VISIBLE){
            mediaController.show();

        }
    }
}
