package com.ads.mediation;

import com.mediation.BytesConvertible;

/**
 * Turns a config service's bytes into its config.
 */
public interface ConfigParser<T extends BytesConvertible> {
    T parse(byte[] configBytes);

    T createDefault();
}
