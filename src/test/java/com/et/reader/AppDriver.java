package com.et.reader;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.et.go.R;
import com.et.reader.activities.ETActivity;
import com.et.reader.activities.SplashActivity;
import com.et.reader.volley.VolleyUtils;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.time.Duration;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.stream.Stream;

import feedserver.FeedServer;

/** Drives the app as a user would, against the feed server stand-in serving a folder. */
public final class AppDriver {

    public final FeedServer server;

    /** The app's singletons (and shared databases): they outlive a test inside one Robolectric sandbox, so each driver drops them. */
    private static final String[] SINGLETONS = {
            "com.et.reader.feed.HtmlStringParser", "com.et.reader.feed.RootFeedManager",
            "com.et.reader.framework.FetchTTSImage", "com.et.reader.framework.GaanaMediaPlayer",
            "com.et.reader.helper.GoogleNowHelper", "com.et.reader.library.db.helper.SegmentDBHelper",
            "com.et.reader.library.feed.ImageDownloader", "com.et.reader.manager.AdManager",
            "com.et.reader.manager.AppIndexingManager", "com.et.reader.manager.AppThemeChanger",
            "com.et.reader.manager.AppVersionManager", "com.et.reader.manager.ChartBeatManager",
            "com.et.reader.manager.DeepLinkingManager", "com.et.reader.manager.DeviceResourceManager",
            "com.et.reader.manager.FeedManager", "com.et.reader.manager.GoogleAnalyticsManager",
            "com.et.reader.manager.IntentManager", "com.et.reader.manager.LibAdManager",
            "com.et.reader.manager.ListYourBusinessManager", "com.et.reader.manager.PersonalizedNotificationManager",
            "com.et.reader.manager.SDKManager", "com.et.reader.manager.SectionManager",
            "com.et.reader.manager.ShareManager", "com.et.reader.manager.TextChangeManager",
            "com.et.reader.newswidget.NewsWidgetManager", "com.et.reader.pushnotification.NotificationIntegrator",
            "com.et.reader.urbanairship.UrbanAirshipManager", "com.et.reader.volley.VolleyUtils",
            "com.et.reader.library.managers.BookmarkManager", "com.et.reader.library.db.helper.BookmarkDBHelper"};

