// Stand-in for the RD video editing SDK UI (com.veuisdk, commercial, no registry serves it): the callback for the
// results of the SDK's own screens (none run here, so it has no members).
package com.veuisdk;

public interface ISdkCallBack {
}
