/* Stand-in for the drama SDK's player: it shows no video, plays each episode for DURATION seconds
 * of the main looper and drives the listener as the SDK does. */
package com.bytedance.sdk.dp;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import java.util.HashMap;
import java.util.Map;

public final class DramaFragment extends Fragment implements IDPWidget {
    static final int DURATION = 30;
    private final DPWidgetDramaDetailParams params;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable complete = this::complete;
    private TextView episode;
    private int current = 1;
    private boolean started;
    private boolean playing;
    private boolean paused;
    private long endAt;
    private long left;

    DramaFragment(DPWidgetDramaDetailParams params) {
        this.params = params;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.BLACK);
        text(root, R.id.ttdp_drama_detail_title, params.drama.title);
        text(root, R.id.ttdp_script_tips, params.drama.desc).setPadding(0, params.scriptTipsTopMargin, 0, 0);
        episode = text(root, View.NO_ID, "");
        TextView close = text(root, View.NO_ID, "关闭");
        close.setOnClickListener(params.closeListener);
        close.setVisibility(params.hideClose ? View.GONE : View.VISIBLE);
        label(playing ? "播放中" : "");
        return root;
    }

    private TextView text(LinearLayout root, int id, String s) {
        TextView view = new TextView(root.getContext());
        view.setId(id);
        view.setText(s);
        view.setTextColor(Color.WHITE);
        root.addView(view);
        return view;
    }

    private void label(String state) {
        if (episode != null) episode.setText("第" + current + "集 " + state);
    }

    private Map<String, Object> map() {
        Map<String, Object> map = new HashMap<>();
        map.put("index", current);
        map.put("video_duration", DURATION);
        map.put("status", params.drama.status);
        map.put("desc", params.drama.desc);
        return map;
    }

    private void show(int index) {
        handler.removeCallbacks(complete);
        current = index;
        playing = false;
        paused = false;
        Map<String, Object> map = map();
        params.listener.onDPPageChange(index, map);
        if (params.listener.isNeedBlock(params.drama, index, map)) {
            label("待解锁");
            params.listener.showAdIfNeeded(params.drama, () -> {
                if (current == index && !playing) play();
            }, map);
        } else {
            play();
        }
    }

    private void play() {
        playing = true;
        label("播放中");
        params.listener.onDPVideoPlay(map());
        left = DURATION * 1000L;
        endAt = SystemClock.uptimeMillis() + left;
        handler.postDelayed(complete, left);
    }

    private void complete() {
        playing = false;
        label("已播完");
        Map<String, Object> map = map();
        params.listener.onDPVideoCompletion(map);
        params.listener.onDPVideoOver(map);
        if (current < params.drama.total) show(current + 1);
    }

    private void pausePlay() {
        if (!playing || paused) return;
        paused = true;
        handler.removeCallbacks(complete);
        left = endAt - SystemClock.uptimeMillis();
        params.listener.onDPVideoPause(map());
    }

    private void continuePlay() {
        if (!paused) return;
        paused = false;
        params.listener.onDPVideoContinue(map());
        endAt = SystemClock.uptimeMillis() + left;
        handler.postDelayed(complete, left);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (started) {
            continuePlay();
        } else {
            started = true;
            show(current);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        pausePlay();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        if (hidden) pausePlay(); else continuePlay();
    }

    @Override
    public Fragment getFragment() {
        return this;
    }

    @Override
    public int getCurrentDramaIndex() {
        return current;
    }

    @Override
    public void setCurrentDramaIndex(int index) {
        show(index);
    }

    @Override
    public void destroy() {
        handler.removeCallbacks(complete);
    }
}
