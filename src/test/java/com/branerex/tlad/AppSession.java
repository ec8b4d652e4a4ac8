/*
 * Drives the app by hand: one Robolectric MainActivity is started, then each standard-input line
 * becomes a reflective call on CSharpCallJava or on that activity. The first word names the method
 * and the rest are converted to its parameter types. Output echoes "> " for the input, "= " for a
 * non-null result and "! " for an exception. settle runs after startup and after every command, so
 * replies from background work print before the next line is read.
 */
package com.branerex.tlad;

import com.q1.server.AccountServer;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

/**
 * Unity's caller half: starts the app, then reads one call per line from standard input
 * (`Name arg1 arg2 ...`, a JSON argument as one word or quoted) and invokes that CSharpCallJava
 * static, or a public MainActivity method. Not a *Test class, so Surefire skips it.
 */
@RunWith(InstallProvidersRunner.class)
public class AppSession {

    static final int SERVER_PORT = 18765;

    @BeforeClass
    public static void startServer() throws Exception {
        AccountServer.start(SERVER_PORT);
    }

    @Test
    public void run() throws Exception {
        // Android log output goes to standard output, interleaved with the echoed lines.
        ShadowLog.stream = System.out;
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        System.out.println("started: " + activity.getClass().getName());
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = in.readLine()) != null) {
            List<String> words = split(line.trim());
            // Blank lines and lines whose first word starts with # are skipped without echo or
            // settle.
            if (words.isEmpty() || words.get(0).startsWith("#")) {
                continue;
            }
            System.out.println("> " + line.trim());
            try {
                Object result = call(activity, words.get(0), words.subList(1, words.size()));
                // Void methods return null and print nothing; a byte array prints only its length,
                // e.g. "= 2048 bytes".
                if (result instanceof byte[]) {
                    System.out.println("= " + ((byte[]) result).length + " bytes");
                } else if (result != null) {
                    System.out.println("= " + result);
                }
            } catch (Exception e) {
                // Method.invoke wraps an exception thrown by the called method in
                // InvocationTargetException, so that wrapper is what prints here; a bad number
                // from convert prints as NumberFormatException.
                System.out.println("! " + e);
            }
            settle();
        }
        System.out.flush();
    }

    /** Lets background work (HTTP to the local server, posted callbacks) finish. */
    static void settle() throws InterruptedException {
        // Sixteen rounds of 50 ms give background threads at least 800 ms; the final idle runs
        // what they posted during the last sleep.
        for (int i = 0; i < 16; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        ShadowLooper.idleMainLooper();
    }

    private static Object call(MainActivity activity, String name, List<String> args) throws Exception {
        // CSharpCallJava is searched first, so a name with the same argument count on both classes
        // resolves there; only public methods, inherited ones included, are matched, by name and
        // argument count only.
        for (Class<?> owner : new Class<?>[]{CSharpCallJava.class, MainActivity.class}) {
            for (Method method : owner.getMethods()) {
                if (method.getName().equals(name) && method.getParameterCount() == args.size()) {
                    // Static methods ignore the target; instance methods run on the single
                    // activity started in run.
                    Object target = Modifier.isStatic(method.getModifiers()) ? null : activity;
                    Class<?>[] types = method.getParameterTypes();
                    Object[] values = new Object[types.length];
                    for (int i = 0; i < types.length; i++) {
                        values[i] = convert(args.get(i), types[i]);
                    }
                    return method.invoke(target, values);
                }
            }
        }
        throw new NoSuchMethodException(name + " with " + args.size() + " arguments");
    }

    private static Object convert(String word, Class<?> type) {
        if (type == int.class) {
            return Integer.parseInt(word);
        } else if (type == long.class) {
            return Long.parseLong(word);
        } else if (type == boolean.class) {
            // Anything other than "true", ignoring case, becomes false.
            return Boolean.parseBoolean(word);
        } else if (type == double.class) {
            return Double.parseDouble(word);
        } else if (type == String[].class) {
            // Commas separate array items: "a,b" gives {"a", "b"}, and an empty word gives an
            // empty array.
            return word.isEmpty() ? new String[0] : word.split(",");
        }
        // Any other parameter type receives the raw String, which invoke accepts only where a
        // String fits.
        return word;
    }

    /** Words split on blanks; a word that starts with ' or " runs to the same quote, blanks and all. */
    static List<String> split(String line) {
        List<String> words = new ArrayList<>();
        StringBuilder word = new StringBuilder();
        char quote = 0;
        boolean inWord = false;
        for (char c : line.toCharArray()) {
            if (quote != 0) {
                if (c == quote) {
                    // inWord stays true after the closing quote, so text right after it joins the
                    // word: "a b"c gives a bc, and "" alone gives an empty word.
                    quote = 0;
                } else {
                    word.append(c);
                }
            } else if ((c == '"' || c == '\'') && !inWord) {
                quote = c;
                inWord = true;
            } else if (Character.isWhitespace(c)) {
                if (inWord) {
                    words.add(word.toString());
                    word.setLength(0);
                    inWord = false;
                }
            } else {
                word.append(c);
                inWord = true;
            }
        }
        // An unclosed quote still yields its word, running to the end of the line.
        if (inWord) {
            words.add(word.toString());
        }
        return words;
    }
}
