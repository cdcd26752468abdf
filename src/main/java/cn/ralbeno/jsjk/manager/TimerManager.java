/*
 * Keeps repeating timers keyed by a string tag, one java.util.Timer thread per tag, in a lazily
 * created singleton. Starting a tag always cancels any timer already stored under it, so each tag
 * has at most one live timer.
 */
package cn.ralbeno.jsjk.manager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class TimerManager {

    private static TimerManager instance;
    /**
     * Holds tag to Timer. A tag is removed only by stopTimer or stopAllTimers.
     */
    private Map<String, Timer> timerMap;

    private TimerManager() {
        timerMap = new HashMap<>();
    }

    public static synchronized TimerManager getInstance() {
        if (instance == null) {
            instance = new TimerManager();
        }
        return instance;
    }

    public void startTimer(TimerTask timerTask, String tag, long delay, long period) {
        stopTimer(tag); // 同一标识已有的定时器先停止，避免被覆盖后无法停止
        Timer timer = new Timer();
        // Runs repeatedly with fixed delay. A TimerTask that was already scheduled or cancelled
        // makes Timer throw IllegalStateException.
        timer.schedule(timerTask, delay, period);
        timerMap.put(tag, timer); // 将定时器与唯一标识关联起来，并存入集合中
    }

    public void startTimers(List<TimerTask> timerTasks, String[] tags, long[] delays, long[] periods) {
        if (timerTasks.size() != delays.length || timerTasks.size() != periods.length) {
            throw new IllegalArgumentException("The size of timerTasks, delays, and periods should be the same.");
        }

        // If a tag repeats within the array, the later entry cancels and replaces the earlier one
        // through stopTimer.
        for (int i = 0; i < timerTasks.size(); i++) {
            Timer timer = new Timer();
            TimerTask timerTask = timerTasks.get(i);
            String tag = tags[i];
            long delay = delays[i];
            long period = periods[i];
            stopTimer(tag);
            timer.schedule(timerTask, delay, period);
            timerMap.put(tag, timer);
        }
    }

    public void stopTimer(String tag) {
        Timer timer = timerMap.get(tag);
        if (timer != null) {
            timer.cancel();
            // Cancel ends the timer thread. Purge drops its cancelled tasks.
            timer.purge();
            timerMap.remove(tag);
        }
    }

    /**
     * Cancels every stored timer, then empties the map, leaving the manager ready for new tags.
     */
    public void stopAllTimers() {
        for (Map.Entry<String, Timer> entry : timerMap.entrySet()) {
            Timer timer = entry.getValue();
            timer.cancel();
            timer.purge();
        }
        timerMap.clear();
    }
}
