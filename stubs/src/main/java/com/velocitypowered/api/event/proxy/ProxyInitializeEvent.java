// Stand-in for the Velocity API: the event the proxy fires once, after it has loaded its plug-ins.
package com.velocitypowered.api.event.proxy;

public final class ProxyInitializeEvent {
}
