// Stand-in for SVGAPlayer's SVGAParser: reads an SVGA file from assets, a stream or a URL
// on a worker thread and hands the loaded clip to its completion callback on the main thread.
package com.opensource.svgaplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class SVGAParser {

    public interface ParseCompletion {
        void onComplete(SVGAVideoEntity videoItem);

        void onError();
    }

    private interface Source {
        InputStream open() throws IOException;
    }

    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());

    public SVGAParser(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /** an asset's name or an http(s) address */
    public void parse(final String name, ParseCompletion callback) {
        if (name != null && (name.startsWith("http://") || name.startsWith("https://"))) {
            try {
                parse(new URL(name), callback);
            } catch (IOException e) {
                callback.onError();
            }
            return;
        }
        load(new Source() {
            @Override
            public InputStream open() throws IOException {
                return context.getAssets().open(name);
            }
        }, true, callback);
    }

    public void parse(final URL url, ParseCompletion callback) {
        load(new Source() {
            @Override
            public InputStream open() throws IOException {
                return url.openStream();
            }
        }, true, callback);
    }

    /**
     * cacheKey is ignored here, while SVGAPlayer uses it to cache the parsed clip.
     */
    public void parse(final InputStream stream, String cacheKey, ParseCompletion callback, boolean closeInputStream) {
        load(new Source() {
            @Override
            public InputStream open() {
                return stream;
            }
        }, closeInputStream, callback);
    }

    private void load(final Source source, final boolean close, final ParseCompletion callback) {
        // Each call starts its own thread, where SVGAPlayer runs parsing on a shared executor.
        new Thread(new Runnable() {
            @Override
            public void run() {
                InputStream in = null;
                try {
                    in = source.open();
                    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                    byte[] buffer = new byte[8192];
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        bytes.write(buffer, 0, read);
                    }
                    final SVGAVideoEntity item = new SVGAVideoEntity(bytes.toByteArray());
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onComplete(item);
                        }
                    });
                } catch (IOException | RuntimeException e) {
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onError();
                        }
                    });
                } finally {
                    if (close && in != null) {
                        try {
                            in.close();
                        } catch (IOException ignored) {
                            // nothing left to do with a stream that will not close
                        }
                    }
                }
            }
        }, "svga-parser").start();
    }
}