    public static void resetSingletons() {
        for (String name : SINGLETONS) {
            try {
                Class<?> type = Class.forName(name);
                for (java.lang.reflect.Field field : type.getDeclaredFields()) {
                    int modifiers = field.getModifiers();
                    // Only static, non-final fields typed as the class itself or as SQLiteDatabase
                    // are cleared. Constants and other static state stay.
                    if (java.lang.reflect.Modifier.isStatic(modifiers) && !java.lang.reflect.Modifier.isFinal(modifiers)
                            && (field.getType() == type || field.getType() == android.database.sqlite.SQLiteDatabase.class)) {
                        field.setAccessible(true);
                        field.set(null, null);
                    }
                }
            } catch (ReflectiveOperationException e) {
                // A listed class or field that can no longer be reached fails the test at once,
                // rather than leaving state from an earlier test.
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Drops the preferences Utils keeps in a static field: they belong to an earlier test's
     * application, so without this a test sees the feeds an earlier test stored.
     */
    public static void forgetPreferences() {
        try {
            java.lang.reflect.Field field = Class.forName("com.et.reader.util.Utils").getDeclaredField("mSettings");
            field.setAccessible(true);
            field.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    public AppDriver(File feeds) throws IOException {
        // Cleared before the server starts, so nothing the app builds from here on sees an earlier
        // test's instances or preferences.
        resetSingletons();
        forgetPreferences();
        server = FeedServer.start(feeds);
        // Published for the app under test. stop clears it again.
        System.setProperty("feed.server", server.url());
    }

    public void stop() {
        // Answers still on their way belong to this test: cancelled, they reach no later one.
        VolleyUtils.getInstance().getRequestQueue().cancelAll(request -> true);
        System.clearProperty("feed.server");
        server.stop();
    }

    /**
     * Runs the main looper, letting Volley's worker threads answer, until the condition holds.
     * Waits of two seconds or more are for answers, and get twice as long on a slow machine.
     */
    public static boolean idleUntil(Callable<Boolean> condition, long timeoutMs) {
        // For example, 3000 ms becomes 6000 ms, while 1500 stays 1500.
        long end = System.currentTimeMillis() + (timeoutMs >= 2000 ? 2 * timeoutMs : timeoutMs);
        try {
            while (true) {
                // Each round advances the main looper by 20 ms, then sleeps 20 ms of real time so
                // Volley's worker threads can post their answers.
                Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
                if (condition.call()) {
                    return true;
                }
                // Checked after the condition, so the condition is tried at least once even with a
                // zero timeout.
                if (System.currentTimeMillis() > end) {
                    return false;
                }
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Launches SplashActivity and waits for the activity it hands over to; null if none starts. */
    public static Intent launchSplash(final Activity[] splashOut) {
        final Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        if (splashOut != null) {
            splashOut[0] = splash;
        }
        return nextStartedActivity(8000);
    }

    public static Intent nextStartedActivity(long timeoutMs) {
        final Intent[] next = new Intent[1];
        // getNextStartedActivity consumes the intent, so it is kept in next to be returned. The
        // result is null if the wait times out.
        idleUntil(() -> (next[0] = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null, timeoutMs);
        return next[0];
    }

    /** Splash → master and root feeds → the home screen, with its first feeds answered. */
    public static ETActivity launchHome() {
        Intent next = launchSplash(null);
        // Only the intent's action is compared, not its component.
        if (next == null || !"com.et.go.ETActivity".equals(next.getAction())) {
            throw new AssertionError("splash did not hand over to the home screen: " + next);
        }
        ETActivity home = Robolectric.buildActivity(ETActivity.class, next).setup().get();
        // The condition never holds, so this is a plain 1.5 s wait for the home screen's first
        // answers.
        idleUntil(() -> false, 1500);
        return home;
    }

    /** Opens the drawer with the toolbar's menu button, as a user would, and lets it slide in. */
    public static void openDrawer(Activity activity) {
        final DrawerLayout drawerLayout = (DrawerLayout) activity.findViewById(R.id.DrawerLayout);
        ViewGroup toolbar = (ViewGroup) activity.findViewById(R.id.toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            // Clicks every ImageButton in the toolbar, not only the first.
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        // A frame draws the window, which is when the drawer's slide (computeScroll) advances.
        final Canvas canvas = new Canvas(Bitmap.createBitmap(drawerLayout.getWidth(), drawerLayout.getHeight(), Bitmap.Config.ARGB_8888));
        idleUntil(() -> {
            drawerLayout.getRootView().draw(canvas);
            return drawerLayout.isDrawerOpen(GravityCompat.START);
        }, 3000);
    }

    /** The first view under a view, in screen order, that passes the test; null if none. */
    public static View find(View view, java.util.function.Predicate<View> test) {
        if (view == null) {
            return null;
        }
        // Depth-first, parent before children, with children in child order. The view itself can
        // be the match.
        if (test.test(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), test);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The first TextView under a view whose text is exactly the given one; null if none. */
    public static TextView find(View view, String text) {
        return (TextView) find(view, v -> v instanceof TextView && text.equals(((TextView) v).getText().toString()));
    }

    /** The texts of the shown TextViews under a view, in screen order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        // An invisible or gone view hides its whole subtree. Texts are trimmed, and blank ones are
        // dropped.
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                out.add(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /** Copies a feed folder, so a test can change what the server answers; returns the copy. */
    public static File copyFeeds(File from, File to) throws IOException {
        try (Stream<Path> files = Files.walk(from.toPath())) {
            for (Path file : (Iterable<Path>) files::iterator) {
                // Goes through a string so the relative path resolves under a target on another
                // file system. Files.walk yields the folder itself first, so each directory exists
                // before its files are copied.
                Path target = to.toPath().resolve(from.toPath().relativize(file).toString());
                if (Files.isDirectory(file)) {
                    Files.createDirectories(target);
                } else {
                    // Copying onto an existing copy overwrites its files.
                    Files.copy(file, target, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
        return to;
    }
}
