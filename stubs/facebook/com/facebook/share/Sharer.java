// Stand-in for Facebook's com.facebook.share.Sharer: its Result names what a share callback is told of.
package com.facebook.share;

public interface Sharer {

    final class Result {
        private Result() {
        }
    }
}
