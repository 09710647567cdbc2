/*
 * Empty marker interface that declares no methods, so implementers take on nothing.
 */
package com.wellatro.network;

public interface INetworkParamsModule {
}
