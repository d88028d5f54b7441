package com.calmemex.essential_fpm_compat;

import net.minecraftforge.fml.common.Mod;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Forge entry point for essential_fpm_compat.
 *
 * Hides Essential HEAD-slot cosmetics during local First Person Model
 * first-person body rendering.
 * Other Essential cosmetic slots remain visible.
 */
@Mod("essential_fpm_compat")
public class EssentialFpmCompatMod {

    public static final String MOD_ID = "essential_fpm_compat";
    /**
     * Named by the mod id, so log lines match the id in the message.
     */
    public static final Logger LOGGER = LogManager.getLogger(MOD_ID);

    public EssentialFpmCompatMod() {
        // Construction only logs; this class registers nothing itself, and the hiding is done by
        // the mixin.
        LOGGER.info("[{}] Loaded - hides Essential HEAD cosmetics during local FPM first-person body render.", MOD_ID);
    }
}
