/*
 * check writes a black image in the format named by the file's last three letters. It appends zero
 * bytes to grow the file and runs a filter with a 320x320 minimum and a K*K byte limit, returning
 * the message or null. gifRules covers a GIF that passes, one that is too narrow, one that is too
 * large, and a PNG that the filter skips.
 */
package com.talnotor.shortVideo;

import static org.junit.Assert.*;

import android.app.Application;
import android.content.Context;

import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.filter.Filter;
import com.zhihu.matisse.internal.entity.*;

import java.awt.image.BufferedImage;
import java.io.*;
import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.Config;

// The picker only offers videos to this filter, so its GIF rules are checked here.
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GifSizeFilterTest {
    private String check(String name, int width, int height, int padding) throws IOException {
        Context context = RuntimeEnvironment.getApplication();
        File file = new File(context.getCacheDir(), name);
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), name.substring(name.length() - 3), file);
        // Appending leaves the image header intact, so the bounds still decode while only the byte
        // size grows.
        try (FileOutputStream out = new FileOutputStream(file, true)) { out.write(new byte[padding]); }
        IncapableCause cause = new GifSizeFilter(320, 320, Filter.K * Filter.K).filter(context, new Item(file, MimeType.ofName(name)));
        return cause == null ? null : cause.message;
    }

    @Test
    public void gifRules() throws IOException {
        assertNull(check("ok.gif", 320, 400, 0));
        // A width of 100 fails the size check before the byte size is looked at.
        assertEquals("GIF 尺寸不能小于 320x320", check("narrow.gif", 100, 400, 0));
        // 400x400 passes the size check. The image data plus K*K bytes of padding goes past the
        // K*K limit.
        assertEquals("GIF 不能超过 1M", check("big.gif", 400, 400, Filter.K * Filter.K));
        // A PNG is outside constraintTypes, so it passes even though it is tiny and over the byte
        // limit.
        assertNull(check("small.png", 10, 10, Filter.K * Filter.K));
    }
}
