// Stand-in host: the console a player types into, shared by both stand-in games. It reads lines from
// standard input until "quit" or their end, hands each to the game, then runs one client tick and
// draws one (unprinted) frame, as a running game does between inputs.
package standin;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public final class Console {
    /** What the console asks of a game; one implementation a game version. */
    public interface Game {
        void join(List<String> names);

        void leave();

        void teleport(double x, double y, double z);

        /** A chat line starting with a slash, given without it. */
        void command(String command);

        void suggest(String command);

        void key(int key, boolean control);

        void type(int codepoint);

        void click(double x, double y);

        void scroll(double x, double y, double amount);

        void printScreen();

        void printHud();

        /** Draws one frame without printing it. */
        void frame();

        void tick();

        /** A console word only some games know; false when this game does not. */
        default boolean other(String word) {
            return false;
        }
    }

    /** GLFW's key codes by the names a player types. */
    private static final Map<String, Integer> KEYS = Map.ofEntries(Map.entry("enter", 257), Map.entry("escape", 256),
            Map.entry("backspace", 259), Map.entry("delete", 261), Map.entry("right", 262), Map.entry("left", 263),
            Map.entry("down", 264), Map.entry("up", 265), Map.entry("tab", 258), Map.entry("space", 32), Map.entry("f1", 290));

    private Console() {
    }

    public static void run(Game game) {
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        boolean echo = System.console() == null;
        try {
            String raw;
            while ((raw = in.readLine()) != null) {
                String line = raw.strip();
                if (line.isEmpty()) {
                    continue;
                }
                if (echo) {
                    System.out.println("> " + line);
                }
                if (line.equals("quit")) {
                    break;
                }
                try {
                    handle(game, line, raw.stripLeading());
                    game.tick();
                    game.frame();
                } catch (RuntimeException e) {
                    System.out.println("Error: " + e);
                    e.printStackTrace(System.out);
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The raw line keeps trailing spaces, which matter to suggest and type. */
    private static void handle(Game game, String line, String raw) {
        if (line.startsWith("/")) {
            game.command(line.substring(1));
            return;
        }
        String[] words = line.split("\\s+");
        String rest = line.substring(words[0].length()).strip();
        switch (words[0]) {
            case "join" -> {
                if (words.length < 2) {
                    System.out.println("Usage: join NAME...");
                } else {
                    game.join(Arrays.asList(words).subList(1, words.length));
                }
            }
            case "leave" -> game.leave();
            case "tp" -> game.teleport(number(words, 1), number(words, 2), number(words, 3));
            case "suggest" -> game.suggest(raw.substring(Math.min(raw.length(), 8)).stripLeading().replaceFirst("^/", ""));
            case "key" -> key(game, rest.toLowerCase());
            case "type" -> raw.substring(Math.min(raw.length(), 5)).codePoints().forEach(game::type);
            case "click" -> game.click(number(words, 1), number(words, 2));
            case "scroll" -> game.scroll(number(words, 1), number(words, 2), number(words, 3));
            case "screen" -> game.printScreen();
            case "hud" -> game.printHud();
            case "wait" -> waitFor(game, (long) number(words, 1));
            default -> {
                if (!game.other(words[0])) {
                    System.out.println("Unknown console command: " + words[0]);
                }
            }
        }
    }

    private static void key(Game game, String name) {
        boolean control = name.startsWith("ctrl+");
        String key = control ? name.substring(5) : name;
        Integer code = key.length() == 1 && key.charAt(0) >= 'a' && key.charAt(0) <= 'z' ? Integer.valueOf(key.charAt(0) - 'a' + 65) : KEYS.get(key);
        if (code == null) {
            System.out.println("Unknown key: " + name);
        } else {
            game.key(code, control);
        }
    }

    /** Lets the time pass, drawing frames as the game would. */
    private static void waitFor(Game game, long millis) {
        long end = System.currentTimeMillis() + millis;
        for (long now = System.currentTimeMillis(); now < end; now = System.currentTimeMillis()) {
            try {
                Thread.sleep(Math.min(20, end - now));
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
            game.frame();
        }
    }

    private static double number(String[] words, int index) {
        if (index >= words.length) {
            throw new IllegalArgumentException(words[0] + " needs " + index + " numbers");
        }
        return Double.parseDouble(words[index]);
    }
}
