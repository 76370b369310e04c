package com.google.ads;

import java.util.ArrayList;

import unnamed.AdListenerBase;
import unnamed.AdRequest;

/** A mediation chain: the requests tried in order, and the listener that hears how the chain ended. */
public class ADRequestList extends ArrayList<AdRequest> {
    private final AdListenerBase listener;

    public ADRequestList(AdListenerBase listener) {
        this.listener = listener;
    }

    public AdListenerBase getListener() {
        return listener;
    }
}
