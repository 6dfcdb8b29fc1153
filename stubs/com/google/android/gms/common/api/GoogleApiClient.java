// Stand-in for Play services' GoogleApiClient: no Play services app exists here, so the client
// only keeps the context; connect() has nothing to bind to.
package com.google.android.gms.common.api;

import android.content.Context;

public class GoogleApiClient {
    public final Context context;

    GoogleApiClient(Context context) {
        this.context = context;
    }

    public void connect() {
    }

    public static class Builder {
        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder addApi(Api api) {
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient(context);
        }
    }
}
