/*
 * Shows one song's chord score and drives a drum-rhythm player beside it. onCreate reads the
 * intent extras, builds the views and executors, then requests the score detail. The network
 * result goes through updateBeanNew, which waits for the chord-image set of the chosen type, then
 * decrypts and parses the text on scoreExecutor. The parsed score is bound only if its request id
 * is still the latest. Key changes rebuild chord rows and images from the untransposed lines,
 * while rhythm playback runs on rhythmHandler; rhythmPlaybackToken and isRunning let stop and
 * restart silence beats already queued.
 */
package com.welvenix.main.fragment.web;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.githang.statusbar.StatusBarCompat;
import com.google.gson.Gson;
import com.welvenix.main.R;
import com.welvenix.main.adapter.ChordAdapter;
import com.welvenix.main.adapter.ImgAdapter;
import com.welvenix.main.bean.TextWordBean;
import com.welvenix.main.bean.imp.SvgResult;
import com.welvenix.main.fragment.web.dia.SelectKeyDialog;
import com.welvenix.main.fragment.web.video.MyVideoActivity;
import com.welvenix.main.manager.SvgResourceRepository;
import com.welvenix.main.network.CommonSubscriberMy;
import com.welvenix.main.network.NetWorks;
import com.welvenix.main.ui.guji.AudioPlayerManager;
import com.welvenix.main.ui.guji.BeginnerBeanCopy;
import com.welvenix.main.ui.guji.JpAdapterCopy;
import com.welvenix.main.ui.guji.ModelBean;
import com.welvenix.main.ui.guji.SoundPoolManager;
import com.welvenix.main.utils.CryptoUtils;
import com.welvenix.main.utils.FolkAdDialog;
import com.welvenix.main.utils.SharedPreferencesUtils;
import com.welvenix.main.utils.SystemUIUtils;
import com.welvenix.main.utils.ToastUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Handles every clickable view itself through onClick, which dispatches by view id.
 */
public class MyWebActivity extends AppCompatActivity implements View.OnClickListener {
    private static final String TAG="MyWebActivity";

    private String myTitle;
    /**
     * Passed as the argument of the detail request in getJpDetailNew and forwarded to
     * MySetActivity.
     */
    private String qupug;
    /**
     * First beat position; the same value 0 is also the note code that marks a pattern's end in
     * playScheduledBeat.
     */
    public static final int DEFAULT_INDEX = 0;


    private TextView tvMsg;
    private TextView tvTitle;
    private TextView tvDiao1, tvDiao2, tvDiao3, tvDiao4;
    //Chord Card RecyclerView Adapter
    private RecyclerView recyclerView;
    private ChordAdapter chordAdapter;
    private RecyclerView listImg;
    private ImgAdapter listImgAdapter;
    /**
     * Backing list for the chord-image grid; every setList call hands the adapter a fresh copy of
     * it.
     */
    private final List<SvgResult.SvgBean> listImgData = new ArrayList<>();

    // Single-threaded background Executors for asynchronous loading and decoding
    private ExecutorService executorService;

    /**
     * Instrument type of the chord images shown: "1" selects the default image set in
     * SvgResourceRepository, any other value selects the other set.
     */
    private String svgMusicType = "1";
    /**
     * Cleared by stopRhythmPlayback; every beat step rechecks it so a stop takes effect before the
     * next sound.
     */
    private volatile boolean isRunning = false;

    // Main-thread handler driving the rhythm playback
    private final Handler rhythmHandler = new Handler(Looper.getMainLooper());

    // Time interval (unit: ms)
    private long timeDisposable = 0;
    /**
     * Index into currentMusicBean's notes for the next beat; it wraps to DEFAULT_INDEX at the end
     * of the list or after a note code 0.
     */
    int currentTimePos = 0;
    /**
     * Factor applied to each note's time when isShiTing is false; set by resectCurrentBpm.
     */
    private float currentMultiple = 1.0f;
    /**
     * One shared instance, so removeCallbacks can cancel whichever beat is pending.
     */
    private final Runnable rhythmRunnable = this::playScheduledBeat;
    /**
     * Last note code passed to setPlayTimeMusic; the step loops treat a 0 here as the end of the
     * pattern.
     */
    private int lastNote = 1;
    /**
     * Tempo picked in the BPM grid, 100 until the user picks another; shown in tvGuSuDu.
     */
    private int currentTempo = 100;

    private LinearLayout llHintMsg;
    private TextView tvGuA, tvGuB, tvGuSuDu;
    /**
     * Rhythm tab last started, 1 or 2; playOverMusic reloads the pattern for this tab.
     */
    private int currentTabID = 1;
    // Record the current Tab Click by the user to correctly determine the switching logic
    private String currentTab = "";

    private String imgVideoUrl;
    /**
     * listSvgDataOld holds the chord names at the score's original key; listSvgData holds the
     * names currently drawn, possibly transposed.
     */
    List<String> listSvgData, listSvgDataOld;
    private AutoScrollNestedScrollView autoScrollView;

    private String musicUrl;
    /**
     * When true, note times play unscaled and currentMultiple is ignored.
     */
    private boolean isShiTing = false;

    //Current selected song
    private BeginnerBeanCopy currentMusicBean;
    /**
     * Pattern parsed for currentTab, reused while the same tab is requested again.
     */
    private BeginnerBeanCopy currentOldBean;

