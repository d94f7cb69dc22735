/*
 * Runs one StartRunner script: it adds user bob, logs in alice through EvdeLixModule.login, has
 * bob send two texts, then pauses and resumes the host. It then checks that a notification line
 * for the last message was printed. It checks that the last two V2TIMOfflinePush log entries are
 * the background call with an unread count of two and then the foreground call. It checks that no
 * system notification is left afterwards.
 */
package com.evdeLix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;

import host.StartRunner;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowLog;

/** Pausing the host puts IM in the background with the unread count; resuming brings it back and clears notifications. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class HostLifecycleTest {
  @Test
  public void pauseAndResume() throws Exception {
    // One command per line. The module call's arguments are a JSON array.
    StartRunner.Run run = StartRunner.run("im-user bob Bob\ncall EvdeLixModule.login [{\"account\":\"alice\"}]\n"
        + "im bob alice {\"text\":\"hi\"}\nim bob alice {\"text\":\"there\"}\npause\nresume\n");
    // Passing the lines as the message shows the whole output if the assertion fails.
    assertTrue(run.lines.toString(), run.lines.contains("notification Bob | there"));
    List<String> push = ShadowLog.getLogsForTag("V2TIMOfflinePush").stream().map(l -> l.msg).collect(Collectors.toList());
    // Only the last two push log entries are compared, so earlier entries do not matter. "unread
    // 2" counts both messages from bob.
    assertEquals(Arrays.asList("background, unread 2", "foreground"), push.subList(push.size() - 2, push.size()));
    NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    // Zero means that resuming cancelled the notifications posted for the two messages.
    assertEquals(0, shadowOf(nm).size());
  }
}
