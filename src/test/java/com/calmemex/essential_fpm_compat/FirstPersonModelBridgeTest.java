/*
 * Tests which flag FirstPersonModelBridge reports. With the addon class present, the addon's flag
 * decides even when First Person Model's flag is set. Without the addon, First Person Model's flag
 * decides, and with neither class present the answer is false. A class is made absent by loading
 * the bridge anew through a loader that refuses that class. Both flags are static and shared by
 * every test.
 */
package com.calmemex.essential_fpm_compat;

import static org.junit.jupiter.api.Assertions.*;

import com.calmemex.fpm_x_compat.integration.FirstPersonModelCompat;
import dev.tr7zw.firstperson.api.FirstPersonAPI;

import java.net.URL;
import java.net.URLClassLoader;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class FirstPersonModelBridgeTest {

    @AfterEach
    void idle() {
        // Both static flags outlive a test, so clearing them here keeps each test starting idle.
        FirstPersonAPI.renderingPlayer = FirstPersonModelCompat.renderingPlayerBody = false;
    }

    @Test
    void addonFlagWinsOverFpm() {
        FirstPersonAPI.renderingPlayer = true;
        assertFalse(FirstPersonModelBridge.isRenderingPlayerBody());
        FirstPersonAPI.renderingPlayer = false;
        FirstPersonModelCompat.renderingPlayerBody = true;
        assertTrue(FirstPersonModelBridge.isRenderingPlayerBody());
    }

    @Test
    void fpmAnswersWithoutTheAddonAndNeitherIsFalse() throws Exception {
        FirstPersonAPI.renderingPlayer = true;
        assertTrue(freshRunWithout(FirstPersonModelCompat.class.getName()));
        assertFalse(freshRunWithout(FirstPersonModelCompat.class.getName(), FirstPersonAPI.class.getName()));
    }

    /** The bridge probes once a run: load it anew, beside the stand-ins less those named. */
    private static boolean freshRunWithout(String... absent) throws Exception {
        String bridge = FirstPersonModelBridge.class.getName();
        // The new loader reads the bridge's bytes from the same location the test's copy came
        // from.
        URL[] classes = {FirstPersonModelBridge.class.getProtectionDomain().getCodeSource().getLocation()};
        ClassLoader run = new URLClassLoader(classes, FirstPersonModelBridgeTest.class.getClassLoader()) {
            @Override
            protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
                if (List.of(absent).contains(name)) {
                    throw new ClassNotFoundException(name);
                }
                // Only the bridge is defined here, so its references resolve through this loader
                // and hit the refusal above. Every other class, including the flag holders, is
                // delegated to the parent loader and shares the test's static state.
                return name.equals(bridge) ? findClass(name) : super.loadClass(name, resolve);
            }
        };
        return (boolean) run.loadClass(bridge).getMethod("isRenderingPlayerBody").invoke(null);
    }
}
