// Stand-in for ShareSDK's entry point: a new Platform for each call, so that a listener stays with the
// caller that set it (the sign-in screen's listener does not hear the My tab's shares); SHARED lists
// every share, oldest first, for tests to read.
package cn.sharesdk.framework;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ShareSDK {
    public static final List<Platform.ShareParams> SHARED = Collections.synchronizedList(new ArrayList<Platform.ShareParams>());

    public static boolean isDebug() {
        return false;
    }

    public static Platform getPlatform(String name) {
        return new Platform(name);
    }
}
