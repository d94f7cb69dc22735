// The start: runs the app under Robolectric, plays a script of JS-side steps and prints what the app sends back.
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.content.pm.*;
import android.graphics.*;
import android.hardware.*;
import android.net.Uri;
import android.os.*;
import android.view.*;
import android.widget.*;
import androidx.recyclerview.widget.RecyclerView;
import com.facebook.react.bridge.*;
import com.facebook.react.uimanager.*;
import com.facebook.react.uimanager.ViewManager;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.reactnativenavigation.*;
import com.reactnativenavigation.viewcontrollers.externalcomponent.ExternalComponentCreator;
import com.talnotor.MainActivity;
import java.io.*;
import java.lang.reflect.*;
import java.nio.file.*;
import java.time.Duration;
import java.util.*;
import org.json.JSONObject;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.*;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.*;
import org.robolectric.util.ReflectionHelpers;

/** mvn -q test -Dtest=StartRunner -Djs=script.txt ; tests call run(scriptText) from a test configured like this one. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartRunner {
  /** What a run printed, the checks that failed, and the error lines no check expected. */
  public static class Run {
    /**
     * lines is synchronized because out can be reached from the app's other threads while play
     * reads it by index; failures and unexpected are only filled by play.
     */
    public final List<String> lines = Collections.synchronizedList(new ArrayList<>()), failures = new ArrayList<>(), unexpected = new ArrayList<>();
  }

  /**
   * One activity on the runner's own stack: starter is the screen that started it and request its
   * request code, or -1 when no result goes back; close uses both to deliver the result.
   */
  static class Screen { ActivityController<? extends Activity> ctl; Activity a; Screen starter; int request; }
  private final Run run = new Run();
  private final boolean print;
  /**
   * Activities in the order they opened, top last; Robolectric only records started activities, so
   * open and close drive these lifecycles themselves.
   */
  private final List<Screen> stack = new ArrayList<>();
  /**
   * The manager that made each scripted view, keyed by view id, so props and drop can reach it
   * later.
   */
  private final Map<Integer, ViewManager> managers = new HashMap<>();
  /**
   * Compared by identity, so each posted Notification object is printed once however often poll
   * sees it.
   */
  private final Set<Notification> notified = Collections.newSetFromMap(new IdentityHashMap<>());
  private Application app;
  private ReactApplicationContext react;
  /**
   * toasts counts the shown toasts already printed; pushes counts pushes without a componentId so
   * default ids stay unique.
   */
  private int toasts, pushes;
  /**
   * Reused for every frame settle draws; 720x1280 pixels is the configured 360x640 dp screen at
   * xhdpi's scale of 2.
   */
  private final Canvas frame = new Canvas(Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888));
  /**
   * Handed to every Promise parameter of a called module method, so whatever it resolves or
   * rejects ends up in the run's lines.
   */
  private final Promise promise = new Promise() {
    public void resolve(Object value) { out("resolve " + Arguments.toJson(value)); }
    public void reject(String code, String message) { out("reject " + code + " " + message); }
  };

  /**
   * The constructor JUnit uses prints each line; run uses the silent one and leaves the output in
   * the returned Run.
   */
  public StartRunner() { this(true); }
  private StartRunner(boolean print) { this.print = print; }

  @Test
  public void start() throws Exception {
    // The script path comes from the js system property; the test fails with every failed check
    // line joined in its message.
    String js = System.getProperty("js", "");
    Assert.assertFalse("give the script: -Djs=<file>", js.isEmpty());
    Run r = play(new String(Files.readAllBytes(Paths.get(js)), "UTF-8"));
    Assert.assertTrue(String.join("\n", r.failures), r.failures.isEmpty());
  }

  public static Run run(String script) throws Exception { return new StartRunner(false).play(script); }

  private Run play(String script) throws Exception {
    // Clears the static state these classes keep, such as the pending share listeners
    // Tencent.reset drops, so runs in one JVM don't see each other's.
    for (String c : new String[]{"com.tencent.imsdk.v2.V2TIMManager", "com.tencent.qcloud.tim.uikit.base.TUIKitListenerManager",
        "com.tencent.liteav.demo.liveroom.MLVBLiveRoom", "com.tencent.tauth.Tencent"}) hook(c, "reset");
    hook("com.example.api.MusicApiServer", "start");
    // What the app sends to its JS side goes into the run's lines through out.
    ReactContext.jsOutput = this::out;
    // Every data source plays as a 30000 ms clip that prepares without delay.
    ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(30000, 0));
    // Calls made in the wrong player state behave as on a device instead of being ignored or
    // asserted.
    ShadowMediaPlayer.setCreateListener((player, shadow) -> shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE));
    app = RuntimeEnvironment.getApplication();
    // The shake step sends its events from this accelerometer; without it getDefaultSensor would
    // have nothing to return.
    shadowOf(sensors()).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
    // The first screen has no starter and -1 as its request, so its finish delivers no result.
    open(new Intent(app, MainActivity.class), null, -1);
    // Needs MainActivity's setup to have created the React context; every call and view step goes
    // through it.
    react = (ReactApplicationContext) ((NavigationApplication) app).getReactInstanceManager().getCurrentReactContext();
    settle(0);
    // mark is the first line the next checks search; checking stays true through consecutive check
    // lines; expected holds the indices of lines an expect or once check matched.
    int mark = 0;
    boolean checking = false;
    Set<Integer> expected = new HashSet<>();
    for (String line : script.split("\n")) {
      // Command and the rest, e.g. "expect toast Saved" gives expect and "toast Saved"; the rest
      // is null on a one-word line.
      String[] w = args(line.trim(), 2);
      if (w[0].isEmpty() || w[0].startsWith("#")) continue;
      // expect passes when some line since mark contains the text, absent when none does, once
      // when exactly one does: with two matching lines once fails and expect passes.
      boolean expect = w[0].equals("expect"), once = w[0].equals("once"), absent = w[0].equals("absent");
      if (expect || once || absent) {
        int hits = 0;
        for (int i = mark; i < run.lines.size(); i++) {
          if (!run.lines.get(i).contains(w[1])) continue;
          hits++;
          // Lines an absent check finds fail it anyway, so only expect and once mark lines as
          // expected.
          if (!absent) expected.add(i);
        }
        if (once ? hits != 1 : (hits > 0) != expect) {
          run.failures.add(line);
          echo("FAILED " + line);
        }
        checking = true;
        continue;
      }
      // The first step after a group of checks moves mark past all lines so far, so every check in
      // a group sees the same lines and later checks see only later output.
      if (checking) mark = run.lines.size();
      checking = false;
      echo("> " + line);
      try {
        step(w[0], w[1] == null ? "" : w[1]);
      } catch (Throwable e) {
        // A failing step becomes an error line instead of ending the run, so a following check can
        // expect it.
        error(e);
      }
      // idle waits that many ms of clock, 500 when none is given; every other step settles until
      // quiet.
      settle(w[0].equals("idle") ? (w[1] == null ? 500 : Long.parseLong(w[1])) : 0);
    }
    // Error lines that no expect or once check matched are reported as unexpected.
    for (int i = 0; i < run.lines.size(); i++) if (run.lines.get(i).startsWith("error ") && !expected.contains(i)) run.unexpected.add(run.lines.get(i));
    return run;
  }

  private void step(String cmd, String rest) throws Exception {
    String[] p = args(rest, 3);
    switch (cmd) {
      case "call": {
        p = args(rest, 2);
        // The module is the text before the first dot and the method the text after the last, so
        // "A.b" calls method b of module A.
        String module = p[0].replaceAll("\\..*", ""), method = p[0].replaceAll(".*\\.", "");
        List<?> args = Arguments.fromJson(p[1] == null ? "[]" : p[1]);
        NativeModule m = react.modules.stream().filter(x -> x.getName().equals(module)).findFirst().orElseThrow(() -> new NoSuchElementException(module));
        Method rm = Arrays.stream(m.getClass().getMethods()).filter(x -> x.getName().equals(method) && x.isAnnotationPresent(ReactMethod.class)).findFirst().get();
        Class<?>[] t = rm.getParameterTypes();
        Object[] a = new Object[t.length];
        // JSON arguments line up with parameter positions, Promise ones included: for (String,
        // Promise) and ["x"] the call gets "x" and the promise; for (Promise, String) the String
        // gets args[1], here null.
        for (int i = 0; i < t.length; i++) a[i] = t[i] == Promise.class ? promise : i < args.size() ? args.get(i) : null;
        // Exceptions thrown by the method arrive wrapped in InvocationTargetException, which error
        // unwraps.
        rm.invoke(m, a);
        break;
      }
      case "view": {
        String name = p[1];
        ViewManager vm = react.viewManagers.stream().filter(m -> m.getName().equals(name)).findFirst().get();
        // p holds a number, the manager's name and optional props JSON; views() and managers are
        // then keyed by the id the created view reports.
        View v = vm.createView(Integer.parseInt(p[0]), new ThemedReactContext(react, cur()));
        if (p[2] != null) props(vm, v, Arguments.fromJson(p[2]));
        views().put(v.getId(), v);
        managers.put(v.getId(), vm);
        ((ViewGroup) (cur() instanceof NavigationActivity ? ((NavigationActivity) cur()).getNavigator().getScreen("root")
            : cur().findViewById(android.R.id.content))).addView(v, -1, -1);
        break;
      }
      // rest is split again into two so the props JSON may contain spaces.
      case "props": props(managers.get(Integer.valueOf(p[0])), views().get(Integer.parseInt(p[0])), Arguments.fromJson(args(rest, 2)[1])); break;
      case "drop": {
        View v = views().get(Integer.parseInt(p[0]));
        // The manager is told of the drop before the view leaves its parent and the registry.
        managers.remove(v.getId()).onDropViewInstance(v);
        ((ViewGroup) v.getParent()).removeView(v);
        views().remove(v.getId());
        break;
      }
      case "push": {
        p = args(rest, 2);
        JSONObject props = new JSONObject(p[1] == null ? "{}" : p[1]);
        // Default ids number these pushes from one, so the first "push Camera" gets componentId
        // Camera1.
        if (!props.has("componentId")) props.put("componentId", p[0] + ++pushes);
        NavigationApplication na = (NavigationApplication) app;
        ExternalComponentCreator c = na.getExternalComponents().get(p[0]);
        NavigationActivity a = (NavigationActivity) cur();
        // Works only when the current activity is a NavigationActivity; the component's view goes
        // onto its navigator under that id.
        a.getNavigator().push(props.getString("componentId"), c.create(a, na.getReactInstanceManager(), props).asView());
        break;
      }
      case "click":
      case "longclick": {
        View v = find(rest);
        boolean lng = cmd.equals("longclick");
        while (!(lng ? v.isLongClickable() : v.hasOnClickListeners() || v.isClickable()) && v.getParent() instanceof View) v = (View) v.getParent();
        if (lng) v.performLongClick(); else v.performClick();
        break;
      }
      case "type": {
        TextView v = (TextView) find(p[0]);
        // Focus comes first, so listeners that act on the focused field see the typing.
        v.requestFocus();
        v.setText(args(rest, 2)[1]);
        break;
      }
      case "ime": ((TextView) find(p[0])).onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH); break;
      case "scroll": {
        RecyclerView rv = (RecyclerView) find(p[0]);
        rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
        settle(0);
        // After the jump and a layout, the scroll state goes dragging (1) then idle (0) through
        // the private setScrollState, so scroll-state listeners such as load-more ones fire.
        for (int s = 1; s >= 0; s--) ReflectionHelpers.callInstanceMethod(RecyclerView.class, rv, "setScrollState", ReflectionHelpers.ClassParameter.from(int.class, s));
        break;
      }
      case "back":
        // Key down (0) then up (1) go to the topmost window, so an open dialog gets back before
        // the activity.
        for (int action = 0; action < 2; action++) roots().get(roots().size() - 1).dispatchKeyEvent(new KeyEvent(action, KeyEvent.KEYCODE_BACK));
        break;
      case "pause": top().ctl.pause(); break;
      case "resume": top().ctl.resume(); break;
      // recreate gives a new activity instance, which replaces the old one on the screen.
      case "recreate": top().a = top().ctl.recreate().get(); break;
      case "idle": break;
      // Request code, result code, then an optional JSON object turned into the intent's extras.
      case "result": shadowOf(cur()).callOnActivityResult(Integer.parseInt(p[0]), Integer.parseInt(p[1]), new Intent().putExtras(bundle(Arguments.fromJson(p[2] == null ? "{}" : p[2])))); break;
      case "screen": screen(); break;
      case "shot": {
        View d = cur().getWindow().getDecorView();
        // The decor view is drawn at its laid-out size and saved as a PNG at the path given.
        Bitmap b = Bitmap.createBitmap(d.getWidth(), d.getHeight(), Bitmap.Config.ARGB_8888);
        d.draw(new Canvas(b));
        try (OutputStream o = new FileOutputStream(rest)) {
          b.compress(Bitmap.CompressFormat.PNG, 100, o);
        }
        out("shot " + rest + " " + b.getWidth() + "x" + b.getHeight());
        break;
      }
      case "install": {
        // Registers a package name so getPackageInfo finds it, as Tencent's QQ checks need.
        PackageInfo pi = new PackageInfo();
        pi.packageName = rest;
        shadowOf(app.getPackageManager()).installPackage(pi);
        break;
      }
      case "media": {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES);
        // Fills p[1] bytes by repeating the name's bytes, so "a.mp4 12" gives a.mp4a.mp4a. in the
        // shared Movies folder the picker lists.
        byte[] b = new byte[Integer.parseInt(p[1])], n = p[0].getBytes();
        for (int i = 0; i < b.length; i++) b[i] = n[i % n.length];
        dir.mkdirs();
        Files.write(new File(dir, p[0]).toPath(), b);
        break;
      }
      case "locale": Locale.setDefault(Locale.forLanguageTag(rest)); break;
      case "net": // off: the music server's proxy port is refused; on: the server again
        if (rest.equals("off")) System.setProperty("http.proxyPort", "1");
        else hook("com.example.api.MusicApiServer", "start");
        break;
      case "clip": ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText(null, rest)); break;
      case "shake": // a few jolts, later than any earlier shake
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        for (int i = 0; i < 3; i++) {
          // The x value alternates 30, -30, 30 over three events 100 ms apart.
          shadowOf(sensors()).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(sensors().getDefaultSensor(Sensor.TYPE_ACCELEROMETER))
              .setValues(new float[]{30 - i % 2 * 60, 4, 9.8f}).setTimestamp(SystemClock.elapsedRealtimeNanos() + i * 100_000_000L).build());
        }
        break;
      // args always yields exactly four strings here, missing words null, so the hooked method
      // must take four; im passes three and live five the same way.
      case "im-user": hook("com.tencent.imsdk.v2.V2TIMManager", "importUser", (Object[]) args(rest, 4)); break;
      case "im": hook("com.tencent.imsdk.v2.V2TIMManager", "sendAs", (Object[]) p); break;
      case "live": hook("com.tencent.liteav.demo.liveroom.MLVBLiveRoom", "actAs", (Object[]) args(rest, 5)); break;
      default: throw new IllegalArgumentException("unknown step " + cmd);
    }
  }

  /** The first n-1 words and the rest; null where missing. */
  private static String[] args(String s, int n) { return Arrays.copyOf(s.split(" ", n), n); }

  /** Applies props in the given order through the manager's @ReactProp setters; a null boolean gets the setter's default. */
  private static void props(ViewManager vm, View v, Map<String, Object> props) throws Exception {
    for (Map.Entry<String, Object> e : props.entrySet()) {
      // Every public setter whose @ReactProp name matches the key is invoked with the view and the
      // JSON value; keys no setter names are skipped.
      for (Method m : vm.getClass().getMethods()) {
        ReactProp rp = m.getAnnotation(ReactProp.class);
        if (rp != null && rp.name().equals(e.getKey())) m.invoke(vm, v, e.getValue() == null && m.getParameterTypes()[1] == boolean.class ? rp.defaultBoolean() : e.getValue());
      }
    }
  }

  private static Bundle bundle(Map<String, Object> map) {
    Bundle b = new Bundle();
    map.forEach((k, v) -> {
      // Integer, Long, Double and Boolean keep their type; every other value is cast to String, so
      // null becomes a null string extra.
      if (v instanceof Integer) b.putInt(k, (Integer) v);
      else if (v instanceof Long) b.putLong(k, (Long) v);
      else if (v instanceof Double) b.putDouble(k, (Double) v);
      else if (v instanceof Boolean) b.putBoolean(k, (Boolean) v);
      else b.putString(k, (String) v);
    });
    return b;
  }

  private static Object json(Object o) {
    if (o instanceof Bundle) {
      // A TreeMap sorts keys so printed extras don't depend on Bundle order.
      Map<String, Object> m = new TreeMap<>();
      for (String k : ((Bundle) o).keySet()) m.put(k, json(((Bundle) o).get(k)));
      return m;
    }
    if (o instanceof Collection) return ((Collection<?>) o).stream().map(StartRunner::json).collect(java.util.stream.Collectors.toList());
    // Numbers, booleans, text, Uris and null pass through; any other object prints as its class's
    // simple name.
    return o == null || o instanceof Number || o instanceof Boolean || o instanceof CharSequence || o instanceof Uri ? o : o.getClass().getSimpleName();
  }

  /**
   * A missing intent or missing extras are treated as an empty Bundle.
   */
  private static String extras(Intent i) { return Arguments.toJson(json(i == null || i.getExtras() == null ? new Bundle() : i.getExtras())); }
  /**
   * The UIManager's registry of native views by id, which view, props and drop keep in step.
   */
  private android.util.SparseArray<View> views() { return react.getNativeModule(UIManagerModule.class).viewHierarchy.views; }
  private SensorManager sensors() { return (SensorManager) app.getSystemService(Context.SENSOR_SERVICE); }
  private Screen top() { return stack.get(stack.size() - 1); }
  private Activity cur() { return top().a; }

  private void open(Intent intent, Screen starter, int request) throws Exception {
    // The one below pauses before the new one is set up and stops after, in Android's order; the
    // new screen is pushed first so cur() points at it during its own setup.
    Screen s = new Screen(), below = stack.isEmpty() ? null : top();
    s.ctl = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
    s.a = s.ctl.get();
    s.starter = starter;
    s.request = request;
    if (below != null) below.ctl.pause();
    stack.add(s);
    s.ctl.setup();
    if (below != null) below.ctl.stop();
  }

  private void started(Intent intent, int request) throws Exception {
    ComponentName cn = intent.getComponent();
    // Every start is printed, with the class's simple name or an implicit intent's action; only
    // activity classes found on the class path are then opened.
    out("started " + (cn == null ? intent.getAction() : cn.getClassName().replaceAll(".*\\.", "")) + " " + extras(intent));
    Class<?> c;
    try {
      c = Class.forName(cn.getClassName());
    } catch (ClassNotFoundException | NullPointerException e) {
      return;
    }
    if (!Activity.class.isAssignableFrom(c)) return;
    Screen top = top();
    if (request >= 0 && (intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0) {
      shadowOf(top.a).callOnActivityResult(request, Activity.RESULT_CANCELED, null); // a new task answers "cancelled" at once
      request = -1;
    }
    // A singleTop activity started over itself gets onNewIntent instead of a second screen.
    if (c == top.a.getClass() && app.getPackageManager().getActivityInfo(cn, 0).launchMode == ActivityInfo.LAUNCH_SINGLE_TOP) top.ctl.newIntent(intent);
    else open(intent, top, request);
  }

  private void close(Screen s) {
    // The closing screen pauses, the revealed one restarts, the result reaches the starter if it
    // is still open, then the revealed one resumes and the closed one stops and is destroyed, so
    // results arrive before onResume as on Android.
    boolean wasTop = s == top();
    stack.remove(s);
    if (wasTop) s.ctl.pause();
    Screen back = wasTop && !stack.isEmpty() ? top() : null;
    if (back != null) back.ctl.restart();
    ShadowActivity sa = shadowOf(s.a);
    out("finished " + s.a.getClass().getSimpleName() + " " + sa.getResultCode() + " " + extras(sa.getResultIntent()));
    if (s.request >= 0 && stack.contains(s.starter)) shadowOf(s.starter.a).callOnActivityResult(s.request, sa.getResultCode(), sa.getResultIntent());
    if (back != null) back.ctl.resume();
    s.ctl.stop().destroy();
  }

  /** Prints new toasts and notifications, opens started activities, closes finished ones. */
  private void poll() throws Exception {
    List<Toast> shown = shadowOf(app).getShownToasts();
    while (toasts < shown.size()) out("toast " + ReflectionHelpers.getField(Shadow.extract(shown.get(toasts++)), "text"));
    for (Notification n : shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications()) {
      if (notified.add(n)) out("notification " + n.extras.getCharSequence(Notification.EXTRA_TITLE) + " | " + n.extras.getCharSequence(Notification.EXTRA_TEXT));
    }
    if (stack.isEmpty()) return;
    LinkedList<ShadowActivity.IntentForResult> started = new LinkedList<>();
    // Each started intent goes to the front, so they are handled in the reverse of the order the
    // shadow returns them.
    for (ShadowActivity.IntentForResult f; (f = shadowOf(cur()).getNextStartedActivityForResult()) != null; ) started.addFirst(f);
    for (ShadowActivity.IntentForResult f : started) started(f.intent, f.requestCode);
    // The search restarts after each close, since closing changes the stack; every finishing
    // screen gets closed.
    for (Optional<Screen> s; (s = stack.stream().filter(x -> x.a.isFinishing()).findFirst()).isPresent(); ) close(s.get());
  }

  /** Runs the main looper a frame at a time, letting background threads work, until quiet, or for ms of clock time. */
  private void settle(long ms) throws InterruptedException {
    ShadowLooper l = shadowOf(Looper.getMainLooper());
    // Each round advances the main looper 16 ms, draws and polls. With ms it runs while round*16 <
    // ms, so 500 gives 32 rounds; otherwise it stops after 3 quiet rounds in a row or at 60
    // rounds.
    for (int round = 0, quiet = 0; ms > 0 ? round * 16L < ms : quiet < 3 && round < 60; round++) {
      int n = run.lines.size();
      boolean busy = !l.isIdle();
      try {
        l.idleFor(Duration.ofMillis(16));
        if (!stack.isEmpty()) for (View r : roots()) r.draw(frame); // a frame: draw-driven scrolls and animations go on
        poll();
      } catch (Throwable e) {
        error(e);
      }
      // A round is quiet when the looper was idle before it and nothing was printed; anything else
      // starts the count again.
      quiet = busy || n != run.lines.size() ? 0 : quiet + 1;
      // The real sleep lets background threads such as HTTP requests and downloads move on between
      // frames.
      Thread.sleep(ms > 0 ? 16 : 10);
    }
  }

  /** The current activity's windows (its own, dialogs, popups), bottom first. */
  private List<View> roots() {
    WindowManagerGlobal g = WindowManagerGlobal.getInstance();
    Window w = cur().getWindow();
    List<View> roots = new ArrayList<>();
    for (String name : g.getViewRootNames()) {
      View v = g.getRootView(name);
      IBinder t = ((WindowManager.LayoutParams) v.getLayoutParams()).token;
      // A window belongs to the current activity when it is its decor or its token is the activity
      // window's (dialogs) or the decor's window token (popups).
      if (v == w.getDecorView() || t != null && (t == w.getAttributes().token || t == w.getDecorView().getWindowToken())) roots.add(v);
    }
    return roots;
  }

  /** Shown views in tree order; a null root means all windows, top first. */
  private List<View> shown(View v, List<View> out) {
    if (v == null) {
      List<View> roots = roots();
      // Top window first, so find prefers a dialog's views over the activity below.
      for (int i = roots.size() - 1; i >= 0; i--) shown(roots.get(i), out);
    } else if (v.getVisibility() == View.VISIBLE && v.getGlobalVisibleRect(new Rect())) {
      out.add(v);
      for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) shown(((ViewGroup) v).getChildAt(i), out);
    }
    return out;
  }

  /** The shown view with that @id entry name, or whose text, hint or description is, else contains, the target. */
  private View find(String target) {
    List<View> all = shown(null, new ArrayList<>());
    // Pass 1 wants an exact match on @id, text, hint or description; pass 2 takes text, hint or
    // description containing the target, but never for an @ target, so "@save" only finds the view
    // with id save.
    for (int exact = 1; exact >= 0; exact--) {
      for (View v : all) {
        TextView t = v instanceof TextView ? (TextView) v : null;
        for (Object s : new Object[]{"@" + idName(v), t == null ? null : t.getText(), t == null ? null : t.getHint(), v.getContentDescription()}) {
          if (s != null && (exact > 0 ? target.equals("" + s) : !target.startsWith("@") && ("" + s).contains(target))) return v;
        }
      }
    }
    throw new NoSuchElementException("no view " + target);
  }

  private void screen() {
    out("screen " + cur().getClass().getSimpleName());
    for (View r : roots()) {
      // For the activity's own window the listing starts at the content view, leaving out the
      // decor's frame views.
      View root = r == cur().getWindow().getDecorView() ? cur().findViewById(android.R.id.content) : r;
      for (View v : shown(root, new ArrayList<>())) {
        StringBuilder b = new StringBuilder("  ");
        // Two spaces of indent, plus two for each level between the view and the root.
        for (View x = v; x != root; x = (View) x.getParent()) b.append("  ");
        Class<?> c = v.getClass();
        while (c.getSimpleName().isEmpty()) c = c.getSuperclass();
        b.append(c.getSimpleName()).append(idName(v) != null ? " @" + idName(v) : "");
        if (v instanceof TextView) {
          TextView t = (TextView) v;
          // The text is quoted, or the hint when the text is empty.
          b.append(t.getText().length() > 0 ? " " + JSONObject.quote("" + t.getText()) : t.getHint() != null ? " hint " + JSONObject.quote("" + t.getHint()) : "");
        }
        out(b.toString());
      }
    }
  }

  private static String idName(View v) {
    try {
      // Ids below 0x01000000 carry no package byte, so they can't be resource ids and give null;
      // an id with no resource entry throws, which also gives null.
      return v.getId() < 0x01000000 ? null : v.getResources().getResourceEntryName(v.getId());
    } catch (RuntimeException e) {
      return null;
    }
  }

  private static void hook(String cls, String method, Object... args) throws Exception {
    // Finds the first public method with that name and calls it statically; overloads are not told
    // apart.
    Arrays.stream(Class.forName(cls).getMethods()).filter(m -> m.getName().equals(method)).findFirst().get().invoke(null, args);
  }

  private void error(Throwable e) {
    while (e instanceof InvocationTargetException && e.getCause() != null) e = e.getCause();
    // Cites the first frame outside the JDK, Android, AndroidX and Robolectric, so the line points
    // into the app's own code.
    Optional<StackTraceElement> at = Arrays.stream(e.getStackTrace()).filter(f -> !f.getClassName().matches("(java|jdk|android|androidx|com\\.android|org\\.robolectric)\\..*")).findFirst();
    // Newlines are flattened so each error stays one line.
    String line = ("error " + e + at.map(f -> " @ " + f).orElse("")).replace('\n', ' ');
    if (run.lines.isEmpty() || !line.equals(run.lines.get(run.lines.size() - 1))) out(line); // once, not once a frame
  }

  /**
   * Synchronized so lines added from several threads are echoed in the order they were added.
   */
  private synchronized void out(String line) {
    run.lines.add(line);
    echo(line);
  }

  private void echo(String line) { if (print) System.out.println(line); }
}
