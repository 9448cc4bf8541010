/*
 * Switches an Activity's window between translucent and opaque at runtime by reflecting into
 * hidden Activity methods, with an optional Android 11+ path through the public setTranslucent.
 * convertToTranslucent delegates to convertToTranslucentWithOptions. That method fetches the
 * activity's ActivityOptions, finds the nested TranslucentConversionListener type, and passes a
 * dynamic proxy whose calls reach ConversionHandler, so the caller's callback fires only on a
 * reported success. Two static volatile flags pick the path and the lookup strategy, and each
 * reflective failure is caught and dropped.
 */
package com.syravia.media.browser.view;

import android.app.Activity;
import android.app.ActivityOptions;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.RequiresApi;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class TranslucentHelper {

    /**
     * Bound to the main Looper at class load, so runOnMainThread can be called from any thread.
     */
    public static Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * When true, the lookup stops at the first match whose toString contains
     * Activity$TranslucentConversionListener; when false, the last name match among the declared
     * classes wins.
     */
    public static volatile boolean useStrictListenerLookup = false;
    /**
     * Gates the setTranslucent(true) path on API 30 and above; it starts false, so the reflective
     * path runs by default.
     */
    public static volatile boolean enableApi30Translucent = false;

    public interface TranslucencyCallback {
        void onConverted();
    }

    /**
     * Backs the proxy listener; the callback is held weakly, so a pending conversion does not keep
     * its owner reachable, and a cleared callback is skipped.
     */
    public static class ConversionHandler implements InvocationHandler {
        public WeakReference<TranslucencyCallback> callbackRef;

        public ConversionHandler(WeakReference<TranslucencyCallback> callbackRef) {
            this.callbackRef = callbackRef;
        }

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            try {
                // The first argument is read as the success flag; a missing or non-boolean
                // argument throws, and the catch prints it and returns null.
                boolean success = (boolean) args[0];
                if (success && callbackRef.get() != null) {
                    callbackRef.get().onConverted();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
    }

    /**
     * Returns true only if the hidden convertFromTranslucent is found and called without error;
     * any Throwable, including an absent method, gives false.
     */
    public static boolean tryConvertFromTranslucent(final Activity activity) {
        try {
            Method convertFromTranslucent = Activity.class.getDeclaredMethod("convertFromTranslucent");
            convertFromTranslucent.setAccessible(true);
            convertFromTranslucent.invoke(activity);
            return true;
        } catch (Throwable throwable) {
            return false;
        }
    }

    public static void convertToTranslucent(final Activity activity, final TranslucencyCallback callback) {
        convertToTranslucentWithOptions(activity, callback);
    }

    @RequiresApi(api = 16)
    public static void convertToTranslucentWithOptions(final Activity activity,
                                                       final TranslucencyCallback callback) {
        try {
            // 对于 Android 11+ 优先使用官方 API
            if (enableApi30Translucent && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && activity != null) {
                try {
                    // setTranslucent reports whether the change took effect; on false or an
                    // exception, control falls through to the reflective path below.
                    if (activity.setTranslucent(true)) {
                        if (callback != null) {
                            callback.onConverted();
                        }
                        return;
                    }
                } catch (Throwable ignore) {
                    // 回退到旧逻辑
                    ignore.printStackTrace();
                }
            }
            // These options are passed back into convertToTranslucent below; a null activity makes
            // invoke throw, and the outer catch ends the call.
            Method getActivityOptions = Activity.class.getDeclaredMethod("getActivityOptions");
            getActivityOptions.setAccessible(true);
            Object options = getActivityOptions.invoke(activity);
            // The listener type is hidden, so it is found by simple-name match; if nothing
            // matches, the class stays null and proxy creation throws into the catch.
            Class<?>[] classes = Activity.class.getDeclaredClasses();
            Class<?> translucentConversionListenerClazz = null;
            if (useStrictListenerLookup) {
                // 优先选择 Activity$TranslucentConversionListener
                for (Class<?> cls : classes) {
                    if (cls.getSimpleName().contains("TranslucentConversionListener")) {
                        translucentConversionListenerClazz = cls;
                        String fqn = cls.toString();
                        if (fqn.contains("Activity$TranslucentConversionListener")) {
                            break;
                        }
                    }
                }
            } else {
                for (Class<?> cls : classes) {
                    if (cls.getSimpleName().contains("TranslucentConversionListener")) {
                        translucentConversionListenerClazz = cls;
                    }
                }
            }
            // A fresh handler and proxy per call; whatever the activity calls on the proxy is
            // routed to ConversionHandler.
            InvocationHandler handler = new ConversionHandler(new WeakReference<>(callback));
            Object proxy = Proxy.newProxyInstance
                    (Activity.class.getClassLoader(), new Class<?>[] {translucentConversionListenerClazz}, handler);
            Method convertToTranslucent = Activity.class.getDeclaredMethod("convertToTranslucent", translucentConversionListenerClazz, ActivityOptions.class);
            convertToTranslucent.setAccessible(true);
            // A missing method or signature mismatch lands in the empty catch, and the callback is
            // not reached through this call.
            convertToTranslucent.invoke(activity, proxy, options);
        } catch (Throwable throwable) {
        }
    }

    /**
     * Uses the one-argument convertToTranslucent with no ActivityOptions and the last
     * name-matching listener class, as in the non-strict lookup.
     */
    public static void convertToTranslucentLegacy(final Activity activity, final TranslucencyCallback callback) {
        try {
            Class<?>[] classes = Activity.class.getDeclaredClasses();
            Class<?> translucentConversionListenerClazz = null;
            for (Class<?> cls : classes) {
                if (cls.getSimpleName().contains("TranslucentConversionListener")) {
                    translucentConversionListenerClazz = cls;
                }
            }
            Method convertToTranslucent = Activity.class.getDeclaredMethod("convertToTranslucent", translucentConversionListenerClazz);
            convertToTranslucent.setAccessible(true);
            // The first call passes a null listener, so only the second call, with the proxy, can
            // route a result to the callback.
            convertToTranslucent.invoke(activity, (Object) null);
            InvocationHandler handler = new ConversionHandler(new WeakReference<>(callback));
            Object proxy = Proxy.newProxyInstance
                    (Activity.class.getClassLoader(), new Class<?>[] {translucentConversionListenerClazz}, handler);
            Method convertToTranslucent2 = Activity.class.getDeclaredMethod("convertToTranslucent", translucentConversionListenerClazz);
            convertToTranslucent2.setAccessible(true);
            convertToTranslucent2.invoke(activity, proxy);
        } catch (Throwable throwable) {
        }
    }

    public static boolean isTranslucentStatus(Window window) {
        // Bit test on the window's current flags; e.g. flags holding only FLAG_TRANSLUCENT_STATUS
        // give true, and other flags never change the result.
        return (window.getAttributes().flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) != 0;
    }

    public static void runOnMainThread(Runnable r) {
        // A null runnable is ignored; any other is posted and runs later, even when the caller is
        // already on the main thread.
        if (r != null) {
            mainHandler.post(r);
        }
    }

}
