/*
 * Config view that holds one Config and answers most interface queries by handing itself to a
 * MiscCompatUtils helper; e() returns the held Config and h() forwards to it. The nested Builder
 * gathers options into its own mutable store, either from scratch or copied from an existing
 * Config in fromConfig, and build() wraps that store in a new instance.
 */
package com.jalrovik.camerainterop;

import androidx.camera.core.impl.Config;
import androidx.camera.core.impl.s;
import androidx.camera.core.impl.t;
import androidx.camera.core.impl.u;
import androidx.camera.core.impl.w;

import com.jalrovik.builders.MutableConfigBuilder;
import com.jalrovik.camera.ConfigOptionCallback;
import com.jalrovik.compat.MiscCompatUtils;

import java.util.Set;

public class OptionConfigWrapper implements w {

    /**
     * Set once in the constructor; returned by e() and walked by h().
     */
    public final Config config;

    public static final class Builder implements MutableConfigBuilder<OptionConfigWrapper> {

        public final t mutableConfig = t.L();

        /**
         * Visits the given config's options with a ConfigOptionCallback that receives both the new
         * builder and the source config, then returns the builder.
         */
        public static Builder fromConfig(Config config) {
            Builder builder = new Builder();
            config.h(new ConfigOptionCallback(4, builder, config));
            return builder;
        }

        @Override
        public final s getMutableConfig() {
            throw null;
        }

        public final OptionConfigWrapper build() {
            return new OptionConfigWrapper(u.K(this.mutableConfig));
        }
    }

    public OptionConfigWrapper(Config config) {
        this.config = config;
    }

    @Override
    public final Object b(Config.a_2 option) {
        return MiscCompatUtils.retrieveOption(this, option);
    }

    @Override
    public final Config e() {
        return this.config;
    }

    @Override
    public final boolean g(Config.a_2 option) {
        return MiscCompatUtils.hasOption(this, option);
    }

    @Override
    public final void h(ConfigOptionCallback consumer) {
        // Goes straight to the held Config; the wrapper keeps no options of its own.
        e().h(consumer);
    }

    @Override
    public final Object k(Config.a_2 option, Config.OptionPriority optionPriority) {
        return MiscCompatUtils.retrieveOptionWithPriority(this, option, optionPriority);
    }

    @Override
    public final Set l() {
        return MiscCompatUtils.getOptionKeys(this);
    }

    @Override
    public final Object o(Config.a_2 option, Object obj) {
        return MiscCompatUtils.storeOption(this, option, obj);
    }

    @Override
    public final Config.OptionPriority w(Config.a_2 option) {
        return MiscCompatUtils.getOptionPriority(this, option);
    }

    @Override
    public final Set x(Config.a_2 option) {
        return MiscCompatUtils.getPriorityValues(this, option);
    }
}
