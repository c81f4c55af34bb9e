// Stand-in for the Lamp command library: the permission node a command method needs.
package net.zennotec.zennotecMedia.libs.revxrsal.commands.velocity.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface CommandPermission {
    String value();
}
