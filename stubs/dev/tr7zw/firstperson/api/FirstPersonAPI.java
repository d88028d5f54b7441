// Stand-in for First Person Model's API (served by no registry): a flag the stand-in host sets.
package dev.tr7zw.firstperson.api;

public final class FirstPersonAPI {

    public static boolean renderingPlayer;

    public static boolean isRenderingPlayer() {
        return renderingPlayer;
    }
}
