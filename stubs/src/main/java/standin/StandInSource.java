// Stand-in for the proxy's console and the base of its players: holds permission nodes, and prints
// and keeps every message it receives as "[NAME] text".
package standin;

import com.velocitypowered.api.command.CommandSource;

import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.serializer.plain.PlainTextComponentSerializer;

public class StandInSource implements CommandSource {
    private final String name;
    // null for the console, which holds every node.
    private final Set<String> nodes;
    private final List<String> received = new CopyOnWriteArrayList<>();

    public StandInSource(String name, Set<String> nodes) {
        this.name = name;
        this.nodes = nodes;
    }

    public String getName() {
        return name;
    }

    /**
     * The plain text of each message received, in order.
     */
    public List<String> getReceived() {
        return received;
    }

    @Override
    public boolean hasPermission(String permission) {
        return nodes == null || nodes.contains(permission);
    }

    @Override
    public void sendMessage(Component message) {
        // Unlike a real Velocity console or player, which shows the styled message, this keeps
        // only its plain text, so colours, hover text and click actions are dropped.
        String text = PlainTextComponentSerializer.plainText().serialize(message);
        received.add(text);
        System.out.println("[" + name + "] " + text);
    }
}
