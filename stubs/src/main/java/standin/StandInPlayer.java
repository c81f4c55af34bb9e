// Stand-in for a player connected to the proxy, with an offline-mode id made from the name.
package standin;

import com.velocitypowered.api.proxy.Player;

import java.nio.charset.StandardCharsets;
import java.util.Set;
import java.util.UUID;

public class StandInPlayer extends StandInSource implements Player {
    private final UUID uniqueId;

    public StandInPlayer(String username, Set<String> nodes) {
        super(username, nodes);
        this.uniqueId = UUID.nameUUIDFromBytes(("OfflinePlayer:" + username).getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public UUID getUniqueId() {
        return uniqueId;
    }

    @Override
    public String getUsername() {
        return getName();
    }
}
