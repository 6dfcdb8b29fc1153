// Stand-in for Play services' Api: names the service a GoogleApiClient is built with.
package com.google.android.gms.common.api;

public class Api {
    final String name;

    public Api(String name) {
        this.name = name;
    }
}
