/*
 * Simulates a finger-touch glucose scan: holding a finger on the scan area starts a button
 * animation, a beam that sweeps back and forth, a running counter and sounds, and if the touch
 * lasts through every beam pass a reading is picked at random from three parallel fixed tables and
 * shown. ScanTouchListener drives animateBeam and the TimerTask/updateCounter loop, which share
 * the static touching and measuring flags; lifting the finger or dragging it out cancels both. On
 * success, showAd shows an AdMob or IronSource interstitial and keeps the scan area disabled while
 * that ad flow runs. The details dialog shows the chosen reading and can store it through
 * ReadingStore, while sound and vibration switches live in SharedPreferences and are re-read
 * before each sound or vibration.
 */
package app.bloodsugar.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.hivolt.bloodsugar.R;
import com.hivolt.bloodsugar.activities.TabbedMainNewActivity;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.LevelPlayInterstitialListener;

import models.ReadingRecord;
import data.ReadingStore;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;
import java.util.Random;

@SuppressLint({"ClickableViewAccessibility", "SetTextI18n", "SimpleDateFormat", "DefaultLocale"})
public class ScanFragment extends Fragment {

    // True from ACTION_DOWN until release or drag-out; updateCounter keeps ticking only while this
    // and measuring are both true.
    public static boolean touching;
    // Counts repeats of the beam animation: reset in onAnimationStart and incremented in
    // onAnimationRepeat. With setRepeatCount(5), a full run ends at 5, which onAnimationEnd treats
    // as a completed scan; an earlier end leaves it below 5.
    private static int beamCycles;
    private static int releaseCount = 0;

    // Set true on touch down and false at the end of every beam animation, which stops the counter
    // loop on its next tick.
    private static boolean measuring = false;
    private static int tickCount = 0;
    // Milliseconds between counter ticks, about 25 per second, so a full 4.8 s scan counts to
    // roughly 120.
    private final long tickDelay = 40;
    // mmolValues, mgValues and pulseValues are parallel: one valueIndex picks a reading from all
    // three, so they must keep the same length. For example, index 1 gives 156 mg/dL, 8.6 mmol/L
    // and pulse 73.
    private final double[] mmolValues = {5.8, 8.6, 6.6, 7.5, 6.5, 7.7, 7.5, 7.7, 6.8, 6.2, 6.4};
    private final int[] mgValues = {105, 156, 120, 135, 118, 140, 136, 140, 122, 112, 115};
    private final int[] pulseValues = {74, 73, 76, 72, 82, 86, 70, 79, 71, 85, 75};
    TabbedMainNewActivity host;
    InterstitialAd interstitialAd;
    AnimationDrawable scanAnimation;
    ImageView detailsButton;
    final int retryLimit = 3;
    int pendingIndex = 0;
    // Index into the three value tables, chosen at random when a scan completes; read by
    // showResultDialog and its save action.
    int valueIndex = 0;
    private TextView counterText;
    private TextView mmolText;
    private TextView pulseText;
    private TextView statusText;
    private FrameLayout scanArea;
    private ImageView scanBeam;
    private ImageView overlayImage;
    private ImageView scanButton;
    private Rect touchBounds;
    private TranslateAnimation beamAnimation;
    // Set when a scan completes and cleared on the next touch down; release handlers check it so a
    // shown result is not zeroed.
    private boolean resultShown = false;
    private TextView clockText;
    private Handler timerHandler;
    private Runnable timerTask;
    private SharedPreferences prefs;
    private ImageView soundIcon;
    private ImageView vibrateIcon;

    // Picks the ad network from host.adNetwork, ignoring case. AdMob loads a fresh ad and shows it
    // once loaded; IronSource shows only if an ad is already ready, otherwise nothing changes; any
    // other value re-enables the scan area. Any exception, including a NullPointerException when
    // adNetwork is null, falls back to IronSource if ready, else re-enables.
    private void showAd() {
        try {
            if (host.adNetwork.equalsIgnoreCase("admob")) {
                loadAdMobInterstitial();
            } else if (host.adNetwork.equalsIgnoreCase("iron")) {
                if (IronSource.isInterstitialReady()) {
                    disableScanArea();
                    IronSource.showInterstitial();
                }
            } else {
                enableScanArea();
            }
        } catch (Exception ex) {
            disableScanArea();
            if (IronSource.isInterstitialReady()) {
                IronSource.showInterstitial();
            } else {
                enableScanArea();
            }
        }
    }

