package com.sun.net.ssl.internal.ssl;

/**
 * Stand-in for the JDK 8 class com.sun.net.ssl.internal.ssl.Provider, which JDK 17 no longer has.
 * On JDK 8 it was the SunJSSE provider under an old name. It carries the name "SunJSSE", so
 * Security.addProvider(new Provider()) finds that provider already installed and changes nothing.
 */
public final class Provider extends java.security.Provider {

    public Provider() {
        super("SunJSSE", "17", "SunJSSE provider (JDK 8 name)");
    }
}
