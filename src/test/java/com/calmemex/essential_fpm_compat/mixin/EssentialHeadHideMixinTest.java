package com.calmemex.essential_fpm_compat.mixin;

import static gg.essential.model.EnumPart.*;
import static org.junit.jupiter.api.Assertions.*;

import com.calmemex.fpm_x_compat.integration.FirstPersonModelCompat;
import dev.tr7zw.firstperson.api.FirstPersonAPI;
import host.StandInHost;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class EssentialHeadHideMixinTest {

    @AfterEach
    void idle() {
        FirstPersonAPI.renderingPlayer = FirstPersonModelCompat.renderingPlayerBody = false;
    }

    @Test
    void hidesHeadOnlyInTheBodyPass() throws Exception {
        var parts = new LinkedHashSet<>(List.of(HEAD, BODY, CAPE));
        // With the flags idle, the caller's set instance is returned untouched.
        assertSame(parts, StandInHost.render(parts));
        FirstPersonAPI.renderingPlayer = FirstPersonModelCompat.renderingPlayerBody = true;
        // In the body pass a separate set comes back without HEAD and keeps insertion order, while
        // the caller's set below still holds HEAD.
        assertEquals(List.of(BODY, CAPE), List.copyOf(StandInHost.render(parts)));
        assertEquals(List.of(HEAD, BODY, CAPE), List.copyOf(parts));
    }

    @Test
    void passesNullEmptyAndHeadlessSetsThrough() throws Exception {
        FirstPersonAPI.renderingPlayer = FirstPersonModelCompat.renderingPlayerBody = true;
        var empty = Set.of();
        var headless = Set.of(BODY, CAPE);
        // Null goes through as null, and the empty and headless sets are handed back uncopied,
        // even though Set.of makes them immutable.
        assertNull(StandInHost.render(null));
        assertSame(empty, StandInHost.render(empty));
        assertSame(headless, StandInHost.render(headless));
    }
}