    private SoundPoolManager soundPoolManager;

    private PopupWindow popupWindowGide;

    private String id;
    /**
     * Tempo range offered in the BPM picker
     */
    private final static int MIN_TEMPO = 40;
    private final static int MAX_TEMPO = 240;

    private ImageView imgVideo, autoImage;

    // Key currently displayed and the score's original key
    private String currentDisplayKey;
    /**
     * Key from the score data; it stays null until a score is bound, which keeps showKeyDialog
     * from opening.
     */
    private String fromKey;
    // Whether degree(NNS) mode is enabled (true = show degree, false = show letter)
    private boolean degreeMode = false;
    /**
     * Preference key under which the degree-mode choice persists across launches.
     */
    private static final String PREF_DEGREE_MODE = "text_score_degree_mode";

    // Asynchronous score parsing and rendering
    private ExecutorService scoreExecutor;
    // Only the result of the latest request is applied
    private int svgRequestId = 0;
    // Increment for each playback start or stop, to avoid processing by old Runnables
    private volatile int rhythmPlaybackToken = 0;
    // Category from the intent; the ad dialog only shows for cate 2
    private String constCate = "2";

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Locks the activity to the orientation it was opened in.
        boolean isLandscape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        if (!isLandscape) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

            // Landscape requests no title bar and fullscreen here, before setContentView, since
            // window features must be requested before content is set; the zero transition
            // suppresses the animation.
            hideWindowFlags();
            overridePendingTransition(0, 0);
        }

        setContentView(R.layout.activity_my_web);
        // Hide virtual buttons at the bottom of the hardware
        SystemUIUtils.hideBottomUIMenu2(this);

        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.white), true);

        // These are the extras showWeb puts; cate chooses the musicUrl form and whether the ad
        // dialog may show.
        constCate = getIntent().getStringExtra("cate");
        id = getIntent().getStringExtra("id");
        qupug = getIntent().getStringExtra("qupug");
        myTitle = getIntent().getStringExtra("title");
        // This local value shadows the field of the same name and is used only for the URL.
        String svgMusicType = SharedPreferencesUtils.getStringData(this, "music_type", "1");
        if ("2".equals(constCate)) {
            musicUrl = "http://scores.example/newpu/guitar?id=" + id + "&yueqi=" + svgMusicType;
        } else {
            musicUrl = "http://www.articles.example/article-" + id + "-1.html";
        }
        // initView must run first because the degree mode and the score callbacks write into views
        // and adapters it creates; initData must precede getJpDetailNew so scoreExecutor exists
        // when the response arrives.
        initView();
        degreeMode = SharedPreferencesUtils.getBooleanData(this, PREF_DEGREE_MODE, false);
        initData();
        getJpDetailNew(qupug);

        // Shown only on the first creation, not after recreation with saved state, and only for
        // cate "2".
        if (savedInstanceState == null && "2".equals(constCate)) {
            FolkAdDialog.maybeShow(this);
        }
    }

    private void logElapsedTime() {
        SystemClock.elapsedRealtime();
    }

    // Applies a prepared score if it still belongs to the latest request
    private void onScorePrepared(int requestId, long parseStartMs, PreparedScore prep, String svgMusicType) {
        // Drops results that arrive while the activity is closing, or that a newer updateBeanNew
        // or setJsonSvgAdapterData call has superseded by advancing svgRequestId.
        if (isFinishing() || isDestroyed()) return;
        if (requestId != svgRequestId) return;

        logElapsedTime();
        bindPreparedScore(prep, svgMusicType);
    }

    /**
     * Assigns already-parsed data to views and adapters, so no decrypting or parsing happens here.
     */
    private void bindPreparedScore(PreparedScore prep, String svgMusicType) {
        TextWordBean.WordBean data = prep.bean;

        imgVideo.setVisibility(data.hasVideo() ? View.VISIBLE : View.GONE);
        imgVideoUrl = data.getVideo();
        tvTitle.setText(data.title);
        llHintMsg.setVisibility(View.VISIBLE);
        tvMsg.setText(data.getWebMsg());
        fromKey = data.xuandiao;
        // The displayed key starts at the original key
        currentDisplayKey = fromKey;
        tvDiao1.setText(fromKey + "调>");
        tvDiao2.setText(data.capo + ">");
        tvDiao3.setText(data.rhythm + ">");
        tvDiao4.setText(data.speed + ">");

        this.svgMusicType = svgMusicType;

        // Both fields start as the same list; applyKeyChange later replaces only listSvgData, so
        // listSvgDataOld keeps the untransposed chords as the base for every transposition.
        listSvgDataOld = listSvgData = prep.svgData;
        listImgData.clear();
        listImgData.addAll(prep.images);
        listImgAdapter.setList(new ArrayList<>(listImgData));

        // sourceLines keeps the raw bracketed lines that applyKeyChange re-parses; rows falls back
        // to an empty list when parsing gave null.
        chordAdapter.sourceLines = prep.sourceLines;
        chordAdapter.rows = prep.chordRows == null ? new ArrayList<>() : prep.chordRows;
        chordAdapter.displayKey = currentDisplayKey;
        chordAdapter.refresh();
        chordAdapter.degreeMode = degreeMode;
        if (currentDisplayKey != null && !currentDisplayKey.isEmpty()) {
            chordAdapter.displayKey = currentDisplayKey;
        }
        chordAdapter.refresh();
        // updateBeanNew hid this view; it reappears only once the new score is bound.
        autoScrollView.setVisibility(View.VISIBLE);
        autoScrollView.post(() -> logElapsedTime());
    }

    public final void updateBeanNew(TextWordBean.WordBean data) {
        // A new request id invalidates the results of earlier asynchronous work
        final int requestId = ++svgRequestId;
        final String svgMusicType = SharedPreferencesUtils.getStringData(this, "music_type", "1");
        autoScrollView.setVisibility(View.INVISIBLE);
        // Picks the loaded flag for the chosen type: "1" checks the default set, anything else the
        // other set. If that set is not ready, the work resumes through onBeanLatest once it
        // loads, carrying this request id so a newer request can still cancel it.
        if ("1".equals(svgMusicType) ? !SvgResourceRepository.type1Ready : !SvgResourceRepository.type2Ready) {
            SvgResourceRepository.runWhenLoaded(() -> onBeanLatest(requestId, data, svgMusicType), svgMusicType);
            return;
        }
        prepareScoreAsync(data, svgMusicType, requestId);
    }

    /**
     * Re-entered from runWhenLoaded after the image set finishes loading; setJsonSvgAdapterData
     * then takes a new request id of its own.
     */
    private void retrySvgLoad(int requestId) {
        if (isFinishing() || isDestroyed() || requestId != svgRequestId) return;
        setJsonSvgAdapterData();
    }

    /**
     * Replaces the grid with images for the current chords and shows the scroll view again.
     */
    private void onSvgReady(int requestId, List<SvgResult.SvgBean> images) {
        if (isFinishing() || isDestroyed() || requestId != svgRequestId) return;
        listImgData.clear();
        listImgData.addAll(images);
        listImgAdapter.setList(new ArrayList<>(listImgData));
        autoScrollView.setVisibility(View.VISIBLE);
    }

    /**
     * Deferred continuation of updateBeanNew; it rechecks the request id because another score may
     * have been requested while the images loaded.
     */
    void onBeanLatest(int requestId, TextWordBean.WordBean data, String svgMusicType) {
        if (isFinishing() || isDestroyed() || requestId != svgRequestId) return;
        prepareScoreAsync(data, svgMusicType, requestId);
    }

    private void logTiming(String label, long ms) {
    }

    // Parses the score on the background executor
    private void prepareScoreAsync(TextWordBean.WordBean data, String svgMusicType, int requestId) {
        scoreExecutor.execute(() -> buildScore(data, svgMusicType, requestId));
    }

    // Decrypts and parses the score content off the main thread
    void buildScore(TextWordBean.WordBean data, String svgMusicType, int requestId) {
        SystemClock.elapsedRealtime();
        String content = data.content;
        // If decryption throws, content stays as received and is still parsed below.
        try {
            content = CryptoUtils.decrypt(content, ChordUtils.decryptPayload());
        } catch (Exception e) {
            Log.e(TAG, "Failed to decrypt score content", e);
        }
        // Turns HTML paragraphs into lines: the entity becomes a space, raw newlines and opening
        // tags are removed, and each closing tag becomes the line break. For example
        // "<p>[C]a</p><p>b</p>" becomes "[C]a\nb\n", which split turns into ["[C]a", "b"], since
        // split drops trailing empty strings.
        String result = content.replace("&nbsp;", " ").replace("<p>", "").replace("\n", "").replace("</p>", "\n");

        String[] lines = result.split("\n");
        List<String> sourceLines = new ArrayList<>();
        Collections.addAll(sourceLines, lines);
        // rows are the chord rows for display, while svg holds the chord names to draw as images,
        // looked up in the image set of svgMusicType.
        List<ChordRow> rows = ChordUtils.parseLines(sourceLines);
        List<String> svg = ChordUtils.extractChords(result);
        List<SvgResult.SvgBean> images = SvgResourceRepository.getBeans(svgMusicType, svg);
        PreparedScore prep = new PreparedScore(data, sourceLines, rows, svg, images);
        SystemClock.elapsedRealtime();
        long parseStartMs = SystemClock.elapsedRealtime();
        // Images are rendered first; only their completion callback hands the finished score to
        // onScorePrepared.
        SvgResourceRepository.renderAsync(images,
                () -> onScorePrepared(requestId, parseStartMs, prep, svgMusicType));
    }

    // Very light update for degreeMode switching: only refresh ChordAdapter, do not re-parse bean.
    void applyDegreeModeChange(boolean newMode) {
        // Persists the choice so onCreate restores it on the next launch.
        degreeMode = newMode;
        SharedPreferencesUtils.saveBooleanData(this, PREF_DEGREE_MODE, newMode);
        // Falls back to the original key when no key has been shown yet; a null or empty key
        // leaves the adapter's current key in place.
        String keyForConvert = currentDisplayKey != null ? currentDisplayKey : fromKey;
        chordAdapter.degreeMode = newMode;
        if (keyForConvert != null && !keyForConvert.isEmpty()) {
            chordAdapter.displayKey = keyForConvert;
        }
        chordAdapter.refresh();
    }

    /**
     * Binds a score on the calling thread, doing the decrypting and parsing itself, and sets the
     * adapter's display key to null rather than to the original key.
     */
    private void updateBeanNewLegacy(TextWordBean.WordBean data) {
        autoScrollView.setVisibility(View.INVISIBLE);
        String content = data.content;
        try {
            content = CryptoUtils.decrypt(content, ChordUtils.decryptPayload());
        } catch (Exception e) {
            e.printStackTrace();
        }
        content = content.replace("&nbsp;", " ").replace("<p>", "").replace("\n", "").replace("</p>", "\n");
        imgVideo.setVisibility(data.hasVideo() ? View.VISIBLE : View.GONE);
        imgVideoUrl = data.getVideo();
        tvTitle.setText(data.title);
        llHintMsg.setVisibility(View.VISIBLE);
        tvMsg.setText(data.getWebMsg());
        fromKey = data.xuandiao;
        tvDiao1.setText(fromKey + "调>");
        tvDiao2.setText(data.capo + ">");
        tvDiao3.setText(data.rhythm + ">");
        tvDiao4.setText(data.speed + ">");
        String[] lines = content.split("\n");
        List<String> sourceLines = new ArrayList<>();
        Collections.addAll(sourceLines, lines);
        List<ChordRow> rows = ChordUtils.parseLines(sourceLines);
        chordAdapter.sourceLines = sourceLines;
        chordAdapter.rows = rows;
        chordAdapter.displayKey = null;
        chordAdapter.refresh();
        svgMusicType = SharedPreferencesUtils.getStringData(this, "music_type", "1");
        // Both lists again share one instance, so later transposition starts from these chords.
        listSvgDataOld = listSvgData = ChordUtils.extractChords(content);

        setJsonSvgAdapterData();
    }

    // Destroy resources when the interface is destroyed
    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Stopping first advances the token and clears the handler so no beat posts after
        // teardown; shutdownNow drops queued parsing and interrupts running work, and any late
        // result is also rejected by the isDestroyed checks in the callbacks.
        stopRhythmPlayback();
        if (executorService != null) {
            executorService.shutdownNow();
        }
        if (scoreExecutor != null) {
            scoreExecutor.shutdownNow();
        }

        if (autoScrollView.isScrolling()) {
            autoScrollView.stopScroll();
        }
    }

    private void hideWindowFlags() {
        SystemUIUtils.hideBottomUIMenu2(this);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    private void initData() {
        // Initialize the thread pool (used for single thread)
        executorService = Executors.newSingleThreadExecutor();
        scoreExecutor = Executors.newSingleThreadExecutor();
        // Get the SoundPoolManager instance
        soundPoolManager = SoundPoolManager.getInstance();
        // Sound loading runs on its own thread so loading the thirteen samples does not hold up
        // onCreate.
        new Thread(() -> loadSounds()).start();
    }

    /**
     * Builds a new tempo picker each time tvGuSuDu is tapped, listing 201 tempos from 40 to 240
     * inclusive, with currentTempo marked as selected.
     */
    private void initGidePopWindow() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.pop_gide, null);
        popupWindowGide = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        popupWindowGide.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Dismiss when touched outside of the popup
        popupWindowGide.setOutsideTouchable(true);
        popupWindowGide.setTouchable(true);
        popupWindowGide.setFocusable(true);
        popupWindowGide.setClippingEnabled(true);
        GridView gridView = contentView.findViewById(R.id.grid_view);
        JpAdapterCopy adapter = new JpAdapterCopy(this);

        // Set the column number of GridView to 3 columns
        gridView.setNumColumns(3);
        gridView.setAdapter(adapter);
        List<ModelBean> dataList = new ArrayList<>();
        for (int i = MIN_TEMPO; i <= MAX_TEMPO; i++) {
            dataList.add(new ModelBean(currentTempo == i, i));
        }
        adapter.setData(dataList);
        gridView.setOnItemClickListener((parent, view, position, itemId) ->
                handleGuidePopClick(dataList, adapter, parent, view, position, itemId));

        // Display popup window
        if (!popupWindowGide.isShowing()) {
            // tvGuB only supplies the window token here; Gravity.BOTTOM places the picker at the
            // bottom of the screen.
            popupWindowGide.showAtLocation(tvGuB, Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * Applies the picked tempo: it marks only that item selected, stores it in currentTempo,
     * recomputes currentMultiple through resectCurrentBpm and closes the picker. A running pattern
     * picks up the new multiple on its next beat, since playScheduledBeat reads currentMultiple on
     * every step.
     */
    void handleGuidePopClick(List<ModelBean> listModel, JpAdapterCopy adapter, AdapterView<?> parent, View view, int position, long id) {
        // Get click information and update status
        ModelBean clickedItem = listModel.get(position);
        for (ModelBean item : listModel) {
            // Only the clicked tempo stays selected
            item.setSelected(item.equals(clickedItem));
        }

        // Update Adapter Data and Click Events
        adapter.notifyDataSetChanged();
        currentTempo = clickedItem.getCount();
        resectCurrentBpm(false);

        // Closing window
        popupWindowGide.dismiss();
    }

    // Initialize the View component of the interface
    private void initView() {
        // Keeps the app bar drawn above the scrolling score.
        findViewById(R.id.detail_app_bar).bringToFront();
        findViewById(R.id.text_web_back_touch).setOnClickListener(this);
        findViewById(R.id.activity_mine_webview_set).setOnClickListener(this);
        imgVideo = findViewById(R.id.img_video);
        imgVideo.setOnClickListener(this);

        tvGuA = findViewById(R.id.tv_gu_a);
        tvTitle = findViewById(R.id.web_title);
        tvMsg = findViewById(R.id.web_zhipu);
        tvDiao1 = findViewById(R.id.web_diao_1);
        tvDiao2 = findViewById(R.id.web_diao_2);
        tvDiao3 = findViewById(R.id.web_diao_3);
        tvDiao4 = findViewById(R.id.web_diao_4);
        listImg = findViewById(R.id.list_img);
        listImgAdapter = new ImgAdapter(listImgData);
        llHintMsg = findViewById(R.id.ll_msg_hint);

        // Both lists sit inside autoScrollView, so their own nested scrolling is off and the outer
        // view scrolls the whole page.
        listImg.setNestedScrollingEnabled(false);
        // Four chord images per row.
        listImg.setLayoutManager(new GridLayoutManager(this, 4));
        listImg.setAdapter(listImgAdapter);

        recyclerView = findViewById(R.id.recycler);
        autoScrollView = findViewById(R.id.scrollView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setNestedScrollingEnabled(false);
        // Disable item animations
        recyclerView.setItemAnimator(null);
        chordAdapter = new ChordAdapter(this);
        recyclerView.setAdapter(chordAdapter);
        tvGuB = findViewById(R.id.tv_gu_b);
        tvGuSuDu = findViewById(R.id.tv_gu_sudu);
        // Bind Click Event
        tvGuA.setOnClickListener(this);
        tvGuSuDu.setOnClickListener(this);
        tvGuB.setOnClickListener(this);
        findViewById(R.id.text_web_up_touch).setOnClickListener(this);
        autoImage = findViewById(R.id.activity_mine_webview_play);
        findViewById(R.id.text_web_play_touch).setOnClickListener(this);
        findViewById(R.id.text_web_down_touch).setOnClickListener(this);

        tvDiao1.setOnClickListener(this);
        // When auto-scroll reaches the bottom, the button shows the play icon again.
        autoScrollView.setOnScrollToBottomListener(() -> showPlayIcon());
    }

    void showPlayIcon() {
        autoImage.setImageResource(R.mipmap.play_black);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.text_web_back_touch) {
            finish();
        } else if (v.getId() == R.id.img_video) {
            MyVideoActivity.show(MyWebActivity.this, imgVideoUrl);
        } else if (v.getId() == R.id.activity_mine_webview_set) {
            MySetActivity.show(MyWebActivity.this, id, myTitle, qupug);
        } else if (v.getId() == R.id.web_diao_1) {
            // Trigger key selection dialog (including degree mode switching)
            showKeyDialog();

        } else if (v.getId() == R.id.tv_gu_a) {
            toggleRhythmSection(1);
        } else if (v.getId() == R.id.tv_gu_sudu) {
            initGidePopWindow();
        } else if (v.getId() == R.id.tv_gu_b) {
            toggleRhythmSection(2);
        } else if (v.getId() == R.id.text_web_up_touch) {
            autoScrollView.speedUp();
            showScrollSpeed();
        } else if (v.getId() == R.id.text_web_play_touch) {
            // The icon is chosen from the state before toggling: a view that is scrolling gets the
            // play icon because it is about to stop.
            autoImage.setImageResource(autoScrollView.isScrolling() ? R.mipmap.play_black : R.mipmap.pause);
            if (!autoScrollView.isScrolling()) {
                autoScrollView.startScroll();
            } else {
                autoScrollView.stopScroll();
            }
        } else if (v.getId() == R.id.text_web_down_touch) {
            autoScrollView.speedDown();
            showScrollSpeed();
        }
    }

    /**
     * Tapping the tab that is already playing stops playback and deselects both tabs. Tapping the
     * other tab, or any tab while stopped, selects it, stops whatever was playing and loads its
     * pattern. isSelected is checked too, so a tab that was deselected counts as off.
     */
    private void toggleRhythmSection(int tabID) {
        boolean sameTab = isRunning && currentTabID == tabID;
        boolean isOnTab = sameTab && (tabID == 1 ? tvGuA.isSelected() : tvGuB.isSelected());
        if (isOnTab) {
            stopRhythmPlayback();
            tvGuA.setSelected(false);
            tvGuB.setSelected(false);
        } else {
            currentTabID = tabID;
            tvGuA.setSelected(tabID == 1);
            tvGuB.setSelected(tabID == 2);
            stopRhythmPlayback();
            // Each tab maps to a named pattern resource, which againSetCurrentMusic reads through
            // AudioPlayerManager.getJsonDexToStr.
            String tab = tabID == 1 ? "吉他谱默认A" : "曾经的你_b";
            againSetCurrentMusic(tab, false);
        }
    }

    /**
     * Reload a new rhythm
     */
    private void againSetCurrentMusic(String filetab, boolean isShiTing) {
        // Re-parses the JSON only when the tab name changes, and reuses currentOldBean for the
        // same tab. currentTab is updated even when parsing yields null, in which case nothing
        // starts.
        try {
            if (!filetab.equals(currentTab)) {
                Gson gson = new Gson();
                currentOldBean = gson.fromJson(AudioPlayerManager.getJsonDexToStr(filetab), BeginnerBeanCopy.class);
            }
            currentTab = filetab;
            if (currentOldBean != null) {
                startMusicLesson(isShiTing, currentOldBean);
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Play metronome audio notes
     */
    private void playSoundPools(View v, int sound) {
        //Play audio using wrapped SoundPoolManager
        soundPoolManager.playSound(sound);
    }

    /**
     * Preload the drum sounds into the SoundPoolManager
     */
    void loadSounds() {
        // The sound ids 1 to 13 bound here are the ids that setPlayTimeMusic plays.
        soundPoolManager.loadSound(1, R.raw.kick);
        soundPoolManager.loadSound(2, R.raw.bell);
        soundPoolManager.loadSound(3, R.raw.snare);
        soundPoolManager.loadSound(4, R.raw.tom2);
        soundPoolManager.loadSound(5, R.raw.tom1);
        soundPoolManager.loadSound(6, R.raw.tom3);
        soundPoolManager.loadSound(7, R.raw.floor);
        soundPoolManager.loadSound(8, R.raw.openhh);
        soundPoolManager.loadSound(9, R.raw.closehh);
        soundPoolManager.loadSound(10, R.raw.ride);
        soundPoolManager.loadSound(11, R.raw.crashr);
        soundPoolManager.loadSound(12, R.raw.crashm);
        soundPoolManager.loadSound(13, R.raw.crashl);
    }

    /**
     * Resets the position and interval and advances the token so token checks from an older run
     * fail. It then cancels any queued beat and plays the first beat at once; playScheduledBeat
     * reposts itself from there.
     */
    private void startMusicLesson(boolean isShiTing, BeginnerBeanCopy playBean) {
        currentMusicBean = playBean;
        this.isShiTing = isShiTing;
        timeDisposable = 0;
        currentTimePos = DEFAULT_INDEX;
        rhythmPlaybackToken++;
        rhythmHandler.removeCallbacks(rhythmRunnable);
        isRunning = true;
        playScheduledBeat();
    }

    /**
     * Calling this when already stopped only advances the token again and clears nothing new.
     */
    private void stopRhythmPlayback() {
        isRunning = false;
        rhythmPlaybackToken++;
        rhythmHandler.removeCallbacks(rhythmRunnable);
        if (soundPoolManager != null) {
            soundPoolManager.stopAllSounds();
        }
    }

    /**
     * Reached when a pattern hits note code 0 in setPlayTimeMusic; it restarts the current tab's
     * pattern from the top.
     */
    private void playOverMusic() {
        String file = currentTabID == 2 ? "曾经的你_b" : "吉他谱默认A";
        againSetCurrentMusic(file, false);
    }

    /**
     * Immediately play the metronome beat (without waiting for the delay of the first beat)
     */
    private void playFirstRhythmBeat() {
        if (currentMusicBean == null || currentMusicBean.getNotes() == null || currentMusicBean.getNotes().isEmpty()) {
            stopRhythmPlayback();
            return;
        }

        // lastNote starts at 1, so the position advances unless the first beat contains a 0 code,
        // which setPlayTimeMusic records in lastNote.
        lastNote = 1;
        setTimeDisposable(DEFAULT_INDEX);
        // Advance to the next beat position
        currentTimePos = (lastNote == 0) ? DEFAULT_INDEX : (DEFAULT_INDEX + 1);
    }

    /**
     * One beat step: it plays every note code at currentTimePos, advances the position, then posts
     * itself after that note's duration. For example, a note time of 250 ms with currentMultiple
     * 1.5 waits 375 ms, or 250 ms in isShiTing mode.
     */
    void playScheduledBeat() {
        if (!isRunning || currentMusicBean == null || currentMusicBean.getNotes() == null || currentMusicBean.getNotes().isEmpty()) {
            return;
        }

        // Guards against a position left past the end of a shorter pattern.
        if (currentTimePos >= currentMusicBean.getNotes().size()) {
            currentTimePos = DEFAULT_INDEX;
        }

        BeginnerBeanCopy.DataNotes dataNotes = currentMusicBean.getNotes().get(currentTimePos);
        // A null note entry keeps the 1 ms default, so the loop moves on almost immediately.
        long time = 1L;
        if (dataNotes != null) {
            time = isShiTing ? dataNotes.getTime() : Double.valueOf(dataNotes.getTime() * currentMultiple).longValue();
        }
        boolean isLast = false;
        if (dataNotes != null && dataNotes.getNote() != null) {
            for (int note : dataNotes.getNote()) {
                // Code 0 is not played here; it only marks the end of the pattern so the position
                // wraps to the start.
                if (note == DEFAULT_INDEX) {
                    isLast = true;
                } else {
                    setPlayTimeMusic(note, rhythmPlaybackToken);
                }
            }
        }
        currentTimePos++;
        if (isLast || currentTimePos >= currentMusicBean.getNotes().size()) {
            currentTimePos = DEFAULT_INDEX;
        }

        // Rechecked because playback may have been stopped while this step ran.
        if (!isRunning) {
            return;
        }
        // Math.max keeps a zero or negative time from posting with no delay.
        rhythmHandler.postDelayed(rhythmRunnable, Math.max(1L, time));
    }

    /**
     * isGuiBei true resets the multiple to 1. Otherwise AudioPlayerManager.round derives it from
     * the pattern's own bpm, or 100 with no pattern loaded, and the picked currentTempo.
     */
    private void resectCurrentBpm(boolean isGuiBei) {
        tvGuSuDu.setText(currentTempo + "");
        if (isGuiBei) {
            currentMultiple = 1;
        } else {
            int bpm = currentMusicBean != null ? currentMusicBean.getBpm() : 100;
            currentMultiple = AudioPlayerManager.round(bpm, currentTempo);
        }

    }

    // Busy-wait alternative to the handler-driven beat loop
    private void musicWhileLock(int playbackToken) {
        long lastBeatMs = System.currentTimeMillis();
        while (isRunning && playbackToken == rhythmPlaybackToken) {
            try {
                long nowMs = System.currentTimeMillis();
                // Spins without sleeping until timeDisposable ms have passed since the last beat.
                if (nowMs - lastBeatMs < timeDisposable) {
                    continue;
                }
                // Plays the notes at the current position and sets timeDisposable to that note's
                // duration for the next wait.
                setTimeDisposable(currentTimePos, playbackToken);
                if (!isRunning || playbackToken != rhythmPlaybackToken) {
                    break;
                }
                // A 0 code in the last beat holds the position instead of advancing it.
                if (lastNote != 0) {
                    currentTimePos++;
                }
                lastBeatMs = nowMs;
            } catch (Exception e) {
                Thread.currentThread().interrupt();
                break;
            }
        }
    }

    private void setTimeDisposable(int groupIndex) {
        setTimeDisposable(groupIndex, rhythmPlaybackToken);
    }

    /**
     * Plays the notes at one position and stores its scaled duration in timeDisposable. It returns
     * at once if playback stopped, another run began or the index is out of range. The token is
     * rechecked before each note because a 0 code stops playback partway through the list.
     */
    private void setTimeDisposable(int groupIndex, int playbackToken) {
        if (!isRunning || playbackToken != rhythmPlaybackToken) {
            return;
        }
        if (currentMusicBean == null || currentMusicBean.getNotes() == null || groupIndex < 0 || groupIndex >= currentMusicBean.getNotes().size()) {
            return;
        }
        BeginnerBeanCopy.DataNotes dataNotes = currentMusicBean.getNotes().get(groupIndex);
        if (dataNotes == null) {
            return;
        }
        timeDisposable = isShiTing ? currentMusicBean.getNotes().get(groupIndex).getTime() : Double.valueOf(currentMusicBean.getNotes().get(groupIndex).getTime() * currentMultiple).longValue();
        for (int note : dataNotes.getNote()) {
            if (!isRunning || playbackToken != rhythmPlaybackToken) {
                return;
            }
            setPlayTimeMusic(note, playbackToken);
        }
    }

    /**
     * Maps a pattern note code to a sound id loaded in loadSounds; for example, code 2 plays id 3
     * (R.raw.snare), and codes 1 and 14 both play id 1 (R.raw.kick). Codes with no case, such as
     * 13, play nothing but still set lastNote.
     */
    private void setPlayTimeMusic(int note, int playbackToken) {
        lastNote = note;
        switch (note) {
            case 0:
                // Code 0 ends the pattern; only the run that owns the current token stops and
                // restarts it, so a call from an older run does nothing.
                if (isRunning && playbackToken == rhythmPlaybackToken) {
                    stopRhythmPlayback();
                    playOverMusic();
                }
                break;
            case 1:
            case 14:
                playSoundPools(null, 1);
                break;
            case 2:
                playSoundPools(null, 3);
                break;
            case 3:
                playSoundPools(null, 5);
                break;
            case 4:
                playSoundPools(null, 4);
                break;
            case 5:
                playSoundPools(null, 6);
                break;
            case 6:
                playSoundPools(null, 7);
                break;
            case 7:
                playSoundPools(null, 2);
                break;
            case 8:
                playSoundPools(null, 11);
                break;
            case 9:
                playSoundPools(null, 12);
                break;
            case 10:
                playSoundPools(null, 10);
                break;
            case 11:
                playSoundPools(null, 8);
                break;
            case 12:
                playSoundPools(null, 9);
                break;
        }
    }

    private void showKeyDialog() {
        // Nothing to transpose until the original key is known
        if (fromKey == null) {
            return;
        }
        // The dialog reports back through two listeners: a mode toggle handled by
        // applyDegreeModeChange and a key choice handled by applyKeyChange.
        SelectKeyDialog dialog = new SelectKeyDialog();
        dialog.setDegreeMode(degreeMode);
        dialog.setOnDegreeModeChangedListener(this::applyDegreeModeChange);
        dialog.setOnKeySelectedListener(this::applyKeyChange);
        dialog.show(getSupportFragmentManager(), "SelectKeyDialog");
    }

    /**
     * Transposes from fromKey, not from the key currently shown, by re-parsing
     * chordAdapter.sourceLines and listSvgDataOld, so repeated changes never accumulate.
     */
    void applyKeyChange(String newKey) {
        tvDiao1.setText(newKey + "调>");
        currentDisplayKey = newKey;

        // Rebuild the chord rows transposed from the original key to the new one
        List<String> sourceLines = chordAdapter.sourceLines;
        if (sourceLines != null) {
            List<ChordRow> rows = new ArrayList<>();
            int fromIndex = ChordUtils.noteIndex(fromKey);
            int toIndex = ChordUtils.noteIndex(newKey);
            // shift counts upward steps in a 12-step cycle; for example, fromIndex 7 and toIndex 2
            // give (2 - 7 + 12) % 12 = 7. If either key is unknown (-1), the shift is 0 and chords
            // stay as they are.
            int shift = fromIndex != -1 && toIndex != -1 ? (toIndex - fromIndex + 12) % 12 : 0;
            for (String line : sourceLines) {
                // A line starting with the U+258E character marks a section start.
                boolean sectionStart = line.startsWith("\u258e");
                List<ChordLine> cells = new ArrayList<>();
                // A "[chord]" attaches to the next character; a chord without one is added on its own
                String pendingChord = "";
                int pos = 0;
                // For "[C]ab[G]" this yields (C,"a") and ("","b"), then (G,"") after the loop;
                // "[C][G]x" yields (C,"") and (G,"x").
                while (pos < line.length()) {
                    char ch = line.charAt(pos);
                    if (ch != '[') {
                        cells.add(new ChordLine(pendingChord, String.valueOf(ch)));
                        pendingChord = "";
                        pos++;
                        continue;
                    }
                    if (!pendingChord.isEmpty()) {
                        cells.add(new ChordLine(pendingChord, ""));
                        pendingChord = "";
                    }
                    int close = line.indexOf(']', pos);
                    if (close > pos) {
                        pendingChord = ChordUtils.shiftChord(line.substring(pos + 1, close), shift);
                        pos = close + 1;
                    } else {
                        pos++;
                    }
                }
                if (!pendingChord.isEmpty()) {
                    cells.add(new ChordLine(pendingChord, ""));
                }
                rows.add(new ChordRow(cells, sectionStart));
            }
            chordAdapter.rows = rows;
            chordAdapter.displayKey = newKey;
            chordAdapter.refresh();
        }
        // Chord images are rebuilt from the untransposed list with the same shift;
        // setJsonSvgAdapterData then takes a new request id.
        if (listSvgDataOld != null) {
            List<String> transposed = new ArrayList<>();
            int fromIndex = ChordUtils.noteIndex(fromKey);
            int toIndex = ChordUtils.noteIndex(newKey);
            int shift = 0;
            if (fromIndex != -1 && toIndex != -1) {
                shift = (toIndex - fromIndex + 12) % 12;
            }
            for (String chord : listSvgDataOld) {
                transposed.add(ChordUtils.shiftChord(chord, shift));
            }
            listSvgData = transposed;
            setJsonSvgAdapterData();
        }
    }

    /**
     * Shows the scroll speed times 5, rounded; for example, a speed of 0.4 is shown as 2X.
     */
    private void showScrollSpeed() {
        int speedMultiple = Math.round(autoScrollView.getScrollSpeed() * 5);
        ToastUtil.getToast(MyWebActivity.this, "滚屏速度 " + speedMultiple + "X").show();
    }

    /**
     * The extra names here are the ones onCreate reads back.
     */
    public static void showWeb(Activity mActivity, String cate, String id, String title, String qupg) {
        Intent intent = new Intent(mActivity, MyWebActivity.class);
        intent.putExtra("cate", cate);
        intent.putExtra("id", id);
        intent.putExtra("title", title);
        intent.putExtra("qupug", qupg);
        mActivity.startActivity(intent);
    }

    // Requests the score detail
    public final void getJpDetailNew(String md5) {
        detailRequestStartMs = SystemClock.elapsedRealtime();
        NetWorks.getTextWordJp(new CommonSubscriberMy<TextWordBean>() {
            @Override
            public final void onNext(TextWordBean data) {
                // Responses with a nonzero code are dropped here.
                if (data.getCode() == 0) {
                    // Start setting data
                    logTiming("01 detail request + decrypt", SystemClock.elapsedRealtime() - detailRequestStartMs);
                    updateBeanNew(data.getData());
                }
            }

        }, md5);
    }

    /**
     * Start time of the latest detail request, read when its response arrives.
     */
    private long detailRequestStartMs;

    /**
     * Redraws the chord images for listSvgData in the current type. It takes a new svgRequestId,
     * so callbacks from earlier calls and any pending score bind are dropped.
     */
    private void setJsonSvgAdapterData() {
        if (listSvgData == null || listImgAdapter == null) return;
        final int requestId = ++svgRequestId;
        final String currentSvgMusicType = this.svgMusicType;
        if ("1".equals(currentSvgMusicType) ? !SvgResourceRepository.type1Ready : !SvgResourceRepository.type2Ready) {
            // Clear the old images first so images of the previous type do not show
            listImgData.clear();
            listImgAdapter.setList(new ArrayList<>());
            SvgResourceRepository.runWhenLoaded(() -> retrySvgLoad(requestId), this.svgMusicType);
            return;
        }
        List<SvgResult.SvgBean> images = SvgResourceRepository.getBeans(this.svgMusicType, listSvgData);
        SvgResourceRepository.renderAsync(images, () -> onSvgReady(requestId, images));
    }

}
