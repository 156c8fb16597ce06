package com.ads.mediation;

import android.content.Context;

import com.dotc.ll.LocalLog;
import com.dotc.ll.LocalLogTag;
import com.mediation.BytesConvertible;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

/**
 * A named config: fetched from its URL, parsed by its parser, kept in memory and as bytes in a
 * file, so that it is there again after a restart, and told to its listener.
 */
@LocalLogTag("ConfigService")
public class ConfigService<T extends BytesConvertible> {
    private final File file;
    private final String url;
    private final ConfigParser<T> parser;
    private final ConfigServiceManager.ConfigUpdateListener listener;
    private volatile T config;

    ConfigService(Context context, String name, String url, ConfigParser<T> parser, ConfigServiceManager.ConfigUpdateListener listener) {
        this.file = new File(context.getFilesDir(), name);
        this.url = url;
        this.parser = parser;
        this.listener = listener;
    }

    /** The config held, else the one kept from an earlier run, else the parser's default. */
    public T getConfig() {
        if (config == null) {
            try {
                if (file.isFile()) {
                    config = parser.parse(Files.readAllBytes(file.toPath()));
                }
            } catch (Exception e) {
                LocalLog.w("read kept config failed " + e);
            }
            if (config == null) {
                config = parser.createDefault();
            }
        }
        return config;
    }

    /** Fetches and parses the config off the main thread, then tells the listener. */
    public void update() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                int errorCode = 0;
                String errorMsg = null;
                try {
                    T parsed = parser.parse(new HttpFetcher().fetch(url));
                    if (parsed == null) {
                        errorCode = 2;
                        errorMsg = "parse error";
                    } else {
                        config = parsed;
                        try (FileOutputStream out = new FileOutputStream(file)) {
                            out.write(parsed.toBytes());
                        }
                    }
                } catch (Exception e) {
                    errorCode = 1;
                    errorMsg = String.valueOf(e.getMessage());
                }
                if (listener != null) {
                    listener.onConfigUpdate(errorCode, errorMsg);
                }
            }
        }).start();
    }
}
