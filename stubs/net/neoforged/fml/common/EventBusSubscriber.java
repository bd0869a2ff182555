// Stand-in for NeoForge. A subscriber that names no bus is routed by its events' types, as from 21.1.181 on.
package net.neoforged.fml.common;

import java.lang.annotation.*;

import net.neoforged.api.distmarker.Dist;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface EventBusSubscriber {
    Dist[] value() default {Dist.CLIENT, Dist.DEDICATED_SERVER};

    String modid() default "";

    Bus bus() default Bus.BOTH;

    enum Bus { GAME, MOD, BOTH }
}
