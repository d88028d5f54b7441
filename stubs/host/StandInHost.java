// Stand-in host (Forge, Minecraft, Essential and FPM are not served by any registry): loads the mod as Forge
// does, then hands Essential's parts through the mixin's handler as Mixin does at the head of render.
package host;

import com.calmemex.fpm_x_compat.integration.FirstPersonModelCompat;
import com.google.gson.*;
import dev.tr7zw.firstperson.api.FirstPersonAPI;
import gg.essential.model.EnumPart;
import net.minecraftforge.fml.common.Mod;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.*;
import java.util.*;
import java.util.stream.Stream;

import org.spongepowered.asm.mixin.injection.ModifyVariable;
import org.tomlj.Toml;

public final class StandInHost {

    public static void main(String[] args) throws Exception {
        System.setProperty("log4j2.level", "INFO"); // as Forge's log4j logs
        loadMod();
        Set<EnumPart> parts = new LinkedHashSet<>();
        for (String arg : args) {
            parts.add(EnumPart.valueOf(arg));
        }
        System.out.println("FPM idle: " + render(parts));
        FirstPersonAPI.renderingPlayer = FirstPersonModelCompat.renderingPlayerBody = true;
        System.out.println("FPM body pass: " + render(parts));
    }

    private static Path resource(String name) throws Exception {
        return Path.of(StandInHost.class.getResource(name).toURI());
    }

    public static String modId() throws Exception {
        return Toml.parse(resource("/META-INF/mods.toml")).getArray("mods").getTable(0).getString("modId");
    }

    /** Constructs the mod's class whose @Mod value is mods.toml's modId. */
    public static Object loadMod() throws Exception {
        String modId = modId();
        Path root = resource("/META-INF/mods.toml").getParent().getParent();
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".class"))::iterator) {
                String name = root.relativize(file).toString().replace(File.separatorChar, '.');
                Class<?> cls = Class.forName(name.replace(".class", ""));
                Mod mod = cls.getAnnotation(Mod.class);
                if (mod != null && mod.value().equals(modId)) {
                    return cls.getDeclaredConstructor().newInstance();
                }
            }
        }
        throw new IllegalStateException("no @Mod(" + modId + ")");
    }

    /** Hands the parts through the @ModifyVariable handler of each mixin that the mixin config lists. */
    public static Set<?> render(Set<?> parts) throws Exception {
        JsonObject config = new JsonParser().parse(Files.readString(resource("/essential_fpm_compat.mixins.json")))
                .getAsJsonObject();
        for (JsonElement name : config.getAsJsonArray("client")) {
            Class<?> mixin = Class.forName(config.get("package").getAsString() + "." + name.getAsString());
            for (Method handler : mixin.getDeclaredMethods()) {
                if (handler.isAnnotationPresent(ModifyVariable.class)) {
                    handler.setAccessible(true);
                    parts = (Set<?>) handler.invoke(mixin.getDeclaredConstructor().newInstance(), parts);
                }
            }
        }
        return parts;
    }
}
