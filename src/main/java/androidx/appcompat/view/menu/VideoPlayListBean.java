package androidx.appcompat.view.menu;

public class VideoPlayListBean {
    // Place in the shuffled play order; -1 until the list is shuffled.
    public int shuffleOrder = -1;
}
