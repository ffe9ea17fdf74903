package daoc.editor;

import daoc.editor.model.UIModel;
import daoc.editor.model.nodes.ElementNode;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;
import java.util.function.Predicate;
import java.util.stream.Stream;

import javax.swing.AbstractButton;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Shared by the tests: a copy of the stand-in game folder, project loading through the program's
 * own Main.load, and driving the modal dialogs the program opens. Each test class runs in a JVM of
 * its own (surefire reuseForks=false), in target/test-work.
 */
public final class TestSupport {

    private TestSupport() {
    }

    /** Copies stubs/game into a new temporary folder and returns that folder. */
    public static File copyGame() throws IOException {
        Path src = new File(System.getProperty("stub.game", "stubs/game")).toPath();
        Path dest = Files.createTempDirectory("game");
        try (Stream<Path> s = Files.walk(src)) {
            for (Path p : (Iterable<Path>) s::iterator) {
                Path t = dest.resolve(src.relativize(p).toString());
                if (Files.isDirectory(p))
                    Files.createDirectories(t);
                else
                    Files.copy(p, t, StandardCopyOption.COPY_ATTRIBUTES);
            }
        }
        return dest.toFile();
    }

    /**
     * Points the settings at a fresh copy of the game folder and loads the project folder
     * custom (created under its ui folder) the way Load Project does.
     *
     * @return the project folder, ending with a slash
     */
    public static String loadGameProject() throws IOException {
        File game = copyGame();
        UIModel.getSettings().setProperty("GameDir", game.getAbsolutePath() + "/");
        File custom = new File(game, "ui/custom");
        custom.mkdirs();
        String dir = custom.getAbsolutePath() + "/";
        Main.setCustomDir(dir);
        Main.load(new JFrame(), true, false);
        return dir;
    }

    /** Loads the node that the XML of one element stands for, as the parser does. */
    public static ElementNode node(String xml) throws Exception {
        return UIParser.loadNode(UIParser.loadElement("<x>" + xml + "</x>"));
    }

    /** Runs r on the event thread and waits for it. */
    public static void onEdt(Runnable r) {
        try {
            if (SwingUtilities.isEventDispatchThread())
                r.run();
            else
                SwingUtilities.invokeAndWait(r);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Waits in the background for a showing window that matches, then runs the action on it on
     * the event thread. Use it before the call that opens a modal dialog.
     */
    public static Thread whenShown(Predicate<Window> match, Consumer<Window> action) {
        Thread t = new Thread(() -> {
            Window w = waitFor(match);
            SwingUtilities.invokeLater(() -> action.accept(w));
        });
        t.setDaemon(true);
        t.start();
        return t;
    }

    /** Waits (at most 20 s) for a showing window that matches. */
    public static Window waitFor(Predicate<Window> match) {
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            AtomicReference<Window> found = new AtomicReference<>();
            onEdt(() -> {
                for (Window w : Window.getWindows())
                    if (w.isShowing() && match.test(w))
                        found.set(w);
            });
            if (found.get() != null)
                return found.get();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                break;
            }
        }
        throw new AssertionError("no such window showed");
    }

    /** Matches a window of the given class (or subclass). */
    public static Predicate<Window> ofClass(Class<?> cls) {
        return w -> cls.isInstance(w);
    }

    /** Matches a showing option pane whose message contains the text. */
    public static Predicate<Window> optionPane(String text) {
        return w -> {
            JOptionPane p = find(w, JOptionPane.class, c -> true);
            return p != null && String.valueOf(p.getMessage()).contains(text);
        };
    }

    /** Answers the option pane inside the window, e.g. with JOptionPane.YES_OPTION. */
    public static Consumer<Window> answer(Object value) {
        return w -> find(w, JOptionPane.class, c -> true).setValue(value);
    }

    /** Clicks the button with the given text inside the window. */
    public static Consumer<Window> click(String text) {
        return w -> find(w, AbstractButton.class, b -> text.equals(b.getText())).doClick();
    }

    /** Finds the first component of a class that matches, depth first. */
    public static <T extends Component> T find(Component root, Class<T> cls, Predicate<T> match) {
        if (cls.isInstance(root) && match.test(cls.cast(root)))
            return cls.cast(root);
        if (root instanceof Container)
            for (Component c : ((Container) root).getComponents()) {
                T t = find(c, cls, match);
                if (t != null)
                    return t;
            }
        return null;
    }

    /** Finds every component of a class below root, depth first. */
    public static <T> List<T> all(Component root, Class<T> cls) {
        List<T> out = new ArrayList<>();
        if (cls.isInstance(root))
            out.add(cls.cast(root));
        if (root instanceof Container)
            for (Component k : ((Container) root).getComponents())
                out.addAll(all(k, cls));
        return out;
    }

    /** Waits (at most 20 s) until the condition holds. */
    public static void waitUntil(BooleanSupplier cond) {
        long end = System.currentTimeMillis() + 20000;
        while (!cond.getAsBoolean()) {
            if (System.currentTimeMillis() > end)
                throw new AssertionError("timed out");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }
}
