// Stand-in for Minecraft's dedicated server: one flat overworld, one player and the mobs that console lines
// from standard input spawn, move, tick and kill; the saved data is written at "stop" or end of input.
package net.minecraft;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.entity.event.v1.EntitySleepEvents;
import net.fabricmc.loader.api.FabricLoader;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

public final class DedicatedServer {
    public static void main(String[] args) throws IOException {
        var level = new class_3218(FabricLoader.getInstance().getGameDir().resolve("world/data"));
        var player = new class_3222(level);
        var dispatcher = new CommandDispatcher<class_2168>();
        CommandRegistrationCallback.EVENT.invoker().register(dispatcher, null, null);
        Map<Integer, class_1308> mobs = new HashMap<>();
        int permissionLevel = 0, lastId = 0;
        var in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null && !line.trim().equals("stop"); ) {
            var words = line.trim().split(" +");
            try {
                switch (words[0]) {
                    case "op" -> permissionLevel = Integer.parseInt(words[1]);
                    case "player" -> player.setPos(number(words[1]), number(words[2]), number(words[3]));
                    case "spawn" -> {
                        var mob = new class_1308(words[1].equals("zombie") ? class_1299.ZOMBIE : class_1299.COW, level);
                        mob.setPos(number(words[2]), number(words[3]), number(words[4]));
                        var reason = words.length > 5 && words[5].equals("command") ? class_3730.COMMAND : class_3730.field_16459;
                        if (reason == class_3730.field_16459 && !mob.checkSpawnRules(level, reason)) {
                            System.out.println("spawn refused");
                            break;
                        }
                        mob.finalizeSpawn(level, new class_1266(), reason, null);
                        mobs.put(++lastId, mob);
                        System.out.println("spawned " + words[1] + " " + lastId);
                    }
                    case "kill" -> {
                        var mob = mobs.remove(Integer.parseInt(words[1]));
                        if (words.length > 2 && words[2].equals("player")) mob.field_6258 = new class_10583<>(player);
                        mob.die(new class_1282());
                    }
                    case "move" -> mobs.get(Integer.parseInt(words[1])).setPos(number(words[2]), number(words[3]), number(words[4]));
                    case "tick" -> {
                        // A tick here only calls each mob's baseTick, while Minecraft's server
                        // ticks the whole world, natural spawning included.
                        for (int i = Integer.parseInt(words[1]); i > 0; --i)
                            mobs.values().forEach(class_1308::baseTick);
                    }
                    case "time" -> level.skyDarkness = words[1].equals("day") ? 0 : 11;
                    case "sleep" -> {
                        var pos = new class_2338(Integer.parseInt(words[1]), Integer.parseInt(words[2]), Integer.parseInt(words[3]));
                        var problem = EntitySleepEvents.ALLOW_SLEEPING.invoker().allowSleep(player, pos);
                        if (problem != null) {
                            System.out.println("cannot sleep: " + problem);
                            break;
                        }
                        boolean setSpawn = EntitySleepEvents.ALLOW_SETTING_SPAWN.invoker().allowSettingSpawn(player, pos);
                        System.out.println(setSpawn ? "respawn point set" : "respawn point not set");
                        System.out.println("sleeping");
                    }
                    default -> {
                        if (!line.startsWith("/")) throw new IllegalArgumentException("unknown console line");
                        dispatcher.execute(line.substring(1), new class_2168(player, permissionLevel));
                    }
                }
            } catch (CommandSyntaxException | RuntimeException e) {
                System.out.println("error: " + e.getMessage());
            }
        }
        // Saved data is written only here, at stop or at end of input, while Minecraft's server
        // also autosaves while it runs.
        level.method_17983().save();
    }

    private static double number(String word) {
        return Double.parseDouble(word);
    }
}
