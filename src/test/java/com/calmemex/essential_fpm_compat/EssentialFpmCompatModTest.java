/*
 * Checks that mods.toml's modId equals MOD_ID and that the host's loader constructs this mod.
 */
package com.calmemex.essential_fpm_compat;

import static org.junit.jupiter.api.Assertions.*;

import host.StandInHost;

import org.junit.jupiter.api.Test;

class EssentialFpmCompatModTest {

    @Test
    void forgeConstructsTheModThatModsTomlNames() throws Exception {
        assertEquals(EssentialFpmCompatMod.MOD_ID, StandInHost.modId());
        // loadMod returns the first scanned class whose @Mod value equals that modId.
        assertInstanceOf(EssentialFpmCompatMod.class, StandInHost.loadMod());
    }
}
