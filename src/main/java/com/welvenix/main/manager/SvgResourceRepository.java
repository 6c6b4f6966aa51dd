/*
 * Static hub shared with SvgLoader and RenderTask. startLoad runs at most one loader per type on a
 * single background thread, and runWhenLoaded either posts a callback at once or parks it until
 * that load publishes its map. getBeans looks up loaded beans by musical key, and renderAsync
 * hands a copied list to a second single thread that fills pictureCache. Type "1" selects type1
 * state; any other string, null included, selects type2.
 */
package com.welvenix.main.manager;

import android.graphics.Picture;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;

import com.welvenix.main.bean.imp.SvgResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 和弦 SVG 资源仓库。
 * <p>
 * 在后台线程完成 JSON 解密解析，并把 SVG 渲染成 Picture。
 */
public final class SvgResourceRepository {

    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    // 资源加载（读文件 + 解密 + 解析 JSON），重复加载靠 loading 标记避免。
    public static final ExecutorService loaderExecutor = Executors.newSingleThreadExecutor();
    public static final ExecutorService renderExecutor = Executors.newSingleThreadExecutor();
    /**
     * Guards the ready flags, loading flags and waiting lists together, so the check-then-queue in
     * runWhenLoaded and the publish in SvgLoader cannot interleave.
     */
    public static final Object lock = new Object();

    public static volatile Map<String, SvgResult.SvgBean> type1Beans = Collections.emptyMap();
    public static volatile Map<String, SvgResult.SvgBean> type2Beans = Collections.emptyMap();

    // Picture 渲染缓存。
    public static final LruCache<String, Picture> pictureCache = new LruCache<>(48);

    public static volatile boolean type1Ready = false;
    public static volatile boolean type2Ready = false;

    /**
     * Not volatile, because the loading flags and waiting lists are read and written only while
     * holding lock.
     */
    public static boolean type1Loading = false;
    public static boolean type2Loading = false;
    public static final ArrayList<Runnable> type1Waiting = new ArrayList<>();
    public static final ArrayList<Runnable> type2Waiting = new ArrayList<>();

    public static void startLoad(String type) {

        boolean isType1 = "1".equals(type);
        synchronized (lock) {
            if (isType1) {
                // Returns when the type is loaded or already in flight, so repeated calls start a
                // single loader; ready is never reset, so each type loads once per process.
                if (type1Ready || type1Loading) {
                    return;
                }
                type1Loading = true;
            } else {
                if (type2Ready || type2Loading) {
                    return;
                }
                type2Loading = true;
            }
        }
        loaderExecutor.execute(new SvgLoader(isType1));
    }

    public static List<SvgResult.SvgBean> getBeans(String type, List<String> musicalPaths) {
        if (musicalPaths == null || musicalPaths.isEmpty()) {
            return Collections.emptyList();
        }
        // The volatile map is read without the lock and is the empty map before loading, so the
        // result is empty, never null. Example: paths ["C","Am"] with only "C" loaded gives a list
        // holding the C bean; order follows the paths and repeated paths repeat the bean.
        Map<String, SvgResult.SvgBean> beans = "1".equals(type) ? type1Beans : type2Beans;
        ArrayList<SvgResult.SvgBean> result = new ArrayList<>();
        for (String musicalPath : musicalPaths) {
            SvgResult.SvgBean bean = beans.get(musicalPath);
            if (bean != null) {
                result.add(bean);
            }
        }
        return result;
    }

    public static void runWhenLoaded(Runnable runnable, String type) {
        boolean isType1 = "1".equals(type);
        boolean isReady;
        synchronized (lock) {
            isReady = isType1 ? type1Ready : type2Ready;
            if (!isReady) {
                (isType1 ? type1Waiting : type2Waiting).add(runnable);
            }
        }
        // The runnable was queued under the lock before startLoad runs; if a load is already in
        // flight, startLoad returns and the runnable waits for SvgLoader's dispatch.
        if (isReady) {
            // Posting rather than calling directly keeps every callback on the main thread and
            // always later than this call, even when the caller is already on the main thread.
            mainHandler.post(runnable);
        } else {
            startLoad(type);
        }
    }

    public static String cacheKey(SvgResult.SvgBean bean) {
        String id = bean.getId();
        // The key falls back to musical when id is null, and the SVG hash means changed SVG text
        // under the same id gets a new entry; id "c1" with hash 12345 gives "c1_12345".
        if (id == null) id = bean.getMusical();
        return id + "_" + bean.getSvg().hashCode();
    }

    public static void renderAsync(List<SvgResult.SvgBean> beans, Runnable onDone) {
        // A null or empty list still posts onDone, so callers always get their callback on the
        // main thread.
        if (beans == null || beans.isEmpty()) {
            mainHandler.post(onDone);
            return;
        }
        // The copy means changes the caller makes to its list after this returns do not reach the
        // render thread.
        final ArrayList<SvgResult.SvgBean> snapshot = new ArrayList<>(beans);

        renderExecutor.execute(new RenderTask(snapshot, onDone));
    }

}
