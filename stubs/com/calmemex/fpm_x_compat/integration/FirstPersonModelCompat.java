// Stand-in for the first-person-model-x addon (served by no registry): a flag the stand-in host sets.
package com.calmemex.fpm_x_compat.integration;

public final class FirstPersonModelCompat {

    public static boolean renderingPlayerBody;

    public static boolean isRenderingPlayerBody() {
        return renderingPlayerBody;
    }
}
