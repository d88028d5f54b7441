/*
 * At the start of Essential's renderer call, replaces the parts-set argument with a copy that
 * lacks the HEAD constant, but only while the bridge reports a first-person body pass. The HEAD
 * constant is looked up by reflection once and cached in static fields. If it cannot be found, the
 * set passes through unchanged.
 */
package com.calmemex.essential_fpm_compat.mixin;

import com.calmemex.essential_fpm_compat.FirstPersonModelBridge;

import java.util.LinkedHashSet;
import java.util.Set;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

/**
 * Removes HEAD cosmetic parts from Essential's part set only when local
 * First Person Model is rendering the player's first-person body pass.
 *
 * @Pseudo lets Mixin tolerate a missing target class instead of
 * hard-failing at class transformation time. require=0 does the same at method level.
 */
@Pseudo
@Mixin(targets = "gg.essential.cosmetics.EssentialModelRenderer", remap = false)
public class EssentialHeadHideMixin {

    /**
     * Holds the cached HEAD enum constant, or null when the lookup failed.
     */
    @Unique private static Object fpm_compat$HEAD_PART;
    @Unique private static boolean fpm_compat$headResolved;
    @Unique private static boolean fpm_compat$headMissing;

    @Unique
    @SuppressWarnings({"unchecked", "rawtypes", "UnusedVariable"})
    private static Object fpm_compat$headPart() {
        if (fpm_compat$headResolved) {
            return fpm_compat$HEAD_PART;
        }
        // The flag is set before the lookup, so a failing lookup runs only once and later calls
        // return the cached null.
        fpm_compat$headResolved = true;
        try {
            Class<?> partCls = Class.forName("gg.essential.model.EnumPart");
            // Resolves HEAD by name, so no compile-time reference to Essential's enum is needed.
            fpm_compat$HEAD_PART = Enum.valueOf((Class<Enum>) partCls.asSubclass(Enum.class), "HEAD");
        } catch (Throwable ignored) {
            fpm_compat$headMissing = true;
            fpm_compat$HEAD_PART = null;
        }
        return fpm_compat$HEAD_PART;
    }

    @ModifyVariable(
            method = "render(Lgg/essential/universal/UMatrixStack;Lgg/essential/model/backend/RenderBackend$VertexConsumerProvider;Ljava/lang/Object;Lgg/essential/cosmetics/CosmeticsRenderState;ILjava/util/Set;Z)V",
            at = @At("HEAD"),
            argsOnly = true,
            require = 0
    )
    private Set<?> essential_fpm_compat$hideHeadInFirstPerson(Set<?> parts) {
        // A null or empty set has nothing to remove and is returned as it is.
        if (parts == null || parts.isEmpty()) {
            return parts;
        }
        if (!FirstPersonModelBridge.isRenderingPlayerBody()) {
            return parts;
        }
        Object headPart = fpm_compat$headPart();
        if (fpm_compat$headMissing || headPart == null) {
            return parts;
        }
        if (!parts.contains(headPart)) {
            return parts;
        }
        // Works on a copy so the caller's set is never changed, and LinkedHashSet keeps its order.
        // For example, {HEAD, BODY} becomes {BODY}.
        Set result = new LinkedHashSet<>(parts);
        result.remove(headPart);
        return result;
    }
}
