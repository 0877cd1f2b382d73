/*
 * Glide's request manager retriever calls build whenever it needs a request manager for a
 * lifecycle. This factory makes each of those managers a GlideRequests, so callers get the app's
 * own request API.
 */
package com.bumptech.glide;

import android.content.Context;

import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerRetriever;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.dorrotro.android.utils.GlideRequests;

/**
 * Makes Glide's request managers the app's GlideRequests, so that GlideApp.with() returns them.
 */
final class GeneratedRequestManagerFactory implements RequestManagerRetriever.RequestManagerFactory {

    @Override
    public RequestManager build(Glide glide, Lifecycle lifecycle, RequestManagerTreeNode treeNode, Context context) {
        return new GlideRequests(glide, lifecycle, treeNode, context);
    }
}
