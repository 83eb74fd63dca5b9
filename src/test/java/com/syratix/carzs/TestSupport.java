package com.syratix.carzs;

import android.os.Handler;
import android.os.Looper;

import com.android.sdksandbox.flags.FakeFeatureFlagsImpl;
import com.android.sdksandbox.flags.FeatureFlags;
import com.android.sdksandbox.flags.Flags;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;

import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Waits for work that the app hands to background threads and posts back to the main looper. */
public final class TestSupport {
    private TestSupport() {
    }

    public static void idle() {
        // Wakes the poster first, so the following idle runs the message it sends.
        wakeEventBus();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A main-thread EventBus post still queued when a test ends is dropped with the looper reset,
     * and EventBus's poster then believes a delivery is under way for good. When the looper is
     * idle, a message to the poster makes it deliver what waits.
     */
    private static void wakeEventBus() {
        try {
            Object bus = EventBus.getDefault();
            // These are private EventBus fields. If one is renamed, the lookup throws and the test
            // fails with an AssertionError.
            Field field = bus.getClass().getDeclaredField("mainThreadPoster");
            field.setAccessible(true);
            Handler poster = (Handler) field.get(bus);
            Field active = poster.getClass().getDeclaredField("handlerActive");
            active.setAccessible(true);
            // The poster thinks it is active but the looper has nothing queued, so its message was
            // lost. An empty message restarts its delivery loop.
            if (active.getBoolean(poster) && shadowOf(Looper.getMainLooper()).isIdle()) {
                poster.sendMessage(poster.obtainMessage());
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * On SDK 35, LocalActivityManager (the tab host of MainActivity) asks whether a child is an SDK
     * sandbox activity, which Robolectric's package manager can't answer; a phone can. That check
     * sits behind a feature flag, turned off here.
     */
    public static void allowActivityGroups() {
        // Wraps the current defaults, so the other flags keep their values. The static field stays
        // replaced until it is set again.
        FeatureFlags defaults = ReflectionHelpers.getStaticField(Flags.class, "FEATURE_FLAGS");
        FakeFeatureFlagsImpl flags = new FakeFeatureFlagsImpl(defaults);
        flags.setFlag(Flags.FLAG_SANDBOX_ACTIVITY_SDK_BASED_CONTEXT, false);
        ReflectionHelpers.setStaticField(Flags.class, "FEATURE_FLAGS", flags);
    }

    /** Idles the main looper until the condition holds (10 s at most), and fails otherwise. */
    public static void waitFor(BooleanSupplier condition) {
        // A wall-clock deadline, since the background threads run in real time.
        long end = System.currentTimeMillis() + 10000;
        idle();
        while (!condition.getAsBoolean()) {
            // Checked before each sleep, so a timeout fails at once rather than after another
            // wait.
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                // The sleep gives background threads real time to post their results.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            idle();
        }
    }
}
