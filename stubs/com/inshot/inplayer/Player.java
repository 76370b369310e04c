// Stand-in for the inplayer video player (a private library no registry serves): plays nothing.
package com.inshot.inplayer;

public class Player {
    public void stop() {
    }

    public void release() {
    }
}
