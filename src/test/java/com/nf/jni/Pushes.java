package com.nf.jni;

import com.nf.notification.NFNotification;
import java.util.Arrays;

/** Test helper: records pushes on the given channels as "channel.method[args]" lines; answers with the channel. */
public final class Pushes {
    public static final StringBuilder log = new StringBuilder();

    public static void on(String... channels) {
        log.setLength(0);
        for (String ch : channels) {
            NFNotification.register(ch, (m, a) -> {
                log.append(ch).append('.').append(m).append(Arrays.deepToString(a)).append('\n');
                return ch;
            });
        }
    }
}
