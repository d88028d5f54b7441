package com.calmemex.essential_fpm_compat;

import java.lang.reflect.Method;

/**
 * Reflection bridge to First Person Model / first-person-model-x.
 *
 * The compat addon exposes a player-body-specific flag; when it is absent the
 * upstream FPM API flag is used instead.
 */
public final class FirstPersonModelBridge {

    private FirstPersonModelBridge() {}

    private static boolean initialized = false;
    private static Method fpmApiMethod = null;
    private static Method fpmXCompatMethod = null;

    private static void init() {
        if (initialized) {
            return;
        }
        // Set before the lookups so a failed lookup is never retried; each class is probed once
        // per run.
        initialized = true;

        try {
            Class<?> api = Class.forName("dev.tr7zw.firstperson.api.FirstPersonAPI");
            fpmApiMethod = api.getMethod("isRenderingPlayer");
        } catch (Throwable ignored) {
            // FPM absent or older API; fpm-x-compat fallback may still be present.
        }

        try {
            Class<?> compat = Class.forName("com.calmemex.fpm_x_compat.integration.FirstPersonModelCompat");
            fpmXCompatMethod = compat.getMethod("isRenderingPlayerBody");
        } catch (Throwable ignored) {
            // first-person-model-x is optional; plain FPM may still expose the API flag.
        }
    }

    /**
     * @return true while FPM/addon-x reports that the player body itself is being
     * rendered from a first-person viewpoint. Returns false when FPM is absent,
     * idle, or unavailable.
     */
    public static boolean isRenderingPlayerBody() {
        init();
        // The addon's body-specific flag wins; if invoking it throws, the upstream API flag is
        // consulted instead.
        if (fpmXCompatMethod != null) {
            try {
                // A null or non-Boolean result counts as false.
                return Boolean.TRUE.equals(fpmXCompatMethod.invoke(null));
            } catch (Throwable ignored) {
                // Fall through to upstream API.
            }
        }
        if (fpmApiMethod != null) {
            try {
                return Boolean.TRUE.equals(fpmApiMethod.invoke(null));
            } catch (Throwable ignored) {
                // There is no further fallback here, so an upstream failure reads as not
                // rendering.
                return false;
            }
        }
        return false;
    }
}
