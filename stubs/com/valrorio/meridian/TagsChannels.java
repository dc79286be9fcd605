// Stand-in for the Meridian SDK's transport of its tag tracking service (com.valrorio.meridian),
// which no registry serves: builds the app's gRPC channels on grpc-okhttp, as on a device. A channel
// to the host of Meridian's tags address goes to that address's port when it names one, and in plain
// text when its scheme is http (the tracking stand-in on this machine); any other goes as asked, over TLS.
package com.valrorio.meridian;

import android.net.Uri;

import io.grpc.ManagedChannelBuilder;
import io.grpc.ManagedChannelProvider;
import io.grpc.okhttp.OkHttpChannelBuilder;

class TagsChannels extends ManagedChannelProvider {
    @Override
    protected boolean isAvailable() {
        return true;
    }

    /** Above grpc-okhttp's own provider. */
    @Override
    protected int priority() {
        return 9;
    }

    @Override
    protected ManagedChannelBuilder<?> builderForAddress(String name, int port) {
        Uri tags = Meridian.getShared().getTagsBaseUri();
        if (!name.equals(tags.getHost())) return OkHttpChannelBuilder.forAddress(name, port);
        OkHttpChannelBuilder builder = OkHttpChannelBuilder.forAddress(name, tags.getPort() < 0 ? port : tags.getPort());
        return "http".equals(tags.getScheme()) ? builder.usePlaintext() : builder;
    }

    @Override
    protected ManagedChannelBuilder<?> builderForTarget(String target) {
        return OkHttpChannelBuilder.forTarget(target);
    }
}
