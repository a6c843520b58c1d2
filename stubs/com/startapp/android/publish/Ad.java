// Stand-in for the StartApp SDK (com.startapp.android.publish), an ad service that no registry here serves.
// No ad network is reached here: every ad is a refusal that says so.
package com.startapp.android.publish;

public class Ad {

    public String getErrorMessage() {
        return "No ad network is reached here";
    }
}
