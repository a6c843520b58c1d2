// Stand-in for the StartApp SDK (com.startapp.android.publish), an ad service that no registry here serves.
package com.startapp.android.publish.video;

public interface VideoListener {

    void onVideoCompleted();
}
