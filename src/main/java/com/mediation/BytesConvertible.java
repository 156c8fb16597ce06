package com.mediation;

/**
 * A config that can be kept as bytes and parsed back from them after a restart.
 */
public interface BytesConvertible {
    byte[] toBytes();
}
