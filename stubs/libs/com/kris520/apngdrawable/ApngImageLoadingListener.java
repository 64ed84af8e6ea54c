// Stand-in for ApngDrawable (com.kris520.apngdrawable): the listener type of ApngLoader.loadImage.
// The app passes null, so it has no callbacks here.
package com.kris520.apngdrawable;

public class ApngImageLoadingListener {
}
