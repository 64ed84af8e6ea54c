// Stand-in for NineGridView (com.lzy.ninegrid): the pictures of a NineGridView and what a tap on one does.
package com.lzy.ninegrid;

import android.content.Context;

import java.util.List;

public abstract class NineGridViewAdapter {

    final Context context;
    final List<ImageInfo> imageInfo;

    protected NineGridViewAdapter(Context context, List<ImageInfo> imageInfo) {
        this.context = context;
        this.imageInfo = imageInfo;
    }

    protected abstract void onImageItemClick(Context context, int index, List<ImageInfo> imageInfo);
}
