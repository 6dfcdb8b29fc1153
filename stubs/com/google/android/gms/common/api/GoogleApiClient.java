// Stand-in for Play services' GoogleApiClient: no Play services app exists here, so the client
// only keeps the context and the APIs it was built with; connect() has nothing to bind to.
package com.google.android.gms.common.api;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class GoogleApiClient {
    public final Context context;
    final List<Api> apis;
    boolean connected;

    GoogleApiClient(Context context, List<Api> apis) {
        this.context = context;
        this.apis = apis;
    }

    public void connect() {
        connected = true;
    }

    public static class Builder {
        private final Context context;
        private final List<Api> apis = new ArrayList<>();

        public Builder(Context context) {
            this.context = context;
        }

        public Builder addApi(Api api) {
            apis.add(api);
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient(context, apis);
        }
    }
}
