/*
 * Runs on the repository's render executor, turning each bean's SVG text into a Picture with
 * AndroidSVG and storing it in the shared LRU cache under cacheKey. When the list is done it posts
 * onDone to the main thread.
 */
package com.welvenix.main.manager;

import android.graphics.Picture;
import android.util.Log;

import com.caverock.androidsvg.SVG;
import com.welvenix.main.bean.imp.SvgResult;

import java.util.ArrayList;
import java.util.List;

public class RenderTask implements Runnable {

    private final List beans;
    private final Runnable onDone;

    public RenderTask(ArrayList beans, Runnable onDone) {
        this.beans = beans;
        this.onDone = onDone;

    }

    @Override
    public void run() {
        for (SvgResult.SvgBean bean : (List<SvgResult.SvgBean>) beans) {
            String key = SvgResourceRepository.cacheKey(bean);
            // Beans already cached are skipped, so re-rendering a list only renders misses; a bean
            // whose SVG fails to parse is logged and left uncached, and onDone is still posted.
            if (SvgResourceRepository.pictureCache.get(key) != null) {
                continue;
            }
            try {
                Picture picture = SVG.getFromString(bean.getSvg()).renderToPicture(null);
                SvgResourceRepository.pictureCache.put(key, picture);
            } catch (Exception e) {
                Log.e("SvgResourceRepository", "Failed to render chord SVG: " + bean.getMusical(), e);
            }
        }
        SvgResourceRepository.mainHandler.post(onDone);

    }
}
