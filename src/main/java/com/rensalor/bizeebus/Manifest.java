/*
 * Exposes the app's custom C2D_MESSAGE permission name as a compile-time string constant.
 */
package com.rensalor.bizeebus;

public final class Manifest {
    public final static class permission {
        public static final String C2D_MESSAGE = "com.rensalor.bizeebus.permission.C2D_MESSAGE";
    }
}
