/*
 * Stand-in for the Fyber Marketplace (Inneractive) SDK's InneractiveErrorCode.
 */
package com.fyber.inneractive.sdk.external;

public enum InneractiveErrorCode {
    INVALID_INPUT
}