    // One tick of the counter loop: while both flags hold, it increments tickCount, shows it
    // zero-padded to three digits (7 becomes "007") on all three displays and reschedules itself;
    // otherwise it resets the count and drops pending posts, ending the loop.
    private void updateCounter() {
        if (touching && measuring) {
            tickCount++;
            counterText.setText(String.format(Locale.US, "%03d", tickCount));
            mmolText.setText(String.format(Locale.US, "%03d", tickCount));
            pulseText.setText(String.format(Locale.US, "%03d", tickCount));
            timerHandler.postDelayed(timerTask, tickDelay);
        } else {
            tickCount = 0;
            timerHandler.removeCallbacks(timerTask);
        }
    }

    private void animateBeam(final ImageView beam) {
        Vibrator vib = (Vibrator) host.getSystemService(Context.VIBRATOR_SERVICE);

        // Moves from 90 px below the beam's position to -(height/2)+30 using integer division; a
        // 600 px scan area ends at -270. The scan area must already be laid out, or height 0 gives
        // a sweep from 90 to 30.
        beamAnimation = new TranslateAnimation(0f, 0f, 90f, -(scanArea.getHeight() / 2) + 30);
        beamAnimation.setDuration(800);
        beamAnimation.setRepeatMode(Animation.REVERSE);
        // REVERSE makes the beam sweep back and forth. Five repeats give six passes of
        // 800 ms, so the finger must stay down about 4.8 s before a result.
        beamAnimation.setRepeatCount(5);
        // Waits 10 ms, vibrates 300 ms, pauses 200 ms, then vibrates 500 ms; a repeat index of -1
        // plays the pattern once.
        final long[] pattern = {10, 300, 200, 500};
        beamAnimation.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationEnd(Animation animation) {
                beam.setVisibility(View.GONE);
                overlayImage.setVisibility(View.GONE);
                // Fewer than five repeats means the animation ended early because release or
                // drag-out cancelled it, so it only beeps and shows no result.
                if (beamCycles < 5) {
                    playSound(R.raw.xray_beep);
                } else {
                    // Uniform over 0 to 10 for the current eleven-entry tables.
                    valueIndex = new Random().nextInt(mgValues.length);
                    counterText.setText(String.format(Locale.US, "%02d", mgValues[valueIndex]));
                    mmolText.setText(String.format(Locale.US, "%.1f", mmolValues[valueIndex]));
                    pulseText.setText(String.format(Locale.US, "%02d", pulseValues[valueIndex]));
                    resultShown = true;
                    statusText.setText("Scan Successful ...!");
                    detailsButton.setVisibility(View.VISIBLE);
                    playSound(R.raw.scan_success);
                    showAd();
                    // scanAnimation was set on the touch down that started this scan.
                    scanAnimation.stop();
                    scanButton.setBackgroundResource(R.drawable.scan_button1);
                }
                // Cleared on both paths, so the counter stops whether or not a result was shown.
                measuring = false;
            }

            public void onAnimationRepeat(Animation animation) {
                // The preference is read on every call, so toggling vibration mid-scan takes
                // effect at the next repeat.
                if (prefs.getBoolean("vibrate", true)) {
                    vib.vibrate(pattern, -1);
                }
                beamCycles++;
                playSound(R.raw.scan_beam);
            }

            public void onAnimationStart(Animation animation) {
                if (prefs.getBoolean("vibrate", true)) {
                    vib.vibrate(pattern, -1);
                }
                playSound(R.raw.scanning);
                overlayImage.setVisibility(View.VISIBLE);
                // Reset here so every touch counts its passes from zero.
                beamCycles = 0;
            }
        });
        beam.startAnimation(beamAnimation);
    }

    // Ends the ad flow: notifies the host, then lets the scan area take touches again. Every ad
    // completion or failure path calls this.
    void enableScanArea() {
        host.onAdFlowEnded();
        scanArea.setEnabled(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-reads the attached activity; the cast throws ClassCastException if the host is not a
        // TabbedMainNewActivity.
        host = (TabbedMainNewActivity) getActivity();
    }

    // Registers the IronSource interstitial listener: a failed load requests another straight
    // away, while a closed or failed-to-show ad re-enables the scan area and preloads the next
    // one. The final check starts a load if none is ready, so showAd's readiness check can pass
    // later.
    public void initInterstitialListener() {
        IronSource.setLevelPlayInterstitialListener(new LevelPlayInterstitialListener() {
            @Override
            public void onAdReady(AdInfo adInfo) {
            }

            @Override
            public void onAdLoadFailed(IronSourceError ironSourceError) {
                IronSource.loadInterstitial();
            }

            @Override
            public void onAdOpened(AdInfo adInfo) {
            }

            @Override
            public void onAdShowSucceeded(AdInfo adInfo) {
            }

            @Override
            public void onAdShowFailed(IronSourceError ironSourceError, AdInfo adInfo) {
                enableScanArea();
                IronSource.loadInterstitial();
            }

            @Override
            public void onAdClicked(AdInfo adInfo) {
            }

            @Override
            public void onAdClosed(AdInfo adInfo) {
                enableScanArea();
                IronSource.loadInterstitial();
            }
        });
        if (!IronSource.isInterstitialReady()) {
            IronSource.loadInterstitial();
        }
    }

    // Android skips a view's OnTouchListener while the view is disabled, so no scan can start
    // during an ad.
    void disableScanArea() {
        scanArea.setEnabled(false);
        host.onAdFlowStarted();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set here because onCreateView, which runs after onCreate, uses host for preferences and
        // assets.
        host = (TabbedMainNewActivity) getActivity();
    }

    // 11 to 13 are special-cased to "th"; other days go by their last digit, so 22 gives "nd", 31
    // gives "st" and 12 gives "th".
    String ordinalSuffix(int day) {
        if (day >= 11 && day <= 13) return "th";
        switch (day % 10) {
            case 1:
                return "st";
            case 2:
                return "nd";
            case 3:
                return "rd";
            default:
                return "th";
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.activity_scan_fragment, container, false);

        detailsButton = v.findViewById(R.id.iv_detailing);
        // INVISIBLE rather than GONE keeps its layout space; it appears only after a completed
        // scan.
        detailsButton.setVisibility(View.INVISIBLE);

        detailsButton.setOnClickListener(view -> showResultDialog());

        // Holds the "sound" and "vibrate" switches, both treated as on when absent.
        prefs = host.getSharedPreferences("BepPrefs", Context.MODE_PRIVATE);

        scanArea = v.findViewById(R.id.scan_area);
        scanBeam = v.findViewById(R.id.scan_beam);
        overlayImage = v.findViewById(R.id.scan_overlay);
        scanButton = v.findViewById(R.id.scan_button);
        scanButton.setBackgroundResource(R.drawable.scan_button1);

        scanArea.setOnTouchListener(new ScanTouchListener());


        // Load the font
        Typeface ds_digi = Typeface.createFromAsset(host.getAssets(), "DS-DIGI.TTF");

        counterText = v.findViewById(R.id.tv_my);
        counterText.setTypeface(ds_digi);

        mmolText = v.findViewById(R.id.tv_mmoll);
        mmolText.setTypeface(ds_digi);

        pulseText = v.findViewById(R.id.tv_pulse);
        pulseText.setTypeface(ds_digi);

        statusText = v.findViewById(R.id.tv_details);

        TextView counterTitle = v.findViewById(R.id.tv_text);
        counterTitle.setTypeface(ds_digi);

        TextView mmolTitle = v.findViewById(R.id.tv_mmol);
        mmolTitle.setTypeface(ds_digi);

        TextView pulseTitle = v.findViewById(R.id.tv_pulserate);
        pulseTitle.setTypeface(ds_digi);


        clockText = v.findViewById(R.id.thm_clock);

        // The pattern ends with a space and the suffix is appended after it, so day 07 shows as
        // "07 th".
        SimpleDateFormat timeFormat = new SimpleDateFormat("hh:mm aa \n MMM dd ", Locale.US);
        SimpleDateFormat dayFormat = new SimpleDateFormat("dd", Locale.US);

        // parseInt drops the leading zero ("07" becomes 7) before the suffix is chosen.
        final String suffix = ordinalSuffix(Integer.parseInt(dayFormat.format(new Date())));

        clockText.setText(timeFormat.format(new Date()) + suffix);

        // Refresh the clock at the start of each minute
        Handler minuteHandler = new Handler();
        // The delay lands on the next minute boundary: 45,000 ms into a minute waits 15,000 ms.
        // Each run recomputes the delay, so drift never builds up, and it also recomputes the
        // suffix for a new day.
        minuteHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                clockText.setText(timeFormat.format(new Date()) + ordinalSuffix(Integer.parseInt(dayFormat.format(new Date()))));
                minuteHandler.postDelayed(this, 60000 - (System.currentTimeMillis() % 60000));
            }
        }, 60000 - (System.currentTimeMillis() % 60000));

        // Created before any touch can occur, since touch down posts timerTask on timerHandler.
        timerHandler = new Handler();
        timerTask = new TimerTask();

        soundIcon = v.findViewById(R.id.iv_sound);
        vibrateIcon = v.findViewById(R.id.iv_vibration);

        soundIcon.setOnClickListener(new SoundToggleListener());
        vibrateIcon.setOnClickListener(new VibrateToggleListener());

        // Icons start from the stored switches, defaulting to on.
        soundIcon.setImageResource(prefs.getBoolean("sound", true) ? R.drawable.icon_sound_on : R.drawable.icon_sound_off);
        vibrateIcon.setImageResource(prefs.getBoolean("vibrate", true) ? R.drawable.icon_vibration_on : R.drawable.icon_vibration_off);

        initInterstitialListener();
        return v;
    }

    // Disables the scan area, then requests a new ad on every call and shows it as soon as it
    // loads. Each ending path (dismissed, failed to show, failed to load) calls enableScanArea.
    public void loadAdMobInterstitial() {
        disableScanArea();
        AdRequest adRequest = new AdRequest.Builder().build();

        InterstitialAd.load(host, getResources().getString(R.string.interstialad), adRequest, new InterstitialAdLoadCallback() {

            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
                ScanFragment.this.interstitialAd = interstitialAd;
                Log.i("SIM", "onAdLoaded");
                interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // Called when fullscreen content is dismissed.
                        // Make sure to set your reference to null so you don't
                        // show it a second time.
                        ScanFragment.this.interstitialAd = null;
                        enableScanArea();
                        Log.i("SIM", "The ad was dismissed.");
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        // Called when fullscreen content failed to show.
                        // Make sure to set your reference to null so you don't
                        // show it a second time.
                        enableScanArea();
                        ScanFragment.this.interstitialAd = null;
                        Log.i("SIM", "The ad failed to show.");
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        // Called when fullscreen content is shown.
                        Log.i("SIM", "The ad was shown.");
                    }
                });
                // Shown straight from the load callback, so there is no separate preload step.
                interstitialAd.show(host);

            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                enableScanArea();
            }
        });


    }

    // Creates a new MediaPlayer per sound and releases it on completion, so overlapping sounds
    // each use their own player. Nothing plays when the "sound" switch is off.
    public void playSound(int resid) {

        if (prefs.getBoolean("sound", true)) {
            MediaPlayer player = MediaPlayer.create(host.getBaseContext(), resid);

            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer player) {
                    player.release();
                }
            });

            player.setLooping(false);
            player.setVolume(1.0f, 1.0f);
            player.start();
        }
    }

    // Builds the details dialog for the reading at valueIndex, stamped with the current time.
    void showResultDialog() {
        Dialog dialog = new Dialog(getContext());
        dialog.setContentView(R.layout.scan_result);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        TextView save = dialog.findViewById(R.id.tv_save);
        TextView cancel = dialog.findViewById(R.id.tv_cancel);

        TextView dateText = dialog.findViewById(R.id.resID_date);
        dateText.setTextSize(12);
        TextView timeText = dialog.findViewById(R.id.resID_time);
        timeText.setTextSize(12);

        TextView mgResult = dialog.findViewById(R.id.tv_mg);
        TextView mmolResult = dialog.findViewById(R.id.mmol_value);
        TextView pulseResult = dialog.findViewById(R.id.pulse);

        DateFormat longDateFormat = new SimpleDateFormat("EEEE, dd MMM yyyy", Locale.US);
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy hh:mm aa", Locale.US);
        DateFormat timeOnlyFormat = new SimpleDateFormat("hh:mm aa", Locale.US);

        Date currentTime = null;
        try {

            // Formatting and then parsing drops seconds. On ParseException currentTime stays null
            // and requireNonNull below throws.
            currentTime = dateFormat.parse((dateFormat.format(new Date())));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        Objects.requireNonNull(currentTime);

        dateText.setText(longDateFormat.format(currentTime));
        timeText.setText(timeOnlyFormat.format(currentTime));
        // All three fields use the same index, so they show one row of the parallel tables.
        mgResult.setText(mgValues[valueIndex] + " MG/DL");
        mmolResult.setText(mmolValues[valueIndex] + " Mmol/L");
        pulseResult.setText(pulseValues[valueIndex] + "");

        save.setOnClickListener(view -> {
            ReadingStore recordStore = new ReadingStore(getContext());
            // Stores mg as an integer, mmol with one decimal, pulse and a dd/MM/yyyy hh:mm aa
            // timestamp; the remaining fields are fixed values. The dialog then closes and the
            // report screen opens.
            recordStore.insertReading(new ReadingRecord(String.format(Locale.US, "%d", mgValues[valueIndex]), String.format(Locale.US, "%.1f", mmolValues[valueIndex]), String.format(Locale.US, "%d", pulseValues[valueIndex]), dateFormat.format(new Date()), "45.5", "inches", "", "kg", "", "no", "no", "no", "no", "no", String.format(Locale.US, "%.2f", 2.52), String.format(Locale.US, "%d", 25)));

            dialog.dismiss();
            host.openScreen(ReportActivity.class);
        });

        cancel.setOnClickListener(view -> dialog.dismiss());

        dialog.show();
    }

    // Down starts a scan, up or cancel stops it, a move outside the starting rectangle stops it as
    // well, and any other action is not consumed.
    class ScanTouchListener implements View.OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                resultShown = false;
                // Stores the view's rectangle in parent coordinates; the move check adds
                // getLeft/getTop to the view-local event coordinates to compare in the same space.
                touchBounds = new Rect(v.getLeft(), v.getTop(), v.getRight(), v.getBottom());
                scanButton.setBackgroundResource(R.drawable.scan_on_animation);
                scanAnimation = (AnimationDrawable) scanButton.getBackground();
                scanAnimation.start();
                statusText.setText(getString(R.string.scanning));
                detailsButton.setVisibility(View.INVISIBLE);
                touching = true;
                scanBeam.setVisibility(View.VISIBLE);

                animateBeam(scanBeam);
                tickCount = 0;
                measuring = true;
                // The first counter tick runs 40 ms after touch down.
                timerHandler.postDelayed(timerTask, tickDelay);
                mmolText.setText("00");
                pulseText.setText("00");
                return true;
            } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                releaseCount++;
                scanAnimation.stop();
                scanButton.setBackgroundResource(R.drawable.scan_button1);

                touching = false;
                // Clearing and cancelling ends the beam early, so onAnimationEnd sees beamCycles
                // below 5 and shows no result.
                scanBeam.clearAnimation();
                beamAnimation.cancel();
                // After a completed scan the shown reading stays; otherwise the status and
                // displays reset.
                if (!resultShown) {
                    statusText.setText(getString(R.string.align_hand));
                    counterText.setText(String.format(Locale.US, "%03d", 0));
                    mmolText.setText(String.format(Locale.US, "%03d", 0));
                    pulseText.setText(String.format(Locale.US, "%03d", 0));
                }
                return true;
            } else if (event.getAction() != MotionEvent.ACTION_MOVE) {
                return false;
            } else {
                // A move inside the rectangle keeps the scan running.
                if (touchBounds.contains(v.getLeft() + ((int) event.getX()), v.getTop() + ((int) event.getY()))) {
                    return false;
                }
                // Leaving the rectangle aborts the scan the same way a release does.
                scanAnimation.stop();
                scanButton.setBackgroundResource(R.drawable.scan_button1);

                touching = false;
                scanBeam.clearAnimation();
                beamAnimation.cancel();
                if (!resultShown) {
                    statusText.setText(getString(R.string.align_hand));
                    counterText.setText(String.format(Locale.US, "%03d", 0));
                    mmolText.setText(String.format(Locale.US, "%03d", 0));
                    pulseText.setText(String.format(Locale.US, "%03d", 0));
                }
            }
            return true;
        }
    }

    // Posted on timerHandler; each run is one updateCounter tick, which decides whether to post
    // again.
    class TimerTask implements Runnable {
        @Override
        public void run() {
            updateCounter();
        }
    }

    // Flips the "sound" switch and its icon; playSound reads the switch on every call, so the next
    // sound follows the change.
    class SoundToggleListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (prefs.getBoolean("sound", true)) {
                soundIcon.setImageResource(R.drawable.icon_sound_off);
                prefs.edit().putBoolean("sound", false).apply();
            } else {
                soundIcon.setImageResource(R.drawable.icon_sound_on);
                prefs.edit().putBoolean("sound", true).apply();
            }
        }
    }

    // Flips the "vibrate" switch and its icon; the beam animation callbacks read it before each
    // vibration.
    class VibrateToggleListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (prefs.getBoolean("vibrate", true)) {
                vibrateIcon.setImageResource(R.drawable.icon_vibration_off);
                prefs.edit().putBoolean("vibrate", false).apply();
            } else {
                vibrateIcon.setImageResource(R.drawable.icon_vibration_on);
                prefs.edit().putBoolean("vibrate", true).apply();
            }
        }
    }
}
